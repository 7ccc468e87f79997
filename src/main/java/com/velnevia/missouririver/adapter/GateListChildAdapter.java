/*
 * Creates one row per string in the given list, but the rows show none of the string content. Each
 * row only gets a click listener that opens GateDetailActivity with no extras, using the
 * item_gatelist_child layout.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.GateDetailActivity;

import java.util.List;

/**
 * 网关列表子适配器
 **/

public class GateListChildAdapter extends RecyclerView.Adapter<GateListChildAdapter.MyViewHolder> {
    private List<String> list;
    private Context context;

    public GateListChildAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_gatelist_child, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The listener does not use position, so every row opens the same screen.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                intent.setClass(context, GateDetailActivity.class);
                // Started with a plain startActivity from the stored context, so no result comes
                // back.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // list must not be null.
        return list.size();
    }

    /**
     * Caches the clickable root layout of the row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.item_gatelist_child);
        }
    }
}
