/*
 * Shows OperationRecordBean entries in a RecyclerView. Each row inflates item_operation_list and
 * is filled by data binding from the bean at its position; no view references are cached in a
 * holder.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.databinding.ItemOperationListBinding;
import com.velnevia.missouririver.model.OperationRecordBean;

import java.util.List;

public class OperationRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OperationRecordBean> data;

    public OperationRecordAdapter(Context context, List<OperationRecordBean> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the binding is
        // found from itemView at bind time instead.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_operation_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemOperationListBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setBean(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return null== data ? 0 : data.size();
    }
}
