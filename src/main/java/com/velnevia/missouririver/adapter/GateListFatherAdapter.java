/*
 * Lists gateways using data binding. Each row binds a GateBean into item_gatelist_father, and
 * tapping the title area starts GateDetailActivity for a result, passing the gateway id and
 * gateway code. setData replaces the list and redraws; getData returns the current list. The
 * context must be an Activity.
 */
package com.velnevia.missouririver.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.databinding.ItemGatelistFatherBinding;
import com.velnevia.missouririver.model.GateBean;
import com.velnevia.missouririver.ui.activity.GateDetailActivity;

import java.util.List;

/**
 * 网关父列表适配器
 ***/
public class GateListFatherAdapter extends RecyclerView.Adapter<GateListFatherAdapter.MyViewHolder> {

    private Context context;
    private List<GateBean> data;

    public List<GateBean> getData() {
        return data;
    }

    public void setData(List<GateBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public GateListFatherAdapter(Context context, List<GateBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 根据布局文件获取到出入实体
     **/
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder only caches title_change; the generated binding is attached later in
        // onBindViewHolder.
        return new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_gatelist_father, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The binding supplies both the bean's display values and the titleChange view that gets
        // the listener.
        ItemGatelistFatherBinding itemviewBinding = DataBindingUtil.bind(holder.itemView);
        itemviewBinding.setBean(data.get(position));
        // The listener is set on the binding's titleChange view, not on the holder's cached field.
        itemviewBinding.titleChange.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                intent = new Intent();
                bundle = new Bundle();
                // The gateway id travels under the key gateway and the gateway code under
                // gate_code, both read from the bean at the position captured at bind time.
                bundle.putString("gateway", data.get(position).getGateway_id());//传递网关id
                bundle.putString("gate_code", data.get(position).getGateway());//传递网关号
                intent.putExtras(bundle);
                // The cast requires an Activity context. Request code 191 tells this result apart
                // in that Activity's onActivityResult.
                intent.setClass(context, GateDetailActivity.class);
                ((Activity) context).startActivityForResult(intent, 191);
            }
        });
    }

    /**
     * Shared by all rows; each click replaces both fields before launching.
     */
    private Intent intent;
    private Bundle bundle;

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be built with null and filled later
        // through setData.
        return data == null ? 0 : data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout titleChange;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleChange = (LinearLayout) itemView.findViewById(R.id.title_change);
        }
    }

}
