/*
 * Lets the user pick one of four font sizes, stored through PreHelper as 0 to 3. Each size row has
 * a check image, and changeStatus keeps exactly one of them visible by hiding the rest in mViews.
 * initializeViews builds mViews before setFontsize marks the stored size; each tap then updates
 * the check mark and the stored value together.
 */
package com.rennetia.scnews.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.util.PreHelper;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 字体大小
 */
public class SettingFontSizeActivity extends BaseFragmentActivity {
	private CustomActionBar actionBar;
	/**
	 * Check images in the same order as the stored sizes 0 to 3.
	 */
	private ImageView smileStatus,mideStatus,bigStatus,xbigStatus;

	private View[] mViews;

	Context mcContext;

	@Override
	protected void setContentView() {
		setContentView(R.layout.setting_font_size_layout);
		mcContext = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("字体设置");
		MobclickAgent.onPause(mcContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("字体设置");
		MobclickAgent.onResume(mcContext);
	}
	
	@Override
	protected void initializeActionBar() {
		actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		actionBar.setActionBarListener(this);
		actionBar.setTitle("字体设置");
		actionBar.setLeftImage(R.drawable.back_icon);
	}

	@Override
	protected void initializeViews() {
		findViewById(R.id.fontSmile).setOnClickListener(this);
		findViewById(R.id.fontMide).setOnClickListener(this);
		findViewById(R.id.fontBig).setOnClickListener(this);
		findViewById(R.id.fontXbig).setOnClickListener(this);
		smileStatus = (ImageView) findViewById(R.id.smile_select_status);
		mideStatus = (ImageView) findViewById(R.id.mide_select_status);
		bigStatus = (ImageView) findViewById(R.id.big_select_status);
		xbigStatus = (ImageView) findViewById(R.id.xbig_select_status);
		// mViews must exist before setFontsize runs, because changeStatus hides the other images
		// through it.
		mViews = new View[] { smileStatus, mideStatus, bigStatus, xbigStatus };
		setFontsize();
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
		switch (v.getId()) {
		case R.id.fontSmile:
			changeStatus(smileStatus);
			// The value saved here is what setFontsize maps back, e.g. tapping the big row stores
			// 2 and reopening shows bigStatus.
			PreHelper.getIns().setFontSize(0);
			break;
		case R.id.fontMide:
			changeStatus(mideStatus);
			PreHelper.getIns().setFontSize(1);
			break;
		case R.id.fontBig:
			changeStatus(bigStatus);
			PreHelper.getIns().setFontSize(2);
			break;

		case R.id.fontXbig:
			changeStatus(xbigStatus);
			PreHelper.getIns().setFontSize(3);
			break;

		default:
			break;
		}
	}
	
	private void setFontsize(){
		int size =PreHelper.getIns().getFontSize();
		// A stored value outside 0 to 3 matches no branch, so the check images keep the visibility
		// set in the layout.
		if(size == 0){
			changeStatus(smileStatus);
		}else if(size == 1){
			changeStatus(mideStatus);
		}else if(size == 2){
			changeStatus(bigStatus);
		}else if(size == 3){
			changeStatus(xbigStatus);
		}
	}

	/**
	 * 更新选中状态
	 */
	private void changeStatus(View v) {
		// Compares by reference and hides every other image, then shows v; a view outside mViews
		// would leave all four hidden and only v shown.
		if (mViews != null && mViews.length > 0) {
			for (View view : mViews) {
				if (view != v) {
					view.setVisibility(View.GONE);
				}
			}
		}
		v.setVisibility(View.VISIBLE);
	}


}
