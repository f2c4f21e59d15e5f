/*
 * Lets a user send feedback text and shows the past exchange as a chat list that supports pull to
 * refresh and loading more pages. Setup runs through the base activity's hooks: setContentView
 * stores the context, inflater and device id, and initializeViews builds the list and requests the
 * first page. Submitting posts the text with the user id, or 0 when no user is signed in, and on
 * success clears the box and reloads the list. Paging state lives in pageIndex, which onRefresh
 * resets, onLoadMore advances, and the list callbacks roll back when a page fails or comes back
 * empty.
 */
package com.rennetia.scnews.ui;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.ChatFeedEntity;
import com.rennetia.scnews.entiy.User;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.NetUtil;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.util.ViewUtils;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.scnews.xlist.XListViews;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviceFeedbackActivity extends BaseFragmentActivity implements XListViews.IXListViewListener {

    protected static final int PAGE_SIZE = 10;
    private CustomActionBar actionBar;
    private EditText adviceInfo;
    private Button adviceSubmit;
    ArrayList<ChatFeedEntity> data = new ArrayList<ChatFeedEntity>();
    XListViews chatfeed;
    chatAdapter adapter;
    /**
     * Filled once by getTele and sent with both feedback submissions and chat list requests.
     */
    String deviceId;
    LayoutInflater inflater;
    Context mcContext;

    /**
     * initializeViews and the adapter read mcContext, inflater and deviceId, so they rely on this
     * hook having set them first.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.advice_feedback_layout);
        mcContext = this;
        inflater = (LayoutInflater) mcContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        deviceId = getTele(mcContext);
    }

    @Override
    protected void initializeActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.actionBar);
        actionBar.setActionBarListener(this);
        actionBar.setTitle(R.string.setting_advice_feedback);
        actionBar.setLeftImage(R.drawable.back_icon);
    }

    /**
     * Paired with onPause so the analytics SDK records time on this page under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈");
        MobclickAgent.onResume(mcContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈");
        MobclickAgent.onPause(mcContext);
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void initializeViews() {
        // Starts with a null list so getCount reports 0 until data arrives; the list stays hidden
        // until a refresh returns entries.
        adapter = new chatAdapter(null);
        chatfeed = (XListViews) findViewById(R.id.mFragmentModuleListView);
        chatfeed.setPullLoadEnable(true);
        chatfeed.setPullRefreshEnable(true);
        chatfeed.setXListViewListener(this);
        chatfeed.setVisibility(View.GONE);
        chatfeed.setAdapter(adapter);
        adviceInfo = (EditText) findViewById(R.id.advice_editext);
        adviceSubmit = (Button) findViewById(R.id.sumbit);
        adviceSubmit.setOnClickListener(this);

        // The first load takes the refresh path with pageIndex still at 1.
        getChatfeed(TYPE_REFRESH, mcContext, deviceId);
    }

    /**
     * Handles the submit button. Empty input returns with no message; with no network a toast is
     * shown and nothing is sent.
     */
    @Override
    public void onClick(View v) {
        if (TextUtil.isEmpty(adviceInfo.getText()))
            return;

        if (NetUtil.isNetworkAvailable(getApplicationContext())) {
            User user = MyApplication.getInst().getCurrentUser();
            int userId = 0;
            if (user != null) {
                userId = user.userId;
            }
            // The dialog is keyed by "adv_submit" so both callbacks close the same one.
            ViewUtils.INSTANCE.createProgressDialog(this, "提交中", "adv_submit");
            ApiHelper.sumbitFeedBack(userId, deviceId, adviceInfo.getText().toString(),
                    new RequestCompleteListener<String>() {

                        @Override
                        public void onResponse(String response) {
                            L.i("respinse:" + response);
                            // A response that fails isValidate gets no toast but still closes the
                            // progress dialog below.
                            if (TextUtil.isValidate(response)) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // The value is discarded, but getInt throws JSONException when
                                    // code is missing or not a number, which sends the reply to
                                    // the failure toast.
                                    obj.getInt("code");
                                    // Success only when data is true, e.g. {"code":0,"data":true};
                                    // false gives the failure toast, and a missing field throws
                                    // into the same message.
                                    boolean data = obj.getBoolean("data");
                                    if (data) {
                                        T.showShort(AdviceFeedbackActivity.this, "提交建议成功.");
                                        adviceInfo.setText("");
                                        // Reloads with the current pageIndex, which is 1 only if
                                        // no further page was loaded since the last pull.
                                        getChatfeed(TYPE_REFRESH, mcContext, deviceId);
                                    } else {
                                        T.showShort(AdviceFeedbackActivity.this, "提交建议失败.");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    T.showShort(AdviceFeedbackActivity.this, "提交建议失败.");
                                }
                            }
                            ViewUtils.INSTANCE.closeProgressDialog("adv_submit");
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            T.showShort(AdviceFeedbackActivity.this, "提交建议出错,请稍后重试.");
                            ViewUtils.INSTANCE.closeProgressDialog("adv_submit");
                        }
                    });
        } else {
            T.showShort(this, "没有网络,稍后再试.");
            return;
        }
    }

    @Override
    public void onActionBarClick(View v) {
        onBackPressed();
    }

    /**
     * Page number sent to feedbackChat, starting at 1; the two TYPE constants tell the callbacks
     * which list gesture to finish.
     */
    protected int pageIndex = 1;
    protected final int TYPE_REFRESH = 1001;
    protected final int TYPE_LOAD_MORE = 1002;

    /**
     * Requests page pageIndex and applies the reply by type. A refresh makes the list visible and
     * swaps in the entries when any came back, then stamps the refresh time; load-more swaps in
     * the new page or, when it is empty, steps pageIndex back. The user id falls back to 0 when
     * nobody is signed in.
     */
    private void getChatfeed(final int type, Context context, String deviceId) {
        if (NetUtil.isNetworkAvailable(context)) {
            int userId = 0;
            User user = MyApplication.getInst().getCurrentUser();
            if (user != null) {
                userId = user.userId;
            }
            ApiHelper.feedbackChat(userId, pageIndex, deviceId, new RequestCompleteListener<String>() {

                @Override
                public void onResponse(String response) {
                    if (TextUtil.isValidate(response)) {
                        ChatFeedEntity.BaseChatFeedEntity entity = JsonUtils.parseJson(ChatFeedEntity.BaseChatFeedEntity.class, response);
                        if (entity != null) {
                            if (type == TYPE_REFRESH) {
                                if (TextUtil.isValidate(entity.data)) {
                                    chatfeed.setVisibility(View.VISIBLE);
                                    adapter.setdata(entity.data);
                                    adapter.notifyDataSetChanged();
                                }
                                chatfeed.setRefreshTime(TextUtil.fromatDate(System.currentTimeMillis()));
                            } else if (type == TYPE_LOAD_MORE) {
                                if (TextUtil.isValidate(entity.data)) {
                                    adapter.setdata(entity.data);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Undoes onLoadMore's increment so the next attempt asks for
                                    // the same page; e.g. page 2 shown, load-more asks for 3, an
                                    // empty reply sets it back to 2.
                                    pageIndex--;
                                }
                                chatfeed.stopLoadMore();
                            }
                        } else {
                            L.i("parse error");
                        }
                    }
                    // Runs for every response, including invalid or unparsable ones, so neither
                    // the header nor the footer indicator is left spinning.
                    chatfeed.stopLoadMore();
                    chatfeed.stopRefresh();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed load-more rolls the increment back as for an empty page; a failed
                    // refresh leaves pageIndex unchanged.
                    if (type == TYPE_REFRESH) {
                        chatfeed.stopRefresh();
                    } else {
                        chatfeed.stopLoadMore();
                        pageIndex--;
                    }
                    L.i("error:" + error.getMessage());
                    Log.i("ygang", "" + error.getMessage());
                    NetworkResponse networkResponse = error.networkResponse;
                }
            });
        } else {
            T.showShort(this, "没有网络,稍后再试.");
        }
    }

    /**
     * Returns the telephony device id as text; concatenating with an empty string turns a null id
     * into the string "null".
     */
    public String getTele(Context context) {
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        String DEVICE_ID = "" + tm.getDeviceId();
        String tmSerial = "" + tm.getSimSerialNumber();
        String androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) DEVICE_ID.hashCode() << 32) | tmSerial.hashCode());
        deviceUuid.toString();
        return DEVICE_ID;
    }

    /**
     * Each row inflates one layout holding a left and a right bubble, and the entry's role picks
     * which one shows. View types alternate by position parity, e.g. position 4 is type 0 and
     * position 5 is type 1.
     */
    class chatAdapter extends BaseAdapter {
        ArrayList<ChatFeedEntity> entities;

        @Override
        public int getItemViewType(int position) {
            return position % 2 == 0 ? 0 : 1;
        }

        /**
         * Replaces the held list rather than appending, so the list shows only the latest page
         * received; callers call notifyDataSetChanged afterwards.
         */
        public void setdata(ArrayList<ChatFeedEntity> data) {
            entities = data;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Null or empty input is stored as null, which getCount treats as zero rows.
         */
        public chatAdapter(ArrayList<ChatFeedEntity> data) {
            if (data == null || data.size() == 0) {
                entities = null;
            } else {
                entities = data;
            }
        }

        @Override
        public int getCount() {
            return entities == null || entities.size() <= 0 ? 0 : entities.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.feedbackchat, null);
                vh.leftTime = (TextView) convertView.findViewById(R.id.lefttime);
                vh.tvl = (TextView) convertView.findViewById(R.id.leftc);
                vh.left = (LinearLayout) convertView.findViewById(R.id.linleft);
                vh.right = (LinearLayout) convertView.findViewById(R.id.linright);
                vh.rightTime = (TextView) convertView.findViewById(R.id.righttime);
                vh.tvr = (TextView) convertView.findViewById(R.id.rightc);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Role 0 shows the left bubble and any other role the right; both bubbles get the same
            // date and content, so only their visibility differs.
            if (entities != null && entities.size() > 0) {
                if (entities.get(position).role == 0) {
                    vh.left.setVisibility(View.VISIBLE);
                    vh.right.setVisibility(View.GONE);
                } else {
                    vh.left.setVisibility(View.GONE);
                    vh.right.setVisibility(View.VISIBLE);
                }
                vh.leftTime.setText(TextUtil.fromatDate(entities.get(position).createDate) + "");
                vh.tvl.setText(entities.get(position).content);
                vh.rightTime.setText(TextUtil.fromatDate(entities.get(position).createDate) + "");
                vh.tvr.setText(entities.get(position).content);
            }

            return convertView;
        }
    }

    class ViewHolder {
        TextView leftTime;
        TextView tvl;
        LinearLayout left;
        LinearLayout right;
        TextView rightTime;
        TextView tvr;
    }

    /**
     * Resets to page 1 before reloading; without a network it stops the refresh at once so the
     * header does not stay open.
     */
    @Override
    public void onRefresh() {
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(this, "没有网络,稍后再试.");
            chatfeed.stopRefresh();
            return;
        }

        pageIndex = 1;
        getChatfeed(TYPE_REFRESH, this, deviceId);
        if (data.size() < 0) {
            getChatfeed(TYPE_REFRESH, this, deviceId);
        }
    }

    /**
     * pageIndex is raised before the request and getChatfeed lowers it again if the page is empty
     * or the call fails; without a network the index is left alone and only the footer is stopped.
     */
    @Override
    public void onLoadMore() {
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(this, "没有网络,稍后再试.");
            chatfeed.stopLoadMore();
            if (data.size() < 0) {
                getChatfeed(TYPE_REFRESH, this, deviceId);
            }
            return;
        }
        L.i("currentIndex:" + pageIndex);
        pageIndex += 1;
        getChatfeed(TYPE_LOAD_MORE, this, deviceId);
    }
}
