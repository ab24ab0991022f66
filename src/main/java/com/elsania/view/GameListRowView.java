/*
 * Builds one list row in code from a GameData object. A RelativeLayout holds a framed icon slot, a
 * game name line, a developer line and a trailing button image, and their positions come from
 * rules that refer to the ids 2011 and 2012. Images load through ResourceUtils using the default
 * display's metrics.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsania.data.GameData;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

public class GameListRowView extends LinearLayout {

	public GameListRowView(Context context, GameData data) {
		super(context);

		DisplayMetrics dimension = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dimension);
		
		Drawable d = null;
		// AbsListView.LayoutParams are the type a list expects on its row views. The row spans the
		// list's width and wraps its content height.
		AbsListView.LayoutParams bodyParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(d);
		this.setLayoutParams(bodyParams);
		this.setGravity(Gravity.CENTER);
		this.setPadding(10,10,10,10);
		
		RelativeLayout rl = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(rlParams);

		ImageView iv = new ImageView(context);
		// The icon slot is 41dp square, converted to pixels. Its margins of 20 and the row padding
		// of 10 are raw pixels, so their size on screen varies with density.
		RelativeLayout.LayoutParams rlParams1 = new RelativeLayout.LayoutParams(
				DisplayUtils.PixelFromDP(context, 41),
				DisplayUtils.PixelFromDP(context, 41));
		rlParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// -1 is RelativeLayout.TRUE, the value that turns on rules with no anchor, such as
		// CENTER_VERTICAL.
		rlParams1.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		rlParams1.setMargins(20, 20, 20, 20);
		d = ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/bg_list_photo_nonshadow.png", dimension);
		
		int padding = DisplayUtils.PixelFromDP(context, 4);
		iv.setPadding(padding, padding, padding, padding);
		iv.setBackgroundDrawable(d);
		iv.setLayoutParams(rlParams1);
		iv.setId(2011);
		
		rl.addView(iv);
		
		
		TextView tv = new TextView(context);
		// Each child gets a new params object, because rules added to a shared instance would
		// apply to every view holding it.
		rlParams1 = new RelativeLayout.LayoutParams(300,30);			
		rlParams1.addRule(RelativeLayout.ALIGN_TOP, 2011);
		rlParams1.addRule(RelativeLayout.RIGHT_OF, 2011);
		tv.setLayoutParams(rlParams1);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv.setTextColor(0xff000000);
		tv.setText(data.getGname());
		tv.setId(2012);
		
		rl.addView(tv);

		tv = new TextView(context);
		rlParams1 = new RelativeLayout.LayoutParams(300,30);			
		// The name line's top is aligned with the icon's top and this line's bottom with the
		// icon's bottom, so the two texts stack beside the icon.
		rlParams1.addRule(RelativeLayout.ALIGN_BOTTOM, 2011);
		rlParams1.addRule(RelativeLayout.RIGHT_OF, 2011);
		tv.setLayoutParams(rlParams1);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		tv.setTextColor(0xff000000);
		tv.setText(data.getGdev());			
		tv.setId(2013);
		
		rl.addView(tv);
		
		iv = new ImageView(context);
		rlParams1 = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		rlParams1.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		// The button is placed right of the name text (2012), not the icon, so its position
		// follows the name line's fixed width of 300 pixels.
		rlParams1.addRule(RelativeLayout.RIGHT_OF, 2012);
		
		d = ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/more_btn.png", dimension);
		iv.setImageDrawable(d);
		iv.setLayoutParams(rlParams1);
		
		rl.addView(iv);
		
		this.addView(rl);

	}
}
