package com.elsania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Dots under a gallery or pager, one per page, the current one highlighted (as the main board's
 * GalleryNavigator, with the ids of this SDK's layouts).
 */
public class GalleryNavigator extends android.view.View {
	private final static int RADIUS = 4;
	private final static int SPACING = 6;
	private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mSize = 4;
	private int mPosition = 0;

	public GalleryNavigator(Context c, Node n) {
		super(c);
		mOnPaint.setColor(0xcc7e6850);
		mOffPaint.setColor(0xccffffff);
		String id = ((Element) n).getAttribute("android:id");
		if (id.equals("@+id/gameNavi"))
			setId(4005);
		else if (id.equals("@+id/gamePicNavi"))
			setId(4112);
		setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
	}

	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < mSize; ++i)
			canvas.drawCircle(i * (RADIUS * 2 + SPACING) + RADIUS, RADIUS, RADIUS, i == mPosition ? mOnPaint : mOffPaint);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((RADIUS * 2 + SPACING) * mSize - SPACING, RADIUS * 2);
	}

	public void setPosition(int i) {
		mPosition = i;
	}

	public void setSize(int size) {
		mSize = size;
		requestLayout();
	}
}
