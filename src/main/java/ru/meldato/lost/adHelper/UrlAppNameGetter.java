/*
 * Finds a store package name behind an ad URL. It fetches the page with HttpRequest.post, pulls
 * out every URL in the text and looks for a details?id= parameter in each one. If none has one, it
 * follows the first link and searches that page, so it makes at most two fetches.
 */
package ru.meldato.lost.adHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.meldato.lost.HttpRequest;
import ru.meldato.lost.Utils;

public class UrlAppNameGetter 
{
	public static String tryGetAppName(String urlstring) 
	{
		String appName = null;
		String url = urlstring;
		// Example: if the first page's links carry no id, links.get(0) is fetched as the second
		// level. If that page fails too, the result is null.
		for (int deep = 2 ; deep > 0; deep--)
		{
			String content = HttpRequest.post(url);
			Utils.log("http content: " + content + "\n");
			
			List<String> links = parseLink(content);
			// A page with no links ends the search at once, even on the first level.
			if (links.size() == 0)
				return null;
			
			appName = trySearchNameInList(links);
			if (appName != null)
				return appName;
			
			url = links.get(0); // get first link
		}
		return null;
	}
		
	static List<String> parseLink(String pageContent)
	{
		List<String> links = new ArrayList<String>();
		
		Pattern urlPattern = 
				Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)");
		Matcher matcher = urlPattern.matcher(pageContent);
		while (matcher.find()) {
			String link = matcher.group();
			if (link != null && link.length() > 1)
			{				
		        links.add(link); 
		        Utils.log("add Url to check list:" + link);	
			}			
		}
		return links;
	}
	
	static String trySearchNameInList(List<String> list)
	{
		String appName = null;
		for (String url : list)
		{
			appName = parseAppName(url);	
			if (appName != null)
				return appName;
		}
		return null;
	}
	
	// the pattern holds an escaping backslash, so the matched prefix is one char shorter
	public static String parseAppName(String url) 
	{
		String googleMarketBeg = "details\\?id=";
		Pattern pattern = Pattern.compile(googleMarketBeg + "[_a-zA-Z0-9\\.]+");
		Matcher matcher = pattern.matcher(url);
		// Example: in a URL with details?id=com.example.game&x=1, the match stops at '&', and
		// substring(11) yields com.example.game.
		if (matcher.find()) 
			return matcher.group().substring(googleMarketBeg.length()-1);
		
		return null; //not founded
	}
}
