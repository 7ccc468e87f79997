/*
 * Binds RoomLockBean entries to lock rows that show the room with its gateway, online status and
 * battery level. Tapping a row opens LockMessageActivity for that lock. RecycleFatherAdapter uses
 * this as its nested room list, and its see-more action calls setData to swap a truncated room
 * list for the full one. Each holder looks up its views once, and every later bind reuses them.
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
import com.velnevia.missouririver.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class RecycleChildAdapter extends RecyclerView.Adapter<RecycleChildAdapter.MyViewHolder>{

    private Intent intent;
    private Bundle bundle;
    // battery icons, indexed like states
    private int[] mipmaps = {R.drawable.warning_power, R.drawable.lower_power, R.drawable.min_power, R.mipmap.power};
    /**
     * These labels read warning, low, medium and high. The bean's power state is matched against
     * them by equals, so "中" at index 2 selects min_power. The value must be one of these four
     * strings exactly, and both arrays must keep the same order.
     */
    private String[] states = {"警告", "低", "中", "高"};
    private Context context;
    private List<RoomLockBean> data;


    public RecycleChildAdapter(Context context, List<RoomLockBean> data) {
        this.context = context;
        this.data = data;
         }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.double_items_recycle,parent,false));
    }

    /*
   需要时进行数据的关联
   */
    public void setData(List<RoomLockBean> data) {
        // Replaces the list reference and redraws every row. RecycleFatherAdapter relies on this
        // to expand a three-room preview into the full list without creating a new adapter.
        this.data = data;
        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RoomLockBean bean = data.get(position);
        holder.textView.setText(bean.getRoom_num()+"（"+ bean.getGateway()+")");

        // Only the exact string "1" counts as online. Any other value, such as "0", shows the
        // offline label and icon. getOnline must be non-null.
        if (!data.get(position).getOnline().equals("1")){
            holder.stateLine.setText("离线");
            holder.lineImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.off_line));
        }else {
            holder.stateLine.setText("在线");
            holder.lineImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.on_line));
        }

        holder.powerState.setText(bean.getRemaining_battery());
        holder.powerImage.setImageDrawable(ContextCompat.getDrawable(context, mipmaps[Arrays.asList(states).indexOf(bean.getPowerState())]));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                intent=new Intent();
                bundle = new Bundle();
                // Only the lock's serial_id goes to the detail screen. It is started for a result
                // with request code 190, which requires the context to be an Activity.
                bundle.putString("serial_id",data.get(position).getSerial_id());
                intent.putExtras(bundle);
                intent.setClass(context, LockMessageActivity.class);
                LogUtil.log();
                ((Activity)context).startActivityForResult(intent,190);
            }
        });
    }

    @Override
    public int getItemCount() {
        // data must be non-null, since its size is read directly.
        return data.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        private LinearLayout layout;
        TextView stateLine;
        TextView powerState;
        ImageView lineImage;
        ImageView powerImage;

        public MyViewHolder(View view){
            super(view);
            textView = (TextView)view.findViewById(R.id.text);
            layout = (LinearLayout)view.findViewById(R.id.see_the_lock);
            stateLine = (TextView) view.findViewById(R.id.state_line);
            powerState = (TextView) view.findViewById(R.id.power_state);
            lineImage = (ImageView) view.findViewById(R.id.line_image);
            powerImage = (ImageView) view.findViewById(R.id.powe_image);
        }
    }

}
