package com.rennetia.scnews.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.DownloadManager;
import com.rennetia.scnews.util.FileUtil;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.NetUtil;
import com.rennetia.scnews.util.PreHelper;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
@SuppressLint("HandlerLeak")
public class SettingActivity extends BaseFragmentActivity implements UmengUpdateListener {
	private CustomActionBar actionBar;
	/**
	 * In-memory copy of the stored wifi auto-download flag; loaded in initializeViews and inverted
	 * on each tap.
	 */
	private boolean isAuto = false;
	/**
	 * Set only from the checkUpdate reply; updateDialog, downolad, DownloadApkTask and installApk
	 * all read it, and the latter derive the apk file name from it.
	 */
	private String downloadUrl;
	private ImageView verStatus;
	/**
	 * Message codes for mHandler; each must stay distinct from the others (1, 4, 5, 6, 7, 8) so
	 * handleMessage can tell the outcomes apart.
	 */
	protected static final int ERROR_DOWNLOAD_APK = 4;
	public static final int SUCCESS_DOWNLOAD_APK = 5;
	public static final int SYNCH_DATA_OK = 7;
	public static final int SYNCH_DATA_NO = 8;
	private Button settings_update_btn;
	/**
	 * Dialog for the clear task only; kept apart from mPd so clearing and downloading never
	 * dismiss each other's dialog.
	 */
	private ProgressDialog pd;
	/**
	 * Local version code, sent to ApiHelper.updateVersion by checkUpdate.
	 */
	private int verCode;
	/**
	 * 获取版本信息和同步数据错误信息
	 */
	public static final int ERROR_GET_UPDATEINFO = 1;
	public static final int SDCARD_NOT_EXIST = 6;

	Context mContext;

	@Override
	protected void setContentView() {
		setContentView(R.layout.setting_layout);
		// mContext is assigned here, before the analytics calls and update toasts that use it.
		mContext = this;
	}

	@Override
	protected void initializeActionBar() {
		actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		actionBar.setActionBarListener(this);
		actionBar.setTitle("设置");
		actionBar.setLeftImage(R.drawable.back_icon);
		// Registering this activity routes the result of forceUpdate to onUpdateReturned;
		// setUpdateOnlyWifi(false) lets the check run on mobile data as well.
		UmengUpdateAgent.setUpdateListener(this);//设置自动更新
		UmengUpdateAgent.setDialogListener(null);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设置");
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置");
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void initializeViews() {
		findViewById(R.id.setting_wifi_btn).setOnClickListener(this);
		findViewById(R.id.setting_font_btn).setOnClickListener(this);
		findViewById(R.id.settings_clear_btn).setOnClickListener(this);
		findViewById(R.id.setting_ab_btn).setOnClickListener(this);
		settings_update_btn = (Button) findViewById(R.id.settings_update_btn);
		// Show the version suffix only when ApiHelper.versionName holds text, so the label never reads
		// "(Vnull)" or "(V)".
		if(ApiHelper.versionName != null && ApiHelper.versionName.length() > 0){
			settings_update_btn.setText("版本更新" + "(V" + ApiHelper.versionName + ")");
		}else{
			settings_update_btn.setText("版本更新");
		}
		findViewById(R.id.settings_click_update_btn).setOnClickListener(this);
		verStatus = (ImageView) findViewById(R.id.ver_img_status);

		// wifi_auto must be found before updateWifiAutoStatus, which sets its image.
		wifi_auto = (ImageView) findViewById(R.id.setting_wifi_select_status);
		wifi_auto.setOnClickListener(this);
		// Passing the stored value back through updateWifiAutoStatus also writes the same value to
		// preferences again, which is harmless.
		isAuto = PreHelper.getIns().getWifiAutoDownload();
		updateWifiAutoStatus(isAuto);
	}

	@Override
	protected void initializeData() {
		verCode = TextUtil.getLocalVersionCode(getApplicationContext());
	}

	@Override
	public void onActionBarClick(View v) {
		onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The row and its icon share one toggle; e.g. stored false, first tap makes it true, shows
		// the down icon and saves true.
		case R.id.setting_wifi_btn:
		case R.id.setting_wifi_select_status:
			isAuto = !isAuto;
			updateWifiAutoStatus(isAuto);
			break;
		case R.id.setting_font_btn:
			startActivity(SettingFontSizeActivity.class);
			break;
		case R.id.settings_clear_btn:
			clear();

			break;
		case R.id.setting_ab_btn:
			startActivity(new Intent(this, CopytRightActivity.class));
			
			break;
		case R.id.settings_click_update_btn:
			// Returns at once; the answer arrives later in onUpdateReturned.
			UmengUpdateAgent.forceUpdate(mContext);
			break;

		default:
			break;
		}
	}

	/**
	 * 检测更新
	 */
	@SuppressWarnings("unused")
	private void checkUpdate() {
		ApiHelper.updateVersion(verCode, new RequestCompleteListener<String>() {

			@SuppressWarnings("unused")
			@Override
			public void onResponse(String response) {
				L.i("updata:" + response);
				Log.i("dev_tag", "更新::" + response);
				// A reply with code 0 and status "true" means the app is current; any other status
				// stores the url first, because updateDialog's buttons read downloadUrl, then
				// shows the new-version indicator.
				if (TextUtil.isValidate(response)) {
				
					try {
						JSONObject obj = new JSONObject(response);
							int code = obj.getInt("code");
							if (code == 0) {
								JSONObject data = obj.getJSONObject("data");
								String status = data.getString("status");
								if(status.toString().equals("true")){
									Toast.makeText(SettingActivity.this.getApplicationContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
								}else{
									downloadUrl = data.getString("url");
									updateDialog();
									verStatus.setVisibility(View.VISIBLE);
								}
							}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				L.i("updata:onErrorResponse");
				T.showShort(SettingActivity.this, "检测更新失败.");
			}
		});
	}

	private void updateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("有新版本是否下载?");
		builder.setTitle("提示:");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// If the apk named after the url already sits in the download folder, it is
				// installed directly; otherwise mPd is created and shown before downolad, which
				// may dismiss it again.
				String name = DownloadManager.getFileName(downloadUrl);
				try {
					File file = new File(FileUtil.getAppDownloadDir() + File.separator + name);
					if (!file.exists()) {
						mPd = showDownloadProessDialog();
						mPd.show();
						downolad(downloadUrl);
					} else {
						installApk();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private ProgressDialog mPd;

	private ProgressDialog showDownloadProessDialog() {
		// Progress runs from 0 to 100 in a horizontal bar. Back cannot cancel it; mHandler
		// dismisses it once the download ends, and downolad does so when none starts.
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("正在下载...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(true);
		return progressDialog;
	}

	private void downolad(String downloadUrl) {
		// Without a url or a connection nothing starts, and the progress dialog shown by the
		// caller is closed again.
		if (TextUtil.isValidate(downloadUrl) && NetUtil.isNetworkAvailable(getApplicationContext())) {
			new Thread(new DownloadApkTask()).start();
		} else {
			// mPd is set here because updateDialog assigns it just before calling downolad.
			mPd.dismiss();
			T.showShort(this, "无网络,请稍后在试.");
		}
	}

	private void installApk() {
		try {
			String name = DownloadManager.getFileName(downloadUrl);
			// Installs only names ending in ".apk", e.g. "news.apk" passes, "news.zip" does
			// nothing; a name under four characters throws and lands in the catch, which shows the
			// install-failed message.
			if ((name.substring(name.length() - 4, name.length())).equals(".apk")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				File file = new File(FileUtil.getAppDownloadDir(), name);
				// The file Uri with the package-archive MIME type lets the system installer open
				// the apk.
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			T.showShort(this, "安装失败！");
		}
	}

	/**
	 * 下载App
	 */
	private class DownloadApkTask implements Runnable {
		@Override
		public void run() {
			String sdStatus = Environment.getExternalStorageState();
			// Only mounted external storage is tried; anything else posts SDCARD_NOT_EXIST without
			// downloading.
			if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				try {
					boolean result = DownloadManager.download(downloadUrl, FileUtil.getAppDownloadDir(), mPd);
					if (result) {
						Message.obtain(mHandler, SUCCESS_DOWNLOAD_APK).sendToTarget();
					} else {
						Message.obtain(mHandler, ERROR_DOWNLOAD_APK).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message.obtain(mHandler, ERROR_DOWNLOAD_APK).sendToTarget();
				}
			} else {
				Message.obtain(mHandler, SDCARD_NOT_EXIST).sendToTarget();
			}
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there and may update the UI.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS_DOWNLOAD_APK:
				T.showShort(SettingActivity.this, "下载完成!");
				installApk();
				break;
			case ERROR_DOWNLOAD_APK:
				T.showShort(SettingActivity.this, "下载失败!");
				break;
			case SDCARD_NOT_EXIST:
				T.showShort(SettingActivity.this, "sdcard 不存在");
				break;

			default:
				break;
			}
			// Runs after every message code, including unknown ones, so the download dialog always
			// closes once the thread reports.
			if (mPd != null && mPd.isShowing()) {
				mPd.dismiss();
			}

		};
	};
	private ImageView wifi_auto;




	private void updateWifiAutoStatus(boolean isAuto) {
		// The down image marks the option as on; the new value is saved at once, so no separate
		// save step exists.
		wifi_auto.setImageResource(isAuto ? R.drawable.setting_auto_wifi_down : R.drawable.setting_auto_wifi_up);
		PreHelper.getIns().setWifiAutoDownload(isAuto);
	}

	private void clear() {
		pd = new ProgressDialog(this);
		// Uses a spinner style, since clearing reports no progress.
		pd.setProgressStyle(android.R.style.Widget_Holo_ProgressBar);
		pd.setMessage("清理中");
		pd.show();
		new ClearTask().execute();
	}

	private class ClearTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			FileUtil.deleteFileOfDir(FileUtil.getImageFolder(), true);
			try {
				// Keeps the dialog up for at least 300 ms even when the folder is empty and
				// deletion returns at once.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The completion message appears only if the dialog is still showing when the task
			// ends.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
				T.showShort(SettingActivity.this, "清理完成");
			}
		}

	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		Log.i("dev_tag", "updateStatus = " + updateStatus + "->updateInfo = " + updateInfo);
		// Status codes other than 0, 1 and 3 fall to default and show nothing.
		switch (updateStatus) {
		case 0://有更新
			UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
			break;
		case 1://无更新
			Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			break;
		case 3://超时
			Toast.makeText(mContext, "连接超时，请稍候重试", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}




}
