/*
 * Launcher activity that hosts one content container between two sliding menus. The action bar is
 * set up first, because switchContent writes its title. That call is made from initializeViews and
 * from the menus. The SlidingMenu is stored before the first switch, because switchContent also
 * closes the menus. onRestart is passed on to whatever listener was last registered through
 * setFragmentOnRestartListener.
 */
package com.rennetia.scnews.ui;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.FragmentModel;
import com.rennetia.scnews.ui.fragment.TodayScNewsFragment;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.view.BannerViewPager;
import com.rennetia.scnews.view.DrawerView;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.scnews.widgets.slidingmenu.SlidingMenu;
import com.rennetia.zhcy.R;

/**
 * The launcher: today's news in the container, the channels on the left menu, the services and
 * account on the right one.
 */
public class HomeActivity extends BaseFragmentActivity {

	private CustomActionBar actionBar;
	private SlidingMenu sm;
	private BannerViewPager.FragmentOnRestartListener restartListener;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void initializeActionBar() {
		actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		actionBar.setActionBarListener(this);
		actionBar.setLeftImage(R.drawable.menu_icon);
		actionBar.setRightImage(R.drawable.user_container_icon);
	}

	@Override
	protected void initializeViews() {
		// The menu is created before the first switchContent, which calls sm.showContent.
		sm = new DrawerView(this).initSlidingMenu();
		switchContent(new FragmentModel(getString(R.string.nav_jinri_sc), new TodayScNewsFragment()));
	}

	@Override
	protected void initializeData() {
		MyApplication.getInst().initLocation();
		// If the package lookup fails, ApiHelper.versionName keeps whatever value it already had.
		try {
			// 设置页显示的版本号
			ApiHelper.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	/**
	 * Fragments切换显示, then back to the content.
	 */
	public void switchContent(FragmentModel model) {
		// The title is updated on every call, even when the shown fragment stays.
		actionBar.setTitle(model.mTitle);
		// 已在显示的同一实例（如再次点首页）不再replace，否则容器被清空
		if (model.mFragment != getSupportFragmentManager().findFragmentById(R.id.container)) {
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			t.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast);
			t.replace(R.id.container, model.mFragment);
			t.commit();
		}
		// This runs in both branches, so choosing the item already shown still closes the open
		// menu.
		sm.showContent();
	}

	@Override
	public void onActionBarClick(View v) {
		// The left bar icon opens the primary menu and the right one opens the secondary menu.
		if (v.getId() == R.id.ac_menu_left) {
			sm.showMenu();
		} else if (v.getId() == R.id.ac_menu_right) {
			sm.showSecondaryMenu();
		}
	}

	@Override
	public void onClick(View v) {
	}

	public void setFragmentOnRestartListener(BannerViewPager.FragmentOnRestartListener restartListener) {
		this.restartListener = restartListener;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only one listener is kept, and a later registration replaces the earlier one. With none
		// set, a restart does nothing extra.
		if (restartListener != null) {
			restartListener.onRestart();
		}
	}
}
