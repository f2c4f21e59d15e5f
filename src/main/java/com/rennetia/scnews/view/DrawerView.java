/*
 * Builds a sliding drawer with a menu on both sides of an activity and routes menu picks to
 * fragments or activities. The left side has fixed news radio buttons and a channel list loaded
 * from the server. The right side has a login header, a service list loaded from the server, and
 * buttons that open other screens. initSlidingMenu must run first: it creates the menu, finds its
 * views, starts both list requests, fills the header and wires the click listeners. Content picks
 * set the static ApiHelper.newstype, wrap a new fragment in a FragmentModel and pass it to
 * HomeActivity.switchContent. The header views are static, so update() can refresh them without an
 * instance.
 */
package com.rennetia.scnews.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennetia.scnews.base.Menu_LeftAdapter;
import com.rennetia.scnews.base.Menu_rightAdapter;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.FragmentModel;
import com.rennetia.scnews.entiy.LeftEntity;
import com.rennetia.scnews.entiy.User;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.ui.AdviceFeedbackActivity;
import com.rennetia.scnews.ui.CopytRightActivity;
import com.rennetia.scnews.ui.DingZhiliuliangActivity;
import com.rennetia.scnews.ui.HomeActivity;
import com.rennetia.scnews.ui.LoginActivity;
import com.rennetia.scnews.ui.Menu_right_Activity;
import com.rennetia.scnews.ui.SettingActivity;
import com.rennetia.scnews.ui.fragment.ChengShiFragment;
import com.rennetia.scnews.ui.fragment.HuoDongFragment;
import com.rennetia.scnews.ui.fragment.KanTianXiaFragment;
import com.rennetia.scnews.ui.fragment.Menu_left_Fragment;
import com.rennetia.scnews.ui.fragment.Menu_left_Web_Fragment;
import com.rennetia.scnews.ui.fragment.MinShengWenZhengFragment;
import com.rennetia.scnews.ui.fragment.QuDuFragment;
import com.rennetia.scnews.ui.fragment.ReDianZhuanTiFragment;
import com.rennetia.scnews.ui.fragment.ScZhengwuFragment;
import com.rennetia.scnews.ui.fragment.ShengHuoZiXunFragment;
import com.rennetia.scnews.ui.fragment.TodayScNewsFragment;
import com.rennetia.scnews.ui.funServiceActivity;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.widgets.slidingmenu.SlidingMenu;
import com.rennetia.zhcy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Acts as the listener for the left radio group, the drawer buttons and the left channel list, so
 * one instance handles all of them through view ids.
 */
public class DrawerView implements RadioGroup.OnCheckedChangeListener,
		OnClickListener, OnItemClickListener {
	/**
	 * Static so that update() can reach them; they hold the views of the drawer that
	 * initSlidingMenu set up most recently.
	 */
	static RoundImageView pic;
	static TextView name;
	static Button denglu;
	RadioButton leftsc;
	RadioButton leftdy;
	RadioButton leftcs;
	RadioButton leftzt;
	RadioButton lefttx;
	RadioButton leftsh;
	RadioButton leftqd;
	RadioButton lefthd;
	LinearLayout rdl;
	LinearLayout rgy;
	LinearLayout rsz;
	LinearLayout rll;
	LinearLayout ryj;
	static View tou;
	static LinearLayout toubuju;
	Button rightdl;
	Button rightfeed;
	Button rightset;
	Button rightabout;
	Button rightll;
	private Activity mActivity;
	private ListView menu_left;
	private ListView menu_right;
	private SlidingMenu sm;
	Menu_rightAdapter rightAdapter;
	Menu_LeftAdapter leftadapter;
	/**
	 * Left channels and right service entries; each starts empty and is replaced by the parsed
	 * response list, so it must match what the matching adapter shows.
	 */
	ArrayList<LeftEntity> arrayList, arrayListr;
    static LinearLayout dlan;

	public interface DrawerViewListener {
		public void drawerClick(View v);
	}

	/**
	 * Only stores the host activity; no view exists until initSlidingMenu runs.
	 */
	public DrawerView(Activity context) {
		mActivity = context;
	}

	/**
	 * Must be called once before update() or any listener is used; returns the configured menu for
	 * the caller to keep.
	 */
	public SlidingMenu initSlidingMenu() {
		arrayList = new ArrayList<LeftEntity>();
		arrayListr = new ArrayList<LeftEntity>();
		sm = new SlidingMenu(mActivity);

		// LEFT_RIGHT enables both setMenu and setSecondaryMenu below.
		sm.setMode(SlidingMenu.LEFT_RIGHT);

		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.attachToActivity(mActivity, SlidingMenu.SLIDING_WINDOW);
		sm.setMenu(R.layout.left_drawer_fragment);
		sm.setSecondaryMenu(R.layout.profile_drawer_right);

		rightAdapter = new Menu_rightAdapter(mActivity);
		leftadapter = new Menu_LeftAdapter(mActivity);
		// These lookups depend on the two layouts set just above, so that order must be kept.
		menu_left = (ListView) sm.findViewById(R.id.menu_left);
		menu_right = (ListView) sm.findViewById(R.id.right_menu);
		menu_right.setAdapter(rightAdapter);
		menu_left.setAdapter(leftadapter);
		menu_left.setOnItemClickListener(this);
		menu_right.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type 0 opens funServiceActivity and type 1 opens Menu_right_Activity; any other
				// type does nothing. The type comes from arrayListr, but the entry comes from the
				// adapter, so both must hold the same list.
				if (arrayListr.get(position).type == 0) {
					// The entry goes through a static field rather than the Intent, so it must be
					// set before startActivity.
					funServiceActivity.menuEntry = (LeftEntity) parent
							.getAdapter().getItem(position);
					mActivity.startActivity(new Intent(mActivity,
							funServiceActivity.class));
				} else if (arrayListr.get(position).type == 1) {
					Menu_right_Activity.menuEntry = (LeftEntity) parent
							.getAdapter().getItem(position);
					mActivity.startActivity(new Intent(mActivity,
							Menu_right_Activity.class));
				}
			}
		});
		// Both requests only start here; results arrive later in callbacks that replace the lists
		// and refresh the adapters.
		getdata();
		getdataright();
		pic = (RoundImageView) sm.findViewById(R.id.picuser);
		name = (TextView) sm.findViewById(R.id.nameuser);
		denglu = (Button) sm.findViewById(R.id.login_reg);
		leftsc = (RadioButton) sm.findViewById(R.id.nav_today_sc_news);
		leftdy = (RadioButton) sm.findViewById(R.id.nav_sc_zhengwu);
		leftcs = (RadioButton) sm.findViewById(R.id.nav_city_news);
		leftzt = (RadioButton) sm.findViewById(R.id.nav_hot_project);
		lefttx = (RadioButton) sm.findViewById(R.id.nav_look_world);
		leftsh = (RadioButton) sm.findViewById(R.id.nav_Life_information);
		leftqd = (RadioButton) sm.findViewById(R.id.nav_like_read);
		lefthd = (RadioButton) sm.findViewById(R.id.nav_activity);
		tou = sm.findViewById(R.id.touuser);
		 toubuju = (LinearLayout) sm.findViewById(R.id.denglubuju);
		// Logged in shows the avatar and name and hides the login button; logged out shows the
		// launcher icon, clears the name and shows the button. In both cases toubuju is visible
		// and tou is gone, the same as in update().
		User user = MyApplication.getInst().getCurrentUser();
		if (user != null) {
			toubuju.setVisibility(View.VISIBLE);
			tou.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(user.avatar, pic);
			name.setVisibility(View.VISIBLE);
			name.setText(user.username);
			denglu.setVisibility(View.GONE);
		} else {
			toubuju.setVisibility(View.VISIBLE);
			tou.setVisibility(View.GONE);
			pic.setImageResource(R.drawable.ic_launcher);
			name.setVisibility(View.GONE);
			name.setText("");
			denglu.setVisibility(View.VISIBLE);
		}

		sm.setSecondaryShadowDrawable(R.drawable.shadowright);
		// Tapping the avatar opens LoginActivity whether or not a user is logged in.
		pic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent loginIntent = new Intent(mActivity, LoginActivity.class);
				if (loginIntent != null)
					mActivity.startActivity(loginIntent);

			}
		});
		// initView looks views up in sm, so it must follow the menu setup.
		initView();
		return sm;
	}

	/**
	 * Fetches the right-hand service list through ApiHelper.RightPinDao, tagged with this class
	 * name.
	 */
	private void getdataright() {

		ApiHelper.RightPinDao(getClass().getName(),
				new RequestCompleteListener<String>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley leaves networkResponse null when no HTTP reply came back, for
						// example on a timeout, so the status code is shown only when one exists.
						if (error.networkResponse != null) {
							T.showShort(mActivity,
									"请求错误,请稍后重试.错误代码:"
											+ error.networkResponse.statusCode);
						} else {
							T.showShort(mActivity, "请求错误,请稍后重试.");
						}

					}

					@Override
					public void onResponse(String response) {
						// A response that fails this check is dropped with no message, and the
						// previous list stays.
						if (TextUtil.isValidate(response)) {

							LeftEntity.BaseLeftEntity services = JsonUtils
									.parseJson(LeftEntity.BaseLeftEntity.class,
											response);
							// A null parse result only logs, so the adapter keeps its old data.
							if (services != null) {
								arrayListr = services.data;

								rightAdapter.setData(arrayListr);
								rightAdapter.notifyDataSetChanged();
							} else {
								L.i("parse error");
							}
						}
					}

				});

	}

	/**
	 * Fetches the left channel list through ApiHelper.LeftPinDao; errors are shown the same way as
	 * for the right list.
	 */
	private void getdata() {
		ApiHelper.LeftPinDao(getClass().getName(),
				new RequestCompleteListener<String>() {
					@Override
					public void onResponse(String response) {
						if (TextUtil.isValidate(response)) {

							LeftEntity.BaseLeftEntity channels = JsonUtils
									.parseJson(LeftEntity.BaseLeftEntity.class,
											response);
							if (channels != null) {
								arrayList = channels.data;

								// The first argument gets the clicked position in onItemClick, so
								// -1 here marks no row in the fresh list.
								leftadapter.setData(-1, arrayList);
								leftadapter.notifyDataSetChanged();
							} else {
								L.i("parse error");
							}
						}

					}

					@Override
					public void onErrorResponse(VolleyError error) {
						if (error.networkResponse != null) {
							T.showShort(mActivity,
									"请求错误,请稍后重试.错误代码:"
											+ error.networkResponse.statusCode);
						} else {
							T.showShort(mActivity, "请求错误,请稍后重试.");
						}

					}

				});
	}

	/**
	 * Redraws the header from the current user, with the same branches as initSlidingMenu. It
	 * reads the static views, so calling it before initSlidingMenu has run throws a
	 * NullPointerException.
	 */
	public static void update() {
		User user = MyApplication.getInst().getCurrentUser();
		if (user != null) {
			toubuju.setVisibility(View.VISIBLE);
			tou.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(user.avatar, pic);
			name.setVisibility(View.VISIBLE);
			name.setText(user.username);
			denglu.setVisibility(View.GONE);
		} else {
			toubuju.setVisibility(View.VISIBLE);
			tou.setVisibility(View.GONE);
			pic.setImageResource(R.drawable.ic_launcher);
			name.setVisibility(View.GONE);
			name.setText("");
			denglu.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Wires the radio group and the drawer buttons to this instance, so onCheckedChanged and
	 * onClick get their events.
	 */
	private void initView() {
		RadioGroup radioGroup = (RadioGroup) sm
				.findViewById(R.id.nav_radiogroup);
		radioGroup.setOnCheckedChangeListener(this);

		rightabout = (Button) sm.findViewById(R.id.copyright);// 关于
		rightdl = (Button) sm.findViewById(R.id.login_reg);// 登录
		rightfeed = (Button) sm.findViewById(R.id.advice_feedback);// 建议
		rightset = (Button) sm.findViewById(R.id.software_setting);// 设置
		rll = (LinearLayout) sm.findViewById(R.id.dingzhiliuliang1);// 流量
		sm.findViewById(R.id.login_reg).setOnClickListener(this);
		sm.findViewById(R.id.advice_feedback).setOnClickListener(this);
		sm.findViewById(R.id.software_setting).setOnClickListener(this);
		sm.findViewById(R.id.recommended_application).setOnClickListener(this);
		sm.findViewById(R.id.copyright).setOnClickListener(this);
		sm.findViewById(R.id.dingzhiliuliang1).setOnClickListener(this);
		// Hidden, so its onClick case cannot be reached by tapping while it stays gone, even
		// though the listener is set.
		sm.findViewById(R.id.funservice).setVisibility(View.GONE);

		sm.findViewById(R.id.funservice).setOnClickListener(this);

	}

	/**
	 * Resolves a string resource through the host activity, used for fragment titles.
	 */
	private String getTitle(int id) {
		return mActivity.getString(id);
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentModel model = null;
		switch (checkedId) {
		case R.id.nav_today_sc_news:// 资讯类的type为0；（新闻类，文政类，看天下，生活，读读）
			ApiHelper.newstype = 0;
			leftadapter.setData(-1, arrayList);
			leftadapter.notifyDataSetChanged();
			model = new FragmentModel(getTitle(R.string.nav_jinri_sc),
					new TodayScNewsFragment());
			break;
		case R.id.nav_sc_zhengwu:// 资讯类的type为0；（新闻类，文政类，看天下，生活，读读）
			ApiHelper.newstype = 0;
			leftadapter.setData(-1, arrayList);
			leftadapter.notifyDataSetChanged();
			model = new FragmentModel(getTitle(R.string.nav_sc_zhengwu),
					new ScZhengwuFragment());
			break;
		case R.id.nav_city_news:// 资讯类的type为0；（新闻类，文政类，看天下，生活，读读）
			ApiHelper.newstype = 0;
			leftadapter.setData(-1, arrayList);
			leftadapter.notifyDataSetChanged();
			model = new FragmentModel(getTitle(R.string.nav_chengshi),
					new ChengShiFragment());
			break;
		case R.id.nav_hot_project:// 资讯类的type为0；（新闻类，文政类，看天下，生活，读读）
			ApiHelper.newstype = 0;
			leftadapter.setData(-1, arrayList);
			leftadapter.notifyDataSetChanged();
			model = new FragmentModel(getTitle(R.string.nav_redian_zhuanti),
					new ReDianZhuanTiFragment());
			break;
		case R.id.nav_people_wenzheng:// 资讯类的type为0；（新闻类，文政类，看天下，生活，读读）
			ApiHelper.newstype = 0;
			leftadapter.setData(-1, arrayList);
			leftadapter.notifyDataSetChanged();
			model = new FragmentModel(getTitle(R.string.nav_minsheng_wenzheng),
					new MinShengWenZhengFragment());
			break;
		case R.id.nav_look_world:// 资讯类的type为0；（新闻类，文政类，看天下，生活，读读）
			ApiHelper.newstype = 0;
			leftadapter.setData(-1, arrayList);
			leftadapter.notifyDataSetChanged();
			model = new FragmentModel(getTitle(R.string.nav_kan_tianxia),
					new KanTianXiaFragment());
			break;
		case R.id.nav_Life_information:// 资讯类的type为0；（新闻类，文政类，看天下，生活，读读
			ApiHelper.newstype = 0;
			leftadapter.setData(-1, arrayList);
			leftadapter.notifyDataSetChanged();
			model = new FragmentModel(getTitle(R.string.nav_shenghuo_zixun),
					new ShengHuoZiXunFragment());
			break;
		case R.id.nav_like_read:// 资讯类的type为0；（新闻类，文政类，看天下，生活，读读）
			ApiHelper.newstype = 0;
			leftadapter.setData(-1, arrayList);
			leftadapter.notifyDataSetChanged();
			model = new FragmentModel(getTitle(R.string.nav_qu_du),
					new QuDuFragment());
			break;


		case R.id.nav_activity:// 资讯类的type为0；（新闻类，文政类，看天下，生活，读读）
			ApiHelper.newstype = 0;
			leftadapter.setData(-1, arrayList);
			leftadapter.notifyDataSetChanged();
			model = new FragmentModel(getTitle(R.string.nav_huodong),
					new HuoDongFragment());
			break;

		default:
			break;
		}
		// The switch happens only when the host is a HomeActivity; any other host ignores the
		// pick.
		if (model != null) {
			if (mActivity instanceof HomeActivity) {
				((HomeActivity) mActivity).switchContent(model);
			}
		}
	}

	/**
	 * Maps each button id to a target activity. recommended_application only shows a toast and
	 * leaves intent null, and unknown ids start nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.login_reg:
			intent = new Intent(mActivity, LoginActivity.class);
			break;
		case R.id.dingzhiliuliang1:
			intent = new Intent(mActivity, DingZhiliuliangActivity.class);
			break;

		case R.id.funservice:
			intent = new Intent(mActivity, funServiceActivity.class);
			break;
		case R.id.recommended_application:
			T.showShort(mActivity, "应用推荐");
			break;

		case R.id.software_setting:

			intent = new Intent(mActivity, SettingActivity.class);
			break;

		case R.id.advice_feedback:
			intent = new Intent(mActivity, AdviceFeedbackActivity.class);
			break;
		case R.id.copyright:
			intent = new Intent(mActivity, CopytRightActivity.class);
			break;
		}

		if (intent != null) {
			mActivity.startActivity(intent);
		}

	}

	/**
	 * Maps the subscriber ID prefix to a code: 46000 or 46002 gives 1, 46001 gives 2, 46003 gives
	 * 3. A null ID or any other prefix gives 0. getSubscriberId needs the phone-state permission,
	 * or it throws a SecurityException.
	 */
	private int judge() {
		int judge = 0;
		TelephonyManager telManager = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				judge = 1;
			} else if (imsi.startsWith("46001")) {
				judge = 2;
			} else if (imsi.startsWith("46003")) {
				judge = 3;
			}
		}
		return judge;

	}

	/**
	 * Returns the line number that TelephonyManager reports; it can be null or empty when the SIM
	 * does not provide one.
	 */
	public static String getPhonenum(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	/**
	 * Clears the left radio buttons, marks the clicked row, then picks a fragment by the entry's
	 * style. Style 3 opens the web fragment, and any other style opens Menu_left_Fragment.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LeftEntity entity;
		// The entry comes from the adapter, so it matches the row the user sees even if arrayList
		// has since changed.
		entity = (LeftEntity) parent.getAdapter().getItem(position);
		leftsc.setChecked(false);
		leftdy.setChecked(false);
		leftcs.setChecked(false);
		leftzt.setChecked(false);
		lefttx.setChecked(false);
		leftsh.setChecked(false);
		leftqd.setChecked(false);
		lefthd.setChecked(false);

		// Passing the real position lets the adapter mark this row, unlike the -1 used for radio
		// picks.
		leftadapter.setData(position, arrayList);
		leftadapter.notifyDataSetChanged();
		// Style 2 sets newstype to 1, style 1 sets it to 2, and style 0 sets it to 0. Any other
		// style except 3 still opens Menu_left_Fragment but keeps the previous newstype.
		if (entity.style != 3) {
			// Static hand-off: the new fragment reads this entry, so it must be set before
			// switchContent.
			Menu_left_Fragment.menuEntry = entity;
			if (entity.style == 2) {
				ApiHelper.newstype = 1;
			}
			if (entity.style == 1) {
				ApiHelper.newstype = 2;
			}
			if (entity.style == 0) {
				ApiHelper.newstype = 0;
			}

			FragmentModel model = new FragmentModel(entity.name,
					new Menu_left_Fragment());
			if (model != null) {
				if (mActivity instanceof HomeActivity) {
					((HomeActivity) mActivity).switchContent(model);
				}
			}
		}
		if (entity.style == 3) {
			// With an invalid link the static link keeps its previous value, so the web fragment
			// shows the last link it was given.
			if (TextUtil.isValidate(entity.link)) {
				Menu_left_Web_Fragment.link = entity.link;
			}
			// 类型为3是Webview的链接
			FragmentModel model = new FragmentModel(entity.name,
					new Menu_left_Web_Fragment());
			if (model != null) {
				if (mActivity instanceof HomeActivity) {
					((HomeActivity) mActivity).switchContent(model);
				}
			}
		}
	}

}
