/*
 * Lets the user pick fee types in a bottom-sheet dialog, keeps one ZafeiItem row per chosen name
 * inside zafeilayout, and reads the amounts back out of those rows. The add button passes the
 * current row names to the dialog's AutoLayout. The confirm button sends the new selection to
 * showAllZafei, which removes unselected rows and adds rows for new names. Rows named "押金" and
 * "租金" sit at the top and are never removed there. getZafeiValues lays row amounts, and any map
 * stored in a row's tag by onActivityResult, over the defaults held in mFees.
 */
package com.velnevia.missouririver.mvcwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.otherui.BillDetailActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EditZafeiViewGroup extends LinearLayout {
    private static final String tag = "杂费老方法";
    LinearLayout zafeilayout;
    private String mType = "";
    /**
     * Default fee map. init fills it with "0" per key, and setFees(Map) swaps in the caller's map
     * itself. feeClean writes zeros into whichever map is current.
     */
    private Map<String, String> mFees;

    public EditZafeiViewGroup(Context context) {
        this(context, null);
    }

    public EditZafeiViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    BottomSheetDialog dialog;
    AutoLayout autoLayout;

    /**
     * Instance field initializers, zafeiClickListener included, run after super() and before this
     * body, so the listener already exists when it is attached below. The confirm button is in the
     * dialog's content view, not in this layout, so it is looked up there.
     */
    public EditZafeiViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        datas = Arrays.asList(getResources().getStringArray(R.array.deal_array));
        dialog = new BottomSheetDialog(context);
        View contentView = View.inflate(context, R.layout.alertdialog_incidental, null);
        dialog.setContentView(contentView);
        autoLayout = contentView.findViewById(R.id.tflIncidental);
        contentView.findViewById(R.id.tvConfirm).setOnClickListener(zafeiClickListener);
        LayoutInflater.from(getContext()).inflate(R.layout.zafei_add, this, true);
        findViewById(R.id.add_zafei).setOnClickListener(zafeiClickListener);
        zafeilayout = findViewById(R.id.zafei_layout);
        init();
    }

    public void setFees(Map<String, String> feeInfo) {
        LogUtil.log(tag, feeInfo);
        mFees = feeInfo;
    }

    private IncidentalListener mListener;

    public void setIncidentalListener(IncidentalListener listener) {
        mListener = listener;
    }

    /**
     * Sets all thirteen fee keys to "0". Because getFees calls this before each read, any values
     * supplied for these keys through setFees(Map) are replaced by zeros.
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

    OnClickListener zafeiClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_zafei:
                    // With no listener set, the dialog always opens. The getZafeiValues call here
                    // only feeds the log.
                    if (mListener == null || mListener.allowAddMore()) {
                        LogUtil.log("获取所有杂费", getZafeiValues(false));
                        autoLayout.setStringSet(new HashSet<>(getAllZafeiName()));
                        dialog.show();
                    }
                    break;
                case R.id.tvConfirm:
                    dialog.dismiss();
                    ArrayList<String> stringSet = autoLayout.getStringSet();
                    // When BillDetailActivity.isAdd is false, "电费" and "水费" are dropped from the
                    // selection, so showAllZafei treats them as deselected. An existing row with
                    // either name is removed and none is added.
                    if (!BillDetailActivity.isAdd) {
                        if (stringSet.contains("电费")) stringSet.remove("电费");
                        if (stringSet.contains("水费")) stringSet.remove("水费");
                    }
                    showAllZafei(stringSet);
                    if (mListener != null) mListener.notifyIncidentalDatasetChanged();
                    break;
            }
        }
    };

    /**
     * Every child of zafeilayout is cast to ZafeiItem, here and in the other methods, so the
     * layout must hold only such rows. Names are trimmed, and an empty layout gives an empty list.
     */
    private ArrayList<String> getAllZafeiName() {
        ArrayList<String> strings = new ArrayList<>();
        if (zafeilayout.getChildCount() == 0) return strings;
        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            ZafeiItem zafeiItem = (ZafeiItem) zafeilayout.getChildAt(i);
            strings.add(zafeiItem.zafeiName.getText().toString().trim());
        }
        return strings;
    }

    private void init() {
        mFees = new HashMap<>();
        feeClean();
    }

    /**
     * Example: rows "押金", A and B with selection [B, C]. B matches and leaves both lists, A is
     * removed from the layout, and a row for C is appended, while "押金" is never a removal
     * candidate. The list passed in is changed in place and ends up holding only the names that
     * got new rows.
     */
    private void showAllZafei(List<String> afs) {
        if (afs == null) return;
        List<ZafeiItem> zafeiItems = new ArrayList<>();
        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            String afName = ((ZafeiItem) zafeilayout.getChildAt(i)).zafeiName.getText().toString();
            if (!afName.equals("押金") && !afName.equals("租金")) {
                zafeiItems.add(((ZafeiItem) zafeilayout.getChildAt(i)));
            }
        }
        Iterator<String> afIter = afs.iterator();
        while (afIter.hasNext()) {
            String legalName = afIter.next();
            for (int i = 0; i < zafeilayout.getChildCount(); i++) {
                ZafeiItem zafeiItem = (ZafeiItem) zafeilayout.getChildAt(i);
                if (zafeiItem.zafeiName.getText().equals(legalName)) {
                    zafeiItems.remove(zafeiItem);
                    afIter.remove();
                    break;
                }
            }
        }
        if (!zafeiItems.isEmpty()) {
            for (ZafeiItem zafeiItem : zafeiItems) {
                zafeilayout.removeView(zafeiItem);
            }
        }
        zafeiItems.clear();
        if (!afs.isEmpty()) {
            for (String af : afs) {
                addIncidentalType(af);
            }
        }
    }

    /**
     * Inflating with zafeilayout as parent but attachToRoot false gives the row the right layout
     * params, while the switch below chooses where it goes. The row is returned so callers can
     * fill it further.
     */
    public ZafeiItem addIncidentalType(final String afName) {
        LogUtil.log(afName, mType, "添加选项");
        ZafeiItem zafeiItem = (ZafeiItem) LayoutInflater.from(getContext()).inflate(R.layout.view_zafei_layout, zafeilayout, false);
        // A generated id lets onActivityResult find this row by request code. Below API 17 the row
        // keeps its inflated id.
        if (Build.VERSION.SDK_INT >= 17) zafeiItem.setId(View.generateViewId());
        // mutate() gives this row its own drawable state, so the alpha changes here do not alter
        // the same resource drawn elsewhere.
        final Drawable ds = getResources().getDrawable(R.drawable.contract_icon_deleted).mutate();
        Drawable right = getResources().getDrawable(R.drawable.arrow_right).mutate();
        zafeiItem.zafeiName.setText(afName);
        switch (afName) {
            case "押金":
            case "租金":
                ds.setAlpha(0);
                zafeiItem.zafeiName.setEnabled(false);
        }
        zafeiItem.zafeiName.setCompoundDrawablesWithIntrinsicBounds(ds, null, null, null);
        zafeiItem.houzui.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        right.setAlpha(255);
        zafeiItem.bg.setVisibility(GONE);
        zafeiItem.result_layout.setVisibility(VISIBLE);
        zafeiItem.mode.setText("按固定费用计算");
        zafeiItem.houzui.setText("元");
        switch (afName) {
            case "押金":
            case "租金":
                // Index 0 puts these rows above all others. If both are added, the later one ends
                // up first.
                zafeilayout.addView(zafeiItem, 0);
                break;
            default:
                zafeilayout.addView(zafeiItem);
                break;
        }
        return zafeiItem;
    }

    /**
     * Returns a fresh map holding every default key plus one entry per row other than "押金" and
     * "租金".
     */
    public Map<String, String> getFees() {
        LogUtil.log(tag);
        feeClean();
        return getZafeiValues(false);
    }

    public Map<String, String> getValues() {
        return values;
    }

    private Map<String, String> values = new LinkedHashMap<>();

    /**
     * With false, the result starts from mFees. Each other row adds its nameMap key with its
     * amount, or "0" when the text is empty, then its tag map, whose entries override earlier ones
     * with the same key. Example: a row mapped to water_fees yields "0" for empty text and "120"
     * for "120". With true, only "押金" and "租金" rows are read, keyed by display name, with the raw
     * text kept even when empty.
     */
    public Map<String, String> getZafeiValues(boolean getJiangjinAndZujin) {
        Map<String, String> afValues = new HashMap<>();
        List<ZafeiItem> zafeiItems = new ArrayList<>();

        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            ZafeiItem zafeiItem = (ZafeiItem) zafeilayout.getChildAt(i);
            String zufeiName = zafeiItem.zafeiName.getText().toString();
            if (zufeiName.equals("租金") || zufeiName.equals("押金")) {
                if (getJiangjinAndZujin) {
                    zafeiItems.add(zafeiItem);
                }
            } else {
                if (!getJiangjinAndZujin)
                    zafeiItems.add(zafeiItem);
            }
        }

        if (!getJiangjinAndZujin) {
            afValues.putAll(mFees);
            for (ZafeiItem zafeiItem : zafeiItems) {
                String zafeiName = zafeiItem.zafeiName.getText().toString();
                String zfName = ZafeiItem.nameMap.get(zafeiName);
                String money = "";
                afValues.put(zfName, ((!TextUtils.isEmpty(money = zafeiItem.money.getText().toString())) ? money : "0"));
                if (zafeiItem.getTag() == null) continue;
                Map<String, String> feeInfo = (Map<String, String>) zafeiItem.getTag();
                afValues.putAll(feeInfo);
            }

        } else {
            for (ZafeiItem zafeiItem : zafeiItems) {
                afValues.put(zafeiItem.zafeiName.getText().toString(), zafeiItem.money.getText().toString());
            }
        }
        LogUtil.log(afValues);
        return afValues;
    }

    /**
     * Updates only the first row whose name equals feeName. With no such row, nothing changes.
     */
    public void setFees(String feeName, String money) {
        LogUtil.log(tag, feeName, money);
        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            ZafeiItem zafeiItem = (ZafeiItem) zafeilayout.getChildAt(i);
            String zfName = zafeiItem.zafeiName.getText().toString();
            if (zfName.equals(feeName)) {
                //更新
                zafeiItem.money.setText(money);
                break;
            }
        }
    }


    public void showPowerFee(String fee) {
        LogUtil.log(tag, fee);
        addIncidentalType(fee);
        if (mListener != null) mListener.notifyIncidentalDatasetChanged();
    }

    /**
     * Host callbacks. notifyIncidentalDatasetChanged follows each change to the row set made by
     * the confirm button or by showPowerFee.
     */
    public interface IncidentalListener {
        void feeClick(String feeName);

        void notifyIncidentalDatasetChanged();

        /**
         * 返回false时,点击添加按钮不会弹出杂费选择框
         */
        boolean allowAddMore();
    }

    AlertDialog zafeiDialog;

    List<String> datas;
    /**
     * Builds the single-choice dialog over datas on the first click and reuses it afterwards. The
     * chosen text goes into the TextView captured when the dialog was built, and a click while the
     * dialog is showing does nothing.
     */
    OnClickListener dealModeClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (zafeiDialog == null)
                zafeiDialog = DialogUtil.showSingleList(getContext(), getContext().getString(R.string.title_deal_mode), datas, new DialogUtil.DialogItemClickListener<String>() {
                    @Override
                    public void onItemClick(String s, int position) {
                        ((TextView) v).setText(s);
                    }

                    @Override
                    public String getContent(String s) {
                        return s;
                    }
                });
            if (zafeiDialog.isShowing()) return;
            zafeiDialog.show();
        }
    };
    String roomId = "";

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public Bundle putValues(int requestCode) {
        Bundle bundle = new Bundle();
        return bundle;
    }

    /**
     * requestCode is used as a view id, so a result applies only when a descendant has that id, as
     * rows get from View.generateViewId. With RESULT_OK and extras, the row shows its result
     * layout. If "map_model" carries a map, that map minus "fee_fee" becomes the row's tag, which
     * getZafeiValues(false) later merges.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (findViewById(requestCode) != null) {
            switch (requestCode) {
                default:
                    if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                        LogUtil.log(requestCode, data.getExtras());
                        ZafeiItem zafeiItem = (ZafeiItem) findViewById(requestCode);
                        zafeiItem.bg.setVisibility(GONE);
                        zafeiItem.result_layout.setVisibility(VISIBLE);
                        MapModel mapModel = (MapModel) data.getExtras().get("map_model");
                        Map<String, String> feeInfo = null;
                        if (mapModel != null && mapModel.getMap() != null) {
                            feeInfo = mapModel.getMap();
                            LogUtil.log(feeInfo);
                            feeInfo.remove("fee_fee");
                            zafeiItem.setTag(feeInfo);
                        }
                    }
                    break;
            }
        }
    }

    public void setType(String type) {
        LogUtil.log(tag, type);
        this.mType = type;
    }

    public void setIncidentals(List<String> incidentals) {
    }
}
