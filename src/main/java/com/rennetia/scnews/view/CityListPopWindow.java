/*
 * The constructor does all the work. It inflates the pop-up and makes it focusable and dismissable
 * by an outside touch. It then binds the list to a private adapter over the city list read from
 * MyApplication when the window is built.
 */
package com.rennetia.scnews.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.CityInfoEntity;
import com.rennetia.zhcy.R;

import java.util.List;

/**
 * Full-width pop-up listing the cities of MyApplication; a tap goes to the listener given, whose
 * adapter's getItem is the CityInfoEntity. A touch outside dismisses it.
 */
public class CityListPopWindow extends PopupWindow {

	public CityListPopWindow(Context context, AdapterView.OnItemClickListener listener) {
		// The final true makes the window focusable, so it receives key events such as Back as
		// well as taps.
		super(LayoutInflater.from(context).inflate(R.layout.pop_city_layout, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is what lets an outside touch dismiss the window.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		ListView list = (ListView) getContentView().findViewById(R.id.mcityListview);
		// The adapter keeps the list it is given and calls size() on it, so getCityInfo must not
		// return null.
		list.setAdapter(new CityAdapter(MyApplication.getInst().getCityInfo()));
		list.setOnItemClickListener(listener);
	}

	private static class CityAdapter extends BaseAdapter {
		private final List<CityInfoEntity> mCities;

		CityAdapter(List<CityInfoEntity> cities) {
			mCities = cities;
		}

		@Override
		public int getCount() {
			return mCities.size();
		}

		@Override
		public CityInfoEntity getItem(int position) {
			return mCities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply the row positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a reused view is only re-labelled, not inflated again.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.city_pop_item_layout, parent, false);
			}
			((TextView) convertView.findViewById(R.id.city_name)).setText(getItem(position).name);
			return convertView;
		}
	}
}
