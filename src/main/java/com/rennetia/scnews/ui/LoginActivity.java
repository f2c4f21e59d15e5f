/*
 * Lets the user sign in through QQ or Weibo authorization or sign out, and shows the signed-in
 * avatar and name. Both login buttons are blocked while the agreement checkbox, mirrored in
 * mChecked, is unchecked. A successful authorization feeds the platform's name, id and avatar URL
 * to loginByPlatform, which sends them through ApiHelper.requestLogin. A response with code 0
 * switches the screen to the signed-in state, stores the user in MyApplication and calls
 * DrawerView.update. Logout undoes the screen state and stores a null user.
 */
package com.rennetia.scnews.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.pelrito.ytcore.login.AuthListener;
import cn.pelrito.ytcore.login.AuthLogin;
import cn.pelrito.ytcore.login.AuthUserInfo;

import com.android.volley.VolleyError;
import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.User;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.view.DrawerView;
import com.rennetia.scnews.view.RoundImageView;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人登录
 */
public class LoginActivity extends BaseFragmentActivity implements
		CompoundButton.OnCheckedChangeListener {
	private CustomActionBar actionBar;
	private TextView loginStatus;
	private View loginLayout;
	private Button logout;
	private CheckBox agreement_checkbox;
	RoundImageView userPhoto;
	Context mContext;
	/**
	 * Filled from the "canback" extra; when true, a successful login leaves this screen through
	 * onBackPressed.
	 */
	private boolean canBack;
	// qq登录
	private int PLATFORM_TYPE_QQ = 1;
	// 微博登录
	private int PLATFORM__TYPE_WEIBO = 2;

	/**
	 * Kept in step with the agreement checkbox by onCheckedChanged; it starts true, so login works
	 * until the box is unchecked.
	 */
	private boolean mChecked = true;

	@Override
	protected void setContentView() {
		setContentView(R.layout.login_layout);
		// This context is what onResume and onPause pass to MobclickAgent.
		mContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录"); // 统计页面
		MobclickAgent.onResume(mContext); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as onPageStart in onResume so the start and end calls pair up.
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void initializeActionBar() {
		actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		// Action bar clicks come back to onActionBarClick, which goes back.
		actionBar.setActionBarListener(this);
		actionBar.setTitle("登录");
		actionBar.setLeftImage(R.drawable.back_icon);
	}

	@Override
	protected void initializeViews() {
		// The activity handles these clicks itself; onClick routes them by view id.
		findViewById(R.id.qqLogin).setOnClickListener(this);
		findViewById(R.id.weiboLogin).setOnClickListener(this);
		userPhoto = (RoundImageView) findViewById(R.id.user_photo);
		loginStatus = (TextView) findViewById(R.id.login_status);
		logout = (Button) findViewById(R.id.logout);
		// 退出
		logout.setOnClickListener(this);
		loginLayout = findViewById(R.id.login_layout);
		agreement_checkbox = (CheckBox) findViewById(R.id.agreement_checkbox);
		// Each checkbox change updates mChecked, the gate for both login buttons.
		agreement_checkbox.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initializeData() {
		// Defaults to false, so without the extra the screen stays open after login.
		canBack = getIntent().getBooleanExtra("canback", false);
		// 如果登录成功
		User user = MyApplication.getInst().getCurrentUser();
		// With a stored user the screen opens signed in: logout shown, login buttons hidden,
		// avatar and name filled; otherwise the layout's own state stays.
		if (user != null) {
			logout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(user.avatar, userPhoto);
			loginStatus.setText(user.username);
		}

	}

	/**
	 * 返回
	 */
	@Override
	public void onActionBarClick(View v) {
		this.onBackPressed();
	}

	/**
	 * Login clicks return early with the agreement notice while mChecked is false, so no
	 * authorization starts; logout needs no consent.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qqLogin:
			if (!mChecked) {
				T.showShort(this, "您未同意《隐私保护协议》,请同意后登录.");
				return;
			}
			loginByQQ(PLATFORM_TYPE_QQ);
			break;
		case R.id.weiboLogin:
			if (!mChecked) {
				T.showShort(this, "您未同意《隐私保护协议》,请同意后登录.");
				return;
			}
			loginByWeiBo(PLATFORM__TYPE_WEIBO);
			break;
		case R.id.logout:
			// 退出
			userPhoto.setImageResource(0);
			loginStatus.setText("");
			userPhoto.setImageResource(0);
			loginLayout.setVisibility(View.VISIBLE);
			logout.setVisibility(View.GONE);
			// The user is cleared before DrawerView.update, the same order the login path uses.
			MyApplication.getInst().setUser(null);
			DrawerView.update();
			break;
		}
	}

	/** qq授权操作 */
	public void loginByQQ(final int platform) {
		// Each call builds a fresh AuthLogin and listener; success forwards QQ nickname, openid
		// and image URL with the captured platform code, while failure and cancel only show a
		// message.
		AuthLogin qqLogin;
		qqLogin = new AuthLogin();
		AuthListener qqListener = new AuthListener() {
			@Override
			public void onAuthSucess(Activity activity,
					AuthUserInfo authUserInfo) {

				L.i("qqGender:" + authUserInfo.getQqGender());
				L.i("qqImageUrl:" + authUserInfo.getQqImageUrl());
				L.i("qqNickName:" + authUserInfo.getQqNickName());
				L.i("qqOpenid:" + authUserInfo.getQqOpenid());
				if (authUserInfo != null) {
					Log.i("authlog", "qqImageUrl:" + authUserInfo.getQqImageUrl());
					loginByPlatform(authUserInfo.getQqNickName(),
							authUserInfo.getQqOpenid(), platform,
							authUserInfo.getQqImageUrl());
					// 授权成功后根据平台登录到自己服务
				}
			}

			@Override
			public void onAuthFail(Activity activity) {
				// 授权失败后的处理
				T.showShort(activity, "授权失败");
			}

			@Override
			public void onAuthCancel(Activity activity) {
				// 取消授权后的处理
				T.showShort(activity, "取消授权");
			}
		};
		qqLogin.qqAuth(this, qqListener);
	}

	/** 新浪微博授权操作 */
	public void loginByWeiBo(final int platform) {
		// Same flow as the QQ path, but with the Weibo screen name as user name and the uid as
		// open id.
		AuthLogin sinaLogin;
		sinaLogin = new AuthLogin();
		AuthListener listener = new AuthListener() {
			@Override
			public void onAuthSucess(Activity activity,
					AuthUserInfo authUserInfo) {

				L.i("sinaGender:" + authUserInfo.getSinaGender());
				L.i("sinaName:" + authUserInfo.getSinaName());
				L.i("sinaProfileImageUrl:"
						+ authUserInfo.getSinaProfileImageUrl());
				L.i("sinaScreenname:" + authUserInfo.getSinaScreenname());
				L.i("sinaUid:" + authUserInfo.getSinaUid());
				if (authUserInfo != null) {
					loginByPlatform(authUserInfo.getSinaScreenname(),
							authUserInfo.getSinaUid(), platform,
							authUserInfo.getSinaProfileImageUrl());
					// 授权成功后根据平台登录到自己服务
				}
			}

			@Override
			public void onAuthFail(Activity activity) {
				T.showShort(activity, "授权失败");
			}

			@Override
			public void onAuthCancel(Activity activity) {
				T.showShort(activity, "取消授权");
			}
		};
		sinaLogin.sinaAuth(this, listener);
	}

	/**
	 * 第三方登录请求
	 * 
	 * @param userName
	 *            用户名
	 * @param openId
	 *            开放平台返回的唯一标识
	 * @param platform
	 *            平台。1为QQ，2为微博
	 * @param avatar
	 *            用户头像
	 */
	public void loginByPlatform(String userName, String openId, int platform,
			String avatar) {

		// The request is tagged with this class's name; the platform value is 1 for QQ and 2 for
		// Weibo, as the callers pass it.
		ApiHelper.requestLogin(userName, openId, platform, avatar,
				this.getClass().getName(),
				new RequestCompleteListener<String>() {

					public void onResponse(String info) {
						L.i("login:info" + info);
						// A response that fails TextUtil.isValidate ends here with no message.
						if (TextUtil.isValidate(info)) {
							User.BaseUser baseInfo = JsonUtils.parseJson(
									User.BaseUser.class, info);
							// Only a parsed body with code 0 counts as success; a null parse or
							// any other code, such as 1, shows the failure message.
							if (baseInfo != null && baseInfo.code == 0) {
								L.i("userId:" + baseInfo.data.userId);
								logout.setVisibility(View.VISIBLE);
								loginLayout.setVisibility(View.GONE);
								ImageLoader.getInstance().displayImage(baseInfo.data.avatar, userPhoto);
								loginStatus.setText(baseInfo.data.username);

								// 保存用户信息
								MyApplication.getInst().setUser(baseInfo.data);

								DrawerView.update();
								// Only when opened with "canback" true does the screen close
								// itself after storing the user.
								if (canBack)
									onBackPressed();
							} else {
								T.showShort(LoginActivity.this, "登录失败.");
							}

						}

					}

					// Network errors show the same message as a rejected login.
					public void onErrorResponse(VolleyError error) {
						T.showShort(LoginActivity.this, "登录失败.");

					}
				});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		mChecked = isChecked;
	}
}
