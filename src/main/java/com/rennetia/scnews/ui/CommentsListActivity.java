/*
 * Shows one article's comments as a paged list and lets a logged-in user post a new one. The
 * article arrives in the intent as "entity" and fills the header, and ApiHelper requests fetch the
 * pages. getAdapterViewAtPosition builds each row from mEntities and the pageIndex that getData
 * sends. Pulling down reloads page 1 and replaces the list. Pulling up asks for the next page and
 * appends it, stepping pageIndex back when that page fails or comes back empty. The comment dialog
 * feeds onDialogClick, which either submits the comment and reloads or opens LoginActivity.
 */
package com.rennetia.scnews.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelrito.ytcore.data.ShareData;

import com.android.volley.VolleyError;
import com.rennetia.scnews.base.BaseListActivity;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.base.ViewHolder;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.entiy.CommentsEntity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.share.ShareDialog;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.NetUtil;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.view.CommentsDialog;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.scnews.widgets.pull.PullToRefreshBase;
import com.rennetia.zhcy.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章评论列表
 */
public class CommentsListActivity extends BaseListActivity implements CommentsDialog.DialogClickListener {

    private CustomActionBar actionBar;
    /**
     * Assigned only in initializeActionBar, so the analytics calls in onResume and onPause depend
     * on that having run first.
     */
    Context mcContext;

    /**
     * Created in addHeader; initializeData and every parsed getData response write to them, so the
     * header must be added before either runs.
     */
    private TextView commentNewsTitle, commentCount, soucePath;

    /**
     * Null when the intent carries no "entity" extra; getData, the share button and onDialogClick
     * each check it before use.
     */
    private ArticleEntity entity;


    /**
     * Created on the first tap of the comment box and reused after that, so it stays null until
     * the user has tapped it once.
     */
    private CommentsDialog mDialog;

    @Override
    protected void initializeActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.actionBar);
        actionBar.setActionBarListener(this);
        actionBar.setTitle("评论");
        actionBar.setLeftImage(R.drawable.back_icon);
        mcContext = CommentsListActivity.this;
    }

    @Override
    protected void addHeader(ListView lv) {
        View head = mInflate.inflate(R.layout.comments_list_header, null);
        commentNewsTitle = (TextView) head.findViewById(R.id.comments_news_title);
        commentCount = (TextView) head.findViewById(R.id.comments_count);
        soucePath = (TextView) head.findViewById(R.id.souce_path);
        lv.addHeaderView(head);
    }

    @Override
    protected void addFooter(ListView lv) {

    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        commentsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initializeData() {
        // The count shown here is the one carried in with the article; the first parsed server
        // response replaces it.
        entity = (ArticleEntity) getIntent().getSerializableExtra("entity");
        if (entity != null) {
            commentNewsTitle.setText(entity.title);
            commentCount.setText("评论(" + entity.commentCount + ")");
            soucePath.setText("来源：" + entity.source);
        }
        // Starts the first load through the base class, the same call submitComment uses to reload
        // after a successful post.
        setRefresh(true, 300);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("评论");
        MobclickAgent.onResume(mcContext);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("评论");
        MobclickAgent.onPause(mcContext);
    }

    @Override
    public View getAdapterViewAtPosition(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a row is inflated only when the list offers none, and all four fields
        // below are rewritten so a reused row keeps no stale data.
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.comments_list_item_layout, null);
        }

        // The cast holds because this activity only ever adds baseEntity.data items to mEntities.
        CommentsEntity comment = (CommentsEntity) mEntities.get(position);

        ImageView imgUser = (ImageView) ViewHolder.get(convertView, R.id.user_icon);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.user_name);
        TextView tvContent = (TextView) ViewHolder.get(convertView, R.id.post_content);
        TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.post_time);

        ImageLoader.getInstance()
                .displayImage(comment.avatar, imgUser);

        tvName.setText(comment.uName);
        tvContent.setText(comment.content);
        tvTime.setText(TextUtil.fromatDate(comment.time));


        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without a network the pull indicator is ended at once so it doesn't spin forever, and
        // pageIndex is left as it was.
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(CommentsListActivity.this, "没有网络,稍后再试.");
            refreshView.onPullDownRefreshComplete();
        } else {
            pageIndex = 1;
            getData(TYPE_REFRESH);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(CommentsListActivity.this, "没有网络,稍后再试.");
            refreshView.onPullUpRefreshComplete();
        } else {
            // Incremented before the request, and each failure path below undoes it. For example,
            // at page 3 a pull up asks for page 4; if that comes back empty the index drops back
            // to 3, so the next pull asks for page 4 again.
            pageIndex++;
            getData(TYPE_LOAD_MORE);
        }
    }

    @Override
    public void getData(final int type) {

        if (entity != null) {
            // The tag is this class name, which lets onDestroy cancel every request still in
            // flight. The page size is fixed at 10. With no entity extra, nothing is requested and
            // the pull just ends.
            ApiHelper.requestCommentsById(entity.id, pageIndex, PAGE_SIZE, true, getClass().getName(), new RequestCompleteListener<String>() {

                @Override
                public void onResponse(String msg) {
                    L.i("msg:" + msg);
                    if (TextUtil.isValidate(msg)) {
                        CommentsEntity.BaseCommentsEntity baseEntity = JsonUtils.parseJson(CommentsEntity.BaseCommentsEntity.class, msg);
                        if (baseEntity != null) {
                            // Updated from every parsed response, whether refresh or load-more, so
                            // the header follows the server's count.
                            commentCount.setText("评论(" + baseEntity.commentCount + ")");
                            if (type == TYPE_REFRESH) {
                                mListView.onPullDownRefreshComplete();
                                // An empty refresh keeps the entries already shown and only shows
                                // a toast, so the list never goes blank on a refresh.
                                if (TextUtil.isValidate(baseEntity.data)) {
                                    mEntities.clear();
                                    mEntities.addAll(baseEntity.data);
                                    mBaseListAdapter.notifyDataSetChanged();
                                } else {
                                    T.showShort(CommentsListActivity.this, "没有最新评论,请稍后再试.");
                                }
                            } else {
                                if (TextUtil.isValidate(baseEntity.data)) {
                                    // Load-more appends after the existing rows instead of
                                    // replacing them.
                                    mEntities.addAll(baseEntity.data);
                                    mBaseListAdapter.notifyDataSetChanged();
                                } else {
                                    //注意加载失败时，要把页码值减回去
                                    pageIndex--;
                                    T.showShort(CommentsListActivity.this, "没有更多评论了,请稍后再试.");
                                }

                                mListView.onPullUpRefreshComplete();
                            }
                        } else {
                            // Both indicators are ended here because only the callback knows which
                            // pull started the request. The page index is restored only for
                            // load-more, since a refresh is already at page 1.
                            L.i("parse error");
                            mListView.onPullDownRefreshComplete();
                            mListView.onPullUpRefreshComplete();
                            if (type != TYPE_REFRESH)
                                pageIndex--;
                        }
                    } else {
                        // An invalid body is handled the same way as a parse failure, but no toast
                        // is shown.
                        mListView.onPullDownRefreshComplete();
                        mListView.onPullUpRefreshComplete();
                        if (type != TYPE_REFRESH)
                            pageIndex--;
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (type == TYPE_REFRESH) {
                        mListView.onPullDownRefreshComplete();
                    } else {
                        mListView.onPullUpRefreshComplete();
                        //注意加载失败时，要把页码值减回去
                        pageIndex--;
                    }
                    // The status code appears only when an HTTP response came back; otherwise a
                    // generic message is shown.
                    if (error.networkResponse != null)
                        T.showShort(CommentsListActivity.this, "请求错误,请稍后重试.错误代码:" + error.networkResponse.statusCode);
                    else
                        T.showShort(CommentsListActivity.this, "请求错误,请稍后重试.");
                }
            });
        } else {
            // With no article there is nothing to request, so both pull indicators are ended
            // directly.
            mListView.onPullDownRefreshComplete();
            mListView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onActionBarClick(View v) {
        // Goes through onBackPressed so an open comment dialog is closed before the screen is
        // left.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareBtn:
                // The share dialog reads entity fields directly, so it is only offered when an
                // article is present.
                if (entity != null)
                    showShareDailog();

                break;
            case R.id.comment_edit:
                if (mDialog == null) {
                    mDialog = new CommentsDialog(this);
                    mDialog.setDialogClickListener(this);
                }

                mDialog.show();
                break;
            default:
                break;
        }
    }

    private void showShareDailog() {

        // Needs a non-null entity. The summary is used as both the description and the text. An
        // image is attached, using the first imageTitle entry, only when TextUtil.isValidate
        // accepts the array.
        ShareDialog shareDialog = new ShareDialog(this);
        ShareData data = new ShareData();

        data.setDescription(entity.summary);
        data.setTitle(entity.title);
        data.setText(entity.summary);
        data.setTarget_url(entity.url);
        if (TextUtil.isValidate(entity.imageTitle))
            data.setImageUrl(entity.imageTitle[0]);

        shareDialog.setShareEntity(data);


        shareDialog.show();
    }

    @Override
    public void onDialogClick(View v, EditText edit) {
        // Checks run in this order: empty text shows a toast; a missing article does nothing; no
        // logged-in user opens login with the dialog left open; otherwise the dialog closes and
        // the comment is sent.
        if (!TextUtil.isEmpty(edit.getText())) {
            if (entity != null) {
                if (MyApplication.getInst().getCurrentUser() != null) {
                    if (mDialog != null) {
                        if (mDialog.isShowing())
                            mDialog.cancel();
                    }
                    submitComment(edit.getText().toString());
                } else {
                    T.showShort(CommentsListActivity.this, "您还未登录,请登录后评论.");
                    Intent intent = new Intent(CommentsListActivity.this, LoginActivity.class);
                    // The "canback" extra is passed to LoginActivity so the user can return to
                    // this screen after logging in.
                    intent.putExtra("canback", true);
                    startActivity(intent);
                }
            }
        } else {
            T.showShort(CommentsListActivity.this, "评论内容不能为空.");
        }

    }

    /**
     * Sends the comment as the user returned by getCurrentUser(). Callers must check that this is
     * non-null first, as onDialogClick does. On a true "data" field the list is reloaded through
     * setRefresh. Any other result, including a parse failure that leaves status false, only shows
     * the failure toast.
     */
    private void submitComment(String msg) {
        ApiHelper.submitComments(entity.id, MyApplication.getInst().getCurrentUser().userId, msg, new RequestCompleteListener<String>() {

            @Override
            public void onResponse(String response) {
                L.i("msg：" + response);
                // An invalid response body is ignored, so the user sees neither a success nor a
                // failure toast.
                if (TextUtil.isValidate(response)) {
                    boolean status = false;
                    try {
                        JSONObject js = new JSONObject(response);
                        // The value is discarded, but getInt throws when "code" is missing or not
                        // a number. That leaves status false, so such a response counts as a
                        // failure even if "data" is true.
                        js.getInt("code");
                        status = js.getBoolean("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (status) {
                        // Uses a shorter delay than the initial load, and the new comment appears
                        // after the reload.
                        setRefresh(true, 250);
                        T.showShort(CommentsListActivity.this, "评论成功");
                    } else
                        T.showShort(CommentsListActivity.this, "评论失败");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null) {
                    T.showShort(CommentsListActivity.this, "失败,错误代码:" + error.networkResponse.statusCode);
                } else
                    T.showShort(CommentsListActivity.this, "失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible comment dialog; only a second press, or a press with no
        // dialog shown, leaves the screen.
        if (mDialog != null) {
            if (mDialog.isShowing())
                mDialog.cancel();
            else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels this screen's in-flight requests, tagged with the class name, before teardown,
        // so their callbacks don't touch views of a destroyed activity.
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }

}
