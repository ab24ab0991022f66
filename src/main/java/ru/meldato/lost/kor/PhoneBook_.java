/*
 * Wraps a PhoneBook together with a Context. getInstance_ returns a new object on every call, so
 * PhoneBook's own null check is what keeps a single shared instance.
 */
package ru.meldato.lost.kor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class PhoneBook_ extends PhoneBook {

	private Context context_;

	private PhoneBook_(Context context) {
		context_ = context;
		init_();
	}

	public void afterSetContentView_() {
		if (!(context_ instanceof Activity))
			return;

	}

	public View findViewById(int id) {
		// If the context is not an Activity, this cast throws ClassCastException.
		Activity activity_ = (Activity) context_;
		return activity_.findViewById(id);
	}

	private void init_() {
		if (context_ instanceof Activity) {
			Activity activity_ = (Activity) context_;
		}
	}

	public static PhoneBook_ getInstance_(Context context) {
		return new PhoneBook_(context);
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
