package ru.meldato.lost.kor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The Kakao story post screen that the Kakao SDK starts with the picture ("image", PNG bytes).
 * The game's text comes through postString, set just before the SDK is asked to post.
 */
public class KakaoPostActivity extends Activity {
	public static String postString = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		byte[] image = getIntent().getByteArrayExtra("image");
		if (image != null) {
			ImageView picture = new ImageView(this);
			picture.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
			layout.addView(picture);
		}
		TextView text = new TextView(this);
		text.setText(postString);
		layout.addView(text);
		setContentView(layout);
	}
}
