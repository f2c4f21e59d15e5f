/*
 * Feeds the service grid with one cell per LeftEntity. A cell is inflated from funcation_child
 * only when there is none to reuse. Its icon and name views are looked up through ViewHolder's tag
 * cache, and the icon is filled from the entry's image URL by the shared ImageLoader.
 */
package com.rennetia.scnews.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.entiy.LeftEntity;
import com.rennetia.zhcy.R;

import java.util.ArrayList;

/**
 * Service grid: each cell shows the entry's image (by URL) and name.
 */
public class FuntionAdapter extends BaseAdapter {

    private ArrayList<LeftEntity> data;
    private LayoutInflater mInflate;

    public FuntionAdapter(ArrayList<LeftEntity> data, Context context) {
        this.data = data;
        this.mInflate = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; the grid shows the new list after notifyDataSetChanged is
     * called.
     */
    public void setData(ArrayList<LeftEntity> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.funcation_child, parent, false);
        }
        // ViewHolder keeps found views in the cell's tag, so reused cells skip findViewById.
        ImageView icon = ViewHolder.get(convertView, R.id.fuwuimag);
        TextView name = ViewHolder.get(convertView, R.id.fuwumingchen);
        LeftEntity entity = data.get(position);
        // The icon is loaded from entity.image into the reused view on every bind.
        ImageLoader.getInstance().displayImage(entity.image, icon);
        name.setText(entity.name);
        return convertView;
    }
}
