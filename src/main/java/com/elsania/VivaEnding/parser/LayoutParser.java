/*
 * Turns Android-style XML into runtime objects: a selector document into a StateListDrawable, a
 * named entry of a bundled color file into a color int, and a layout DOM into a View tree built by
 * mapping each element through getViewByNode. The DOM methods share one pattern. Each parses the
 * input, takes the first element in document order (the root) and walks its element children. On
 * any exception each prints and logs the error through Trace and returns null or 0 instead of
 * throwing.
 */
package com.elsania.VivaEnding.parser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.elsania.VivaEnding.util.ResourceUtils;
import com.elsania.VivaEnding.util.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LayoutParser {
	
	/**
	 * Steps event by event until END_DOCUMENT, reading each start tag's name and attribute count;
	 * setting the input to null at the end drops the parser's reference to the reader.
	 */
	public static void LayoutParserAsXmlPullParser(Context context,String content) throws XmlPullParserException, IOException
	{
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new StringReader(content));
		int eventType = xpp.getEventType();
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
		 if(eventType == XmlPullParser.START_TAG) {
		     int count = xpp.getAttributeCount();
		     xpp.getName();
		     for(int i=0;i < count;i++) 
		     {
		    	 
		     }
		 }
		 eventType = xpp.next();
		}
		xpp.setInput(null);
		
	}
	
	/**
	 * Returns null when the root is not a selector, has no child nodes, or anything in the try
	 * block throws.
	 */
	public static Drawable SelectorParserAsDOM(Context context ,InputStream inputStream)
	{
		StateListDrawable stateList = null;
		try
		{
			// parse selector from xml
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(inputStream);
			doc.getDocumentElement().normalize();
			
			// The wildcard list is in document order, so item 0 is the root element.
			NodeList mainNodeList = doc.getElementsByTagName("*");
			
			Node mainNode = mainNodeList.item(0);
			if(mainNode.getNodeType() == Node.ELEMENT_NODE)
			{
				if(mainNode.getNodeName().equals("selector"))
				{
					if(mainNode.hasChildNodes())
					{
						NodeList stateChildList = mainNode.getChildNodes();
						int cnt = stateChildList.getLength();
						stateList = new StateListDrawable();
						for(int i = 0 ; i < cnt ;i ++ )
						{
							Node stateNode = stateChildList.item(i);
							if(stateNode.getNodeType() == Node.ELEMENT_NODE)
							{
								Element stateElement = (Element)stateNode;
								// Branches are tried as selected, focused, pressed, then plain, so
								// an item with several state attributes registers only the first.
								// An item whose state value is not "true" (case-insensitive) is
								// skipped rather than falling through to the plain branch.
								if(stateElement.hasAttribute("android:state_selected"))
								{
									String temp = stateElement.getAttribute("android:state_selected");
									if(Boolean.parseBoolean(temp))
									{
										if(stateElement.hasAttribute("android:drawable"))
										{
											String imgName = stateElement.getAttribute("android:drawable");
											// For example, @drawable/btn_on becomes
											// /res/drawable-hdpi/btn_on.png.
											imgName = imgName.replace("@drawable/", "/res/drawable-hdpi/");
											imgName += ".png";
											stateList.addState(new int[] { android.R.attr.state_selected }, ResourceUtils.getImageFromResource(context, imgName));
										}										
									}
								}
								else if(stateElement.hasAttribute("android:state_focused"))
								{
									String temp = stateElement.getAttribute("android:state_focused");
									if(Boolean.parseBoolean(temp))
									{
										if(stateElement.hasAttribute("android:drawable"))
										{
											String imgName = stateElement.getAttribute("android:drawable");
											imgName = imgName.replace("@drawable/", "/res/drawable-hdpi/");
											imgName += ".png";
											stateList.addState(new int[] { android.R.attr.state_focused }, ResourceUtils.getImageFromResource(context, imgName));
										}
									}
								}
								else if(stateElement.hasAttribute("android:state_pressed"))
								{
									String temp = stateElement.getAttribute("android:state_pressed");
									if(Boolean.parseBoolean(temp))
									{
										if(stateElement.hasAttribute("android:drawable"))
										{
											String imgName = stateElement.getAttribute("android:drawable");
											imgName = imgName.replace("@drawable/", "/res/drawable-hdpi/");
											imgName += ".png";
											stateList.addState(new int[] { android.R.attr.state_pressed }, ResourceUtils.getImageFromResource(context, imgName));
										}
									}
								}
								else if(stateElement.hasAttribute("android:drawable"))
								{
									String imgName = stateElement.getAttribute("android:drawable");
									imgName = imgName.replace("@drawable/", "/res/drawable-hdpi/");
									imgName += ".png";
									// An empty state set matches any state, and StateListDrawable
									// uses the first matching entry, so this item only acts as a
									// fallback when it comes after the stateful ones.
									stateList.addState(new int[] {}, ResourceUtils.getImageFromResource(context, imgName));
								}
							}
						}
						
					}
				}
					
			}
			
			// The stream is closed only when a drawable was built.
			if(stateList!=null && inputStream != null)
				inputStream.close();
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
			Trace.Error(String.valueOf(ex.getMessage()));	
			stateList = null;
		}
		
		return stateList;
	}
	
	/**
	 * Reads /res/raw/intro_color.xml through the class loader of the context's class and looks for
	 * the color element whose name attribute equals name.
	 */
	public static int ColorParserAsDOM(Context context ,String name)
	{
		try
		{
			InputStream inputStream = context.getClass().getResourceAsStream("/res/raw/intro_color.xml");
			// parse color from xml
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(inputStream);
			doc.getDocumentElement().normalize();
			
			NodeList mainNodeList = doc.getElementsByTagName("color");
			
			int colorResult = 0;
			
			if(mainNodeList.getLength() > 0 )
			{
				for(int i = 0 ; i < mainNodeList.getLength() ; i ++)
				{
					if(mainNodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
					{
						Element element = (Element)mainNodeList.item(i);
						if(element.hasAttribute("name"))
						{
							// The loop keeps going after a match, so with duplicate names the last
							// one wins; with no match the result stays 0, the same value returned
							// on failure.
							if(element.getAttribute("name").equals(name))
							{
								String colorCode = mainNodeList.item(i).getTextContent();
								// For example, #FF0000 yields 0xFFFF0000; a string
								// Color.parseColor rejects throws, and the method returns 0.
								colorResult = Color.parseColor(colorCode);
							}
						}							
							
					}
						
				}
			}
			
			inputStream.close();
			return colorResult;
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
			Trace.Error(String.valueOf(ex.getMessage()));	
			return 0;
		}
		
	}
	
	/**
	 * Non-element nodes yield null; for an element, each element child is built by recursion and
	 * added in document order.
	 */
	public static View LayoutParserAsDOM(Context context , Node node)
	{
		View root = null;

		if(node.getNodeType() == Node.ELEMENT_NODE)
		{				
			root = getViewByNode(context,node);
			if(node.hasChildNodes())
			{
				// Any child node, even whitespace text, leads here, so an element with content
				// must map to a ViewGroup or the cast throws.
				ViewGroup group = (ViewGroup)root;
				NodeList childNodeList = node.getChildNodes();
				for(int i = 0 ;i < childNodeList.getLength();i ++)
				{
					Node childNode = childNodeList.item(i);
					if(childNode.getNodeType() == Node.ELEMENT_NODE)
					{
						View childView = LayoutParser.LayoutParserAsDOM(context, childNode);
						
						group.addView(childView);
					}
				}
			}
		}
		
		return root;
	}
	
	/**
	 * Closes the stream only when a view was produced; any parse or build exception is logged and
	 * gives null.
	 */
	public static View LayoutParserAsDOM(Context context, InputStream inputStream)
	{
		View resultView = null;

		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(inputStream);
			doc.getDocumentElement().normalize();
			NodeList nList = doc.getElementsByTagName("*");	
			Node node = nList.item(0);
			resultView = LayoutParserAsDOM(context, node);
			
			if(resultView != null && inputStream != null)
			{
				inputStream.close();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			Trace.Error(String.valueOf(e.getMessage()));					
			resultView = null;
		}

		return resultView;
	}
	
	public static View getViewByNode(Context context, Node node)
	{
		return null;
	}

}
