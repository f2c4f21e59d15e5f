package com.rennetia.scnews.widgets.pull;

/**
 * 加载视图布局需要实现的接口
 */

public interface ILoadingLayout {

    /**
     * Returns the size of the loading content, used to measure how far the user has pulled.
     */
    public int getContentSize();

    public void setState(State state);

    public State getState();

    /**
     * The scale gives how far the pull has gone relative to the content size.
     */
    public void onPull(float scale);

    public enum State {
        /**
         * Initial state
         */
        NONE,
        /**
         * When the UI is in a state which means that user is not interacting with the Pull-to-Refresh function.
         */
        RESET,

        /**
         * When the UI is currently overscrolling
         */
        PULL_TO_REFRESH,

        /**
         * When the UI is intermediate state betweens PULL_TO_REFRESH state or REFRESHING states.
         */
        RELEASE_TO_REFRESH,

        /**
         * When the UI is currently being refreshed, aka the Refresh Handler is currently executing.
         */
        REFRESHING,
        @Deprecated
        LOADING,

        /**
         * 当没有更多的数据的时候设置为改状态
         */
        NO_MORE_DATA;
    }
}
