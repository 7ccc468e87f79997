/*
 * Generic adapter for ExpandableListView, with one layout for group rows and one for child rows.
 * Groups and children are parallel by index: mChildDatas.get(g) holds the children of
 * mGroups.get(g). getGroupView and getChildView fetch a holder for the right layout and pass it to
 * convertGroup or convertChild, whose ViewHolder overloads forward to the ItemViewHolder ones. The
 * header and click-status hooks do nothing here; a subclass overrides them when a pinned-header
 * list calls them.
 */
package com.jason.mylibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.jason.mylibrary.util.ItemViewHolder;
import com.jason.mylibrary.util.ViewHolder;

import java.util.List;

/**
 * ExpandableListView的通用适配器: 一组父项(groups)和每个父项下的子项列表(children.get(groupPosition))｡
 * 子类实现 convertGroup / convertChild (参数为 ViewHolder 或 ItemViewHolder 均可)｡
 * 带悬停标题的列表还会调用 convertHeader / getGroupClickStatus / setGroupClickStatus｡
 */
public abstract class ExpandableAdapter<G, C> extends BaseExpandableListAdapter {

    protected Context mContext;
    protected List<G> mGroups;
    /**
     * Parallel to mGroups. A missing, shorter or null entry means a group with no children in
     * getChildrenCount.
     */
    protected List<List<C>> mChildDatas;
    protected int mGroupLayoutId;
    protected int mChildLayoutId;

    public ExpandableAdapter(Context context, List<G> groups, List<List<C>> children, int groupLayoutId, int childLayoutId) {
        mContext = context;
        mGroups = groups;
        mChildDatas = children;
        mGroupLayoutId = groupLayoutId;
        mChildLayoutId = childLayoutId;
    }

    public void convertGroup(ViewHolder holder, G item, int groupPosition) {
        convertGroup((ItemViewHolder) holder, item, groupPosition);
    }

    public void convertGroup(ItemViewHolder holder, G item, int groupPosition) {
    }

    public void convertChild(ViewHolder holder, C item, int groupPosition, int childPosition) {
        convertChild((ItemViewHolder) holder, item, groupPosition, childPosition);
    }

    public void convertChild(ItemViewHolder holder, C item, int groupPosition, int childPosition) {
    }

    /** 悬停标题显示 groupPosition 组时调用, 用来填写标题视图 */
    public void convertHeader(View header, int groupPosition, int childPosition, int alpha) {
    }

    /** 悬停标题对应组的点击状态 */
    public int getGroupClickStatus(int groupPosition) {
        // Every group reports status 0 because nothing is stored; setGroupClickStatus ignores its
        // arguments unless a subclass overrides both.
        return 0;
    }

    public void setGroupClickStatus(int groupPosition, int status) {
    }

    /** 清空父项和子项并刷新 */
    public void clearData() {
        // Both lists are cleared in place, so the lists the caller passed to the constructor are
        // emptied as well.
        mGroups.clear();
        mChildDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // These guards let mChildDatas be shorter than mGroups or hold null for a group. For
        // example, three groups with two child lists give group 2 zero children rather than an
        // exception.
        if (mChildDatas == null || groupPosition >= mChildDatas.size() || mChildDatas.get(groupPosition) == null) {
            return 0;
        }
        return mChildDatas.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        // No bounds guard here; calls must stay within getChildrenCount for the group.
        return mChildDatas.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (the first child of every group is 0), which is
        // consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows use mGroupLayoutId, while child rows below use mChildLayoutId.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mGroupLayoutId);
        convertGroup(holder, getGroup(groupPosition), groupPosition);
        return holder.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mChildLayoutId);
        convertChild(holder, getChild(groupPosition, childPosition), groupPosition, childPosition);
        return holder.getConvertView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so a child click listener fires for every child row.
        return true;
    }
}
