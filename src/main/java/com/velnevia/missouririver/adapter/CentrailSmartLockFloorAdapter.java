/*
 * Feeds a ListView of floors. Each row shows the floor name with its online and installed lock
 * counts, and the row whose floor id equals the selected floor is highlighted. setFloor changes
 * the selection and redraws only when the new value differs, recording the previous value in
 * olfFloor.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.FloorWithLockBean;

import java.util.List;

/**
 * 中央智能锁楼层列表适配器
 */

public class CentrailSmartLockFloorAdapter extends BaseAdapter {
    private Context context;
    private List<FloorWithLockBean> list;
    /**
     * The selected floor id, compared with each bean's floor id parsed as an integer; it starts at
     * 0.
     */
    private int floor;
    private int olfFloor;

    public void setFloor(int floor) {
        // Setting the same floor again does nothing, so no redraw is triggered.
        if (floor != this.floor) {
            this.olfFloor = this.floor;
            this.floor = floor;
            notifyDataSetChanged();
        }
    }

    public CentrailSmartLockFloorAdapter(Context context, List<FloorWithLockBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // No item objects or ids are exposed; rows are built directly from list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup connectView) {
        ViewHold viewhold = null;
        final FloorWithLockBean bean = list.get(position);
        // A new row is inflated and its holder cached in the tag only when the ListView has no
        // recycled row to reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.centrail_smartlock_floor_items, null);
            viewhold = new ViewHold();
            viewhold.tv_left = (TextView) view.findViewById(R.id.floor_item);
            view.setTag(viewhold);
        } else {
            viewhold = (ViewHold) view.getTag();
        }
        // floor_id must parse as an integer. Example: with floor 3, the row whose id is "3" gets
        // blue text on white, and every other row gets grey.
        if (Integer.parseInt(list.get(position).getFloor_id())==floor) {
            viewhold.tv_left.setTextColor(ContextCompat.getColor(context, R.color.c_499DF2));
            viewhold.tv_left.setBackgroundColor(ContextCompat.getColor(context, R.color.c_FFFFFF));
        }
        // Every other floor, including the previously selected one, is painted with the plain colors.
        if (Integer.parseInt(list.get(position).getFloor_id())!=floor) {
            viewhold.tv_left.setTextColor(ContextCompat.getColor(context, R.color.c_4D4F52));
            viewhold.tv_left.setBackgroundColor(ContextCompat.getColor(context, R.color.c_F2F2F2));
        }
        // The row's position is stored on the text view's tag.
        viewhold.tv_left.setTag(position);
        StringBuffer buffer = new StringBuffer();
        // Builds text such as "5F(3/8)" from name, online count and installed count. An exception
        // from a getter is swallowed, and the row shows whatever was appended before it.
        try {
            buffer.append(bean.getFloor_name()).append("(")
                    .append(bean.getOnline_count()).append("/")
                    .append(bean.getIntalled_count()).append(")");
        } catch (Exception e) {
        }
        viewhold.tv_left.setText(buffer);
        return view;
    }

    public class ViewHold {
        TextView tv_left;
    }
}
