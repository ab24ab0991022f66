package com.elsania.view.pulltorefresh;

import android.content.Context;

import com.elsania.view.LinearLayout;

import org.w3c.dom.Node;

/**
 * A container that layouts may name as com.elsania.view.pulltorefresh.BottomPullToRefreshView; it lays out like
 * LinearLayout.
 */
public class BottomPullToRefreshView extends LinearLayout {
	public BottomPullToRefreshView(Context context, Node node) {
		super(context, node);
	}
}
