/*
 * Shows two paged lists of contract approvals, one per tab, and lets the user approve or reject
 * pending ones. Each tab's HpullLayout carries its tab index as its tag. refreshL turns that index
 * into a GET request code: 1 or 2 for a first page, 10 or 11 for the next page. onResponseSuccess
 * and onResponseError map the code back to the tab, stop its spinner and fill adapterOne or
 * adapterTwo. Approve and reject go through a confirmation dialog and a POST with code 5 or 6.
 * After that POST succeeds, doFirstRequest reloads the selected tab from page 1.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.HpullLayout;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 合同审批列表
 */
public class HtSpListActivity extends PythonBaseActivity {

    /**
     * 请求审批
     */
    public static final String URL_SHENPI = "api/m4/workbench/approvedprocess";
    /**
     * Paged list endpoint. Query parameters are added in refreshL: work_type, page_size,
     * app_status and page.
     */
    private final String URL_LIST = "api/m4/workbench/workapproveds";

    /**
     * One approval row, parsed from an element of the response's data array. hasNext and pageIndex
     * are not in that JSON; onResponseSuccess fills them from the pagination block so a row knows
     * its page.
     */
    public static class Xbean {
        /**
         * Sent as page_size on every list request.
         */
        public static final int SIZE = 20;
        /**
         * 审批状态, 1为已通过
         */
        public int status;
        public String contract_cycle;
        public int contract_id;
        public int work_approved_id;
        /**
         * 合同所在房间名称
         */
        public String location;
        public String customer_name;
        /**
         * 是否有下一页
         */
        public boolean hasNext;
        /**
         * Page this row came from. Load-more asks for this value plus one, read from the last
         * visible row.
         */
        public int pageIndex;

        public Xbean() {
        }

        /**
         * Missing keys fall back to org.json defaults: 0 for the ints and an empty string for the
         * strings.
         */
        public Xbean(JSONObject j) {
            status = j.optInt("status");
            contract_cycle = j.optString("contract_cycle");
            contract_id = j.optInt("contract_id");
            work_approved_id = j.optInt("work_approved_id");
            location = j.optString("location");
            customer_name = j.optString("customer_name");
        }

        /**
         * Used by the LogUtil calls that dump parsed rows.
         */
        @Override
        public String toString() {
            return "Xbean{" +
                    "status=" + status +
                    ", contract_cycle='" + contract_cycle + '\'' +
                    ", contract_id=" + contract_id +
                    ", work_approved_id=" + work_approved_id +
                    ", location='" + location + '\'' +
                    ", customer_name='" + customer_name + '\'' +
                    ", hasNext=" + hasNext +
                    ", pageIndex=" + pageIndex +
                    '}';
        }
    }

    /**
     * adapterOne holds the pending list (tab 0) and adapterTwo the handled list (tab 1).
     * onResponseSuccess picks between them by request code.
     */
    EasyAdapter<Xbean> adapterOne;
    EasyAdapter<Xbean> adapterTwo;
    /**
     * Both confirmation dialogs are created on first use and then reused for every later row.
     */
    android.support.v7.app.AlertDialog hint;
    android.support.v7.app.AlertDialog hint_refused;
    TabLayout tabLayout;
    /**
     * Kept as a field so doFirstRequest can replay a tab selection and trigger a fresh load.
     */
    TabLayout.ViewPagerOnTabSelectedListener selectedListener;

    /**
     * Builds and sends the list request for the HpullLayout whose tag is 0 or 1. It is called with
     * isfirstRefresh true from tab selection, and presumably false by the pull layout for the next
     * page.
     */
    HpullLayout.OnRefreshL refreshL = new HpullLayout.OnRefreshL() {
        @Override
        public void onRefresh(HpullLayout hpullLayout, boolean isfirstRefresh) {
            LogUtil.log(hpullLayout.getTag());
            /**
             * 这是标签传入的位置信息
             */
            int code = (int) hpullLayout.getTag();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("work_type", 1);
            map.put("page_size", Xbean.SIZE);
            // Tab 0 asks for app_status 0 and tab 1 for app_status 1. Any other tag sends no
            // app_status.
            switch (code) {
                case 0: {
                    map.put("app_status", 0);
                }
                break;
                case 1: {
                    map.put("app_status", 1);
                }
                break;
            }
            // A first page turns tag 0 into request code 1 and tag 1 into code 2. The response
            // handlers subtract 1 to find the tab again.
            if (isfirstRefresh) {
                map.put("page", 1);
                code++;
            } else {
                // The RecyclerView may be the first or second child of the pull layout, so both
                // slots are checked.
                RecyclerView parent;
                parent = (RecyclerView) ((hpullLayout.getChildAt(0) instanceof RecyclerView) ?
                        hpullLayout.getChildAt(0) : hpullLayout.getChildAt(1));
                // The next page is derived from the last visible row. Example: if that row has
                // pageIndex 3, page 4 is requested and the code becomes 10 or 11.
                int lastPosition = parent.getChildAdapterPosition(parent.getChildAt(parent.getChildCount() - 1));
                Xbean x = ((EasyAdapter<Xbean>) parent.getAdapter()).getData().get(lastPosition);
                map.put("page", x.pageIndex + 1);
                /**
                 * 加10是为了与刷新请求的类型区分开
                 */
                code += 10;
            }
            Request request = newRequest(code, "GET", URL_LIST, map);
            // The second argument is true only when the layout is not already showing its refresh
            // state.
            request(request, !hpullLayout.isRefreshing());
        }
    };

    /**
     * Re-runs the tab-selected logic on whichever tab is current, which resets its list and
     * requests page 1.
     */
    @Override
    public void doFirstRequest() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        /**
         * 调用onTabSelected(),并请求数据
         */
        selectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
    }

    @Override
    public void initTitleBar() {
        // The title extra is written into the intent before super runs, so the base title bar
        // setup can see it.
        getIntent().putExtra("title", "合同审批");
        super.initTitleBar();
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Wraps the ViewPager listener so selecting a tab both switches the page and reloads that
        // tab's list.
        selectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                LogUtil.log(tab.getPosition(), tab.getText());
                // Tabs get their HpullLayout tag only later in initView. A selection before that
                // only switches the page.
                if (tab.getTag() == null) {
                    return;
                }
                /**
                 * 将之前的请求全部清理
                 */
                HpullLayout hl = (HpullLayout) tab.getTag();
                // Earlier requests are cleared and the layout reset before the page-1 request is
                // sent.
                HtSpListActivity.this.clearAllRequests();
                hl.reset();
                hl.setRefreshing(true);
                refreshL.onRefresh(hl, true);
            }
        };
        // These two listeners keep the tabs and the pager in step in both directions.
        tabLayout.addOnTabSelectedListener(selectedListener);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // The loop below calls getTabAt(i) for 0 and 1, so the layout must already contain at
        // least two tabs.
        int testCount = 2;
        List<HpullLayout> views = new ArrayList<>(testCount);
        /**
         * 设置所有RecyclerView的条目间距
         */
        RecyclerView.ItemDecoration dividerDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getAdapter() == null) {
                    return;
                }
                int itemPosition = parent.getChildAdapterPosition(view);
                // Every item gets the msg_size gap on the left, top and right. Only the last item
                // also gets it at the bottom. Example: with a 10px gap, two neighbouring rows are
                // 10px apart, not 20px.
                int divider = resources.getDimensionPixelOffset(R.dimen.msg_size);
                if (itemPosition == parent.getAdapter().getItemCount() - 1)
                    outRect.set(divider, divider, divider, divider);
                else
                    outRect.set(divider, divider, divider, 0);
            }
        };

        // Builds one RecyclerView inside one HpullLayout per tab. Layout i is tagged i and stored
        // as tab i's tag, linking tab, layout and request code.
        for (int i = 0; i < testCount; i++) {
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(dividerDecoration);

            HpullLayout hpullLayout = new HpullLayout(this);
            /**
             * 在这里重写方法canChildScrollUp
             */
            hpullLayout.setOnRefreshListener(new HpullLayout.RefreshListener(hpullLayout, refreshL) {
                @Override
                public boolean canChildScrollUp(HpullLayout parent, @Nullable View child, int position) {
                    // Loading more is refused unless the base check passes, the layout has a tag,
                    // and the last visible row says a later page exists.
                    if (!super.canChildScrollUp(parent, child, position)) {
                        return false;
                    }
                    if (parent.getTag() == null) {
                        return false;
                    }
                    /**
                     * 这是标签传入的位置信息
                     */
                    int code = (int) parent.getTag();
                    // The child passed in is cast to RecyclerView, so this listener only works on
                    // layouts whose scrolling child is the list.
                    RecyclerView parent1 = (RecyclerView) child;
                    int lastPosition = parent1.getChildAdapterPosition(parent1.getChildAt(parent1.getChildCount() - 1));
                    Xbean x = ((EasyAdapter<Xbean>) parent1.getAdapter()).getData().get(lastPosition);
                    /**
                     * 根据最后一个可见条目判断是否有下页
                     */
                    LogUtil.log("最后一个Bean", x);
                    // hasNext was computed as pages > page when that row's page arrived. Example:
                    // page 2 of 2 gives false and stops paging.
                    return x.hasNext;
                }
            });

            hpullLayout.addView(recyclerView);
            hpullLayout.setTag(i);
            tabLayout.getTabAt(i).setTag(hpullLayout);
            views.add(hpullLayout);
        }
        // Page order in the pager follows the views list, so page i matches tab i.
        viewPager.setAdapter(new ViewAdapter<>(views));
        /**
         * 设置空页面、适配器
         */
        adapterOne = new EasyAdapter<Xbean>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            /**
             * 未处理列表
             */
            @Override
            public int getItemViewLayoutId(Xbean xbean) {
                // Pending rows use a layout with approve and reject buttons.
                return R.layout.item_ht_sp_unhandle;
            }

            @Override
            public void bindBean(ViewHodler viewHodler, Xbean xbean) {
                // The room name is coloured as a title, followed by lines for the contract cycle
                // and the signer. MyTextHelper.value is applied to every field before display.
                SpannableStringBuilder sb = new SpannableStringBuilder();
                SpannableString title = new SpannableString(MyTextHelper.value(xbean.location));
                title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(viewHodler.itemView.getContext(), R.color.textcolor_3_black_1)), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                String msg = new StringBuilder()
                        .append("\n")
                        .append("合同周期:  ").append(MyTextHelper.value(xbean.contract_cycle)).append("\n")
                        .append("签约人:  ").append(MyTextHelper.value(xbean.customer_name))
                        .toString();
                sb.append(title).append(msg);
                // Registering the two buttons as click targets is what routes their taps to
                // onItemClick with this row's bean.
                viewHodler.setText(R.id.text_spUnhandle, sb).setClickEvent(R.id.text_pass).setClickEvent(R.id.text_refused)
                        .setTextDrawable(R.id.text_spUnhandle, R.drawable.ht_shenpi, rect, 3);
            }

            /**
             * 文字旁图标的尺寸
             */
            Rect rect = new Rect();
            // rect is made square with the side length of the app3_item_height dimension. It sizes
            // the icon set beside the row text.
            int p = HtSpListActivity.this.resources.getDimensionPixelOffset(R.dimen.app3_item_height);
            // Dialog messages: sb for approve and xb for reject. As field initializers they run
            // before the instance block below.
            StringBuffer sb = new StringBuffer("\n")
                    .append("确定要通过此合同?").append("\n");

            StringBuilder xb = new StringBuilder("\n")
                    .append("确定要驳回此合同?").append("\n");

            {
                rect.set(0, 0, p, p);
            }

           // Handles a tap on a pending row according to the view tapped. Approve and reject open
           // their dialog and attach the request body. Any other view opens the detail screen.
           private void showAuditdelog(View view, Xbean xbean){
               LinkedHashMap<String, Object> map = new LinkedHashMap<>();
               // Body shared by approve and reject. Only status differs: 1 for approve, 2 for
               // reject.
               map.put("work_approved_id", xbean.work_approved_id);
               /**
                * remark填入空白占位
                */
               map.put("remark", "             ");
               switch (view.getId()) {
                   case R.id.text_pass: {
                       if (hint == null) {
                           // The dialog is created once with listener. Later taps reuse it.
                           hint = HintDialog.creatDialog(R.layout.dialog_alert_2, HtSpListActivity.this, null, sb, listener);
                       }
                       map.put("status", 1);
                       /**
                        * 弹出窗口后再给确定按钮设置tag
                        */
                       hint.show();
                       // The ok button's tag is replaced on every show. A reused dialog therefore
                       // submits the row tapped last, not the first one.
                       hint.findViewById(R.id.ok).setTag(map);
                   }
                   break;
                   case R.id.text_refused: {
                       map.put("status", 2);
                       if (hint_refused == null) {
                           hint_refused = HintDialog.creatDialog(R.layout.dialog_alert_2, HtSpListActivity.this, null, xb, refusedListener);
                       }
                       hint_refused.show();
                       hint_refused.findViewById(R.id.ok).setTag(map);
                   }
                   break;
                   default: {
                       // The detail screen reads an integer list in a fixed order: contract id,
                       // approval id, status.
                       Intent intent = new Intent(view.getContext(), HtSpDetailActivity.class);
                       /**
                        * 依次传入合同id、审批id、状态
                        */
                       ArrayList<Integer> arrayList = new ArrayList<Integer>();
                       arrayList.add(xbean.contract_id);
                       arrayList.add(xbean.work_approved_id);
                       arrayList.add(xbean.status);
                       intent.putIntegerArrayListExtra(EasyActivity.Key_ArrayList, arrayList);
                       startActivity(intent);
                   }
                   break;
               }
           }

            // Approve dialog buttons. Cancel only closes it. Ok posts the map stored on the button
            // with request code 5.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.cancel: {
                            hint.dismiss();
                        }
                        break;
                        case R.id.ok: {
                            LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) v.getTag();
                            request(newRequest(5, "POST", URL_SHENPI, map), true);
                            hint.dismiss();
                        }
                        break;
                    }

                }
            };

            // Reject dialog buttons. Same as the approve dialog, but the POST uses request code 6
            // so success shows a different message.
            View.OnClickListener refusedListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.cancel: {
                            hint_refused.dismiss();
                        }
                        break;
                        case R.id.ok: {
                            LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) v.getTag();
                            request(newRequest(6, "POST", URL_SHENPI, map), true);
                            hint_refused.dismiss();
                        }
                        break;
                    }

                }
            };

            @Override
            public void onItemClick(View v, Xbean xbean) {
                super.onItemClick(v, xbean);
                // && binds before ||. A tap on the row itself always goes through, while approve
                // or reject also need the contract_approve_ops permission.
                if (v.getId() != R.id.text_pass && v.getId() != R.id.text_refused
                        || MyApp.userPerssion.contract_approve_ops) {
                    showAuditdelog(v, xbean);
                } else {
                    // Without the permission, approve and reject taps only show a notice and send
                    // nothing.
                    HtSpListActivity.this.show("无审批权限");
                }
            }

        };

        /**
         * 已处理列表
         */
        adapterTwo = new EasyAdapter<Xbean>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            @Override
            public int getItemViewLayoutId(Xbean xbean) {
                // Handled rows use a layout with a status badge instead of buttons.
                return R.layout.item_ht_sp_handle;
            }

            @Override
            public void bindBean(ViewHodler viewHodler, Xbean xbean) {
                View target = viewHodler.itemView.findViewById(R.id.text_status);
                // The badge background is created once per view and then only restroked when the
                // view is recycled. Status 1 gets a green 2px outline. Any other status, for
                // example 2, gets a red one.
                if (target.getBackground() == null) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setStroke(2, xbean.status == 1 ? Color.parseColor("#FF48BE7F") : Color.parseColor("#FFF71659"));
                    drawable.setColor(Color.WHITE);
                    target.setBackground(drawable);
                } else {
                    ((GradientDrawable) target.getBackground()).setStroke(2, xbean.status == 1 ? Color.parseColor("#FF48BE7F") : Color.parseColor("#FFF71659"));
                }
                // The status text follows the same rule as the outline: 1 shows passed in green,
                // anything else shows rejected in red.
                viewHodler.setText(R.id.text_room_name, xbean.location)
                        .setText_and_color(R.id.text_status, xbean.status == 1 ? "已通过" : "已驳回", xbean.status == 1 ? Color.parseColor("#FF48BE7F") : Color.parseColor("#FFF71659"))
                        .addText(R.id.text_time, xbean.contract_cycle)
                        .addText(R.id.text_signMan, xbean.customer_name);
            }

            @Override
            public void onItemClick(View v, Xbean xbean) {
                super.onItemClick(v, xbean);
                // Handled rows open the same detail screen with the same three-value list as
                // pending rows.
                Intent intent = new Intent(v.getContext(), HtSpDetailActivity.class);
                /**
                 * 依次传入合同id、审批id、状态
                 */
                ArrayList<Integer> arrayList = new ArrayList<Integer>();
                arrayList.add(xbean.contract_id);
                arrayList.add(xbean.work_approved_id);
                arrayList.add(xbean.status);
                intent.putIntegerArrayListExtra(EasyActivity.Key_ArrayList, arrayList);
                startActivity(intent);
            }


            /**
             * 条目附加到窗口后, 按父布局宽度截断房间名
             */
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The message carries the row's item view in obj and the untruncated room name
                    // in its data bundle.
                    View v = (View) msg.obj;
                    TextView tv_one = (TextView) v.findViewById(R.id.text_room_name);
                    TextView tv_two = (TextView) v.findViewById(R.id.text_status);
                    View parent = (View) tv_one.getParent();
                    ViewGroup.MarginLayoutParams twoLp = (ViewGroup.MarginLayoutParams) tv_two.getLayoutParams();
                    Bundle b = msg.getData();
                    LogUtil.log(parent.getWidth(), tv_two.getWidth(), twoLp.leftMargin);
                    // Available width is the parent's width minus the badge's layout-params width
                    // and left margin. Example: a 600px parent, 120px badge and 20px margin leave
                    // 460px before the name is cut with an ellipsis.
                    tv_one.setText(TextUtils.ellipsize(b.getString("obj"), tv_one.getPaint(), parent.getWidth() - twoLp.width - twoLp.leftMargin, TextUtils.TruncateAt.END));
                }
            };

            @Override
            public void onViewAttachedToWindow(ViewHodler holder) {
                super.onViewAttachedToWindow(holder);
                // Truncation is queued as a message rather than done here, so it runs after this
                // attach callback returns.
                Bundle bundle = new Bundle();
                bundle.putString("obj", MyTextHelper.value(getData().get(holder.getAdapterPosition()).location));
                // The item view is both the payload and the object key. Detaching can then cancel
                // just this view's pending truncation.
                Message msg = Message.obtain(handler, 1, holder.itemView);
                msg.setData(bundle);
                msg.sendToTarget();
            }

            @Override
            public void onViewDetachedFromWindow(ViewHodler holder) {
                // Dropping the queued message keeps a recycled view from receiving another row's
                // room name.
                handler.removeMessages(1, holder.itemView);
                super.onViewDetachedFromWindow(holder);
            }

            @Override
            public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
                super.onDetachedFromRecyclerView(recyclerView);
                // All pending truncations are dropped and the handler released when the adapter
                // leaves its RecyclerView.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        };

        /**
         * 绑定适配器,注意,列表必须是index=1的位置
         */
        ((RecyclerView) views.get(0).getChildAt(1)).setAdapter(adapterOne);
        ((RecyclerView) views.get(1).getChildAt(1)).setAdapter(adapterTwo);
    }

    /**
     * Stops the spinner of the list request that failed, then shows an error text.
     */
    @Override
    public void onResponseError(int code, int msgCode, String msg) {

        // Only list request codes touch a layout. Codes 1 and 2 map to tabs 0 and 1 by subtracting
        // 1, and codes 10 and 11 by subtracting 10.
        if (code == 1 || code == 2 || code == 10 || code == 11) {
            HpullLayout hl = (HpullLayout) tabLayout.getTabAt(code >= 10 ? code - 10 : code - 1).getTag();
            if (code == 1 || code == 2) {
                hl.setRefreshing(false);
            } else hl.finishUp(false);
        }
        // When msgCode is 0, msg is shown as it is. Otherwise msg is read as JSON for a msg field,
        // with a server-error text as fallback.
        if (msgCode == 0) {
            show(msg);
        } else {
            show(JsonUtils.getDefaultValue(msg, "服务器错误", "msg"));
        }
    }

    /**
     * 用于更新adapter
     */
    @Override
    public void onResponseSuccess(int requestCode, byte[] result) {
        // The body is decoded with the platform's default charset.
        String s = new String(result);

        // The first switch ends the refresh or load-more state of the matching tab. The second
        // switch handles the body.
        switch (requestCode) {
            case 1:
            case 2: {
                HpullLayout hl = (HpullLayout) tabLayout.getTabAt(requestCode - 1).getTag();
                hl.setRefreshing(false);
            }
            break;
            case 10:
            case 11: {
                HpullLayout hl = (HpullLayout) tabLayout.getTabAt(requestCode - 10).getTag();
                hl.finishUp(true);
            }
            break;
        }

        switch (requestCode) {
            // There is no break after case 5. An approval shows its message and then falls into
            // case 6, whose inner check shows the reject message only for code 6.
            case 5: {
                show("操作成功");
            }
            case 6: {
                switch (requestCode) {
                    case 6: {
                        show("驳回成功");
                    }
                }
                // After either POST succeeds, the current tab is reloaded from page 1.
                doFirstRequest();
            }
            break;
            default: {
                try {
                    // Expects meta.pagination with page and pages, plus a data array. If any of
                    // these is missing, the method returns without changing any list.
                    JSONObject j = new JSONObject(s);
                    JSONObject meta = j.optJSONObject("meta");
                    if (meta == null) {
                        return;
                    }
                    JSONObject pt = meta.optJSONObject("pagination");
                    JSONArray array = j.optJSONArray("data");
                    if (pt == null || array == null) {
                        return;
                    }
                    // Missing page or pages read as 0, which makes hasNext false.
                    int index = pt.optInt("page");
                    int pageCount = pt.optInt("pages");
                    List<Xbean> list = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject l = array.optJSONObject(i);
                        if (l != null) {
                            Xbean xbean = new Xbean(l);
                            // Every row in a response gets the same page number and the same
                            // hasNext flag.
                            xbean.hasNext = pageCount > index;
                            xbean.pageIndex = index;
                            list.add(xbean);
                        }
                    }
                    LogUtil.log(list);
                    // First pages go through addData and later pages through addMore, each on the
                    // adapter for the request's tab.
                    switch (requestCode) {
                        case 1: {
                            adapterOne.addData(list);
                        }
                        break;
                        case 2: {
                            adapterTwo.addData(list);
                        }
                        break;
                        case 10: {
                            adapterOne.addMore(list);
                        }
                        break;
                        case 11: {
                            adapterTwo.addMore(list);
                        }
                        break;
                    }
                } catch (Exception e) {
                    // A parse failure is only logged. The lists keep their previous contents.
                    LogUtil.log(e.getMessage());
                    e.printStackTrace();
                }
            }
            break;
        }

    }


    /**
     * Only delegates to the base class.
     */
    @Override
    public void onTitleBarClick(@IdRes int titleBarId) {
        super.onTitleBarClick(titleBarId);
    }

    /**
     * Layout for the activity. It must contain tab_layout and viewpager, which initView looks up.
     */
    @Override
    public int getLayoutres() {
        return R.layout.activity_ht_sp_list;
    }

    /**
     * Left empty. Nothing in this class posts to the activity's own handler.
     */
    @Override
    public void handleMessage(Message msg) {
    }


}
