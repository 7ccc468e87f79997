/*
 * Shows a news home screen: a grid of menu entries above a list of articles, both loaded from one
 * endpoint that takes a page parameter. The first request (code 1) replaces both lists. Reaching
 * the bottom of the outer ScrollView sends a next-page request (code 10), which appends articles
 * only. current_page is shared by doFirstRequest, autoLoad and onResponseError, and the error
 * handler rolls it back when a page fails. Tapping a menu opens News3ListActivity with the menu's
 * name and id; tapping an article opens NewsDetailActivity with the article itself.
 */
package com.velnevia.missouririver.otherui.news;

import android.content.Intent;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.NewsMaster;
import com.velnevia.missouririver.model.NewsMenu;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 公司资讯
 */
public class CompanyNewsActivity extends PythonBaseActivity {

    /**
     * The first load and later pages both use this URL; only the page parameter differs between
     * them.
     */
    private static final String URL_TITLE_NEWS = "api/v2/content_operation/menu";
    private GridView gvTitle;
    private RecyclerView rvContent;
    private SwipeRefreshLayout refresh;
    private ScrollView scrollView;
    /**
     * The grid adapter is backed by titleList and nAdapter by newsItemList. Both lists must
     * therefore be changed in place and followed by notifyDataSetChanged.
     */
    private CommonAdapter<NewsMenu> mAdapter;
    List<NewsMenu> titleList = new ArrayList<>();
    List<NewsMaster> newsItemList = new ArrayList<>();
    private CommonAdapter nAdapter;
    /**
     * Highest page requested so far. autoLoad compares its computed page against this value so the
     * same page is not requested twice.
     */
    private int current_page;
    /**
     * Number of articles expected per page; autoLoad derives the next page number from the item
     * count and this value.
     */
    private final int COUNT = 5;


    @Override
    public void initView() {
        // Writes the title into the activity's own intent, so any later read of the title extra
        // gets this text.
        getIntent().putExtra("title", "水滴资讯");
        gvTitle = (GridView) findViewById(R.id.gvTitle);
        rvContent = (RecyclerView) findViewById(R.id.rvContent);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        mAdapter = new CommonAdapter<NewsMenu>(this, titleList, R.layout.layout_title_news) {
            @Override
            public void convert(ViewHolder holder, final NewsMenu item, int position) {
                holder.setText(R.id.title, item.getName());
                Glide.with(CompanyNewsActivity.this).load(item.getImg_url()).into((ImageView) holder.getItemView().findViewById(R.id.icon_left));
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // menu_id is passed as a String because News3ListActivity reads it with
                        // getStringExtra.
                        startActivity(new Intent(v.getContext(), News3ListActivity.class)
                                .putExtra("title", item.getName())
                                .putExtra("menu_id", String.valueOf(item.getId()))
                        );
                    }
                });
            }
        };
        gvTitle.setAdapter(mAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_backgroud, 2));
        nAdapter = new CommonAdapter<NewsMaster>(this, R.layout.item_news_content, newsItemList) {

            @Override
            public void convert(ItemViewHolder holder, final NewsMaster item, int position) {
                holder.setText3(R.id.news_title, "来自# " + item.getMenu_name())
                        .setText3(R.id.title_detail, item.getHeadline())
                        .setText3(R.id.news_content, item.getIntro())
                        .setText3(R.id.news_author, item.getAuthor())
                        .setText3(R.id.news_create, "发布于" + item.getCreate_time());
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.shape_round_4_gray)
                        .error(R.drawable.shape_round_4_gray)
                        .centerCrop();
                // Placeholder and error both use the gray rounded shape, so a missing or failed
                // picture still fills the image slot.
                Glide.with(CompanyNewsActivity.this).load(item.getPicture())
                        .apply(requestOptions).into((ImageView) holder.itemView.findViewById(R.id.news_img));
                holder.setOnClickListener3(R.id.llitem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole NewsMaster goes into the intent, so putExtra compiles only
                        // because the model is Serializable or Parcelable.
                        startActivity(new Intent(v.getContext(), NewsDetailActivity.class)
                                .putExtra("news_item", item));
                    }
                });
            }
        };
        rvContent.setAdapter(nAdapter);
        rvContent.setHasFixedSize(true);
        // With nested scrolling off, paging is driven by the ScrollView listener set in
        // onViewVisable, not by the RecyclerView.
        rvContent.setNestedScrollingEnabled(false);
    }

    @Override
    public void initsetAndMap(HashSet<Integer> hashSet, SparseArrayCompat<View> viewSparseArray) {
        super.initsetAndMap(hashSet, viewSparseArray);
        // These are the request codes this class uses: 1 for the first load and 10 for a next
        // page.
        hashSet.add(1);
        hashSet.add(10);
    }

    @Override
    public void onResponseError(int what, int stateCode, String sourceData) {
        // The refresh spinner is stopped for every failed code.
        refresh.setRefreshing(false);
        if (what == 10) {
            // A failed next page is handed back. For example, if page 3 fails, current_page goes
            // back to 2; with 10 items, autoLoad computes 10/5+1=3 and asks for page 3 again on
            // the next scroll to the bottom.
            current_page--;
        }
    }

    @Override
    public void onResponseSuccess(int what, byte[] data) {
        String result = new String(data);
        refresh.setRefreshing(false);
        if (what == 1) {
            List<NewsMenu> menus = JsonUtils.parseList(NewsMenu.class, result, "menu_list");
            List<NewsMaster> newsMasters = JsonUtils.parseList(NewsMaster.class, result, "article_list");
            // Code 1 replaces both lists. A missing key leaves that list empty rather than showing
            // old data.
            titleList.clear();
            newsItemList.clear();
            if (menus != null) {
                titleList.addAll(menus);
            }
            mAdapter.notifyDataSetChanged();
            if (newsMasters != null) {
                newsItemList.addAll(newsMasters);
            }
            nAdapter.notifyDataSetChanged();
        }
        // Code 10 appends to the article list only and leaves the menu grid untouched.
        if (what == 10) {
            List<NewsMaster> newsMasters = JsonUtils.parseList(NewsMaster.class, result, "article_list");
            if (newsMasters != null) {
                newsItemList.addAll(newsMasters);
            }
            nAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_company_news;
    }

    @Override
    public void doFirstRequest() {
        // Resetting to 1 lets autoLoad ask for page 2 again after a pull to refresh.
        current_page = 1;
        LinkedHashMap<String, Object> paramsRequest = new LinkedHashMap<>();
        paramsRequest.put("page", current_page);
        // Code 1 makes onResponseSuccess replace both the menus and the articles.
        request(newRequest(1, "GET", URL_TITLE_NEWS, paramsRequest), true);
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the first request, which restarts paging at 1 and replaces both
                // lists.
                doFirstRequest();
            }
        });
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // canScrollVertically(1) is false once the ScrollView cannot move further down.
                if (!scrollView.canScrollVertically(1)) {
                    // No page is fetched while a refresh runs or before any article is shown.
                    if (!refresh.isRefreshing() && nAdapter.getItemCount() > 0) {
                        //滑动到底部
                        autoLoad();
                    }
                }
            }
        });
    }

    /**
     * 下拉加载更多数据
     */
    private void autoLoad() {
        // The next page follows from the number of articles shown. With 5 items, 5/5+1=2. If page
        // 2 brings only 2 more, 7/5+1=2 is not above current_page, so a short page stops further
        // requests.
        int page = nAdapter.getItemCount() / COUNT + 1;
        if (page <= current_page) return;
        LogUtil.log("下拉拉取数据");
        // current_page is raised before the reply arrives. Repeated scroll events see the same
        // item count and return at the check above.
        current_page = page;
        LinkedHashMap<String, Object> paramsRequest = new LinkedHashMap<>();
        paramsRequest.put("page", current_page);
        // Code 10 makes the reply append articles; if it fails, onResponseError lowers
        // current_page again.
        request(newRequest(10, "GET", URL_TITLE_NEWS, paramsRequest), false);
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
