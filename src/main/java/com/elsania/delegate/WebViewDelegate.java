/*
 * Shows a web page in a WebView: the view is found at creation, and each time the view is loaded
 * it opens the address held under the URL key of the view parameters.
 */
package com.elsania.delegate;

import android.view.View;
import android.webkit.WebView;

import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

public class WebViewDelegate extends ViewDelegate {

	private WebView webView;
	
	public WebViewDelegate(ViewController controller, View view) {
		super(controller, view);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		webView = (WebView)view.findViewById(9200);
	}

	@Override
	public void onLoadView(View view, ViewParams param) {
		getController().dissmisLoading();
		
		String url = param.getString("URL");
		webView.loadUrl(url);
	}

	@Override
	public void onUnloadView(View view) {

	}

	@Override
	public void onDestroyView(View view) {

	}

}
