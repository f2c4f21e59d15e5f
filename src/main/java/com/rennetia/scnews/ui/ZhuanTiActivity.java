/*
 * Hosts one ReDianZhuanTiFragment under the custom action bar: initializeViews wraps it with the
 * title "专题" in a FragmentModel, and switchContent puts that title on the bar and swaps the
 * fragment into the container. A listener set through setFragmentOnRestartListener is called from
 * onRestart when the activity returns from being stopped; the back icon only finishes.
 */
package com.rennetia.scnews.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.entiy.FragmentModel;
import com.rennetia.scnews.ui.fragment.ReDianZhuanTiFragment;
import com.rennetia.scnews.view.BannerViewPager;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;

public class ZhuanTiActivity extends BaseFragmentActivity {

    private CustomActionBar actionBar;

    private int eid;

    private String title;

    Context mContext;

    private FragmentManager fm;

    private BannerViewPager.FragmentOnRestartListener restartListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
        mContext = this;
        fm = getSupportFragmentManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initializeActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.actionBar);
        actionBar.setActionBarListener(this);
        actionBar.setLeftImage(R.drawable.back_icon);
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void initializeViews() {
        FragmentModel model = new FragmentModel("专题", new ReDianZhuanTiFragment());
        switchContent(model);
    }

    public void switchContent(FragmentModel model) {
        actionBar.setTitle(model.mTitle);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast);
        // replace removes whatever fragments the container holds before adding this one, and the
        // transaction is not put on the back stack, so Back leaves the activity instead of undoing
        // the swap.
        t.replace(R.id.container, model.mFragment);
        t.commit();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActionBarClick(View v) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity returns after being stopped, never on its first
        // start, and the listener may be unset.
        if (restartListener != null) {
            restartListener.onRestart();
        }
    }



    /**
     * Holds a single listener: a later call replaces the earlier one and null removes it.
     */
    public void setFragmentOnRestartListener(BannerViewPager.FragmentOnRestartListener restartListener) {
        this.restartListener = restartListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
