/*
 * Shows one customer record, fetched from the server by the id in the launch intent's "obj" extra,
 * as labelled text rows spread over two grids, and lets the user edit, reassign or delete it.
 * initView pairs each JSON field name with a grid and a label, and controlView walks those pairs
 * to add, update or hide rows whenever request 1 succeeds. Request codes tie each call to its
 * response branch: 1 loads the detail, 2 deletes, 3 loads operators and 5 reassigns. Reassignment
 * re-runs the detail request, and a successful delete closes the screen.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PdDetailActivity extends PythonBaseActivity {
    GridLayout gridLayout0;
    GridLayout gridLayout1;
    /**
     * Base path for the customer; the id is appended as "/" plus the "obj" extra.
     */
    final String URL_PAID_Detail = "api/v1/customers";
    @Override
    public int getLayoutres() {
        return R.layout.activity_pd_detail;
    }

    @Override
    public void handleMessage(Message msg) {

    }
    android.support.v7.app.AlertDialog deletDialog;

    final String URL_GET_OPERATORS = "api/v1/operators";

    @Override
    public void doFirstRequest() {
        // The launch intent must carry the customer id as the "obj" string extra; the same extra
        // is reused by delete and reassign.
        String obj = getIntent().getStringExtra("obj");
        request(newRequest(1, "GET", URL_PAID_Detail.concat("/").concat(obj), null), true);
    }

    /** 为视图初始化监听器 */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final Intent intent = new Intent();
            // One listener serves the two edit buttons here and the ok and cancel buttons of the
            // delete dialog, which receives this listener when it is created.
            switch (v.getId()) {
                case R.id.editBaseInfo:
                    // putExtras copies every extra of this screen, so the editor gets the same
                    // "obj" id; "obj2" passes the layout resource the editor should show.
                    intent.setClass(v.getContext(), PdEditActivity.class).putExtras(getIntent()).putExtra("right_text", "保存").putExtra("title", "基本信息编辑").putExtra("obj2", R.layout.inflate_pd_0);
                    // right_icon is dropped so the editor's title bar does not inherit this
                    // screen's icon mode.
                    intent.removeExtra("right_icon");
                    startActivity(intent);
                    break;
                case R.id.editHouseInfo:
                    intent.setClass(v.getContext(), PdEditActivity.class).putExtras(getIntent()).putExtra("title", "租住需求编辑").putExtra("right_text", "保存").putExtra("obj2", R.layout.inflate_pd_1);
                    intent.removeExtra("right_icon");
                    startActivity(intent);
                    break;
                case R.id.ok:
                    String obj = getIntent().getStringExtra("obj");
                    // Delete uses code 2, whose success branch finishes this activity.
                    request(newRequest(2, "DELETE", URL_RESET_ID.concat("/").concat(obj), null), true);
                    deletDialog.dismiss();
                    break;
                case R.id.cancel:
                    deletDialog.dismiss();
                    break;
            }
        }
    };


    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The menu is anchored to the title bar's right container, and items are added only for
        // permissions the user holds.
        popupMenu = new PopupMenu(this, titleBar.findViewById(R.id.right_container));
        if (MyApp.userPerssion.crm_manage_transfer) {
            // onMenuItemClick dispatches on the item title, so these strings must match its case
            // labels exactly.
            popupMenu.getMenu().add("重新分配");
        }
        if (MyApp.userPerssion.crm_manage_del) {
            popupMenu.getMenu().add("删除客户");
        }
        popupMenu.setOnMenuItemClickListener(itemClickListener);
        ImageView viewById = (ImageView) titleBar.findViewById(R.id.right_pic);
        // With no permitted items the icon is made INVISIBLE, which keeps its space in the bar but
        // shows nothing.
        if (popupMenu.getMenu().size() == 0) {
            viewById.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initView() {
        gridLayout0 = (GridLayout) findViewById(R.id.gridLayout0);
        gridLayout1 = (GridLayout) findViewById(R.id.gridLayout1);
        setliteners(clickListener, findViewById(R.id.editBaseInfo), findViewById(R.id.editHouseInfo));
        // Each key is a field name in the detail JSON; the grid decides which section its row
        // lands in, and insertion order is the order rows are appended.
        map.put("name", gridLayout0);
        labelMap.put("name", "客户姓名:");
        map.put("sex", gridLayout0);
        labelMap.put("sex", "客户性别:");
        map.put("phone", gridLayout0);
        labelMap.put("phone", "手机号码:");
        map.put("urgency", gridLayout0);
        labelMap.put("urgency", "紧急程度:");
        map.put("status_display", gridLayout0);
        labelMap.put("status_display", "客户进度:");
        map.put("book_time", gridLayout0);
        labelMap.put("book_time", "预约时间:");
        map.put("source", gridLayout0);
        labelMap.put("source", "客户来源:");
        map.put("comments", gridLayout0);
        labelMap.put("comments", "客户备注:");
        map.put("wanted_day", gridLayout1);
        labelMap.put("wanted_day", "入住日期:");
        map.put("address", gridLayout1);
        labelMap.put("address", "意向区域:");
        map.put("min_rent", gridLayout1);
        labelMap.put("min_rent", "最低租金:");
        map.put("max_rent", gridLayout1);
        labelMap.put("max_rent", "最高租金:");
        map.put("length", gridLayout1);
        labelMap.put("length", "租房月数:");
        map.put("headcount", gridLayout1);
        labelMap.put("headcount", "入住人数:");
        map.put("house_type", gridLayout1);
        labelMap.put("house_type", "户型需求:");
        map.put("operator_name", gridLayout1);
        labelMap.put("operator_name", "跟进人:");
        map.put("created_at", gridLayout1);
        labelMap.put("created_at", "录入时间:");
        map.put("operated_at", gridLayout1);
        labelMap.put("operated_at", "更新时间:");
    }

    @Override
    public void initsetAndMap(HashSet<Integer> set, SparseArrayCompat<View> map) {
        super.initsetAndMap(set, map);
        // Adds the same numbers used as request codes in this class (1, 2, 3, 5) to the base class
        // set.
        set.add(1);
        set.add(2);
        set.add(3);
        set.add(5);
    }

    @Override
    protected void onDestroy() {
        map.clear();
        labelMap.clear();
        super.onDestroy();
    }

    android.support.v7.app.AlertDialog dialog;

    final String URL_RESET_ID = "api/v1/customers";

    /**
     * Field name to target grid; LinkedHashMap keeps the initView order for row creation.
     */
    LinkedHashMap<String, GridLayout> map = new LinkedHashMap<>();

    /**
     * Every key in map needs a label here, since a missing one makes new StringBuilder(null) throw
     * and the catch in controlView then skips all later rows.
     */
    HashMap<String, String> labelMap = new HashMap<>();

    /**
     * Created on the first operator list and refilled, not recreated, on later ones.
     */
    ArrayAdapter<Worker> arrayAdapter;
    @Override
    public void onResponseSuccess(int requestcode, byte[] data) {
        String json = new String(data);
        switch (requestcode) {
            // After a reassignment, the detail is fetched again so the follower and update time
            // refresh.
            case 5:
                show("客户分配成功");
                doFirstRequest();
                break;
            case 1:
                // Only the "attributes" object under "data" is passed on; an empty result leaves
                // the screen as it is.
                String valiable = JsonUtils.getJsonValue(json, "data", "attributes");
                LogUtil.log("获取派单详情",valiable);
                if (TextUtils.isEmpty(valiable)) {
                    return;
                }
                controlView(valiable);
                break;
            case 2:
                finish();
                break;
            case 3:
                // Parses the operator list; a null result returns without showing the picker.
                List<Worker> individuals = JsonUtils.parseList(Worker.class, json, "data", "attributes");
                if (individuals == null) {
                    return;
                }

                if (arrayAdapter == null) {
                    arrayAdapter = new ArrayAdapter<Worker>(PdDetailActivity.this, R.layout.item_list_popupwindow, R.id.appartment_name);
                }
                arrayAdapter.clear();
                arrayAdapter.addAll(individuals);

                // The dialog is built once and keeps a reference to the shared adapter, so later
                // lists show through the same dialog.
                if (dialog == null) {
                    dialog = HintDialog.getListDialog(PdDetailActivity.this, "请选择要分配的员工", arrayAdapter, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                            // The PATCH body carries only the chosen operator's numeric id under
                            // "new_operator", sent with code 5.
                            map.put("new_operator", arrayAdapter.getItem(position).id);
                            request(newRequest(5, "PATCH", URL_RESET_ID + "/" + getIntent().getStringExtra("obj"), map), true);
                            dialog.dismiss();
                        }
                    });
                }
                dialog.show();
                break;
        }
    }

    /**
     * Row type for the operator picker, filled by JsonUtils.parseList from the server's fields.
     */
    private static class Worker {
        public int id;
        public int type;
        public String role;
        public String name;

        @Override
        public String toString() {
            // ArrayAdapter displays toString, so each row shows the name; a null name shows as
            // "null".
            return String.valueOf(name);
        }
    }

    private void controlView(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.optString("status");
            // Status "6" or "7", or no edit permission, hides both edit buttons; nothing in this
            // class shows them again.
            if (TextUtils.equals(status, "6") || TextUtils.equals(status, "7") || !MyApp.userPerssion.crm_manage_edit) {
                findViewById(R.id.editBaseInfo).setVisibility(View.GONE);
                findViewById(R.id.editHouseInfo).setVisibility(View.GONE);
            }
            ArrayList<View> list = new ArrayList<>();
            for (Map.Entry<String, GridLayout> entry : map.entrySet()) {
                list.clear();
                String key = entry.getKey();
                GridLayout value = entry.getValue();
                String value1 = jsonObject.optString(key);
                // findViewsWithText matches content descriptions by case-insensitive containment,
                // so keys sharing a grid must not contain one another; only the first match is
                // used.
                value.findViewsWithText(list, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);//先检查一下有没有这个值
                // optString gives "" for missing fields and "null" for JSON null, and both hide an
                // existing row instead of showing it.
                if (!TextUtils.isEmpty(value1) && !value1.equalsIgnoreCase("null")) {
                    value1 = changeValue(key, value1);
                    if (list.isEmpty()) {
                        final GridLayout.LayoutParams rowParams = new GridLayout.LayoutParams();
                        // The row spans two columns and is stretched to the grid's width.
                        rowParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 2);
                        rowParams.setGravity(Gravity.FILL_HORIZONTAL);
                        rowParams.height = getResources().getDimensionPixelSize(R.dimen.dp30);
                        TextView row = new TextView(PdDetailActivity.this);
                        // The key is stored as the content description so the next refresh finds
                        // and reuses this row.
                        row.setContentDescription(key);
                        row.setEllipsize(TextUtils.TruncateAt.END);
                        row.setTextSize(15);
                        row.setGravity(Gravity.CENTER_VERTICAL);
                        row.setTextColor(Color.DKGRAY);
                        row.setMaxLines(1);
                        String label = labelMap.get(key);
                        StringBuilder builder = new StringBuilder(label);
                        builder.append("     ").append(value1);
                        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.GRAY);
                        SpannableString spannableString = new SpannableString(builder);
                        // Only the value is greyed: label "客户性别:" (5 chars), five spaces and value
                        // "先生" give length 12, so the span covers 10 to 12.
                        spannableString.setSpan(span1, builder.length() - value1.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        row.setText(spannableString);
                        value.addView(row, rowParams);
                    } else {
                        // An existing row is made visible again, since an earlier refresh may have
                        // hidden it.
                        TextView row = (TextView) list.get(0);
                        row.setVisibility(View.VISIBLE);
                        String label = labelMap.get(key);
                        StringBuilder builder = new StringBuilder(label);
                        builder.append("     ").append(value1);
                        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.GRAY);
                        SpannableString spannableString = new SpannableString(builder);
                        spannableString.setSpan(span1, builder.length() - value1.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        row.setText(spannableString);
                    }
                } else {
                    if (!list.isEmpty()) {
                        list.get(0).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("出错啦",e.getMessage());
        }
    }

    private String changeValue(String key, String value) {
        String value1 = value;
        // Only the four keys below are rewritten; every other value passes through unchanged.
        switch (String.valueOf(key)) {
            case "headcount":
                value1 = TextUtils.equals(value, "999") ? "多人" : value;
                break;
            case "sex":
                // Any value other than "male", including an unexpected one, becomes "女士".
                value1 = TextUtils.equals(value, "male") ? "先生" : "女士";
                break;
            case "urgency":
                // Urgency codes outside 0 to 2 are shown as the raw value.
                switch (String.valueOf(value)) {
                    case "2":
                        value1 = "紧急";
                        break;
                    case "1":
                        value1 = "正常";
                        break;
                    case "0":
                        value1 = "暂缓";
                        break;
                }
                break;
            case "source":
                try {
                    // The source code is parsed as an int and looked up in PaidActivity.p4; a
                    // non-numeric value or any exception from the lookup yields "未知".
                    value1 = String.valueOf(PaidActivity.p4.get(Integer.parseInt(value)));
                } catch (Exception e) {
                    value1 = "未知";
                }
                break;
        }
        return value1;
    }


    PopupMenu.OnMenuItemClickListener itemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            CharSequence title = item.getTitle();
            switch (String.valueOf(title)) {
                case "删除客户":
                    // The delete dialog is created lazily and shared with onTitleBarClick,
                    // whichever path opens it first.
                    if (deletDialog == null) {
                        deletDialog = HintDialog.creatDialog(R.layout.dialog_alert_2, PdDetailActivity.this, "删除提示", confirmMessage, clickListener);
                    }
                    deletDialog.show();
                    break;
                case "重新分配":
                    // Code 3 loads operators; its response builds and opens the picker dialog.
                    request(newRequest(3, "GET", URL_GET_OPERATORS, null), true);
                    break;
            }
            // Returns false after handling the item.
            return false;
        }
    };

    @Override
    public void onResponseError(int requestcode, int errorcode, String errormsg) {
        // The error body is read as JSON and its "msg" field is shown.
        String msg = JsonUtils.getJsonValue(errormsg, "msg");
        show(msg);
    }

    @Override
    public void onTitleBarClick(@IdRes int viewid) {
        super.onTitleBarClick(viewid);
        if (viewid == R.id.right_container) {
            // With the "right_icon" extra the right button opens the permission menu; without it
            // the button deletes directly after its own permission check.
            if (getIntent().hasExtra("right_icon")) {
                if (popupMenu.getMenu().size() != 0) {
                    popupMenu.show();
                }
                return;
            } else {
                if (!MyApp.userPerssion.crm_manage_del) {
                    show("抱歉,您没有删除客户的权限");
                    return;
                }
                if (deletDialog == null) {
                    deletDialog = HintDialog.creatDialog(R.layout.dialog_alert_2, this, "删除提示", confirmMessage, clickListener);
                }
                deletDialog.show();
            }
        }
    }

    PopupMenu popupMenu;

    /**
     * Message body of the delete confirmation dialog.
     */
    String confirmMessage = "确定要删除此客户吗?";

}
