/*
 * Builds Android objects from XML at run time instead of from compiled resources. Layout XML is
 * parsed into a DOM, and the root element becomes a view tree by recursing over child elements,
 * with getViewByNode mapping each tag name to a view class that is built from that node. Selector
 * XML becomes a StateListDrawable whose images are PNGs loaded from the class path under
 * /res/drawable_m/, and colour names are looked up in a bundled colour XML file. The DOM methods
 * report failures through Trace.Error and return null or 0 rather than throwing. A separate
 * pull-parser method steps through the events of an XML string.
 */
package com.elsania.VivaMainBoard.parser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.elsania.VivaMainBoard.util.ResourceUtils;
import com.elsania.VivaMainBoard.util.Trace;
import com.elsania.VivaMainBoard.view.AutoCompleteTextView;
import com.elsania.VivaMainBoard.view.Button;
import com.elsania.VivaMainBoard.view.CheckBox;
import com.elsania.VivaMainBoard.view.CountableListView;
import com.elsania.VivaMainBoard.view.EditText;
import com.elsania.VivaMainBoard.view.ExpandableListView;
import com.elsania.VivaMainBoard.view.FrameLayout;
import com.elsania.VivaMainBoard.view.Gallery;
import com.elsania.VivaMainBoard.view.GalleryNavigator;
import com.elsania.VivaMainBoard.view.ImageButton;
import com.elsania.VivaMainBoard.view.ImageView;
import com.elsania.VivaMainBoard.view.LinearLayout;
import com.elsania.VivaMainBoard.view.ListView;
import com.elsania.VivaMainBoard.view.ProgessBar;
import com.elsania.VivaMainBoard.view.RadioButton;
import com.elsania.VivaMainBoard.view.RadioGroup;
import com.elsania.VivaMainBoard.view.ScrollTextView;
import com.elsania.VivaMainBoard.view.ScrollView;
import com.elsania.VivaMainBoard.view.TextView;
import com.elsania.VivaMainBoard.view.WebView;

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

/**
 * Every member is static and the class keeps no state, so the methods can be called in any order.
 */
public class LayoutParser {
	
	/**
	 * Steps through the pull-parser events of xmlData until END_DOCUMENT; malformed XML surfaces
	 * as an XmlPullParserException thrown from next().
	 */
	public static void LayoutParserAsXmlPullParser(Context context, String xmlData) throws XmlPullParserException, IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// With namespace awareness on, getName() yields the local tag name without any prefix.
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new StringReader(xmlData));
		int eventType = xpp.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_DOCUMENT) {
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
			} else if (eventType == XmlPullParser.START_TAG) {
				int acount = xpp.getAttributeCount();
				String tag = xpp.getName();
				
				for (int i=0; i<acount; ++i) {
					
				}
			} else if (eventType == XmlPullParser.END_TAG) {
			} else if (eventType == XmlPullParser.TEXT) {
			}
			
			eventType = xpp.next();
		}
		// Clearing the input drops the parser's reference to the StringReader once the walk is
		// done.
		xpp.setInput(null);
	}
	
	/**
	 * Turns a selector XML stream into a StateListDrawable; returns null if the root is not a
	 * selector element, if it has no child nodes, or if anything throws.
	 */
	public static Drawable SelectorParserAsDOM(Context context, InputStream inputStream)
	{
		StateListDrawable stateListDrawable = null;
		try {
			// xml 데이터 읽을 때 주로 사용되는 4가지 파싱해 주는 것들 중 Dom 객체
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(inputStream);
			doc.getDocumentElement().normalize();
			
			// The wildcard lists elements in document order, so item(0) is always the root
			// element.
			NodeList nList = doc.getElementsByTagName("*");
			Node nNode = nList.item(0);				
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				// The name must match exactly; any other root leaves stateListDrawable null.
				if (nNode.getNodeName().equals("selector"))
				{
					if (nNode.hasChildNodes())
					{
						NodeList cList = nNode.getChildNodes();
						
						int cnt = cList.getLength();
						// Created only here, so a selector without child nodes never produces a
						// drawable.
						stateListDrawable = new StateListDrawable();
						for (int i=0; i<cnt; i++)
						{
							Node node = cList.item(i);							
							if (node.getNodeType() == Node.ELEMENT_NODE) {
								
								String drawable = null;
								Element element = (Element) node;
								// Only the first state attribute found, in the order selected,
								// checked, focused, pressed, decides the item; a value other than
								// true adds nothing, and such an item does not fall through to the
								// default branch below.
								if (element.hasAttribute("android:state_selected"))
								{
									boolean isSelected = Boolean.parseBoolean(element.getAttribute("android:state_selected"));
									if (isSelected && element.hasAttribute("android:drawable"))
									{
										// Example: @drawable/btn_ok becomes
										// /res/drawable_m/btn_ok, then /res/drawable_m/btn_ok.png
										// after the suffix is appended.
										drawable = element.getAttribute("android:drawable").replace("@drawable/", "/res/drawable_m/");
										drawable = drawable + ".png";
										stateListDrawable.addState(new int[]{android.R.attr.state_selected}, ResourceUtils.getImageFromResource(context, drawable));
									}
								}
								else if (element.hasAttribute("android:state_checked"))
								{
									boolean isChecked = Boolean.parseBoolean(element.getAttribute("android:state_checked"));
									if (isChecked && element.hasAttribute("android:drawable"))
									{
										drawable = element.getAttribute("android:drawable").replace("@drawable/", "/res/drawable_m/");
										drawable = drawable + ".png";
										stateListDrawable.addState(new int[]{android.R.attr.state_checked}, ResourceUtils.getImageFromResource(context, drawable));
									}
								}
								else if (element.hasAttribute("android:state_focused"))
								{
									boolean isChecked = Boolean.parseBoolean(element.getAttribute("android:state_focused"));
									if (isChecked && element.hasAttribute("android:drawable"))
									{
										drawable = element.getAttribute("android:drawable").replace("@drawable/", "/res/drawable_m/");
										drawable = drawable + ".png";
										stateListDrawable.addState(new int[]{android.R.attr.state_focused}, ResourceUtils.getImageFromResource(context, drawable));
									}
								}
								else if (element.hasAttribute("android:state_pressed"))
								{
									boolean isChecked = Boolean.parseBoolean(element.getAttribute("android:state_pressed"));
									if (isChecked && element.hasAttribute("android:drawable"))
									{
										drawable = element.getAttribute("android:drawable").replace("@drawable/", "/res/drawable_m/");
										drawable = drawable + ".png";
										stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, ResourceUtils.getImageFromResource(context, drawable));
									}
								}
								else if (element.hasAttribute("android:drawable"))
								{
									// An empty state set matches every state; StateListDrawable
									// uses the first matching entry, so a default item placed
									// before state items hides them.
									drawable = element.getAttribute("android:drawable").replace("@drawable/", "/res/drawable_m/");
									drawable = drawable + ".png";
									stateListDrawable.addState(new int[]{}, ResourceUtils.getImageFromResource(context, drawable));
								}
							}//end if node type
						}
					}
				}
			}
			
			// The stream is closed here only when a drawable was built; on a null result or an
			// exception it is left open for the caller.
			if (stateListDrawable!=null && inputStream!=null)
			{
				inputStream.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			Trace.Error(String.valueOf(e.getMessage()));
			stateListDrawable = null;
		}
		return stateListDrawable;
	}
	
	/**
	 * Looks up colorName in the bundled colour file and returns its parsed ARGB value, or 0 when
	 * the name is absent or anything fails.
	 */
	public static int ColorParserAsDOM(Context context, String colorName)
	{
		int resultColor = 0;
		InputStream inputStream = null;
		try {
			// Loaded from the class path; a missing file gives a null stream, the parse then
			// throws, and the method returns 0.
			inputStream = context.getClass().getResourceAsStream("/res/raw_m/mainboard_color.xml");
			// xml 데이터 읽을 때 주로 사용되는 4가지 파싱해 주는 것들 중 Dom 객체
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(inputStream);
			doc.getDocumentElement().normalize();
			
			NodeList nList = doc.getElementsByTagName("color");
			if (nList.getLength() > 0)
			{
				// The loop does not stop at a match, so if a name appears more than once the last
				// entry wins.
				for (int i=0; i<nList.getLength(); ++i)
				{
					Node tempNode = nList.item(i);
					if (tempNode.getNodeType() == Node.ELEMENT_NODE)
					{
						Element element = (Element) nList.item(i);
						
						if (element!=null && element.hasAttribute("name"))
						{
							String tempColorName = element.getAttribute("name");
							
							if (tempColorName.equals(colorName))
							{
								String colorCode = nList.item(i).getTextContent();
								// Example: an element named title whose text is #FF0000 yields
								// 0xFFFF0000; an unparsable code throws and ends in the catch.
								resultColor = Color.parseColor(colorCode);
							}
						}						
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			Trace.Error(String.valueOf(e.getMessage()));
			
			// 0 is also the not-found result, so callers cannot tell a failure from a missing name
			// or a fully transparent colour.
			resultColor = 0;
		} finally {
			// Runs on every path, so the stream opened above is always closed; an error while
			// closing is ignored.
			if (inputStream!=null)
			{
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		
		return resultColor;
	}

	/**
	 * Maps an element's tag name to the matching view class, whose constructor receives the node;
	 * an unknown tag yields null.
	 */
	public static View getViewByNode(Context context, Node node)
	{
		View view = null;
		try {
			String viewName = node.getNodeName();
			if (viewName.equals("LinearLayout"))
			{
				view = new LinearLayout(context, node);
			}
			else if (viewName.equals("ImageView"))
			{
				view = new ImageView(context, node);
			}
			else if (viewName.equals("EditText"))
			{
				view = new EditText(context, node);
			}
			else if (viewName.equals("ImageButton"))
			{
				view = new ImageButton(context, node);
			}
			else if (viewName.equals("TextView"))
			{
				view = new TextView(context, node);
			}
			else if (viewName.equals("ListView"))
			{
				view = new ListView(context, node);
			}
			else if (viewName.equals("View"))
			{
				view = new com.elsania.VivaMainBoard.view.View(context, node);
			}
			else if (viewName.equals("ScrollView"))
			{
				view = new com.elsania.VivaMainBoard.view.ScrollView(context, node);
			}
			else if (viewName.equals("CheckBox"))
			{
				view = new CheckBox(context, node);
			}
			else if (viewName.equals("Button"))
			{
				view = new Button(context, node);
			}
			else if (viewName.equals("ProgressBar"))
			{
				view = new ProgessBar(context, node);
			}
			else if (viewName.equals("com.elsania.vivaintro.view.GalleryNavigator"))
			{
				view = new GalleryNavigator(context, node);
			}
			else if (viewName.equals("Gallery"))
			{
				view = new Gallery(context, node);
			}
			else if (viewName.equals("ExpandableListView"))
			{
				view = new ExpandableListView(context, node);
			}
			else if (viewName.equals("FrameLayout"))
			{
				view = new FrameLayout(context, node);
			}
			else if (viewName.equals("CountableListView"))
			{
				view = new CountableListView(context, node);
			}
			else if (viewName.equals("com.elsania.vivaintro.view.ScrollTextView"))
			{
				view = new ScrollTextView(context, node);
			}
			else if (viewName.equals("WebView"))
			{
				view = new WebView(context, node);
			}
			else if (viewName.equals("RadioGroup"))
			{
				view = new RadioGroup(context, node);
			}
			else if (viewName.equals("RadioButton"))
			{
				view = new RadioButton(context, node);
			}
			else if (viewName.equals("AutoCompleteTextView"))
			{
				view = new AutoCompleteTextView(context, node);
			}
			
		} 
		catch (Exception e)
		{
			// An exception from a view constructor becomes a null result, so the caller drops that
			// element.
			Trace.Error(e.getMessage());
			view = null;
		}
		
		return view;
	}
	
	/**
	 * Builds the view for one element and then its children depth-first, in document order;
	 * non-element nodes yield null.
	 */
	public static View LayoutParserAsDOM(Context context, Node node)
	{
		View view = null;
		if (node.getNodeType() == Node.ELEMENT_NODE)
		{
			view = getViewByNode(context, node);
			// An element with child nodes is expected to map to a ViewGroup, because the view is
			// cast before children are added.
			if (node.hasChildNodes())
			{
				ViewGroup viewGroup = (ViewGroup)view;
				NodeList nodeList = node.getChildNodes();
				for (int i=0; i<nodeList.getLength(); i++)
				{
					Node node2 = nodeList.item(i);
					if (node2.getNodeType() == Node.ELEMENT_NODE)
					{
						// A child that yields null is skipped along with its whole subtree.
						View tempView = LayoutParserAsDOM(context, node2);
						if (tempView != null)
						{
							viewGroup.addView(tempView);
						}
					}
				}
			}
		}
		
		return view;
	}
	
	/**
	 * Parses a layout stream and builds the view tree from its root element; returns null on any
	 * exception.
	 */
	public static View LayoutParserAsDOM(Context context, InputStream inputStream)
	{
		View view = null;
		try {
			// xml 데이터 읽을 때 주로 사용되는 4가지 파싱해 주는 것들 중 Dom 객체
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(inputStream);
			doc.getDocumentElement().normalize();
			
			NodeList nList = doc.getElementsByTagName("*");
			Node nNode = nList.item(0);				
			view = LayoutParserAsDOM(context, nNode);
			
			// The stream is closed here only on success; when the result is null it is left for
			// the caller to close.
			if (view!=null && inputStream!=null)
			{
				inputStream.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			Trace.Error(String.valueOf(e.getMessage()));
			view = null;
		}
		return view;
	}
	
}
