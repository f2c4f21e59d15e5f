/*
 * Extends ListView with a pull-down refresh header and a load-more footer, both driven from
 * onTouchEvent. Vertical moves grow the header's visible height while the list is at position 0,
 * or grow the footer's bottom padding while the last row is visible. On release, the pulled
 * distance decides whether refresh or load-more starts, and springBack animates the space away.
 * Refresh and load-more each stay locked until the caller invokes stopRefresh or stopLoadMore.
 */
package com.rennetia.scnews.xlist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennetia.zhcy.R;

/**
 * ListView with a pull-down-to-refresh header (xlistview_header) and a load-more footer
 * (xlistview_footer) that loads when tapped or pulled up.
 */
public class XListViews extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger movement is divided by this, so an 18 px drag changes the header or footer by 10 px.
     */
    private static final float FRICTION = 1.8f;
    /** Pull-up distance (px) past which the footer loads more on release. */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    /**
     * Receives onRefresh and onLoadMore and may be null, in which case the state still changes but
     * no callback runs.
     */
    private IXListViewListener mListener;
    /** Wrappers whose padding shows part of the inflated header / extra space under the footer. */
    private final LinearLayout mHeader, mFooter;
    private final View mHeaderView, mHeaderArrow, mHeaderProgress, mFooterView, mFooterProgress;
    private final TextView mHeaderHint, mHeaderTime, mFooterHint;
    /**
     * mRefreshing and mLoading block a second pull or tap until the matching stop method clears
     * them. mFooterAdded makes setAdapter add the footer only once.
     */
    private boolean mRefreshEnabled = true, mLoadEnabled, mRefreshing, mLoading, mFooterAdded;
    /**
     * mHeaderVisible is how many pixels of the header currently show. mFooterPull is the extra
     * bottom padding under the footer. Neither is ever negative.
     */
    private int mHeaderVisible, mFooterPull;
    /**
     * Raw Y of the previous event, so each move applies only the delta since the last one.
     */
    private float mLastY;
    /**
     * Kept so that a new springBack on the same side cancels the running one instead of fighting
     * it.
     */
    private ValueAnimator mHeaderAnim, mFooterAnim;

    public XListViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeader = new LinearLayout(context);
        mHeaderView = inflater.inflate(R.layout.xlistview_header, mHeader, false);
        mHeader.addView(mHeaderView);
        mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        // The header is added in the constructor, before any adapter is set, and is not
        // selectable.
        addHeaderView(mHeader, null, false);
        // Starts fully collapsed. The width is still 0 here, so headerHeight measures with an
        // unspecified width.
        setHeaderVisibleHeight(0);

        mFooter = new LinearLayout(context);
        mFooterView = inflater.inflate(R.layout.xlistview_footer, mFooter, false);
        mFooter.addView(mFooterView);
        mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterView.findViewById(R.id.xlistview_footer_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Only the inner view is hidden; the footer row stays in the list and shows nothing until
        // setPullLoadEnable(true).
        mFooterView.setVisibility(GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any headers the caller added, so it stays last.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooter, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mRefreshEnabled = enable;
        // INVISIBLE rather than GONE, so the header keeps its measured height and the padding
        // maths still works.
        mHeaderView.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mLoadEnabled = enable;
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
        setFooterState(false);
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderState(false);
            // Animates from the current height down to 0 and resets the arrow and hint first.
            springBack(mHeaderVisible, 0, true);
        }
    }

    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            // Nothing is animated here, because the footer padding already sprang back when the
            // finger was released.
            setFooterState(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay stable while the list's own content shifts under the
                // finger.
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header is adapter position 0. It grows only when pulling down, or when it is
                // already partly open so that an upward move can shrink it again.
                if (mRefreshEnabled && !mRefreshing && getFirstVisiblePosition() == 0 && (mHeaderVisible > 0 || dy > 0)) {
                    setHeaderVisibleHeight((int) (mHeaderVisible + dy / FRICTION));
                    // Keeps the header row pinned at the top while its padding grows, so the list
                    // does not scroll instead.
                    setSelection(0);
                    // The arrow flips once more than the whole header is uncovered, for example 61
                    // px shown with a 60 px header.
                    setHeaderState(mHeaderVisible > headerHeight());
                } else if (mLoadEnabled && !mLoading && getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || dy < 0)) {
                    setFooterPull((int) (mFooterPull - dy / FRICTION));
                    // Past 50 px the hint switches to release-to-load.
                    setFooterState(mFooterPull > PULL_LOAD_MORE_DELTA);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Skipped while a refresh is already running, so a touch during refresh leaves the
                // header where it is.
                if (mHeaderVisible > 0 && !mRefreshing) {
                    if (mHeaderVisible > headerHeight()) {
                        mRefreshing = true;
                        mHeaderArrow.setVisibility(INVISIBLE);
                        mHeaderProgress.setVisibility(VISIBLE);
                        mHeaderHint.setText(R.string.pull_to_refresh_header_hint_loading);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderState(false);
                    }
                    // While refreshing, the header settles at its full height. Otherwise it
                    // collapses to 0.
                    springBack(mHeaderVisible, mRefreshing ? headerHeight() : 0, true);
                }
                if (mFooterPull > 0) {
                    if (mFooterPull > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    } else {
                        setFooterState(false);
                    }
                    // The footer always springs back to 0, whether or not loading started.
                    springBack(mFooterPull, 0, false);
                }
                break;
        }
        // Always passes the event on, so normal scrolling, flinging and clicks still work.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Guards both entry points, the footer tap and the pull release, so onLoadMore fires once
        // per load.
        if (!mLoadEnabled || mLoading) {
            return;
        }
        mLoading = true;
        mFooterProgress.setVisibility(VISIBLE);
        mFooterHint.setText(R.string.pushmsg_center_load_more_ongoing_text);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    /** Full height of the inflated header. */
    private int headerHeight() {
        // Measured anew on each call, because the list width can change after layout.
        int width = getWidth();
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return mHeaderView.getMeasuredHeight();
    }

    /** A negative top padding hides all but the bottom {@code height} px of the header. */
    private void setHeaderVisibleHeight(int height) {
        mHeaderVisible = Math.max(0, height);
        // Example: a 60 px header with 20 px visible gets top padding -40, hiding its top 40 px. A
        // height of 0 hides it entirely.
        mHeader.setPadding(0, mHeaderVisible - headerHeight(), 0, 0);
    }

    private void setFooterPull(int pull) {
        mFooterPull = Math.max(0, pull);
        mFooter.setPadding(0, 0, 0, mFooterPull);
    }

    private void setHeaderState(boolean ready) {
        // Resets the arrow and hides the spinner, so it also serves to end the loading look after
        // a refresh.
        mHeaderArrow.setVisibility(VISIBLE);
        mHeaderProgress.setVisibility(INVISIBLE);
        mHeaderArrow.setRotation(ready ? 180 : 0);
        mHeaderHint.setText(ready ? R.string.pushmsg_center_pull_release_text : R.string.pushmsg_center_pull_down_text);
    }

    private void setFooterState(boolean ready) {
        // Hides the spinner, so it also ends the loading look after load-more.
        mFooterProgress.setVisibility(INVISIBLE);
        mFooterHint.setText(ready ? R.string.pull_to_refresh_footer_hint_ready : R.string.pushmsg_center_pull_up_text);
    }

    /** Moves the header's visible height or the footer's pull-up space back to {@code to}. */
    private void springBack(int from, int to, final boolean header) {
        ValueAnimator animator = header ? mHeaderAnim : mFooterAnim;
        if (animator != null) {
            animator.cancel();
        }
        // Runs for 200 ms on each call. The new animator replaces the stored one for its side
        // only, so header and footer can animate at once.
        animator = ValueAnimator.ofInt(from, to).setDuration(200);
        if (header) {
            mHeaderAnim = animator;
        } else {
            mFooterAnim = animator;
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces boxed Integer values.
                int value = (Integer) animation.getAnimatedValue();
                if (header) {
                    setHeaderVisibleHeight(value);
                } else {
                    setFooterPull(value);
                }
            }
        });
        animator.start();
    }
}
