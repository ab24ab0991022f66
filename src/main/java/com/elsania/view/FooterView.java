/*
 * Builds a horizontal tab bar of five equally weighted tabs in code. Each tab uses state-list
 * drawables, so its icon and background switch images when pressed or selected. Home and profile
 * are plain ImageViews. Friends, games and support are RelativeLayout containers that hold a
 * centred icon plus an overlay at the top-right corner: a count badge for friends and a "new"
 * image for games and support. Every icon reports clicks to the hosting context, which must
 * implement View.OnClickListener, and the listener tells the tabs apart by the fixed view ids set
 * here. Display metrics are read once at the start and passed to every image load.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

public class FooterView extends android.widget.LinearLayout {
	public FooterView(Context context) {
		super(context);

		// Filled from the default display before any image is loaded, because every
		// getImageFromResource call below receives these metrics.
		DisplayMetrics metrics = new DisplayMetrics();
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay(); 
		
		
		d.getMetrics(metrics);
		
		//메인 LinearLayout
		android.widget.LinearLayout.LayoutParams llLParam = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0);
		// Full parent width with content height, so the bar is as tall as its tabs.
		this.setLayoutParams(llLParam);
		this.setOrientation(android.widget.LinearLayout.HORIZONTAL);
		
		//각탭별 LinearLayout 레이아웃
		android.widget.LinearLayout.LayoutParams tabItemLayoutParam = 
				new android.widget.LinearLayout.LayoutParams(
						DisplayUtils.WeightedPixelFromPixel(context,96), 
						DisplayUtils.WeightedPixelFromPixel(context,70), 
						1
						);
		
		
		// Same size and weight as tabItemLayoutParam but a separate object. That one is shared by
		// the two plain ImageView tabs, and this one by the three RelativeLayout tabs. With weight
		// 1 on all five tabs, any width left over after their base widths is split equally among
		// them.
		android.widget.LinearLayout.LayoutParams tabItemLParam = 
				new android.widget.LinearLayout.LayoutParams(
						DisplayUtils.WeightedPixelFromPixel(context,96), 
						DisplayUtils.WeightedPixelFromPixel(context,70), 
						1
						);
		
		// Icon params used inside each RelativeLayout tab: the same base size as a tab, centred
		// horizontally. One object is shared by the friends, games and support icons.
		android.widget.RelativeLayout.LayoutParams llRLParam = new android.widget.RelativeLayout.LayoutParams(
				DisplayUtils.WeightedPixelFromPixel(context,96), 
				DisplayUtils.WeightedPixelFromPixel(context,70)
				);
		llRLParam.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
		
		// Smaller box pinned to the container's top-right corner, shared by the games and support
		// "new" images.
		android.widget.RelativeLayout.LayoutParams rLParam = new android.widget.RelativeLayout.LayoutParams(
				DisplayUtils.WeightedPixelFromPixel(context,30),
				DisplayUtils.WeightedPixelFromPixel(context,28)
				); 
		rLParam.addRule(android.widget.RelativeLayout.ALIGN_PARENT_TOP);
		rLParam.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);

		
		//홈 이미지
		android.widget.ImageView btnHome  = new android.widget.ImageView(context);
		// sld holds the icon states and llsld the tab background states. Both variables are
		// reassigned to fresh drawables for each tab, because one drawable instance tracks a
		// single current state and would otherwise highlight every tab that used it at once.
		StateListDrawable sld = new StateListDrawable();
		StateListDrawable llsld = new StateListDrawable();
		
		// A StateListDrawable uses the first entry whose states match. Pressed and selected
		// therefore come first, and the empty state set, which matches anything, must stay last as
		// the fallback.
		sld.addState(new int[] {android.R.attr.state_pressed}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_home_on.png", metrics));
		sld.addState(new int[] {android.R.attr.state_selected}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_home_on.png", metrics));
		sld.addState(new int[] { }, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_home_off.png", metrics));

		llsld.addState(new int[] {android.R.attr.state_pressed}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_on.png", metrics));
		llsld.addState(new int[] {android.R.attr.state_selected}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_on.png", metrics));
		llsld.addState(new int[] { }, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_off.png", metrics));
		
		btnHome.setLayoutParams(tabItemLayoutParam);
		btnHome.setBackgroundDrawable(llsld);
		btnHome.setImageDrawable(sld);
		// Adjusted view bounds with CENTER_INSIDE keep the icon's aspect ratio and only scale it
		// down, never up, to fit the tab.
		btnHome.setAdjustViewBounds(true);
		btnHome.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
		btnHome.setId(9001);
		// The cast throws ClassCastException if the context is not an OnClickListener; the same
		// holds for each icon below.
		btnHome.setOnClickListener((OnClickListener) context);
		this.addView(btnHome);
		
		//친구 이미지
		android.widget.RelativeLayout friends = new android.widget.RelativeLayout(context);
		friends.setLayoutParams(tabItemLParam);
		// The container gets its own id but no click listener, so clicks reach the context only
		// through btnFriends.
		friends.setId(9022);
		
		llsld = new StateListDrawable();
		llsld.addState(new int[] {android.R.attr.state_pressed}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_on.png", metrics));
		llsld.addState(new int[] {android.R.attr.state_selected}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_on.png", metrics));
		llsld.addState(new int[] { }, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_off.png", metrics));
		
		friends.setBackgroundDrawable(llsld);

		
		android.widget.ImageView btnFriends = new android.widget.ImageView(context);
		sld = new StateListDrawable();
		sld.addState(new int[] {android.R.attr.state_pressed}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_friends_on.png", metrics));
		sld.addState(new int[] {android.R.attr.state_selected}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_friends_on.png", metrics));
		sld.addState(new int[] { }, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_friends_off.png", metrics));
		
		btnFriends.setLayoutParams(llRLParam);
		// The icon has no background of its own, so the container's state background shows around
		// it.
		btnFriends.setBackgroundDrawable(null);
		btnFriends.setImageDrawable(sld);
		btnFriends.setAdjustViewBounds(true);
		btnFriends.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
		btnFriends.setId(9002);
		btnFriends.setOnClickListener((OnClickListener) context);
		
		android.widget.TextView friendsCount = new android.widget.TextView(context);
		// Content width with a fixed height, pinned top-right, so the badge grows sideways with
		// its text and sits over the icon's corner.
		android.widget.RelativeLayout.LayoutParams tvParam = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.WeightedPixelFromPixel(context, 24));
		tvParam.addRule(android.widget.RelativeLayout.ALIGN_PARENT_TOP);
		tvParam.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
		friendsCount.setLayoutParams(tvParam);
		Drawable bg = ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/bg_notice_count.png", metrics);
		friendsCount.setBackgroundDrawable(bg);
		friendsCount.setTextColor(Color.WHITE);
		friendsCount.setGravity(Gravity.CENTER);
		friendsCount.setPadding(
				DisplayUtils.WeightedPixelFromPixel(context, 6), 
				DisplayUtils.WeightedPixelFromPixel(context, 2), 
				DisplayUtils.WeightedPixelFromPixel(context, 7), 
				DisplayUtils.WeightedPixelFromPixel(context, 3)
				);
		
		// Text size is in density-independent pixels, while the paddings above go through
		// WeightedPixelFromPixel.
		friendsCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		friendsCount.setId(9023);
		
		// RelativeLayout draws children in the order they are added, so the count, added second,
		// draws over the icon.
		friends.addView(btnFriends);
		friends.addView(friendsCount);
		this.addView(friends);
				
		//게임이미지
		android.widget.RelativeLayout games = new android.widget.RelativeLayout(context);
		games.setLayoutParams(tabItemLParam);
		games.setId(9033);
		
		android.widget.ImageView btnGame = new android.widget.ImageView(context);
		sld = new StateListDrawable();
		sld.addState(new int[] {android.R.attr.state_pressed}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_game_on.png", metrics));
		sld.addState(new int[] {android.R.attr.state_selected}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_game_on.png", metrics));
		sld.addState(new int[] { }, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_game_off.png", metrics));
		
		llsld = new StateListDrawable();
		llsld.addState(new int[] {android.R.attr.state_pressed}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_on.png", metrics));
		llsld.addState(new int[] {android.R.attr.state_selected}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_on.png", metrics));
		llsld.addState(new int[] { }, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_off.png", metrics));
		games.setBackgroundDrawable(llsld);

		
		// Shares llRLParam with btnFriends and btnCscenter, so changing this object would move all
		// three icons.
		btnGame.setLayoutParams(llRLParam);
		btnGame.setBackgroundDrawable(null);
		btnGame.setImageDrawable(sld);
		btnGame.setAdjustViewBounds(true);
		btnGame.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
		btnGame.setId(9003);
		btnGame.setOnClickListener((OnClickListener) context);
		
		//new 이미지
		android.widget.ImageView gameNew = new android.widget.ImageView(context);
		bg = ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/ic_new.png", metrics);
		gameNew.setImageDrawable(bg);
		// rLParam places this image at the top-right corner of the games container, over the icon.
		gameNew.setLayoutParams(rLParam);
		gameNew.setId(9034);

		
		// Added after the icon so the "new" image draws on top of it.
		games.addView(btnGame);
		games.addView(gameNew);
		
		this.addView(games);

		
		//프로필 이미지
		android.widget.ImageView btnProfile  = new android.widget.ImageView(context);
		sld = new StateListDrawable();
		sld.addState(new int[] {android.R.attr.state_pressed}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_profile_on.png", metrics));
		sld.addState(new int[] {android.R.attr.state_selected}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_profile_on.png", metrics));
		sld.addState(new int[] { }, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_profile_off.png", metrics));
		llsld = new StateListDrawable();
		llsld.addState(new int[] {android.R.attr.state_pressed}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_on.png", metrics));
		llsld.addState(new int[] {android.R.attr.state_selected}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_on.png", metrics));
		llsld.addState(new int[] { }, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_off.png", metrics));

		// Shares tabItemLayoutParam with btnHome.
		btnProfile.setLayoutParams(tabItemLayoutParam);
		btnProfile.setBackgroundDrawable(llsld);
		btnProfile.setImageDrawable(sld);
		btnProfile.setAdjustViewBounds(true);
		btnProfile.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
		btnProfile.setId(9004);
		btnProfile.setOnClickListener((OnClickListener) context);
		this.addView(btnProfile);
		
		//고객센터 이미지
		android.widget.RelativeLayout support = new android.widget.RelativeLayout(context);
		// Reuses tabItemLParam, like the friends and games containers.
		support.setLayoutParams(tabItemLParam);
		support.setId(9055);
		
		android.widget.ImageView btnCscenter = new android.widget.ImageView(context);
		sld = new StateListDrawable();
		sld.addState(new int[] {android.R.attr.state_pressed}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_cscenter_on.png", metrics));
		sld.addState(new int[] {android.R.attr.state_selected}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_cscenter_on.png", metrics));
		sld.addState(new int[] { }, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/action_cscenter_off.png", metrics));
		
		llsld = new StateListDrawable();
		llsld.addState(new int[] {android.R.attr.state_pressed}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_on.png", metrics));
		llsld.addState(new int[] {android.R.attr.state_selected}, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_on.png", metrics));
		llsld.addState(new int[] { }, ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/tab_button_bg_off.png", metrics));
		support.setBackgroundDrawable(llsld);

		btnCscenter.setLayoutParams(llRLParam);
		btnCscenter.setBackgroundDrawable(null);
		btnCscenter.setImageDrawable(sld);
		btnCscenter.setAdjustViewBounds(true);
		btnCscenter.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
		btnCscenter.setId(9005);
		btnCscenter.setOnClickListener((OnClickListener) context);
		
		//new 이미지
		android.widget.ImageView cscenterNew = new android.widget.ImageView(context);
		bg = ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/ic_new.png", metrics);
		cscenterNew.setImageDrawable(bg);
		cscenterNew.setLayoutParams(rLParam);
		cscenterNew.setId(9056);

		
		support.addView(btnCscenter);
		// Same order as in games: the "new" image is added last so it draws over the icon.
		support.addView(cscenterNew);
		
		this.addView(support);
		this.setId(9000);
	}
}
