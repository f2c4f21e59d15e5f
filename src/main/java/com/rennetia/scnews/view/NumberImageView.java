/*
 * ImageView that draws a number in text near its top-right corner, on top of the image. setNumber
 * stores the value as a string and invalidates; onDraw reapplies the paint settings each time and
 * places the text from its measured bounds. The color set through setTxtColor shows on the next
 * draw.
 */
package com.rennetia.scnews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 描述：在View右上角直接绘制一个数字
 */
public class NumberImageView extends ImageView {

	/**
	 * Empty until setNumber is called; an empty string draws nothing and getNumber returns 0 for
	 * it.
	 */
	private String mNumber = "";
	private int defaultSize = 12;
	/**
	 * ARGB 0 is fully transparent, so the number is invisible until setTxtColor is called.
	 */
	private int defaultColor = 0;
	public Context mContext;
	private Paint countPaint;

	public NumberImageView(Context context) {
		super(context);
		this.mContext = context;
		countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
	}

	public NumberImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
	}

	public NumberImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setPaint();
		Rect rt = new Rect();
		countPaint.getTextBounds(mNumber, 0, mNumber.length(), rt);
		// The text's right edge sits 10 px from the right, and its baseline at text height plus
		// 10; a 100 px wide view with 14 × 12 px text gives x = 76, y = 22.
		canvas.drawText(mNumber, getWidth() - rt.width() - 10,
				rt.height() + 10, countPaint);
	}

	private void setPaint() {
		countPaint.setColor(defaultColor);
		// Converted from sp on each draw, so 12 sp at a scaled density of 2 becomes 24 px.
		int size = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, defaultSize, mContext
						.getResources().getDisplayMetrics());
		countPaint.setTextSize(size);
		countPaint.setTypeface(Typeface.DEFAULT);
		countPaint.setAntiAlias(true);
	}

	public void setNumber(int number) {
		// String concatenation keeps the sign, so -3 is stored as "-3", which getNumber parses
		// back.
		this.mNumber = number + "";
		refresh();
	}

	/**
	 * 描述：获取当前的数字
	 * 
	 * @return
	 */
	public int getNumber() {
		return TextUtils.isEmpty(mNumber) ? 0 : Integer.parseInt(mNumber);
	}

	/**
	 * 描述：设置文字的颜色
	 * 
	 * @param color
	 */
	public void setTxtColor(int color) {
		// Takes a color resource id, not a color value, and does not invalidate, so the change
		// shows on the next redraw.
		this.defaultColor = mContext.getResources().getColor(color);
	}

	/**
	 * 描述：刷新
	 */
	public void refresh() {
		// invalidate schedules onDraw, which repaints the image and the current number.
		invalidate();
	}
}
