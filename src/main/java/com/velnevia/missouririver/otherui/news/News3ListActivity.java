/*
 * Shows the articles of one menu, split into sub-menu tabs. onViewVisable asks for the sub-menus
 * of the menu_id passed in the intent (code 1). initTopRg turns each sub-menu into a radio button
 * and clicks the first, and each tab click loads page 1 of that tab's articles (code 2). Reaching
 * the end of the list requests the next page of the checked tab (code 10), and a pull to refresh
 * reloads the checked tab. current_page is shared by getCheckedInfo, autoLoad and onResponseError,
 * and the error handler gives back a failed page.
 */
package com.velnevia.missouririver.otherui.news;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.model.NewsMaster;
import com.velnevia.missouririver.model.NewsMenu;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.jason.mylibrary.util.ScreenUtils;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class News3ListActivity extends PythonBaseActivity {
    HorizontalScrollView scrollView;
    RadioGroup radiogroup_title;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recycleView_news;
    /**
     * Returns the sub-menus of one menu. URL_MENU_NEWS returns the articles of one sub-menu,
     * selected by menu_id and paged by page.
     */
    private final String URL_MENU = "api/v2/content_operation/sub_menu";
    private final String URL_MENU_NEWS = "api/v2/content_operation/articles";
    /**
     * Holds the articles shown. Replies reach it through addData for a tab's first page and
     * addMore for later pages.
     */
    EasyAdapter<NewsMaster> kAdapter;
    List<NewsMaster> newsItemList = new ArrayList<>();
    /**
     * Highest page requested for the checked tab. getCheckedInfo resets it, autoLoad raises it,
     * and a failed code 10 lowers it.
     */
    private int current_page;
    /**
     * Number of articles expected per page; autoLoad uses it to turn the item count into the next
     * page number.
     */
    private final int COUNT = 5;

    @Override
    public int getLayoutres() {
        return R.layout.activity_news3_list;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView() {
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        radiogroup_title = (RadioGroup) findViewById(R.id.radiogroup_title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recycleView_news = (RecyclerView) findViewById(R.id.recycleView_news);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RadioButton radioButton = (RadioButton) radiogroup_title.findViewById(radiogroup_title.getCheckedRadioButtonId());
                // With no tab checked, getCheckedRadioButtonId is -1 and findViewById returns
                // null. This happens before the sub-menus arrive or when the reply had none; the
                // spinner is then stopped and nothing is sent.
                if (radioButton == null) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // The tag holds the sub-menu id set in initTopRg.
                getCheckedInfo(radioButton.getTag().toString());
            }
        });
        recycleView_news.setLayoutManager(new LinearLayoutManager(this));
        recycleView_news.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_backgroud, 2));
        kAdapter = new EasyAdapter<NewsMaster>(0, drawable(R.drawable.icon_no_message)) {
            @Override
            public void bindBean(ViewHodler holder, NewsMaster bean) {
                holder.setText(R.id.news_title, bean.getHeadline())
                        .setText(R.id.news_content, bean.getIntro())
                        .setText(R.id.news_author, bean.getAuthor())
                        .setText(R.id.news_create, "发布于" + bean.getCreate_time());
                ((TextView) holder.itemView.findViewById(R.id.news_title)).getPaint().setFakeBoldText(true);
                // Placeholder and error both use the gray rounded shape, so a missing or failed
                // picture still fills the image slot.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.shape_round_4_gray)
                        .error(R.drawable.shape_round_4_gray)
                        .centerCrop();
                Glide.with(holder.itemView).load(bean.getPicture())
                        .apply(requestOptions).into((ImageView) holder.itemView.findViewById(R.id.news_img));
            }

            @Override
            public void onItemClick(View v, NewsMaster item) {
                super.onItemClick(v, item);
                // The whole NewsMaster goes into the intent, so putExtra compiles only because the
                // model is Serializable or Parcelable.
                startActivity(new Intent(v.getContext(), NewsDetailActivity.class)
                        .putExtra("news_item", item));
            }

            @Override
            public int getItemViewLayoutId(NewsMaster bean) {
                // Every article uses the same row layout, item_news_content.
                return R.layout.item_news_content;
            }
        };
        recycleView_news.setAdapter(kAdapter);
        recycleView_news.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires on every scroll step; once the list cannot move further down,
                // autoLoad's page check keeps repeated calls from sending the same page twice.
                if (!recycleView_news.canScrollVertically(1)) {
                    // No page is fetched while a refresh runs or while the adapter reports no
                    // items.
                    if (!refreshLayout.isRefreshing() && kAdapter.getItemCount() > 0) {
                        //滑动到底部
                        autoLoad();
                    }
                }
            }

        });
    }

    private BitmapDrawable drawable(@DrawableRes int id) {
        // Decodes the resource into a bitmap and wraps it; BitmapFactory.decodeResource returns
        // null for a resource it cannot decode as a bitmap.
        return new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, id));
    }

    /**
     * 下拉加载更多数据
     */
    private void autoLoad() {
        // With 5 items, 5/5+1=2 is above current_page 1, so page 2 is requested. If page 2 brings
        // only 2 more, 7/5+1=2 is not above 2 and nothing more is asked.
        int page = kAdapter.getItemCount() / COUNT + 1;
        if (page <= current_page) return;
        LogUtil.log("下拉拉取数据");
        // current_page is raised before the reply, so scroll events that see the same item count
        // return at the check above.
        current_page = page;
        LinkedHashMap<String, Object> paramsRequest = new LinkedHashMap<>();
        paramsRequest.put("page", current_page);
        // The next page belongs to the tab checked now. Its tag, the sub-menu id, is sent as the
        // object itself.
        RadioButton radioButton = (RadioButton) radiogroup_title.findViewById(radiogroup_title.getCheckedRadioButtonId());
        paramsRequest.put("menu_id", radioButton.getTag());
        // Code 10 makes the reply go through addMore; on failure current_page is lowered again.
        request(newRequest(10, "GET", URL_MENU_NEWS, paramsRequest), false);
    }

    @Override
    public void initsetAndMap(HashSet<Integer> hashSet, SparseArrayCompat<View> viewSparseArray) {
        super.initsetAndMap(hashSet, viewSparseArray);
        // These are the request codes this class uses: 1 for sub-menus, 2 for a tab's first page
        // and 10 for later pages.
        hashSet.add(1);
        hashSet.add(2);
        hashSet.add(10);
    }

    @Override
    public void doFirstRequest() {
        // This only resets paging. The first request is sent in onViewVisable, which needs the
        // menu_id extra.
        current_page = 1;

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Without a menu_id extra nothing is loaded and the tab row stays empty.
        if (getIntent().getStringExtra("menu_id") == null) return;
        LinkedHashMap<String, Object> paramsRequest = new LinkedHashMap<>();
        paramsRequest.put("menu_id", getIntent().getStringExtra("menu_id"));
        // Code 1 makes onResponseSuccess build the tabs from menu_list.
        request(newRequest(1, "GET", URL_MENU, paramsRequest), false);
    }

    @Override
    public void onResponseSuccess(int what, byte[] data) {
        String jsonStr = new String(data);
        LogUtil.log(what, jsonStr);
        if (what == 1) {
            List<NewsMenu> listMenu = JsonUtils.parseList(NewsMenu.class, jsonStr, "menu_list");
            // An empty or missing menu_list passes 暂无 followed by the title extra to show, instead
            // of building tabs.
            if (listMenu != null && listMenu.size() >= 1) {
                // Old tabs are removed first, so a repeated reply replaces the row instead of
                // doubling it, and the ids restart from 0.
                radiogroup_title.removeAllViews();
                initTopRg(listMenu);
            } else show("暂无" + getIntent().getStringExtra("title"));
        } else if (what == 2) {
            // Code 2 is the first page of a tab; it is the only success code that stops the
            // refresh spinner.
            refreshLayout.setRefreshing(false);
            List<NewsMaster> newsMasters = JsonUtils.parseList(NewsMaster.class, jsonStr, "article_list");
            if (newsMasters != null) {
                kAdapter.addData(newsMasters);
            }
        } else if (what == 10) {
            List<NewsMaster> newsMasters = JsonUtils.parseList(NewsMaster.class, jsonStr, "article_list");
            if (newsMasters != null) {
                kAdapter.addMore(newsMasters);
            }
        }
    }

    @Override
    public void onResponseError(int what, int stateCode, String sourceData) {
        // The refresh spinner is stopped for every failed code.
        refreshLayout.setRefreshing(false);
        // Codes 1 and 2 share one failure message. Code 10 gets its own and gives its page back,
        // so autoLoad asks for it again.
        if (what == 1 || what == 2) {
            show("服务器获取失败");
        } else if (what == 10) {
            show("加载更多文章失败");
            current_page--;
        }
    }

    /**
     * 根据menu_id获取文章列表
     */
    void getCheckedInfo(String tag) {
        newsItemList.clear();
        recycleView_news.removeAllViews();
        // Paging restarts for the newly chosen tab, so autoLoad next asks for page 2.
        current_page = 1;
        LinkedHashMap<String, Object> paramsRequest = new LinkedHashMap<>();
        paramsRequest.put("menu_id", tag);
        paramsRequest.put("page", current_page);
        // Code 2 requests page 1 of the chosen sub-menu.
        request(newRequest(2, "GET", URL_MENU_NEWS, paramsRequest), true);
    }

    void initTopRg(List<NewsMenu> radioData) {
        for (int i = 0; i < radioData.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            // Ids are the list positions 0, 1, 2 and so on. check(0) below therefore selects the
            // first tab, and getCheckedRadioButtonId gives back a position that findViewById turns
            // into the button.
            radioButton.setId(i);
            // The tag is the sub-menu id. The refresh and click handlers read it as text, while
            // autoLoad sends the object itself.
            radioButton.setTag(radioData.get(i).getId());
            radioButton.setText(radioData.get(i).getName());
            radioButton.setBackground(getResources().getDrawable(R.drawable.activity_rb_bg_drawable));
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_text_color));
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            // Tab width is the screen width divided by the tab count, capped at three. On a 1080
            // px screen, 2 tabs get 540 px each and 5 tabs get 360 px each, so at most three fit
            // across.
            radioButton.setLayoutParams(new RadioGroup.LayoutParams(
                    ScreenUtils.getScreenWidth(this) / (radioData.size() < 3 ? radioData.size() : 3), ViewGroup.LayoutParams.MATCH_PARENT));
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tab with no tag loads nothing.
                    if (view.getTag() == null) return;
                    int width = view.getWidth();
                    //获取屏幕宽
                    int screenWidth = ScreenUtils.getScreenWidth(view.getContext());
                    // Scrolls so the tapped tab ends up centred. On a 1080 px screen, a 360 px tab
                    // whose left edge is at 720 gives 720-(540-180)=360.
                    scrollView.smoothScrollTo(view.getLeft() - (screenWidth / 2 - width / 2), 0);
                    //获取新闻列表信息
                    getCheckedInfo(view.getTag().toString());
                }
            });
            radiogroup_title.addView(radioButton);
        }
        // check(0) only marks the first tab and does not run its click listener, so callOnClick is
        // needed to load its articles. getChildAt(0) exists because the caller passes only lists
        // with at least one entry.
        radiogroup_title.check(0);
        radiogroup_title.getChildAt(0).callOnClick();

    }
}
