/*
 * Backs a list or grid widget with Info items, drawing each as a plain padded TextView that holds
 * the item's name. The item id given to the widget is the Info's own id, not its position.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnevia.missouririver.bean.Info;

import java.util.List;

/**
 * 房间插座宫格: one cell per socket of the room, showing its name.
 */
public class DianBiaoDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<Info> list;

    public DianBiaoDetailAdapter(Context context, List<Info> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Info getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView, otherwise a new one is built;
        // padding and text are set again on every call either way.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setPadding(16, 16, 16, 16);
        tv.setText(list.get(position).getName());
        return tv;
    }
}
