/*
 * Shows one data plan chosen by the "id" extra and sends its order code by SMS when the order
 * button is tapped. The index parsed in setContentView selects the same position in NAMES, TEXTS
 * and ORDERS, so the three arrays must keep the same length and order. initializeViews and onClick
 * both rely on the index being set first, which BaseFragmentActivity's onCreate order provides.
 */
package com.rennetia.scnews.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.util.SendMessageGps;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;

/**
 * One data plan, picked by the "id" extra ("0".."5"); its order button sends the order text to
 * 10086.
 */
public class DingzhiliuliangTwoActivity extends BaseFragmentActivity {

	/**
	 * NAMES runs parallel to TEXTS and ORDERS: index 2 gives the 30 yuan name, its description and
	 * KTLL30.
	 */
	static final String[] NAMES = { "10元流量包", "20元流量包", "30元流量包", "50元流量包", "70元流量包", "100元流量包" };
	static final String[] TEXTS = { "每月10元，含国内流量100MB，当月有效。", "每月20元，含国内流量300MB，当月有效。",
			"每月30元，含国内流量500MB，当月有效。", "每月50元，含国内流量1GB，当月有效。",
			"每月70元，含国内流量2GB，当月有效。", "每月100元，含国内流量3GB，当月有效。" };
	static final String[] ORDERS = { "KTLL10", "KTLL20", "KTLL30", "KTLL50", "KTLL70", "KTLL100" };
	private int id;

	@Override
	protected void setContentView() {
		setContentView(R.layout.dingzhitwo);
		// The extra is parsed here, before initializeViews reads the arrays. It must be a decimal
		// string from "0" to "5"; any other value throws, either while parsing or on the array
		// access.
		id = Integer.parseInt(getIntent().getExtras().getString("id"));
	}

	@Override
	protected void initializeActionBar() {
		CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		actionBar.setActionBarListener(this);
		actionBar.setTitle(R.string.setting_liuliangdingzhi);
		actionBar.setLeftImage(R.drawable.back_icon);
	}

	@Override
	protected void initializeViews() {
		((TextView) findViewById(R.id.text1)).setText(NAMES[id]);
		((TextView) findViewById(R.id.textms1)).setText(TEXTS[id]);
		// Only the order button is wired to onClick, so onClick needs no view check.
		findViewById(R.id.twoljkt).setOnClickListener(this);
	}

	@Override
	protected void initializeData() {
	}

	@Override
	public void onClick(View v) {
		// The toast repeats the same order code that was just sent.
		SendMessageGps.sendMessage("10086", ORDERS[id]);
		Toast.makeText(this, "已发送开通短信“" + ORDERS[id] + "”到10086", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActionBarClick(View v) {
		finish();
	}
}
