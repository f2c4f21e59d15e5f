/*
 * Shows one GetNewsByIdFragment chosen by the "eid" and "title" extras, under a back-only action
 * bar. setContentView reads the extras; initializeViews wraps them in a FragmentModel and calls
 * switchContent, which sets the title and swaps the fragment into the container. A missing "title"
 * extra makes switchContent throw on the equals call.
 */
package com.rennetia.scnews.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.entiy.FragmentModel;
import com.rennetia.scnews.ui.fragment.GetNewsByIdFragment;
import com.rennetia.scnews.view.BannerViewPager;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;

public class MoreActivity extends BaseFragmentActivity {
	Context mContext;
	private FragmentManager fm;

	private CustomActionBar actionBar;
	private int eid;
	private String title;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_main);
		mContext = this;
		fm = getSupportFragmentManager();
		// Without an "eid" extra the fragment gets -1.
		eid = getIntent().getIntExtra("eid", -1);
		title = getIntent().getStringExtra("title");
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
		// Relies on eid and title having been read in setContentView.
		FragmentModel model = new FragmentModel(title, new GetNewsByIdFragment(
				eid));
		switchContent(model);
	}

	/**
	 * Fragments切换显示
	 */
	public void switchContent(FragmentModel model) {
		// The title "更多播报" is shown as "新闻小主播"; any other title is shown as given.
		if (model.mTitle.equals("更多播报")) {
			actionBar.setTitle("新闻小主播");
		} else
			actionBar.setTitle(model.mTitle);
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		// 自定义切换动画
		t.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast);
		// Replace removes whatever fragment the container held, so repeated calls leave one
		// fragment.
		t.replace(R.id.container, model.mFragment);
		// commit schedules the transaction; it is not applied at once.
		t.commit();
	}

	@Override
	public void onActionBarClick(View v) {
		// Closes the screen with finish rather than onBackPressed, unlike the other screens.
		this.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	@Override
	protected void onRestart() {

		super.onRestart();

	}

	@Override
	public void onClick(View v) {
	}

	private BannerViewPager.FragmentOnRestartListener restartListener;

	public void setFragmentOnRestartListener(
			BannerViewPager.FragmentOnRestartListener restartListener) {
		// Holds one listener; a later call replaces the earlier one.
		this.restartListener = restartListener;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
