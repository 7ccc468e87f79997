/*
 * Shows bill approvals as two pull-to-refresh lists in a tabbed pager: pending items on tab 0 and
 * processed items on tab 1. Each SwipeRefreshLayout is tagged with its tab index, and each tab is
 * tagged with its layout, so one shared refresh listener can build the GET query (app_status
 * equals the index) and send it as request sequence index + 1. Results return through
 * onResponseSuccess and onResponseError keyed by sequence: 1 and 2 stop the matching spinner and
 * fill adapterOne or adapterTwo, while 5 (pass) and 6 (refuse) show a toast and reload the
 * selected tab. doFirstRequest depends on the tab tags that initView sets.
 */
package com.velnevia.missouririver.otherui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.utils.utils_hz.SimpleRefresh;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账单审批列表 (包括已审批  和 未审批)
 */
public class ZdSpListActivity extends PythonBaseActivity {
    /**
     * adapterOne backs the pending tab, whose rows have pass and refuse actions; adapterTwo backs
     * the processed tab, whose rows show the outcome.
     */
    EasyAdapter<Xbean> adapterOne, adapterTwo;
    /**
     * Both tabs query this one endpoint and differ only in the app_status parameter.
     */
    private final String URL_LIST = "api/m4/workbench/workapproveds";
    /**
     * Receives a decision for one work_approved_id: status 1 passes it and status 2 refuses it.
     */
    public static final String URL_SHENPI = "api/m4/workbench/approvedprocess";
    TabLayout tabLayout;
    /**
     * The pass confirmation dialog is built once and reused. The request map for the current row
     * reaches it through the OK button's tag.
     */
    AlertDialog hint;
    /**
     * Each layout's tag is the tab index set in initView, so sequence 1 means the pending list and
     * 2 the processed list. The query always asks for page 1 with Xbean.SIZE rows and work_type 2.
     */
    SimpleRefresh.OnRefreshL refreshListener = new SimpleRefresh.OnRefreshL() {
        @Override
        public void onRefresh(SwipeRefreshLayout swipeRefreshLayout) {
            LogUtil.log(swipeRefreshLayout.getTag());
            // This cast works because initView stores a boxed Integer with setTag(i).
            int type = (int) swipeRefreshLayout.getTag();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("work_type", 2);
            map.put("page", 1);
            map.put("page_size", Xbean.SIZE);
            // Only tags 0 and 1 are ever set, so every request carries an app_status.
            switch (type) {
                case 0://待处理
                    map.put("app_status", 0);
                    break;
                case 1://已处理
                    map.put("app_status", 1);

                    break;
            }
            Request request = newRequest(type + 1, "GET", URL_LIST, map);
            // The second argument is true when the spinner is not yet showing, such as after a tab
            // tap. It is false after a pull or after doFirstRequest, because both have already
            // turned the spinner on.
            request(request, !swipeRefreshLayout.isRefreshing());
        }
    };

    @Override
    public int getLayoutres() {
        return R.layout.activity_ht_sp_list;
    }

    @Override
    public void initTitleBar() {
        // The title is written into the launching intent before the base class sets up the title
        // bar.
        getIntent().putExtra("title", "账单审批");
        super.initTitleBar();
    }

    @Override
    public void onTitleBarClick(@IdRes int resId) {
        super.onTitleBarClick(resId);
    }

    /**
     * This screen handles no messages of its own.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The superclass call switches the pager page. A refresh follows only when the tab already
        // carries its layout, and the loop below sets that tag.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                LogUtil.log(tab.getText(), tab.getContentDescription());
                if (tab.getTag() == null) return;
                refreshListener.onRefresh((SwipeRefreshLayout) tab.getTag());
            }

        });
        // Keeps the selected tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        List<SwipeRefreshLayout> list = new ArrayList<>(2);
        // Every item gets an h-pixel inset on the left, top and right, and only the last item also
        // gets a bottom inset. With h = 10, middle rows get (10,10,10,0) and the last row gets
        // (10,10,10,10).
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if ((parent.getAdapter()) == null) return;
                int position = parent.getChildAdapterPosition(view);
                int h = resources.getDimensionPixelOffset(R.dimen.msg_size);
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(h, h, h, h);
                } else {
                    outRect.set(h, h, h, 0);
                }
            }
        };
        // The index i is both the layout tag and the tab position, so the layout's TabLayout must
        // already hold at least two tabs, or getTabAt returns null here.
        for (int i = 0; i < 2; i++) {
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(decoration);

            SwipeRefreshLayout refreshLayout = new SwipeRefreshLayout(this);
            refreshLayout.setOnRefreshListener(new SimpleRefresh(refreshLayout, refreshListener));
            // SwipeRefreshLayout adds its own spinner view as child 0 in its constructor, which is
            // why the code further down takes the list with getChildAt(1).
            refreshLayout.addView(recyclerView);
            refreshLayout.setTag(i);
            tabLayout.getTabAt(i).setTag(refreshLayout);
            list.add(refreshLayout);
        }

        viewPager.setAdapter(new ViewAdapter<SwipeRefreshLayout>(list));

        // Each pending row shows the location, the billing cycle and the signer, plus pass and
        // refuse buttons that are routed to onItemClick.
        adapterOne = new EasyAdapter<Xbean>(0, new BitmapDrawable(resources,
                BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {

            Rect rect = new Rect();

            {
                // A square of app3_item_height pixels, used as the bounds of the icon drawn next
                // to the row text.
                int h = resources.getDimensionPixelOffset(R.dimen.app3_item_height);
                rect.set(0, 0, h, h);
            }

            @Override
            public void bindBean(ViewHodler hodler, Xbean bean) {
                // The text is built as the location in the dark text colour, then a line with the
                // billing cycle and a line with the signer, each on its own line.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString ss1 = new SpannableString(MyTextHelper.value(bean.location));
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hodler.itemView.getContext(), R.color.textcolor_3_black_1)), 0, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                StringBuilder sb = new StringBuilder();
                sb.append("\n");
                sb.append("账单周期: ").append(" ");
                sb.append(MyTextHelper.value(bean.order_cycle));
                sb.append("\n");
                sb.append("签约人: ").append(" ");
                sb.append(MyTextHelper.value(bean.customer_name));
                builder.append(ss1);
                builder.append(sb);
                // Registering text_pass and text_refused as click targets is what lets onItemClick
                // tell those buttons apart from a tap on the row.
                hodler.setText(R.id.text_spUnhandle, builder)
                        .setClickEvent(R.id.text_pass)
                        .setClickEvent(R.id.text_refused)
                        .setTextDrawable(R.id.text_spUnhandle, R.drawable.ht_shenpi, rect, 3);
            }

            @Override
            public void onItemClick(final View view, Xbean bean) {
                super.onItemClick(view, bean);
                // pass / refuse need the approval permission
                if (((view.getId() == R.id.text_pass || view.getId() == R.id.text_refused) && !MyApp.userPerssion
                        .order_approve_ops)) {
                    show("无审批权限");
                    return;
                }
                // Every action starts from the approval id and a remark of blanks; the status is
                // added once the action is known.
                final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("work_approved_id", bean.work_approved_id);
                map.put("remark", "             ");
                switch (view.getId()) {
                    case R.id.text_pass: {
                        // The dialog is created only on the first pass tap. Its listener reads the
                        // map from the OK button's tag instead of capturing one, so later rows are
                        // not approved with the first row's data.
                        if (hint == null) {
                            StringBuffer sb = new StringBuffer();
                            sb.append("\n");
                            sb.append("确定要通过此合同?");
                            sb.append("\n");
                            hint = HintDialog.creatDialog(R.layout.dialog_alert_2, ZdSpListActivity.this, null, sb, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.ok:
                                            // This local map shadows the outer one and is the map
                                            // most recently attached in the pass branch.
                                            LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) view.getTag();
                                            // Sequence 5 leads onResponseSuccess to show "操作成功"
                                            // and reload the list.
                                            request(newRequest(5, "POST", URL_SHENPI, map), true);
                                            hint.dismiss();
                                            break;
                                        case R.id.cancel:
                                            hint.dismiss();
                                            break;
                                    }
                                }
                            });
                        }
                        map.put("status", 1);
                        hint.show();
                        // The map is attached after show(), when the dialog's views exist, and it
                        // replaces the map left by any earlier row.
                        hint.findViewById(R.id.ok).setTag(map);
                        break;
                    }
                    case R.id.text_refused:
                        map.put("status", 2);
                        // Refusing skips confirmation and posts at once as sequence 6.
                        request(newRequest(6, "POST", URL_SHENPI, map), true);
                        break;
                    // Any other click, meaning the row itself, opens the bill detail with
                    // APPROVAL_TYPE 2 and the bill and approval ids.
                    default:
                        LogUtil.log("11111", bean.order_id);
                        Intent i = new Intent(view.getContext(), SpDetailActivity2.class);
                        i.putExtra("title", "租客账单详情");
                        i.putExtra("key_id", bean.order_id + "");
                        i.putExtra("work_approved_id", bean.work_approved_id);
                        i.putExtra("BILL_ID", bean.order_id);
                        i.putExtra("APPROVAL_TYPE", 2);
                        i.putExtra("work_approved_id", bean.work_approved_id);
                        startActivity(i);
                        break;
                }
            }

            @Override
            public int getItemViewLayoutId(Xbean bean) {
                return R.layout.item_ht_sp_unhandle;
            }
        };
        // Processed rows show a coloured status badge. Long locations are shortened to fit beside
        // the badge by a message handled after the row attaches.
        adapterTwo = new EasyAdapter<Xbean>(0, new BitmapDrawable(resources,
                BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {

            @Override
            public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
                super.onDetachedFromRecyclerView(recyclerView);
                // 清空Handler与Activity持有的资源，但是如果在Handler中执行的操作是不需要停止的消息处理，
                // 就不需要调用removeCallbacksAndMessages，不然就会导致Handler已经停止消息接收。
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            // Built on the thread running initView. Handling the message later, instead of during
            // attach, lets the parent and badge widths be read once the row has been laid out.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View itemView = (View) msg.obj;
                    TextView textRoomName = (TextView) itemView.findViewById(R.id.text_room_name);
                    TextView textStatus = (TextView) itemView.findViewById(R.id.text_status);
                    View parent = (View) textRoomName.getParent();
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textStatus.getLayoutParams();
                    // The room for the name is the parent width minus the badge width and its left
                    // margin. For example, 600 − 120 − 16 = 464 px, so longer text is cut with an
                    // ellipsis at the end.
                    CharSequence charSequence = TextUtils.ellipsize(msg.getData().getString("obj"), textRoomName
                            .getPaint(), parent.getWidth() - textStatus.getWidth() - layoutParams.leftMargin,
                            TextUtils
                                    .TruncateAt.END);
                    textRoomName.setText(charSequence);
                }
            };

            @Override
            public void bindBean(ViewHodler hodler, Xbean bean) {
                TextView textStatus = (TextView) hodler.itemView.findViewById(R.id.text_status);
                // A recycled row keeps the drawable it had before. The stroke is therefore
                // recoloured on every bind and the drawable is created only once per view. Status
                // 1 gives green and any other value gives red.
                if (textStatus.getBackground() == null) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(4, bean.status == 1 ? getResources().getColor(R.color.c_56CC8D) :
                            getResources().getColor(R.color.c_FF5153));
                    gradientDrawable.setColor(Color.WHITE);
                    textStatus.setBackground(gradientDrawable);
                } else {
                    GradientDrawable gradientDrawable = (GradientDrawable) textStatus.getBackground();
                    gradientDrawable.setStroke(4, bean.status == 1 ? getResources().getColor(R.color.c_56CC8D) :
                            getResources().getColor(R.color.c_FF5153));
                }
                // Status 1 reads "已通过" and any other value reads "已驳回", using the same colour as
                // the border.
                hodler.setText(R.id.text_room_name, bean.location)
                        .setText_and_color(R.id.text_status, bean.status == 1 ? "已通过" : "已驳回", bean.status ==
                                1 ? getResources().getColor(R.color.c_56CC8D) : getResources().getColor(R.color
                                .c_FF5153))
                        .setText(R.id.text_time, "账单周期：" + bean.order_cycle)
                        .addText(R.id.text_signMan, bean.customer_name);
            }

            // Opens the same detail screen as the pending tab, but also passes isRight true.
            @Override
            public void onItemClick(final View view, Xbean bean) {
                super.onItemClick(view, bean);
                LogUtil.log("22222222222", bean.order_id);
                Intent i = new Intent(view.getContext(), SpDetailActivity2.class);
                i.putExtra("key_id", bean.order_id + "");
                i.putExtra("title", "租客账单详情");
                i.putExtra("BILL_ID", bean.order_id);
                i.putExtra("APPROVAL_TYPE", 2);
                i.putExtra("work_approved_id", bean.work_approved_id);
                i.putExtra("isRight", true);
                startActivity(i);
            }

            @Override
            public void onViewAttachedToWindow(ViewHodler holder) {
                super.onViewAttachedToWindow(holder);
                Bundle bundle = new Bundle();
                // The adapter position is read at attach time to find the row's location for
                // truncation.
                bundle.putString("obj", MyTextHelper.value(getData().get(holder.getAdapterPosition()).location));
                // The item view is the message object, so onViewDetachedFromWindow can drop
                // exactly this row's pending work.
                Message msg = Message.obtain(handler, 0, holder.itemView);
                msg.setData(bundle);
                msg.sendToTarget();
            }

            @Override
            public void onViewDetachedFromWindow(ViewHodler holder) {
                super.onViewDetachedFromWindow(holder);
                // Drops any queued truncation for a row that leaves the window, so a recycled view
                // is not given another row's text.
                handler.removeMessages(0, holder.itemView);
            }

            @Override
            public int getItemViewLayoutId(Xbean bean) {
                return R.layout.item_ht_sp_handle;
            }
        };
        ((RecyclerView) list.get(0).getChildAt(1)).setAdapter(adapterOne);
        ((RecyclerView) list.get(1).getChildAt(1)).setAdapter(adapterTwo);
    }

    @Override
    public void doFirstRequest() {
        // Refreshes whichever tab is selected. It turns the spinner on first so that
        // refreshListener passes false to request.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        SwipeRefreshLayout s = (SwipeRefreshLayout) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag();
        s.setRefreshing(true);
        refreshListener.onRefresh(s);
    }

    @Override
    public void onResponseError(int sequence, int errorType, String errorMsg) {
        LogUtil.log(sequence, errorMsg);
        // Sequences 1 and 2 belong to tabs 0 and 1, and their spinners must stop even when the
        // request fails.
        if (sequence == 1 || sequence == 2) {
            ((SwipeRefreshLayout) tabLayout.getTabAt(sequence - 1).getTag()).setRefreshing(false);
        }
        // For errorType 0 the message is shown as it is. Otherwise errorMsg is read as JSON, and
        // its "msg" field is shown, or "服务器错误" if that field is absent.
        if (errorType == 0) {
            show(errorMsg);
        } else {
            show(JsonUtils.getDefaultValue(errorMsg, "服务器错误", "msg"));
        }
    }

    @Override
    public void onResponseSuccess(int sequence, byte[] data) {
        // The bytes are decoded with the platform default charset.
        String s = new String(data);
        LogUtil.log(sequence, s);
        if (sequence == 1 || sequence == 2)
            ((SwipeRefreshLayout) tabLayout.getTabAt(sequence - 1).getTag()).setRefreshing(false);
        // Pass and refuse replies carry no list. They only toast and reload the selected tab.
        if (sequence == 5 || sequence == 6) {
            if (sequence == 5) {
                show("操作成功");
            } else if (sequence == 6) {
                show("驳回成功");
            }
            doFirstRequest();
            return;
        }
        // The body must have the form {meta:{pagination:{page,pages}}, data:[…]}. If any part is
        // missing, the method returns without touching the adapters.
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject meta = jsonObject.optJSONObject("meta");
            if (meta == null) return;
            JSONObject pagination = meta.optJSONObject("pagination");
            JSONArray jarr = jsonObject.optJSONArray("data");
            if (pagination == null || jarr == null) return;
            int pageIndex = pagination.optInt("page");
            int pageCount = pagination.optInt("pages");
            List<Xbean> list = new ArrayList<>(jarr.length());
            for (int i = 0, len = jarr.length(); i < len; i++) {
                JSONObject jo = jarr.optJSONObject(i);
                if (jo == null) continue;
                Xbean xbean = new Xbean(jo);
                xbean.pageIndex = pageIndex;
                // For example, page 1 of 3 gives hasNext true, and page 3 of 3 gives false.
                xbean.hasNext = pageIndex < pageCount;
                list.add(xbean);
            }
            // Sequence 1 feeds the pending adapter and sequence 2 the processed adapter. Other
            // sequences parse but are dropped.
            switch (sequence) {
                case 1:
                    adapterOne.addData(list);
                    break;
                case 2:
                    adapterTwo.addData(list);

                    break;
            }
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Holds one approval row. pageIndex and hasNext come from the response pagination, not from
     * the row's JSON.
     */
    public static class Xbean {
        /**
         * Page size sent as page_size in every list query.
         */
        public static final int SIZE = 20;
        public boolean hasNext;
        public int pageIndex;
        public int status;
        public String order_cycle;
        public int order_id;
        public int work_approved_id;
        public String location;
        public String customer_name;

        public Xbean() {
        }

        /**
         * Missing keys fall back to org.json defaults: 0 for ints and an empty string for strings.
         * So a row without a status is shown as refused on the processed tab.
         */
        public Xbean(JSONObject jsonObject) {
            this.status = jsonObject.optInt("status");
            this.order_cycle = jsonObject.optString("order_cycle");
            this.order_id = jsonObject.optInt("order_id");
            this.work_approved_id = jsonObject.optInt("work_approved_id");
            this.location = jsonObject.optString("location");
            this.customer_name = jsonObject.optString("customer_name");
        }
    }
}
