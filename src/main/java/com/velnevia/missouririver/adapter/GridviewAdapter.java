/*
 * Backs a grid widget with GridInfo items, each shown as a centred, padded TextView holding the
 * item's name field.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnevia.missouririver.bean.GridInfo;

import java.util.List;

/**
 * 新设备宫格: one cell per undistributed device, showing its name.
 */
public class GridviewAdapter extends BaseAdapter {
    private final Context context;
    private final List<GridInfo> list;

    public GridviewAdapter(Context context, List<GridInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of throwing; the other
        // methods are only asked about positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public GridInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(8, 16, 8, 16);
        tv.setText(list.get(position).name);
        return tv;
    }
}
