/*
 * Renders the child rows of one drawer group as TextViews built in code, one per LeftEntity. On
 * each getView call the row's id is compared with SharePreHelper's last selected id, which picks
 * the highlight color and the pressed dot for a match. Redrawing the list therefore moves the
 * highlight to the newest selection.
 */
package com.rennetia.scnews.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennetia.scnews.entiy.LeftEntity;
import com.rennetia.scnews.util.SharePreHelper;
import com.rennetia.zhcy.R;

import java.util.ArrayList;

/**
 * Children of one drawer group: each row is a TextView with the dot mark; the last selected id
 * (SharePreHelper) is highlighted.
 */
public class ExpanListItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LeftEntity> items;

    public ExpanListItemAdapter(Context context, ArrayList<LeftEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This adapter only recycles rows it built itself, and those are always TextViews, so the
        // cast holds.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // The padding is 10dp in pixels. At density 2.0, pad is 20, which gives a 60px left
            // indent and 20px on the other sides.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad * 3, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
        }
        LeftEntity entity = items.get(position);
        // Compared on every bind rather than cached, so a stored selection change shows on the
        // next redraw.
        boolean selected = entity.id == SharePreHelper.getIns().getLastSelectId();
        row.setText(entity.name);
        row.setTextColor(context.getResources().getColor(selected ? R.color.Home_color : R.color.left_menu_father));
        Drawable mark = context.getResources().getDrawable(selected ? R.drawable.left_dian_press : R.drawable.left_dian);
        // setCompoundDrawables draws nothing without bounds, so the mark is sized here to its
        // minimum width and height.
        mark.setBounds(0, 0, mark.getMinimumWidth(), mark.getMinimumHeight());
        row.setCompoundDrawables(mark, null, null, null);
        return row;
    }
}
