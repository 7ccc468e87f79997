/*
 * Lists SortModel entries in the order given, showing the letter header only on the first row of
 * each letter. That only groups correctly when the list is already sorted by letter. Clicks report
 * the row's current adapter position, boxed as Integer, to the single listener.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.SortModel;

import java.util.List;

/**
 * 按首字母分组的名称列表: 每组第一行显示字母; 点击回调该行的位置｡
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data);
    }

    private final LayoutInflater inflater;
    private final List<SortModel> list;
    private OnItemClickListener<Integer> listener;

    public SortAdapter(Context context, List<SortModel> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Only one listener is kept: a new one replaces the old one, and null stops click reports.
     */
    public void setOnItemClickListener(OnItemClickListener<Integer> listener) {
        this.listener = listener;
    }

    /** The first position whose letter is section, or -1. */
    public int getPositionForSection(int section) {
        // Scans from the top, comparing section with the first char of each row's sort letters;
        // for example, 'B' (66) matches the first row whose letters start with B.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) return i;
        }
        return -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SortModel model = list.get(position);
        // A row shows its header only when it is the earliest row with its letter; for example,
        // with rows A, B, B, rows 0 and 1 show headers and row 2 hides it.
        boolean first = position == getPositionForSection(model.getSortLetters().charAt(0));
        holder.catalog.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.catalog.setText(model.getSortLetters());
        holder.title.setText(model.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after inserts above the
                // row; it can be NO_POSITION (-1) while the row is being removed.
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView catalog;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            catalog = (TextView) itemView.findViewById(R.id.catalog);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
