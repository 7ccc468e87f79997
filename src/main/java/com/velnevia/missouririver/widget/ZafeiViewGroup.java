/*
 * Maintains a vertical list of fee rows (ZafeiItem children of zafeilayout) and turns them into
 * key/value maps for a contract form. Rows are added through the add button, which opens a bottom
 * sheet whose AutoLayout is preloaded with the current row names. Confirming the sheet passes its
 * selection to showAllZafei, which brings the rows in line with it. Electricity and water rows
 * open FeeActivity, and the host must forward its result to onActivityResult, which fills the row
 * and stores the returned map as the row's tag. getFees, getZafeiValues and getAllTuizuMoney then
 * read names, modes, amounts and tags back from the rows, layered over the mFees base map.
 */
package com.velnevia.missouririver.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.mvcui.FeeActivity;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.TuizuActivity;
import com.velnevia.missouririver.mvcwidget.AutoLayout;
import com.velnevia.missouririver.mvcwidget.ZafeiItem;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every loop casts each child of zafeilayout to ZafeiItem without checking, so only ZafeiItem rows
 * may be added there. A row's display name is its identity for nameMap lookups, setFees and the
 * reconciliation in showAllZafei.
 */
public class ZafeiViewGroup extends LinearLayout {
    private static final String tag = "杂费老方法";

    /**
     * Only written by setType and only read for logging in addIncidentalType.
     */
    private String mType = "";
    private Map<String, String> values = new LinkedHashMap<>();
    public ZafeiViewGroup(Context context) {
        this(context, null);
    }

    // 添加杂费和确认选择的点击
    View.OnClickListener zafeiClickListener = new View.OnClickListener() {
        // Shared by the add button and the sheet's confirm button, which are told apart by view
        // id. On add, the listener may veto, and the sheet's selection is reset to the names
        // already shown so existing rows appear selected. On confirm, the selection is applied
        // before the listener is notified, so the listener already sees the new rows.
        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_zafei:
                    // 添加杂费
                    if (mListener != null && !mListener.allowAddMore()) {
                        return;
                    }
                    LogUtil.log("获取所有杂费", getZafeiValues(false));

                    // 获取已存在的费用
                    autoLayout.setStringSet(new HashSet<>(getAllZafeiName()));

                    dialog.show();
                    break;
                case R.id.tvConfirm:
                    dialog.dismiss();
                    showAllZafei(autoLayout.getStringSet());
                    if (mListener != null) {
                        mListener.notifyIncidentalDatasetChanged();
                    }

                    break;
            }
        }
    };
    /**
     * Entries of deal_array, loaded once in the constructor; the only list shown by zafeiDialog.
     */
    List<String> datas;
    /**
     * Built on first use by dealModeClickListener and kept for later clicks.
     */
    AlertDialog zafeiDialog;

    // 杂费项点击
    View.OnClickListener zafeiItemClickListener = new View.OnClickListener() {

        // Attached only to electricity and water rows by addIncidentalType, and the host context
        // must be an Activity because the cast is unchecked. The row's view id is the request
        // code, so onActivityResult can find the row again with findViewById; that id comes from
        // generateViewId on API 17 and up. For 电费, room_id is sent only when setRoomId gave a
        // non-empty value, and contract_type only inside TuizuActivity.
        @Override public void onClick(View v) {
            final ZafeiItem item_layout = (ZafeiItem) v;
            final Activity activity = (Activity) getContext();
            Intent intent = new Intent(v.getContext(), FeeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fee_type", item_layout.zafeiName.getText().toString());
            if (item_layout.zafeiName.getText().toString().equals("电费")) {
                if (!TextUtils.isEmpty(roomId)) {
                    bundle.putString("room_id", roomId);
                }
                if (activity instanceof TuizuActivity) {
                    bundle.putString("contract_type", "relet_contract");
                }
            }
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, v.getId());
        }
    };
    View.OnClickListener dealModeClickListener = new View.OnClickListener() {
        // The dialog is created on the first click and reused afterwards, and its item handler
        // writes into the view v captured at that first click. It is shown only when not already
        // visible, so repeated taps do not reopen it.
        @Override public void onClick(final View v) {
            if (zafeiDialog == null) {
                zafeiDialog = DialogUtil.showSingleList(getContext(),
                        getContext().getString(R.string.title_deal_mode), datas,
                        new DialogUtil.DialogItemClickListener<String>() {
                            @Override public void onItemClick(String item, int position) {
                                ((TextView) v).setText(item);
                            }

                            @Override public String getContent(String itemData) {
                                return itemData;
                            }
                        });
            }

            if (!zafeiDialog.isShowing()) {
                zafeiDialog.show();
            }
        }
    };

    /**
     * Sets the 13 known fee keys to "0" in mFees, the base layer of getZafeiValues(false), so fee
     * types without a row are still reported as "0". It writes into whatever map mFees holds,
     * including one given to setFees(Map). It throws if that map is null or cannot be modified.
     */
    private void feeClean() {
        mFees.put("water_fees", "0");
        mFees.put("power_fees", "0");
        mFees.put("gas_fees", "0");
        mFees.put("property_fees", "0");
        mFees.put("service_fees", "0");
        mFees.put("cleaning_fees", "0");
        mFees.put("upkeep_fees", "0");
        mFees.put("material_fees", "0");
        mFees.put("catv_fees", "0");
        mFees.put("internet_fees", "0");
        mFees.put("sanitation_fees", "0");
        mFees.put("free_fees", "0");
        mFees.put("other_fees", "0");

    }

    // 获取所有已存在的杂费名称
    private ArrayList<String> getAllZafeiName() {
        // Trimmed names of all rows in layout order, 押金 and 租金 included; used to preselect the
        // sheet. The early return yields the same empty list that the loop would.
        ArrayList<String> datas = new ArrayList<>();
        if (zafeilayout.getChildCount() == 0) {
            return datas;
        }
        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            ZafeiItem item = (ZafeiItem) zafeilayout.getChildAt(i);
            String name = item.zafeiName.getText().toString().trim();

            datas.add(name);
        }
        return datas;
    }

    // 初始化部分属性
    private void init() {
        // Runs once from the three-argument constructor. mFees must exist before any getter or
        // feeClean call.
        mFees = new HashMap<>();
        feeClean();

    }

    AutoLayout autoLayout;
    /**
     * The sheet and its tag layout are built in the constructor, and their confirm button uses
     * zafeiClickListener.
     */
    android.support.design.widget.BottomSheetDialog dialog;

    public ZafeiViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    // 显示所有类型
    private void showAllZafei(List<String> list) {
        // Brings rows in line with the selected names. Example: rows [押金, 水费, 网费] and selection
        // [水费, 宽带]. removeList starts as [水费, 网费]. 水费 matches a row, so it leaves both removeList
        // and the selection. 网费 is then removed from the layout and 宽带 is added. 押金 and 租金 never
        // enter removeList, so they stay even when not selected. The passed list is changed in
        // place through its iterator, so it must support removal.
        if (list == null) {
            return;
        }
        // 全部移除然后再添加，再移除的时候有判断
        List<ZafeiItem> removeList = new ArrayList<>();
        // 先找到可显示的项，押金和租金除外
        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            String name = ((ZafeiItem) zafeilayout.getChildAt(i)).zafeiName.getText().toString();
            if (!name.equals("押金") && !name.equals("租金")) {
                removeList.add(((ZafeiItem) zafeilayout.getChildAt(i)));
            }
        }

        // 存在的项进行移除
        for (Iterator<String> itera = list.iterator(); itera.hasNext(); ) {
            String name = itera.next();
            for (int j = 0; j < zafeilayout.getChildCount(); j++) {
                ZafeiItem item = (ZafeiItem) zafeilayout.getChildAt(j);
                if (item.zafeiName.getText().equals(name)) {
                    removeList.remove(item);
                    itera.remove();
                    break;
                }
            }
        }
        // 只要存在的就会被移除，所以是需要删除的
        if (!removeList.isEmpty()) {
            for (ZafeiItem item : removeList) {
                zafeilayout.removeView(item);
            }
        }

        removeList.clear();
        // 增加没有的项
        if (!list.isEmpty()) {
            for (String incidental : list) {
                // Inside TuizuActivity, rows get the move-out layout with a selectable handling
                // mode; elsewhere they get the regular layout.
                if (getContext() instanceof TuizuActivity) {   // 退租特殊的杂费布局
                    addtuizuItem(incidental);
                } else {
                    // 添加到杂费
                    addIncidentalType(incidental);
                }
            }
        }

    }

    // 获取所有的退出杂费列表
    public LinkedHashMap<String, String> getAllTuizuMoney() {
        // Builds the move-out map. Its base is getZafeiValues(false): mFees plus each non-deposit
        // row's amount and tag. Every row is then walked again. Deposit writes deposit_type and
        // deposit. Rent fills rentamount_return when its mode value is "-" and rentamount_append
        // otherwise, with the other set to "0"; for example, "-" with 300 gives return 300 and
        // append 0. Any other row overwrites its nameMap key with the mode value followed by the
        // amount, so "-" and "50" give "-50".
        LinkedHashMap<String, String> fees = new LinkedHashMap<>();
        fees.putAll(getZafeiValues(true));
        fees.putAll(getZafeiValues(false));

        LinkedHashMap<String, String> allFees = new LinkedHashMap<>();
        allFees.putAll(getZafeiValues(false));


        // keys and values come from the same map with no change in between, so the same index
        // refers to the same entry in both lists. A row name missing from nameMap makes indexOf
        // return -1, and values.get then throws IndexOutOfBoundsException.
        List<String> values = new ArrayList<>(ZafeiItem.nameMap.values());
        List<String> keys = new ArrayList<>(ZafeiItem.nameMap.keySet());
        LogUtil.log(keys);
        LogUtil.log(values);
        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            ZafeiItem item = (ZafeiItem) zafeilayout.getChildAt(i);
            String incidental = item.zafeiName.getText().toString().trim().trim();
            String mode = ValidateUtil.getModeValue(item.mode.getText().toString().trim());
            String money = item.money.getText().toString();

            if (incidental.equals("押金")) {
                allFees.put("deposit_type", mode);
                allFees.put("deposit", money);
            } else if (incidental.equals("租金")) {
                // Only "-" from ValidateUtil.getModeValue is tested; any other mode value counts
                // as an append.
                if (mode.equals("-")) {
                    allFees.put("rentamount_return", money);
                    allFees.put("rentamount_append", "0");
                } else {
                    allFees.put("rentamount_return", "0");
                    allFees.put("rentamount_append", money);
                }
            } else {
                allFees.put(values.get(keys.indexOf(incidental)), mode + money);
            }
        }
        return allFees;
    }

    /**
     * 显示电费
     */
    public void showPowerFee(String type) {
        // Always adds a regular row, even inside TuizuActivity, with no check for an existing row
        // of the same name, and then notifies the listener.
        LogUtil.log(tag, type);
        addIncidentalType(type);

        if (mListener != null) {
            mListener.notifyIncidentalDatasetChanged();
        }
    }

    /**
     * 得到所有杂费
     */
    public Map<String, String> getFees() {
        // feeClean runs first, so the 13 known keys go back to "0" before the rows are read.
        // Values given for those keys through setFees(Map) are therefore overwritten, while any
        // other keys in that map stay.
        LogUtil.log(tag);
        feeClean();
        return getZafeiValues(false);
    }

    /**
     * 得到所有的杂费信息
     */
    public Map<String, String> getValues() {
        return values;
    }

    /**
     * With false, it starts from a copy of mFees. Each non-deposit, non-rent row then puts its
     * amount under the nameMap key for its name, with a blank amount becoming "0". If
     * onActivityResult stored a tag on the row, that map is merged next, so its entries win over
     * the row's own key. With true, only 押金 and 租金 rows are read, keyed by display name, and their
     * raw amount text is kept even when blank.
     */
    public Map<String, String> getZafeiValues(boolean is_deposit_rent) {
        HashMap<String, String> values = new HashMap<>();
        // 按是否为押金租金筛选存在的项
        List<ZafeiItem> datas = new ArrayList<>();
        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            ZafeiItem item = (ZafeiItem) zafeilayout.getChildAt(i);
            String name = item.zafeiName.getText().toString();
            // 押金租金
            if (name.equals("租金") || name.equals("押金")) {
                if (is_deposit_rent) {
                    datas.add(item);
                }
            } else {
                if (!is_deposit_rent) {
                    datas.add(item);
                }
            }
        }
        if (!is_deposit_rent) {
            values.putAll(mFees);
            for (ZafeiItem item : datas) {
                String name = item.zafeiName.getText().toString();
                String key = ZafeiItem.nameMap.get(name);
                String money = item.money.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    money = "0";
                }
                values.put(key, money);
                if (item.getTag() == null) {
                    continue;
                }
                // The tag is set only by onActivityResult: the FeeActivity map with fee_fee
                // removed.
                values.putAll((Map<String, String>) item.getTag());
            }
        } else {
            for (ZafeiItem item : datas) {
                String name = item.zafeiName.getText().toString();
                values.put(name, item.money.getText().toString());
            }
        }

        LogUtil.log(values);
        return values;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is the row's view id from zafeiItemClickListener. A code that matches no
        // view here is ignored, so the host can forward every result.
        View resultView = findViewById(requestCode);
        if (resultView != null) {
            // A cancelled result or one without extras leaves the row unchanged, with its
            // placeholder still shown.
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                ZafeiItem item_view = (ZafeiItem) resultView;
                item_view.bg.setVisibility(GONE);
                item_view.result_layout.setVisibility(VISIBLE);
                // The result must carry a serialized MapModel under map_model; without one, only
                // the visibility switch above takes effect.
                MapModel model = (MapModel) bundle.getSerializable("map_model");
                if (model != null && model.getMap() != null) {

                    Map<String, Object> map = model.getMap();
                    LogUtil.log(map);
                    if (item_view.zafeiName.getText().equals("电费")) {
                        String power_charge = String.valueOf(map.get("power_charge"));
                        // String.valueOf turns a missing key into "null", which reaches default
                        // and leaves the text as it was; the mode label is still looked up from
                        // zaFeiMap. Amounts are cast to CharSequence, so those map values must be
                        // strings. For prepayment and postpayment the amount is cleared, so
                        // getZafeiValues later reports "0" for this row.
                        switch (power_charge) {
                            case "fixed":
                                item_view.houzui.setText("元");
                                item_view.money.setText((CharSequence) map.get("fee_fee"));
                                break;
                            case "by_meter":
                                item_view.houzui.setText("元/度");
                                item_view.money.setText((CharSequence) map.get("power_unit_price"));
                                break;
                            case "prepayment":  // 预付费和后付费不显示金额
                            case "postpayment":
                                item_view.houzui.setText(null);
                                item_view.money.setText(null);
                                break;
                            default:
                                break;
                        }
                        // 模式改变了，所以需要更新
                        item_view.mode.setText(HetongDetailActivity.zaFeiMap.get(power_charge));
                    } else if (item_view.zafeiName.getText().equals("水费")) {
                        String water_charge = String.valueOf(map.get("water_charge"));

                        // fixed and manual both show fee_fee in 元. Any other value leaves the
                        // suffix and amount unchanged.
                        switch (water_charge) {
                            case "fixed":   // 固定费用
                            case "manual": // 手动抄表
                                item_view.houzui.setText("元");
                                item_view.money.setText((CharSequence) map.get("fee_fee"));
                                break;
                            case "by_meter":  // 按表计费
                                item_view.houzui.setText("元/吨");
                                item_view.money.setText((CharSequence) map.get("water_unit_price"));
                                break;
                        }

                        // 模式改变了，所以需要更新
                        item_view.mode.setText(HetongDetailActivity.zaFeiMap.get(water_charge));
                    }
                    // fee_fee is dropped before the map becomes the tag, so getZafeiValues merges
                    // only the remaining entries, such as power_charge.
                    map.remove("fee_fee");
                    item_view.setTag(map);
                }
            }
        }

    }

    public Bundle putValues(int position) {
        Bundle bundle = new Bundle();
        return bundle;
    }

    /**
     * Matches by display name, not by nameMap key, and updates only the first matching row. A name
     * with no row changes nothing.
     */
    public void setFees(String key, String value) {
        LogUtil.log(tag, key, value);
        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            ZafeiItem item = (ZafeiItem) zafeilayout.getChildAt(i);
            if (item.zafeiName.getText().toString().equals(key)) {
                item.money.setText(value);
                break;
            }
        }
    }

    /**
     * Replaces the base map for getZafeiValues. The map is kept by reference, so later feeClean
     * calls write into the caller's map.
     */
    public void setFees(Map<String, String> fees) {
        LogUtil.log(tag, fees);
        mFees = fees;
    }

    private Map<String, String> mFees;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private String roomId;

    private IncidentalListener mListener;

    public void setIncidentals(List<String> mIncidentalValues) {
    }

    // 杂费列表
    LinearLayout zafeilayout;

    public ZafeiViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        datas = Arrays.asList(context.getResources().getStringArray(R.array.deal_array));
        dialog = new android.support.design.widget.BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.alertdialog_incidental, null);
        dialog.setContentView(view);
        autoLayout = (AutoLayout) view.findViewById(R.id.tflIncidental);
        view.findViewById(R.id.tvConfirm).setOnClickListener(zafeiClickListener);

        LayoutInflater.from(getContext()).inflate(R.layout.zafei_add, this, true);
        findViewById(R.id.add_zafei).setOnClickListener(zafeiClickListener);
        zafeilayout = (LinearLayout) findViewById(R.id.zafei_layout);

        init();
    }

    /**
     * 显示所有的杂费数据
     */
    public void showAllIncidental() {
        LogUtil.log(tag);
    }

    public void setType(String mType) {
        LogUtil.log(tag, mType);
        this.mType = mType;
    }

    /**
     * allowAddMore is asked before the sheet opens. notifyIncidentalDatasetChanged fires after
     * confirm and after showPowerFee.
     */
    public interface IncidentalListener {
        // 点击杂费项
        void feeClick(String type);

        // 通知杂费已改变
        void notifyIncidentalDatasetChanged();

        // 是否允许添加更多
        boolean allowAddMore();
    }

    // 添加 (删除)类型 含公共的部分
    public ZafeiItem addIncidentalType(String incidental) {
        // Builds a regular row. It is inflated with zafeilayout only to get layout params and is
        // attached below. mutate gives each row its own drawable state, so hiding the delete icon
        // on a deposit or rent row leaves other rows' icons visible. On those two rows the name is
        // also disabled.
        LogUtil.log(incidental, mType, "添加选项");

        ZafeiItem zafeiItem = (ZafeiItem) LayoutInflater.from(getContext())
                .inflate(R.layout.view_zafei_layout, zafeilayout, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            zafeiItem.setId(View.generateViewId());
        }
        Drawable close = getResources().getDrawable(R.drawable.contract_icon_deleted).mutate();
        Drawable arrow = getResources().getDrawable(R.drawable.arrow_right).mutate();
        zafeiItem.zafeiName.setText(incidental);
        switch (incidental) {
            case "押金":
            case "租金":
                close.setAlpha(0);
                zafeiItem.zafeiName.setEnabled(false);
                break;
        }
        zafeiItem.zafeiName.setCompoundDrawablesWithIntrinsicBounds(close, null, null, null);
        zafeiItem.houzui.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        arrow.setAlpha(255);
        // 水电费点击后进入费用页设置
        if (incidental.equals("电费") || incidental.equals("水费")) {
            zafeiItem.bg.setVisibility(VISIBLE);
            zafeiItem.result_layout.setVisibility(GONE);
            zafeiItem.money.setEnabled(false);
            // 电费后缀
            if (incidental.equals("电费")) {
                zafeiItem.houzui.setText("元/度");
            } else {
                zafeiItem.houzui.setText("元/吨");
            }

            zafeiItem.setOnClickListener(zafeiItemClickListener);
        } else {
            zafeiItem.bg.setVisibility(GONE);
            zafeiItem.result_layout.setVisibility(VISIBLE);
            zafeiItem.mode.setText("固定每月费用");
            zafeiItem.houzui.setText("元");
        }
        // Rent and deposit go to index 0, above the other fees; when both are added, the later one
        // ends up first. Nothing prevents two rows with the same name.
        switch (incidental) {
            case "租金":
            case "押金":
                zafeilayout.addView(zafeiItem, 0);
                break;
            default:
                zafeilayout.addView(zafeiItem);
                break;
        }

        return zafeiItem;
    }

    public void setIncidentalListener(IncidentalListener listener) {
        mListener = listener;
    }

    // 退租特殊费用布局key value
    public ZafeiItem addtuizuItem(final String incidental) {
        // Builds a move-out row and always appends it at the end, unlike addIncidentalType. The
        // mode view must sit in a LinearLayout, because its layout params are cast to
        // LinearLayout.LayoutParams.
        final ZafeiItem zafeiItem = (ZafeiItem) LayoutInflater.from(getContext())
                .inflate(R.layout.view_zafei_layout, zafeilayout, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            zafeiItem.setId(View.generateViewId());
        }

        Drawable close = getResources().getDrawable(R.drawable.contract_icon_deleted).mutate();
        zafeiItem.zafeiName.setText(incidental);
        switch (incidental) {
            case "押金":
            case "租金":
                close.setAlpha(0);
                zafeiItem.zafeiName.setEnabled(false);
                break;
        }
        // Here mode is the tappable selector, so it is stretched with weight 1 and given the
        // arrow. The suffix and placeholder are hidden, and the amount starts at "0".
        LinearLayout.LayoutParams modeParams = (LayoutParams) zafeiItem.mode.getLayoutParams();
        modeParams.weight = 1;
        zafeiItem.mode.setLayoutParams(modeParams);
        zafeiItem.mode.setPadding(0, 0, 10, 0);
        zafeiItem.zafeiName.setCompoundDrawablesWithIntrinsicBounds(close, null, null, null);
        zafeiItem.mode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        zafeiItem.houzui.setVisibility(GONE);
        zafeiItem.bg.setVisibility(GONE);
        zafeiItem.result_layout.setVisibility(VISIBLE);
        zafeiItem.money.setHint("请填写费用金额");
        zafeiItem.money.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        zafeiItem.money.setText("0");
        // Deposit rows pick from deposit_array and all others from deal_array, with a new dialog
        // built on each tap. The chosen text becomes the mode, which getAllTuizuMoney converts
        // through ValidateUtil.getModeValue.
        zafeiItem.mode.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (incidental.equals("押金")) {
                    List<String> depositMode = Arrays.asList(getResources().getStringArray(R.array.deposit_array));
                    DialogUtil.showSingleList(getContext(), "请选择处理方式",
                            depositMode, new DialogUtil.DialogItemClickListener<String>() {
                                @Override public void onItemClick(String item, int position) {
                                    zafeiItem.mode.setText(item);
                                }

                                @Override public String getContent(String itemData) {
                                    return itemData;
                                }
                            });
                } else {
                    List<String> dealMode = Arrays.asList(getResources().getStringArray(R.array.deal_array));
                    DialogUtil.showSingleList(getContext(), "请选择处理方式",
                            dealMode, new DialogUtil.DialogItemClickListener<String>() {
                                @Override public void onItemClick(String item, int position) {
                                    zafeiItem.mode.setText(item);
                                }

                                @Override public String getContent(String itemData) {
                                    return itemData;
                                }
                            });

                }
            }
        });
        // The first entry of the matching array is the initial mode, so a row has a mode before
        // any tap. An empty array makes this index throw.
        String aaa = getResources().getStringArray(R.array.deal_array)[0];
        String bbb = getResources().getStringArray(R.array.deposit_array)[0];
        if (incidental.equals("押金")) {
            zafeiItem.mode.setText(bbb);
        } else {
            zafeiItem.mode.setText(aaa);
        }

        zafeilayout.addView(zafeiItem);
        return zafeiItem;
    }
}
