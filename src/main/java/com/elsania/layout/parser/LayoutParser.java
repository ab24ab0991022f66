/*
 * Turns XML markup into Android objects by walking W3C DOM trees: selector documents become
 * StateListDrawable objects, a named entry in the class-path resource /res/raw/color.xml becomes a
 * color int, and layout documents become trees of com.elsania.view widgets. The two layout
 * builders walk nested element levels with hand-written loops and pass each element to
 * getViewByNode, which picks a view class from the tag name and builds it from the node. Each
 * container gets all of its children before it is added to its own parent, so sibling order
 * follows document order. The DOM methods catch their own exceptions, log them through Trace and
 * return null or 0, while the pull-parser method lets parse errors reach its caller.
 */
package com.elsania.layout.parser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.elsania.util.ResourceUtils;
import com.elsania.util.Trace;
import com.elsania.view.Button;
import com.elsania.view.CheckBox;
import com.elsania.view.CountableListView;
import com.elsania.view.CountableTextView;
import com.elsania.view.EditText;
import com.elsania.view.ExpandableListView;
import com.elsania.view.FrameLayout;
import com.elsania.view.Gallery;
import com.elsania.view.GalleryNavigator;
import com.elsania.view.HorizontalScrollView;
import com.elsania.view.ImageButton;
import com.elsania.view.ImageView;
import com.elsania.view.LinearLayout;
import com.elsania.view.ListRowLayout;
import com.elsania.view.ListView;
import com.elsania.view.ProgessBar;
import com.elsania.view.PullToRefreshListView;
import com.elsania.view.RadioButton;
import com.elsania.view.RadioGroup;
import com.elsania.view.RelativeLayout;
import com.elsania.view.TextView;
import com.elsania.view.ViewPager;
import com.elsania.view.WebView;
import com.elsania.view.pulltorefresh.BottomPullToRefreshView;
import com.elsania.view.pulltorefresh.PullToRefreshView;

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
 * Holds only static methods and no fields, so calls need no instance and share no state.
 */
public class LayoutParser {
	/**
	 * Reads formurl as the XML text itself, not as a location, and steps through every pull event
	 * up to END_DOCUMENT, reading the tag name and attribute count at each START_TAG. It returns
	 * nothing, so a caller sees only whether the string parses: malformed markup throws
	 * XmlPullParserException. The context argument is not used.
	 */
	public static void LayoutParserAsXmlPullParser(Context context,
			String formurl) throws XmlPullParserException,
			IOException {
		XmlPullParserFactory fact = XmlPullParserFactory.newInstance();
		// With namespace processing on, getName returns the local part of a prefixed tag, without
		// its prefix.
		fact.setNamespaceAware(true);
		XmlPullParser xpp = fact.newPullParser();
		xpp.setInput(new StringReader(formurl));
		int eventType = xpp.getEventType();
		String nameItem;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_DOCUMENT) {

			} else if (eventType == XmlPullParser.END_DOCUMENT) {

			} else if (eventType == XmlPullParser.START_TAG) {
				int len = xpp.getAttributeCount();
				nameItem = xpp.getName();
				for (int i = 0; i < len; i++) {

				}
			}
			eventType = xpp.next();
		}
		// Clearing the input once the document is consumed detaches the StringReader from the
		// parser.
		xpp.setInput(null);
	}

	/**
	 * Builds a StateListDrawable from a selector document read from is. It returns null when the
	 * root element is not named selector, when it has no child nodes, or when anything in the try
	 * throws. Each child element adds at most one entry, picked by the first of state_selected,
	 * state_focused and state_pressed that it carries; an element with none of these but with a
	 * drawable becomes the catch-all entry.
	 */
	public static Drawable SelectorParserAsDOM(
			Context context, InputStream is) {
		StateListDrawable states = null;
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			// A null stream makes parse throw IllegalArgumentException and malformed markup throws
			// SAXException; both are caught below and give null.
			Document doc = dBuilder.parse(is);
			// normalize merges adjacent text nodes, so each text run between tags is a single
			// child node in the loops below.
			doc.getDocumentElement().normalize();
			// getElementsByTagName("*") lists every element in document order, so item 0 is always
			// the root element.
			NodeList nList = doc.getElementsByTagName("*");
			Node nNode = nList.item(0);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				if (nNode.getNodeName().equals("selector")) {
					if (nNode.hasChildNodes()) {
						NodeList cList = nNode.getChildNodes();
						int cnt = cList.getLength();
						states = new StateListDrawable();
						for (int i = 0; i < cnt; i++) {
							Node item = cList.item(i);
							if (item.getNodeType() == Node.ELEMENT_NODE) {
								Element element = (Element) item;
								// this is draw type is selected
								if (element.hasAttribute("android:state_selected")) {
									// The factory is not namespace-aware by default, so attributes
									// are looked up by their literal prefixed name; a file that
									// binds the namespace to a prefix other than android matches
									// none of these checks.
									String temp = element
											.getAttribute("android:state_selected");
									// parseBoolean is true only for "true" in any letter case.
									// With state_selected="false", or with no drawable, the
									// element adds nothing at all, because the else-if chain has
									// already chosen this branch and the default entry is not
									// tried.
									if (Boolean.parseBoolean(temp)
											&& element
													.hasAttribute("android:drawable")) {
										// Turns a drawable reference into a class-path image path:
										// "@drawable/btn_on" becomes "/res/drawable-hdpi/btn_on",
										// and the next line makes it
										// "/res/drawable-hdpi/btn_on.png". Only the hdpi folder
										// and the png extension are tried.
										String imgName = element
												.getAttribute("android:drawable")
												.replace(
														"@drawable/",
														"/res/drawable-hdpi/");
										imgName = imgName + ".png";
										// The state set holds only state_selected, so this entry
										// matches any view state that includes selected, whatever
										// other states are on.
										states.addState(
												new int[] { android.R.attr.state_selected },
												ResourceUtils
														.getImageFromResource(
																context,
																imgName));
									}
								}
								// this is draw type is focused
								else if (element.hasAttribute("android:state_focused")) {
									String temp = element
											.getAttribute("android:state_focused");
									if (Boolean.parseBoolean(temp)
											&& element
													.hasAttribute("android:drawable")) {
										String imgName = element
												.getAttribute("android:drawable")
												.replace(
														"@drawable/",
														"/res/drawable-hdpi/");
										imgName = imgName + ".png";
										// Entries are added in document order and
										// StateListDrawable uses the first entry whose set
										// matches, so a focused item placed after a selected one
										// loses whenever both states are on.
										states.addState(
												new int[] { android.R.attr.state_focused },
												ResourceUtils
														.getImageFromResource(
																context,
																imgName));
									}
								}
								// this is draw type is pressed
								else if (element.hasAttribute("android:state_pressed")) {
									String temp = element
											.getAttribute("android:state_pressed");
									if (Boolean.parseBoolean(temp)
											&& element
													.hasAttribute("android:drawable")) {
										String imgName = element
												.getAttribute("android:drawable")
												.replace(
														"@drawable/",
														"/res/drawable-hdpi/");
										imgName = imgName + ".png";
										states.addState(
												new int[] { android.R.attr.state_pressed },
												ResourceUtils
														.getImageFromResource(
																context,
																imgName));
									}
								}
								// this is default draw type
								else if (element.hasAttribute("android:drawable")) {
									String imgName = element
											.getAttribute("android:drawable")
											.replace("@drawable/",
													"/res/drawable-hdpi/");
									imgName = imgName + ".png";
									// An empty state set matches every state, so this entry must
									// come last in the selector for the state entries to take
									// effect; placed earlier it hides every entry after it.
									states.addState(
											new int[] { },
											ResourceUtils
													.getImageFromResource(
															context, imgName));
								}
							}
						}
					}
				}
			}
			// The stream is closed here only when a drawable was built; on a null result or an
			// exception it is left open for the caller.
			if (states != null) {
				if (is != null)
					is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// String.valueOf turns a null exception message into the text "null" before logging.
			Trace.Error(String.valueOf(e.getMessage()));
			states = null;
		}

		return states;
	}

	/**
	 * Returns the color named name from /res/raw/color.xml as an ARGB int, parsing the file afresh
	 * on every call. The loop checks every color element and never stops early, so when a name
	 * appears twice the last one wins. It returns 0 when the name is absent, the file is missing
	 * or a value fails to parse, which is also the int for fully transparent black.
	 */
	public static int ColorParserAsDOM(
			Context context, String name) {
		int ret = 0;
		InputStream is = null;
		try {
			is = context.getClass().getResourceAsStream("/res/raw/color.xml");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is);
			doc.getDocumentElement().normalize();
			NodeList nList = doc.getElementsByTagName("color");
			if (nList.getLength() > 0) {
				for (int i = 0; i < nList.getLength(); i++) {
					if (nList.item(i).getNodeType() == Node.ELEMENT_NODE) {
						Element element = (Element) nList.item(i);
						if (element.hasAttribute("name")) {
							String colorName = element.getAttribute("name");
							if (colorName.equals(name)) {
								// The element's text, e.g. "#FF0000", goes to parseColor and
								// yields 0xFFFF0000. Surrounding whitespace is not trimmed, so a
								// code written with spaces or line breaks around it fails to
								// parse, and the call then returns 0.
								String colorCode = nList.item(i)
										.getTextContent();
								ret = Color.parseColor(colorCode);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Trace.Error(String.valueOf(e.getMessage()));
			ret = 0;
		} finally {
			// The finally block closes the stream on every path, errors included.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * Builds a view tree from a layout document. The root element must build a LinearLayout; any
	 * other root makes the call end in a caught exception or a null result. Element levels below
	 * the root are walked by nested loops up to six deep. At the sixth level each element is built
	 * by getViewByNode and added as a leaf, and its own children are not walked here.
	 */
	public static View LayoutParserAsDOM(
			Context context, InputStream is) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is);
			doc.getDocumentElement().normalize();
			android.view.View ret = null;
			NodeList nList = doc.getElementsByTagName("*");
			Node nNode = nList.item(0);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				// For root is LinearLayout
				ret = (LinearLayout) getViewByNode(context,
						nNode);
				// hasChildNodes also counts text, including whitespace between tags, so an element
				// written with separate opening and closing tags takes the container branch at
				// every level, while a self-closing element is built as a leaf.
				if (nNode.hasChildNodes()) {
					NodeList cList = nNode.getChildNodes();
					android.view.View view = null;
					android.view.View tview = null;
					android.view.View fview = null;
					android.view.View cview = null;
					android.view.View hview = null;
					int cnt = cList.getLength();
					for (int i = 0; i < cnt; i++) {
						Node cNode = cList.item(i);
						if (cNode.getNodeType() == Node.ELEMENT_NODE) {
							if (cNode.hasChildNodes()) {
								// At level one, only RelativeLayout, LinearLayout, ScrollView,
								// HorizontalScrollView, RadioGroup and FrameLayout tags are built
								// as containers.
								ViewGroup vg = null;
								if (cNode.getNodeName().equals("RelativeLayout")) {
									vg = (RelativeLayout) getViewByNode(context, 
											cNode);
								} else if (cNode.getNodeName().equals(
										"LinearLayout")) {
									vg = (LinearLayout) getViewByNode(context, 
											cNode);
								} else if (cNode.getNodeName().equals(
										"ScrollView")) {
									vg = (ScrollView) getViewByNode(context, cNode);
								} else if (cNode.getNodeName().equals(
										"HorizontalScrollView")) {
									vg = (HorizontalScrollView) getViewByNode(context, cNode);
								} else if (cNode.getNodeName().equals(
										"RadioGroup")) {
									vg = (RadioGroup) getViewByNode(context, 
											cNode);
								} else if (cNode.getNodeName().equals(
										"FrameLayout")) {
									vg = (FrameLayout) getViewByNode(context, 
											cNode);
								}

								// view keeps this level's container so it can be added to the root
								// once its children are filled in.
								view = vg;
								NodeList tList = cNode.getChildNodes();
								int tcnt = tList.getLength();
								for (int j = 0; j < tcnt; j++) {
									Node tNode = tList.item(j);
									if (tNode.getNodeType() == Node.ELEMENT_NODE) {
										if (tNode.hasChildNodes()) {
											// At level two, tags other than the five named ones go
											// to the LinearLayout branch, whose cast needs
											// getViewByNode to return a LinearLayout.
											ViewGroup tvg = null;
											if (tNode.getNodeName().equals("RelativeLayout")) {
												tvg = (RelativeLayout) getViewByNode(context, 
														tNode);
											} else if (tNode.getNodeName().equals(
													"RadioGroup")) {
												tvg = (RadioGroup) getViewByNode(context,
														tNode);
											} else if (tNode.getNodeName().equals(
													"ScrollView")) {
												tvg = (ScrollView) getViewByNode(context,
														tNode);
											} else if (tNode.getNodeName().equals(
													"HorizontalScrollView")) {
												tvg = (HorizontalScrollView) getViewByNode(context, tNode);
											} else if (tNode.getNodeName().equals(
													"FrameLayout")) {
												tvg = (FrameLayout) getViewByNode(context, 
														tNode);
											}
											else{
												tvg = (LinearLayout) getViewByNode(context, 
														tNode);
											}

											tview = tvg;
											NodeList fList = tNode.getChildNodes();
											int fcnt = fList.getLength();
											for (int k = 0; k < fcnt; k++) {
												Node fNode = fList.item(k);
												if (fNode.getNodeType() == Node.ELEMENT_NODE) {
													if (fNode.hasChildNodes()) {
														// Level three knows RelativeLayout, ScrollView and
														// RadioGroup, and every other tag goes through the
														// LinearLayout branch.
														ViewGroup fvg = null;
														if (fNode.getNodeName().equals("RelativeLayout")) {
															fvg = (RelativeLayout) getViewByNode(context, 
																	fNode);
														} else if (fNode
																.getNodeName()
																.equals("ScrollView")) {
															fvg = (ScrollView) getViewByNode(context,
																	fNode);
														} else if (fNode
																.getNodeName()
																.equals("RadioGroup")) {
															fvg = (RadioGroup) getViewByNode(context,
																	fNode);
														} else {
															fvg = (LinearLayout) getViewByNode(context,
																	fNode);
														}
														fview = fvg;
														NodeList gList = fNode.getChildNodes();
														int gcnt = gList.getLength();
														for (int l = 0; l < gcnt; l++) {
															Node gNode = gList.item(l);
															if (gNode.getNodeType() == Node.ELEMENT_NODE) {
																if (gNode
																		.hasChildNodes()) {
																	// Levels four and five tell only RelativeLayout
																	// apart from the LinearLayout fallback.
																	ViewGroup gvg = null;
																	if (gNode
																			.getNodeName()
																			.equals("RelativeLayout")) {
																		gvg = (RelativeLayout) getViewByNode(context,
																				gNode);
																	} else {
																		gvg = (LinearLayout) getViewByNode(context,
																				gNode);
																	}
																	cview = gvg;
																	NodeList hList = gNode
																			.getChildNodes();
																	int hcnt = hList
																			.getLength();
																	for (int m = 0; m < hcnt; m++) {
																		Node hNode = hList
																				.item(m);
																		if (hNode
																				.getNodeType() == Node.ELEMENT_NODE) {
																			if (hNode
																					.hasChildNodes()) {
																				ViewGroup hvg = null;
																				if (hNode
																						.getNodeName()
																						.equals("RelativeLayout")) {
																					hvg = (RelativeLayout) getViewByNode(
																							context,
																							hNode);
																				} else {
																					hvg = (LinearLayout) getViewByNode(
																							context,
																							hNode);
																				}
																				hview = hvg;
																				NodeList iList = hNode
																						.getChildNodes();
																				int icnt = iList
																						.getLength();
																				// The deepest level walked: each element child is
																				// built by getViewByNode and added directly,
																				// whatever it contains.
																				for (int n = 0; n < icnt; n++) {
																					Node iNode = iList
																							.item(n);
																					if (iNode
																							.getNodeType() == Node.ELEMENT_NODE) {
																						android.view.View cvgi = getViewByNode(
																								context,
																								iNode);
																						hvg.addView(cvgi);
																					}
																				}
																				hvg = (ViewGroup) hview;
																			} else {
																				hview = getViewByNode(
																						context,
																						hNode);
																			}
																			// A child is added only after its own subtree is
																			// complete, and siblings are added in document
																			// order, so the view tree keeps the order of the
																			// file.
																			gvg.addView(hview);
																			hview = gvg;
																		}
																	}
																	gvg = (ViewGroup) cview;
																} else {
																	cview = getViewByNode(context,
																			gNode);
																}
																fvg.addView(cview);
																cview = fvg;
															}
														}
														fvg = (ViewGroup) fview;

													} else {
														fview = getViewByNode(context,
																fNode);
													}
													tvg.addView(fview);
													fview = tvg;
												}
											}
											tvg = (ViewGroup) tview;
										} else {
											tview = getViewByNode(context, tNode);
										}
										vg.addView(tview);
										tview = vg;
									}
								}
								vg = (ViewGroup) view;
							} else {
								view = getViewByNode(context, cNode);
							}
							((ViewGroup) ret).addView(view);
						}
					}
				}
			}
			// The stream is closed only when a tree was built; when no tree was built or an
			// exception occurred, it is left with the caller.
			if (ret != null)
				if (is != null)
					is.close();
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			Trace.Error(String.valueOf(e.getMessage()));
			return null;
		}
	}

	/**
	 * Builds a list row whose root is always a ListRowLayout made from the root node, whatever its
	 * tag name. Only three element levels below it are walked. Containers at the first two levels
	 * are RelativeLayout, or LinearLayout for any other tag, and each element at the third level
	 * is built by getViewByNode as a leaf. It returns null when anything in the try throws.
	 */
	public static View ListRowLayoutParserAsDOM(Context context,
			InputStream is) {

		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is);
			doc.getDocumentElement().normalize();
			android.view.View ret = null;
			NodeList nList = doc.getElementsByTagName("*");
			Node nNode = nList.item(0);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				// For root is ListRowLayout
				ret = new ListRowLayout(context,
						nNode);
				if (nNode.hasChildNodes()) {
					NodeList cList = nNode.getChildNodes();
					android.view.View view = null;
					android.view.View tview = null;
					int cnt = cList.getLength();
					for (int i = 0; i < cnt; i++) {
						Node cNode = cList.item(i);
						if (cNode.getNodeType() == Node.ELEMENT_NODE) {
							if (cNode.hasChildNodes()) {
								ViewGroup vg = null;
								if (cNode.getNodeName().equals("RelativeLayout")) {
									vg = (RelativeLayout) getViewByNode(context, 
											cNode);
								} else {
									vg = (LinearLayout) getViewByNode(context, cNode);
								}

								view = vg;
								NodeList tList = cNode.getChildNodes();
								int tcnt = tList.getLength();
								for (int j = 0; j < tcnt; j++) {
									Node tNode = tList.item(j);
									if (tNode.getNodeType() == Node.ELEMENT_NODE) {
										if (tNode.hasChildNodes()) {
											ViewGroup tvg = null;
											if (tNode.getNodeName().equals("RelativeLayout")) {
												tvg = (RelativeLayout) getViewByNode(context, 
														tNode);
											} else {
												tvg = (LinearLayout) getViewByNode(context, 
														tNode);
											}
											tview = tvg;
											NodeList fList = tNode.getChildNodes();
											int fcnt = fList.getLength();
											for (int k = 0; k < fcnt; k++) {
												Node fNode = fList.item(k);
												if (fNode.getNodeType() == Node.ELEMENT_NODE) {
													// Children of third-level elements are not walked
													// here; the node passed to getViewByNode still
													// carries them.
													android.view.View fvg1 = getViewByNode(
															context,
															fNode);
													tvg.addView(fvg1);
												}
											}
											tvg = (ViewGroup) tview;

										} else {
											tview = getViewByNode(context, tNode);
										}
										vg.addView(tview);
										tview = vg;
									}
								}
								vg = (ViewGroup) view;
							} else {
								view = getViewByNode(context, cNode);
							}
							((ListRowLayout) ret).addView(view);
						}
					}
				}
			}
			if (ret != null)
				if (is != null)
					is.close();
			return ret;

		} catch (Exception e) {
			e.printStackTrace();
			// The message is passed without String.valueOf, so a null message reaches Trace.Error
			// as null.
			Trace.Error(e.getMessage());
			return null;
		}

	}

	/**
	 * Maps an element name to a view built from that node. Names must match exactly as listed:
	 * some are plain ("CountableListView") and some fully qualified
	 * ("com.elsania.view.CountableTextView"). An unknown name returns null. A constructor
	 * exception is logged with the element name and also returns null.
	 */
	public static android.view.View getViewByNode(Context context, Node node) {

		// Tag names are compared case-sensitively, and since the factory is not namespace-aware
		// getNodeName is the tag exactly as written. Custom views must therefore use the exact
		// package-qualified names below.
		android.view.View ret = null;
		try {
			// parser node to android view with the correct class
			if (node.getNodeName().equals("LinearLayout")) {
				ret = new LinearLayout(context, node);
			} else if (node.getNodeName().equals("RelativeLayout")) {
				ret = new RelativeLayout(context,
						node);
			} else if (node.getNodeName().equals("ImageView")) {
				ret = new ImageView(context,
						node);
			} else if (node.getNodeName().equals("EditText")) {
				ret = new EditText(context, node);
			} else if (node.getNodeName().equals("ImageButton")) {
				ret = new ImageButton(context, node);
			} else if (node.getNodeName().equals("TextView")) {
				ret = new TextView(context, node);
			} else if (node.getNodeName().equals("ListView")) {
				ret = new ListView(context, node);
			} else if (node.getNodeName().equals("View")) {
				ret = new com.elsania.view.View(context, node);
			} else if (node.getNodeName().equals("ScrollView")) {
				// Builds com.elsania.view.ScrollView, not the imported android.widget.ScrollView.
				ret = new com.elsania.view.ScrollView(context,
						node);
			} else if (node.getNodeName().equals("CheckBox")) {
				ret = new CheckBox(context, node);
			} else if (node.getNodeName().equals("Button")) {
				ret = new Button(context, node);
			} else if (node.getNodeName().equals(
					"com.elsania.view.pulltorefresh.PullToRefreshView")) {
				ret = new PullToRefreshView(context,
						node);
			} else if (node.getNodeName().equals(
					"com.elsania.view.pulltorefresh.BottomPullToRefreshView")) {
				ret = new BottomPullToRefreshView(context,
						node);
			} else if (node.getNodeName().equals(
					"com.elsania.view.PullToRefreshListView")) {
				ret = new PullToRefreshListView(
						context, node);
			} else if (node.getNodeName().equals("ProgressBar")) {
				// A ProgressBar element builds the ProgessBar class.
				ret = new ProgessBar(context,
						node);
			} else if (node.getNodeName().equals(
					"com.elsania.view.ViewPager")) {
				ret = new ViewPager(context,
						node);
			} else if (node.getNodeName().equals(
					"com.elsania.view.GalleryNavigator")) {
				ret = new GalleryNavigator(context,
						node);
			} else if (node.getNodeName().equals("Gallery")) {
				ret = new Gallery(context, node);
			} else if (node.getNodeName().equals("ExpandableListView")) {
				ret = new ExpandableListView(context, node);
			} else if (node.getNodeName().equals("FrameLayout")) {
				ret = new FrameLayout(context,
						node);
			} else if (node.getNodeName().equals("RadioGroup")) {
				ret = new RadioGroup(context, node);
			} else if (node.getNodeName().equals("RadioButton")) {
				ret = new RadioButton(context,
						node);
			} else if (node.getNodeName().equals("WebView")) {
				ret = new WebView(context, node);
			} else if (node.getNodeName().equals("CountableListView")) {
				ret = new CountableListView(context,
						node);
			} else if (node.getNodeName().equals(
					"com.elsania.view.CountableTextView")) {
				ret = new CountableTextView(context,
						node);
			} else if (node.getNodeName().equals("HorizontalScrollView")) {
				ret = new HorizontalScrollView(
						context, node);
			}
		} catch (Exception e) {
			Trace.Error(node.getNodeName() + " " + e.getMessage());
			ret = null;
		}

		return ret;
	}

}
