/*
 * Base fragment for a pull-to-refresh list. onCreateView inflates the root layout and keeps it;
 * initializeViews then finds the list inside that root, adds the header and then the footer, and
 * installs an adapter that asks getAdapterViewAtPosition for every row. initializeViews therefore
 * has to run after onCreateView. Subclasses fill mEntities and implement the refresh and click
 * callbacks, while getData, fetchObjectData and setShowEmptyView are empty here.
 */
package com.rennetia.scnews.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.rennetia.scnews.util.L;
import com.rennetia.scnews.widgets.pull.PullToRefreshBase;
import com.rennetia.scnews.widgets.pull.PullToRefreshListView;
import com.rennetia.zhcy.R;

import java.util.ArrayList;

public abstract class BaseListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    protected PullToRefreshListView mListView;
    protected ArrayList<Object> mEntities = new ArrayList<Object>(); // 数据源
    protected BaseListAdapter mBaseListAdapter;
    protected LayoutInflater mInflate;
    protected int pageIndex = 1;
    protected final static int PAGE_SIZE = 10;
    private View emptyView;
    private View rootView;

    /**
     * 刷新标记
     */
    protected final int TYPE_REFRESH = 1001;

    /**
     * 加载更多标记
     */
    protected final int TYPE_LOAD_MORE = 1002;


    /**
     * <p>获取列表
     */
    public void getData(int action) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        L.d("onCreateView");
        mInflate = inflater;
        // Inflated without the container, so the root's layout_ attributes are not applied. The
        // view is kept in rootView so that initializeViews can search it.
        rootView = inflater.inflate(R.layout.fragment_list_module, null);
        return rootView;
    }

    protected abstract void initializeData();

    @Override
    public void fetchObjectData() {
    }

    protected abstract void addFooter(ListView listView);

    protected abstract void addHeader(ListView listView);

    /**
     * The header goes before the footer here, and both are added before setAdapter, which older
     * ListView versions require for header and footer views.
     */
    @Override
    protected void initializeViews() {
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.mFragmentModuleListView);
        addHeader(mListView.getRefreshableView());
        addFooter(mListView.getRefreshableView());
        mListView.setOnRefreshListener(this);
        mListView.setPullLoadEnabled(true);
        mBaseListAdapter = new BaseListAdapter();
        mListView.getRefreshableView().setAdapter(mBaseListAdapter);
        mListView.getRefreshableView().setOnItemClickListener(this);
    }

    /**
     * Row ids are the positions themselves, and getItem indexes mEntities directly. Subclasses
     * change mEntities and must then notify this adapter.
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
            return mEntities != null ? mEntities.size() : 0;
        }

    }

    public abstract View getAdapterViewAtPosition(int position, View convertView,
                                                  ViewGroup parent);

    /**
     * Calls doPullRefreshing on the list, so initializeViews must have run first.
     */
    protected void setRefresh(boolean setRefreshing, long delay) {
        mListView.doPullRefreshing(setRefreshing, delay);
    }

    public void setShowEmptyView(boolean isLoadingData) {
    }

}
