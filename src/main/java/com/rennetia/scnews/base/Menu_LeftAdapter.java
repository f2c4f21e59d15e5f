/*
 * Fills the left menu list: each row shows a LeftEntity's name and its icon, loaded by Universal
 * Image Loader, and the row at selectedPosition gets red text and the highlight background. Rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.rennetia.scnews.base;

import android.content.Context;
import android.graphics.Color;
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

/**
 * List adapter for the left menu. The row at index selectedPosition is highlighted, and -1 means no row is
 * highlighted.
 */
public class Menu_LeftAdapter extends BaseAdapter {


    private LayoutInflater mInflate;

    ArrayList<LeftEntity> arrayList;
    private Context context;

    /**
     * Stays -1, no highlight, until setData gives another value.
     */
    private int selectedPosition = -1;

    public Menu_LeftAdapter(Context context) {
        this.context = context;
        this.mInflate = LayoutInflater.from(context);
    }

    /**
     * Replaces list and selection together and keeps the caller's list itself; it does not redraw
     * the list.
     */
    public void setData(int selectedPosition, ArrayList<LeftEntity> arrayList) {
        this.selectedPosition = selectedPosition;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // Null and empty both give 0, so the list asks for no rows before setData has supplied
        // data.
        return (arrayList == null || arrayList.size() == 0 )? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index.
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
            // Inflated with a null parent, so the layout's root params are not applied against the
            // list.
            convertView = mInflate.inflate(R.layout.menu_left_layout, null);
            v.menu_left_item_pic = (ImageView) convertView.findViewById(R.id.menu_item_pic);
            v.menu_left_item_text = (TextView) convertView.findViewById(R.id.menu_item_title);
            v.menu_left_item_lin = (LinearLayout)convertView.findViewById(R.id.menu_item_lin);
            // Storing the holder lets a recycled row skip the three findViewById lookups.
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }

        // With no data nothing is bound, and the view is returned as inflated or as last bound.
        if (arrayList != null && arrayList.size() > 0) {
            v.menu_left_item_text.setText(arrayList.get(position).name);
            ImageLoader.getInstance().displayImage(arrayList.get(position).icon, v.menu_left_item_pic);

            // Both branches set the colors explicitly, because a recycled convertView keeps the
            // red highlight from the row it last showed. For example, with selectedPosition 2, a view reused
            // for row 5 must be reset to white.
            if (selectedPosition != -1) {
                if (selectedPosition == position) {
                    v.menu_left_item_text.setTextColor(Color.RED);
                    v.menu_left_item_lin.setBackgroundResource(R.color.dianji);
                } else {
                    v.menu_left_item_text.setTextColor(context.getResources().getColor(R.color.content_color));
                    v.menu_left_item_lin.setBackgroundColor(Color.WHITE);
                }
            } else if(selectedPosition == -1){
                v.menu_left_item_text.setTextColor(context.getResources().getColor(R.color.content_color));
                v.menu_left_item_lin.setBackgroundColor(Color.WHITE);
            }
        }
        return convertView;
    }

}
