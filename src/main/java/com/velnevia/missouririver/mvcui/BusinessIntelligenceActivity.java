/*
 * Shows a two-tab statistics screen filled from JSON replies, and checks for an app upgrade when
 * opened without a "title" extra. initView builds both pages first, and onViewVisable then
 * requests the house and bill summaries under codes 1 and 2. onResponseSuccess routes each reply
 * by its request code: codes 1 and 2 fill text views and table menus found by their text, 99 may
 * open the upgrade screen, and any code in MyTableView.MSGTYPE feeds a table. Picking a table menu
 * item sends a filtered request under that table's MSGTYPE key, so the reply comes back to the
 * same table.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.upgrand.UpgrandActivity;
import com.velnevia.missouririver.mvcwidget.MyTableView;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.ViewUtlis;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class   BusinessIntelligenceActivity extends PythonBaseActivity {

    /**
     * Relative endpoint paths passed to newRequest; the two summary paths are fetched under
     * request codes 1 and 2.
     */
    final static String URL_PAGE1 = "api/m4/bi/housecensus";
    final static String URL_PAGE2 = "api/m4/bi/ordercensus";


     /**
      * Per-table endpoints, chosen in onItemClickListener from the table's content description.
      */
     final static String URL_FANGTAI ="api/m4/bi/houseroomstat";
     final static String URL_RUZHU="api/m4/bi/houserentinfo";
     final static String URL_ZUNINSHICHANG ="api/m4/bi/houserentduration";
    final static String URL_XIANJIANLIU ="api/m4/bi/houseturnover";
     final static String URL_ZHANGDANSHOUFU ="api/m4/bi/orderorderflow";

    ViewPager       viewPager ;
    ViewAdapter<View> viewAdapter;
    /**
     * The back icon goes through the base class title-bar handling, and the right icon opens
     * ShangyeFankuiActivity.
     */
    View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back:
                    onTitleBarClick(v.getId());
                    break;
                case R.id.right_icon:

                    startActivity(new Intent(v.getContext(), ShangyeFankuiActivity.class));
                    break;
            }
        }
    };

    @Override
    public void initTitleBar() {
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_new_shangye_zhineng;
    }

    /**
     * Assigned only in doFirstRequest, in the same branch that sends request 99, so the code-99
     * handler can use it.
     */
    SharedPreferences sharedPreferences ;
    @Override
    public void doFirstRequest() {
        String titleBarTitle = getIntent().getStringExtra("title");
        // The upgrade check runs only when no "title" extra was passed.
        if(TextUtils.isEmpty(titleBarTitle)) {//看是否要升级
            sharedPreferences = getSharedPreferences("app3",Context.MODE_PRIVATE);
            LinkedHashMap<String, Object> objectLinkedHashMap = new LinkedHashMap<>();
            objectLinkedHashMap.put("terminal", "ANDROID");
            // The version check uses request code 99, which onResponseSuccess handles on its own.
            request(newRequest(99, "GET", "api/versions_3", objectLinkedHashMap),false);
        }
    }

    /**
     * Tab titles by page position; the instance initializer fills them before any method runs.
     * Only positions 0 and 1 are used, because two pages are inflated.
     */
    SparseArray<String> array = new SparseArray<>();
    {
        array.put(0,"房源分析");
        array.put(1,"账单分析");
        array.put(2,"业务分析");
        array.put(3,"财务分析");
    }

    @Override
    public void initView() {
       //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // OR-ing keeps the window's existing flags and adds the one needed for
            // setStatusBarColor to take effect.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | localLayoutParams.flags);
            getWindow().setAttributes(localLayoutParams);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.textcolor_titlebar_right));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // On KitKat the status bar can only be made translucent, so no color is set.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            getWindow().setAttributes(localLayoutParams);

        }
        setliteners(clickListener,findViewById(R.id.back),findViewById(R.id.right_icon));
        List<View> list = new ArrayList<>();
        // Pages are inflated without a parent; the ViewPager attaches them through the adapter.
        list.add(getLayoutInflater().inflate(R.layout.pager_newshangye_1,null));
        list.add(getLayoutInflater().inflate(R.layout.pager_newshangye_2,null));
        viewAdapter = new ViewAdapter<View>(list){
            @Override
            public CharSequence getPageTitle(int position) {
                // String.valueOf turns a missing title into the text "null" instead of failing.
                return String.valueOf(array.get(position));
            }
        };
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(viewAdapter);
        // A limit of count - 1 (1 for two pages) keeps both pages attached, so replies can fill
        // views on the tab that is not showing.
        viewPager.setOffscreenPageLimit( viewAdapter.getCount()-1);
        TabLayout tableLayout =  (TabLayout) findViewById(R.id.tab_layout);
        // Tabs take their labels from getPageTitle, so the array above sets the tab text.
        tableLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResponseError(int requestCode, int error, String responseString) {
        switch (requestCode) {
            case 2:
            case 1:
                // The summary requests show the server's "msg" field, or a generic server-error
                // text when it is absent.
                String msg = JsonUtils.getDefaultValue(responseString,"服务器错误","msg");
                show(msg);
                break;

            default:
                // Table requests use their MSGTYPE label to build a "failed to get ... info"
                // message; other codes fail silently.
                if(MyTableView.MSGTYPE.containsKey(requestCode)){
                        String msg2=String.format(Locale.CHINA,"获取%s信息失败",MyTableView.MSGTYPE.get(requestCode) );
                        show(msg2);

                }
                break;
        }
    }


    @Override
    public void onResponseSuccess(int requestCode, byte[] responseString) {
        LogUtil.log(requestCode,new String(responseString));
        try {
            // Any parse or view-lookup exception below drops to the outer catch, which ends
            // handling of this reply, including keys not yet processed.
            JSONObject object = new JSONObject(new String(responseString));
            switch (requestCode) {

                case 1:
                case 2:
                    JSONObject object1 = object.optJSONObject("data");
                    Iterator<String> iterator = object1.keys();
                    ArrayList<View> views = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        // Skipping empty keys and JSON nulls leaves the matching views unchanged.
                        if (TextUtils.isEmpty(next)||object1.isNull(next)) {
                            continue;
                        }
                        switch (next) {
                            case "total_rooms":
                            case "empty_rooms":
                            case "booking_rooms":
                            case "rented_rooms":
                            case "due_orders":
                            case "paid_orders":
                            case "end_orders":
                                // Count keys are located in the pager by a view whose text equals
                                // the key.
                                if (ViewUtlis.findViewByText(views, next, false, viewPager)) {
                                    TextView textView = (TextView) views.get(0);
                                    String value = object1.optString(next);
                                    // The view's tag is the label, so the text becomes
                                    // "label\nvalue". For a 4-character tag and value "12" the
                                    // builder length is 7, and the span covers indices 5 to 7,
                                    // only the number.
                                    StringBuilder builder = new StringBuilder(String.valueOf(textView.getTag()));
                                    builder.append("\n");
                                    builder.append(value);
                                    SpannableString spannableString = new SpannableString(builder);
                                    // The ratio sizes the value at textsize_3. With a 48px
                                    // dimension over a 32px paint size the factor is 1.5.
                                    spannableString.setSpan(new RelativeSizeSpan( getResources().getDimension(R.dimen.textsize_3) / textView.getPaint().getTextSize()), builder.length() - value.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    textView.setText(spannableString);
                                } else {
                                    LogUtil.log(next, "没有找到");
                                }
                                break;
                            case "today_amount":
                            case "today_paid_amount":
                            case "mouth_amount":
                            case "month_paid_amount":
                                if (ViewUtlis.findViewByText(views, next, false, viewPager)) {
                                    TextView textView = (TextView) views.get(0);
                                    String value = object1.optString(next);
                                    // A value that does not parse as a double throws
                                    // NumberFormatException, which stops processing of the
                                    // remaining keys.
                                    value=AlgorithmUtil.getTwoDecimal(Double.parseDouble(value));
                                    String unit = String.valueOf(textView.getTag());
                                    // Amounts put the number first and the unit (the view's tag)
                                    // on the second line, reversing the order used for counts.
                                    StringBuilder builder = new StringBuilder(value);
                                    builder.append("\n");
                                    builder.append(unit);
                                    SpannableString spannableString = new SpannableString(builder);
                                    // Only the unit part is resized to textsize_4 and shown in
                                    // light gray.
                                    spannableString.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.textsize_4) / textView.getPaint().getTextSize()), builder.length() - unit.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new ForegroundColorSpan(Color.LTGRAY), builder.length() - unit.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    textView.setText(spannableString);
                                } else {
                                    LogUtil.log(next, "没有找到");
                                }
                                break;
                            case "rentinfo_choices":
                            case "turnover_choices":
                            case "apartment_choices":
                            case "roomstat_choices":
                            case "orderflow_choices":

                               // Choice arrays are matched by the table title mapped from the key,
                               // not by the key itself. Keys missing from jsonMap are ignored.
                               if(MyTableView.jsonMap.containsKey(next)) {
                                 String title = MyTableView.jsonMap.get(next);
                                   if (ViewUtlis.findViewByText(views,title, false, viewPager)) {
                                       JSONArray jsonArray = object1.optJSONArray(next);
                                       MyTableView myTableView = (MyTableView) views.get(0);
                                       // The table gets its menu items and this activity's
                                       // listener, so a selection triggers onMenuItemClick below.
                                       myTableView.setDateModeArray(jsonArray,onItemClickListener);
                                   }
                                }


                                break;


                        }
                    }

                    break;
                case 99:
                    try {
                        // A missing "data" or "attributes" object raises NullPointerException,
                        // which the inner catch logs without leaving the outer handler.
                        JSONObject attributes = object.optJSONObject("data").optJSONObject("attributes");
                        int update_status = attributes.optInt("update_status");
                        switch (update_status) {

                            case 1:
                                // Defaults to 0 (the epoch), which is never today, so the first
                                // status-1 reply always prompts.
                                long istoday_first_appupgrade = sharedPreferences.getLong("istoday_first_appupgrade", 0);
                                long time = new Date().getTime();
                                // The timestamp is written before the check, so each status-1
                                // reply refreshes it, and the check reads the previous time loaded
                                // above.
                                sharedPreferences.edit().putLong("istoday_first_appupgrade", time).apply();
                                if (!DateUtils.isToday(istoday_first_appupgrade)) {
                                    LogUtil.log("提示升级,今天还没有提示过");
                                    startActivity(new Intent(this, UpgrandActivity.class).putExtra("obj", new String(responseString)));
                                } else {
                                    LogUtil.log("提示升级但今天已经提示过");
                                }
                                break;
                            case 2:
                                // Status 2 opens the upgrade screen on every reply; statuses other
                                // than 1 and 2 do nothing.
                                startActivity(new Intent(this, UpgrandActivity.class).putExtra("obj", new String(responseString)));
                                break;
                        }


                    } catch (Exception e) {

                        LogUtil.log(e);
                        e.printStackTrace();
                    }

                    break;
                default:
                    // Table replies come back under their MSGTYPE key, and the label found there
                    // locates the table in the pager.
                    if(MyTableView.MSGTYPE.containsKey(requestCode)) {
                        String str = MyTableView.MSGTYPE.get(requestCode);
                        // A null "data" leaves the table unchanged.
                        if(object.isNull("data"))break;
                        JSONObject data = object.optJSONObject("data");
                        ArrayList<View> list = new ArrayList<>();
                        if(ViewUtlis.findViewByText(list,str,false,viewPager)){
                            ((MyTableView)list.get(0)).setData(data);
                        }
                        }
                    break;
            }
        }catch (Exception e) {
            LogUtil.log(e,"解析失败",requestCode);
        }
    }



    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Each call re-sends both summary requests, so the counts and choice menus are refreshed
     * whenever this runs.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        request(newRequest(1, "GET", URL_PAGE1, null),true);//房源统计
        request(newRequest(2, "GET", URL_PAGE2, null),true);//账单统计
    }

    private MyTableView.OnItemClickListener onItemClickListener =new MyTableView.OnItemClickListener() {

        @Override
        public void onMenuItemClick(MyTableView myTableView,  MyTableView.NameCode nameCode) {
            // The request code defaults to 3 if the table's content description matches no MSGTYPE
            // label. Otherwise it is the key of the first matching label.
            int type =3;
            int i =0;
            for ( ; i< MyTableView.MSGTYPE.size();i++){
                String tip=MyTableView.MSGTYPE.valueAt(i);
                if(TextUtils.equals(tip,myTableView.getContentDescription())){
                    type=MyTableView.MSGTYPE.keyAt(i);
                    break;
                }
            }
            LogUtil.log(myTableView.getContentDescription(),nameCode,type);
            LinkedHashMap<String, Object> objectLinkedHashMap = new LinkedHashMap<>();
            // The title decides the endpoint. A null content description becomes "null", leaves ty
            // at -1, and sends no request.
            String title = String.valueOf(myTableView.getContentDescription());
            int ty=-1;
            switch (title){

                case "房态分析":
                    ty=2;
                    break;

                case "租赁时长分析":
                    ty=3;
                    break;
                case "现金流分析":
                    ty=0;
                    break;
                case "账单收付分析":
                    ty=4;
                    break;
                case "入住情况":
                    ty=1;
                    break;
            }
            switch (ty){
                case 0://现金流分析
                    objectLinkedHashMap.put("choice", nameCode.code);
                    // A "custom" choice adds the start and end times from the selected item; a
                    // null code would throw here.
                    if(nameCode.code.equals("custom")) {
                        objectLinkedHashMap.put("stime", nameCode.stime);
                        objectLinkedHashMap.put("etime", nameCode.etime);
                    }
                    // The request uses the MSGTYPE-derived code, so the default branch of
                    // onResponseSuccess sends the result back to this table.
                    request(newRequest(type, "GET", URL_XIANJIANLIU, objectLinkedHashMap),true);
                    break;
                case 1://入住情况
                    objectLinkedHashMap.put("choice", nameCode.code);
                    request(newRequest(type, "GET", URL_RUZHU, objectLinkedHashMap),true);
                    break;
                case 2://房态分析
                    objectLinkedHashMap.put("choice", nameCode.code);
                    request(newRequest(type, "GET", URL_FANGTAI, objectLinkedHashMap),true);
                    break;
                case 3://租赁时长分析
                    // Lease-duration requests send the item code as "apartment" rather than
                    // "choice", with no time range.
                    objectLinkedHashMap.put("apartment", nameCode.code);
                    request(newRequest(type, "GET", URL_ZUNINSHICHANG, objectLinkedHashMap),true);
                    break;
                case 4://账单收付分析
                    objectLinkedHashMap.put("choice", nameCode.code);
                    if(nameCode.code.equals("custom")){
                        objectLinkedHashMap.put("stime",nameCode.stime);
                        objectLinkedHashMap.put("etime",nameCode.etime);
                    }
                    request(newRequest(type, "GET", URL_ZHANGDANSHOUFU, objectLinkedHashMap),true);
                    break;
            }

        }
    };
}
