/*
 * Shows the kakao_logo drawable stretched to fill the screen, then after two seconds a Timer task
 * starts LogoActivity and finishes this one. Pressing back cancels the pending task and onDestroy
 * cancels the timer, so the hand-off happens only if the activity stays up for the full delay.
 */
package com.elsania.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import ru.meldato.lost.R;

public class KakaoLogoActivity extends Activity {

	/**
	 * Delay in milliseconds before the task runs on the Timer's own background thread.
	 */
	private final long LOGO_DURATION = 2000;
	private Timer mTimer;
	private TimerTask mTimerTask = new TimerTask() {

		@Override
		public void run() {
			Intent intent = new Intent(KakaoLogoActivity.this, LogoActivity.class);
			startActivity(intent);
			KakaoLogoActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(R.drawable.kakao_logo);

		setContentView(imageView);

		mTimer = new Timer();
		mTimer.schedule(mTimerTask, LOGO_DURATION);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mTimerTask.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTimer.cancel();
	}
}
