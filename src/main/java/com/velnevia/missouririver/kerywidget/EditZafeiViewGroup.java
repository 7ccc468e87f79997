/*
 * Builds a vertical fee editor. The add button opens a reusable bottom sheet seeded with the names
 * of the current fee rows, and confirming rebuilds the rows from the chosen names. Each row is a
 * ZafeiItem. A row click handler starts ComplexFeeActivity using the row's view id as the request
 * code, and onActivityResult stores the returned map on that row as its tag. getZafeiValues reads
 * the rows back into a map: deposit and rent rows are read separately, while the other rows are
 * laid over the mFees defaults and their tag maps. An optional IncidentalListener can veto adding
 * rows and is told when the row set changes.
 */
package com.velnevia.missouririver.kerywidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.keryui.BillDetailActivity;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.mywidget.AutoLayout;
import com.velnevia.missouririver.mywidget.ZafeiItem;
import com.velnevia.missouririver.ui.activity.ComplexFeeActivity;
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
    private String mType = "";
    BottomSheetDialog dialog;
    private String roomId;
    AutoLayout autoLayout;

    /**
     * Base map for non-rent values. feeClean fills it with zero defaults, and setFees(Map)
     * replaces it with the caller's own map, which later feeClean calls then write into.
     */
    private Map<String, String> mFees;
    private IncidentalListener mListener;

    private Map<String, String> values = new LinkedHashMap<>();

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.add_zafei:
                    //是否允许添加更多
                    if (mListener != null && !mListener.allowAddMore()) {
                        return;
                    }
                    LogUtil.log("获取所有杂费", getZafeiValues(false));
                    // Seeds the sheet with a de-duplicated set of the trimmed names of every
                    // current row, deposit and rent included.
                    autoLayout.setStringSet(new HashSet<>(getAllZafeiName()));
                    dialog.show();
                    break;
                case R.id.tvConfirm:
                    dialog.dismiss();
                    ArrayList<String> list = autoLayout.getStringSet();
                    // When BillDetailActivity.isAdd is false, electricity and water fees are
                    // removed from the selection. showAllZafei then also removes any existing rows
                    // with those names.
                    if (!BillDetailActivity.isAdd) {
                        if (list.contains("电费")) {
                            list.remove("电费");
                        }
                        if (list.contains("水费")) {
                            list.remove("水费");
                        }
                    }
                    // showAllZafei consumes this list: names that match existing rows are removed
                    // from it in place.
                    showAllZafei(list);
                    if (mListener != null) {
                        mListener.notifyIncidentalDatasetChanged();
                    }
            }
        }
    };


    View.OnClickListener zafeiItemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The cast requires this listener to be attached to a ZafeiItem. The row's generated
            // view id becomes the request code, so onActivityResult can find the row again.
            final ZafeiItem item = (ZafeiItem) v;
            // The context must be an Activity for startActivityForResult to be reachable.
            Activity activity = (Activity) getContext();
            Intent intent = new Intent(v.getContext(), ComplexFeeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fee_type", item.zafeiName.getText().toString());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, v.getId());
        }
    };

    public EditZafeiViewGroup(Context context) {
        this(context, null);
    }

    public EditZafeiViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditZafeiViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        // Options for the single-choice dialog opened by typeClickListener.
        datas = Arrays.asList(getResources().getStringArray(R.array.deal_array));
        dialog = new BottomSheetDialog(context);
        // The sheet content is inflated once here and reused for every add click, so the
        // AutoLayout keeps its instance between showings.
        View content = View.inflate(context, R.layout.alertdialog_incidental, null);
        dialog.setContentView(content);
        autoLayout = (AutoLayout) content.findViewById(R.id.tflIncidental);
        content.findViewById(R.id.tvConfirm).setOnClickListener(buttonClickListener);

        // Inflates the add button and the row container into this view. The two lookups below
        // depend on it, and so do all later row operations on zafeilayout.
        LayoutInflater.from(getContext()).inflate(R.layout.zafei_add, this, true);
        findViewById(R.id.add_zafei).setOnClickListener(buttonClickListener);
        zafeilayout = (LinearLayout) findViewById(R.id.zafei_layout);
        init();
    }

    private void init() {
        mFees = new HashMap<>();
        // mFees must exist before feeClean writes into it, hence this order.
        feeClean();
    }

    public Map<String, String> getValues() {
        return values;
    }

    LinearLayout zafeilayout;

    View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The dialog is built on the first click and reused afterwards. Later clicks only show
            // it again if it is not already visible.
            if (zafeiDialog == null) {
                zafeiDialog = DialogUtil.showSingleList(getContext(), getContext().getString(R.string.title_deal_mode), datas, new DialogUtil.DialogItemClickListener<String>() {
                    @Override
                    public void onItemClick(String msg, int position) {
                        ((TextView) v).setText(msg);
                    }

                    @Override
                    public String getContent(String msg) {
                        return msg;
                    }
                });
            }
            if (!zafeiDialog.isShowing())
                zafeiDialog.show();
        }
    };
    AlertDialog zafeiDialog;
    List<String> datas;


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are row view ids. A code that matches no descendant view belongs to
        // another caller and is ignored.
        if (findViewById(requestCode) == null)
            return;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null || data.getExtras() == null) {
                return;
            }

            LogUtil.log(requestCode, data.getExtras());
            ZafeiItem view = (ZafeiItem) findViewById(requestCode);
            view.bg.setVisibility(View.GONE);
            view.result_layout.setVisibility(View.VISIBLE);
            MapModel model = (MapModel) data.getExtras().get("map_model");
            if (model != null && model.getMap() != null) {
                Map map = model.getMap();
                LogUtil.log(map);
                // Dropping "fee_fee" before storing the map means getZafeiValues never merges that
                // key from this row's tag.
                map.remove("fee_fee");
                view.setTag(map);
            }
        }
    }

    public void showAllIncidental() {
        LogUtil.log("杂费老方法");
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public ZafeiItem addIncidentalType(String name) {
        LogUtil.log(name, mType, "添加选项");
        ZafeiItem item = (ZafeiItem) LayoutInflater.from(getContext()).inflate(R.layout.view_zafei_layout, zafeilayout, false);

        // Unique ids are only generated on API 17 and above. Below that, the row keeps the id from
        // its layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            item.setId(View.generateViewId());
        }
        // mutate() gives this row its own drawable state, so the alpha changes below do not affect
        // other users of the same resource.
        Drawable drawable = getResources().getDrawable(R.drawable.contract_icon_deleted).mutate();
        Drawable arrow = getResources().getDrawable(R.drawable.arrow_right).mutate();
        item.zafeiName.setText(name);
        // Deposit and rent rows hide their delete icon by setting its alpha to zero, and their
        // name view is disabled.
        if (name.equals("押金") || name.equals("租金")) {
            drawable.setAlpha(0);
            item.zafeiName.setEnabled(false);
        }
        item.zafeiName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        item.houzui.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        arrow.setAlpha(255);
        item.bg.setVisibility(View.GONE);
        item.result_layout.setVisibility(View.VISIBLE);
        item.mode.setText("按固定费用计算");
        item.houzui.setText("元");


        // 押金和租金放在最前面
        switch (name) {
            case "押金":
            case "租金":
                // Inserting at index 0 keeps deposit and rent ahead of the other fees. If both are
                // added, the one added last ends up first.
                zafeilayout.addView(item, 0);
                break;

            default:
                zafeilayout.addView(item);
        }
        return item;
    }

    private ArrayList<String> getAllZafeiName() {
        ArrayList<String> al = new ArrayList<>();
        if (zafeilayout.getChildCount() == 0) {
            return al;
        }
        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            ZafeiItem item = (ZafeiItem) zafeilayout.getChildAt(i);
            al.add(item.zafeiName.getText().toString().trim());
        }
        return al;
    }

    /**
     * 显示所有杂费项
     */
    private void showAllZafei(List<String> typed) {
        // Reconciles the rows with the chosen names. Example: rows [租金, 水费, 网费] and typed [水费,
        // 燃气费]. Here 水费 matches a row, so it is dropped from both lists. 网费 is left unmatched and
        // removed, and 燃气费 is added as a new row, giving [租金, 水费, 燃气费]. Deposit and rent rows are
        // never removed here.
        if (typed == null)
            return;

        //除押金和租金外的所有杂费项
        List<ZafeiItem> allZafei = new ArrayList<>();
        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            String name = ((ZafeiItem) zafeilayout.getChildAt(i)).zafeiName.getText().toString();
            if (name.equals("押金") || name.equals("租金")) {
                continue;
            }
            allZafei.add(((ZafeiItem) zafeilayout.getChildAt(i)));
        }

        //进入差集
        Iterator<String> iterator = typed.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            for (int i = 0; i < zafeilayout.getChildCount(); i++) {
                ZafeiItem childAt = (ZafeiItem) zafeilayout.getChildAt(i);
                if (childAt.zafeiName.getText().equals(name)) {
                    allZafei.remove(childAt);
                    iterator.remove();
                    break;
                }
            }
        }

        //移除所有差集项
        if (!allZafei.isEmpty()) {
            for (ZafeiItem name : allZafei) {
                zafeilayout.removeView(name);
            }
        }

        //添加添加项
        allZafei.clear();

        if (!typed.isEmpty()) {
            for (String name : typed) {
                addIncidentalType(name);
            }
        }
    }

    /**
     * 获得已添加的所有杂费
     *
     * @param isRent 只取押金和租金
     * @return Map
     */
    public Map<String, String> getZafeiValues(boolean isRent) {
        // With isRent true, the result maps the deposit and rent row names to their raw text,
        // which may be empty. With isRent false, it maps nameMap keys to amounts over the mFees
        // defaults.
        HashMap<String, String> returnMap = new HashMap<>();
        List<ZafeiItem> items = new ArrayList<>();

        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            ZafeiItem item = (ZafeiItem) zafeilayout.getChildAt(i);
            String name = item.zafeiName.getText().toString();
            if (name.equals("租金") || name.equals("押金")) {
                if (isRent) {
                    items.add(item);
                }
            } else {
                if (!isRent) {
                    items.add(item);
                }
            }
        }


        if (!isRent) {//如果不是租金和押金
            //先将已有的费用信息加入地图,然后更新即可.
            returnMap.putAll(mFees);
            for (ZafeiItem item : items) {
                String chineseName = item.zafeiName.getText().toString();
                String engName = ZafeiItem.nameMap.get(chineseName);
                String value = item.money.getText().toString();

                if (TextUtils.isEmpty(value)) {
                    // An empty amount is sent as "0" rather than an empty string.
                    value = "0";
                }
                returnMap.put(engName, value);

                //若该item中存在多种收费方式.则取出对应的字段添加到Map
                if (item.getTag() != null) {
                    Map map = (Map) item.getTag();
                    // Tag entries are merged after the row's own value. If a tag entry shares that
                    // key, the tag wins.
                    returnMap.putAll(map);
                }
            }
        } else {
            for (ZafeiItem item : items) {
                String engName = item.zafeiName.getText().toString();
                String value = item.money.getText().toString();
                returnMap.put(engName, value);
            }
        }
        LogUtil.log(returnMap);
        return returnMap;
    }

    /**
     * 老方法中的获取费用的方法
     */
    public Map<String, String> getFees() {
        LogUtil.log("杂费老方法");
        // Resets the default keys to "0" in the current mFees before reading. Values for those
        // keys then come only from the rows, while any extra keys from setFees(Map) are kept.
        feeClean();
        return getZafeiValues(false);
    }

    private void feeClean() {
        //老方法要求的数据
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

    public void setIncidentals(List<String> typed) {

    }

    public void setIncidentalListener(IncidentalListener listener) {
        mListener = listener;
    }

    /**
     * Fills only the first row whose name equals the given name. If no row matches, nothing
     * changes.
     */
    public void setFees(String name, String fee) {
        LogUtil.log("杂费老方法", name, fee);
        for (int i = 0; i < zafeilayout.getChildCount(); i++) {
            ZafeiItem item = (ZafeiItem) zafeilayout.getChildAt(i);
            if (item.zafeiName.getText().toString().equals(name)) {
                item.money.setText(fee);
                break;
            }
        }
    }

    public interface IncidentalListener {
        /**
         * 是否允许添加更多的杂费.
         *
         * @return true允许
         */
        boolean allowAddMore();

        /**
         * 需要刷新所有杂费项
         */
        void notifyIncidentalDatasetChanged();

        void feeClick(String type);
    }


    public Bundle putValues(int id) {
        Bundle bundle = new Bundle();
        return bundle;
    }

    public void setType(String type) {
        LogUtil.log("杂费老方法", type);
        mType = type;
    }

    public void setFees(Map<String, String> fees) {
        LogUtil.log("杂费老方法", fees);
        // The map is stored as given, not copied, so later feeClean calls write into the caller's
        // map.
        mFees = fees;
    }

    public void showPowerFee(String type) {
        LogUtil.log("杂费老方法", type);
        // Adds a row without checking whether one with the same name already exists.
        addIncidentalType(type);
        if (mListener != null)
            mListener.notifyIncidentalDatasetChanged();
    }
}
