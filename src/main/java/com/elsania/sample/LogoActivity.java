/*
 * Shows viva_logo centered on white with a_logo pinned to the top-right corner, then after two
 * seconds calls VivaMainBoard.openBoard from the Timer's background thread. onActivityResult
 * handles request code 20000. Result 10004 starts ApplicationDemo with the stored token carried as
 * the intent action, and result 10005 returns to KakaoLogoActivity. Any result under that request
 * code then finishes this activity and kills its process.
 */
package com.elsania.sample;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.elsania.VivaMainBoard.VivaMainBoard;
import com.elsania.VivaMainBoard.data.SharedVariable;

import java.util.Timer;
import java.util.TimerTask;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.R;

public class LogoActivity extends Activity {
	private final long LOGO_DURATION = 2000;
	ViewFlipper mFlipper = null;
	private Timer mTimer;

	private TimerTask mTimerTask = new TimerTask() {

		@Override
		public void run() {
			VivaMainBoard.openBoard(LogoActivity.this, null,
					"YOUR_ELSANIA_AUTH_KEY");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		int h = dm.heightPixels;

		super.onCreate(savedInstanceState);

		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.viva_logo);
		imageView.setBackgroundColor(Color.WHITE);
		setContentView(imageView);
		// A second full-screen layer over the logo image, so the small icon can be positioned
		// relative to the screen edges.
		RelativeLayout lr = new RelativeLayout(this);
		addContentView(lr, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// With only ALIGN_PARENT_RIGHT and no vertical rule, the icon lands in the top-right
		// corner.
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView a_icon = new ImageView(this);
		a_icon.setImageResource(R.drawable.a_logo);

		lr.addView(a_icon, relativeParams);
		mTimer = new Timer();
		mTimer.schedule(mTimerTask, LOGO_DURATION);
	}

	@Override
	protected void onDestroy() {
		// Null check keeps teardown from throwing if onCreate did not reach the point where the
		// timer is created.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mTimerTask.cancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 20000: // main board request
			if (resultCode == 10004) {

				String token = SharedVariable.getToken(this);

				// Logs only whether a token exists, masking its value.
				Log.d("LogoActivity::onActivityResult", "sToken = " + (token != null ? "***" : "null"));

				Intent NewGame = new Intent(this, ApplicationDemo.class);
				// The token rides in the action string; if getToken returns null, the action is
				// null.
				NewGame.setAction(token);
				startActivity(NewGame);

			} else if (resultCode == 10005) {
				Intent intent = new Intent(this, KakaoLogoActivity.class);
				startActivity(intent);
			}
			// Reached for every result code under 20000, including codes other than 10004 and
			// 10005, which start nothing.
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		}
	}
}
