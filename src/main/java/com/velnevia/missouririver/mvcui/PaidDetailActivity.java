/*
 * Shows one customer, fetched by the id in the "obj" extra, with a timeline of its log entries,
 * and offers actions to reassign, call, sign a contract or mark a status. doFirstRequest sends
 * request 1, onResponseSuccess parses the customer and its logs, and setDetail fills the header
 * and the list. setDetail also stores the Detail as the name view's tag under R.id.tag1. Every
 * handler reads that shared state, and the click and title-bar handlers refuse to act until it is
 * set. Reassigning runs request 2 to list operators in a dialog, then request 3 PATCHes the chosen
 * one, and on success request 1 runs again.
 */
package com.velnevia.missouririver.mvcui;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.hetong.ZukeHetongActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class PaidDetailActivity extends PythonBaseActivity {
    /**
     * Read from the "obj" extra in doFirstRequest; appended to the customer path for requests 1
     * and 3 and forwarded to the status and detail screens.
     */
    String documentId;

    //控件
    TextView name;//姓名
    /**
     * Filled with the phone, a "/", and the source label looked up in PaidActivity.p4 by
     * Detail.source.
     */
    TextView source;//来源电话
    TextView booktime;//预约时间
    /**
     * Visible only for status 1 customers; setDetail hides it otherwise.
     */
    TextView fenpei;//分配
    TextView qianyue;//签约
    TextView genjin;//跟进
    /**
     * Shares a GridLayout cell with room; visiView swaps one for the other at the same child
     * index.
     */
    ImageView call;//电话
    /**
     * Request 1 appends "/" plus documentId to this path; it is the same path URL_RESET_ID uses
     * for the PATCH.
     */
    final String URL_PAID_Detail = "api/v1/customers";//客户详情

    //工作人员列表
    private static class Worker {
        /**
         * Compared as a string with Detail.operator_id to find the customer's current operator in
         * the list.
         */
        public int id;
        public int type;
        public String name;
        public String role;

        @Override
        public String toString() {
            // ArrayAdapter shows each row through toString, so this yields the worker's name, or
            // the text "null" when name is null.
            return String.valueOf(name);
        }
    }

    //工作人员列表
    final String URL_GET_OPERATORS = "api/v1/operators";

    //重新分配客户
    final String URL_RESET_ID = "api/v1/customers";

    /**
     * Shown for in-progress customers; hidden for status 1 and for the completed statuses 6 and 7.
     */
    LinearLayout layout;
    RecyclerView view;
    GridLayout gridLayout;

    /**
     * Holds the log rows; ItemDecoration decoration reads its item count to tell first, middle and
     * last rows apart.
     */
    EasyAdapter<Log> adapter;

    Paint fillPaint;//圆的画笔
    Paint linePaint;//线的画笔
    Paint fwPaint;//圆里面的白圆的画笔

    int lineWidth;
    int radius;//圆的半径
    float min_radius;//白色圆的半径

    /**
     * Built once on the first successful request 2 and reused on later ones.
     */
    AlertDialog dialog;
    ArrayAdapter<Worker> arrayAdapter;

    /**
     * One timeline row parsed from data.attributes.logs of request 1.
     */
    private static class Log {
        public String operated_at;
        public String log_str;
        public int id;

        @Override
        public String toString() {
            return "Log{" +
                    "operated_at='" + operated_at + '\'' +
                    ", log_str='" + log_str + '\'' +
                    ", id=" + id +
                    '}';
        }
    }

    /**
     * Parsed from data.attributes of request 1; status 1 is treated as unassigned and 6 or 7 as
     * completed. urgency is looked up in PaidActivity.p2 and source in PaidActivity.p4.
     */
    private static class Detail {
        public String name;
        public String sex;
        public String phone;
        public int source;
        public int urgency;
        public String wanted_day;
        public String address;
        public String min_rent;
        public String max_rent;
        public String headcount;
        public String house_type;
        public String customer_type;
        public String comments;
        public String operator_id;
        public String operator_name;
        public int length;
        public int status;
        public String status_display;
        public String status_color;
        public String book_time;
        public String created_at;
        public String operated_at;
        public String room_id;
        public int room_source;

        @Override
        public String toString() {
            return "Detail{" +
                    "name='" + name + '\'' +
                    ", sex='" + sex + '\'' +
                    ", phone='" + phone + '\'' +
                    ", source=" + source +
                    ", urgency=" + urgency +
                    ", wanted_day='" + wanted_day + '\'' +
                    ", address='" + address + '\'' +
                    ", min_rent='" + min_rent + '\'' +
                    ", max_rent='" + max_rent + '\'' +
                    ", headcount='" + headcount + '\'' +
                    ", house_type='" + house_type + '\'' +
                    ", customer_type='" + customer_type + '\'' +
                    ", comments='" + comments + '\'' +
                    ", operator_id='" + operator_id + '\'' +
                    ", operator_name='" + operator_name + '\'' +
                    ", length=" + length +
                    ", status=" + status +
                    ", status_display='" + status_display + '\'' +
                    ", status_color='" + status_color + '\'' +
                    ", book_time='" + book_time + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", operated_at='" + operated_at + '\'' +
                    ", room_id=" + room_id +
                    ", room_source=" + room_source +
                    '}';
        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_paid_detail;
    }

    @Override
    public void initView() {
        // getDimensionPixelOffset truncates the dimension, while the stroke width below uses
        // getDimensionPixelSize, which rounds and yields at least one pixel for a non-zero size.
        lineWidth=resources.getDimensionPixelOffset(R.dimen.dp1);
        radius=resources.getDimensionPixelOffset(R.dimen.msg_size);
        min_radius=radius-lineWidth*0.5f;
        linePaint=new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setColor(0xffcccccc);
        linePaint.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.dp1));
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint=new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setColor(ContextCompat.getColor(this,R.color.textcolor_titlebar_right));
        fillPaint.setStyle(Paint.Style.FILL);
        // Copies the anti-alias and dither flags and the FILL style from fillPaint; only the
        // colour changes to white.
        fwPaint=new Paint(fillPaint);
        fwPaint.setColor(0xffffffff);
        name = (TextView) findViewById(R.id.name);
        source = (TextView) findViewById(R.id.source);
        booktime = (TextView) findViewById(R.id.book_time);
        fenpei = (TextView) findViewById(R.id.fenpei);
        qianyue = (TextView) findViewById(R.id.sign);
        genjin = (TextView) findViewById(R.id.status);
        call = (ImageView) findViewById(R.id.call);
        setliteners(cl, fenpei, qianyue, genjin, call);
        layout = (LinearLayout) findViewById(R.id.layout);
        view = (RecyclerView) findViewById(R.id.recycleView);

        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        view.addItemDecoration(decoration);
        // bindBean colours the first row with the same colour as the filled first circle and every
        // later row grey.
        adapter = new EasyAdapter<Log>(-1, null) {
            @Override
            public int getItemViewLayoutId(Log data) {
                return R.layout.item_paidan_log;
            }

            @Override
            public void bindBean(ViewHodler hodler, Log bean) {
                int blackColor= ContextCompat.getColor(hodler.itemView.getContext(),R.color.c_666666);
                if(hodler.getAdapterPosition()==0){
                    blackColor=ContextCompat.getColor(hodler.itemView.getContext(),R.color.textcolor_titlebar_right);
                }
                hodler.setText_and_color(R.id.time,bean.operated_at,blackColor)
                      .setText_and_color(R.id.log,bean.log_str,blackColor);
                // Looks for a view tagged "1" in the row layout; without one, only the text is
                // bound. That view gets 1 px of bottom padding on every row except the last, which
                // gets none.
                View viewById = hodler.itemView.findViewWithTag("1");
                if(viewById==null){
                    return;
                }
                if(hodler.getAdapterPosition()+1==getItemCount()){
                    viewById.setPadding(0,0,0,0);
                }else{
                    viewById.setPadding(0,0,0,1);
                }
            }
        };
        view.setAdapter(adapter);
        gridLayout = (GridLayout) findViewById(R.id.gridLayout);
        // Built in code rather than inflated; copying call's layout params lets visiView drop it
        // into call's grid cell without resizing it.
        room = new TextView(this);
        room.setGravity(Gravity.CENTER);
        room.setTextColor(ContextCompat.getColor(this, R.color.textcolor_titlebar_right));
        room.setTextSize(15);
        room.setText("查看房间");
        room.setLayoutParams(call.getLayoutParams());
        room.setOnClickListener(cl);
        room.setId(R.id.h1);
    }

    /**
     * Draws in onDrawOver, after the rows, so the line and circles sit on top of each row's left
     * padding.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        Rect rect = new Rect();

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            //在每个子项左侧内边距区域绘制时间轴的线和圆
            for (int index = 0; index < parent.getChildCount(); index++) {
                rect.setEmpty();
                View child = parent.getChildAt(index);
                // Gives the child's visible bounds in parent coordinates. right is then set to the
                // child's left padding, and bottom to top plus the full height. For a row at x 0
                // with 40 px of left padding, the centre x is 20, and centre y is half the row
                // height below its top.
                parent.getChildVisibleRect(child, rect, null);
                rect.right = child.getPaddingLeft();
                rect.bottom = rect.top + child.getHeight();
                int position = parent.getChildAdapterPosition(child);
                c.save();
                // First row: a filled circle, with a line down to the row bottom only when there
                // is more than one item. Last row: a line up to the row top and a hollow ring.
                // Middle rows: a full-height line and a ring. Each line is drawn before its circle
                // so the circle covers it.
                if (position == 0) {
                    if (parent.getAdapter().getItemCount() != 1) {
                        c.drawLine(rect.centerX(), rect.centerY(), rect.centerX(), rect.bottom, linePaint);
                    }
                    c.drawCircle(rect.centerX(), rect.centerY(), radius, fillPaint);
                    c.restore();
                } else {
                    if (position + 1 == parent.getAdapter().getItemCount()) {
                        c.drawLine(rect.centerX(), rect.centerY(), rect.centerX(), rect.top, linePaint);
                        c.drawCircle(rect.centerX(), rect.centerY(), min_radius, fwPaint);
                        c.drawCircle(rect.centerX(), rect.centerY(), radius, linePaint);
                        c.restore();
                    } else {
                        c.drawLine(rect.centerX(), rect.top, rect.centerX(), rect.bottom, linePaint);
                        c.drawCircle(rect.centerX(), rect.centerY(), min_radius, fwPaint);
                        c.drawCircle(rect.centerX(), rect.centerY(), radius, linePaint);
                        c.restore();
                    }
                }
            }
        }
    };
    View.OnClickListener cl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The tag is set only by setDetail, so before request 1 succeeds every button shows
            // the retry message and does nothing.
            final Detail detail = (Detail) name.getTag(R.id.tag1);
            if (name.getTag(R.id.tag1) == null) {
                show("获取客户详情失败,请退出重试");
                return;
            }
            switch (v.getId()) {
                case R.id.fenpei:
                    // Each action is gated by its own flag in MyApp.userPerssion.
                    if(!MyApp.userPerssion.crm_manage_transfer){
                        show("抱歉,您没有分配客户的权限");
                        return;
                    }
                    // Request code 2; the operator list is handled in onResponseSuccess case 2.
                    request(newRequest(2, "GET", URL_GET_OPERATORS, null), true);
                    break;
                case R.id.call:
                    if (ContextCompat.checkSelfPermission(v.getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 100 is matched in onRequestPermissionsResult, which places
                        // the call once the permission is granted.
                        ActivityCompat.requestPermissions(PaidDetailActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 100);
                    } else {
                        Uri uri = Uri.parse("tel:" + detail.phone);
                        intent.setAction(Intent.ACTION_CALL).setData(uri);
                        startActivity(intent);
                    }
                    break;
                case R.id.sign:
                    if(!MyApp.userPerssion.crm_manage_sign){
                        show("抱歉,您没有签约的权限");
                        return;
                    }
                    // String.valueOf turns a null name, phone or id into the text "null" rather
                    // than leaving the value out.
                    ContentValues map = new ContentValues();
                    map.put("name", String.valueOf(detail.name));
                    map.put("tel", String.valueOf(detail.phone));
                    map.put("documentary_id", String.valueOf(documentId));
                    intent.putExtra(EasyActivity.Key_Map, map);
                    // isCentral picks the contract screen; both get the same title, and only
                    // AddZukeActivity also gets a right_text.
                    if (isCentral) {
                        intent.setClass(v.getContext(), ZukeHetongActivity.class).putExtra("title", "添加租客合同");
                    }else{
                        intent.setClass(v.getContext(), AddZukeActivity.class).putExtra("title", "添加租客合同")
                                .putExtra("right_text", "下一步");
                    }
                    startActivity(intent);
                    break;
                case R.id.status:
                    if(!MyApp.userPerssion.crm_manage_follow){
                        show("抱歉,您没有标记客户的权限");
                        return;
                    }
                    // Passes the current status label as "obj2" next to the customer id.
                    String s = detail.status_display;
                    startActivity(intent.setClass(v.getContext(), PdNewStatusActivity.class)
                            .putExtra("obj", documentId).putExtra("obj2",s).putExtra("title", "标记")
                            .putExtra("right_text", "提交"));
            }

        }
    };

    private void setDetail(Detail detail, List<Log> data) {
        // If either the detail or its log list failed to parse, nothing is shown and the tag stays
        // unset, so the buttons stay disabled.
        if (detail == null || data == null) return;
        String pp = String.valueOf(detail.name);
        String sexStr;
        // "male" gives 先生 and any other value gives 女士; the empty check below then overrides both
        // when sex is null or empty.
        if (TextUtils.equals(detail.sex, "male")) {
            sexStr = " 先生 ";
        } else {
            sexStr = " 女士 ";
        }
        if (TextUtils.isEmpty(detail.sex)) {
            sexStr = "  ";
        }

        String hh = "";
        // house_type is shown only when it contains no comma; otherwise it is left out.
        if (!TextUtils.isEmpty(detail.house_type)) {
            if (!String.valueOf(detail.house_type).contains(",")) {
                hh = detail.house_type;
            }
        }
        String str = "";
        TextView title = (TextView) titleBar.findViewById(R.id.title);//标题

        // Status 1 is an unassigned customer. Its label is the urgency name looked up in
        // PaidActivity.p2, and urgency 0 always shows 暂缓.
        if (detail.status == 1) {//待分配客户
            str = String.valueOf(MapUtils.getkey(PaidActivity.p2, detail.urgency));//紧急状态
            if (detail.urgency == 0) {
                str = "暂缓";
            }
            fenpei.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            title.setText("待分配客户");
        } else {//进行中客户
            str = String.valueOf(detail.status_display);
            fenpei.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            title.setText("进行中客户");

            if (detail.status == 6 || detail.status == 7) {
                layout.setVisibility(View.GONE);
                title.setText("已完成用户");
            }

        }
        // Example: name "Li", sex "male", house_type "A", status 1, urgency 0 gives "Li 先生   (A)
        // 暂缓". The 0.8 size span covers index 6 up to the last 2 characters, the house-type part,
        // and the red span covers the final 暂缓.
        StringBuilder builder = new StringBuilder(pp).append(sexStr);
        if (!TextUtils.isEmpty(hh)) {
            builder.append("  (").append(hh).append(")").append("   ");
        }
        builder.append(str);
        SpannableString nameText = new SpannableString(builder);
        final RelativeSizeSpan span = new RelativeSizeSpan(0.8f);
        final ForegroundColorSpan span2 = new ForegroundColorSpan(Color.RED);
        // With no house type the start equals the end, so the size span is empty; only the
        // trailing status text turns red.
        nameText.setSpan(span, pp.length() + sexStr.length(), nameText.length() - str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nameText.setSpan(span2, nameText.length() - str.length(), nameText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        name.setText(nameText);//姓名与紧急程度

        // Set after the text so the click and title-bar handlers see the parsed customer from here
        // on.
        name.setTag(R.id.tag1, detail);

        StringBuilder builder1 = new StringBuilder(detail.phone).append("/").append(PaidActivity.p4.get(detail.source));
        source.setText(builder1);//来源方式
        // An empty or null booking time is shown as 无.
        String time = TextUtils.isEmpty(detail.book_time) ? "无" : detail.book_time;
        booktime.setText(new StringBuilder("预约时间: ").append(time));//预约时间

        adapter.addData(data);

    }

    /**
     * isSuo true puts call back in room's cell, and false puts room in call's cell. Each branch
     * runs only while the view it removes is in the grid, so a repeated call with the same
     * argument changes nothing.
     */
    private void visiView(boolean isSuo) {
        if (isSuo) {
            if (gridLayout.indexOfChild(room) != -1) {
                int i = gridLayout.indexOfChild(room);
                gridLayout.removeView(room);
                gridLayout.addView(call, i);
                call.setVisibility(View.VISIBLE);
            }
        } else {
            if (gridLayout.indexOfChild(call) != -1) {
                int i = gridLayout.indexOfChild(call);
                gridLayout.removeView(call);
                gridLayout.addView(room, i);
                room.setVisibility(View.VISIBLE);
            }
        }
    }

    TextView room;//查看房间

    @Override
    public void doFirstRequest() {
        // Re-reads the extra each time, because onResponseSuccess calls this again after a
        // successful reassignment to refresh the screen.
        documentId = getIntent().getStringExtra("obj");
        request(newRequest(1, "GET", URL_PAID_Detail + "/" + documentId, null), true);//请求第一个
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initsetAndMap(HashSet<Integer> set, SparseArrayCompat<View> map) {
        super.initsetAndMap(set, map);
        set.add(1);
        set.add(2);
        set.add(3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the permission prompt is interrupted, hence the length
        // check; the else branch also runs for any request code other than 100.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Uri uri = Uri.parse("tel:" + ((Detail) name.getTag(R.id.tag1)).phone);
            startActivity(new Intent().setAction(Intent.ACTION_CALL).setData(uri));
        } else {
            show("拨打电话的权限需要被授权");
        }
    }

    @Override
    public void onTitleBarClick(@IdRes int id) {
        super.onTitleBarClick(id);
        // Opens PdDetailActivity for the same customer. Status 1 gets a 删除客户 text button, other
        // in-progress statuses get the more icon, and statuses 6 and 7 get neither.
        if (id == R.id.right_container) {
            Detail detail = (Detail) name.getTag(R.id.tag1);
            if (name.getTag(R.id.tag1) == null) {
                show("获取客户详情失败,请退出重试");
                return;
            }
            Intent intent = new Intent(this, PdDetailActivity.class).putExtra("obj", documentId).putExtra("title", "客户详情");
            intent.removeExtra("right_text");
            if (detail.status == 1) {
                intent.putExtra("right_text", "删除客户");
            } else if (detail.status != 6 && detail.status != 7) {
                intent.putExtra("right_icon", R.drawable.icon_titlebar_more);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onResponseError(int requestCode, int state, String data) {
        LogUtil.log(requestCode, state, data);
        // Request 1 closes the screen on 404 and otherwise shows errors.detail. Request 3 reads
        // the "error" key instead, and request 2 failures are only logged.
        switch (requestCode) {
            case 1:
                if (state == 404) {
                    show("此派单已被删除");
                    finish();
                } else {
                    show(JsonUtils.getJsonValue(data, "errors", "detail"));
                }
                break;
            case 3:
                show(JsonUtils.getJsonValue(data, "error", "detail"));
                break;
        }
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] data) {
        // Decodes with the platform default charset, which is UTF-8 on Android.
        String body = new String(data);
        LogUtil.log(requestCode, body);
        switch (requestCode) {
            case 1:
                // The customer and its logs are parsed from the same response body, at
                // data.attributes and data.attributes.logs.
                Detail detail = JsonUtils.fromJson(Detail.class, body, "data", "attributes");
                List<Log> list = JsonUtils.parseList(Log.class, body, "data", "attributes", "logs");
                LogUtil.log("获取派单详情", detail);
                LogUtil.log("获取日志", list);
                setDetail(detail, list);
                break;
            case 2:
                List<Worker> data1 = JsonUtils.parseList(Worker.class, body, "data", "attributes");
                // A body that does not parse as a list leaves the dialog unopened.
                if (data1 == null) return;
                if (arrayAdapter == null) {
                    // Created once. getView greys every worker and highlights the customer's
                    // current operator by comparing the worker id, converted to a string, with
                    // operator_id.
                    arrayAdapter = new ArrayAdapter<Worker>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
                        @NonNull
                        @Override
                        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView viewById = (TextView) view.findViewById(R.id.appartment_name);
                            Detail tag = (Detail) name.getTag(R.id.tag1);
                            viewById.setTextColor(Color.GRAY);
                            if (TextUtils.equals(String.valueOf(getItem(position).id), tag.operator_id)) {
                                viewById.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                            }
                            return view;
                        }
                    };
                }
                // Clearing first means each request 2 shows only the latest list instead of
                // appending to the previous one.
                arrayAdapter.clear();
                arrayAdapter.addAll(data1);

                if (dialog == null) {
                    // The listener reads the tag at click time, so a reused dialog acts on the
                    // customer shown after the latest refresh.
                    dialog = HintDialog.getListDialog(this, "请选择要分配的员工", arrayAdapter, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Detail detail = (Detail) name.getTag(R.id.tag1);
                            String operator_id = detail.operator_id;
                            // Choosing the worker who already holds the customer only closes the
                            // dialog; no request is sent.
                            if (TextUtils.equals(operator_id, String.valueOf(arrayAdapter.getItem(position).id))) {
                                dialog.dismiss();
                                return;
                            }
                            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                            // Sends the chosen worker's numeric id as new_operator in the PATCH
                            // body of request 3.
                            map.put("new_operator", arrayAdapter.getItem(position).id);
                            request(newRequest(3, "PATCH", URL_RESET_ID + "/" + documentId, map), true);
                            dialog.dismiss();
                        }
                    });
                }
                dialog.show();
                break;
            case 3:
                show("客户分配成功");
                // Reloads the customer so the header and log list reflect the new assignment.
                doFirstRequest();
                break;
        }
    }
}
