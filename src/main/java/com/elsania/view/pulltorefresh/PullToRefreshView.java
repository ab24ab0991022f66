package com.elsania.view.pulltorefresh;

import android.content.Context;

import com.elsania.view.LinearLayout;

import org.w3c.dom.Node;

/**
 * A container that layouts may name as com.elsania.view.pulltorefresh.PullToRefreshView; it lays out like
 * LinearLayout.
 */
public class PullToRefreshView extends LinearLayout {
	public PullToRefreshView(Context context, Node node) {
		super(context, node);
	}
}
