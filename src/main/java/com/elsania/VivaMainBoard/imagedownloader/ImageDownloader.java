package com.elsania.VivaMainBoard.imagedownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elsania.http.HTTPRequestModule;

/**
 * The main board's image downloader: Vivamain's (com.elsania.imagedownloader.ImageDownloader),
 * plus a blocking download for callers on a worker thread.
 */
public class ImageDownloader extends com.elsania.imagedownloader.ImageDownloader {
	/** The picture at url, or null; blocks, so it is called off the UI thread. */
	public Bitmap downloadBitmap(String url) {
		byte[] data = new HTTPRequestModule().requestDataFromHttpServer(url);
		return (data != null) ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
	}
}
