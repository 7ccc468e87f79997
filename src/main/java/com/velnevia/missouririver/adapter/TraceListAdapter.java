/*
 * Shows Trace records as plain padded TextView rows, one per record.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.bean.Trace;

import java.util.List;

/**
 * 烟感异常记录列表: one row per record, its time and what happened.
 */
public class TraceListAdapter extends RecyclerView.Adapter<TraceListAdapter.Holder> {
    private final Context context;
    private final List<Trace> list;

    public TraceListAdapter(Context context, List<Trace> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built in code, not inflated, and is given no layout params of its own.
        TextView tv = new TextView(context);
        tv.setPadding(24, 16, 24, 16);
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The time and content are joined with two spaces, so 12:00 and 报警 show as 12:00  报警; a
        // null part shows as the word null.
        Trace t = list.get(position);
        ((TextView) holder.itemView).setText(t.getTime() + "  " + t.getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView v) {
            super(v);
        }
    }
}
