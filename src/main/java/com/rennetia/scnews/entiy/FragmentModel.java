package com.rennetia.scnews.entiy;

import com.rennetia.scnews.base.BaseFragment;

/**
 * A content fragment with the title shown above it.
 */
public class FragmentModel {
    public String mTitle;
    public BaseFragment mFragment;

    /**
     * HomeActivity.switchContent shows mTitle in the action bar and mFragment in the container.
     */
    public FragmentModel(String title, BaseFragment fragment) {
        mTitle = title;
        mFragment = fragment;
    }
}
