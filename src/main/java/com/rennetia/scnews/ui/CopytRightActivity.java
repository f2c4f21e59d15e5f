/*
 * Shows a static about screen whose action-bar back button closes it, reports its page start and
 * end to analytics on resume and pause, and opens a web page in whatever app handles it when a
 * view with this activity as its click listener is tapped.
 */
package com.rennetia.scnews.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

public class CopytRightActivity extends BaseFragmentActivity {

    Context mcContext;

    @Override
    protected void setContentView() {
        setContentView(R.layout.copy_right_layout);
        mcContext = this;
    }

    private CustomActionBar actionBar;

    @Override
    protected void initializeActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.actionBar);
        actionBar.setActionBarListener(this);
        actionBar.setLeftImage(R.drawable.back_icon);
    }

    @Override
    protected void initializeViews() {

    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart here and to onPageEnd in onPause, so that
        // both calls refer to the same page.
        MobclickAgent.onPageStart("关于我们");
        MobclickAgent.onResume(mcContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关于我们");
        MobclickAgent.onPause(mcContext);
    }

    @Override
    public void onActionBarClick(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The implicit view action lets the system pick any installed app that can open the
        // address.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://www.studio.example"));
        // The flags clear the browser task it starts, so the page opens fresh and does not resume
        // an earlier browsing session; the clear-task flag works only with the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
