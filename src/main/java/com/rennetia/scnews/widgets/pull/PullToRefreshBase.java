/*
 * The container stacks header, refreshable view and footer, then lays out the header above its top
 * edge and the footer below its bottom. Only scrolling this layout shows them: negative scrollY
 * reveals the header, positive the footer. onInterceptTouchEvent takes a vertical drag once it
 * passes the touch slop and the subclass reports the content at that edge. onTouchEvent then
 * scrolls by half the finger travel and moves the LoadingLayout between pull and release states.
 * On release past the content height it starts refreshing and calls the listener, and the caller
 * must later call the matching complete method to scroll back.
 */
package com.rennetia.scnews.widgets.pull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetia.zhcy.R;

/**
 * Pull-to-refresh container: the header sits above the refreshable view and the footer below it;
 * scrolling this layout up or down shows them. Pulling down at the top past the header's size
 * and releasing refreshes; with pull-load enabled, pulling up at the bottom loads more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Each callback receives this view when a refresh starts, from either a touch release or
     * doPullRefreshing.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Pulled distance is the finger's distance divided by this. */
    private static final float FRICTION = 2f;
    /**
     * Length in milliseconds of every animated scroll.
     */
    private static final int SCROLL_DURATION = 150;

    private final LoadingLayout mHeader, mFooter;
    private final T mRefreshableView;
    private OnRefreshListener<T> mListener;
    private boolean mPullLoadEnabled;
    private final int mTouchSlop;
    /**
     * Y of the last handled event; each move scrolls by the change since then, not since the down.
     */
    private float mLastY;
    /**
     * mDragging is true while this layout owns the gesture. mDraggingHeader records which end is
     * being pulled and is read again on release.
     */
    private boolean mDragging, mDraggingHeader;
    /**
     * The single scroll animation; scrollToY and the start of a drag cancel it, so two animations
     * never fight over scrollY.
     */
    private ValueAnimator mAnimator;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new LoadingLayout(context, false);
        mFooter = new LoadingLayout(context, true);
        // The subclass hook runs inside this base constructor, before any subclass field
        // initialisers, so it must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader);
        addView(mRefreshableView);
        addView(mFooter);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top. */
    protected abstract boolean isReadyForPullDown();

    /** True when the refreshable view shows its bottom. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        // Sets the header's time label directly; the footer has no such label.
        mHeader.mTime.setText(label);
    }

    /**
     * Shows the header refreshing and calls onPullDownToRefresh, after delayMillis.
     */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        // Posted rather than run at once, so even a delay of 0 waits for a later pass of the main
        // loop. By then the header may have been laid out; a header height of 0 would scroll
        // nowhere.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mHeader.setState(ILoadingLayout.State.REFRESHING);
                scrollToY(-mHeader.getHeight(), smoothScroll);
                if (mListener != null) {
                    mListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        // Acts only while the header is refreshing, so a second call, or a call after a pull that
        // never armed, does nothing.
        if (mHeader.getState() == ILoadingLayout.State.REFRESHING) {
            mHeader.setState(ILoadingLayout.State.RESET);
            scrollToY(0, true);
        }
    }

    public void onPullUpRefreshComplete() {
        if (mFooter.getState() == ILoadingLayout.State.REFRESHING) {
            mFooter.setState(ILoadingLayout.State.RESET);
            scrollToY(0, true);
        }
    }

    /**
     * While either end is refreshing, onInterceptTouchEvent starts no new drag.
     */
    private boolean isRefreshing() {
        return mHeader.getState() == ILoadingLayout.State.REFRESHING
                || mFooter.getState() == ILoadingLayout.State.REFRESHING;
    }

    /** The refreshable view fills this layout; the header lies above it and the footer below. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as given in every mode, so under wrap_content this layout fills
        // all the space offered.
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Header and footer get an unspecified height so they size to their own content.
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.measure(exactWidth, free);
        mFooter.measure(exactWidth, free);
        // The refreshable view is made exactly as tall as this layout, so header and footer lie
        // wholly outside the visible area.
        mRefreshableView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        // Laid out just above the top edge, so it shows only when scrollY is negative.
        mHeader.layout(0, -mHeader.getMeasuredHeight(), width, 0);
        mRefreshableView.layout(0, 0, width, height);
        // Laid out just below the bottom edge, so it shows only when scrollY is positive.
        mFooter.layout(0, height, width, height + mFooter.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears any drag flag left from the previous one.
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                // No drag starts while either end refreshes. Moves within the touch slop are left
                // to the child, so taps and small jitters still reach it.
                if (!mDragging && !isRefreshing() && Math.abs(dy) > mTouchSlop) {
                    // Pulling down needs the content at its top; pulling up also needs
                    // setPullLoadEnabled(true). A 30px downward move with a slop of 16 at the top
                    // starts a header drag.
                    if (dy > 0 && isReadyForPullDown()) {
                        mDragging = mDraggingHeader = true;
                    } else if (dy < 0 && mPullLoadEnabled && isReadyForPullUp()) {
                        mDragging = true;
                        mDraggingHeader = false;
                    }
                    if (mDragging) {
                        // The baseline is reset so the slop distance is not added to the pull.
                        mLastY = ev.getY();
                        if (mAnimator != null) {
                            // A running scroll-back is stopped so the finger takes over from the
                            // current position.
                            mAnimator.cancel();
                        }
                    }
                }
                break;
        }
        // Once this returns true, the child gets a cancel and the rest of the gesture comes to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Claims the gesture when no child consumed the down, so the moves that follow
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // Such gestures never pass through interception, so the same slop and edge
                    // checks are run from here.
                    return onInterceptTouchEvent(ev);
                }
                // The finger movement is divided by FRICTION: a 40px pull down moves scrollY from
                // 0 to -20.
                int y = (int) (getScrollY() - (ev.getY() - mLastY) / FRICTION);
                mLastY = ev.getY();
                if (mDraggingHeader) {
                    // Clamped at 0 so a header drag never scrolls toward the footer; there is no
                    // limit on how far it pulls.
                    scrollTo(0, Math.min(0, y));
                    // The state arms once the pull exceeds the header content's height. With 60px
                    // of content, scrollY must pass -60, which takes more than 120px of finger
                    // travel.
                    mHeader.setState(-getScrollY() > mHeader.getContentSize()
                            ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
                } else {
                    scrollTo(0, Math.max(0, y));
                    mFooter.setState(getScrollY() > mFooter.getContentSize()
                            ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                // Picks the end that was being dragged in this gesture.
                LoadingLayout layout = mDraggingHeader ? mHeader : mFooter;
                if (layout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                    layout.setState(ILoadingLayout.State.REFRESHING);
                    // Stops with the whole header or footer in view while the listener works.
                    scrollToY(mDraggingHeader ? -mHeader.getHeight() : mFooter.getHeight(), true);
                    if (mListener != null) {
                        if (mDraggingHeader) {
                            mListener.onPullDownToRefresh(this);
                        } else {
                            mListener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    // A pull too short to arm scrolls back and restores the normal hint.
                    layout.setState(ILoadingLayout.State.RESET);
                    scrollToY(0, true);
                }
                return true;
        }
        // Any other action is not consumed.
        return false;
    }

    private void scrollToY(int y, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!smooth) {
            scrollTo(0, y);
            return;
        }
        // Animates from the current scroll, so an interrupted animation resumes from wherever it
        // stopped.
        mAnimator = ValueAnimator.ofInt(getScrollY(), y).setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields boxed Integer values, hence the cast.
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Header (pull_to_refresh_header) or footer (pull_to_load_footer) showing the pull state.
     */
    static class LoadingLayout extends FrameLayout implements ILoadingLayout {
        /**
         * True for the footer; it selects the footer layout ids and the footer hint texts.
         */
        private final boolean mFooter;
        private final View mContent, mProgress;
        private final ImageView mArrow;
        private final TextView mHint, mTime;
        /**
         * Starts as NONE so that the RESET set in the constructor is not skipped by setState's
         * no-change check.
         */
        private State mState = State.NONE;

        LoadingLayout(Context context, boolean footer) {
            super(context);
            mFooter = footer;
            if (footer) {
                inflate(context, R.layout.pull_to_load_footer, this);
                mContent = findViewById(R.id.pull_to_load_footer_content);
                mProgress = findViewById(R.id.pull_to_load_footer_progressbar);
                mHint = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
                // The footer layout has no arrow or time label, so these stay null; setState
                // checks mArrow before using it.
                mArrow = null;
                mTime = null;
            } else {
                inflate(context, R.layout.pull_to_refresh_header, this);
                mContent = findViewById(R.id.pull_to_refresh_header_content);
                mProgress = findViewById(R.id.pull_to_refresh_header_progressbar);
                mHint = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
                mArrow = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
                mTime = (TextView) findViewById(R.id.pull_to_refresh_header_time);
            }
            setState(State.RESET);
        }

        @Override
        public int getContentSize() {
            // The inner content's height is the pull needed to arm refreshing; if the content view
            // is not found, this frame's height is used.
            return mContent != null ? mContent.getHeight() : getHeight();
        }

        @Override
        public State getState() {
            return mState;
        }

        @Override
        public void setState(State state) {
            // A repeated state returns early, so the many moves that keep the same state do not
            // redo the views and text.
            if (mState == state) {
                return;
            }
            mState = state;
            boolean refreshing = state == State.REFRESHING;
            mProgress.setVisibility(refreshing ? VISIBLE : INVISIBLE);
            if (mArrow != null) {
                // The arrow is hidden while refreshing or when there is no more data, and turns
                // 180 degrees once releasing will refresh.
                mArrow.setVisibility(refreshing || state == State.NO_MORE_DATA ? INVISIBLE : VISIBLE);
                mArrow.setRotation(state == State.RELEASE_TO_REFRESH ? 180 : 0);
            }
            int text;
            switch (state) {
                case RELEASE_TO_REFRESH:
                    text = mFooter ? R.string.pull_to_refresh_footer_hint_ready : R.string.pull_to_refresh_header_hint_ready;
                    break;
                case REFRESHING:
                    text = mFooter ? R.string.pushmsg_center_load_more_ongoing_text : R.string.pull_to_refresh_header_hint_loading;
                    break;
                case NO_MORE_DATA:
                    text = R.string.pull_to_refresh_no_more_data;
                    break;
                // Every other state uses the normal hint, which differs between header and footer.
                default:
                    text = mFooter ? R.string.pushmsg_center_pull_up_text : R.string.pull_to_refresh_header_hint_normal;
            }
            mHint.setText(text);
        }

        @Override
        public void onPull(float scale) {
        }
    }
}
