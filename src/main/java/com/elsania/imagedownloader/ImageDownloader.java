/*
 * Two daemon worker threads, shared by all instances, fetch image bytes over HTTP and decode them;
 * the bitmap is then posted to the main thread and set on the view. Each instance keeps its own
 * URL-to-bitmap cache, checked before any fetch. It also keeps a weak map from each view to the
 * URL it last asked for. release marks the instance so that pending results are dropped and
 * empties the cache.
 */
package com.elsania.imagedownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.elsania.http.HTTPRequestModule;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads images off the UI thread and sets them on their ImageView. In CORRECT mode a view
 * that was given another URL meanwhile keeps the newer one. LIST images are decoded at half size.
 */
public class ImageDownloader {
	public enum Mode { CORRECT }
	public enum SampleSize { LIST, DETAIL }

	/**
	 * Because this is static, at most two loads run at once across every downloader, and daemon
	 * threads do not keep the process alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageDownloader");
			t.setDaemon(true);
			return t;
		}
	});
	/**
	 * Posting through the main looper puts setImageBitmap on the UI thread, whichever thread ran
	 * load.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Synchronized on itself because worker threads write to it while download reads it on the
	 * caller's thread.
	 */
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	/** The URL each view was last given; rows keep their own data in the view's tag. */
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private Mode mode = Mode.CORRECT;
	private SampleSize sampleSize = SampleSize.DETAIL;
	private boolean released = false;

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setSampleSize(SampleSize sampleSize) {
		this.sampleSize = sampleSize;
	}

	public void download(final String url, final ImageView imageView) {
		if (imageView == null)
			return;
		// This is recorded before the empty-URL and cache checks, so a view given no URL also
		// stops accepting an older pending result.
		wanted.put(imageView, url);
		if (url == null || url.length() == 0)
			return;
		Bitmap cached;
		synchronized (cache) {
			cached = cache.get(url);
		}
		// A cache hit is set at once on the calling thread, without going through the executor.
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		EXECUTOR.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				handler.post(new Runnable() {
					public void run() {
						// Checked on the main thread at delivery time. For example, a view that
						// asked for A and then B shows only B's bitmap even if A finishes last,
						// since wanted holds B.
						if (released || bitmap == null || (mode == Mode.CORRECT && !url.equals(wanted.get(imageView))))
							return;
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		byte[] data = new HTTPRequestModule().requestDataFromHttpServer(url);
		if (data == null)
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// LIST halves width and height, about a quarter of the pixels. The sample size used is the
		// one set when load runs, not when download was called.
		options.inSampleSize = (sampleSize == SampleSize.LIST) ? 2 : 1;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap != null) {
			synchronized (cache) {
				// Bitmaps are cached by URL alone, so a later request for that URL gets this
				// bitmap whatever sample size is set by then.
				cache.put(url, bitmap);
			}
		}
		return bitmap;
	}

	public void release() {
		// Read on the main thread before each delivery, so results still in flight are discarded.
		released = true;
		synchronized (cache) {
			cache.clear();
		}
	}
}
