/*
 * Lets the user build one charge entry, either a fee or a meter charge, chosen by comparing the
 * "title" extra with two string resources, and returns it to the caller. initView parses an
 * HtConfigBean from the "obj4" extra, shows the matching row container and wires pick-list dialogs
 * whose choices come from that config; a list in the Key_ArrayList extra prefills the rows by
 * position. In fee mode, edits to price, quantity and discount recompute a total through
 * setTotalMoney, and choosing a fee type changes which discount and quantity rows are visible.
 * Pressing the title bar's right container validates each row by index, fills a ContentValues map
 * and a parallel display list, and finishes with RESULT_OK carrying both.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jason.mylibrary.util.DateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Both modes share the fields below, but each mode assigns only its own set, so fee-only fields
 * such as edit_m1 stay null in meter mode and meter-only fields such as edit_price and
 * text_chaobiao_riqi stay null in fee mode.
 */
public class HtAddFeeActivity extends PythonBaseActivity {
    private TextView text_type, text_name, text_chaobiao_riqi;
    TextView text_zf_num, text_zf_money;
    TextView runit, danwei;
    /**
     * Configuration parsed from the "obj4" extra; it supplies the fee and meter choice lists, the
     * prices and the discount switch.
     */
    HtConfigBean bean;
    EditText edit_zf_num;
    private EditText edit_du, edit_price;
    ArrayAdapter<HtConfigBean.FeeTypeChoices> choicesAdapter;//杂费项目
    ArrayAdapter<HtConfigBean.FeeUnitChoices> choicesUnitAdapter;//杂费项目 数量单位
    LinesRadioGroup rg_youhui;
    TextView tv_youhui;
    EditText et_youhui;
    private EditText edit_m1;

    /**
     * In fee mode namedialog stays null until a fee type is chosen or prefilled, and clickListener
     * relies on that null to ask for the type first. unitDialog and youhui_dialog are built once
     * and keep adapters whose items are replaced in place.
     */
    private android.support.v7.app.AlertDialog namedialog, typedialog, unitDialog, youhui_dialog;
    private DatePickerDialog timedialog;
    /**
     * The active row container. Its child i is row i, and getv reads each row's input from that
     * row's child 1, so the row order in the layout fixes every index used in this class.
     */
    LinearLayout container = null;
    private ArrayAdapter<HtConfigBean.DiscountMode> youhui_adapter;

    @Override
    public void initView() {
        // The title picks the mode: R.string.title1 selects the fee rows in ll_zafei,
        // R.string.title2 the meter rows in ll_jishu.
        String title = getIntent().getStringExtra("title");//主体title
        bean = JsonUtils.fromJson(HtConfigBean.class, getIntent().getStringExtra("obj4"));
        runit = (TextView) findViewById(R.id.runit);
        // Cleared first so that a reading unit appears only after a meter type is picked or
        // prefilled.
        runit.setText(null);
        // Optional prefill list, read at the same positions that onTitleBarClick uses when it
        // writes its results list.
        ArrayList<CharSequence> array = getIntent().getCharSequenceArrayListExtra(EasyActivity.Key_ArrayList);

        if (TextUtils.equals(getString(R.string.title1), title)) {
            container = (LinearLayout) findViewById(R.id.ll_zafei);
            danwei = container.findViewById(R.id.text_zfdanwei);
            edit_zf_num = container.findViewById(R.id.edit_zf_num);

            rg_youhui = container.findViewById(R.id.rg_youhui);
            // The radio group decides how setTotalMoney applies the discount and whether the
            // discount-order picker can be used.
            rg_youhui.setListener(changeListener);
            tv_youhui = container.findViewById(R.id.tv_youhui);
            et_youhui = container.findViewById(R.id.et_youhui);
            // Discount, price and quantity each recompute the total on every edit; setTotalMoney
            // returns early while price or quantity is empty.
            et_youhui.addTextChangedListener(new SimpleWatacher() {
                @Override
                public void afterTextChanged(Editable s) {
                    setTotalMoney();
                }
            });
            text_zf_num = container.findViewById(R.id.text_zf_num);
            // text_zf_num opens the quantity-unit picker and tv_youhui opens the discount-order
            // picker, both through clickListener.
            setliteners(clickListener, text_zf_num, tv_youhui);
            text_zf_money = container.findViewById(R.id.text_zf_money);

            // In fee mode, row 2's input holds the unit price.
            edit_m1 = (EditText) getv(2);
            edit_m1.addTextChangedListener(new SimpleWatacher() {
                @Override
                public void afterTextChanged(Editable s) {
                    setTotalMoney();
                }
            });

            // Starts empty and is filled on the first click of tv_youhui. The row whose text
            // equals tv_youhui's current text is drawn in the accent colour, the others in gray.
            youhui_adapter = new ArrayAdapter<HtConfigBean.DiscountMode>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    TextView tv = v.findViewById(R.id.appartment_name);
                    tv.setTextColor(Color.GRAY);
                    if (TextUtils.equals(getItem(position).toString(), tv_youhui.getText())) {
                        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                    }
                    return v;
                }
            };

            edit_zf_num.addTextChangedListener(new SimpleWatacher() {
                @Override
                public void afterTextChanged(Editable s) {
                    setTotalMoney();
                }
            });

            // Top-level fee choices come straight from the config, and the entry matching the
            // current type text is highlighted. Each FeeChoices carries its own item list, price
            // unit label and quantity-unit list, which the type dialog uses below.
            ArrayAdapter<HtConfigBean.FeeChoices> choicesAdapter1 = new ArrayAdapter<HtConfigBean.FeeChoices>(this, R.layout.item_list_popupwindow, R.id.appartment_name,
                    bean.configs.fee_configs.fee_choices) {
                @NonNull
                @Override
                public View getView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {
                    View v = super.getView(i, view, viewGroup);
                    TextView tv = v.findViewById(R.id.appartment_name);
                    tv.setTextColor(Color.GRAY);
                    if (TextUtils.equals(getItem(i).toString(), text_type.getText())) {
                        tv.setTextColor(ContextCompat.getColor(v.getContext(), R.color.textcolor_titlebar_right));
                    }
                    return v;
                }
            };

            // Starts empty and is refilled from the chosen type's fee_type_choices, so a single
            // namedialog built on it always lists the items of the latest type.
            choicesAdapter = new ArrayAdapter<HtConfigBean.FeeTypeChoices>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
                @NonNull
                @Override
                public View getView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {
                    View v = super.getView(i, view, viewGroup);
                    TextView tv = v.findViewById(R.id.appartment_name);
                    tv.setTextColor(Color.GRAY);
                    if (TextUtils.equals(getItem(i).toString(), text_name.getText())) {
                        tv.setTextColor(ContextCompat.getColor(v.getContext(), R.color.textcolor_titlebar_right));
                    }
                    return v;
                }
            };
            //杂费项目 数量单位
            choicesUnitAdapter = new ArrayAdapter<HtConfigBean.FeeUnitChoices>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
                @NonNull
                @Override
                public View getView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {
                    View v = super.getView(i, view, viewGroup);
                    TextView tv = v.findViewById(R.id.appartment_name);
                    tv.setTextColor(Color.GRAY);
                    if (TextUtils.equals(getItem(i).toString(), text_name.getText())) {
                        tv.setTextColor(ContextCompat.getColor(v.getContext(), R.color.textcolor_titlebar_right));
                    }
                    return v;
                }
            };
            // Choosing a type replaces the item and unit lists, clears any item picked earlier
            // because it may not belong to the new type, and sets the price unit label.
            typedialog = HintDialog.getListDialog(this, "选择杂费类型", choicesAdapter1, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View view, int i, long l) {
                    HtConfigBean.FeeChoices c = (HtConfigBean.FeeChoices) p.getAdapter().getItem(i);
                    // The adapter is refilled before namedialog is created. The dialog keeps this
                    // adapter, so later type changes show the new items without rebuilding the
                    // dialog.
                    choicesAdapter.clear();
                    choicesAdapter.addAll(c.fee_type_choices);
                    // The dialog is created only once, and one already built by the prefill path
                    // below is reused.
                    if (namedialog == null) {
                        namedialog = HintDialog.getListDialog(HtAddFeeActivity.this, "选择杂费项目", choicesAdapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> p, View view, int i, long l) {
                                text_name.setText(p.getAdapter().getItem(i).toString());
                                text_name.setTag(p.getAdapter().getItem(i));
                                namedialog.dismiss();
                            }
                        });
                    }
                    text_type.setText(p.getAdapter().getItem(i).toString());
                    text_type.setTag(p.getAdapter().getItem(i));
                    HtConfigBean.FeeChoices choices = (HtConfigBean.FeeChoices) p.getAdapter().getItem(i);
                    danwei.setText(choices.fee_sort_unit); //更新单位显示
                    text_name.setText(null);//清空杂费项目，
                    text_name.setTag(null);
                    //更新杂费项目的可选项
                    choicesUnitAdapter.clear();
                    choicesUnitAdapter.addAll(choices.fee_num_unit_choices);
                    typedialog.dismiss();

                    //优惠功能
                    if (bean.configs.contract_configs.discount) {
                        switch (c.fee_sort) {
                            // One-off fees take a flat discount in 元 and a free quantity, so the
                            // quantity row is shown and the radio row hidden. tv_youhui is locked
                            // to its label, which getDiscountOrder maps to an empty order.
                            case "once":
                            case "one":   //优惠金额单位是"元"
                                ((TextView) ((ViewGroup) et_youhui.getParent()).getChildAt(3)).setText("元");//外层布局索引3的子元素为TextView,设置优惠金额单位
                                ((ViewGroup) et_youhui.getParent()).setVisibility(View.VISIBLE);
                                ((LinearLayout) rg_youhui.getParent()).setVisibility(View.GONE);
                                // Child 5 is the last row that onTitleBarClick reads, holding the
                                // quantity and its unit.
                                container.getChildAt(5).setVisibility(View.VISIBLE);
                                tv_youhui.setEnabled(false);
                                tv_youhui.setText("优惠金额");
                                break;
                            // Recurring fees take a monthly discount and a quantity fixed at 1, so
                            // the quantity row is hidden. The picker state follows whichever radio
                            // button is already checked, in the same way changeListener sets it.
                            case "cycle":
                                ((ViewGroup) et_youhui.getParent()).setVisibility(View.VISIBLE);
                                ((LinearLayout) rg_youhui.getParent()).setVisibility(View.VISIBLE);

                                // Setting this text also fires the quantity watcher, so the total
                                // is recomputed with a count of 1.
                                edit_zf_num.setText("1");//数量设为1
                                ((ViewGroup) edit_zf_num.getParent()).setVisibility(View.GONE);
                                ((TextView) ((ViewGroup) et_youhui.getParent()).getChildAt(3)).setText("元/月");
                                tv_youhui.setEnabled(((RadioButton) rg_youhui.getChildAt(1)).isChecked());//优惠金额按钮字段可用情况
                                tv_youhui.setText(((RadioButton) rg_youhui.getChildAt(0)).isChecked() ? "优惠金额" : "优惠方式");//优惠方式按钮
                                break;
                            // Deposits get no discount: the radio row and the discount input row
                            // are hidden and the quantity row shown. At save time the hidden radio
                            // row adds two empty discount entries.
                            case "deposit":
                                ((TextView) ((ViewGroup) et_youhui.getParent()).getChildAt(3)).setText("元");//外层布局索引3的子元素为TextView,设置优惠金额单位
                                ((ViewGroup) et_youhui.getParent()).setVisibility(View.GONE);
                                ((LinearLayout) rg_youhui.getParent()).setVisibility(View.GONE);
                                container.getChildAt(5).setVisibility(View.VISIBLE);
                                break;
                        }
                    }//end if use_discount_feature
                }
            });

            // Prefill path: the fee type is matched by its display name in entry 0, so the item
            // picker works without opening the type dialog again.
            if (array != null) {
                for (HtConfigBean.FeeChoices c : bean.configs.fee_configs.fee_choices) {
                    if (TextUtils.equals(c.fee_sort_name, array.get(0))) {
                        choicesAdapter.addAll(c.fee_type_choices);
                        if (namedialog == null) {
                            namedialog = HintDialog.getListDialog(this, "选择杂费项目", choicesAdapter, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> p, View view, int i, long l) {
                                    text_name.setText(p.getAdapter().getItem(i).toString());
                                    text_name.setTag(p.getAdapter().getItem(i));
                                    namedialog.dismiss();
                                }
                            });
                        }
                        break;
                    }
                }
                // Entry 2 is the unit price.
                edit_m1.setText(array.get(2));
            }
            //杂费项目 ( 数量单位)
            if (unitDialog == null) {
                unitDialog = HintDialog.getListDialog(this, "选择数量单位", choicesUnitAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p, View view, int i, long l) {
                        text_zf_num.setText(p.getAdapter().getItem(i).toString());
                        text_zf_num.setTag(p.getAdapter().getItem(i));
                        // The price unit becomes 元/ followed by the chosen quantity unit,
                        // replacing the fee_sort_unit set when the type was chosen; for a unit X
                        // the label reads 元/X.
                        danwei.setText("元/" + p.getAdapter().getItem(i).toString());
                        unitDialog.dismiss();
                    }
                });
            }

            if (array != null && array.size() > 2)
                edit_m1.setText(array.get(2));

            // Assigned only after the dialogs are built. Their callbacks and getView methods read
            // these fields when the user acts, and by then the fields are set.
            text_type = ((TextView) getv(0));
            text_name = ((TextView) getv(1));

            // Entries follow the fee layout that onTitleBarClick writes: 0 type, 1 item, 2 price,
            // 3 discount sort, 4 discount type, 5 discount order, 6 discount value, 7 price unit,
            // 8 quantity unit, 9 quantity.
            if (array != null) {
                text_type.setText(array.get(0));
                text_name.setText(array.get(1));

                // These reads expect at least 8 entries, and the non-recurring branches below read
                // up to entry 9.
                et_youhui.setText(array.get(6));
                danwei.setText(array.get(7));
                // Branches on the type's display name rather than its fee_sort code, and rebuilds
                // the same visibility the type dialog would set.
                if (array.get(0).toString().equals("周期性费用")) {
                    //显示 优惠方式区域
                    ((LinearLayout) rg_youhui.getParent()).setVisibility(View.VISIBLE);
                    ((LinearLayout) tv_youhui.getParent()).setVisibility(View.VISIBLE);
                    //隐藏 数量单位
                    ((ViewGroup) edit_zf_num.getParent()).setVisibility(View.GONE);
                    ((TextView) ((ViewGroup) et_youhui.getParent()).getChildAt(3)).setText("元/月");//外层布局索引3的子元素为TextView,设置优惠金额单位
                    text_zf_num.setText("元/月");
                    edit_zf_num.setText("1");

                    // Entry 3 is cycle when the first radio button was checked at save time, so
                    // that mode is restored. Otherwise the second button is clicked and entry 5
                    // restores the picker text; any value other than first shows as 末期账单.
                    if (array.get(3).toString().equals("cycle")) {
                        ((RadioButton) rg_youhui.getChildAt(0)).callOnClick();
                        tv_youhui.setText("优惠金额");
                        tv_youhui.setEnabled(false);
                    } else {
                        ((RadioButton) rg_youhui.getChildAt(1)).callOnClick();
                        tv_youhui.setEnabled(true);
                        String s=array.get(5).toString();
                        switch (s){
                            case "first":
                                tv_youhui.setText("首期账单");
                                break;
                            default:
                                tv_youhui.setText("末期账单");
                                break;
                        }
                    }
                } else if(array.get(0).toString().equals("一次性费用")){//隐藏 优惠方式区域
                    ((LinearLayout) rg_youhui.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) tv_youhui.getParent()).setVisibility(View.VISIBLE);
                    tv_youhui.setEnabled(false);
                    tv_youhui.setText("优惠金额");
                    ((TextView) ((ViewGroup) tv_youhui.getParent()).getChildAt(3)).setText("元");//外层布局索引3的子元素为TextView,设置优惠金额单位
                    //杂费项目 ( 数量单位)
                    text_zf_num.setText(array.get(8));
                    edit_zf_num.setText(array.get(9));
                }else{
                    ((LinearLayout) rg_youhui.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) tv_youhui.getParent()).setVisibility(View.GONE);
                    //杂费项目 ( 数量单位)
                    text_zf_num.setText(array.get(8));
                    edit_zf_num.setText(array.get(9));
                }
            }
        } else if (TextUtils.equals(getString(R.string.title2), title)) {
            // Meter mode rows: 0 sort, 1 type, 2 unit price, 3 current reading, 4 reading date.
            container = (LinearLayout) findViewById(R.id.ll_jishu);
            danwei = container.findViewById(R.id.text_jsdanwei);
            edit_price = (EditText) getv(2);
            edit_du = (EditText) getv(3);
            text_chaobiao_riqi = (TextView) getv(4);

            // Both meter lists come straight from the config, and each highlights the entry that
            // matches the current sort or type text.
            ArrayAdapter<HtConfigBean.MeterSortChoices> adapter = new ArrayAdapter<HtConfigBean.MeterSortChoices>(this, R.layout.item_list_popupwindow, R.id.appartment_name, bean.meter_configs.meter_sort_choices) {
                @NonNull
                @Override
                public View getView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {
                    View v = super.getView(i, view, viewGroup);
                    TextView tv = (TextView) v.findViewById(R.id.appartment_name);
                    tv.setTextColor(Color.GRAY);
                    if (TextUtils.equals(getItem(i).toString(), text_type.getText()))
                        tv.setTextColor(ContextCompat.getColor(v.getContext(), R.color.textcolor_titlebar_right));
                    return v;
                }
            };

            final ArrayAdapter<HtConfigBean.MeterTypeChoices> adapter1 = new ArrayAdapter<HtConfigBean.MeterTypeChoices>(this, R.layout.item_list_popupwindow, R.id.appartment_name, bean.meter_configs.meter_type_choices) {
                @NonNull
                @Override
                public View getView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {
                    View v = super.getView(i, view, viewGroup);
                    TextView tv = v.findViewById(R.id.appartment_name);
                    tv.setTextColor(Color.GRAY);
                    if (TextUtils.equals(getItem(i).toString(), text_name.getText()))
                        tv.setTextColor(ContextCompat.getColor(v.getContext(), R.color.textcolor_titlebar_right));
                    return v;
                }
            };

            // Picking a sort only records it as text and tag; the type list is not filtered by it.
            typedialog = HintDialog.getListDialog(this, "选择计费类型", adapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View view, int i, long l) {
                    Object tag = p.getAdapter().getItem(i);
                    text_type.setText(tag.toString());
                    text_type.setTag(tag);
                    typedialog.dismiss();
                }
            });

            // Built at once in meter mode, so clickListener never falls back to the type hint
            // here.
            namedialog = HintDialog.getListDialog(this, "选择计费项目", adapter1, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View view, int i, long l) {
                    HtConfigBean.MeterTypeChoices tag = (HtConfigBean.MeterTypeChoices) p.getAdapter().getItem(i);
                    danwei.setText(tag.unit);
                    text_name.setTag(tag);
                    text_name.setText(tag.toString());
                    runit.setText(MyTextHelper.value(tag.runit));
                    // Every price entry whose meter_type equals the type's code is applied, so the
                    // last match wins. A zero price leaves the field unchanged, but the cursor
                    // still moves to the end.
                    List<HtConfigBean.Price> prices = bean.meter_configs.meter_price_choices;
                    if (prices != null)
                        for (HtConfigBean.Price c : prices) {
                            if (TextUtils.equals(c.meter_type, tag.code)) {
                                if (c.price != 0)
                                    edit_price.setText(String.valueOf(c.price));
                                edit_price.setSelection(edit_price.length());
                            }
                        }
                    // Without a prefill list, a matching meter_choices entry overrides the price
                    // chosen above and also fills the current reading. Only the first match by
                    // meter_type is used.
                    if (!getIntent().hasExtra(EasyActivity.Key_ArrayList) && bean.meter_configs.meter_choices != null) {
                        for (HtConfigBean.MeterData data : bean.meter_configs.meter_choices) {
                            // Matches on the type's display name, while the price loop above
                            // matches on its code.
                            if (TextUtils.equals(tag.toString(), data.meter_type)) {
                                edit_price.setText(String.valueOf(data.unit_price));
                                edit_du.setText(String.valueOf(data.meter_current));
                                break;
                            }
                        }
                    }
                    namedialog.dismiss();
                }
            });

            // Meter prefill layout: 0 sort, 1 type, 2 price, 3 reading, 4 date, and 5 the unit
            // appended by onTitleBarClick.
            if (array != null) {
                edit_price.setText(array.get(2));
                edit_du.setText(array.get(3));
                text_chaobiao_riqi.setText(array.get(4));

                // Only the reading unit is restored here, found by matching entry 1 against each
                // choice's name; the type's tag stays unset.
                for (HtConfigBean.MeterTypeChoices c : bean.meter_configs.meter_type_choices) {
                    if (TextUtils.equals(array.get(1), c.name)) {//返回选中那个数据，
                        runit.setText(MyTextHelper.value(c.runit));
                        break;
                    }
                }
            }

            // Assigned after the dialogs for the same reason as in fee mode.
            text_type = (TextView) getv(0);
            text_name = (TextView) getv(1);

            if (array != null) {
                text_type.setText(array.get(0));
                text_name.setText(array.get(1));
                danwei.setText(array.get(5));
            }
        }
        // Shows the container the title selected; the row listeners and the date dialog below
        // serve both modes.
        container.setVisibility(View.VISIBLE);
        setliteners(clickListener, text_type, text_name);
        // Only meter mode has a date row.
        if (text_chaobiao_riqi != null) {
            setliteners(clickListener, text_chaobiao_riqi);
        }
        // The starting date passed here is replaced in onShow each time the dialog opens.
        timedialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The date formatted by CalendarUtil.getdate fills row 4, which onTitleBarClick
                // stores as meter_time.
                final String day = CalendarUtil.getdate(year, month, dayOfMonth);
                text_chaobiao_riqi.setText(day);
                timedialog.dismiss();
            }
        }, 2018, 5, 10);
        timedialog.setTitle("选择抄表日期");
        timedialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("obj3"))) {
            //最小日期不能小于该值
            timedialog.getDatePicker().setMinDate(DateUtil.parseDate(getIntent().getStringExtra("obj3")).getTime());
        }

        timedialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                timedialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Opens on the date already in the row if there is one, otherwise on today, so
                // reopening the dialog shows the last pick.
                int[] ymd = CalendarUtil.getYmd(CalendarUtil.today());
                if (!TextUtils.isEmpty(text_chaobiao_riqi.getText())) {
                    ymd = CalendarUtil.getYmd(text_chaobiao_riqi.getText());
                }
                timedialog.updateDate(ymd[0], ymd[1], ymd[2]);
            }
        });
    }

    /**
     * Maps the picker's display text back to its code. Any other text, such as the 优惠金额 label,
     * gives an empty order.
     */
    private String getDiscountOrder() {
        switch (tv_youhui.getText().toString()) {
            case "首期账单":
                return "first";
            case "末期账单":
                return "last";
            default:
                return "";
        }
    }

    /**
     * An empty field counts as no discount. Other text goes to Double.parseDouble, which throws
     * NumberFormatException when it is not a number.
     */
    private Double getDiscountValue() {
        if(et_youhui.getText().toString().isEmpty()){
            return 0.0;
        }else{
            return Double.parseDouble(String.valueOf(et_youhui.getText()));
        }
    }

    /**
     * Row i's input is child 1 of the container's child i. The cast expects every row to be a
     * LinearLayout with at least two children.
     */
    private View getv(int i) {
        LinearLayout ll0 = (LinearLayout) container.getChildAt(i);
        return ll0.getChildAt(1);
    }


    /**
     * With the first radio button checked the discount is taken off each unit, otherwise once off
     * the whole amount. Example: price 100, discount 10, quantity 3 gives (100 − 10) × 3 = 270 per
     * unit, or 100 × 3 − 10 = 290 once. Unparseable input is logged, and the total already shown
     * stays.
     */
    private void setTotalMoney() {
        if(edit_zf_num.getText().toString().isEmpty()||edit_m1.getText().toString().isEmpty()){
            return;
        }
        try {
            Double discount = 0.00;
            if(et_youhui.getText().toString().isEmpty()){
                discount = 0.00;
            }else{
                discount = Double.parseDouble(et_youhui.getText().toString());
            }
            Double price = Double.parseDouble(edit_m1.getText().toString());
            int count = Integer.parseInt(edit_zf_num.getText().toString().isEmpty() ? "1" : edit_zf_num.getText().toString());
            if (((RadioButton) rg_youhui.getChildAt(0)).isChecked()) {
                text_zf_money.setText(String.valueOf((price - discount) * count));
                return;
            }
            text_zf_money.setText(String.valueOf(price * count - discount));
        } catch (Exception e) {
            LogUtil.log("转换失败");
        }
    }

    @Override
    public void onTitleBarClick(@IdRes int id) {
        super.onTitleBarClick(id);
        // right_container is the title bar action that saves. A failed check shows the row's hint
        // and returns without setting a result.
        if (id == R.id.right_container) {
            // results is the display list that initView reads back as its prefill list. map holds
            // typed values, starts from any map the caller passed in, and always gets id 0.
            ArrayList<CharSequence> results = new ArrayList<>();
            ContentValues map = getIntent().getParcelableExtra(EasyActivity.Key_Map);
            if (map == null) {
                map = new ContentValues();
            }
            map.put("id", 0);
            boolean is_zhifei = TextUtils.equals(getIntent().getStringExtra("title"), getString(R.string.title1));
            if (is_zhifei) {
                // Rows are read in index order, so each results entry lands at the fixed position
                // that initView's prefill relies on.
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (i == 3) {//跳过优惠方式
                        // Row 3 is never checked for empty text. It always adds two entries: cycle
                        // and amount for the first button, once and once for the second, or two
                        // empty strings while the row is hidden.
                        if (((ViewGroup) rg_youhui.getParent()).getVisibility() == View.VISIBLE) {
                            results.add((((RadioButton) rg_youhui.getChildAt(0)).isChecked()) ? "cycle" : "once");//discount_sort
                            results.add((((RadioButton) rg_youhui.getChildAt(0)).isChecked()) ? "amount" : "once");//discount_type
                            map.put("discount_sort", ((RadioButton) rg_youhui.getChildAt(0)).isChecked() ? "cycle" : "once");
                            map.put("discount_type", ((RadioButton) rg_youhui.getChildAt(0)).isChecked() ? "amount" : "once");
                        }else{
                            map.put("discount_sort", "");
                            map.put("discount_type", "");
                            results.add("");
                            results.add("");
                        }
                        continue;
                    }
                    TextView v = (TextView) getv(i);

                    // Every other row must be non-empty, row 4 included, even when its discount
                    // entries are written as empty strings.
                    if (TextUtils.isEmpty(v.getText())) {
                        show(v.getHint());
                        return;
                    }
                    switch (i) {
                        case 0:
                            results.add(v.getText());
                            if (v.getTag() != null)
                                map.put("fee_sort", ((HtConfigBean.FeeChoices) v.getTag()).fee_sort);
                            break;
                        case 1:
                            results.add(v.getText());
                            if (v.getTag() != null)
                                map.put("fee_type", ((HtConfigBean.FeeTypeChoices) v.getTag()).code);
                            break;
                        case 2:
                            // The price is parsed as a double, and the label in child 2 of the
                            // price row is stored as fee_sort_unit.
                            map.put("unit_price", Double.parseDouble(String.valueOf(v.getText())));
                            results.add(v.getText());
                            map.put("fee_sort_unit", ((TextView) ((LinearLayout) v.getParent()).getChildAt(2)).getText().toString());
                            break;
                        // The discount order and value are taken only when the discount row is
                        // visible. Otherwise two empty entries keep discount_order at index 5 and
                        // discount_value at index 6, as for row 3.
                        case 4:
                            if (((ViewGroup) tv_youhui.getParent()).getVisibility() == View.VISIBLE) {
                                results.add(getDiscountOrder());
                                results.add(getDiscountValue()+"");
                                map.put("discount_order", getDiscountOrder());
                                map.put("discount_value", getDiscountValue());
                            } else {
                                results.add("");
                                results.add("");
                            }
                            break;
                        // Quantity and unit are taken from the inputs while the discount row or
                        // the quantity row is visible. Otherwise a fixed quantity of 1 with unit 元
                        // is stored, and three fixed display entries keep the list length unchanged.
                        case 5:
                            if (((ViewGroup) tv_youhui.getParent()).getVisibility() == View.VISIBLE || ((ViewGroup) v.getParent()).getVisibility() == View.VISIBLE) {
                                //数量单位与数量
                                TextView tv = (TextView) ((LinearLayout) v.getParent()).getChildAt(2);
                                map.put("fee_num_unit", tv.getText().toString());
                                map.put("fee_num", Integer.parseInt(String.valueOf(v.getText())));
                                results.add(danwei.getText().toString());//fee_sort_unit
                                results.add(tv.getText().toString());
                                results.add(v.getText());
                            } else {
                                map.put("fee_num_unit", "元");
                                map.put("fee_num", "1");
                                results.add("元/月");
                                results.add("元");
                                results.add("1");
                            }
                            break;
                    }
                }
            } else {
                // Meter mode adds each row's text before it checks that text. The sort and type
                // codes come only from tags set through the dialogs, so for rows filled by prefill
                // those keys keep whatever the passed-in map holds.
                for (int i = 0; i < container.getChildCount(); i++) {
                    TextView v = (TextView) getv(i);
                    results.add(v.getText());
                    if (TextUtils.isEmpty(v.getText())) {
                        show(v.getHint());
                        return;
                    }
                    switch (i) {
                        case 0:
                            if (v.getTag() != null)
                                map.put("meter_sort", ((HtConfigBean.MeterSortChoices) v.getTag()).code);
                            break;
                        case 1:
                            if (v.getTag() != null)
                                map.put("meter_type", ((HtConfigBean.MeterTypeChoices) v.getTag()).code);
                            break;
                        case 2:
                            map.put("unit_price", Double.parseDouble(String.valueOf(v.getText())));
                            break;
                        case 3:
                            map.put("meter_current", Double.parseDouble(String.valueOf(v.getText())));
                            break;
                        case 4:
                            String time = String.valueOf(v.getText());
                            map.put("meter_time", time);
                            break;
                    }
                }
            }
            // Meter mode ends the list with the unit label at entry 5.
            if (!is_zhifei) {//计费项附加单位
                results.add(danwei.getText());
            }
            LogUtil.log("》》DSD", map, results.toString());
            // The caller's original extras are passed back together with the map and the display
            // list.
            setResult(Activity.RESULT_OK, new Intent().putExtras(getIntent())
                    .putExtra(EasyActivity.Key_Map, map)
                    .putCharSequenceArrayListExtra(EasyActivity.Key_ArrayList, results));
            finish();
        }
    }

    /**
     * Routes clicks from the row views registered in initView to their dialogs.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == text_type) {
                typedialog.show();
            } else if (v == text_name) {
                // Fee mode has no item list until a type is known, so the type row's hint is shown
                // instead.
                if (namedialog == null) {
                    show(text_type.getHint());
                } else {
                    namedialog.show();
                }
            } else if (v == text_chaobiao_riqi) {
                timedialog.show();
            } else if (v == text_zf_num) {//数量单位
                // The unit list fills only when a type is chosen in the type dialog.
                if (choicesUnitAdapter.isEmpty()) {
                    show("暂无可选杂费项，可先选择杂费类型");
                } else {
                    unitDialog.show();
                }
            } else if (v == tv_youhui) {
                // The two discount orders are fixed in code rather than read from config, and they
                // are loaded into youhui_adapter once, when the dialog is first built.
                if (youhui_dialog == null) {
                    List<HtConfigBean.DiscountMode> modes = new ArrayList<>();
                    modes.add(new HtConfigBean.DiscountMode("first", "首期账单", "元"));
                    modes.add(new HtConfigBean.DiscountMode("last", "末期账单", "元"));

                    youhui_adapter.clear();
                    youhui_adapter.addAll(modes);
                    youhui_dialog = HintDialog.getListDialog(HtAddFeeActivity.this,
                            "选择优惠方式",
                            youhui_adapter,
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The tag holds the chosen DiscountMode; getDiscountOrder
                                    // reads only the text.
                                    tv_youhui.setTag(parent.getAdapter().getItem(position));
                                    tv_youhui.setText(parent.getAdapter().getItem(position).toString());
                                    youhui_dialog.dismiss();
                                }
                            });
                }
                youhui_dialog.show();
            }
        }
    };

    /**
     * Keeps the discount-order picker in step with the radio group: the first button, which takes
     * the discount off each unit, locks it to its label, and the second enables it.
     */
    LinesRadioGroup.OncheckChangeListener changeListener = new LinesRadioGroup.OncheckChangeListener() {
        @Override
        public void onCheckedChanged(LinesRadioGroup group, RadioButton rb) {
            //监听radio按钮的切换
            if (group.getId() == R.id.rg_youhui) {
                if (group.indexOfChild(rb) == 0) {
                    tv_youhui.setText("优惠金额");
                    tv_youhui.setEnabled(false);
                } else if (group.indexOfChild(rb) == 1) {
                    tv_youhui.setEnabled(true);
                    // The second setTag replaces the first, so the tag ends up as the plain
                    // string; the visible text is not changed here.
                    tv_youhui.setTag(new HtConfigBean.DiscountMode("first", "首期账单", "元"));
                    tv_youhui.setTag("首期账单");
                } else {
                    LogUtil.log(rb.getText(), "?????");
                }
            }
        }
    };


    /**
     * Both the fee container and the meter container are looked up in this layout.
     */
    @Override
    public int getLayoutres() {
        return R.layout.activity_ht_add_fee;
    }

    /**
     * Left empty; everything this screen shows comes from intent extras.
     */
    @Override
    public void doFirstRequest() {

    }

    /**
     * Left empty, as nothing in this class handles responses, errors or messages.
     */
    @Override
    public void onResponseSuccess(int requestCode, byte[] response) {

    }

    @Override
    public void onResponseError(int requestCode, int statusCode, String error) {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
