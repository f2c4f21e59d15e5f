/*
 * onDraw builds a circular bitmap with circleOf, caches it, draws it centred, and then strokes the
 * borders around it. Only the three-argument constructor reads the styled attributes; a view
 * created from code alone has zero thickness and no colours, so it draws no rings.
 */
package com.rennetia.scnews.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rennetia.zhcy.R;

/**
 * Draws its image centre-cropped into a circle, ringed by up to two borders of border_thickness:
 * border_inside_color next to the image, border_outside_color around it (colour 0 = no ring).
 */
public class RoundImageView extends ImageView {
	/**
	 * mThickness is in pixels and applies to both rings.
	 */
	private int mThickness, mInsideColor, mOutsideColor;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The circle's bitmap, redrawn only when the drawable or the radius changes. */
	private Bitmap mBitmap;
	/**
	 * The drawable that mBitmap was made from; onDraw compares it by reference to decide whether
	 * to rebuild.
	 */
	private Drawable mBitmapOf;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		mThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		mInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		mOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		int w = getWidth(), h = getHeight();
		// With no image, or before layout, nothing is drawn at all; ImageView's own onDraw is
		// never called.
		if (d == null || w == 0 || h == 0) {
			return;
		}
		float cx = w / 2f, cy = h / 2f, outer = Math.min(w, h) / 2f;
		int rings = (mInsideColor != 0 ? 1 : 0) + (mOutsideColor != 0 ? 1 : 0);
		// Each coloured ring takes one thickness off the radius: a 100x80 view with thickness 4
		// and both colours gives outer 40 and radius 32.
		int radius = (int) outer - rings * mThickness;
		if (radius <= 0) {
			return;
		}
		// The bitmap is rebuilt when none exists, the drawable object differs, or the size
		// changed; radius 32 needs a 64-pixel bitmap.
		if (mBitmap == null || mBitmapOf != d || mBitmap.getWidth() != 2 * radius) {
			mBitmap = circleOf(d, 2 * radius);
			mBitmapOf = d;
		}
		canvas.drawBitmap(mBitmap, cx - radius, cy - radius, null);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mThickness);
		// A stroke is centred on its circle, so the first ring's centre sits half a thickness
		// beyond the image. With radius 32 and thickness 4 it is at 34, covering 32 to 36, and the
		// second ring at 38 covers 36 to 40.
		float ring = radius + mThickness / 2f;
		if (mInsideColor != 0) {
			mPaint.setColor(mInsideColor);
			canvas.drawCircle(cx, cy, ring, mPaint);
			ring += mThickness;
		}
		if (mOutsideColor != 0) {
			mPaint.setColor(mOutsideColor);
			canvas.drawCircle(cx, cy, ring, mPaint);
		}
	}

	/** The drawable centre-cropped to a size x size square, masked to a circle. */
	private Bitmap circleOf(Drawable d, int size) {
		Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// Drawables with no intrinsic size, such as plain colours, are treated as exactly size x
		// size.
		int dw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : size;
		int dh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : size;
		// The shorter side is scaled to size so the square is filled. A 200x100 image into 64
		// gives scale 0.64, a 128x64 draw area and a left edge of -32, cropping both sides
		// equally.
		float scale = (float) size / Math.min(dw, dh);
		int sw = Math.round(dw * scale), sh = Math.round(dh * scale);
		// The drawable's bounds are saved and restored, so drawing here leaves its normal
		// placement unchanged.
		Rect old = d.copyBounds();
		d.setBounds((size - sw) / 2, (size - sh) / 2, (size + sw) / 2, (size + sh) / 2);
		d.draw(new Canvas(square));
		d.setBounds(old);
		Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, p);
		// The square is needed only to paint the circle, so its pixels are released right away.
		square.recycle();
		return circle;
	}
}
