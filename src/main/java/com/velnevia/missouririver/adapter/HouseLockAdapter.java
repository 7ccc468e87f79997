/*
 * Data model for a two-level expandable list: each HouseLockBean is a group and its rooms are the
 * children. Counts and item lookups are implemented, while the group and child view methods return
 * null and every group and child id is 0.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.velnevia.missouririver.model.HouseLockBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁管理二级列表适配器--功能有待完成
 */

public class HouseLockAdapter extends BaseExpandableListAdapter {
    /**
     * Starts as an empty list; the constructor keeps it when passed null, so the counts return 0
     * instead of throwing.
     */
    List<HouseLockBean> beanList = new ArrayList<>();
    int groupItemres;
    int childItemres;
    Context context;

    public HouseLockAdapter(List<HouseLockBean> beanList,
                            int groupItemres, int childItemres,
                            Context context) {
        if (beanList != null)
            this.beanList = beanList;
        this.groupItemres = groupItemres;
        this.childItemres = childItemres;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return beanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty group list, null rooms and empty rooms all give 0; otherwise the room count is
        // returned, for example 4 for a group with four rooms.
        return beanList.isEmpty() ? 0 :
                beanList.get(groupPosition).getRooms() == null ? 0 :
                        beanList.get(groupPosition).getRooms().isEmpty() ? 0
                                : beanList.get(groupPosition).getRooms().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return beanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects rooms to be non-null and childPosition to be within it.
        return beanList.get(groupPosition).getRooms().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself as selectable.
        return true;
    }


}
