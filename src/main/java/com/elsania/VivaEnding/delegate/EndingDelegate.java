/*
 * Drives the ending screen. onCreateView sizes a banner image and background from the configured
 * orientation, adds an exit hint, and shows a loading indicator. It then either asks DataLoader
 * for the ending banner or, when the banner is disabled, shows the host's finish-confirm dialog.
 * DataLoader answers through onLoadData, which hides the indicator and, for a banner result, keeps
 * the banner data as the image's tag, downloads its image and makes it clickable. onClick reads
 * that tag back to open the market entry, and onDestroyView recycles the background bitmap and
 * releases the downloader and loader.
 */
package com.elsania.VivaEnding.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.elsania.VivaEnding.VivaEnding;
import com.elsania.VivaEnding.data.BannerWidgetData;
import com.elsania.VivaEnding.data.DataLoader;
import com.elsania.VivaEnding.data.SDKConfigData;
import com.elsania.VivaEnding.data.SharedVariable;
import com.elsania.VivaEnding.event.DataLoaderEvent;
import com.elsania.VivaEnding.imagedownloader.ImageDownloader;
import com.elsania.VivaEnding.interfaces.ILoadDataEventListener;
import com.elsania.VivaEnding.subview.ViewController;
import com.elsania.VivaEnding.subview.ViewDelegate;
import com.elsania.VivaEnding.subview.ViewParams;
import com.elsania.VivaEnding.util.DisplayUtils;
import com.elsania.VivaEnding.util.ResourceUtils;

public class EndingDelegate extends ViewDelegate implements ILoadDataEventListener, OnClickListener {

	/**
	 * Event names passed to setTagEvent, together with the banner name, when the banner is shown
	 * and when it is touched.
	 */
	private static final String ENDING_BANNER_IMPRESSION = "E_Banner_Impression";
	private static final String ENDING_BANNER_TOUCH = "E_Banner_Touch";

	private Drawable mBackgroundDrawable = null;
	private ImageView mBannerIamgeView = null;

	private ImageDownloader mImageDownloader = new ImageDownloader();
	private DataLoader mDataLoader = new DataLoader();

	public EndingDelegate(ViewController controller, View view) {
		super(controller, view);
		// Registering in the constructor, before onCreateView sends the request, ensures the
		// loader's result reaches onLoadData.
		mDataLoader.addListener(this);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {

		Activity context = getActivity();

		FrameLayout endingLayout = (FrameLayout) findViewById(600);
		mBannerIamgeView = (ImageView) findViewById(601);
		mBannerIamgeView.setScaleType(ScaleType.FIT_XY);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannerIamgeView
				.getLayoutParams();
		params.gravity = Gravity.CENTER;

		FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		SDKConfigData sdkConfigData = SharedVariable.getSDKConfigData(context);

		int margin = 0;
		// Orientation 1 requests portrait with a 214x246 dp banner and a 6 dp hint margin, and 2
		// requests landscape with the sizes swapped and a 10 dp margin. Any other value leaves the
		// orientation and banner size untouched, the margin at 0 and the background null.
		switch (sdkConfigData.orientation) {
		case 1:
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			params.width = DisplayUtils.PixelFromDP(context, 214);
			params.height = DisplayUtils.PixelFromDP(context, 246);
			margin = DisplayUtils.PixelFromDP(context, 6);
			mBackgroundDrawable = ResourceUtils.getStateListDrawableFromResource(context, "@drawable/bg_ending_v");
			break;
		case 2:
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			params.width = DisplayUtils.PixelFromDP(context, 246);
			params.height = DisplayUtils.PixelFromDP(context, 214);
			margin = DisplayUtils.PixelFromDP(context, 10);
			mBackgroundDrawable = ResourceUtils.getStateListDrawableFromResource(context, "@drawable/bg_ending_h");
			break;
		}

		endingLayout.setBackgroundDrawable(mBackgroundDrawable);

		mBannerIamgeView.setLayoutParams(params);

		textParams.setMargins(0, 0, 0, margin);

		TextView infoText = new TextView(getActivity());
		infoText.setText("게임을 종료하시려면 Back 버튼을 터치하세요.");
		infoText.setTextColor(Color.rgb(138, 138, 138));
		infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

		endingLayout.addView(infoText, textParams);

		// The indicator shown here is hidden in onLoadData once the request answers, or right away
		// below when the ending banner is disabled.
		getController().showLoading();

		SDKConfigData data = SharedVariable.getSDKConfigData(getActivity());

		if(data.isEndingEnable){
			mDataLoader.getEndingPopup(SharedVariable.getToken(context));
		}else{
			getController().dissmisLoading();
			Activity activity = getActivity();

			// The confirm dialog is only shown on a VivaEnding host; cancelling it ends the
			// activity with RESULT_CANCELED.
			if(activity instanceof VivaEnding){
				AlertDialog dialog = ((VivaEnding)activity).getFinishConfirmDialog();

				dialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						Activity activity = getActivity();
						activity.setResult(Activity.RESULT_CANCELED);
						activity.finish();
					}
				});

				dialog.show();
			}
		}
	}

	@Override
	public void onLoadView(View view, ViewParams param) {

	}

	@Override
	public void onUnloadView(View view) {

	}

	@Override
	public void onDestroyView(View view) {
		// Only a bitmap background is recycled, and its callback is cleared first so the drawable
		// stops referring to the view. The downloader and loader are nulled afterwards, so this
		// delegate cannot load again after destruction.
		if(mBackgroundDrawable !=null && mBackgroundDrawable instanceof BitmapDrawable){
			mBackgroundDrawable.setCallback(null);
			Bitmap bitmap = ((BitmapDrawable)mBackgroundDrawable).getBitmap();
			if (bitmap!=null && !bitmap.isRecycled()) {
				bitmap.recycle();
		      }
			mBackgroundDrawable = null;
		 }

		mImageDownloader.release();
		mImageDownloader = null;

		mDataLoader.release();
		mDataLoader = null;
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {

		// The indicator is hidden for every event, including failures and a null event, before the
		// type is checked.
		getController().dissmisLoading();

		if(event != null && event.IsSuccess()){
			String type = event.DataType();

			if ("GET_POPUP_IN_ENDINGBOARD".equals(type)) {

				// The listener is attached only once banner data has arrived, so the empty banner
				// cannot be tapped. The data goes into the view's tag for onClick to read back.
				mBannerIamgeView.setOnClickListener(this);

				BannerWidgetData data = (BannerWidgetData) event.getObj();

				mBannerIamgeView.setTag(data);

				mImageDownloader.download(data.getBannerImageUrl(), mBannerIamgeView);

				getController().setTagEvent(ENDING_BANNER_IMPRESSION, "배너명", data.getWname());
			}else if("ERROR".equals(event.DataType())){

			}else if("NULL".equals(event.DataType())){

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 601 is the banner image's id, the view given this listener in onLoadData; a missing tag
		// does nothing.
		case 601:
			BannerWidgetData data = (BannerWidgetData)v.getTag();

			if(data != null) {
				data.startMarket(getActivity(), this);

				getController().setTagEvent(ENDING_BANNER_TOUCH, "배너명", data.getWname());
			}
			break;
		}
	}
}
