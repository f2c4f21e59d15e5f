/*
 * Fills the right menu list with one image per LeftEntity, taken from its image field and loaded
 * by Universal Image Loader into a recycled row; unlike the left menu it shows no text and no
 * selection.
 */
package com.rennetia.scnews.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetia.scnews.entiy.LeftEntity;
import com.rennetia.zhcy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Menu_rightAdapter extends BaseAdapter {

	private LayoutInflater mInflate;

	ArrayList<LeftEntity> arrayList;
	private Context context;

	public Menu_rightAdapter(Context context) {
		this.context = context;
		this.mInflate = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself and does not redraw the list.
	 */
	public void setData(ArrayList<LeftEntity> arrayList) {
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		// Null and empty both give 0, so no row is asked for before setData.
		return (arrayList == null || arrayList.size() == 0) ? 0 : arrayList
				.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView menu_left_item_pic;
		TextView menu_left_item_text;
		LinearLayout menu_left_item_lin;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v;
		if (convertView == null) {
			v = new ViewHolder();
			convertView = mInflate.inflate(R.layout.right_menu_listview_item,
					null);
			v.menu_left_item_pic = (ImageView) convertView
					.findViewById(R.id.right_pic);
			// Only the image view is looked up; the holder's text and layout fields stay null
			// here.
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}

		if (arrayList != null && arrayList.size() > 0) {
			ImageLoader.getInstance().displayImage(arrayList.get(position).image,
					v.menu_left_item_pic);

		}
		return convertView;
	}

}
