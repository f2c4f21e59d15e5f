/*
 * Shows two swipeable data-plan pages with a "1/2" or "2/2" indicator, and opens
 * DingzhiliuliangTwoActivity from six plan buttons or GpsViewPageActivity from a tap on either
 * page. A usage button sends the text "HF" to 10086 through SendMessageGps. initializeViews must
 * assign the inflater before intlist fills lists, and lists must be filled before the adapter is
 * built. sendMessage, ReceiverDemo1 and getSmsInfos add SMS sending with sent-status feedback,
 * reading of incoming texts, and an inbox lookup. ApiHelper.gps, set true in setContentView, gates
 * the sent-status toast.
 */
package com.rennetia.scnews.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.entiy.SmsInfo;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.SendMessageGps;
import com.rennetia.scnews.view.LoadingDialog;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DingZhiliuliangActivity extends BaseFragmentActivity
		implements ViewPager.OnPageChangeListener {
	private CustomActionBar actionBar;
	/**
	 * Page views, shared by reference with vpAdapter, so an index here is the pager position;
	 * intlist adds exactly two.
	 */
	private List<View> lists = new ArrayList<View>();
	LoadingDialog loadingDialog;
	LayoutInflater inflater;
	private ViewPager banner;
	vpAdapter adapter;
	private TextView page;
	String smsnumber, smscontent;
	Context mContext;
	public boolean benyue = true;

	@Override
	protected void setContentView() {
		setContentView(R.layout.dingzhiliuliang);
		// sendMessage's sent receiver only dismisses the dialog and shows its toast while this
		// flag is true.
		ApiHelper.gps = true;
		// Assigned here so the MobclickAgent calls in onResume and onPause receive this activity.
		mContext = this;
	}

	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so each visit is timed under the same page name.
		MobclickAgent.onPageStart("流量套餐"); // 统计页面
		MobclickAgent.onResume(mContext); // 统计时长
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("流量套餐");
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void initializeActionBar() {
		actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		actionBar.setActionBarListener(this);
		actionBar.setTitle(R.string.setting_liuliangdingzhi);
		actionBar.setLeftImage(R.drawable.back_icon);
	}

	@Override
	protected void initializeViews() {
		/* 初始化loadingDialog */
		loadingDialog = new LoadingDialog(this);
		/* 加载布局 */
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Needs the inflater assigned just above, since intlist calls inflater.inflate.
		intlist();
		/* 初始化viewpage */
		banner = (ViewPager) findViewById(R.id.liuliangviewpager);
		page = (TextView) findViewById(R.id.page);
		adapter = new vpAdapter(lists);
		banner.setAdapter(adapter);
		banner.setOnPageChangeListener(this);
		banner.setCurrentItem(0);
		// Set directly to match page 0 at start; afterwards onPageSelected keeps the indicator in
		// step.
		page.setText("1/2");
		/* 初始化点击事件 */
		findViewById(R.id.benyueuseqk).setOnClickListener(this);
		findViewById(R.id.ktll1).setOnClickListener(this);
		findViewById(R.id.ktll2).setOnClickListener(this);
		findViewById(R.id.ktll3).setOnClickListener(this);
		findViewById(R.id.ktll4).setOnClickListener(this);
		findViewById(R.id.ktll5).setOnClickListener(this);
		findViewById(R.id.ktll6).setOnClickListener(this);

	}

	/**
	 * Creates the dialog lazily if it is still null, so this can be called before initializeViews.
	 */
	public void showDialog(String txt) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(DingZhiliuliangActivity.this);

		}
		loadingDialog.setText(txt);
		loadingDialog.show();
	}

	/**
	 * Creates a dialog if none exists just so dismiss has an object, so this never fails on null.
	 */
	public void disDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(DingZhiliuliangActivity.this);

		}
		loadingDialog.dismiss();
	}

	private void intlist() {
		// Inflated without a parent; the pager attaches each view in instantiateItem.
		lists.add(inflater.inflate(R.layout.viewpagerdingzhi, null));
		lists.add(inflater.inflate(R.layout.viewpagerdingzhitwo, null));
	}

	@Override
	protected void initializeData() {
	}

	@Override
	public void onActionBarClick(View v) {
		onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// One intent and bundle are built per click, but only a matched case starts it. Plan
		// buttons map in order, e.g. ktll1 gives id "0" and ktll6 gives id "5".
		Intent intent = new Intent(DingZhiliuliangActivity.this,
				DingzhiliuliangTwoActivity.class);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ktll1:
			bundle.putString("id", "0");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ktll2:
			bundle.putString("id", "1");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ktll3:
			bundle.putString("id", "2");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ktll4:
			bundle.putString("id", "3");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ktll5:
			bundle.putString("id", "4");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ktll6:
			bundle.putString("id", "5");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.benyueuseqk:
			Toast.makeText(DingZhiliuliangActivity.this,
					"流量使用情况将以短信\n的方式发送到你的手机", Toast.LENGTH_SHORT)
					.show();
			// Uses SendMessageGps instead of this class's sendMessage, so no loading dialog is
			// shown; the toast appears before the send.
			SendMessageGps.sendMessage("10086", "HF");
			break;

		}
	}

	/**
	 * Serves prebuilt views that are never recreated: instantiateItem adds the stored view and
	 * returns it as the page key, and isViewFromObject matches that key by identity.
	 */
	class vpAdapter extends PagerAdapter {

		List<View> list;

		vpAdapter(List<View> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Removes the view from the pager but keeps it in the list, so it can be added again
		 * later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(list.get(position), 0);
			View pageView = list.get(position);
			// A fresh listener replaces the old one on each instantiation. It passes the position
			// as text, e.g. page 1 gives type "1".
			pageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DingZhiliuliangActivity.this,
							GpsViewPageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", position + "");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			return list.get(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only two pages exist, so any other position leaves the text unchanged.
		switch (position) {
		case 0:
			page.setText("1/2");
			break;
		case 1:
			page.setText("2/2");
			break;
		}

	}

	/**
	 * Shows the loading dialog, registers receivers for the sent and delivered broadcasts, then
	 * sends. Registering before sendTextMessage ensures the sent broadcast has a listener.
	 */
	public void sendMessage(String phonumber, String content) {
		showDialog("查询中。。。");
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);

		PendingIntent sentPI = PendingIntent.getBroadcast(
				DingZhiliuliangActivity.this, 0, sentIntent, 0);
		// register the Broadcast Receivers
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				// Only RESULT_OK acts; any other result code falls to default and does nothing.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					if (ApiHelper.gps) {
						disDialog();
						Toast.makeText(DingZhiliuliangActivity.this,
								"流量使用情况将以短信\n的方式发送到你的手机",
								Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					break;
				}
			}
		}, new IntentFilter(SENT_SMS_ACTION));

		String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

		Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);

		PendingIntent deliverPI = PendingIntent.getBroadcast(
				DingZhiliuliangActivity.this, 0, deliverIntent, 0);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
			}
		}, new IntentFilter(DELIVERED_SMS_ACTION));

		SmsManager smsManager = SmsManager.getDefault();

		// A null service-center address uses the default. sentPI and deliverPI fire the SENT and
		// DELIVERED receivers registered above.
		smsManager.sendTextMessage(phonumber, null, content, sentPI,
				deliverPI);
	}

	/**
	 * Reacts only to the SMS_RECEIVED action. It decodes each PDU into an SmsMessage and appends
	 * every sender and body in arrival order, so two parts of one text repeat the sender twice.
	 */
	public class ReceiverDemo1 extends BroadcastReceiver {

		public static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION)) {
				StringBuffer SMSAddress = new StringBuffer();
				StringBuffer SMSContent = new StringBuffer();
				Bundle bundle = intent.getExtras();

				if (bundle != null) {
					// Holds one byte array per message part; the messages array is sized to match.
					Object[] pdusObjects = (Object[]) bundle.get("pdus");
					SmsMessage[] messages = new SmsMessage[pdusObjects.length];
					for (int i = 0; i < pdusObjects.length; i++) {
						messages[i] = SmsMessage
								.createFromPdu((byte[]) pdusObjects[i]);
					}

					for (SmsMessage message : messages) {

						SMSAddress.append(message.getDisplayOriginatingAddress());
						SMSContent.append(message.getDisplayMessageBody());

					}

					
				}
			}
		}
	}

	/**
	 * Reads the inbox newest first but examines only the first row, because the test is an if, not
	 * a loop. The result therefore has at most one entry, and only when the newest message's
	 * address is exactly "10086". An empty inbox gives an empty list.
	 */
	public static List<SmsInfo> getSmsInfos(Context context) {
		Uri uri = Uri.parse("content://sms/inbox");
		ContentResolver cr = context.getContentResolver();
		List<SmsInfo> smsinfos = new ArrayList<SmsInfo>();
		Cursor cursor = cr.query(uri, new String[] { "_id", "address", "body",
				"date", "type" }, null, null, "date desc");
		if (cursor.moveToNext()) {
			SmsInfo info = new SmsInfo();
			String address = cursor.getString(cursor
					.getColumnIndex("address"));
			String body = cursor.getString(cursor.getColumnIndex("body"));

			if (address.equals("10086")) {
				info.setAddress(address);
				info.setBody(body);
				smsinfos.add(info);
			}
			
		}
		// The cursor is closed on both paths, whether or not the newest message matched.
		cursor.close();
		return smsinfos;
	}

}
