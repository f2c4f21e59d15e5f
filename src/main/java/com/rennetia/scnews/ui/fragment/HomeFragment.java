package com.rennetia.scnews.ui.fragment;

/**
 * 首页 of the expandable menu: one shared instance of today's news.
 */
public class HomeFragment extends TodayScNewsFragment {

    private static HomeFragment instance;

    /**
     * Same instance on every call, so switchContent skips replacing it while shown.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }
}
