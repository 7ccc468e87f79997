/*
 * Builds one editable fee row for a BillDetail.OrderFee. Each constructor inflates one of three
 * layouts, fills the labels and amount from the fee, and attaches the shared click listener and
 * the amount watcher. Tapping the flow-type label opens a list dialog, and picking an entry resets
 * the amount and discount to "0". The delete icon removes the row from the parent recorded when it
 * was attached. getFeeClass and getFeeClass2 write the edited values back into the same OrderFee
 * instance passed to the constructor and return it, so they should be called only after the user
 * is done editing.
 */
package com.velnevia.missouririver.mvcwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.BillDetail;
import com.velnevia.missouririver.otherui.bill.AddBillCentralActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.util.Arrays;
import java.util.List;

public class IncidentalFeeLinearlayout extends LinearLayout {

    /**
     * Assigned from the flag b only in the four-argument constructor.
     */
    public boolean is_discount;
    public TextView fee_type;
    public Context mContext;
    public TextView fee_type_name1;
    public TextView fee_type_name2;
    public EditText edit_money;
    public BillDetail.OrderFee mOrderFee;

    public ImageView delete;
    public TextView fee_person;
    List<AddBillCentralActivity.RoomateBean> mRoomateBeans;

    /**
     * Text of edit_money just before each change, kept so the watcher can put it back.
     */
    private String discountStr;

    /**
     * Allows at most two digits after the decimal point. For example, typing "5" after "12.34"
     * gives "12.345", which splits into "12" and "345"; the second part has three digits, so
     * "12.34" is restored and the cursor moves to the end.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before every change, including the one made by the restoring setText below.
            discountStr = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString().trim();
            if (!TextUtils.isEmpty(str)) {
                Double d = 0.0;
                if (str.contains(".")) {
                    // A trailing dot such as "12." splits into one element, because split drops
                    // trailing empty strings, so it passes unchanged.
                    String[] split = str.split("\\.");
                    if (split.length > 1) {
                        String d_str1 = split[1];
                        if (!TextUtils.isEmpty(d_str1)) {
                            if (d_str1.length() > 2) {
                                // setText fires the watcher again, but the restored text passes
                                // this check, so the nested call does not restore again.
                                edit_money.setText(discountStr);
                                edit_money.setSelection(edit_money.length());
                            }
                        }
                    }
                }
            }
        }
    };

    private ViewGroup parent;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The delete handler needs this parent, and it is still null until the row is attached.
        parent = (ViewGroup) getParent();
    }

    /**
     * The flow type is 0 when the label reads "收款" and 1 for any other text. The discount is
     * written only when a discount field exists and is visible, and an empty field becomes "0".
     * et_remark is set only by the two constructors without a roommate list, so this method fits
     * those rows.
     */
    public BillDetail.OrderFee getFeeClass() {
        mOrderFee.setFlow_type(fee_type.getText().toString().equals("收款") ? 0 : 1);
        if (et_discount != null && et_discount.getVisibility() == View.VISIBLE) {
            mOrderFee.setDiscount_value(et_discount.getText().toString().isEmpty() ? "0" : et_discount.getText().toString());
        }
        mOrderFee.setRemark(et_remark.getText().toString());
        // An empty amount is 0; other text goes through Double.parseDouble, and text it cannot
        // parse, such as ".", also counts as 0.
        mOrderFee.setAmount(parseAmount(edit_money.getText().toString()));
        return mOrderFee;
    }

    /**
     * Used by the roommate-list rows. The roommate id comes from fee_person's tag, which the
     * picker or setDefaultName sets; when the tag is null, the fee keeps its previous roommate id.
     * No remark is read.
     */
    public BillDetail.OrderFee getFeeClass2() {
        mOrderFee.setFlow_type(fee_type.getText().toString().equals("收款") ? 0 : 1);
        if (et_discount != null && et_discount.getVisibility() == View.VISIBLE) {
            mOrderFee.setDiscount_value(et_discount.getText().toString().isEmpty() ? "0" : et_discount.getText().toString());
        }
        if (fee_person.getTag() != null) {
            mOrderFee.setRoommate_id(fee_person.getTag().toString());
        }
        mOrderFee.setAmount(parseAmount(edit_money.getText().toString()));
        return mOrderFee;
    }

    /**
     * Double.parseDouble also accepts forms such as "1e3", which gives 1000.0.
     */
    private double parseAmount(String s) {
        try {
            return s.equals("") ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Stays null for rows built with a roommate list.
     */
    public EditText et_remark;

    public IncidentalFeeLinearlayout(Context context) {
        this(context, null);
    }

    /**
     * Serves the delete icon, the flow-type label and, when present, the person label, telling
     * them apart by view id.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fee_type: {
                    // The adapter and the dialog are built on the first tap and reused on later
                    // taps. Item text is drawn grey.
                    if (typeAdapter == null) {
                        String[] strings = mContext.getResources().getStringArray(R.array.shoutui);
                        typeAdapter = new ArrayAdapter<String>(mContext, R.layout.item_list_popupwindow,
                                R.id.appartment_name, Arrays.asList(strings)) {
                            @Override
                            public View getView(int i, View view, ViewGroup viewGroup) {
                                final View tmpView = super.getView(i, view, viewGroup);
                                final TextView textView = (TextView) tmpView.findViewById(R.id.appartment_name);
                                textView.setTextColor(Color.GRAY);
                                return tmpView;
                            }
                        };
                    }
                    if (zjTypeDialog == null) {
                        // This cast requires the row to be created with an Activity context.
                        zjTypeDialog = HintDialog.getListDialog((Activity) mContext, "选择收退类型", typeAdapter, new AdapterView
                                .OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                fee_type.setText(String.valueOf(adapterView.getAdapter().getItem(i)));
                                LogUtil.log("选择收退类型", i);
                                edit_money.setText("0");
                                // The cursor goes after the single "0" character.
                                edit_money.setSelection(1);
                                // et_discount exists only when the row was built with b true and a
                                // fee sort other than "deposit". Choosing "收款" enables the
                                // discount field; any other entry disables it. Both cases reset it
                                // to "0".
                                if (et_discount == null) {
                                    // No discount field on this row.
                                } else if (String.valueOf(adapterView.getAdapter().getItem(i)).equals("收款")) {
                                    et_discount.setEnabled(true);
                                    et_discount.setText("0");
                                } else {
                                    et_discount.setEnabled(false);
                                    et_discount.setText("0");
                                }
                                zjTypeDialog.dismiss();
                            }
                        });
                    }
                    zjTypeDialog.show();
                }
                break;
                case R.id.delete_item: {
                    // parent comes from onAttachedToWindow, so the row must be attached before the
                    // delete icon is tapped.
                    edit_money.setText("0");
                    parent.removeView(IncidentalFeeLinearlayout.this);
                }
                break;
                case R.id.fee_person: {
                    DialogUtil.showSingleList(v.getContext(), "请选择费用承担方", mRoomateBeans, new DialogUtil.DialogItemClickListener<AddBillCentralActivity
                            .RoomateBean>() {

                        @Override
                        public String getContent(AddBillCentralActivity.RoomateBean roomateBean) {
                            return roomateBean.getRoommate_name();
                        }

                        @Override
                        public void onItemClick(AddBillCentralActivity.RoomateBean roomateBean, int id) {
                            // The tag holds the roommate id that getFeeClass2 copies into the fee.
                            fee_person.setText(roomateBean.getRoommate_name());
                            fee_person.setTag(roomateBean.getRoommate_id());
                        }
                    });
                }
                break;
            }
        }
    };
    private ArrayAdapter<String> typeAdapter;
    private AlertDialog zjTypeDialog;

    /**
     * Non-null only when the discount branch of a b-taking constructor ran.
     */
    private EditText et_discount;

    /**
     * The layout is inflated without a root and then added as the single child. The flow type
     * defaults to "收款" when the fee has no flow type name, and a null raw amount shows as an empty
     * field.
     */
    public IncidentalFeeLinearlayout(Context context, BillDetail.OrderFee orderFee) {
        super(context, null);
        mContext = context;
        mOrderFee = orderFee;
        View v = LayoutInflater.from(context).inflate(R.layout.inflate_fenduan_zafei, null);
        delete = (ImageView) v.findViewById(R.id.delete_item);
        edit_money = (EditText) v.findViewById(R.id.edit_money);
        fee_type = (TextView) v.findViewById(R.id.fee_type);
        fee_type_name1 = (TextView) v.findViewById(R.id.fee_type_name1);
        fee_type_name2 = (TextView) v.findViewById(R.id.fee_type_name2);
        fee_type_name1.setText(orderFee.getFee_sort_name());
        fee_type_name2.setText(orderFee.getFee_name());
        edit_money.setText(orderFee.getRaw_amount() == null ? "" : orderFee.getRaw_amount());
        et_remark = (EditText) v.findViewById(R.id.et_remark);
        fee_type.setText(orderFee.getFlow_type_name() == null ? "收款" : orderFee.getFlow_type_name());
        delete.setOnClickListener(itemClickListener);
        fee_type.setOnClickListener(itemClickListener);
        edit_money.addTextChangedListener(watcher);
        addView(v);
    }

    /**
     * Same setup as the two-argument constructor, using another layout. b decides whether the
     * discount part of the row stays visible.
     */
    public IncidentalFeeLinearlayout(Context context, boolean b, BillDetail.OrderFee orderFee) {
        super(context, null);
        mContext = context;
        mOrderFee = orderFee;
        View v = LayoutInflater.from(context).inflate(R.layout.inflate_fenduan_zafei_, null);
        delete = (ImageView) v.findViewById(R.id.delete_item);
        edit_money = (EditText) v.findViewById(R.id.edit_money);
        fee_type = (TextView) v.findViewById(R.id.fee_type);
        fee_type_name1 = (TextView) v.findViewById(R.id.fee_type_name1);
        fee_type_name2 = (TextView) v.findViewById(R.id.fee_type_name2);
        fee_type_name1.setText(orderFee.getFee_sort_name());
        fee_type_name2.setText(orderFee.getFee_name());
        edit_money.setText(orderFee.getRaw_amount() == null ? "" : orderFee.getRaw_amount());
        et_remark = (EditText) v.findViewById(R.id.et_remark);
        fee_type.setText(orderFee.getFlow_type_name() == null ? "收款" : orderFee.getFlow_type_name());
        delete.setOnClickListener(itemClickListener);
        fee_type.setOnClickListener(itemClickListener);
        edit_money.addTextChangedListener(watcher);
        addView(v);


        // When b is false or the fee sort is "deposit", every child of this group from index 7 on
        // is hidden. For example, a group of 10 children keeps children 0 to 6 visible.
        ViewGroup groupsss = (ViewGroup) findViewById(R.id.llStartDate);

        // When b is true, getFee_sort() must not be null.
        if (!b || orderFee.getFee_sort().equals("deposit")) {
            for (int i = 7; i < groupsss.getChildCount(); i++) {
                groupsss.getChildAt(i).setVisibility(View.GONE);
            }
        } else {
            et_discount = (EditText) findViewById(R.id.discount);
            // The discount is shown unless it is null or the literal text "null".
            if (orderFee.getDiscount_value() != null && !orderFee.getDiscount_value().equals("null")) {
                et_discount.setText(orderFee.getDiscount_value() + "");
            }
        }


    }

    /**
     * Adds a person picker fed by mRoomateBeans. This layout has no remark field, and no default
     * roommate tag is set here.
     */
    public IncidentalFeeLinearlayout(Context context, BillDetail.OrderFee orderFee, List<AddBillCentralActivity.RoomateBean> mRoomateBeans) {
        super(context, null);
        mContext = context;
        mOrderFee = orderFee;
        this.mRoomateBeans = mRoomateBeans;
        View v = LayoutInflater.from(context).inflate(R.layout.inflate_fenduan_zafei2, null);
        delete = (ImageView) v.findViewById(R.id.delete_item);
        edit_money = (EditText) v.findViewById(R.id.edit_money);
        fee_type = (TextView) v.findViewById(R.id.fee_type);
        fee_type_name1 = (TextView) v.findViewById(R.id.fee_type_name1);
        fee_type_name2 = (TextView) v.findViewById(R.id.fee_type_name2);
        fee_type_name1.setText(orderFee.getFee_sort_name());
        fee_type_name2.setText(orderFee.getFee_name());
        edit_money.setText(orderFee.getRaw_amount() == null ? "" : orderFee.getRaw_amount());
        fee_type.setText(orderFee.getFlow_type_name() == null ? "收款" : orderFee.getFlow_type_name());
        delete.setOnClickListener(itemClickListener);
        fee_type.setOnClickListener(itemClickListener);
        edit_money.addTextChangedListener(watcher);
        fee_person = (TextView) v.findViewById(R.id.fee_person);
        fee_person.setOnClickListener(itemClickListener);
        addView(v);
    }

    /**
     * A non-empty name is shown and locked: the drawables are removed, the field is disabled, and
     * the tag is left as it was. An empty name selects the first roommate, which requires a
     * non-empty mRoomateBeans. A null name throws.
     */
    public void setDefaultName(String roommate_name) {
        if (!roommate_name.isEmpty()) {
            fee_person.setText(roommate_name);
            fee_person.setCompoundDrawables(null, null, null, null);
            fee_person.setEnabled(false);
        } else {
            fee_person.setText(mRoomateBeans.get(0).getRoommate_name());
            fee_person.setTag(mRoomateBeans.get(0).getRoommate_id());
        }
    }


    /**
     * Builds the roommate row first and then applies the same discount visibility rule as the
     * three-argument constructor.
     */
    public IncidentalFeeLinearlayout(Context context, boolean b, BillDetail.OrderFee orderFee, List<AddBillCentralActivity.RoomateBean> mRoomateBeans) {
        this(context, orderFee, mRoomateBeans);
        is_discount = b;

        ViewGroup groupsss = (ViewGroup) findViewById(R.id.llStartDate);
        if (!b || orderFee.getFee_sort().equals("deposit")) {
            for (int i = 7; i < groupsss.getChildCount(); i++) {
                groupsss.getChildAt(i).setVisibility(View.GONE);
            }
        } else {
            et_discount = (EditText) findViewById(R.id.discount);
            if (orderFee.getDiscount_value() != null && !orderFee.getDiscount_value().equals("null")) {
                et_discount.setText(orderFee.getDiscount_value() + "");
            }
        }

    }
}
