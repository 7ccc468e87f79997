/*
 * Shows a collapsible list of locations, each holding a nested RecyclerView of its rooms driven by
 * RecycleChildAdapter. Every bind starts the row collapsed with at most three rooms loaded.
 * Tapping the location text toggles the nested list and the arrow icon. The see-more link appears
 * only while the list is truncated, and it loads the full room list into the same child adapter.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import com.velnevia.missouririver.model.HouseLockBean;

import java.util.List;

public class RecycleFatherAdapter extends RecyclerView.Adapter<RecycleFatherAdapter.MyViewHolder> {


    private Context context;
    private List<HouseLockBean> data;
    private int height;
    private LinearLayout.LayoutParams linearParams;

    /**
     * Returns the live list the adapter displays.
     */
    public List<HouseLockBean> getData() {
        return data;
    }


    public RecycleFatherAdapter(Context context, List<HouseLockBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.double_child_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.textView.setText(data.get(position).getLocation());

        // show at most three rooms until "see more" is clicked
        if (data.get(position).getRooms().size() > 3) {
            // subList is a view backed by the full room list. With five rooms the child adapter
            // gets rooms 0 to 2, and its count of 3 later marks the row as truncated.
            holder.recyclerView.setAdapter(new RecycleChildAdapter(context, data.get(position).getRooms().subList(0, 3)));
        } else {
            holder.recyclerView.setAdapter(new RecycleChildAdapter(context, data.get(position).getRooms()));
            holder.seeMore.setVisibility(View.GONE);
        }
        // Rows are recycled, so every bind resets to collapsed and hides see-more, whatever state
        // a previous location left behind.
        holder.recyclerView.setVisibility(View.GONE);
        holder.seeMore.setVisibility(View.GONE);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                linearParams = (LinearLayout.LayoutParams) holder.arrow.getLayoutParams();
                if (holder.recyclerView.getVisibility() == View.VISIBLE) {
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.seeMore.setVisibility(View.GONE);
                    holder.arrow.setBackground(context.getResources().getDrawable(R.mipmap.closed_arrow));
                } else {
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.arrow.setBackground(context.getResources().getDrawable(R.mipmap.opened_arrow));
                    // A child count of 3 together with more than three rooms means the short list
                    // is still loaded. After see-more the count equals the full size, and with
                    // exactly three rooms the second test fails, so the link stays hidden in both
                    // cases.
                    if (holder.recyclerView.getAdapter().getItemCount() == 3&&data.get(position).getRooms().size()>3) {
                        holder.seeMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.seeMore.setVisibility(View.GONE);

                    }
                }
            }
        });

        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Hides the link and hands the full room list to the existing child adapter, which
                // redraws itself.
                holder.seeMore.setVisibility(View.GONE);
                ((RecycleChildAdapter)holder.recyclerView.getAdapter()).setData(data.get(position).getRooms());
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView arrow;
        TextView textView;
        private RecyclerView recyclerView;
        LinearLayout seeMore;

        public MyViewHolder(View itemView) {
            super(itemView);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
            textView = (TextView) itemView.findViewById(R.id.text);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.child);
            seeMore = (LinearLayout) itemView.findViewById(R.id.see_more);
            // Each nested list gets its own vertical LinearLayoutManager; nested scrolling is off,
            // so scrolling stays with the outer list.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setNestedScrollingEnabled(false);


        }
    }
}
