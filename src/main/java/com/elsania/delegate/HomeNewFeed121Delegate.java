/*
 * Shows one board post: its icon, an optional picture, its text and its date, all taken from the
 * BoardData passed as DATA. A single ImageDownloader loads both images and is released in
 * onDestroyView together with both image views.
 */
package com.elsania.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.data.BoardData;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

public class HomeNewFeed121Delegate extends ViewDelegate {
	private ImageDownloader imageDownloader;
	private ImageView iv;
	private ImageView iv2;

	public HomeNewFeed121Delegate(ViewController controller, View view) {
		super(controller, view);
		imageDownloader = new ImageDownloader();
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		BoardData data = (BoardData) param.get("DATA");

		TextView title = (TextView) view.findViewById(R.id.general_text_title_location);
		title.setText("소식");

		iv = (ImageView) view.findViewById(R.id.home_newsfeed_header_profile);
		iv2 = (ImageView) view.findViewById(R.id.home_newsfeed_board_image);

		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		imageDownloader.download(data.getIcon(), iv);

		// A null or empty picture URL hides the second image instead of downloading it.
		if (data.getPicture() != null && data.getPicture().length() > 0)
			imageDownloader.download(data.getPicture(), iv2);
		else
			iv2.setVisibility(View.GONE);

		TextView newsFeedMsg = (TextView) view.findViewById(R.id.home_newsfeed_header_msg);
		newsFeedMsg.setText(data.getBtext());

		TextView newsFeedDate = (TextView) view.findViewById(R.id.home_newsfeed_header_time);
		newsFeedDate.setText(data.getAdate());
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
		// Both views are cast to the app's own ImageView type so their images can be released
		// before the downloader itself is released.
		if (iv != null) {
			((com.elsania.view.ImageView) iv).release();
		}
		if (iv2 != null) {
			((com.elsania.view.ImageView) iv2).release();
		}
		imageDownloader.release();
	}
}
