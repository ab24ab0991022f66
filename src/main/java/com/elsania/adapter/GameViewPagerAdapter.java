/*
 * Feeds a ViewPager with one full-size ImageView per EventData, each tagged with its event and
 * sharing one click listener. getCount reports three times the list size, and instantiateItem maps
 * a page index back to an event with a modulo, so the events repeat three times across the pages.
 * Created views are tracked so release can detach their drawables and free the downloader.
 */
package com.elsania.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsania.data.EventData;
import com.elsania.imagedownloader.ImageDownloader;

import java.util.ArrayList;

public class GameViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<EventData> mList;

	private View.OnClickListener btnListener;
	private final ImageDownloader imageDownloader;

	private ArrayList<ImageView> imageViewList;

	public GameViewPagerAdapter(Context context, ArrayList<EventData> objects) {
		this.mContext = context;
		this.mList = objects;

		imageDownloader = new ImageDownloader();
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.DETAIL);

		imageViewList = new ArrayList<ImageView>();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		// Drops the view from the tracked list, so release only touches pages still held by the
		// pager.
		imageViewList.remove(object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	/**
	 * position indexes mList directly rather than a pager page; an empty list returns null.
	 */
	public EventData getCurrentItem(int position) {
		return mList.size() == 0 ? null : mList.get(position);
	}

	public void setItemClickListener(View.OnClickListener btn) {
		this.btnListener = btn;
	}

	@Override
	public int getCount() {
		// Three pages per event; with an empty list this is 0, so no page is instantiated.
		return mList.size() * 3;
	}

	public void release() {

		for (ImageView v : imageViewList) {
			if (v.getDrawable() != null) {
				v.getDrawable().setCallback(null);
				v.setImageDrawable(null);
			}
			v.setImageBitmap(null);
		}

		imageDownloader.release();
		if (mList != null)
			mList.clear();
		mList = null;
		mContext = null;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		// Maps a page back to an event: with 4 events, 12 pages exist and page 9 shows event 1.
		position = position % mList.size();

		EventData info = mList.get(position);

		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		iv.setTag(info);
		iv.setOnClickListener(btnListener);
		imageDownloader.download(info.getPicture(), iv);

		// The view is then inserted at the event's index if the pager has that many children, and
		// appended otherwise; for example, with 2 children and event 3, it goes to index 2.
		imageViewList.add(iv);

		((ViewPager) collection)
				.addView(
						iv,
						(((ViewPager) collection).getChildCount() <= position) ? ((ViewPager) collection)
								.getChildCount() : position);

		return iv;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the ImageViews themselves, so an identity comparison is enough.
		return view == ((ImageView) object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
