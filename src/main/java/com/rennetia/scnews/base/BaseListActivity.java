/*
 * Base activity for a pull-to-refresh list screen with a comment bar. It fixes the content layout
 * and, in initializeViews, wires up the list, the bar's buttons and the adapter, leaving the list
 * content to subclasses. Subclasses fill mEntities, build each row in getAdapterViewAtPosition
 * (which the inner adapter calls for every position), and supply header and footer views. They
 * must also implement the refresh and item-click callbacks declared by the interfaces, using
 * pageIndex and PAGE_SIZE for paging.
 */
package com.rennetia.scnews.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennetia.scnews.view.NumberImageView;
import com.rennetia.scnews.widgets.pull.PullToRefreshBase;
import com.rennetia.scnews.widgets.pull.PullToRefreshListView;
import com.rennetia.zhcy.R;

import java.util.ArrayList;

/***
 * Description：列表基类
 ***/
public abstract class BaseListActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    protected PullToRefreshListView mListView;
    protected BaseListAdapter mBaseListAdapter;
    /**
     * Shared with BaseListAdapter, which reads its size and items directly. Subclasses change this
     * list and then must notify mBaseListAdapter.
     */
    protected ArrayList<Object> mEntities = new ArrayList<Object>(); // 数据源
    protected LayoutInflater mInflate;
    protected View commentsLayout, shareBtn;
    protected NumberImageView sperkingBtn;
    protected TextView commentEdit;
    /**
     * Page counter starting at 1, used with PAGE_SIZE of 10 items per page. Nothing in this class
     * advances it.
     */
    protected int pageIndex = 1;
    protected final static int PAGE_SIZE = 10;
    /**
     * 刷新标记
     */
    protected final int TYPE_REFRESH = 1001;

    /**
     * 加载更多标记
     */
    protected final int TYPE_LOAD_MORE = 1002;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_list_module);
    }

    /**
     * 获取列表
     */
    public void getData(int action) {

    }

    @Override
    protected abstract void initializeActionBar();

    protected abstract void addFooter(ListView listView);

    protected abstract void addHeader(ListView listView);

    @Override
    protected abstract void initializeData();

    /**
     * The footer and header are added before setAdapter, because older ListView versions reject
     * header and footer views once an adapter is set. The bar's click listeners are given this, so
     * the activity hierarchy must implement View.OnClickListener.
     */
    @Override
    protected void initializeViews() {
        mInflate = LayoutInflater.from(this);
        mListView = (PullToRefreshListView) findViewById(R.id.mActivityModuleListLsv);
        mListView.getRefreshableView().setDividerHeight(0);
        addFooter(mListView.getRefreshableView());
        addHeader(mListView.getRefreshableView());
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setPullLoadEnabled(true);
        commentsLayout = findViewById(R.id.comments_click_layout);
        shareBtn = findViewById(R.id.shareBtn);
        commentEdit = (TextView) findViewById(R.id.comment_edit);
        sperkingBtn = (NumberImageView) findViewById(R.id.sperkingBtn);
        shareBtn.setOnClickListener(this);
        sperkingBtn.setOnClickListener(this);
        commentEdit.setOnClickListener(this);
        mBaseListAdapter = new BaseListAdapter();
        mListView.getRefreshableView().setAdapter(mBaseListAdapter);
    }

    public abstract View getAdapterViewAtPosition(int position, View convertView, ViewGroup parent);

    /**
     * Forwards to doPullRefreshing on the list. mListView is null until initializeViews has run.
     */
    protected void setRefresh(boolean setRefreshing, long delay) {
        mListView.doPullRefreshing(setRefreshing, delay);
    }

    /**
     * Thin adapter over mEntities: each row id is its position, and every row view is built by the
     * subclass's getAdapterViewAtPosition.
     */
    public class BaseListAdapter extends BaseAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getAdapterViewAtPosition(position, convertView, parent);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mEntities.get(position);
        }

        @Override
        public int getCount() {
            return mEntities != null? mEntities.size() : 0;
        }

    }



}
