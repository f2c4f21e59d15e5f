/*
 * Lists event committee contacts, each with an area, a responsible person and a phone number,
 * under a banner header, and lets the user open the dialer for a number. initDatas builds the
 * entries from three parallel arrays before the adapter is attached, and the adapter reads the
 * shared datas list by position. onClick and initializeData are left empty.
 */
package com.rennetia.scnews.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.base.ViewHolder;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;

import java.util.ArrayList;

public class PhoneCallAcitvity extends BaseFragmentActivity {
	private CustomActionBar actionBar;
	private ListView listview;
	/**
	 * Filled once in initializeViews; the adapter reads it directly.
	 */
	private ArrayList<PhoneEntity> datas = new ArrayList<PhoneEntity>();
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.phone_call);
	}

	@Override
	protected void initializeActionBar() {
		actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		actionBar.setActionBarListener(this);
		actionBar.setTitle("会务小秘书");
		actionBar.setLeftImage(R.drawable.back_icon);

	}

	@Override
	protected void initializeViews() {
		
		listview = (ListView) findViewById(R.id.phone_call_list);
		View header = LayoutInflater.from(this).inflate(R.layout.phone_banner, null);
		// The header is added before setAdapter, which older ListView versions require.
		listview.addHeaderView(header);
		initDatas();
		listview.setAdapter(new PhoneCallListAdapter());
	}

	/**
	 * The arrays are parallel: index i of area, people and phone forms one entry. The loop is
	 * bounded by phone.length, so area and people must be at least as long (13 entries each here).
	 */
	private void initDatas() {
		String [] area = { "组委会","成都赛区组委会","眉山赛区组委会","聋人足球项目单项竞委会(成华区)","田径、硬地滚球项目单项竞委会(青羊区)","盲人柔道项目单项竞委会(双流县)",
				"田径(马拉松)、羽毛球项目单项竞委会(都江堰市)","游泳、轮椅篮球、盲人足球项目单项竞委会(高新区)","象棋项目单项竞委会(锦江区)","乒乓球项目单项竞委会(金牛区)",
				"坐式排球项目单项竞委会(温江区)","盲人门球项目单项竞委会(眉山市)","飞镖项目单项竞委会(眉山市)"};
		String [] people = { "赵甲","钱乙","孙丙","周丁","吴戊","郑己","王庚","冯辛","褚壬","卫癸","蒋子","孙丙","孙丙"};
	    String [] phone = { "13800000001","13800000002","13800000003","13800000004","13800000005","13800000006","13800000007","13800000008","13800000009","13800000010","13800000011","13800000003","13800000003"};
	    
	    
	    for (int i = 0; i < phone.length; i++) {
			PhoneEntity entity = new PhoneEntity();
			entity.phoneArea = area [i];
			entity.phoneName = people [i];
			entity.phoneNum = phone [i];
			datas.add(entity);
		}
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

	public class PhoneCallListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled: a view is inflated only when none is passed in, and every field
			// plus the click listener is rebound each time so a reused row never keeps an old
			// number.
			if (convertView == null) {
				convertView = LayoutInflater.from(PhoneCallAcitvity.this).inflate(R.layout.phone_call_items, null);
			}
			TextView phoneNum = ViewHolder.get(convertView, R.id.phone_num);
			ImageView goPhone = ViewHolder.get(convertView, R.id.go_phone);
			TextView phoneName = ViewHolder.get(convertView, R.id.phone_name);
			TextView phonePeople = ViewHolder.get(convertView, R.id.phone_people);
			final PhoneEntity entity = datas.get(position);
			
			phoneNum.setText(entity.phoneNum);
			// phone_name shows the area and phone_people the person's name.
			phoneName.setText(entity.phoneArea);
			phonePeople.setText(entity.phoneName);
			
			goPhone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String phoneno = entity.phoneNum;
					// A null or blank number shows a toast instead; ACTION_DIAL only opens the
					// dialer with the number filled in and places no call itself.
					if (null != phoneno && !"".equals(phoneno.trim())) {
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneno)); 
						startActivity(intent);
					} else {
						Toast.makeText(PhoneCallAcitvity.this, "没有电话号码可以拨打", Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Plain holder for one row; initDatas sets its fields directly.
	 */
	class PhoneEntity {
		String phoneNum; //电话号码
		String phoneArea;//地区
		String phoneName; //负责人
	}
}
