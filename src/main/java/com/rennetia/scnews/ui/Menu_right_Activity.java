/*
 * Shows the web page named by the static menuEntry in a WebView with JavaScript on, using its name
 * for the action bar title and analytics page. menuEntry.name is read without a null check in
 * initializeActionBar, onResume and onPause, so the field must be set before this activity starts.
 * MyWebClient records each page's URL in currentUrl, hides the empty view and calls the page's
 * setFont when loading ends, shows the reload button on error, and loads only http and https
 * links. Pages call openVideo through the "videohandler" object, which opens VoideActivity only
 * while the current page's host matches menuEntry.link's host.
 */
package com.rennetia.scnews.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.entiy.LeftEntity;
import com.rennetia.scnews.util.PreHelper;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

public class Menu_right_Activity extends BaseFragmentActivity {
	/**
	 * Static, so every instance reads whichever entry was last assigned.
	 */
	public static LeftEntity menuEntry;
	private View reloadBtn;
	private View empty;
	private ProgressBar emptyPb;
	/**
	 * Written by onPageStarted on the UI thread and read in openVideo, which the WebView calls on
	 * a different thread; volatile makes the latest URL visible there.
	 */
	private volatile String currentUrl;
	Context mContext;

	@Override
	protected void setContentView() {
		setContentView(R.layout.menu_left_web_layout);
		mContext = this;
	}

	@Override
	protected void initializeActionBar() {
		actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setActionBarListener(this);
		actionBar.setTitle(menuEntry.name);
		actionBar.setLeftImage(R.drawable.back_icon);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(menuEntry.name); // 统计页面
		MobclickAgent.onResume(mContext); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(menuEntry.name);
		MobclickAgent.onPause(mContext);
	}
	@Override
	protected void initializeViews() {

	}

	WebView webView;
	private CustomActionBar actionBar;

	@Override
	protected void initializeData() {
		// All views are looked up here because initializeViews is empty.
		webView = (WebView) findViewById(R.id.menu_leftweb_la);
		empty = findViewById(R.id.empty_view_layout);
		reloadBtn = findViewById(R.id.reload);
		reloadBtn.setOnClickListener(this);
		emptyPb = (ProgressBar) findViewById(R.id.pb);
		// Cached files (the true argument includes disk) and back history are dropped before the
		// first load.
		webView.clearCache(true);
		webView.clearHistory();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		// Page scripts reach openVideo as window.videohandler.openVideo(url).
		webView.addJavascriptInterface(new JavascriptInterface(mContext),
				"videohandler");
		webView.setWebViewClient(new MyWebClient());
		webView.setWebChromeClient(new WebChromeClient());
		if (menuEntry != null)
			webView.loadUrl(menuEntry.link);
		else
			webView.loadUrl("");
	}

	/**
	 * Compares hosts case-insensitively and ignores scheme, port and path, so hosts "news.a" and
	 * "NEWS.A" match; a null entry, link, current URL or link host gives false.
	 */
	private boolean isPageFromLinkHost() {
		LeftEntity entity = menuEntry;
		String url = currentUrl;
		if (entity == null || entity.link == null || url == null)
			return false;
		String linkHost = Uri.parse(entity.link).getHost();
		String pageHost = Uri.parse(url).getHost();
		return linkHost != null && linkHost.equalsIgnoreCase(pageHost);
	}

	private class MyWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Recorded before anything else, so origin checks in openVideo use the page now
			// loading.
			currentUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			empty.setVisibility(View.GONE);
			// The stored font size goes into the page's own setFont, for example size 18 runs
			// "javascript:setFont(18)"; a page without setFont just ignores it.
			int size = PreHelper.getIns().getFontSize();
			webView.loadUrl("javascript:setFont(" + size + ")");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Hides the spinner and shows the reload control; the empty view stays visible, since
			// only onPageFinished hides it.
			emptyPb.setVisibility(View.GONE);
			reloadBtn.setVisibility(View.VISIBLE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("url:" + url);
			// Links with any scheme other than http or https return true, so the WebView does not
			// open them.
			String scheme = Uri.parse(url).getScheme();
			if ("http".equalsIgnoreCase(scheme)
					|| "https".equalsIgnoreCase(scheme)) {
				view.loadUrl(url);
				return false;
			}
			return true;
		}

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 返回
	 */
	@Override
	public void onActionBarClick(View v) {
		this.onBackPressed();
	}

	/**
	 * Shares its name with the annotation, so the annotation is written fully qualified on
	 * openVideo.
	 */
	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		// 点击的js方法
		@android.webkit.JavascriptInterface
		public void openVideo(String videourl) {

			// Calls are dropped unless the current page shares the menu link's host, so pages
			// reached by navigating elsewhere cannot open the player.
			if (!isPageFromLinkHost())
				return;
			// Invalid URLs per TextUtil.isValidate start nothing; valid ones go to VoideActivity
			// under the "video" extra.
			if (TextUtil.isValidate(videourl)) {
				Intent intent = new Intent();
				intent.putExtra("video", videourl);
				intent.setClass(context, VoideActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

}
