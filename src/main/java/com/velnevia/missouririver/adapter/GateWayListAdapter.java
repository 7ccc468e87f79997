/*
 * Lists the locks behind a gateway. Each row binds a GateLockBean into items_gatelocks_list, sets
 * its title to the room number and gateway, and picks a battery icon from the power state. Tapping
 * the see-the-lock view opens LockMessageActivity with the lock's serial id. getData returns the
 * same list the adapter holds.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.databinding.ItemsGatelocksListBinding;
import com.velnevia.missouririver.model.GateLockBean;
import com.velnevia.missouririver.ui.activity.LockMessageActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 网关列表适配器
 **/
public class GateWayListAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<GateLockBean> data;

    public GateWayListAdapter(Context context, List<GateLockBean> data) {
        this.context = context;
        this.data = data;

    }

    public List<GateLockBean> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.items_gatelocks_list, parent, false)) {
        };
    }

    private int[] mipmaps = {R.drawable.warning_power, R.drawable.lower_power, R.drawable.min_power, R.mipmap.power};
    private String[] states = {"警告", "低", "中", "高"};

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemsGatelocksListBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setBean(data.get(position));
        // The title view is looked up by id rather than through the binding.
        final TextView textView = (TextView) holder.itemView.findViewById(R.id.text);
        // The title is written in a Runnable posted to the view, so it is applied on a later turn
        // of the UI thread's message loop rather than during this bind. It reads the bean again
        // through the captured position.
        textView.post(new Runnable() {
            @Override
            public void run() {
                GateLockBean bean = data.get(position);
                StringBuffer buffer = new StringBuffer();
                // Example: room 101 on gateway G1 gives "101(G1)".
                buffer.append(bean.getRoom_num())
                        .append("(")
                        .append(bean.getGateway())
                        .append(")");
                // Logs the view and the text before it is set.
                LogUtil.log(textView, buffer);
                textView.setText(buffer);
            }
        });

        // Same index mapping as the states array: "低" is at index 1, so the icon is
        // R.drawable.lower_power. The power state must be one of the four strings.
        binding.power.setImageDrawable(ContextCompat.getDrawable(context, mipmaps[Arrays.asList(states).indexOf(data.get(position).getPowerState())]));

        binding.seeTheLock.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                intent = new Intent();
                bundle = new Bundle();
                bundle.putString("serial_id", data.get(position).getSerial_id());
                intent.putExtras(bundle);
                intent.setClass(context, LockMessageActivity.class);
                // Plain startActivity, so, unlike the other lock list, no result is requested.
                context.startActivity(intent);
            }
        });
    }
    /**
     * Shared by all rows; each click replaces both fields before starting the activity.
     */
    private Bundle bundle;
    private Intent intent;

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return data == null ? 0 : data.size();
    }

}
