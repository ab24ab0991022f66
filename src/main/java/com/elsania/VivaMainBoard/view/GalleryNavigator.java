/*
 * Draws a row of dots with one highlighted. onMeasure ignores the parent's specs and sizes the
 * view from the dot count alone. onDraw paints the dot whose index equals mPosition with the on
 * paint and every other dot with the off paint. Callers change the count with setSize, the
 * highlighted index with setPosition, and the colours with setPaints or setBlack.
 */
package com.elsania.VivaMainBoard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ViewAttriUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressLint("WrongCall")
public class GalleryNavigator extends android.view.View implements ViewInterface {
	private final static int RADIUS = 4;
	private final static int SPACING = 6;
	/**
	 * Each instance has its own paints, so a constructor or setPaints call recolours only the
	 * dots of that instance.
	 */
	private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mSize = 4;
	/**
	 * Index of the highlighted dot. A value outside 0..mSize-1 leaves every dot in the off colour.
	 */
	private int mPosition = 0;

	public GalleryNavigator(Context c) {
		super(c);
		mOnPaint.setColor(0xcc7e6850);
		mOffPaint.setColor(0xccffffff);
	}

	public GalleryNavigator(Context c, AttributeSet attr) {
		super(c, attr);
		mOnPaint.setColor(0xccffffff);
		mOffPaint.setColor(0x66ffffff);
	}

	/**
	 * Chains to the context constructor for its colours, then uses wrap-content params plus the
	 * element's margins. Width and height attributes are not read.
	 */
	public GalleryNavigator(Context c, Node n) {
		this(c);
		
		Element e = (Element)n;

		android.widget.LinearLayout.LayoutParams body_param = new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT,
				0);
		
		ViewAttriUtils.setMargin(c, body_param, e);
		
		this.setLayoutParams(body_param);
	}

	public GalleryNavigator(Context c, int size) {
		this(c);
		mSize = size;
	}

	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < mSize; ++i) {
			if (i == mPosition) {
				// Dot centres are 2*RADIUS+SPACING = 14 apart: x = 14*i + 4 and y = 4, so dot 0
				// spans 0..8 and dot 3 is centred at 46.
				canvas.drawCircle(i * (RADIUS * 2 + SPACING) + RADIUS, RADIUS, RADIUS, mOnPaint);
			} else {
				canvas.drawCircle(i * (RADIUS * 2 + SPACING) + RADIUS, RADIUS, RADIUS, mOffPaint);
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With the default four dots this gives 14*4 - 6 = 50 wide and 8 high, leaving no gap
		// after the last dot.
		setMeasuredDimension((RADIUS * 2 + SPACING) * mSize - SPACING, RADIUS * 2);
	}

	public void setPosition(int i) {
		mPosition = i;
	}

	public void setSize(int size) {
		mSize = size;
		// Layout is requested because the measured width depends on mSize.
		requestLayout();
	}

	public void setPaints(int on, int off) {
		mOnPaint.setColor(on);
		mOffPaint.setColor(off);
	}

	public void setBlack() {
		setPaints(0xe6000000, 0x66000000);
	}


	public void release() {
		ImageUtils.recycleDrawable(this.getBackground());
	}
}
