/*
 * Shows one picture, downloaded from the "URL" parameter, under a title taken from "NAME". Tapping
 * the picture returns to the previous view. The downloader is set up before the download starts
 * and is released with the image view in onDestroyView.
 */
package com.elsania.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

public class ProfilePicture430Delegate extends ViewDelegate {
	private ImageView iv;
	
	private final ImageDownloader imageDownloader;
	
	public ProfilePicture430Delegate(ViewController viewController, View view) {
		super(viewController, view);
		imageDownloader = new ImageDownloader();
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		String url = param.getString("URL");
		String name = param.getString("NAME");
		
		TextView tv = (TextView) view.findViewById(R.id.title);
		tv.setText(name);
		
		iv = (ImageView)view.findViewById(R.id.profile_pic_image);
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		imageDownloader.download(url, iv);
		
		// The whole image acts as a close control, because backView is the only action on this
		// screen.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getController().backView();
			}
		});
		
	}

	@Override
	public void onLoadView(View view, ViewParams param) {
		getController().dissmisLoading();
	}

	@Override
	public void onUnloadView(View view) {  }

	@Override
	public void onDestroyView(View view) {
		// The cast assumes the layout builds a com.elsania.view.ImageView. Both the view and the
		// downloader are released here.
		if(iv != null){
			((com.elsania.view.ImageView) iv).release();
		}
		imageDownloader.release();
	}

}
