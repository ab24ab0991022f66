/*
 * Builds a single-field popup for entering a recommendation code from a classpath layout chosen by
 * orientation and density, and passes the typed text to a RecommendDialogDelegate when its button
 * is pressed. The layout is chosen by the same orientation and 320 dpi rules as the login popup,
 * using this dialog's own files.
 */
package com.elsania.VivaMainBoard.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.view.Button;
import com.elsania.VivaMainBoard.view.EditText;

import java.io.InputStream;

public class RecommendDialog extends TranparentDialog {

	private RecommendDialogDelegate mDelegate;
	
	
	private EditText mRecommendEditText;
	private Button mRecommendButton;

	public RecommendDialog(Context context) {
		super(context);
		
		InputStream is = null;
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		
		switch(getScreenOrientation()) {
		case Configuration.ORIENTATION_PORTRAIT:
			if(outMetrics.densityDpi == 320) {
				is = getClass().getResourceAsStream("/res/raw_m/m_recommend_popup_111_v_720.xml");
			}
			else {
				is = getClass().getResourceAsStream("/res/raw_m/m_recommend_popup_111_v.xml");	
			}
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			if(outMetrics.densityDpi == 320) {
				is = getClass().getResourceAsStream("/res/raw_m/m_recommend_popup_111_h_720.xml");
			}
			else {
				is = getClass().getResourceAsStream("/res/raw_m/m_recommend_popup_111_h.xml");	
			}
			break;
		}
		
		View view = LayoutParser.LayoutParserAsDOM(context, is);
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		mRecommendEditText = (EditText)view.findViewById(0x207);
		mRecommendEditText.setTextSize(12f);
		mRecommendEditText.setSingleLine();
		
		mRecommendButton = (Button)view.findViewById(0x208);
		mRecommendButton.setOnClickListener(mButtonClickListener);
	}
	
	private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(mDelegate != null){
				// The text is passed on as typed, even when empty, and the dialog is left open;
				// with no delegate set, the press does nothing.
				mDelegate.onClickRegist(mRecommendEditText.getText().toString());
			}
		}
	};
	
	/**
	 * Releases the field and the button and drops both references; the root view is not released
	 * here.
	 */
	public void release() {
		mRecommendEditText.release();
		mRecommendEditText = null;
		
		mRecommendButton.release();
		mRecommendButton = null;
	}
	
	/**
	 * The delegate can be set or replaced at any time, because the listener reads mDelegate on
	 * each click.
	 */
	public void setDelegate(RecommendDialogDelegate delegate) {
		mDelegate = delegate;
	}
	
	public interface RecommendDialogDelegate {
		public void onClickRegist(String recommendCode);
	}
}
