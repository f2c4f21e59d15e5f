/*
 * Shows one news article in a WebView, taking either a serialized ArticleEntity or a bare URL from
 * the launching intent; when the entity is present it wins and also supplies the comment count,
 * the share data and the article id used when posting a comment. initializeData sets up the
 * WebView and loads the page, and onNewIntent reruns it so a reused activity shows the new
 * article. The WebViewClient hides the loading overlay when a page finishes and pushes the saved
 * font size into the page, while a load error swaps the spinner for a reload button. Comments are
 * typed in a dialog and are submitted only for a logged-in user.
 */
package com.rennetia.scnews.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pelrito.ytcore.data.ShareData;

import com.android.volley.VolleyError;
import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.share.ShareDialog;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.PreHelper;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.view.CommentsDialog;
import com.rennetia.scnews.view.NumberImageView;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint warnings for enabling JavaScript and adding a script bridge are suppressed because
 * setWebView does both.
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class NewsDetailsActivity extends BaseFragmentActivity implements CommentsDialog.DialogClickListener{
	private CustomActionBar actionBar;
	// Plain URL extra, used by loadData only when no entity was passed.
	private String url;
	// Article passed as the "entity" extra; null for URL-only launches, in which case sharing does
	// nothing and comments are never submitted.
	private ArticleEntity entity;
	private WebView webView;
	// Overlay over the WebView until a page finishes; it holds the spinner and the reload button.
	private View emptyView;
	private ProgressBar emptyPb;
	private View reloadBtn;
	// Created on the first tap of the comment field and reused after that.
	private CommentsDialog mDialog;
	private TextView commentInput;
	private NumberImageView numberImage;
	Context mContext;
	private View commentLayout;

	@Override
	protected void setContentView() {
		setContentView(R.layout.news_details_layout);
		// Kept for the analytics calls in onResume and onPause.
		mContext = this;
	}

	@Override
	protected void initializeActionBar() {
		actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		actionBar.setActionBarListener(this);
		actionBar.setLeftImage(R.drawable.back_icon);
	}

	@Override
	protected void initializeViews() {
		webView = (WebView) findViewById(R.id.news_webView);
		findViewById(R.id.shareBtn).setOnClickListener(this);	
		// Read only here, while onNewIntent refreshes only the entity, so a later intent that
		// carries just a URL still loads this first value.
		url = getIntent().getStringExtra("url");
		emptyView = findViewById(R.id.empty_view_layout);
		reloadBtn = findViewById(R.id.reload);
		reloadBtn.setOnClickListener(this);
		emptyPb = (ProgressBar) findViewById(R.id.pb);
		commentLayout = findViewById(R.id.comments_click_layout);
		commentInput = (TextView) findViewById(R.id.comment_edit);
		commentInput.setOnClickListener(this);
		numberImage = (NumberImageView) findViewById(R.id.sperkingBtn);
		numberImage.setOnClickListener(this);	
		numberImage.setTxtColor(R.color.red);
	}

	private void setWebView() {
		// Cache and history are wiped on every setup, so after onNewIntent going back in the
		// WebView cannot reach the previous article.
		webView.clearCache(true);
	    webView.clearHistory();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);// 启用 DOM 存储
		// Page script can call videohandler.openVideo(url); the bridge holds the application
		// context, which is why openVideo adds FLAG_ACTIVITY_NEW_TASK.
		webView.addJavascriptInterface(new JavascriptInterface(getApplicationContext()), "videohandler");
		webView.setWebViewClient(new MyWebClient());		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewsDetailsActivity");
		MobclickAgent.onResume(mContext);
		webView.onResume();
	}

	@Override
	protected void onPause() {
		// Paused before super so the page stops its work as the activity leaves the foreground.
		webView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd("NewsDetailsActivity");
		MobclickAgent.onPause(mContext);
	}
	
	@Override
	protected void onDestroy() {
		if (webView!=null) {
		     // Releases the WebView's native resources; it must not be used after this.
		     webView.destroy();
		}
		super.onDestroy();
	}

	// The entity takes precedence: with both extras set, entity.url loads and the url extra is
	// ignored. With neither, nothing loads and the empty overlay stays up.
	private void loadData() {
		String urlString = null;
		if(entity!=null){
			numberImage.setNumber(entity.commentCount);
			urlString = entity.url;
		}else if(TextUtil.isValidate(url)){
			urlString = url;
		}
		if(urlString!=null){
			webView.loadUrl(urlString);
		}
	}
    
	@Override
	protected void initializeData() {
		entity = (ArticleEntity) getIntent().getSerializableExtra("entity");
		// Settings and client must be in place before loadData, or the first page would load
		// without JavaScript and without the finish and error callbacks.
		setWebView();
		loadData();		
	}
	@Override
	public void onActionBarClick(View v) {
		// For push-opened articles HomeActivity is started with CLEAR_TOP before finishing, so
		// leaving the article returns to the home screen.
		if (entity!=null&&entity.isFormPush) {
			Intent intent = new Intent(this,HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so initializeData reads its entity.
		setIntent(intent);
		initializeData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareBtn:
			// Sharing needs the entity's title, summary and URL, so it does nothing for URL-only
			// launches.
			if (entity!=null) {				
				showShareDailog();
			}
			break;
		case R.id.comment_edit:
			if (mDialog==null) {
				mDialog = new CommentsDialog(this);
				mDialog.setDialogClickListener(this);
			}
			mDialog.show();
			break;
		case R.id.sperkingBtn:
			// The entity is passed as it is, so a URL-only launch sends null to the comment list.
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", entity);
			startActivity(CommentsListActivity.class, bundle);
			break;
		case R.id.reload:
			// Undo what onReceivedError did, showing the spinner and hiding the button, before
			// retrying.
			emptyPb.setVisibility(View.VISIBLE);
			reloadBtn.setVisibility(View.GONE);
			loadData();
			break;
		default:
			break;
		}		
	}
	/**
	 * 分享
	 */
	private void showShareDailog() {
		Log.i("onclick","entity.url:"+entity.url);
		ShareDialog dialog = new ShareDialog(this);
		ShareData shareData=new ShareData();
		shareData.setDescription(entity.summary);
		shareData.setTitle(entity.title);
		shareData.setText(entity.summary);
		shareData.setTarget_url(entity.url);
		// The first title image becomes the share image only if TextUtil.isValidate accepts the
		// array.
		if (TextUtil.isValidate(entity.imageTitle)) {
			shareData.setImageUrl(entity.imageTitle[0]);
		}
		dialog.setShareEntity(shareData);
		dialog.show();
	}


	@Override
	public void onDialogClick(View v, EditText edit) {
		// Empty text shows a toast; text without an entity does nothing; without a logged-in user
		// the dialog stays open and the login screen starts with canback set.
		if (!TextUtil.isEmpty(edit.getText())) {
			if (entity!=null) {
				if (MyApplication.getInst().getCurrentUser()!=null) {
					if (mDialog!=null&&mDialog.isShowing()) {
						// The dialog is closed before the request is sent, so the outcome is
						// reported only by toast.
						mDialog.cancel();
					}
					submitComment(edit.getText().toString());
				}else {
					T.showShort(this, "您还未登录,请登录后评论.");	
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("canback", true);
					startActivity(intent);
				}
			}
		}else {
			T.showShort(this, "评论内容不能为空.");
		}
	}
	
	// Expects a non-null entity and current user, as onDialogClick checks before calling.
	private void submitComment(String msg){
		ApiHelper.submitComments(entity.id, MyApplication.getInst().getCurrentUser().userId, msg, new RequestCompleteListener<String>() {
			
			@Override
			public void onResponse(String response) {
				L.i("msg："+response);
				// Stays false on unparsable JSON or a missing "data" field, since getBoolean then
				// throws, so both report failure; an empty response shows no message at all.
				boolean status = false;
				if (TextUtil.isValidate(response)) {
					JSONObject obj;
					try {
						obj = new JSONObject(response);
						obj.getInt("code");
						status = obj.getBoolean("data");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (status) {
						T.showShort(NewsDetailsActivity.this, "评论成功");
					}else {
						T.showShort(NewsDetailsActivity.this, "评论失败");
					}
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				// networkResponse is null when no HTTP reply came back, such as on a timeout, so
				// only then is the generic message shown.
				if (error.networkResponse!=null) {
					T.showShort(NewsDetailsActivity.this, "失败,错误代码:"+error.networkResponse.statusCode);
				}else {
					T.showShort(NewsDetailsActivity.this, "失败");
				}
				
			}
		});
	}
	
	// Bridge object exposed to page script; only methods carrying the annotation are callable from
	// JavaScript.
	public class JavascriptInterface{
        private Context context;

        public JavascriptInterface(Context context) {
			this.context = context;
		} 
        /**
         * Fully qualified because this class's own name hides the annotation type.
         */
        @android.webkit.JavascriptInterface
        public void openVideo(String url) {
        	if (TextUtil.isValidate(url)) {
        		Intent intent = new Intent();
    	        intent.putExtra("video", url);
    	        intent.setClass(context, VoideActivity.class);
    	        // Needed because the context is the application context, not an activity.
    	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	        context.startActivity(intent);
			}
        }
    }
	private class MyWebClient extends WebViewClient {
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			emptyView.setVisibility(View.GONE);
			int size = PreHelper.getIns().getFontSize();
		    // Applies the stored font size by calling the page's setFont function; for example a
		    // stored 18 runs javascript:setFont(18).
		    webView.loadUrl("javascript:setFont("+size+")");
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Swaps the spinner for the reload button inside the overlay.
			emptyPb.setVisibility(View.GONE);
			reloadBtn.setVisibility(View.VISIBLE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open comment dialog, then steps back through WebView history, and
		// only then leaves the activity.
		if (mDialog!=null&&mDialog.isShowing()) {
			mDialog.cancel();
		}else if (webView.canGoBack()) {
			webView.goBack();
		}else{
			super.onBackPressed();
		}		
	}
}
