/*
 * A read-only list of history state records: each HistoryStateBean is bound into
 * item_historystate_list through data binding, with no click handling.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.databinding.ItemHistorystateListBinding;
import com.velnevia.missouririver.model.HistoryStateBean;

import java.util.List;

/**
 * 历史状态列表适配器
 **/

public class HistoryStateListAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<HistoryStateBean> list;

    public HistoryStateListAdapter(Context context, List<HistoryStateBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous holder, because RecyclerView.ViewHolder is abstract; the binding is
        // attached at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_historystate_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The layout's binding expressions take all displayed values from the bean.
        ItemHistorystateListBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setBean(list.get(position));
    }

    @Override
    public int getItemCount() {
        // list must not be null.
        return list.size();
    }

}
