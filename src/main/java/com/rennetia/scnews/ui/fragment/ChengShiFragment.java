/*
 * Shows a city news list under a weather header, both tied to the current city held in
 * MyApplication. initializeData matches the last known location against the app's city list,
 * stores the match as the current city and fills the header. getData then requests news for that
 * city's targetCode, falling back to "5101" when no city is set. Picking a city in the popup
 * replaces the current city, redraws the header and starts a refresh. The static flash and
 * lastUpdateTime fields and the "cs" preferences carry the first page and its time across fragment
 * instances, and onDestroy cancels the pending requests by their tags.
 */
package com.rennetia.scnews.ui.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.rennetia.scnews.base.BaseNewsTypeListFragment;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.entiy.CityInfoEntity;
import com.rennetia.scnews.entiy.WeatherInfo;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.view.BannerViewPager;
import com.rennetia.scnews.view.CityListPopWindow;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChengShiFragment extends BaseNewsTypeListFragment {
    private TextView wheaterInfo;
    private ImageView wheaterImage;
    private ImageView weatherImageBg;
    private TextView address;
    private TextView changeAddress;
    private TextView bannerTitle;
    private LinearLayout ovalLayout;

    /**
     * Built on the first tap of change_address and reused after that, so its item listener is
     * attached only once.
     */
    private CityListPopWindow mPop;

    /**
     * Static, so the count survives recreation of the fragment. Each response that parses
     * increments it, and onResume uses a non-zero value to reload from the cache instead of the
     * network.
     */
    public static int flash = 0;// 刷新标记，用于判断是否有缓存数据
    /**
     * Stays -1 until a refresh response parses, then holds that time in milliseconds; onResume
     * passes it to loadData.
     */
    public static long lastUpdateTime = -1;// 最后刷新时间

    /**
     * One tag object for every weather request (Volley matches tags by identity), so onDestroy
     * cancels each one still pending, whichever city it was for.
     */
    private String weatherTag = getClass() + "weather";

    /**
     * Maps a city's cityImage key to a drawable id for the header background; it is shared through
     * MyApplication so the table is built once per process.
     */
    private Map<String, Integer> cityImageMap;

    @Override
    protected void addHeader(ListView listView) {
        View weatherHeader = mInflate.inflate(R.layout.weather_header_layout,
                null);

        // getData's callback writes the first page through ed, so sp and ed must be set here
        // before any news response arrives.
        sp = getActivity().getSharedPreferences("cs",
                Context.MODE_PRIVATE);
        ed = sp.edit();

        // Used by onResume as the page name for MobclickAgent.
        symbolString = "城事";

        address = (TextView) weatherHeader.findViewById(R.id.address);
        changeAddress = (TextView) weatherHeader
                .findViewById(R.id.change_address);
        wheaterImage = (ImageView) weatherHeader.findViewById(R.id.wheater_image);
        wheaterInfo = (TextView) weatherHeader.findViewById(R.id.wheater_info);
        weatherImageBg = (ImageView) weatherHeader.findViewById(R.id.weather_image_bg);

        // A tap on this view goes to onClick, which opens the city list popup.
        weatherHeader.findViewById(R.id.change_address).setOnClickListener(this);


        View headerListView = mInflate.inflate(R.layout.focus_news_layout,
                null);
        banner = (BannerViewPager) headerListView
                .findViewById(R.id.banner_viewpager);
        ovalLayout = (LinearLayout) headerListView
                .findViewById(R.id.banner_guide_layout);
        bannerTitle = (TextView) headerListView.findViewById(R.id.banner_title);
        headerRoot = headerListView.findViewById(R.id.header_root);


        // Only the weather layout is added as a list header here; the banner views found above are
        // wired to the banner below.
        listView.addHeaderView(weatherHeader);

        // The banner gets bannerList and the title view to show; the dot drawables mark the
        // selected and normal pages, and startTimer begins the automatic paging.
        banner.init(getActivity(), bannerList, 5000, bannerTitle);
        banner.setOvalLayout(ovalLayout, R.drawable.dot_select,
                R.drawable.dot_nromal);
        banner.startTimer();
    }

    @Override
    protected void initializeData() {
        super.initializeData();

        // Reuses the map an earlier instance stored in MyApplication and only builds it when none
        // exists.
        if (MyApplication.getInst().getCityImages() != null) {
            cityImageMap = MyApplication.getInst().getCityImages();
        } else {
            initCityImages();
        }

        BDLocation location = MyApplication.getInst().getLastKnownLocation();

        if (location != null) {
            if (TextUtil.isValidate(location.getCity())) {
                L.i("city:" + location.getCity());

                CityInfoEntity city = findCity(location);
                // The result is stored even when it is null, so an unmatched location clears the
                // current city and getData falls back to the default code.
                MyApplication.getInst().setCurrentCity(city);
                if (city != null) {
                    address.setText(city.name);
                    updateWeather(city.name);
                    // Header text, weather and background are set only for a matched city;
                    // otherwise the header keeps its layout defaults.
                    weatherImageBg.setImageResource(cityImageMap.get(city.cityImage));
                }
            } else {
                L.i("cityName:null");
            }
        } else {
            L.i("location null");
        }
    }

    private void initCityImages() {
        cityImageMap = new HashMap<String, Integer>();
        cityImageMap.put("chengdu", R.drawable.chengdu);
        cityImageMap.put("abazhou", R.drawable.abazhou);
        cityImageMap.put("bazhong", R.drawable.bazhong);
        cityImageMap.put("dazhou", R.drawable.dazhou);
        cityImageMap.put("deyang", R.drawable.deyang);
        cityImageMap.put("guangan", R.drawable.guangan);
        cityImageMap.put("guangyuan", R.drawable.guangyuan);
        cityImageMap.put("leshan", R.drawable.leshan);
        cityImageMap.put("liangshan", R.drawable.liangshan);
        cityImageMap.put("luzhou", R.drawable.luzhou);
        cityImageMap.put("meishan", R.drawable.meishan);
        cityImageMap.put("mianyang", R.drawable.mianyang);
        cityImageMap.put("nanchong", R.drawable.nanchong);
        cityImageMap.put("neijiang", R.drawable.neijiang);
        cityImageMap.put("paizhiyuan", R.drawable.paizhiyuan);
        cityImageMap.put("suining", R.drawable.suining);
        cityImageMap.put("yaan", R.drawable.yaan);
        cityImageMap.put("yibing", R.drawable.yibing);
        cityImageMap.put("zhigong", R.drawable.zhigong);
        cityImageMap.put("zhiyang", R.drawable.zhiyang);
        cityImageMap.put("ganzhi", R.drawable.ganzhi);
        // Publishing the map lets later instances take the reuse branch in initializeData.
        MyApplication.getInst().setCityImages(cityImageMap);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (symbolString != null) {
            MobclickAgent.onPageStart(symbolString);
        } else {
            L.i("symbolString!=null");
        }
        // Runs only on the first resume after creation; later resumes leave the list alone.
        if (isOnFirstCreate) {
            isOnFirstCreate = false;
            // A non-zero flash wins even if the list already has rows. If flash is zero and the
            // list already has rows, nothing happens.
            if (flash != 0) {
                loadData(lastUpdateTime);
            } else if (mEntities.size() <= 0) {
                // 未自动更新
                setRefresh(true, 500);
            }
        }
    }


    @Override
    public void getData(final int type) {
        super.getData(type);
        CityInfoEntity city = MyApplication.getInst().getCurrentCity();
        // The code comes from the current city, so a refresh after a popup choice loads that
        // city's news.
        String cityCode = city != null ? city.targetCode : "5101";
        // News type 2 is requested with the class name as the tag, the same tag onDestroy cancels.
        ApiHelper.requestNewsByType(2, cityCode, pageIndex,
                PAGE_SIZE, ApiHelper.NETWORKSTATE, true, getClass()
                        .getName(), new RequestCompleteListener<String>() {
            @Override
            public void onResponse(String response) {
                L.i("msg:" + response);
                if (TextUtil.isValidate(response)) {
                    ArticleEntity.BaseEntity result = JsonUtils.parseJson(ArticleEntity.BaseEntity.class,
                            response);

                    if (result != null) {
                        // flash is counted for every parsed response, on page 1 or later and on
                        // refresh or load-more alike.
                        flash++;
                        // Only page 1 is cached, once it parses. The editor is cleared first, so
                        // the cache never mixes pages.
                        if (pageIndex == 1) {
                            // 缓存第一页数据
                            ed.clear().commit();
                            ed.putString("content", response);
                            ed.commit();
                        }
                        if (type == TYPE_REFRESH) {
                            mListView.onPullDownRefreshComplete();
                            // The banner list is replaced only when the response has focus items;
                            // otherwise the old banner stays.
                            if (TextUtil.isValidate(result.focus)) {
                                focusList.clear();
                                focusList.addAll(result.focus);
                                initBanner();
                            }
                            // An empty data list shows a toast and keeps the old rows instead of
                            // clearing them.
                            if (TextUtil.isValidate(result.data)) {
                                mEntities.clear();
                                mEntities.addAll(result.data);
                                mBaseListAdapter.notifyDataSetChanged();
                            } else {
                                T.showShort(getActivity(), "没有最新新闻,请稍后再试.");
                            }
                            // update label
                            long newTime = System.currentTimeMillis();
                            mListView.setLastUpdatedLabel(TextUtil
                                    .fromatDate(newTime));
                            // Set on every parsed refresh, even one that brought no rows.
                            lastUpdateTime = newTime;
                        } else if (type == TYPE_LOAD_MORE) {
                            if (TextUtil.isValidate(result.data)) {
                                mEntities.addAll(result.data);
                                mBaseListAdapter.notifyDataSetChanged();
                            } else {
                                T.showShort(getActivity(), "没有更多最新新闻了,请稍后再试.");
                                // With no new rows the page index is stepped back, the same step
                                // the parse-error and network-error paths take.
                                pageIndex--;
                            }
                            mListView.onPullUpRefreshComplete();
                            // Jumps to the first new row; for example, 20 rows before and 40 after
                            // selects position 21.
                            if (oldSize < mEntities.size()) {
                                mListView.getRefreshableView()
                                        .setSelection(oldSize + 1);
                            }
                        }
                    } else {
                        L.i("parse error");
                        // A parse failure ends only the refresh state that matches type.
                        if (type == TYPE_REFRESH) {
                            mListView.onPullDownRefreshComplete();
                        } else {
                            mListView.onPullUpRefreshComplete();
                            pageIndex--;
                        }
                    }
                } else {// 没数据了
                    // An invalid response ends both refresh states; a pull-up also steps the page
                    // index back.
                    if (pageIndex == 1) {
                        // The toast appears only when page 1 fails; later pages fail silently
                        // apart from the state reset.
                        Toast.makeText(getActivity(), "加载失败，请下拉重新加载！",
                                Toast.LENGTH_SHORT).show();
                    }
                    mListView.onPullDownRefreshComplete();
                    mListView.onPullUpRefreshComplete();
                    if (type == TYPE_LOAD_MORE) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // 下拉刷新、上拉加载的加载完成改变状态
                if (type == TYPE_REFRESH) {
                    mListView.onPullDownRefreshComplete();
                } else {
                    mListView.onPullUpRefreshComplete();
                    pageIndex--;
                }
                // networkResponse is set only when the server replied, so only then is a status
                // code shown.
                if (error.networkResponse != null) {
                    T.showShort(getActivity(), "请求错误,请稍后重试.错误代码:"
                            + error.networkResponse.statusCode);

                } else {
                    T.showShort(getActivity(), "请求错误,请稍后重试.");
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onClick(View v) {
        // change_address is the only id handled; other clicks are ignored.
        switch (v.getId()) {
            case R.id.change_address:
                showCityPopWindown();
                break;
            default:
                break;
        }
    }

    private void showCityPopWindown() {
        if (mPop == null) {
            mPop = new CityListPopWindow(getActivity(),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            CityInfoEntity city = (CityInfoEntity) parent
                                    .getAdapter().getItem(position);
                            MyApplication.getInst().setCurrentCity(city);
                            mPop.dismiss();
                            // The header is redrawn first, then setRefresh starts a reload that
                            // reads the city just stored.
                            refreshWeather(city);
                            setRefresh(true, 300);
                        }
                    });
            mPop.setTouchable(true);
        }
        // Anchored to the list, at the bottom centre of the window.
        mPop.showAtLocation(mListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Repeats the header steps that initializeData takes for a located city.
     */
    private void refreshWeather(CityInfoEntity city) {
        address.setText(city.name);
        L.i("name:" + city.name + "--cityCode:" + city.cityCode);
        updateWeather(city.name);
        weatherImageBg.setImageResource(cityImageMap.get(city.cityImage));
    }

    @Override
    public void onDestroy() {
        // Cancels the news requests tagged with the class name and every weather request, so
        // their callbacks do not touch a destroyed view.
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        if (TextUtil.isValidate(weatherTag)) {
            MyApplication.getInst().getQueue().cancelAll(weatherTag);
        }
        super.onDestroy();
    }

    /**
     * Returns the first city in list order whose name occurs in the located city string, or null.
     * For example, a located "成都市" matches an entry named "成都". When names overlap, list order
     * decides.
     */
    private CityInfoEntity findCity(BDLocation location) {
        List<CityInfoEntity> citList = MyApplication.getInst().getCityInfo();
        CityInfoEntity city = null;
        for (CityInfoEntity currentCity : citList) {
            if (location.getCity().contains(currentCity.name)) {
                L.i("currentCity:" + location.getCity() + "--myCity:"
                        + currentCity.name);
                city = currentCity;
                break;
            }
        }
        return city;
    }

    /**
     * Fetches weather by city name under weatherTag. Only the first result is read: its pm25
     * becomes a grade and its first weather_data entry is taken as today. Any missing layer, a
     * failed parse or a network error leaves the header as it was.
     */
    public void updateWeather(String cityName) {

        ApiHelper.getWeatherInfo(cityName, true, weatherTag,
                new RequestCompleteListener<String>() {

                    @Override
                    public void onResponse(String msg) {
                        L.i("msg:" + msg);
                        if (TextUtil.isValidate(msg)) {
                            WeatherInfo.BaseWeather weather = JsonUtils
                                    .parseJson(WeatherInfo.BaseWeather.class,
                                            msg);
                            if (weather != null) {
                                if (weather.results != null
                                        && weather.results.size() > 0) {
                                    String pmString = getPMinfo(weather.results.get(0).pm25);
                                    if (weather.results.get(0).weather_data != null
                                            && weather.results.get(0).weather_data
                                            .size() > 0) {
                                        WeatherInfo.Weather today = weather.results
                                                .get(0).weather_data.get(0);
                                        // Fills the weather_info_hit format string with today's
                                        // temperature and the PM grade.
                                        wheaterInfo.setText(getActivity()
                                                .getString(
                                                        R.string.weather_info_hit,
                                                        today.temperature,
                                                        pmString));
                                        setWeatherImage(today.weather);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

    }

    /**
     * The checks run in order, so "雷阵雨" gets the rain icon and never reaches the thunder check.
     * Overcast matches only the exact string "阴", and an unmatched string keeps the previous icon.
     */
    private void setWeatherImage(String weather) {
        if (TextUtil.isValidate(weather)) {
            if (weather.contains("雨")) {
                wheaterImage.setImageResource(R.drawable.weather_rain);
            } else if (weather.contains("云") || weather.equals("阴")) {
                wheaterImage.setImageResource(R.drawable.weather_cloudy);
            } else if (weather.contains("晴")) {
                wheaterImage.setImageResource(R.drawable.weather_sun);
            } else if (weather.contains("雷")) {
                wheaterImage.setImageResource(R.drawable.weather_leidian);
            }
        }

    }

    // 将pm数值换成 相应的优良中重度 信息
    private String getPMinfo(int value) {
        // Bands are inclusive: 50 gives "优", 75 gives "良", 300 gives "重度" and 301 gives "严重".
        // Negative values fall through and return the empty string.
        String pminfo = "";
        if (value >= 0 && value <= 50) {
            pminfo = "优";
        } else if (value >= 51 && value <= 100) {
            pminfo = "良";
        } else if (value >= 101 && value <= 150) {
            pminfo = "轻度";
        } else if (value >= 151 && value <= 200) {
            pminfo = "中度";
        } else if (value >= 201 && value <= 300) {
            pminfo = "重度";
        } else if (value > 300) {
            pminfo = "严重";
        }
        return pminfo;
    }
}
