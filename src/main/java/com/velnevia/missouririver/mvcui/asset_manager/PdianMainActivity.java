/*
 * Lists inventory-count sheets in two swipeable tabs. The first tab requests status 0 and the
 * second requests status 4, both from api/v4/inventorylist, and each tab has its own
 * pull-to-refresh layout, recycler view and adapter. Pulls and tab switches build a paged query
 * and send it through the inherited get call with a request code: 0 or 1 for a first page, 10 or
 * 11 for the next page. response_success and response_error route each code back to its tab,
 * finish that tab's refresh layout and either set or append the rows. Both tabs share one
 * current_page counter, which is reset to 1 on each refresh or tab switch and raised only when a
 * response arrives.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.PDItem;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.ui.activity.CentralSearchActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PdianMainActivity extends HanBaseActivity {

    View inflate_unfinish;
    View inflate_over;
    TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener;
    TabLayout tabLayout;
    ViewPager viewPager;
    List<View> viewList = new ArrayList<>();
    PullToRefreshLayout pullLayout_over;
    PullToRefreshLayout pullLayout_no;
    EasyAdapter<PDItem> adapter0;
    EasyAdapter<PDItem> adapter1;
    /**
     * Rows asked for per page; sent as page_size in every request and never changed in this class.
     */
    private static int PAGE_SIZE = 10;
    /**
     * Next page to request, shared by both tabs; refresh and tab switch set it to 1 and
     * response_success raises it, so a load-more asks for the page after the last one received.
     */
    int current_page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdian_main;
    }

    @Override
    public void dofirstRequest() {
        // Index 0 is the in-progress tab and 1 the completed one, matching the order pages are
        // added to viewList in initView; any other index starts nothing.
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        switch (selectedTabPosition) {
            case 0:
                pullLayout_no.autoRefresh();
                break;
            case 1:
                pullLayout_over.autoRefresh();
                break;
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    /**
     * Builds one adapter per tab and attaches it to a recycler view assigned in initView, so
     * initView must already have run; response_success reads both adapters' item counts, so they
     * must exist before the first response.
     */
    @Override
    public void initData() {//盘点进行中，已完成
        //盘点进行中
        adapter0 = new EasyAdapter<PDItem>(0,
                new BitmapDrawable(getResources(),
                        BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message))) {

            @Override
            public int getItemViewLayoutId(PDItem pdItem) {
                return R.layout.item_pd_unfinish;
            }

            @Override
            public void bindBean(ViewHodler hodler, PDItem bean) {
                StringBuilder builder = new StringBuilder();
                // Start and end are joined with "~" only when both are non-empty; if one is an
                // empty string the other is shown on its own with no separator.
                if (TextUtils.isEmpty(bean.getStart_date()) || TextUtils.isEmpty(bean.getEnd_date())) {
                    builder.append(bean.getStart_date());
                    builder.append(bean.getEnd_date());
                } else {
                    builder.append(bean.getStart_date());
                    builder.append("~");
                    builder.append(bean.getEnd_date());
                }
                hodler.addText(R.id.tv_name, String.valueOf(bean.getName()))
                        .addText(R.id.tv_operator, String.valueOf(bean.getManager_name()))
                        .addText(R.id.tv_time, builder.toString());
                // Any status name outside the four cases keeps this icon, so an unknown status
                // looks the same as 待下发.
                int res = R.drawable.asset_waiting_down;
                switch (bean.getStatus_name()) {//未开始   盘点中    待下发    已完成
                    case "未开始":
                        res = R.drawable.asset_unstart;
                        break;
                    case "盘点中":
                        res = R.drawable.asset_pandian;
                        break;
                    case "待下发":
                        res = R.drawable.asset_waiting_down;
                        break;
                    case "已完成":
                        res = R.drawable.asset_finish;
                        break;
                }

                hodler.setImageBackgroud(R.id.iv_status, getResources().getDrawable(res));
            }

            @Override
            public void onItemClick(View view, PDItem pdItem) {
                super.onItemClick(view, pdItem);
                // Both tabs open the same detail screen, passing the sheet id with a fixed title
                // and right-hand button text.
                startActivity(new Intent(view.getContext(), PdPlanDetailActivity.class)
                        .putExtra("title", "盘点单详情")
                        .putExtra("right_text", "删除")
                        .putExtra("id", pdItem.getId())
                );
            }
        };
        rv_unfinish.setAdapter(adapter0);

        //已完成
        adapter1 = new EasyAdapter<PDItem>(0, new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message))) {
            @Override
            public int getItemViewLayoutId(PDItem pdItem) {
                return R.layout.item_pd_finish;
            }

            @Override
            public void bindBean(ViewHodler hodler, PDItem bean) {
                StringBuilder builder = new StringBuilder();
                if (TextUtils.isEmpty(bean.getStart_date()) || TextUtils.isEmpty(bean.getEnd_date())) {
                    builder.append(bean.getStart_date());
                    builder.append(bean.getEnd_date());
                } else {
                    builder.append(bean.getStart_date());
                    builder.append("~");
                    builder.append(bean.getEnd_date());
                }
                // The three tallies are read from getResult_count(), so every completed item needs
                // a non-null result_count or binding throws NullPointerException.
                hodler.addText(R.id.tv_name, String.valueOf(bean.getName()))
                        .addText(R.id.tv_operator, String.valueOf(bean.getManager_name()))
                        .addText(R.id.tv_time, builder.toString())
                        .addText(R.id.pd_normal, String.valueOf(bean.getResult_count().getNormal()))
                        .addText(R.id.pd_over, String.valueOf(bean.getResult_count().getInventory_surplus()))
                        .addText(R.id.pd_not, String.valueOf(bean.getResult_count().getInventory_loss()));
            }

            @Override
            public void onItemClick(View view, PDItem pdItem) {
                super.onItemClick(view, pdItem);
                startActivity(new Intent(view.getContext(), PdPlanDetailActivity.class)
                        .putExtra("title", "盘点单详情")
                        .putExtra("right_text", "删除")
                        .putExtra("id", pdItem.getId())
                );
            }
        };
        rv_over.setAdapter(adapter1);


    }

    /**
     * First tab's listener: a pull-down restarts at page 1 with code 0, and a pull-up asks for
     * current_page with code 10, both filtered by status 0.
     */
    PullToRefreshLayout.OnPullListener onPullListener0 = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            //下拉刷新==相同条件下 请第一页
            current_page = 1;
            // The adapter gets null before the request goes out; the code-0 response then passes
            // the new page to addData, while code 10 uses addMore.
            adapter0.addData(null);

            LinkedHashMap<String, String> body = new LinkedHashMap<>();
            body.put("page_size", "" + PAGE_SIZE);
            body.put("page", "" + current_page);
            body.put("status", "0");
            get(0, null, body, "api/v4/inventorylist",false);
        }

        // current_page is not raised here; response_success already moved it past the last page
        // received, so this request asks for the next one.
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            //上拉加载更多==相同条件下 请下一页

            LinkedHashMap<String, String> body = new LinkedHashMap<>();
            body.put("page_size", "" + PAGE_SIZE);
            body.put("page", "" + current_page);
            body.put("status", "0");
            get(10, null, body, "api/v4/inventorylist",false);

        }
    };

    /**
     * Same flow as onPullListener0 for the completed tab, using status 4 and codes 1 and 11.
     */
    PullToRefreshLayout.OnPullListener onPullListener1 = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            //下拉刷新==相同条件下 请第一页
            current_page = 1;
            adapter1.addData(null);

            LinkedHashMap<String, String> body = new LinkedHashMap<>();
            body.put("page_size", "" + PAGE_SIZE);
            body.put("page", "" + current_page);
            body.put("status", "4");
            get(1, null, body, "api/v4/inventorylist",false);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            //上拉加载更多==相同条件下 请下一页

            LinkedHashMap<String, String> body = new LinkedHashMap<>();
            body.put("page_size", "" + PAGE_SIZE);
            body.put("page", "" + current_page);
            body.put("status", "4");
            get(11, null, body, "api/v4/inventorylist",false);

        }
    };

    @Override
    public void initListener() {
        pullLayout_no.setOnPullListener(onPullListener0);
        pullLayout_over.setOnPullListener(onPullListener1);

        // Swiping to a page resets current_page to 1 and requests that tab's first page with code
        // 0 or 1, passing true as the last argument where the pull handlers pass false; super
        // keeps the tab strip in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                current_page = 1;
                LinkedHashMap<String, String> body = new LinkedHashMap<>();
                body.put("page_size", "" + PAGE_SIZE);
                body.put("page", "" + current_page);

                switch (position) {
                    case 0:
                        body.put("status", "0");
                        get(0, null, body, "api/v4/inventorylist",true);
                        break;
                    case 1:
                        body.put("status", "4");
                        get(1, null, body, "api/v4/inventorylist", true);
                        break;
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    PullToRefreshRecyclerView rv_unfinish;
    PullToRefreshRecyclerView rv_over;

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Tab selection moves the pager and page changes move the selected tab, so the two stay in
        // step both ways.
        tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        inflate_unfinish = View.inflate(this, R.layout.inflate_pdian_ing, null);
        pullLayout_no = (PullToRefreshLayout) inflate_unfinish.findViewById(R.id.pullLayout_no);
        rv_unfinish = (PullToRefreshRecyclerView) inflate_unfinish.findViewById(R.id.recycleView_unfinish);
        rv_unfinish.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_unfinish.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_backgroud, 8));
        // The order of adds fixes page indices: the in-progress view is page 0 and the completed
        // view page 1, which dofirstRequest, onPageSelected and the search extra all rely on.
        viewList.add(inflate_unfinish);

        inflate_over = View.inflate(this, R.layout.inflate_pdian_over, null);
        rv_over = (PullToRefreshRecyclerView) inflate_over.findViewById(R.id.recycleView_over);
        pullLayout_over = (PullToRefreshLayout) inflate_over.findViewById(R.id.pullLayout_over);
        rv_over.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_over.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_backgroud, 8));
        viewList.add(inflate_over);

        ViewAdapter<View> viewViewAdapter = new ViewAdapter<>(viewList);
        viewPager.setAdapter(viewViewAdapter);
        // Setting the limit to the page count keeps the pager from destroying the other tab's
        // page, whose refresh layout and recycler are held in fields.
        viewPager.setOffscreenPageLimit(viewViewAdapter.getCount());


    }

    @Override
    public void onRightImageClick(ImageView iv_right) {
        super.onRightImageClick(iv_right);

        // Adding a sheet is refused with a message unless the app-wide add_inventory flag is set.
        if (!MyApp.userPerssion.add_inventory) {
            show("无添加盘点单权限");
        } else {
            startActivity(new Intent(iv_right.getContext(), AddInventoryActivity.class)
                    .putExtra("title", "新增盘点单")
            );
        }

    }

    @Override
    public void onSearchImageClick(ImageView iv_search) {
        super.onSearchImageClick(iv_search);

        // The selected tab position, 0 or 1, goes to the search screen as type.
        startActivity(new Intent(iv_search.getContext(), CentralSearchActivity.class)
                .putExtra("title", "盘点单搜索")
                .putExtra("type", tabLayout.getSelectedTabPosition())
                .putExtra("search_type", "search_pdd")
        );
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_error(int request_type, String error) {
        // First-page and next-page codes for a tab both finish that tab's refresh layout on
        // failure; unknown codes are ignored.
        switch (request_type) {
            case 0:
            case 10:
                pullLayout_no.refreshFinish(0);
                break;
            case 1:
            case 11:
                pullLayout_over.refreshFinish(0);
                break;
        }
    }

    @Override
    public void response_success(int request_type, byte[] reponse) {
        String data = new String(reponse);
        LogUtil.log(request_type, data);
        // Total item count for the query, read from meta.pagination.count; Integer.parseInt below
        // needs a decimal string here or throws NumberFormatException.
        String s = JsonUtils.getJsonValue(data, "meta", "pagination", "count");
        switch (request_type) {
            case 0:
                // The check runs before this page's rows are added. With count 25 and 10 rows
                // already shown, 10 < 25 raises current_page by one. At 25 rows the counter stays
                // put, so a further load-more asks for the same page again.
                if (adapter0.getItemCount() < Integer.parseInt(s)) {
                    current_page++;
                }
                pullLayout_no.refreshFinish(0);

                List<PDItem> list = JsonUtils.parseList(PDItem.class, data, "data");
                adapter0.addData(list);
                break;
            // Same handling as case 0, applied to the completed tab's layout and adapter.
            case 1:
                if (adapter1.getItemCount() < Integer.parseInt(s)) {
                    current_page++;
                }
                pullLayout_over.refreshFinish(0);
                List<PDItem> list_1 = JsonUtils.parseList(PDItem.class, data, "data");
                adapter1.addData(list_1);
                break;
            // Load-more codes append through addMore instead of addData; the page counter follows
            // the same check made before adding.
            case 10:
                if (adapter0.getItemCount() < Integer.parseInt(s)) {
                    current_page++;
                }
                pullLayout_no.refreshFinish(0);
                List<PDItem> more0 = JsonUtils.parseList(PDItem.class, data, "data");
                adapter0.addMore(more0);

                break;
            case 11:
                if (adapter1.getItemCount() < Integer.parseInt(s)) {
                    current_page++;
                }
                pullLayout_over.refreshFinish(0);
                List<PDItem> more1 = JsonUtils.parseList(PDItem.class, data, "data");
                adapter1.addMore(more1);

                break;
        }
    }
}
