/*
 * Shows a promotional popup whose PopupData arrives in the view params under "DATA", with the
 * image downloaded into an ImageView. Tapping the image closes the popup and either opens the
 * popup's URL or, when it has none, opens the friend-add view. Checking the checkbox stores the
 * popup's pid and the current time, then closes the popup. Showing and tapping each send a tag
 * event with the popup's wname.
 */
package com.elsania.delegate;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.elsania.data.PopupData;
import com.elsania.data.SharedVariable;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.DateUtils;
import com.elsania.util.ResourceUtils;

public class Popup803Delegate extends ViewDelegate { 
	/**
	 * Owned by this delegate and released in onDestroyView along with the image view.
	 */
	private final ImageDownloader imageDownloader = new ImageDownloader();
	private ImageView iv;
	private ImageButton popupClose;
	private PopupData popupData;
	
	private static final String SOCIAL_POPUP_IMPRESSION = "S_PopUp_Impression";
	private static final String SOCIAL_POPUP_TOUCH = "S_PopUp_Touch";
	
	public Popup803Delegate(ViewController controller, View view) {
		super(controller, view);
	}

	@Override
	public void onCreateView(View view, ViewParams params) {
		// Must not be null, since it is read right away for the picture and later in every
		// handler.
		popupData = (PopupData) params.getObject("DATA");

		iv = (ImageView) findViewById(2159);
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		imageDownloader.download(popupData.getPicture(), iv);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup is closed first, so it is already gone whether or not the URL opens.
				getController().backView();
				
				// A URL that is null or empty counts as absent and leads to the friend-add view.
				if( popupData.getPurl() != null && popupData.getPurl().length() > 0 )	//PURL 존재
				{
					Uri uri = Uri.parse(popupData.getPurl());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// Any exception from startActivity, such as no app being able to open the URL,
					// is dropped; the touch tag event is still sent.
					try
					{
						getActivity().startActivity(intent);
					}
					catch (Exception e) { }
					
					getController().setTagEvent(SOCIAL_POPUP_TOUCH, "배너명", popupData.getWname());
				}
				else
				{
					// SHOW=1 is the only parameter passed to the friend-add view.
					ViewParams params = new ViewParams();
					params.putInt("SHOW", 1);
					
					getController().showView("FRIEND_ADD", params);
				}
				
			}
		});
		
		CheckBox noticeCheck = (CheckBox) findViewById(9100);
		noticeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking does nothing, because checking the box already closes the popup.
				if( isChecked )
				{
					Drawable drawable = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/chechbox_on.png");
					buttonView.setButtonDrawable(drawable);
					// The flag, pid and time are saved together so the popup can be matched to the
					// day it was hidden.
					SharedVariable.setPopupCheck(getActivity(), true); //오늘하루 하지 않음 셋팅
					SharedVariable.setPopupPid(getActivity(), popupData.getPid()); //오늘하루 하지 않은 팝업의 팝업 정보값셋
					SharedVariable.setPopupCheckDate(getActivity(),  DateUtils.getCurrentTime()); //셋팅한 현재 날짜값
					
					getController().backView();
				}
			}
		});
		
		popupClose = (ImageButton) findViewById(9101);
		popupClose.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getController().backView();
			}
		});
	}

	@Override
	public void onLoadView(View view, ViewParams params) {
		getController().dissmisLoading();

		// Sent each time the view loads, not only on creation, so showing it again counts as
		// another impression.
		getController().setTagEvent(SOCIAL_POPUP_IMPRESSION, "배너명", popupData.getWname());
	}

	@Override
	public void onUnloadView(View view) {
	}

	@Override
	public void onDestroyView(View view) {
		// The layout's ImageView is the com.elsania.view.ImageView subclass, which provides
		// release.
		if(iv != null) ((com.elsania.view.ImageView) iv).release();
		imageDownloader.release();
	}
}
