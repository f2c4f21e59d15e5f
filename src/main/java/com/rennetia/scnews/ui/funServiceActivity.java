/*
 * Builds the function-service grid. initializeViews attaches an empty adapter and sends the
 * FunService request with menuEntry's id. The parsed list is then pushed into that adapter. A tap
 * passes the chosen entry through Menu_right_Activity's static field and starts that activity.
 * menuEntry's name also labels the page for MobclickAgent in onResume and onPause.
 */
package com.rennetia.scnews.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.VolleyError;
import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.base.FuntionAdapter;
import com.rennetia.scnews.entiy.LeftEntity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Shows the function-service grid for the entry in the static menuEntry, which must be set before
 * this activity starts. A tapped item is handed to Menu_right_Activity.
 */
public class funServiceActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    private CustomActionBar actionBar;

    GridView funservice;
    /**
     * Read in getData, onResume and onPause, so it must stay set for as long as this activity is
     * alive.
     */
    public static LeftEntity menuEntry;
    Context mContext;
    ArrayList<LeftEntity> arrayListr;
    FuntionAdapter adapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.functionservice);
        mContext = this;
    }

    @Override
    protected void initializeActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.actionBar);
        actionBar.setActionBarListener(this);
        actionBar.setTitle(R.string.setting_funservice);
        actionBar.setLeftImage(R.drawable.back_icon);
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void initializeViews() {
        arrayListr = new ArrayList<LeftEntity>();
        // The adapter starts with no data; the grid is empty until the response arrives.
        adapter = new FuntionAdapter(null, getApplicationContext());
        funservice = (GridView) findViewById(R.id.gridviewfun);
        funservice.setOnItemClickListener(this);
        funservice.setAdapter(adapter);
        // The request is sent once per creation, from initializeViews, not on each resume.
        getData();
    }

    @Override
    public void onActionBarClick(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
    }

    // 获取数据
    private void getData() {
        ApiHelper.FunService(menuEntry.id, new RequestCompleteListener<String>() {
            @Override
            public void onResponse(String response) {
                if (TextUtil.isValidate(response)) {
                    LeftEntity.BaseLeftEntity result = JsonUtils.parseJson(
                            LeftEntity.BaseLeftEntity.class, response);
                    if (result != null) {
                        // The adapter is given the parsed list itself, in place of the empty one
                        // made in initializeViews.
                        arrayListr = result.data;
                        adapter.setData(arrayListr);
                        adapter.notifyDataSetChanged();
                    } else {
                        L.i("error phase json!");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // Errors are only logged; the user sees an empty grid with no message.
                if (error.networkResponse != null) {
                    L.i("请求错误,请稍后重试.错误代码:" + error.networkResponse.statusCode);

                } else {
                    L.i("请求错误,请稍后重试.");
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The target activity reads its entry from this static field, so it must be set before
        // startActivity.
        Menu_right_Activity.menuEntry = (LeftEntity) parent.getAdapter()
                .getItem(position);
        startActivity(new Intent(mContext,
                Menu_right_Activity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name comes from menuEntry, so the start and end calls pair under the same name.
        MobclickAgent.onPageStart(menuEntry.name);
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same menuEntry name as onResume, which closes the page started there.
        MobclickAgent.onPageEnd(menuEntry.name);
        MobclickAgent.onPause(mContext);
    }


}
