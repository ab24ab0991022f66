/*
 * Feeds a Gallery from a list of image URLs: each position shows one ImageView whose picture is
 * fetched by a single shared ImageDownloader. release stops that downloader from delivering and
 * empties its cache.
 */
package com.elsania.imagedownloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Gallery adapter: one downloaded picture per URL.
 */
public class ImageAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> urls;
	private final ImageDownloader imageDownloader = new ImageDownloader();

	public ImageAdapter(Context context, ArrayList<String> urls) {
		this.context = context;
		// The list is held by reference, so getCount and getView see later changes the caller
		// makes to it.
		this.urls = urls;
	}

	public int getCount() {
		return urls.size();
	}

	public Object getItem(int position) {
		return urls.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is an ImageView. Its earlier URL is replaced in the
		// downloader, so a late result for the old position is dropped.
		ImageView imageView = (convertView instanceof ImageView) ? (ImageView) convertView : new ImageView(context);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A null or empty URL starts no download and leaves whatever bitmap the recycled view
		// already showed.
		imageDownloader.download(urls.get(position), imageView);
		return imageView;
	}

	public void release() {
		// After this call, pending downloads no longer reach their views.
		imageDownloader.release();
	}
}
