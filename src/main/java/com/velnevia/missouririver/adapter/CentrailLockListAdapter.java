/*
 * Lists room locks in a RecyclerView. Each row shows the room number with its gateway, the online
 * state, the battery text and a battery icon, and tapping the row opens LockMessageActivity for
 * that lock's serial id. The context must be an Activity because the click starts the detail
 * screen for a result. setData swaps in a whole new list and refreshes every row.
 */
package com.velnevia.missouririver.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.RoomLockBean;
import com.velnevia.missouririver.ui.activity.LockMessageActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 中央智能锁列表适配器
 */

public class CentrailLockListAdapter extends RecyclerView.Adapter<CentrailLockListAdapter.MyViewHolder> {
    private Context context;
    private List<RoomLockBean> data;

    public void setData(List<RoomLockBean> data){
        this.data=data;
        // No finer change information is kept, so every visible row is rebound.
        notifyDataSetChanged();
    }
    public CentrailLockListAdapter(Context context, List<RoomLockBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_centrail_locklist, parent, false));
    }

    /**
     * Parallel to states: the index of a power-state string in states selects the drawable at the
     * same index here.
     */
    private int[] mipmaps = {R.drawable.warning_power, R.drawable.lower_power, R.drawable.min_power, R.mipmap.power};
    /**
     * The four levels are warning, low, medium and high.
     */
    private String[] states = {"警告", "低", "中", "高"};

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RoomLockBean bean = data.get(position);
        // The title is the room number followed by the gateway in parentheses.
        holder.textView.setText(bean.getRoom_num() + "（" + bean.getGateway() + ")");
        // Any value other than exactly "1" shows offline (离线); getOnline must not be null because
        // equals is called on it.
        if (!data.get(position).getOnline().equals("1")) {
            holder.stateLine.setText("离线");
            holder.lineImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.off_line));
        } else {
            holder.stateLine.setText("在线");
            holder.lineImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.on_line));
        }
        holder.powerState.setText(bean.getRemaining_battery());
        // Example: power state "中" sits at index 2 in states, so the icon is R.drawable.min_power.
        // The state string must be one of the four entries.
        holder.powerImage.setImageDrawable(ContextCompat.getDrawable(context,mipmaps[Arrays.asList(states).indexOf(data.get(position).getPowerState())]));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // intent and bundle are fields shared by all rows; each click replaces them with
                // new instances before launching.
                intent = new Intent();
                bundle = new Bundle();
                // The serial id of the lock at the position captured at bind time is passed under
                // the key serial_id.
                bundle.putString("serial_id", data.get(position).getSerial_id());
                intent.putExtras(bundle);
                // The cast requires the adapter's context to be an Activity. Request code 190 lets
                // that Activity recognise this result in onActivityResult.
                intent.setClass(context, LockMessageActivity.class);
                ((Activity)context).startActivityForResult(intent, 190);
            }
        });
    }

    private Bundle bundle;
    private Intent intent;

    @Override
    public int getItemCount() {
        // data must not be null here; the constructor and setData store whatever they are given.
        return data.size();
    }

    /**
     * Looks up the row's views once at creation, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView, stateLine, powerState;
        ImageView lineImage, powerImage;
        private LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
            layout = (LinearLayout) itemView.findViewById(R.id.see_the_lock);
            stateLine = (TextView) itemView.findViewById(R.id.state_line);
            powerState = (TextView) itemView.findViewById(R.id.power_state);
            lineImage = (ImageView) itemView.findViewById(R.id.line_image);
            powerImage = (ImageView) itemView.findViewById(R.id.powe_image);
        }
    }
}
