/*
 * Single-instance wrapper over one SharedPreferences file that stores only the last selected id,
 * under the key "Id". initialize must run before the getter or setter; it opens a named private
 * file, or the default preferences when the name is not valid.
 */
package com.rennetia.scnews.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences保存的数据
 * 
 */
public class SharePreHelper {
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	private static SharePreHelper helper = null;

	private SharePreHelper() {
	};

	public static SharePreHelper getIns() {

		if (helper == null) {
			helper = new SharePreHelper();
		}
		return helper;
	}

	public void initialize(Context context, String name) {
		if (TextUtil.isValidate(name)) {
			sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		} else {
			sp = PreferenceManager.getDefaultSharedPreferences(context);
		}
		edit = sp.edit();
	}

	/**
	 * 获取上次选择的ID
	 * 
	 */
	public int getLastSelectId() {
		// Returns -1 when no id has been saved.
		return sp.getInt("Id", -1);
	}

	/**
	 * 存储上次选择的ID
	 * 
	 */
	public void setLastSelectId(int id) {
		edit.putInt("Id", id).commit();
	}

	public void deleteAllData() {
		
	}

}
