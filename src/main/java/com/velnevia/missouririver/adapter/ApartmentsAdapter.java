/*
 * Shows a list of apartments by binding each ApartmentBean into the items_apartment layout through
 * data binding. Tapping a row hands that apartment's id to the CentrailSmartLockView given at
 * construction. The list is stored by reference, so later changes the caller makes to it appear
 * once the adapter is notified.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.databinding.ItemsApartmentBinding;
import com.velnevia.missouririver.model.ApartmentBean;
import com.velnevia.missouririver.view.CentrailSmartLockView;

import java.util.List;

public class ApartmentsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ApartmentBean> data;
    private CentrailSmartLockView IView;

    public ApartmentsAdapter(Context context, List<ApartmentBean> list, CentrailSmartLockView IView) {
        this.context = context;
        this.data = list;
        this.IView = IView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; it holds
        // only itemView, and the binding is attached later in onBindViewHolder.
        return new RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.items_apartment, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Gets a binding for the item view each time a row is bound, including a row that has been
        // recycled.
        ItemsApartmentBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setBean(data.get(position));
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The position captured at bind time picks the bean whose apartment id is passed
                // to IView.
                IView.setApartmentID(data.get(position).getApartment_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return data != null ? data.size() : 0;
    }
}
