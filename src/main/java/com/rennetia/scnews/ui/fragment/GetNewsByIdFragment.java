/*
 * One channel's news list with a focus banner in its header. getData asks ApiHelper.LeftNewsJK for
 * the current page of this channel id and parses the JSON into ArticleEntity.BaseEntity. It then
 * hands the result to the base class's showPage, showNoPage or showRequestError along with the
 * same request type. Requests are tagged with the class name so that onDestroy can cancel the
 * pending ones.
 */
package com.rennetia.scnews.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennetia.scnews.base.BaseNewsTypeListFragment;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.view.BannerViewPager;
import com.rennetia.zhcy.R;

/**
 * The news of one channel id, paged through LeftNewsJK: focus feeds the banner, data the list.
 */
public class GetNewsByIdFragment extends BaseNewsTypeListFragment {

    private int id;

    /**
     * The no-argument constructor leaves id at 0; the other constructor sets the channel that
     * getData requests.
     */
    public GetNewsByIdFragment() {
    }

    public GetNewsByIdFragment(int id) {
        this.id = id;
    }

    @Override
    protected void addHeader(ListView listView) {
        // The header is inflated without a parent and then added as the list's header view. The
        // base fields banner and headerRoot are filled from it here.
        View layout = mInflate.inflate(R.layout.focus_news_layout, null);
        banner = (BannerViewPager) layout.findViewById(R.id.banner_viewpager);
        LinearLayout ovalLayout = (LinearLayout) layout.findViewById(R.id.banner_guide_layout);
        TextView bannerTitle = (TextView) layout.findViewById(R.id.banner_title);
        headerRoot = layout.findViewById(R.id.header_root);
        listView.addHeaderView(layout);
        // The banner is given bannerList and the title view. Its indicator dots are attached and
        // its timer is started before any data arrives.
        banner.init(getActivity(), bannerList, 5000, bannerTitle);
        banner.setOvalLayout(ovalLayout, R.drawable.dot_select, R.drawable.dot_nromal);
        banner.startTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only while the list is empty, so returning to a filled list keeps its rows.
        if (mEntities.size() <= 0) {
            setRefresh(true, 500);
        }
    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        // The class name is the request tag that cancelAll matches in onDestroy.
        ApiHelper.LeftNewsJK(ApiHelper.NETWORKSTATE, pageIndex, PAGE_SIZE, id, getClass().getName(),
                new RequestCompleteListener<String>() {

                    @Override
                    public void onResponse(String msg) {
                        // A body that TextUtil.isValidate rejects, or one that parses to null,
                        // takes the no-page path.
                        ArticleEntity.BaseEntity entity = TextUtil.isValidate(msg)
                                ? JsonUtils.parseJson(ArticleEntity.BaseEntity.class, msg) : null;
                        if (entity == null) {
                            showNoPage(type);
                        } else {
                            showPage(type, entity);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The type given to getData goes back unchanged with the error.
                        showRequestError(type, error);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels every pending request tagged with this class name before the base teardown; this
        // covers other instances of this class too.
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }
}
