/*
 * Builds the app's left sliding drawer for a host Activity and routes its clicks. initSlidingMenu
 * creates the SlidingMenu, inflates the drawer layout, hooks the category list to an
 * ExpandableListViewAdapter and then calls initView to bind the bottom buttons, so it must run
 * before any click can arrive. Clicks on groups 0, 5 and 6 swap the HomeActivity's content
 * fragment directly, while button clicks in onClick start separate activities. Static header views
 * let the static update() redraw the login area from the current user.
 */
package com.rennetia.scnews.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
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
import com.rennetia.scnews.ui.SettingActivity;
import com.rennetia.scnews.ui.fragment.GetNewsByIdFragment;
import com.rennetia.scnews.ui.fragment.HomeFragment;
import com.rennetia.scnews.ui.funServiceActivity;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.SharePreHelper;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.widgets.slidingmenu.SlidingMenu;
import com.rennetia.zhcy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Serves as the click listener for the drawer's buttons; the radio and item-click callbacks do
 * nothing.
 */
public class DrawerViewExplan implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView menu_right;
	private Activity mActivity;
	/**
	 * Created in initSlidingMenu; initView and every findViewById in this class search through it,
	 * so they depend on that method running first.
	 */
	private SlidingMenu sm;
	/* 二级分类 */
	ExpandableListView mExpandableListView;
	/* 左侧二级列表adapter */
	ExpandableListViewAdapter mExpandableListViewAdapter;
	Menu_rightAdapter rightAdapter;
	// 左侧二级分类列表
	ArrayList<LeftEntity> arrayList;
	// 右侧二级分类列表
	ArrayList<LeftEntity> arrayListr;
	LinearLayout rdl;
	LinearLayout rll;
	LinearLayout rsz;
	LinearLayout rgy;
	LinearLayout ryj;
	Button rightabout;
	Button rightdl;
	Button rightfeed;
	Button rightll;
	Button rightset;
	/**
	 * Static so the static update() can reach the header views without an instance.
	 */
	static LinearLayout dlan;
	static TextView name;
	static Button denglu;
	static RoundImageView pic;
	static LinearLayout toubuju;
	static View tou;
	/**
	 * Only stores the host; nothing is built until initSlidingMenu is called.
	 */
	public DrawerViewExplan(Activity activity) {
		mActivity = activity;
	}

	// 设置侧边栏
	public SlidingMenu initSlidingMenu() {
		// Both lists are recreated on every call, discarding any earlier contents.
		arrayList = new ArrayList<LeftEntity>();
		arrayListr = new ArrayList<LeftEntity>();
		sm = new SlidingMenu(mActivity);
		// LEFT mode attached as SLIDING_WINDOW gives a single menu behind the content;
		// TOUCHMODE_MARGIN limits dragging open to the edge.
		sm.setMode(SlidingMenu.LEFT);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		// 如果不加slidingmenu不显示，设置滑动的布局
		sm.attachToActivity(mActivity, SlidingMenu.SLIDING_WINDOW);

		// The menu layout must be set before the lookups below, which search inside it.
		sm.setMenu(R.layout.new_left_drawer_fragment);

		/*
		 * 获取左侧的二级分类列表
		 */
		mExpandableListView = (ExpandableListView) sm
				.findViewById(R.id.expandableListView);
		/* 设置适配器 */
		mExpandableListViewAdapter = new ExpandableListViewAdapter(mActivity);
		// The adapter fills its seven fixed groups in its constructor, so expanding group 0 right
		// after is valid.
		mExpandableListView.setAdapter(mExpandableListViewAdapter);
		/* 默认展开第一项 */
		mExpandableListView.expandGroup(0);
		/* 设置监听器 */
		mExpandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Positions follow the adapter's group array: 0 is 首页, 5 is 大美四川, 6 is
						// 观众服务, whose sub-entry lists are empty, so clicking them switches content
						// straight away; groups 1 to 4 only expand.
						if (groupPosition == 0) {
							FragmentModel model = new FragmentModel("首页",
									HomeFragment.getInstance());
							// Stores -1 as the last selected id, unlike child clicks in the
							// adapter, which store the clicked entry's id.
							SharePreHelper.getIns().setLastSelectId(-1);
							// If the host is not a HomeActivity the click only expands or
							// collapses the group.
							if (mActivity instanceof HomeActivity) {
								((HomeActivity) mActivity)
										.switchContent(model);
							}
						} else if (groupPosition == 5) {
							FragmentModel model = new FragmentModel("大美四川",
									new GetNewsByIdFragment(5001));
							SharePreHelper.getIns().setLastSelectId(-1);
							if (mActivity instanceof HomeActivity) {
								((HomeActivity) mActivity)
										.switchContent(model);
							}

						} else if (groupPosition == 6) {
							FragmentModel model = new FragmentModel("观众服务",
									new GetNewsByIdFragment(5002));
							SharePreHelper.getIns().setLastSelectId(-1);
							if (mActivity instanceof HomeActivity) {
								((HomeActivity) mActivity)
										.switchContent(model);
							}

						}

						// Returning false leaves the group click unconsumed, so ExpandableListView
						// still expands or collapses it as usual.
						return false;
					}
				});
		/* 设置监听器 */
		mExpandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Only logs; sub-entry clicks are handled by the nested ListView's
						// listener that the adapter installs.
						Log.e("hefeng", "ExpandableListView ChildClickListener"
								+ " groupPosition=" + groupPosition
								+ "||childPosition=" + childPosition);
						return false;
					}
				});
		/* 展开监听,防止二级列表出现多个展开 */
		mExpandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// getCount counts flat rows, groups plus visible children, so the loop
						// reaches every group index.
						for (int i = 0; i < mExpandableListView
								.getCount(); i++) {
							if (groupPosition != i) {
								mExpandableListView.collapseGroup(i);
							}
						}
					}
				});

		// Needs the menu layout set above, since initView looks its buttons up inside sm.
		initView();
		return sm;
	}

	
	/**
	 * Fetches the right-hand category list and pushes it into rightAdapter when a parsable
	 * response arrives.
	 */
	private void getdataright() {
		ApiHelper.RightPinDao(this.getClass().getName(),
				new RequestCompleteListener<String>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley leaves networkResponse null when no HTTP response came back, such
						// as on a timeout, so no status code can be shown then.
						if (error.networkResponse != null) {
							T.showShort(mActivity, "请求错误,请稍后重试.错误代码:"
									+ error.networkResponse.statusCode);
						} else {
							T.showShort(mActivity, "请求错误,请稍后重试.");
						}
					}

					@Override
					public void onResponse(String response) {
						// Responses that fail TextUtil.isValidate are dropped with no toast.
						if (TextUtil.isValidate(response)) {
							LeftEntity.BaseLeftEntity services = JsonUtils
									.parseJson(LeftEntity.BaseLeftEntity.class,
											response);
							if (services != null) {

								// Replaces the list reference with the parsed one rather than
								// copying entries into the old list.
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
	 * Logged in: shows avatar and username and hides the login button; logged out: shows the
	 * launcher icon, clears the name and shows the login button. Both branches show toubuju and
	 * hide tou.
	 */
	public static void update()
	{
		User user=MyApplication.getInst().getCurrentUser();
		if(user!=null)
		{
			toubuju.setVisibility(View.VISIBLE);
			tou.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(user.avatar, pic);
			name.setVisibility(View.VISIBLE);
			name.setText(user.username);
			denglu.setVisibility(View.GONE);
		}else{
			toubuju.setVisibility(View.VISIBLE);
			tou.setVisibility(View.GONE);
			pic.setImageResource(R.drawable.ic_launcher);
			name.setVisibility(View.GONE);
			name.setText("");
			denglu.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Binds the bottom buttons to onClick; the funservice entry is hidden yet still gets the
	 * listener, so onClick handles it if it is ever shown.
	 */
	private void initView() {
		rightabout=(Button)sm.findViewById(R.id.copyright);
		rightdl=(Button)sm.findViewById(R.id.login_reg);
		rightfeed=(Button)sm.findViewById(R.id.advice_feedback);
		rightset=(Button)sm.findViewById(R.id.software_setting);
		rll=(LinearLayout)sm.findViewById(R.id.dingzhiliuliang1);

		sm.findViewById(R.id.login_reg).setOnClickListener(this);
		sm.findViewById(R.id.advice_feedback).setOnClickListener(this);
		sm.findViewById(R.id.software_setting).setOnClickListener(this);
		sm.findViewById(R.id.recommended_application).setOnClickListener(this);
		sm.findViewById(R.id.copyright).setOnClickListener(this);
		sm.findViewById(R.id.dingzhiliuliang1).setOnClickListener(this);
		
		sm.findViewById(R.id.funservice).setVisibility(View.GONE);
		sm.findViewById(R.id.funservice).setOnClickListener(this);
	}

	/**
	 * Resolves a string resource through the host activity.
	 */
	private String getTitle(int id) {
		return mActivity.getString(id);
	}

	// 判断SIM卡
	private int judge() {
		// Stays 0 when no subscriber id is available or it starts with none of the four listed
		// prefixes; otherwise 1, 2 or 3 as the inline notes say.
		int judge = 0;
		// 获取SIM卡的IMSI码
		// SIM卡采用的是GSM标准，因此需要获取GSM的相应信息，即IMSI =
		// MCC+MNC+HNI（HomeNetworkIdentity，包括HomeNetworkCode即归属区号和MobileSubscriberIdentificationNumber即客户识别码）
		// 国家（3位） 运营商（2位） 客户识别码
		TelephonyManager telManager = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				judge = 1;// 中国移动
			} else if (imsi.startsWith("46001")) {
				judge = 2;// 中国联通
			} else if (imsi.startsWith("46003")) {
				judge = 3;// 中国电信
			}
		}
		return judge;
	}

	/* 获取用户的手机号码 */
	public static String getPhonenum(Context context) {
		// getLine1Number can return null or an empty string when the SIM holds no number, so
		// callers must handle both.
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getLine1Number();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public interface DrawerViewListener {
		void drawerClick(View v);
	}

	@Override
	public void onClick(View v) {
		// Stays null for the recommended-apps entry, which only shows a toast, and for any
		// unmatched id, so no activity starts in those cases.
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
	 * Required by RadioGroup.OnCheckedChangeListener; does nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
}
