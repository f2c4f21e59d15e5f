/*
 * Base fragment for a typed pull-to-refresh list, where the static ApiHelper.newstype picks the
 * row builder. A value of 2 selects getAdapterShuangAtPosition with two entities per row, 1
 * selects getGaojianAdapterViewAtPosition, and any other value selects getAdapterViewAtPosition.
 * onCreateView keeps the inflated root, initializeViews finds the list in it and installs the
 * adapter, and fetchObjectData then starts a pull refresh. Subclasses supply the view-type count
 * and the type for each position, and the adapter passes both straight to ListView for recycling.
 */
package com.rennetia.scnews.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.widgets.pull.PullToRefreshBase;
import com.rennetia.scnews.widgets.pull.PullToRefreshListView;
import com.rennetia.zhcy.R;

import java.util.ArrayList;

/***
 * Description：带有type类型的列表
 ***/
public abstract class BaseListFragmentByType extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    protected PullToRefreshListView mListView;
    protected ArrayList<Object> mEntities = new ArrayList<Object>(); // 数据源
    protected BaseListAdapter mBaseListAdapter;
    protected LayoutInflater mInflate;
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
            mInflate = inflater;
            rootView = inflater.inflate(R.layout.fragment_list_module, null);
        return rootView;
    }

    protected abstract void initializeData();

    @Override
    public void fetchObjectData() {
        // Starts a pull refresh on the list with a delay of 200. mListView must already have been
        // set by initializeViews.
        mListView.doPullRefreshing(true, 200);
    }

    protected abstract void addFooter(ListView listView);

    protected abstract void addHeader(ListView listView);

    @Override
    protected void initializeViews() {
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.mFragmentModuleListView);
        mListView.getRefreshableView().setDividerHeight(0);
        addHeader(mListView.getRefreshableView());
        addFooter(mListView.getRefreshableView());
        mListView.setOnRefreshListener(this);
        mListView.setPullLoadEnabled(true);
        mBaseListAdapter = new BaseListAdapter();
        mListView.getRefreshableView().setAdapter(mBaseListAdapter);
        mListView.getRefreshableView().setOnItemClickListener(this);
    }

    /**
     * ListView requires getAdapterViewType to return values from 0 to this count minus 1. The
     * count must also stay fixed while the adapter is attached.
     */
    public abstract int getAdapterViewTypeCount();

    public abstract int getAdapterViewType(int position);

    public class BaseListAdapter extends BaseAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // newstype is read on every call, so changing it while entities are loaded switches
            // the row builder without building a new adapter. getCount reads the same flag.
            return ApiHelper.newstype==2?getAdapterShuangAtPosition(position, convertView, parent):
                    ApiHelper.newstype==1?getGaojianAdapterViewAtPosition(position, convertView, parent):getAdapterViewAtPosition(position, convertView, parent);
        }

        public int getViewTypeCount() {
            return getAdapterViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return getAdapterViewType(position);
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
            // When newstype is 2, each row holds two entities, so the count is the entity count
            // halved and rounded up: 6 entities give 3 rows and 7 give 4. Otherwise there is one
            // row per entity.
            return ApiHelper.newstype==2?(mEntities.size()%2==0?(mEntities!=null?mEntities.size()/2:0): mEntities.size()%2!=0?(mEntities!=null?(mEntities.size()+1)/2:0):
                    mEntities != null ? mEntities.size() : 0):mEntities != null ? mEntities.size() : 0;
        }

    }

    public abstract View getAdapterViewAtPosition(int position, View convertView,
                                                  ViewGroup parent);
    public abstract View getAdapterShuangAtPosition(int position, View convertView,
                                                    ViewGroup parent);
    public abstract View getGaojianAdapterViewAtPosition(int position, View convertView,
                                                    ViewGroup parent);

    protected void setRefresh(boolean setRefreshing, long delay) {
        mListView.doPullRefreshing(setRefreshing, delay);
    }

	public void setShowEmptyView(boolean isLoadingData){
    }


}
