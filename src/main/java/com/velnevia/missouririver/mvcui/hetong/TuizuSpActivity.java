/*
 * Shows move-out approval work in two swipeable tabs: pending items with pass and reject buttons,
 * and handled items with a colored result badge. Each tab is a pull layout wrapped around a list.
 * Selecting a tab, or the first load, calls refreshL, which sends a paged GET. Its request code
 * encodes the tab and whether it asks for a first page (1, 2) or a following page (10, 11).
 * onResponseSuccess decodes that code to stop the right indicator and passes parsed beans to the
 * matching adapter. Approve and reject post to URL_SHENPI with codes 5 and 6 and then reload the
 * current tab.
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
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.TuiZuBean;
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
 * 退租审批
 */

public class TuizuSpActivity extends PythonBaseActivity {
    /**
     * Each tab's tag holds its HpullLayout, which is how the tab listener and the response
     * handlers find the layout to update.
     */
    TabLayout tabLayout;
    /**
     * Adapter for the pending tab (index 0); it receives results of request codes 1 and 10.
     */
    EasyAdapter<TuiZuBean> adapterOne;
    /**
     * Adapter for the handled tab (index 1); it receives results of request codes 2 and 11.
     */
    EasyAdapter<TuiZuBean> adapterTwo;
    /**
     * Paged list endpoint used by refreshL for both tabs; the tab is chosen by the app_status form
     * field.
     */
    private final String URL_LIST = "api/m4/workbench/workapproveds";
    /**
     * One endpoint serves both approve and reject; the status field in the posted form tells them
     * apart, 1 for pass and 2 for reject.
     */
    public static final String URL_SHENPI = "api/m4/workbench/approvedprocess";
    //页码
    private int current_page;

    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "退租审批");
        super.initTitleBar();
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_ht_sp_list;
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Besides switching the page, every tab selection restarts that tab from page one;
        // doFirstRequest reuses this same listener for the initial load.
        selectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                LogUtil.log(tab.getPosition(), tab.getText());

                // Tabs get their pull layout as a tag only in the loop below, so an untagged tab
                // has nothing to refresh.
                if (tab.getTag() == null)
                    return;

                HpullLayout pullLayout = (HpullLayout) tab.getTag();
                // Outstanding requests are cleared and the layout is reset before the new refresh,
                // so the tab starts again from a clean state.
                clearAllRequests();
                pullLayout.reset();
                pullLayout.setRefreshing(true);
                // Calls the shared handler with refresh set to true, so it asks for page 1 with
                // request code 1 or 2.
                refreshL.onRefresh(pullLayout, true);
            }
        };
        tabLayout.addOnTabSelectedListener(selectedListener);
        // Keeps the selected tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        List<HpullLayout> views = new ArrayList<>(2);
        // One decoration is shared by both lists. Each row gets the msg_size gap on its left, top
        // and right, and only the last row also gets it at the bottom, so the gaps between rows
        // are not doubled.
        RecyclerView.ItemDecoration n = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getAdapter() == null)
                    return;
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                int i = resources.getDimensionPixelOffset(R.dimen.msg_size);
                // With a 10 px gap and 5 rows, positions 0 to 3 get (10,10,10,0) and position 4
                // gets (10,10,10,10).
                if (position == itemCount - 1) {
                    outRect.set(i, i, i, i);
                } else {
                    outRect.set(i, i, i, 0);
                }
            }
        };
        // Builds the two tab pages. Index i becomes the pull layout's tag and, through refreshL,
        // the app_status and the request code of that tab's requests.
        for (int i = 0; i < 2; i++) {
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(n);
            HpullLayout refreshLayout = new HpullLayout(this);
            refreshLayout.setOnRefreshListener(new HpullLayout.RefreshListener(refreshLayout, refreshL) {
                @Override
                public boolean canChildScrollUp(HpullLayout parent, @Nullable View child, int direction) {

                    if (!super.canChildScrollUp(parent, child, direction))
                        return false;

                    if (parent.getTag() == null)
                        return false;

                    int postion = (int) parent.getTag();
                    RecyclerView rv = (RecyclerView) child;
                    // The last attached child is the lowest visible row; its adapter position
                    // picks the bean whose flags came from the most recently loaded page.
                    int i1 = rv.getChildCount() - 1;
                    int adapterPosition = rv.getChildAdapterPosition(rv.getChildAt(i1));
                    EasyAdapter<TuiZuBean> adapter = (EasyAdapter<TuiZuBean>) rv.getAdapter();
                    TuiZuBean bean = adapter.getData().get(adapterPosition);
                    LogUtil.log("最后一个Bean", bean);

                    return bean.hasNext;
                }
            });
            refreshLayout.addView(recyclerView);
            //标记所属标签页序号
            refreshLayout.setTag(i);
            // The tab keeps a reference to its layout so that responses can look it up by tab
            // index.
            tabLayout.getTabAt(i).setTag(refreshLayout);
            views.add(refreshLayout);
        }
        viewPager.setAdapter(new ViewAdapter<>(views));

        // Pending-tab adapter: rows show the location, the move-out date and the tenant, with
        // buttons to pass or reject.
        adapterOne = new EasyAdapter<TuiZuBean>(0,
                new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {

            Rect rect = new Rect();
            // Square bounds, app3_item_height pixels on each side, for the icon drawn to the left
            // of the item text.
            int p = resources.getDimensionPixelOffset(R.dimen.app3_item_height);
            // Dialog messages, padded with a blank line above and below.
            StringBuffer sb = new StringBuffer("\n").append("确定要通过此退租单?").append("\n");
            StringBuilder xb = new StringBuilder("\n").append("确定要驳回此退租单?").append("\n");

            {
                rect.set(0, 0, p, p);
            }

            // Builds the row text as the location in the dark text color, followed by two plain
            // lines: the move-out date and the tenant name. It also registers clicks for the pass
            // and reject buttons.
            @Override
            public void bindBean(ViewHodler h, TuiZuBean bean) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString ss = new SpannableString(MyTextHelper.value(bean.getLocation()));
                ss.setSpan(new ForegroundColorSpan(
                                android.support.v4.content.ContextCompat.getColor(h.itemView.getContext(), R.color.textcolor_3_black_1)),
                        0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                StringBuilder builder = new StringBuilder();
                builder.append("\n").append("退租日期:  ").append(MyTextHelper.value(bean.getEviction_time()))
                        .append("\n").append("租客:  ").append(MyTextHelper.value(bean.getCustomer_name()));

                ssb.append(ss).append(builder);
                h.setText(R.id.text_spUnhandle, ssb)
                        .setClickEvent(R.id.text_pass).setClickEvent(R.id.text_refused)
                        .setTextDrawable(R.id.text_spUnhandle, R.drawable.ht_shenpi, rect, Gravity.LEFT);
            }

            @Override
            public void onItemClick(View v, TuiZuBean bean) {
                super.onItemClick(v, bean);

                // Only the pass and reject buttons need the contract approve permission; any other
                // click on the row goes straight to the detail screen below.
                if (v.getId() == R.id.text_pass || v.getId() == R.id.text_refused) {
                    if (!MyApp.userPerssion.contract_approve_ops) {
                        show("无审批权限");
                        return;
                    }
                }

                // A new form is built on each click: work_approved_id, a remark made of spaces,
                // and later a status of 1 or 2.
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("work_approved_id", bean.getWork_approved_id());
                map.put("remark", "             ");
                switch (v.getId()) {
                    // The pass dialog is created once and reused. Its listener reads the form from
                    // the ok button's tag, so the current row's map is attached every time the
                    // dialog is shown.
                    case R.id.text_pass:
                        //通过
                        if (hint == null)
                            hint = HintDialog.creatDialog(R.layout.dialog_alert_2, TuizuSpActivity.this, null, sb, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.cancel:
                                            hint.dismiss();
                                            break;
                                        case R.id.ok:
                                            // Reads the form attached at show time, so the single
                                            // cached dialog always posts the row that was clicked
                                            // last.
                                            LinkedHashMap<String, Object> map1 = (LinkedHashMap<String, Object>) view.getTag();
                                            // Request code 5 makes onResponseSuccess show the pass
                                            // message and reload.
                                            request(newRequest(5, "POST", URL_SHENPI, map1), true);
                                            hint.dismiss();
                                            break;
                                    }
                                }
                            });
                        map.put("status", 1);
                        // show() comes before findViewById so that the dialog's content view
                        // exists when the ok button is looked up.
                        hint.show();
                        hint.findViewById(R.id.ok).setTag(map);
                        break;
                    // Same pattern as pass, with its own cached dialog, status 2 and request code
                    // 6.
                    case R.id.text_refused:
                        //拒绝
                        map.put("status", 2);
                        if (hint_refused == null)
                            hint_refused = HintDialog.creatDialog(R.layout.dialog_alert_2, TuizuSpActivity.this, null, xb, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.cancel:
                                            hint_refused.dismiss();
                                            break;
                                        case R.id.ok:
                                            LinkedHashMap<String, Object> map2 = (LinkedHashMap<String, Object>) view.getTag();
                                            request(newRequest(6, "POST", URL_SHENPI, map2), true);
                                            hint_refused.dismiss();
                                            break;
                                    }
                                }
                            });
                        hint_refused.show();
                        hint_refused.findViewById(R.id.ok).setTag(map);
                        break;
                    default:
                        // Opens the detail screen without the IS_OPERATED flag, unlike rows in the
                        // handled tab.
                        startActivity(new Intent(v.getContext(), TuizuSpDetailActivity.class)
                                .putExtra("work_approved_id", bean.getWork_approved_id()));
                        break;
                }
            }

            @Override
            public int getItemViewLayoutId(TuiZuBean bean) {
                return R.layout.item_ht_sp_unhandle;
            }
        };
        // Handled-tab adapter: rows show a colored status badge, and the room name is shortened to
        // fit beside the badge after the row is attached.
        adapterTwo = new EasyAdapter<TuiZuBean>(0,
                new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {

            // Drops pending shortening messages once the adapter leaves the list, then releases
            // the handler used by the attach and detach callbacks.
            @Override
            public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
                super.onDetachedFromRecyclerView(recyclerView);
                h.removeCallbacksAndMessages(null);
                h = null;
            }

            // Shortens the room name to the width left beside the status badge: the parent's width
            // minus the badge's layout width and left margin. For example, a 600 px parent with a
            // 120 px badge and a 20 px margin leaves 460 px, and the text is cut with an ellipsis
            // at the end.
            Handler h = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View itemView = (View) msg.obj;
                    TextView roomName = (TextView) itemView.findViewById(R.id.text_room_name);
                    TextView status = (TextView) itemView.findViewById(R.id.text_status);
                    View parent = (View) roomName.getParent();
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) status.getLayoutParams();
                    Bundle data = msg.getData();

                    LogUtil.log(parent.getWidth(), status.getWidth(), layoutParams.leftMargin);
                    roomName.setText(
                            TextUtils.ellipsize(
                                    data.getString("obj"),
                                    roomName.getPaint(),
                                    parent.getWidth() - layoutParams.width - layoutParams.leftMargin,
                                    TextUtils.TruncateAt.END)
                    );
                }
            };

            // The badge background is a white GradientDrawable with a 2 px border, green when
            // status is 1 and red otherwise. A recycled row reuses its existing drawable and only
            // recolors the border.
            @Override
            public void bindBean(final ViewHodler h, TuiZuBean bean) {
                TextView status = (TextView) h.itemView.findViewById(R.id.text_status);
                if (status.getBackground() == null) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(2, bean.getStatus() == 1 ? Color.parseColor("#FF48BE7F") : Color.parseColor("#FFF71659"));
                    gradientDrawable.setColor(Color.WHITE);
                    status.setBackground(gradientDrawable);
                } else {
                    GradientDrawable gradientDrawable = (GradientDrawable) status.getBackground();
                    gradientDrawable.setStroke(2, bean.getStatus() == 1 ? Color.parseColor("#FF48BE7F") : Color.parseColor("#FFF71659"));
                }
                // Status 1 reads as passed, and any other value reads as rejected, in the same
                // color as the border.
                h.setText(R.id.text_room_name, bean.getLocation())
                        .setText_and_color(R.id.text_status, bean.getStatus() == 1 ? "已通过" : "已驳回", bean.getStatus() == 1 ? Color.parseColor("#FF48BE7F") : Color.parseColor("#FFF71659"))
                        .setText(R.id.text_time, "退租日期：" + bean.getEviction_time())
                        .addText(R.id.text_signMan, bean.getCustomer_name());
            }

            // Handled rows open the detail screen with IS_OPERATED set to true.
            @Override
            public void onItemClick(View v, TuiZuBean bean) {
                super.onItemClick(v, bean);
                startActivity(new Intent(v.getContext(), TuizuSpDetailActivity.class)
                        .putExtra(TuizuSpDetailActivity.IS_OPERATED, true)
                        .putExtra("work_approved_id", bean.getWork_approved_id()));
            }

            // Each attach posts message 1, carrying the row view and its location text, so the
            // shortening runs later on the main thread instead of during binding.
            @Override
            public void onViewAttachedToWindow(ViewHodler holder) {
                super.onViewAttachedToWindow(holder);
                Bundle b = new Bundle();
                b.putString("obj", MyTextHelper.value(getData().get(holder.getAdapterPosition()).getLocation()));
                Message message = Message.obtain(h, 1, holder.itemView);
                message.setData(b);
                message.sendToTarget();
            }

            // Removes only this row's pending message, so a detached or recycled view is not
            // shortened with stale text.
            @Override
            public void onViewDetachedFromWindow(ViewHodler holder) {
                h.removeMessages(1, holder.itemView);
                super.onViewDetachedFromWindow(holder);
            }

            @Override
            public int getItemViewLayoutId(TuiZuBean bean) {
                return R.layout.item_ht_sp_handle;
            }
        };
        ((RecyclerView) views.get(0).getChildAt(1)).setAdapter(adapterOne);
        ((RecyclerView) views.get(1).getChildAt(1)).setAdapter(adapterTwo);
    }

    /**
     * Replays the tab listener on the selected tab, which clears requests, resets the layout and
     * asks for page one. It also runs after a successful pass or reject.
     */
    @Override
    public void doFirstRequest() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        selectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
    }

    android.support.v7.app.AlertDialog hint;
    android.support.v7.app.AlertDialog hint_refused;
    TabLayout.ViewPagerOnTabSelectedListener selectedListener;
    /**
     * Created with the activity, so it already exists when initView hands it to the listeners. The
     * layout's tag (0 or 1) selects app_status and the request code. A refresh asks for page 1
     * with code tag+1. Loading more reads the last visible row's pageIndex and asks for the next
     * page with code tag+10. For example, tab 1 whose last row came from page 2 requests page 3
     * with code 11.
     */
    HpullLayout.OnRefreshL refreshL = new HpullLayout.OnRefreshL() {
        @Override
        public void onRefresh(HpullLayout pullLayout, boolean refresh) {
            LogUtil.log(pullLayout.getTag());
            int tag = (int) pullLayout.getTag();
            LinkedHashMap<String, Object> form = new LinkedHashMap<>();

            form.put("work_type", 3);
            form.put("page_size", 20);

            switch (tag) {
                case 0:
                    form.put("app_status", 0);
                    break;
                case 1:
                    form.put("app_status", 1);
                    break;
            }

            // The list may be the pull layout's first or second child, so both positions are
            // checked.
            if (!refresh) {
                RecyclerView recycler;
                if (pullLayout.getChildAt(0) instanceof RecyclerView) {
                    recycler = (RecyclerView) pullLayout.getChildAt(0);
                } else {
                    recycler = (RecyclerView) pullLayout.getChildAt(1);
                }

                int childCount = recycler.getChildCount();
                int adapterPosition = recycler.getChildAdapterPosition(recycler.getChildAt(childCount - 1));
                EasyAdapter<TuiZuBean> adapter = (EasyAdapter<TuiZuBean>) recycler.getAdapter();
                int i = adapter.getData().get(adapterPosition).pageIndex + 1;
                form.put("page", i);
                tag += 10;
            } else {
                form.put("page", 1);
                tag += 1;
            }
            Request request = newRequest(tag, "GET", URL_LIST, form);
            // The second argument is true only when the layout is not already showing its refresh
            // indicator.
            request(request, !pullLayout.isRefreshing());
        }
    };

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * The first switch stops the indicator of the tab named by the code (1 or 2 minus 1, 10 or 11
     * minus 10) before parsing, so it stops even if the body cannot be used. Approval codes 5 and
     * 6 show a message, reload the current tab and return without parsing.
     */
    @Override
    public void onResponseSuccess(int requestCode, byte[] bytes) {
        String s = new String(bytes);
        switch (requestCode) {
            case 1:
            case 2:
                HpullLayout pullLayout = (HpullLayout) tabLayout.getTabAt(requestCode - 1).getTag();
                pullLayout.setRefreshing(false);
                break;
            case 10:
            case 11:
                pullLayout = (HpullLayout) tabLayout.getTabAt(requestCode - 10).getTag();
                pullLayout.finishUp(true);
                break;
            case 5:
            case 6:
                if (requestCode == 5)
                    show("操作成功");
                else if (requestCode == 6)
                    show("驳回成功");
                doFirstRequest();
                return;
        }
        // A response without meta.pagination or a data array is ignored, and the list stays
        // unchanged.
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject meta = jsonObject.optJSONObject("meta");
            if (meta == null)
                return;
            JSONObject pagination = meta.optJSONObject("pagination");
            JSONArray data = jsonObject.optJSONArray("data");
            if (pagination == null || data == null)
                return;

            int page = pagination.optInt("page");
            int pages = pagination.optInt("pages");

            List<TuiZuBean> datas = new ArrayList<>(data.length());
            for (int i = 0; i < data.length(); i++) {
                jsonObject = data.optJSONObject(i);
                if (jsonObject == null)
                    continue;

                // Each bean records its page and whether more pages follow: page 2 of 3 gives
                // hasNext true, page 3 of 3 gives false. These flags drive the next page number in
                // refreshL and the scroll check in initView.
                TuiZuBean bean = new TuiZuBean(jsonObject);
                bean.pageIndex = page;
                bean.hasNext = page < pages;
                datas.add(bean);
            }
            LogUtil.log(datas);

            // Codes 1 and 2 pass a first page to addData; codes 10 and 11 pass a later page to
            // addMore.
            switch (requestCode) {
                case 1:
                    adapterOne.addData(datas);
                    break;
                case 2:
                    adapterTwo.addData(datas);
                    break;
                case 10:
                    adapterOne.addMore(datas);
                    break;
                case 11:
                    adapterTwo.addMore(datas);
                    break;
            }
        } catch (Exception e) {
            // Parse failures are only logged; the indicator was already stopped by the first
            // switch.
            LogUtil.log(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * List codes map back to a tab index the same way as on success. A failed refresh stops the
     * indicator, and a failed page load calls finishUp(false). Approval codes 5 and 6 only produce
     * the message.
     */
    @Override
    public void onResponseError(int requestCode, int code, String message) {
        switch (requestCode) {
            case 1:
            case 2:
            case 10:
            case 11:
                int tabIndex = (requestCode == 1 || requestCode == 2) ? requestCode - 1 : requestCode - 10;
                HpullLayout pullLayout = (HpullLayout) tabLayout.getTabAt(tabIndex).getTag();
                if (requestCode == 1 || requestCode == 2)
                    pullLayout.setRefreshing(false);
                else
                    pullLayout.finishUp(false);
                break;
        }

        // A code of 0 shows the message as it is. Any other code shows the result of
        // JsonUtils.getDefaultValue on the message with key msg, falling back to 服务器错误.
        if (code == 0) {
            show(message);
        } else {
            show(JsonUtils.getDefaultValue(message, "服务器错误", "msg"));
        }
    }
}
