/*
 * Adapts a list of OpenRecordBean items to a RecyclerView. Each row inflates item_open_record and
 * hands the bean at its position to the row's data-binding object, whose layout expressions fill
 * in the text.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.databinding.ItemOpenRecordBinding;
import com.velnevia.missouririver.model.OpenRecordBean;

import java.util.List;

public class OpenRecordAdapter extends RecyclerView.Adapter<OpenRecordAdapter.MyViewHolder>{

    private Context context;

    /**
     * getItemCount reads this directly, so it must be non-null; the adapter keeps the reference it
     * was given.
     */
    private List<OpenRecordBean> list;

    public OpenRecordAdapter(Context context,List<OpenRecordBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public OpenRecordAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_open_record,parent,false));
    }

    @Override
    public void onBindViewHolder(OpenRecordAdapter.MyViewHolder holder, int position) {
        // The binding is looked up from the row view on every bind, so a recycled view simply
        // receives the bean for its new position.
        ItemOpenRecordBinding binding = DataBindingUtil.bind(holder.itemView);

        binding.setBean(list.get(position));
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder{

        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
