package com.rennetia.scnews.entiy;

import com.rennetia.scnews.base.BaseFragment;

/**
 * A page of BasePagerActivity.
 */
public class PagerEntity {
    /**
     * pageName labels the page; mFragment supplies its content.
     */
    public String pageName;
    public BaseFragment mFragment;
}
