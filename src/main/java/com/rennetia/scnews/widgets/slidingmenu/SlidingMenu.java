package com.rennetia.scnews.widgets.slidingmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Side menus behind an activity's content. The left menu (setMenu) and the right one
 * (setSecondaryMenu) fill the view minus the behind offset on their far side; the content lies on
 * top and slides sideways to uncover one of them.
 */
public class SlidingMenu extends RelativeLayout {
	public static final int LEFT = 0, RIGHT = 1, LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;
	public static final int SLIDING_WINDOW = 0, SLIDING_CONTENT = 1;

	private final FrameLayout mMenu, mSecondaryMenu, mContent;
	private int mMode = LEFT, mTouchMode = TOUCHMODE_MARGIN, mOffset, mShadowWidth;
	/** Width of the content edge a drag may start from in TOUCHMODE_MARGIN (48dp). */
	private final int mMargin, mSlop;
	private Drawable mShadow, mSecondaryShadow;
	private float mFadeDegree;
	private final Paint mFadePaint = new Paint();
	private boolean mFitWindow, mAllowed, mDragging;
	private float mDownX, mDownY, mStartX, mTarget;
	private ValueAnimator mAnim;

	public SlidingMenu(Context context) {
		super(context);
		mMenu = addFrame();
		mSecondaryMenu = addFrame();
		// The frames are added in draw order, so the content, added last, lies over both menus.
		mContent = addFrame();
		// 48dp in pixels, e.g. 144 px at density 3.0.
		mMargin = (int) (48 * getResources().getDisplayMetrics().density);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Offset 0 makes both menus INVISIBLE until a slide uncovers one.
		setContentOffset(0);
	}

	private FrameLayout addFrame() {
		FrameLayout f = new FrameLayout(getContext());
		addView(f, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return f;
	}

	/** LEFT, RIGHT or LEFT_RIGHT: the sides a drag may open. */
	public void setMode(int mode) {
		mMode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchMode = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadow = getResources().getDrawable(resId);
		invalidate();
	}

	/** The part of the content that stays visible when a menu is open. */
	public void setBehindOffsetRes(int resId) {
		mOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) mMenu.getLayoutParams()).rightMargin = mOffset;
		((LayoutParams) mSecondaryMenu.getLayoutParams()).leftMargin = mOffset;
		// The margins set above only take effect after a new layout pass.
		requestLayout();
	}

	/** How dark (0..1) a closed menu is drawn; it brightens as it opens. */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setMenu(int layoutRes) {
		mMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, mMenu);
	}

	public void setSecondaryMenu(int layoutRes) {
		mSecondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, mSecondaryMenu);
	}

	/**
	 * Moves the activity's content (the decor's child for SLIDING_WINDOW, the content view for
	 * SLIDING_CONTENT) into this view and puts this view in its place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		mFitWindow = slideStyle == SLIDING_WINDOW;
		ViewGroup parent = mFitWindow ? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		View content = parent.getChildAt(0);
		// The content must be opaque, or the menus would show through it.
		TypedArray a = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		// A theme without windowBackground gives id 0, which leaves the frame with no background.
		mContent.setBackgroundResource(a.getResourceId(0, 0));
		a.recycle();
		// A view with a parent cannot be added elsewhere, so it is removed first.
		parent.removeView(content);
		mContent.addView(content);
		parent.addView(this);
	}

	public void showMenu() {
		smoothTo(menuWidth());
	}

	public void showSecondaryMenu() {
		smoothTo(-menuWidth());
	}

	public void showContent() {
		smoothTo(0);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		// This tests the last slide target, not the current position. It turns true as soon as
		// showMenu starts and stays unchanged during a drag until release.
		return mTarget != 0;
	}

	private int menuWidth() {
		// E.g. width 1080, no padding, offset 200 gives 880. The view's width is 0 before the
		// first layout.
		return getWidth() - getPaddingLeft() - getPaddingRight() - mOffset;
	}

	private float clamp(float t) {
		// LEFT allows 0..menuWidth, RIGHT allows -menuWidth..0, and LEFT_RIGHT allows both.
		float max = mMode != RIGHT ? menuWidth() : 0, min = mMode != LEFT ? -menuWidth() : 0;
		return Math.max(min, Math.min(max, t));
	}

	/** Slides the content by t (positive uncovers the left menu) and shows only that menu. */
	private void setContentOffset(float t) {
		mContent.setTranslationX(t);
		// The menu on the covered side is hidden, so it is neither drawn nor touched.
		mMenu.setVisibility(t > 0 ? VISIBLE : INVISIBLE);
		mSecondaryMenu.setVisibility(t < 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	private void smoothTo(float target) {
		// The target is set before animating, so isMenuShowing reports the destination at once.
		mTarget = target;
		if (mAnim != null) {
			// The old animator is cancelled so it cannot keep writing the offset. The new one
			// starts from wherever the content is now.
			mAnim.cancel();
		}
		mAnim = ValueAnimator.ofFloat(mContent.getTranslationX(), target).setDuration(250);
		mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setContentOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnim.start();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mTarget != 0) {
			// An open menu is kept fully open at the new width, without animation.
			mTarget = Math.signum(mTarget) * menuWidth();
			setContentOffset(mTarget);
		}
	}

	/** In SLIDING_WINDOW mode the status bar inset pads the menus and the content alike. */
	@Override
	protected boolean fitSystemWindows(Rect insets) {
		if (!mFitWindow) {
			return super.fitSystemWindows(insets);
		}
		// Padding this view insets the menus and the content alike. Returning true consumes the
		// insets.
		setPadding(insets.left, insets.top, insets.right, insets.bottom);
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		float t = mContent.getTranslationX();
		// The shadow is drawn after the content but just outside its slid edge, over the menu.
		// E.g. left 0, t 880, width 20 gives bounds 860..880.
		if (child == mContent && t != 0) {
			Drawable shadow = t > 0 ? mShadow : mSecondaryShadow;
			if (shadow != null) {
				int edge = (int) (t > 0 ? mContent.getLeft() + t : mContent.getRight() + t);
				shadow.setBounds(t > 0 ? edge - mShadowWidth : edge, mContent.getTop(),
						t > 0 ? edge : edge + mShadowWidth, mContent.getBottom());
				shadow.draw(canvas);
			}
		} else if (child != mContent && child.getVisibility() == VISIBLE && mFadeDegree > 0) {
			// closed is 1 at offset 0 and 0 when fully open. E.g. menuWidth 880, t 440, degree 0.4
			// gives alpha 255*0.4*0.5 = 51.
			float closed = 1 - Math.min(1, Math.abs(t) / menuWidth());
			mFadePaint.setColor(Color.argb((int) (255 * mFadeDegree * closed), 0, 0, 0));
			canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
					mFadePaint);
		}
		return more;
	}

	/** Starts a drag once the finger moves sideways past the slop in a direction that can slide. */
	private boolean checkDrag(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		// Sideways motion must exceed both the slop and the vertical motion, so vertical scrolls
		// stay with the children. The clamp test refuses a drag toward a side that cannot open
		// further.
		if (!mDragging && Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
				&& clamp(mStartX + dx) != mStartX) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mStartX = mContent.getTranslationX();
			mDragging = false;
			// x is the touch point in the slid content's own coordinates, e.g. touch 950, slide
			// 880, no padding gives 70.
			float x = mDownX - getPaddingLeft() - mStartX;
			int w = mContent.getWidth();
			// An open menu: the visible strip of content closes it (tap) or drags it back.
			mAllowed = isMenuShowing() ? x >= 0 && x <= w
					: mTouchMode == TOUCHMODE_FULLSCREEN || mTouchMode == TOUCHMODE_MARGIN
							&& (x < mMargin && mMode != RIGHT || x > w - mMargin && mMode != LEFT);
			// With a menu open the down is taken at once, so the content's views never get a tap
			// meant to close it. When closed, children keep the gesture until a drag starts.
			return mAllowed && isMenuShowing();
		}
		return mAllowed && checkDrag(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false on the down means the rest of this gesture is not delivered here.
		if (!mAllowed) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (checkDrag(ev)) {
				// The offset follows the finger from where the content was at the down, clamped to
				// the mode's range.
				setContentOffset(clamp(mStartX + ev.getX() - mDownX));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float t = mContent.getTranslationX();
			if (mDragging) {
				// Past half way the menu snaps open, else it closes. With menuWidth 880, t 500
				// opens to 880 and t 300 returns to 0.
				smoothTo(Math.abs(t) > menuWidth() / 2 ? Math.signum(t) * menuWidth() : 0);
			} else if (isMenuShowing()) {
				showContent();
			}
			mDragging = false;
			break;
		}
		return true;
	}
}
