/*
 * Shows customer follow-up records in three tabs, each a ViewPager page holding a radio filter
 * row, a pull-to-refresh spinner and a RecyclerView. doget fetches page 1 of the selected tab from
 * api/v1/customers, using the tab's tag (1 to 3) as the request id, while autoLoad fetches later
 * pages with ids 11 to 13. onResponseSuccess uses that id to pick the tab, passes new rows to the
 * adapter, and builds or relabels the filter buttons from the response's meta counts through
 * initButton. Checking a filter button empties that tab's adapter and reloads it. Request id 99 is
 * a version check that may open UpgrandActivity.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.upgrand.UpgrandActivity;
import com.velnevia.missouririver.ui.activity.SearchActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 跟单界面
 */
public class PaidActivity extends PythonBaseActivity
{
    /**
     * Overrides the base hook and does nothing; this screen works through the request callbacks
     * below.
     */
    @Override
    public void handleMessage(Message msg)
    {
    }

    /**
     * 跟单单向实体
     */
    private static class Description
    {
        /**
         * 客户姓名
         */
        public String name;
        /**
         * 客户性别
         */
        public String sex;
        /**
         * 客户手机号码
         */
        public String phone;
        /**
         * 客户来源
         */
        public int source;
        /**
         * 客户紧急程度
         */
        public int urgency;
        /**
         * 期望入住时间
         */
        public String wanted_day;
        /**
         * 地址
         */
        public String address;
        /**
         * 租金最小
         */
        public String min_rent;
        /**
         * 租金最大
         */
        public String max_rent;
        /**
         * 计划入住人数
         */
        public String headcount;
        /**
         * 期望户型
         */
        public String house_type;
        /**
         * 客户类型
         */
        public String customer_type;
        /**
         * 描述
         */
        public String comments;
        /**
         * 当前处理人id
         */
        public String operator_id;
        /**
         * 当前处理人姓名
         */
        public String operator_name;
        /**
         * 处理次数
         */
        public int length;
        /**
         * 处理状态
         */
        public int status;
        /**
         * 处理状态文本形式
         */
        public String status_display;
        /**
         * 处理状态对应颜色
         */
        public String status_color;
        /**
         * 看房结果某个天
         */
        public String book_time;
        /**
         * 创建时间
         */
        public String created_at;
        /**
         * 最后一次操作时间
         */
        public String operated_at;
        /**
         * 待分配客户的房源id
         */
        public String room_id;
        /**
         * 来源
         */
        public int room_source;

        /**
         * Prints every field so parsed records can be read in the log output.
         */
        @Override
        public String toString()
        {
            return "Description{" +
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

    /**
     * 跟单子项实体
     */
    public static class Item
    {
        /**
         * 类型(custumers)
         */
        public String type;
        /**
         * id
         */
        public String id;
        /**
         * 是否有下一条数据
         */
        public boolean hasNext;
        /**
         * 具体描述信息
         */
        public Description attributes;

        @Override
        public String toString()
        {
            return "Item{" +
                    "type='" + type + '\'' +
                    ", id='" + id + '\'' +
                    ", hasNext=" + hasNext +
                    ", attributes=" + attributes +
                    '}';
        }
    }

    /**
     * One filter entry parsed from meta.count in a list response. initButton turns each into a
     * radio button whose content description is verbose and whose label is verbose followed by
     * num, with num drawn in color (a hex string written without '#').
     */
    private static class SubTitle
    {
        /**
         * 各个类型对应的颜色
         */
        public String color;
        /**
         * 各个类型的数目
         */
        public int num;
        /**
         * 对应类型的显示名字
         */
        public String verbose;

        @Override
        public String toString()
        {
            return "SubTitle{" +
                    "color='" + color + '\'' +
                    ", num=" + num +
                    ", verbose='" + verbose + '\'' +
                    '}';
        }
    }

    /**
     * Endpoint shared by doget (page 1) and autoLoad (later pages); only the request id and params
     * differ.
     */
    final String URL_GET_TASK = "api/v1/customers";

    /**
     * Maps urgency codes 0 to 2 to the flag drawable that bindBean sets on R.id.flag.
     */
    public static LinkedHashMap<Integer, Integer> p1 = new LinkedHashMap<>(3);//紧急程度图标集合
    /**
     * Maps a filter button's content description to the urgency code sent by tab 1; three labels
     * all map to code 0.
     */
    public static LinkedHashMap<String, Integer> p2 = new LinkedHashMap<>(3);//紧急程度映射码集合
    /**
     * Maps customer_type keys to display labels.
     */
    public static LinkedHashMap<String, String> p3 = new LinkedHashMap<>(2);//客户种类集合
    /**
     * Maps source codes to display names; bindBean appends p4.get(source) after the phone, so
     * source 1 gives phone + "/来电", and a code missing from the map appends "null".
     */
    public static LinkedHashMap<Integer, String> p4 = new LinkedHashMap<>();//来源集合
    /**
     * Maps a filter label to the status code sent by tabs 2 and 3; "推迟" and "已推迟" share code 5.
     * Status 1 also picks the layout in getItemViewLayoutId, and 6 or 7 pick the detail title in
     * onItemClick.
     */
    public static LinkedHashMap<String, Integer> p5 = new LinkedHashMap<>();//状态集合

    /**
     * Fills the lookup tables once when the class loads; the maps are public static and mutable,
     * so every instance shares them.
     */
    static
    {
        p1.put(0, R.drawable.zanhuan);
        p1.put(1, R.drawable.icon_zhengchang);
        p1.put(2, R.drawable.icon_jinji);

        p2.put("延后", 0);
        p2.put("已延期", 0);
        p2.put("暂缓", 0);
        p2.put("正常", 1);
        p2.put("紧急", 2);

        p3.put("public", "公客");
        p3.put("private", "私客");

        p4.put(1, "来电");
        p4.put(2, "58同城");
        p4.put(3, "赶集网");
        p4.put(4, "安居客");
        p4.put(5, "官网预约");
        p4.put(6, "微信");
        p4.put(7, "自来客");
        p4.put(8, "转介绍");
        p4.put(9, "中介");
        p4.put(10, "其他");
        p4.put(11, "房天下");
        p4.put(12, "豆瓣");
        p4.put(13, "百姓网");
        p4.put(14, "闲鱼");
        p4.put(15, "微博");
        p4.put(16, "官网在线");
        p4.put(17, "运营管理");

        p5.put("待分配", 1);
        p5.put("待处理", 2);
        p5.put("已去电", 3);
        p5.put("已带看", 4);
        p5.put("推迟", 5);
        p5.put("已推迟", 5);
        p5.put("无效", 6);
        p5.put("已签约", 7);
        p5.put("放弃", 8);
        p5.put("审批中", 9);
        p5.put("已驳回", 10);
        p5.put("签约中", 11);
    }

    /**
     * 每页的数目  20
     */
    private final int COUNT = 20;
    /**
     * Assigned in initView. getSelectedTabPosition (0 to 2) is the index into viewList used by
     * doget, autoLoad and the load-more check.
     */
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Views and adapter of the first page (tag 1), assigned in initView; tabs 2 and 3 follow the
     * same pattern below. Responses with id 1 or 11 update this set.
     */
    RadioGroup group1;
    SwipeRefreshLayout refresh1;
    RecyclerView view1;
    EasyAdapter<Item> adapter1;

    RadioGroup group2;
    SwipeRefreshLayout refresh2;
    RecyclerView view2;
    EasyAdapter<Item> adapter2;

    RadioGroup group3;
    SwipeRefreshLayout refresh3;
    RecyclerView view3;
    EasyAdapter<Item> adapter3;
    /**
     * Assigned only in doFirstRequest's version-check path, and read only in the id 99 branch of
     * onResponseSuccess, which that same path requests.
     */
    SharedPreferences sharedPreferences;

    @Override
    public int getLayoutres()
    {
        return R.layout.activity_paid;
    }

    /**
     * Adds a default title to the intent when the caller gave none, before super.initTitleBar()
     * runs, so anything the base class reads from the intent already includes it.
     */
    @Override
    public void initTitleBar()
    {
        if (TextUtils.isEmpty(getIntent().getStringExtra("title")))
        {
            getIntent().putExtra("title", "客源管理");
        }

        super.initTitleBar();

        // Takes the search icon from the inherited title bar, makes it a dp30 square, and sends
        // its clicks to searchClickListener.
        ImageView img = titleBar.findViewById(R.id.search_pic);

        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp30);
        layoutParams.height = layoutParams.width;
        img.setLayoutParams(layoutParams);

        img.setImageResource(R.drawable.titlebar_search);
        img.setOnClickListener(searchClickListener);
    }

    /**
     * Passes the selected tab position plus one, giving 1 to 3 to match the tab tags, as an int
     * "title" extra, along with a fixed search_type.
     */
    View.OnClickListener searchClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.search_pic)
            {
                int position = tabLayout.getSelectedTabPosition() + 1;
                Intent intent = new Intent(v.getContext(), SearchActivity.class)
                        .putExtra("title", position)
                        .putExtra("search_type", "search_documentary");
                startActivity(intent);
            }
        }
    };

    /**
     * Adds request ids 1 up to the tab count (the doget ids) and 11 to 13 (the autoLoad ids) to
     * the route set from the base class. It reads tabLayout, so it relies on that field having
     * been assigned already.
     */
    @Override
    public void initsetAndMap(HashSet<Integer> route, SparseArrayCompat<View> views)
    {
        super.initsetAndMap(route, views);
        for (int i = 1; i <= tabLayout.getTabCount(); i++)
        {
            route.add(i);
        }
        for (int tabPosition = 11; tabPosition <= 13; tabPosition++)
        {
            route.add(tabPosition);
        }
    }

    @Override
    public void initView()
    {
        //TabLayout  ViewPager 设置
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        // The super call keeps the ViewPager in step with the tab. After that, the newly selected
        // tab's first page is reloaded without a dialog and its spinner is stopped.
        tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager)
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                super.onTabSelected(tab);
                doget(false);
                switch (tab.getPosition())
                {
                    case 0:
                        refresh1.setRefreshing(false);

                        break;
                    case 1:
                        refresh2.setRefreshing(false);

                        break;
                    case 2:
                        refresh3.setRefreshing(false);

                        break;
                }
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Swiping pages selects the matching tab, which fires the listener above, so a swipe also
        // reloads the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Inflates one page per tab. i starts at 1 so it equals the tag stored on the page's
        // RadioGroup; that tag is later both the request id and the choice between the urgency
        // filter (1) and the status filter.
        for (int i = 1; i <= tabLayout.getTabCount(); i++)
        {
            View view = View.inflate(this, R.layout.inflate_new_paidan_item, null);
            RadioGroup group = view.findViewById(R.id.radioGroup);
            group.setTag(R.id.tag1, i);
            SwipeRefreshLayout refresh = view.findViewById(R.id.refresh);
            refresh.setOnRefreshListener(refreshListener);

            RecyclerView recycleView = view.findViewById(R.id.recycleView);
            recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recycleView.addOnScrollListener(scrollListener);

            EasyAdapter<Item> adapter = new EasyAdapter<Item>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_wuyewuguanli)))
            {
                // Status 1 rows use item_paidan_1. All other rows use item_paidan_2, which also
                // has the operator, status and date views that bindBean fills only in the non-1
                // case.
                @Override
                public int getItemViewLayoutId(Item item)
                {
                    if (item.attributes.status == 1)
                    {
                        return R.layout.item_paidan_1;
                    } else
                    {
                        return R.layout.item_paidan_2;
                    }
                }

                @Override
                public void bindBean(ViewHodler hodler, Item item)
                {
                    // Appends "先生" only when sex equals "male"; any other value, including null,
                    // gets "女士". name and phone go straight into a StringBuilder constructor, so a
                    // null value throws.
                    hodler.setText(R.id.name, new StringBuilder(item.attributes.name).append(TextUtils.equals(item.attributes.sex, "male") ? "先生" : "女士"))
                            .setText(R.id.source, new StringBuilder(item.attributes.phone).append("/").append(p4.get(item.attributes.source)))
                            .addText(R.id.book_time, TextUtils.isEmpty(item.attributes.book_time) ? "无" : item.attributes.book_time)
                            .setImage(R.id.flag, p1.get(item.attributes.urgency));
                    if (item.attributes.status == 1)
                    {
                    } else
                    {
                        // The prefixes come from the content descriptions of the operator_man and
                        // operator_status views, so the label text is set in the layout. Each span
                        // colors only the appended value: a 4-char prefix plus a 3-char name is
                        // colored over indexes 4 to 7.
                        String operator_man = String.valueOf(hodler.itemView.findViewById(R.id.operator_man).getContentDescription());
                        String operator_status = String.valueOf(hodler.itemView.findViewById(R.id.operator_status).getContentDescription());
                        StringBuilder builder = new StringBuilder(operator_man).append(item.attributes.operator_name);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(hodler.itemView.getContext(), R.color.textcolor_titlebar_right));
                        SpannableString string = new SpannableString(builder);
                        string.setSpan(colorSpan, operator_man.length(), string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        StringBuilder builder1 = new StringBuilder(operator_status).append(item.attributes.status_display);
                        // status_color is a hex string without '#'. If it is null or malformed,
                        // parseColor throws; the exception is logged and operator_status keeps
                        // whatever text it already had for this bind.
                        try
                        {
                            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#" + item.attributes.status_color));
                            SpannableString string1 = new SpannableString(builder1);
                            string1.setSpan(colorSpan1, operator_status.length(), string1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            hodler.setText(R.id.operator_status, string1);
                        } catch (Exception e)
                        {
                            LogUtil.log(e.getMessage());
                        }
                        hodler.setText(R.id.operator_man, string)
                                .addText(R.id.date, item.attributes.operated_at);

                    }
                }


                @Override
                public void onItemClick(View itemView, Item item)
                {
                    super.onItemClick(itemView, item);

                    // Status 1 opens the detail screen as "待分配客户", 6 or 7 (无效 and 已签约 in p5) as
                    // "已完成客户", and any other status as "进行中客户".
                    String title = (item.attributes.status == 1) ? "待分配客户" : ((item.attributes.status == 6 || item.attributes.status == 7) ? "已完成客户" : "进行中客户");
                    Intent intent = new Intent(itemView.getContext(), PaidDetailActivity.class)
                            .putExtra("title", title)
                            .putExtra("obj", String.valueOf(item.id))
                            .putExtra("right_text", "客户详情");
                    startActivity(intent);
                }


                // Triggers paging when the last row becomes visible. It needs at least COUNT rows,
                // a true hasNext on the last row (copied onto every row from links.next) and the
                // selected tab not refreshing. Example: with 20 rows and row 19 attached, autoLoad
                // requests page 2.
                @Override
                public void onViewAttachedToWindow(ViewHodler holder)
                {
                    super.onViewAttachedToWindow(holder);
                    int itemCount = getItemCount();
                    if (itemCount < COUNT)
                    {
                        return;
                    }
                    if (holder.getAdapterPosition() + 1 == itemCount)
                    {
                        if (!getData().get(holder.getAdapterPosition()).hasNext)
                            //是否有下一条数据
                        {
                            return;
                        }
                        //自动加载
                        int position = tabLayout.getSelectedTabPosition();

                        if (position == 0 && refresh1.isRefreshing())
                        {
                            return;
                        }
                        if (position == 1 && refresh2.isRefreshing())
                        {
                            return;
                        }
                        if (position == 2 && refresh3.isRefreshing())
                        {
                            return;
                        }
                        autoLoad();
                    }
                }
            };

            // A single decoration instance is shared by all three lists; it adds a msg_size top
            // gap above every row.
            recycleView.addItemDecoration(decoration);

            recycleView.setAdapter(adapter);
            // Keeps the page's views and adapter in the numbered fields, so response and error
            // callbacks can reach them through the request id.
            if (i == 1)
            {
                this.group1 = group;
                this.refresh1 = refresh;
                this.view1 = recycleView;
                this.adapter1 = adapter;
            } else if (i == 2)
            {
                this.group2 = group;
                this.refresh2 = refresh;
                this.view2 = recycleView;
                this.adapter2 = adapter;
            } else if (i == 3)
            {
                this.group3 = group;
                this.refresh3 = refresh;
                this.view3 = recycleView;
                this.adapter3 = adapter;
            }
            viewList.add(view);
        }
        ViewAdapter<View> viewAdapter = new ViewAdapter<>(viewList);
        viewPager.setAdapter(viewAdapter);
        // Setting the limit to the page count (three) keeps every page alive rather than letting
        // the pager drop it when it is off screen.
        viewPager.setOffscreenPageLimit(viewAdapter.getCount());
    }

    /**
     * The right title-bar button opens the add-customer screen only when the crm_manage_add
     * permission flag is set; otherwise it shows a message and returns.
     */
    @Override
    public void onTitleBarClick(@IdRes int resId)
    {
        super.onTitleBarClick(resId);
        if (resId == R.id.right_container)
        {
            if (!MyApp.userPerssion.crm_manage_add)
            {
                show("抱歉,您没有添加客户的权限");
                return;
            }

            Intent intent = new Intent(this, PdAddCustomer.class)
                    .putExtra("title", getString(R.string.paidan_add))
                    .putExtra("right_text", "下一步");
            startActivity(intent);
        }
    }

    /**
     * Page roots in tab order, so the selected tab position indexes straight into this list. As a
     * field initializer, it exists before initView adds to it.
     */
    List<View> viewList = new ArrayList<>();

    /**
     * Gives each row a top offset of msg_size and nothing on the other sides.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration()
    {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, parent.getResources().getDimensionPixelOffset(R.dimen.msg_size), 0, 0);
        }
    };

    /**
     * Shared by all three spinners. It reloads page 1 of the selected tab, which is the page the
     * user can pull.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh()
        {
            doget(false);
        }
    };

    /**
     * Only logs the drag state and whether the list can scroll further down, and only once it has
     * COUNT rows; loading more is done in onViewAttachedToWindow.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);


        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
            int itemCount = recyclerView.getAdapter().getItemCount();
            if (itemCount < COUNT)
            {
                return;
            }

            boolean val1 = (newState == RecyclerView.SCROLL_STATE_DRAGGING);
            boolean val2 = recyclerView.canScrollVertically(1);
            LogUtil.log(val1, val2);
        }
    };

    /**
     * Loads the selected tab with a dialog. The version check (id 99, terminal ANDROID) runs only
     * when the intent has no "title" extra, and that is also the only place the preferences are
     * opened. groupCheckedListener calls this again on each filter change.
     */
    @Override
    public void doFirstRequest()
    {
        doget(true);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("title")))
        {
            return;
        }

        sharedPreferences = getSharedPreferences("app3", Context.MODE_PRIVATE);
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("terminal", "ANDROID");//终端类型 ios/andriod
        request(newRequest(99, "GET", "api/versions_3", params), false);

    }

    /**
     * Builds a page-1 request of COUNT rows for the selected tab, with its tag as both the "title"
     * param and the request id, so the response lands in case 1, 2 or 3. server is 1 when
     * isCentral is set.
     */
    private void doget(boolean isShowDialog)
    {
        int position = tabLayout.getSelectedTabPosition();

        RadioGroup group = viewList.get(position).findViewById(R.id.radioGroup);

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page_size", COUNT);
        params.put("page", 1);
        params.put("title", group.getTag(R.id.tag1));
        params.put("server", isCentral ? 1 : 0);
        // If the tab has filter buttons but none is checked, no request is sent at all. A label
        // that isn't a key of p2 or p5 sends no urgency or status param.
        if (group.getChildCount() != 0)
        {
            RadioButton radio = group.findViewById(group.getCheckedRadioButtonId());
            if (radio == null)
            {
                return;
            }

            String code = String.valueOf(radio.getContentDescription());
            // Only tab 1 filters by urgency through p2; tabs 2 and 3 filter by status through p5.
            if ((int) group.getTag(R.id.tag1) == 1)
            {
                if (p2.containsKey(code))
                {
                    params.put("urgency", p2.get(code));
                }
            } else
            {
                if (p5.containsKey(code))
                {
                    params.put("status", p5.get(code));
                }
            }

        }
        request(newRequest((int) group.getTag(R.id.tag1), "GET", URL_GET_TASK, params), isShowDialog);
    }

    /**
     * Asks for the next page of the selected tab: page = row count / COUNT + 1, so 40 rows request
     * page 3. The request id is 11, 12 or 13 for positions 0, 1 or 2, so onResponseSuccess appends
     * instead of loading a first page.
     */
    private void autoLoad()
    {
        LogUtil.log("自动加载开始 了");
        int position = tabLayout.getSelectedTabPosition();
        int num = 1;
        int title = 10;
        if (position == 0)
        {
            num = adapter1.getItemCount() / COUNT + 1;
            title = 11;
        }
        
        if (position == 1)
        {
            num = adapter2.getItemCount() / COUNT + 1;
            title = 12;
        }

        if (position == 2)
        {
            num = adapter3.getItemCount() / COUNT + 1;
            title = 13;
        }

        RadioGroup group = viewList.get(position).findViewById(R.id.radioGroup);


        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        params.put("page_size", COUNT);
        params.put("page", num);
        params.put("title", group.getTag(R.id.tag1));
        params.put("server", isCentral ? 1 : 0);

        // With buttons present but none checked it stops. With no buttons, code becomes "", which
        // is a key of neither map, so the request goes out with no filter.
        RadioButton radio = ((RadioButton) group.findViewById(group.getCheckedRadioButtonId()));
        if (radio == null && group.getChildCount() != 0)
        {
            return;
        }

        String code = radio == null ? "" : String.valueOf(radio.getContentDescription());

        if ((int) group.getTag(R.id.tag1) == 1)
        {
            if (p2.containsKey(code))
            {
                params.put("urgency", p2.get(code));
            }

        } else
        {
            if (p5.containsKey(code))
            {
                params.put("status", p5.get(code));
            }

        }
        request(newRequest(title, "GET", URL_GET_TASK, params), false);
    }

    TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener;


    /**
     * The body is decoded with the platform default charset. For list ids it reads the data array,
     * the meta.count filter entries and links.next; a non-empty next sets hasNext on every parsed
     * row, and the load-more check reads that flag.
     */
    @Override
    public void onResponseSuccess(int title, byte[] body)
    {
        String data = new String(body);
        if (title != 99)
        {
            List<Item> list = JsonUtils.parseList(Item.class, data, "data");
            List<SubTitle> subTitles = JsonUtils.parseList(SubTitle.class, data, "meta", "count");

            String nextVal = JsonUtils.getJsonValue(data, "links", "next");
            boolean hasNext = !TextUtils.isEmpty(nextVal);


            if (list != null && !list.isEmpty())
            {
                for (Item item : list)
                {
                    item.hasNext = hasNext;
                }
            }

            LogUtil.log(title, hasNext, "是否有下一条数据");
            LogUtil.log(title, list);
            LogUtil.log(title, subTitles);
            switch (title)
            {
                // First-page responses stop the tab's spinner, pass the rows to addData (null and
                // empty lists included), then build or refresh the filter buttons.
                case 1:
                    refresh1.setRefreshing(false);
                    adapter1.addData(list);
                    initButton(subTitles, group1);
                    break;
                case 2:
                    refresh2.setRefreshing(false);
                    adapter2.addData(list);
                    initButton(subTitles, group2);
                    break;
                case 3:
                    refresh3.setRefreshing(false);
                    adapter3.addData(list);
                    initButton(subTitles, group3);
                    break;
                // An empty next page returns before initButton, so the filter counts stay as they
                // were. Otherwise rows are appended and the list scrolls to the first new one: 20
                // rows plus 20 new gives 40, notifies range (20, 20) and scrolls to 20.
                case 11:
                    if (list == null || list.isEmpty())
                    {
                        return;
                    }
                    adapter1.getData().addAll(list);
                    adapter1.notifyItemRangeInserted(adapter1.getItemCount() - list.size(), list.size());
                    ((LinearLayoutManager) view1.getLayoutManager()).scrollToPosition(adapter1.getItemCount() - list.size());
                    initButton(subTitles, group1);
                    break;
                case 12:
                    if (list == null || list.isEmpty())
                    {
                        return;
                    }
                    adapter2.getData().addAll(list);
                    adapter2.notifyItemRangeInserted(adapter2.getItemCount() - list.size(), list.size());
                    ((LinearLayoutManager) view2.getLayoutManager()).scrollToPosition(adapter2.getItemCount() - list.size());
                    initButton(subTitles, group2);
                    break;
                case 13:
                    if (list == null || list.isEmpty())
                    {
                        return;
                    }
                    adapter3.getData().addAll(list);
                    adapter3.notifyItemRangeInserted(adapter3.getItemCount() - list.size(), list.size());
                    ((LinearLayoutManager) view3.getLayoutManager()).scrollToPosition(adapter3.getItemCount() - list.size());
                    initButton(subTitles, group3);
                    break;

            }
        } else
        {
            // If data or data.attributes is missing, optJSONObject returns null and the next call
            // throws; the catch only logs it, so no upgrade screen opens.
            try
            {
                JSONObject object = new JSONObject(data);
                int update_status = object.optJSONObject("data").optJSONObject("attributes").optInt("update_status");
                switch (update_status)
                {
                    // Status 1 prompts at most once per calendar day. The current time is saved
                    // before the old value is checked; a stored 0 from a first run is not today,
                    // so the prompt shows.
                    case 1:
                        long istoday_first_appupgrade = sharedPreferences.getLong("istoday_first_appupgrade", 0);

                        Date curDate = new Date();
                        sharedPreferences.edit().putLong("istoday_first_appupgrade", curDate.getTime()).apply();
                        //如果不是同一天,说明今天还没有提示过.这个时候需要给出提示
                        if (!DateUtils.isToday(istoday_first_appupgrade))
                        {
                            LogUtil.log("提示升级,今天还没有提示过");
                            Intent intent = new Intent(this, UpgrandActivity.class).putExtra("obj", data);
                            startActivity(intent);
                        } else
                        {
                            LogUtil.log("提示升级但今天已经提示过");
                        }
                        break;
                    // Status 2 opens the upgrade screen every time, without the once-a-day check.
                    case 2:
                        Intent intent = new Intent(this, UpgrandActivity.class).putExtra("obj", data);
                        startActivity(intent);
                        break;
                }
            } catch (Exception e)
            {
                LogUtil.log(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置tab中间的radio数据
     */
    private void initButton(List<SubTitle> list, RadioGroup group)
    {
        // A null or empty count list changes nothing, so existing buttons keep their old numbers.
        if (list == null || list.isEmpty())
        {
            return;
        }

        // The first response with counts creates the buttons. The first one is checked after
        // buttonlistener is set, so its label gets the highlight. The group listener is attached
        // only after the loop, so that initial check doesn't start a reload.
        if (group.getChildCount() == 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                SubTitle item = list.get(i);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

                RadioButton button = new RadioButton(this);
                button.setLayoutParams(params);
                button.setGravity(Gravity.CENTER);
                button.setTag(item);
                button.setButtonDrawable(null);


                // On API 19 and below, the button's mButtonDrawable field in its superclass is
                // also cleared through reflection; any failure only prints a stack trace.
                if (Build.VERSION.SDK_INT <= 19)
                {
                    try
                    {
                        Class<?> clas = button.getClass().getSuperclass();
                        Field field = clas.getDeclaredField("mButtonDrawable");
                        field.setAccessible(true);
                        field.set(button, null);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                button.setContentDescription(item.verbose);
                button.setTextColor(Color.GRAY);

                // A generated id lets doget and autoLoad find the checked button through
                // getCheckedRadioButtonId; below API 17 no id is set here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                {
                    button.setId(View.generateViewId());
                }
                button.setOnCheckedChangeListener(buttonlistener);

                // The label is verbose followed by num, so "正常" with num 5 gives "正常5", with color
                // applied to index 2 onwards. If the color fails to parse, setText is skipped and
                // the button has no text.
                StringBuilder builder = new StringBuilder(item.verbose);
                builder.append(item.num);
                try
                {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#" + item.color));
                    SpannableString str = new SpannableString(builder);
                    str.setSpan(colorSpan, item.verbose.length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    button.setText(str);
                } catch (Exception e)
                {
                    LogUtil.log(e.getMessage());
                }

                if (i == 0)
                {
                    button.setChecked(true);
                }
                group.addView(button);
            }

            group.setOnCheckedChangeListener(groupCheckedListener);

        } else
        {
            // Later responses update existing buttons, found by a case-insensitive contains test
            // on content description; the first match is used. An entry with no matching button
            // gets a new, unchecked button.
            ArrayList<View> list1 = new ArrayList<>();
            for (SubTitle item : list)
            {
                list1.clear();
                group.findViewsWithText(list1, item.verbose, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (list1.isEmpty())
                {
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    RadioButton button = new RadioButton(this);
                    button.setTag(item);
                    button.setLayoutParams(params);
                    button.setGravity(Gravity.CENTER);
                    button.setButtonDrawable(null);

                    if (Build.VERSION.SDK_INT <= 19)
                    {
                        try
                        {
                            Class<?> clas = button.getClass().getSuperclass();
                            Field field = clas.getDeclaredField("mButtonDrawable");
                            field.setAccessible(true);
                            field.set(button, null);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }

                    button.setContentDescription(item.verbose);
                    button.setTextColor(Color.GRAY);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    {
                        button.setId(View.generateViewId());
                    }
                    button.setOnCheckedChangeListener(buttonlistener);

                    StringBuilder builder = new StringBuilder(item.verbose);
                    builder.append(item.num);
                    try
                    {
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#" + item.color));
                        SpannableString str = new SpannableString(builder);
                        str.setSpan(colorSpan, item.verbose.length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        button.setText(str);
                    } catch (Exception e)
                    {
                        LogUtil.log(e.getMessage());
                    }
                    group.addView(button);
                } else
                {
                    // The new SubTitle replaces the tag so buttonlistener reads the fresh count.
                    // The label is redrawn in the same colors buttonlistener uses, based on the
                    // current checked state.
                    RadioButton button = (RadioButton) list1.get(0);
                    String text = String.valueOf(item.verbose);
                    button.setTag(item);
                    StringBuilder builder = new StringBuilder(text);
                    builder.append(item.num);
                    try
                    {
                        SpannableString str = new SpannableString(builder);

                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(button.isChecked() ? ContextCompat.
                                getColor(button.getContext(), R.color.textcolor_titlebar_right) : Color.GRAY);
                        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#" + item.color));
                        str.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        str.setSpan(colorSpan1, text.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        button.setText(str);
                    } catch (Exception e)
                    {
                        LogUtil.log(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Only first-page requests (ids 1 to 3) stop a spinner; failures for ids 11 to 13 and 99 are
     * only logged.
     */
    @Override
    public void onResponseError(int title, int code, String errorStr)
    {
        LogUtil.log(title, code, errorStr);
        switch (title)
        {
            case 1:
                refresh1.setRefreshing(false);
                break;
            case 2:
                refresh2.setRefreshing(false);
                break;
            case 3:
                refresh3.setRefreshing(false);
                break;
        }
    }

    /**
     * Relabels a filter button whenever its checked state changes. The tag must be the SubTitle
     * set in initButton. The name part is highlighted when checked and gray otherwise, and the
     * count uses item.color; a bad color leaves the text unchanged.
     */
    CompoundButton.OnCheckedChangeListener buttonlistener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            SubTitle item = (SubTitle) buttonView.getTag();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(isChecked ? ContextCompat.
                    getColor(buttonView.getContext(), R.color.textcolor_titlebar_right) : Color.GRAY);

            try
            {
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#" + item.color));
                String verboseStr = String.valueOf(item.verbose);
                StringBuilder builder = new StringBuilder(verboseStr).append(item.num);
                SpannableString str = new SpannableString(builder);
                str.setSpan(colorSpan, 0, verboseStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                str.setSpan(colorSpan1, verboseStr.length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                buttonView.setText(str);
            } catch (Exception e)
            {
                LogUtil.log(e.getMessage());
            }


        }
    };

    /**
     * On a filter change, stops the tab's spinner and passes null to addData for that tab's
     * adapter, then calls doFirstRequest. That reloads the selected tab with a dialog and may
     * repeat the version check.
     */
    RadioGroup.OnCheckedChangeListener groupCheckedListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
        {
            LogUtil.log("radioGroup_check事件",group.getTag(R.id.tag1),checkedId);

            int pos = (int) group.getTag(R.id.tag1);
            switch (pos)
            {
                case 1:
                    refresh1.setRefreshing(false);
                    adapter1.addData(null);
                    break;
                case 2:
                    refresh2.setRefreshing(false);
                    adapter2.addData(null);
                    break;
                case 3:
                    refresh3.setRefreshing(false);
                    adapter3.addData(null);
                    break;
            }

            doFirstRequest();

        }
    };

}
