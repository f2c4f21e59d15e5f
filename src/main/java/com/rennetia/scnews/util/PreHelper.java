/*
 * Keeps app-wide settings in one SharedPreferences file behind a lazily created single instance:
 * the signed-in user, auto download and message toggles, font size, a bind flag, per-key refresh
 * times and the last location. initialize must run before any other call, because sp and edit stay
 * null until then. Every setter writes through the one shared editor and commits at once, and
 * isReadyRefresh reads the times that setUpdataTime stores.
 */
package com.rennetia.scnews.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.location.BDLocation;
import com.rennetia.scnews.entiy.User;

/**
 * SharedPreferences保存的数据
 * 
 */
public class PreHelper {
	private static final String LOCATION = "_location";
	private static final String RECEIVE_MESSAGES = "receiver";
	private static final String USER_ID = "_uid";
	private static final String USER_NAME = "_uname";
	private static final String USER_AVATAR = "_uavatar";
	private static final String WIFI_AUTO = "_auto";
	private static final String FONT_SIZE = "_font_size";
	public static final String BIND = "_bind";
	private static PreHelper helper = null;
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	private PreHelper() {
	};
	
	public static PreHelper getIns() {

		if (helper == null) {
			helper = new PreHelper();
		}
		return helper;

	}
	/**
	 * A name that fails TextUtil.isValidate selects the app's default preferences file; calling
	 * again rebinds both sp and edit.
	 */
	public void initialize(Context context, String name) {
		if (TextUtil.isValidate(name)) {
			sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		} else {
			sp = PreferenceManager.getDefaultSharedPreferences(context);
		}
		edit = sp.edit();
	}
	public void saveUser(User u){
		edit.putInt(USER_ID, u.userId)
		.putString(USER_NAME, u.username)
		.putString(USER_AVATAR, u.avatar)
		.commit();
	}
    public User getUser(){
    	User u = new User();
    	// Values never saved read back as id 0 with an empty name and avatar.
    	u.userId = sp.getInt(USER_ID, 0);
    	u.username = sp.getString(USER_NAME, ""); 
    	u.avatar = sp.getString(USER_AVATAR, "");
    	return u;
    }

	public void setWifiAutoDownload(boolean auto) {
		edit.putBoolean(WIFI_AUTO, auto).commit();
	}
	public boolean getWifiAutoDownload() {
		// Auto download and message receiving both default to on.
		return sp.getBoolean(WIFI_AUTO, true);
		
	}
	public void setReceiverMsg(boolean rece){
		edit.putBoolean(RECEIVE_MESSAGES, rece).commit();
	}
	public boolean getReceiverMsg() {
		return sp.getBoolean(RECEIVE_MESSAGES, true);
	}
	public void setFontSize(int size) {
		edit.putInt(FONT_SIZE, size).commit();
	}
	public int getFontSize(){
		return sp.getInt(FONT_SIZE, 1);
	}
	/**
	 * The caller's name is the key itself, and isReadyRefresh reads that same key.
	 */
	public void setUpdataTime(String name,long time ){
		edit.putLong(name, time).commit();
	}
	
	public void setBind(boolean bind){
		edit.putBoolean(BIND, bind).commit();
	}
	
	public boolean getBind(){
		return sp.getBoolean(BIND, false);
	}
	
	// 距上次刷新超过1800秒时返回true
	public boolean isReadyRefresh(String name){
	   // A missing key reads as 0, so elapsed time counts from the epoch and a refresh is ready.
	   // Example: saved 1,860,000 ms ago gives 1860 s, which is over 1800, so true; exactly 1800 s
	   // gives false.
	   long oldTime =	sp.getLong( name, 0);
	   long time = (System.currentTimeMillis() - oldTime)/1000;
	   L.i("name:"+name+"--time:"+time);
	   if(time > 1800L){
		   return true;
	   }else{
		   return false;
	   }
	}
	
	public void setLastLocation(BDLocation location){
		edit.putString("city", location.getCity());
		// Coordinates are stored as text and parsed back with Double.parseDouble in
		// getLastLocation.
		edit.putString("lat", Double.toString(location.getLatitude()));
		edit.putString("lon", Double.toString(location.getLongitude()));
		edit.commit();
	}
	
	public BDLocation getLastLocation(){
		BDLocation location = new BDLocation();
		// The saved city goes back into the address string; with nothing saved, the location is
		// 0,0 with the default city name.
		location.setAddrStr(sp.getString("city", "成都"));
		location.setLatitude(Double.parseDouble(sp.getString("lat", "0")));
		location.setLongitude(Double.parseDouble(sp.getString("lon", "0")));
		
		return location;
	}
	
	
}
