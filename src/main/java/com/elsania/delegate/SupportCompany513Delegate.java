/*
 * Shows the company information screen. onCreateView sets its fixed title, and onLoadView
 * dismisses the loading indicator the controller may be showing. No data is loaded and nothing is
 * released.
 */
package com.elsania.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

public class SupportCompany513Delegate extends ViewDelegate implements View.OnClickListener {
	// ui
	private TextView title;
	
	public SupportCompany513Delegate(ViewController viewController, View view) {
		super(viewController, view);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		title = (TextView) view.findViewById(R.id.title);
		title.setText("회사소개");
	}

	@Override
	public void onLoadView(View view, ViewParams param) {
		getController().dissmisLoading();
	}

	@Override
	public void onUnloadView(View view) {
		
	}

	@Override
	public void onDestroyView(View view) {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		}
	}
}
