/*
 * Sets up app-wide services when the process starts (an image loader, a Volley request queue and
 * two preference helpers) and keeps a static Instance that getInst returns. It also holds shared
 * state for the rest of the app: the current user, current city, push article, city image map and
 * an app state flag. Location runs only after initLocation creates and starts a Baidu client; the
 * listener saves the first non-null fix through PreHelper and stops the client. The city list is
 * parsed from the city.json asset on the first getCityInfo call and then cached.
 */
package com.rennetia.scnews.base;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.entiy.CityInfoEntity;
import com.rennetia.scnews.entiy.User;
import com.rennetia.scnews.util.IOUitls;
import com.rennetia.scnews.util.ImageLoaderUtils;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.PreHelper;
import com.rennetia.scnews.util.SharePreHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyApplication extends FrontiaApplication {

    /**
     * Application context, null until onCreate sets it.
     */
    public static Context mContext;
    private static MyApplication Instance;
    private User user;
    public boolean isBindPushNotification = false;
    /**
     * Set to -1 in onCreate; setAppState changes it under the class lock.
     */
    public static int mAppState;
    private ArticleEntity pushEntity;
    private CityInfoEntity currentCity;
    private RequestQueue mQueue;
    private List<CityInfoEntity> cityList;
    private LocationClient mLocationClient;

    public String news;
    private Map<String,Integer> cityImages;

    /**
     * A non-null fix is logged, saved and then stops the client, so despite the 1000 ms scan span
     * only one fix is kept until startLocation runs; a null fix is ignored and the client keeps
     * running.
     */
    public BDLocationListener locationlistener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                L.i("city:" + location.getCity() + "--location:" + location.getAddrStr());
                PreHelper.getIns().setLastLocation(location);
                getInst().stopLocation();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init, which passes mContext to Volley and both preference helpers.
        mContext = getApplicationContext();
        mAppState = -1;
        Instance = this;
        isBindPushNotification = false;
        init();
    }

    private void init() {
        ImageLoaderUtils.initImageLoader(getApplicationContext());

        mQueue = Volley.newRequestQueue(mContext);

        PreHelper.getIns().initialize(mContext, null);
        SharePreHelper.getIns().initialize(mContext, null);
    }

    /**
     * 初始化位置
     */
    public void initLocation() {
        mLocationClient = new LocationClient(mContext);

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // A span of 1000 ms asks for repeated fixes, but the listener stops the client after the
        // first one.
        option.setScanSpan(1000);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的

        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(locationlistener);
        mLocationClient.start();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Does nothing when initLocation never ran or the client is already stopped.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        if (mLocationClient != null && !mLocationClient.isStarted())
            mLocationClient.start();
    }

    /**
     * Null when initLocation never ran; otherwise whatever the client holds as its last fix.
     */
    public BDLocation getLastKnownLocation() {
        if (mLocationClient != null)
            return mLocationClient.getLastKnownLocation();

        return null;
    }

    public static synchronized void setAppState(int appState) {
        MyApplication.mAppState = appState;
    }

    public static synchronized MyApplication getInst() {
        return Instance;
    }

    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public synchronized RequestQueue getQueue() {
        return mQueue;
    }

    public synchronized CityInfoEntity getCurrentCity() {
        return currentCity;
    }

    public synchronized void setCurrentCity(CityInfoEntity currentCity) {
        this.currentCity = currentCity;
    }

    public List<CityInfoEntity> getCityInfo() {
        // Loaded lazily; if the asset is empty or reading fails, cityList stays null, null is
        // returned and the next call reads the asset again.
        if (cityList == null) {
            try {
                InputStream in = getAssets().open("city.json");

                if (in != null) {
                    String cityJson = IOUitls.getInputStream(in);
                    if (!TextUtils.isEmpty(cityJson)) {
                        // The TypeToken carries the generic ArrayList<CityInfoEntity> type to the
                        // deserializer, which a plain class literal could not.
                        cityList = (List<CityInfoEntity>) JsonUtils.deserializeByJson(cityJson, new TypeToken<ArrayList<CityInfoEntity>>() {}.getType());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return cityList;
    }

    @Override
    public void onTerminate() {
        // Unregisters only when initLocation created a client.
        if (locationlistener != null && mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locationlistener);
        }
        super.onTerminate();
    }

    public ArticleEntity getPushEntity() {
        return pushEntity;
    }

    public void setPushEntity(ArticleEntity pushEntity) {
        this.pushEntity = pushEntity;
    }

    public Map<String, Integer> getCityImages() {
        return cityImages;
    }

    public void setCityImages(Map<String, Integer> cityImages) {
        this.cityImages = cityImages;
    }
}
