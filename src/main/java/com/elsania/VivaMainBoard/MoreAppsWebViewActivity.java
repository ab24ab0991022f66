/*
 * Shows a full-screen portrait web page under a custom title bar with back and close buttons.
 * onCreate builds the layout in code and loads a home URL carrying the stored token. The
 * WebViewClient keeps http and https links inside the WebView and hands any other scheme to the
 * system as an ACTION_VIEW intent, then steps back to the latest portal page in history. The back
 * button is shown or hidden by comparing each loaded URL with the home URL, and both it and the
 * hardware back key move through the WebView history before closing the activity.
 */
package com.elsania.VivaMainBoard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;

public class MoreAppsWebViewActivity extends Activity implements OnClickListener {

    /**
     * mHomeUrl is set in loadWebView and read by refreshBeforeButton; it stays null until the
     * first load.
     */
    private WebView mWebView;
    private String mHomeUrl;
    private Button mBeforeButton;
    
    /**
     * Used as view ids for the two buttons and matched in onClick; they only need to differ from
     * each other.
     */
    private static final int BeforeButton = 1004;
    private static final int CloseButton = 1005;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is fixed to portrait, so a rotation does not recreate the activity with a
		// new layout.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		int titleBarHeight;
		int buttonWidth;
		int buttonHeight;
		
		// 320 dpi screens use larger dp sizes, 45/55/30 against 40/48/26 for title height, button
		// width and button height.
		if ( getResources().getDisplayMetrics().densityDpi == 320 ) {
			titleBarHeight = DisplayUtils.PixelFromDP(this, 45);
			buttonWidth = DisplayUtils.PixelFromDP(this, 55);
			buttonHeight = DisplayUtils.PixelFromDP(this, 30);
		} else {
			titleBarHeight = DisplayUtils.PixelFromDP(this, 40);
			buttonWidth = DisplayUtils.PixelFromDP(this, 48);
			buttonHeight = DisplayUtils.PixelFromDP(this, 26);
		}
		
		LinearLayout verticalLinearLayout = new LinearLayout(this);
		verticalLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout titleRelativeLayout = new RelativeLayout(this);
		// The title bar has a fixed height, and the WebView added later with FILL_PARENT takes the
		// remaining height of the vertical layout.
		LinearLayout.LayoutParams titleLinearParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, titleBarHeight); 
		verticalLinearLayout.addView(titleRelativeLayout, titleLinearParams);
		
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		TextView titleView = new TextView(this); 
		titleView.setText("More Games");
		titleView.setTextColor(Color.WHITE);
		titleView.setBackgroundColor(Color.TRANSPARENT);
		titleView.setGravity(Gravity.CENTER);
		titleRelativeLayout.addView(titleView, titleParams);
		
		// The back button sits at the left edge with a 12 dp margin, centred vertically in the
		// title bar.
		RelativeLayout.LayoutParams beforeButtonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		beforeButtonParams.leftMargin = DisplayUtils.PixelFromDP(this, 12);
		beforeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mBeforeButton = new Button(this);
		mBeforeButton.setId(BeforeButton);
		mBeforeButton.setOnClickListener(this);
		titleRelativeLayout.addView(mBeforeButton, beforeButtonParams);
		
        // The close button mirrors the back button on the right edge.
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.rightMargin = DisplayUtils.PixelFromDP(this, 12);
        Button closeButton = new Button(this);
        closeButton.setId(CloseButton);
        closeButton.setOnClickListener(this);
        titleRelativeLayout.addView(closeButton, closeButtonParams);
        
		// The _720 drawables are used on every density; only sizes vary by screen.
		titleRelativeLayout.setBackgroundDrawable(ResourceUtils.getStateListDrawableFromResource(this, "@drawable/bg_720"));
        closeButton.setBackgroundDrawable(ResourceUtils.getStateListDrawableFromResource(this, "@drawable/btn_close_720"));
        mBeforeButton.setBackgroundDrawable(ResourceUtils.getStateListDrawableFromResource(this, "@drawable/btn_before_720"));
        
        // INVISIBLE hides the button until the first refreshBeforeButton call sets it to GONE or
        // VISIBLE.
        mBeforeButton.setVisibility(View.INVISIBLE);
		
        mWebView = new WebView(this);
        mWebView.setWebViewClient(mWebViewClient);
        // JavaScript is enabled for every page loaded in this view, not only the home page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        
        verticalLinearLayout.addView(mWebView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
        setContentView(verticalLinearLayout);

        // Runs after setContentView, so mWebView is already attached when loading begins.
        loadWebView();
	}
	
	private void loadWebView() {
		// mHomeUrl must be exactly the loaded string, because refreshBeforeButton compares against
		// it to decide whether the page is home.
		mHomeUrl = "https://m.portal.example/games?token=" +SharedVariable.getToken(this);
		mWebView.loadUrl(mHomeUrl);
	}
	
	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The method always returns true, so the WebView never loads a URL on its own; every
			// path either loads it explicitly or leaves the page unchanged.
			boolean retVal = true;
			
			// non-http links are handed to other apps, then the view returns to the last portal page
			if( !url.startsWith("http") ) {
				// Any scheme not starting with "http", for example mailto:, is opened by whichever
				// app handles it; "https" also starts with "http" and stays in the WebView.
				Uri myUri = Uri.parse(url);
				Intent myIntent = new Intent(Intent.ACTION_VIEW, myUri);
				
				// If no app handles the intent, the exception is swallowed and the history walk
				// still runs.
				try {
					startActivity(myIntent);
				} catch (Exception e) {}
			
				WebBackForwardList webBackForwordList = view.copyBackForwardList();

				int currentIndex = webBackForwordList.getCurrentIndex();
				// Searches from the current entry down to the first for a portal page; for example
				// with current index 3 and a match at 1, goBackOrForward(-2) moves two steps back,
				// and a match at the current entry moves zero steps.
				for( int i=currentIndex; i>=0; i-- ) {
					WebHistoryItem historyItem = webBackForwordList.getItemAtIndex(i);
			    	if( historyItem.getUrl().startsWith("https://m.portal.example") || historyItem.getUrl().startsWith("http://m.portal.example") ) {
			    		view.goBackOrForward(i-currentIndex);
			    		return true;
			    	}
			    }
			} else {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of leaving it to the default handling.
				view.loadUrl(url);
				// The button is updated before the page loads, and again in onPageFinished once it
				// completes.
				refreshBeforeButton(url);
			}
			
			return retVal;
		}
		
        @Override
        public void onPageFinished(WebView view, final String url) 
        {
            super.onPageFinished(view, url);
            refreshBeforeButton(url);
        }
        
        @Override
        public void onPageStarted (WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }
        
        // the back button is hidden on the home page
        private void refreshBeforeButton(String url) {
        	// The test ignores case and also accepts the home URL with a trailing "#", so an
        	// anchor-only link on the home page still hides the button.
        	if(url.equalsIgnoreCase(mHomeUrl) || url.equalsIgnoreCase(mHomeUrl+"#")) {
            	mBeforeButton.setVisibility(View.GONE);
            } else {
            	mBeforeButton.setVisibility(View.VISIBLE);
            }
        }
        
        @Override
    	public void onReceivedError( WebView view, int errorCode, String description, String failingUrl ) {
    		super.onReceivedError(view, errorCode, description, failingUrl);
    		// the query is left out since it may carry the token
    		String loggedUrl = (failingUrl == null) ? null : failingUrl.split("\\?", 2)[0];
    		Log.e("webtag", "onReceivedError " + loggedUrl);
    	}
		
	};
	
	@Override
	public void onClick(View v ) {
		// Views are told apart by the ids set in onCreate.
		switch(v.getId()) {
		case BeforeButton:
			// With no history the back button does nothing; it does not close the activity.
			if(mWebView.canGoBack()) {
				mWebView.goBack();
			}
			break;
			
		case CloseButton:
			// Loading is stopped before finish so the page does not keep loading while the
			// activity closes.
			mWebView.stopLoading();
			finish();
			break;
	
		}
	}
	
	@Override
	public void onBackPressed() {
	    // The hardware back key walks the web history first and closes the activity only when
	    // there is nothing to go back to.
	    if(mWebView.canGoBack()){
	        mWebView.goBack();
	    }else {
	    	super.onBackPressed();
	    }
	}

}
