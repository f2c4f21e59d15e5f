package com.rennetia.scnews.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.entiy.BannerEntity;

import java.util.List;

/**
 * Focus-news banner: one page per BannerEntity (its own ImageView), a title line and a row of dots
 * for the current page, and a timer that turns the page every interval.
 */
public class BannerViewPager extends ViewPager {

	/** Lets a fragment hear its activity's onRestart (to restart the timer). */
	public interface FragmentOnRestartListener {
		void onRestart();
	}

	private List<BannerEntity> mList;
	private TextView mTitle;
	private LinearLayout mOval;
	private int mSelectedRes, mNormalRes, mInterval;
	/** Set by startTimer; the timer only runs while the banner is on screen as well. */
	private boolean mTimerOn;
	/**
	 * Created on the thread that builds the view, so mNext runs on the UI thread.
	 */
	private final Handler mHandler = new Handler();
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			// With 0 or 1 page nothing turns, but posting goes on, so pages added by updateData
			// start turning.
			int n = mList == null ? 0 : mList.size();
			if (n > 1) {
				// Wraps from the last page to the first: with 3 pages, page 2 goes to 0.
				setCurrentItem((getCurrentItem() + 1) % n, true);
			}
			// Re-posts itself; only removeCallbacks stops it.
			mHandler.postDelayed(this, mInterval);
		}
	};

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Swipes and timer turns both update the dots and the title.
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCurrent();
			}
		});
	}

	/** Keeps list itself: later changes to it show after updateData. */
	public void init(Context context, List<BannerEntity> list, int intervalMs, TextView titleView) {
		mInterval = intervalMs;
		mTitle = titleView;
		updateData(list);
	}

	public void setOvalLayout(LinearLayout ovalLayout, int selectedRes, int normalRes) {
		mOval = ovalLayout;
		mSelectedRes = selectedRes;
		mNormalRes = normalRes;
		buildDots();
		showCurrent();
	}

	/** Reloads the pages, dots and title from list, back on the first page. */
	public void updateData(List<BannerEntity> list) {
		mList = list;
		// list must not be null. Each banner loads the first imageTitle into its own ImageView.
		for (BannerEntity banner : mList) {
			ArticleEntity entity = banner.getEntity();
			if (entity != null && entity.imageTitle != null && entity.imageTitle.length > 0) {
				ImageLoader.getInstance().displayImage(entity.imageTitle[0], banner.getImageView());
			}
		}
		// The adapter is set only once. Later calls notify, and POSITION_NONE makes every page
		// rebuild.
		if (getAdapter() == null) {
			setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		setCurrentItem(0, false);
		buildDots();
		showCurrent();
	}

	/** Turns the page every interval; calling it again restarts the count. */
	public void startTimer() {
		mTimerOn = true;
		// Removing first keeps at most one mNext queued, so repeated calls do not speed up the
		// turning.
		mHandler.removeCallbacks(mNext);
		mHandler.postDelayed(mNext, mInterval);
	}

	public void stopTimer() {
		mTimerOn = false;
		mHandler.removeCallbacks(mNext);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts after reattaching only when startTimer was called and stopTimer was not.
		if (mTimerOn) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops posting while off screen but keeps mTimerOn, so reattaching resumes.
		mHandler.removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}

	private void buildDots() {
		if (mOval == null) {
			return;
		}
		mOval.removeAllViews();
		// One dot per banner; showCurrent sets their images.
		for (int i = 0; i < mList.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(4, 0, 4, 0);
			mOval.addView(dot);
		}
	}

	private void showCurrent() {
		int current = getCurrentItem();
		if (mOval != null) {
			for (int i = 0; i < mOval.getChildCount(); i++) {
				((ImageView) mOval.getChildAt(i)).setImageResource(i == current ? mSelectedRes : mNormalRes);
			}
		}
		if (mTitle != null) {
			// Guards against a current item past the end of the list.
			mTitle.setText(current < mList.size() && mList.get(current).getEntity() != null
					? mList.get(current).getEntity().title : "");
		}
	}

	private final PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each entity owns its page view, which can still sit in the pager after a rebuild. A
			// view may have only one parent.
			View page = mList.get(position).getImageView();
			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/** Pages are rebuilt on every notifyDataSetChanged, as the entities may be new. */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};
}
