/*
 * Shows a short welcome toast at the top centre of the screen using a classpath layout chosen by
 * density. Once the toast has had time to disappear, it releases that layout's root view.
 */
package com.elsania.VivaMainBoard.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.view.ViewInterface;

import java.io.InputStream;

public class WelcomeToast extends Toast {

	/**
	 * new Handler() binds to the constructing thread, so that thread needs a Looper; the delayed
	 * release runs on the same thread.
	 */
	private Handler mHandler = new Handler();
	
	private TextView mTextView;
	private ViewInterface mRootViewInterface;

	public WelcomeToast(Context context) {
		super(context);
		
		this.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0, 0);
		this.setDuration(LENGTH_SHORT);
		
		InputStream is;
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);

		// A density of 320 dpi selects the _720 layout; every other density uses the plain one.
		if(outMetrics.densityDpi == 320) {
		is = getClass().getResourceAsStream("/res/raw_m/toast_welcome_720.xml");
		}
		else {
			is = getClass().getResourceAsStream("/res/raw_m/toast_welcome.xml");
		}
		
		View view = LayoutParser.LayoutParserAsDOM(context, is);
		
		
		mRootViewInterface = (ViewInterface) view;
		this.setView(view);
		
		mTextView = (TextView)view.findViewById(0x206);
		mTextView.setTextSize(11);
		mTextView.setTextColor(Color.WHITE);
	}
	
	public void show() {
		// With the default LENGTH_SHORT, the release runs 2000 + 1000 = 3000 ms after show. Each
		// call to show schedules one more release.
		super.show();
		
		// The duration is a constant code, so map it to the shown time before waiting 1000 ms more
		// and releasing the root view.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				release();
			}
		}, (getDuration() == LENGTH_LONG ? 3500 : 2000)+1000);
	}
	
	public void setText(CharSequence s) {
		mTextView.setText(s);
	}
	
	private void release() {
		mRootViewInterface.release();
	}
}
