/*
 * Shows one promotion of the data-plan pager, chosen by the "type" extra, as a name, a picture and
 * a description. setContentView parses the index before initializeViews uses it on the three
 * parallel arrays. No view is wired to onClick, so only the action bar's back button acts.
 */
package com.rennetia.scnews.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;

/**
 * One promotion of the data-plan pager, picked by the "type" extra ("0" or "1").
 */
public class GpsViewPageActivity extends BaseFragmentActivity {

	/**
	 * Index 0 or 1 picks matching entries in NAMES, TEXTS and PICS.
	 */
	static final String[] NAMES = { "流量半年包", "夜间流量包" };
	static final String[] TEXTS = { "一次开通，半年内每月赠送国内流量200MB。", "每晚23点至次日7点，国内流量不限量使用。" };
	static final int[] PICS = { R.drawable.gpsvpone, R.drawable.gpsvptwo };
	private int type;

	@Override
	protected void setContentView() {
		setContentView(R.layout.gpsciewpager);
		// The extra must be "0" or "1"; anything else throws here or on the array access.
		type = Integer.parseInt(getIntent().getExtras().getString("type"));
	}

	@Override
	protected void initializeActionBar() {
		CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		actionBar.setActionBarListener(this);
		actionBar.setTitle(R.string.setting_liuliangdingzhi);
		actionBar.setLeftImage(R.drawable.back_icon);
	}

	/**
	 * The name, picture and text all come from the same type index.
	 */
	@Override
	protected void initializeViews() {
		((TextView) findViewById(R.id.gpsname)).setText(NAMES[type]);
		((ImageView) findViewById(R.id.gpspic)).setImageResource(PICS[type]);
		((TextView) findViewById(R.id.gpscontent)).setText(TEXTS[type]);
	}

	@Override
	protected void initializeData() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onActionBarClick(View v) {
		finish();
	}
}
