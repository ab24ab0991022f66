/*
 * Shows a consent screen for using contact information: ticking the checkbox swaps its on/off
 * image and reveals the initially hidden agree button. Pressing that button while the box is
 * ticked moves to FRIEND_ADD_CONTACT_227_VIEW and forwards the "MY" value it received; otherwise a
 * short toast asks for consent.
 */
package com.elsania.delegate;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.ResourceUtils;
import com.elsania.view.CheckBox;

public class FriendContactAgreement225Delegate extends ViewDelegate implements
		View.OnClickListener {
	private ImageButton btnContantAgree;	

	private CheckBox supportContactCheck;

	/**
	 * Read from the "MY" param in onCreateView and passed on under the same key when moving on;
	 * stays 0 when no params arrive.
	 */
	private int my=0;

	public FriendContactAgreement225Delegate(ViewController controller, View view) {
		super(controller, view);		
	}

	public void onCreateView(View view, ViewParams param) {
		if(param!=null) {
			my = param.getInt("MY");			
		}	
		
		TextView title = (TextView) view.findViewById(903);
		title.setText("휴대폰 번호 입력");
		
		supportContactCheck = (CheckBox) findViewById(6034);		
		supportContactCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {						
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {						
						// The checked state drives two things together: the agree button's
						// visibility and which checkbox image is loaded from resources.
						if(isChecked) {
							btnContantAgree.setVisibility(View.VISIBLE);
							Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/chechbox_on.png");
							buttonView.setButtonDrawable(d);
						} else {
							btnContantAgree.setVisibility(View.INVISIBLE);
							Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/chechbox_off.png");
							buttonView.setButtonDrawable(d);							
						}						
					}
				});
		
		btnContantAgree= (ImageButton) findViewById(6035);
		btnContantAgree.setOnClickListener(this);		
		// Hidden at start, so the agree button only appears once the box is ticked.
		btnContantAgree.setVisibility(View.INVISIBLE);
	}

	public void onLoadView(View view, ViewParams param) {

		getController().dissmisLoading();

	}

	public void onUnloadView(View view) {

	}

	/**
	 * The button with id 6035 is cast to the project's ImageButton subclass so its release can be
	 * called.
	 */
	public void onDestroyView(View view) {
		if (btnContantAgree != null) {
			((com.elsania.view.ImageButton) btnContantAgree).release();
		}
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case 6035:
			// The checked state is tested again here rather than relying on the button's
			// visibility.
			if(supportContactCheck.isChecked()) {				
				ViewParams param = new ViewParams();
				if(my!=0)
					param.putInt("MY", my);
				else 
					param.putInt("MY", my);
				
				changeView("FRIEND_ADD_CONTACT_227_VIEW", param);				
			} else {
				Toast.makeText(getActivity(), "정보사용 동의가 필요합니다.", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
