package com.elsania.view;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The main board's GalleryNavigator (dots under a gallery, one per page, the current one
 * highlighted), with the ids of this SDK's layouts.
 */
public class GalleryNavigator extends com.elsania.VivaMainBoard.view.GalleryNavigator {
	public GalleryNavigator(Context c, Node n) {
		super(c, n);
		String id = ((Element) n).getAttribute("android:id");
		if (id.equals("@+id/gameNavi"))
			setId(4005);
		else if (id.equals("@+id/gamePicNavi"))
			setId(4112);
	}
}
