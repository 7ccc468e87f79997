/*
 * Presents a bottom-anchored dialog with two linked lists: fee categories in rv1, and the fee
 * items of the selected category in rv2. The chosen pair is returned to a callback as a new
 * BillDetail.OrderFee. newInstance stores the category list and the callback in static fields, so
 * every instance shares them and the latest call wins, and it has to run before the view is
 * created. onCreateView fills rv1, whose first binding preselects category 0 and loads its items.
 * Taps then update the selection fields, and the finish button passes them to doItemConfirm and
 * closes the dialog.
 */
package com.velnevia.missouririver.mvcwidget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.BillDetail;
import com.velnevia.missouririver.model.FeeType;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.List;

/**
 * 添加杂费--选择费项
 */
public class AddZfItemView extends DialogFragment implements View.OnClickListener {
    private CommonAdapter mAdapter1, mAdapter2;
    /**
     * item_mode holds the chosen category's display text and fee_sort_mode its fee sort value.
     * item_type holds the chosen item's name, and null means no item has been picked.
     */
    private String item_mode, fee_sort_mode;
    private String item_type;
    /**
     * Set together with item_type when an item is tapped; it stays 0 until then.
     */
    private int fee_type;
    RecyclerView rv1, rv2;
    static DialogFragmentDataImp dataImp;
    static List<FeeType> fees;

    public interface DialogFragmentDataImp {
        void doItemConfirm(BillDetail.OrderFee fee);
    }

    public static AddZfItemView newInstance(List<FeeType> feeTypes, DialogFragmentDataImp dataImpl) {
        AddZfItemView add = new AddZfItemView();
        fees = feeTypes;
        dataImp = dataImpl;
        return add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar and applies the ShareActivityStyle theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ShareActivityStyle);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alertdialog_add_modetype, null);
        ((TextView) v.findViewById(R.id.finish_edit)).setOnClickListener(this);
        rv1 = (RecyclerView) v.findViewById(R.id.rv1);
        rv2 = (RecyclerView) v.findViewById(R.id.rv2);
        setRv1();
        return v;
    }

    @Override
    public void onClick(View view) {
           if (view.getId()==R.id.finish_edit){
               // A fee is built only when both a category and an item are chosen. Because a
               // category tap clears item_type, the user must pick an item again after switching
               // categories.
               if (item_mode!=null && item_type!=null){
                   LogUtil.log(item_mode,item_type);
                   BillDetail.OrderFee fee=new BillDetail.OrderFee();
                   fee.setFee_sort_name(item_mode);
                   fee.setFee_sort(fee_sort_mode);
                   fee.setFee_name(item_type);
                   fee.setFee_type(fee_type);
                   // Uses the static callback set by the most recent newInstance call, then closes
                   // the dialog.
                   dataImp.doItemConfirm(fee);
                   dismiss();
               }else {
                   Toast.makeText(getActivity(),"请选择杂费项",Toast.LENGTH_SHORT).show();
               }
           }
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Pins the dialog to the bottom edge at full screen width with content height, and
            // removes the decor view's padding so it spans edge to edge.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    public void setRv1() {
        rv1.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv1.setAdapter(mAdapter1 = new CommonAdapter<FeeType>(getActivity(), R.layout.item_center_textview, fees) {
            @Override
            public void convert(ItemViewHolder holder, FeeType s, final int position) {
                holder.setText3(R.id.mode_type, s.getDisplay());
                // The first binding of row 0 highlights it and makes the first category current,
                // so the item list is filled without a tap.
                if (position == 0 && item_mode == null) {
                    holder.setBackgroundColor(R.id.mode_type, getResources().getColor(R.color.app_backgroud));

                    item_mode = s.getDisplay();
                    fee_sort_mode = s.getFee_sort();
                    setRv2(fees.get(position).getFee_items());
                }
                holder.setOnClickListener3(R.id.mode_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the highlight of every category row currently attached to rv1
                        // before highlighting the tapped one.
                        for (int i = 0; i < rv1.getChildCount(); i++) {
                            rv1.getChildAt(i).findViewById(R.id.mode_type).setBackgroundColor(getResources().getColor(R.color.c_FFFFFF));
                        }
                        holder.setBackgroundColor(R.id.mode_type, getResources().getColor(R.color.app_backgroud));
                        item_mode = s.getDisplay();
                        fee_sort_mode = s.getFee_sort();
                        // Discards any item picked under the previous category, so a stale name
                        // cannot be confirmed.
                        item_type = null;
                        setRv2(s.getFee_items());
                    }

                });
            }
        });
        mAdapter1.notifyDataSetChanged();
    }

    /**
     * Each call installs a fresh layout manager and adapter on rv2 for the given category's items,
     * replacing the previous list.
     */
    public void setRv2(List<FeeType.FeeItemsBean> options1Items) {
        rv2.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv2.setAdapter(mAdapter2 = new CommonAdapter<FeeType.FeeItemsBean>(getActivity(), R.layout.item_center_textview, options1Items) {
            @Override
            public void convert(ItemViewHolder holder, FeeType.FeeItemsBean s, final int position) {

                holder.setText3(R.id.mode_type, s.getName());
                holder.setOnClickListener3(R.id.mode_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Item taps are refused until a non-empty category is selected.
                        if (item_mode == null || item_mode.equals("")) {
                            Toast.makeText(getActivity(), "请先选择费用类别", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Same single-selection highlighting as in rv1, applied to the item rows
                        // attached to rv2.
                        for (int i = 0; i < rv2.getChildCount(); i++) {
                            rv2.getChildAt(i).findViewById(R.id.mode_type).setBackgroundColor(getResources().getColor(R.color.c_FFFFFF));
                        }
                        item_type = s.getName();
                        // Records the item's fee type, which onClick copies into the OrderFee.
                        fee_type = s.getFee_type();
                        holder.setBackgroundColor(R.id.mode_type, getResources().getColor(R.color.app_backgroud));
                    }
                });
            }
        });
        mAdapter2.notifyDataSetChanged();
    }
}
