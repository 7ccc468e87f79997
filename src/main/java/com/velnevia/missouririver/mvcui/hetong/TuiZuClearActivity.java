/*
 * Shows settlement orders in four tabs and loads them page by page from one GET endpoint, filtered
 * by cleared_status. Each tab is a pull layout that wraps a RecyclerView. Selecting a tab, by tap
 * or by swiping the pager, resets that tab's layout and calls refreshL for page 1; pulling up
 * calls refreshL for the page after the one stored in the last shown bean. refreshL puts the tab
 * and the kind of load into the request tag (1 to 4 for a reset, 10 to 13 for a load-more), and
 * the response handlers read that tag to stop the matching layout's indicator and send the parsed
 * beans to that tab's adapter. View tags link the parts: each tab's tag is its pull layout, and
 * each pull layout's tag is its index.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.model.TuiZuClearBean;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.HpullLayout;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 退租清算列表
 */

public class TuiZuClearActivity extends PythonBaseActivity {

    /**
     * Relative path given to newRequest for every list load; the tab filter and paging travel in
     * the query parameters built by refreshL.
     */
    private final String URL_LIST = "api/v4/evictionorder";

    /**
     * One adapter per tab, in tab order; onResponseSuccess picks an adapter by request tag, so
     * this order must match the tab index used in refreshL.
     */
    EasyAdapter<TuiZuClearBean> adapterOne;
    EasyAdapter<TuiZuClearBean> adapterTwo;
    EasyAdapter<TuiZuClearBean> adapterThree;
    EasyAdapter<TuiZuClearBean> adapterFour;
    /**
     * Kept as a field so the response handlers can turn a request tag back into a tab and read
     * that tab's pull layout from its tag.
     */
    TabLayout tabLayout;
    /**
     * Also called directly by doFirstRequest to reload the selected tab, so it must be assigned in
     * initView before that runs.
     */
    TabLayout.ViewPagerOnTabSelectedListener selectedListener;

    @Override
    public int getLayoutres() {
        return R.layout.activity_tuizu_clear_list;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void doFirstRequest() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        selectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));//刷新下

    }

    @Override
    public void initTitleBar() {
        // The title extra is written into the launching intent before the base call, so it is
        // already there when super.initTitleBar runs.
        getIntent().putExtra("title", "退租清算");
        super.initTitleBar();
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Besides switching the pager page through super, each selection drops outstanding
        // requests and reloads the chosen tab from its first page.
        selectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                LogUtil.log(tab.getPosition(), tab.getText());
                // Tabs receive their pull layout as a tag only in the loop below, which runs after
                // this listener is added, so a selection before then is ignored.
                if (null == tab.getTag())
                    return;

                HpullLayout tabLayout = (HpullLayout) tab.getTag();

                // Outstanding requests are cleared before the new load starts, because responses
                // are matched to tabs only by their tag.
                clearAllRequests();
                tabLayout.reset();
                tabLayout.setRefreshing(true);
                refreshL.onRefresh(tabLayout, true);
            }
        };

        tabLayout.addOnTabSelectedListener(selectedListener);
        // A pager swipe updates the selected tab, which fires selectedListener, so swiping also
        // triggers a reload.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        List<HpullLayout> pages = new ArrayList<>(4);
        // Shared by all four lists. Each item gets the msg_size offset on its left, top and right,
        // and only the last item also gets it at the bottom, so neighbours are one offset apart.
        // With three items and a 10px offset, items 0 and 1 get bottom 0 and item 2 gets bottom
        // 10.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getAdapter() == null)
                    return;

                int position = parent.getChildAdapterPosition(view);
                int offset = resources.getDimensionPixelOffset(R.dimen.msg_size);

                if (position == parent.getAdapter().getItemCount() - 1)
                    outRect.set(offset, offset, offset, offset);
                else
                    outRect.set(offset, offset, offset, 0);

            }
        };
        // Builds the four pages; the layout must define at least four tabs, since getTabAt(i) is
        // dereferenced for each index.
        for (int i = 0; i < 4; i++) {
            final RecyclerView recycle = new RecyclerView(this);
            recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recycle.addItemDecoration(itemDecoration);

            HpullLayout pullLayout = new HpullLayout(this);
            pullLayout.setOnRefreshListener(new HpullLayout.RefreshListener(pullLayout, refreshL) {
                @Override
                public boolean canChildScrollUp(HpullLayout parent, @Nullable View child, int mTouchSlop) {
                    // Returns true only when the base check passes, the layout is tagged, and the
                    // bean at the last visible position reports a further page, so a pull-up load
                    // is offered only while pages remain.
                    if (!super.canChildScrollUp(parent, child, mTouchSlop))
                        return false;

                    if (parent.getTag() == null)
                        return false;

                    int index = (int) parent.getTag();

                    RecyclerView recycle = ((RecyclerView) child);
                    // Adapter position of the last attached child; its bean's hasNext was set from
                    // the pagination of the response that delivered it.
                    int position = recycle.getChildAdapterPosition(recycle.getChildAt(recycle.getChildCount() - 1));
                    EasyAdapter<TuiZuClearBean> adapter = (EasyAdapter<TuiZuClearBean>) recycle.getAdapter();
                    TuiZuClearBean info = adapter.getData().get(position);
                    LogUtil.log("最后一个Bean", info);
                    return info.hasNext;
                }
            });
            pullLayout.addView(recycle);
            // refreshL and the listener above read this index tag back to choose the filter and
            // the request tag.
            pullLayout.setTag(i);
            // The tab listener and the response handlers find the page through this tag.
            tabLayout.getTabAt(i).setTag(pullLayout);
            pages.add(pullLayout);
        }
        viewPager.setAdapter(new ViewAdapter<>(pages));

        // One drawable decoded from icon_no_message is shared by all four adapters.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message));
        // Tab 0 (cleared_status 0): opening an item passes only its id to the detail screen.
        adapterOne = new EasyAdapter<TuiZuClearBean>(0, bitmapDrawable) {
            @Override
            public void bindBean(ViewHodler holder, TuiZuClearBean bean) {
                holder.setText(R.id.text_info, "合同周期:  " + MyTextHelper.value(bean.getContract_cycle()) + "\n" +
                        "租客:  " + MyTextHelper.value(bean.getCustomer_name()));
                holder.setText(R.id.text_name, bean.getLocation());
            }

            @Override
            public void onItemClick(View v, TuiZuClearBean o) {
                super.onItemClick(v, o);
                startActivity(new Intent(v.getContext(), TzClearDetailActivity.class).putExtra("id", o.getId()));
            }

            @Override
            public int getItemViewLayoutId(TuiZuClearBean bean) {
                return R.layout.item_tuizu_clear;
            }
        };

        // Tab 1 (cleared_status 2): the detail screen is also given IS_REFUSED.
        adapterTwo = new EasyAdapter<TuiZuClearBean>(0, bitmapDrawable) {
            @Override
            public void bindBean(ViewHodler holder, TuiZuClearBean bean) {
                holder.setText(R.id.text_info, "合同周期:  " + MyTextHelper.value(bean.getContract_cycle()) + "\n" +
                        "租客:  " + MyTextHelper.value(bean.getCustomer_name()));
                holder.setText(R.id.text_name, bean.getLocation());
            }

            @Override
            public void onItemClick(View v, TuiZuClearBean o) {
                super.onItemClick(v, o);
                startActivity(new Intent(v.getContext(), TzClearDetailActivity.class)
                        .putExtra(TzClearDetailActivity.IS_REFUSED,true).putExtra("id", o.getId()));
            }

            @Override
            public int getItemViewLayoutId(TuiZuClearBean bean) {
                return R.layout.item_tuizu_clear;
            }
        };

        // Tab 2 (cleared_status 1): the detail screen is also given IS_OPERATED.
        adapterThree = new EasyAdapter<TuiZuClearBean>(0, bitmapDrawable) {
            @Override
            public void bindBean(ViewHodler holder, TuiZuClearBean bean) {
                holder.setText(R.id.text_info, "合同周期:  " + MyTextHelper.value(bean.getContract_cycle()) + "\n" +
                        "租客:  " + MyTextHelper.value(bean.getCustomer_name()));
                holder.setText(R.id.text_name, bean.getLocation());
            }

            @Override
            public void onItemClick(View v, TuiZuClearBean o) {
                super.onItemClick(v, o);
                startActivity(new Intent(v.getContext(), TzClearDetailActivity.class)
                        .putExtra(TzClearDetailActivity.IS_OPERATED,true).putExtra("id", o.getId()));
            }

            @Override
            public int getItemViewLayoutId(TuiZuClearBean bean) {
                return R.layout.item_tuizu_clear;
            }
        };

        // Tab 3 (cleared_status 3): opens the detail screen with only the id, as tab 0 does.
        adapterFour = new EasyAdapter<TuiZuClearBean>(0, bitmapDrawable) {
            @Override
            public void bindBean(ViewHodler holder, TuiZuClearBean bean) {
                holder.setText(R.id.text_info, "合同周期:  " + MyTextHelper.value(bean.getContract_cycle()) + "\n" +
                        "租客:  " + MyTextHelper.value(bean.getCustomer_name()));
                holder.setText(R.id.text_name, bean.getLocation());
            }

            @Override
            public void onItemClick(View v, TuiZuClearBean o) {
                super.onItemClick(v, o);
                startActivity(new Intent(v.getContext(), TzClearDetailActivity.class).putExtra("id", o.getId()));
            }

            @Override
            public int getItemViewLayoutId(TuiZuClearBean bean) {
                return R.layout.item_tuizu_clear;
            }
        };

        ((RecyclerView) pages.get(0).getChildAt(1)).setAdapter(adapterOne);
        ((RecyclerView) pages.get(1).getChildAt(1)).setAdapter(adapterTwo);
        ((RecyclerView) pages.get(2).getChildAt(1)).setAdapter(adapterThree);
        ((RecyclerView) pages.get(3).getChildAt(1)).setAdapter(adapterFour);

    }

    /**
     * Builds one GET request for a pull layout: the layout's tag picks the cleared_status filter,
     * and reset chooses between page 1 and the page after the last shown bean's page. The request
     * tag is the tab index plus 1 for a reset or plus 10 for a load-more, and both response
     * handlers depend on these ranges. Example: a reset on tab 2 sends cleared_status 1, page 1,
     * tag 3; a later load-more after page 2 sends page 3, tag 12.
     */
    HpullLayout.OnRefreshL refreshL = new HpullLayout.OnRefreshL() {
        @Override
        public void onRefresh(HpullLayout parent, boolean reset) {
            LogUtil.log(parent.getTag());
            //先根据tab
            int postion = (int) parent.getTag();//0 1 2 3
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("page_size", 20);
            // Tabs 1 and 2 map to statuses 2 and 1, not to their own index; an index outside 0 to
            // 3 sends no status filter.
            switch (postion) {
                case 0:
                    params.put("cleared_status", 0);
                    break;
                case 1:
                    params.put("cleared_status", 2);
                    break;
                case 2:
                    params.put("cleared_status", 1);
                    break;
                case 3:
                    params.put("cleared_status", 3);
                    break;
                default:
                    break;
            }

            //Pager首页页数:page
            if (reset) {
                params.put("page", 1);
                // A reset tag is 1 to 4; the switch above has already used the plain index.
                postion += 1;
            } else {
                //load more  page 需要从列表中获取
                View oneView = parent.getChildAt(0);
                int itemPosition = 0;
                RecyclerView recyclerView = null;
                // The list is taken from child 0 if that is a RecyclerView, otherwise from child
                // 1, the same index initView uses when it sets the adapters.
                if (oneView instanceof RecyclerView)
                    recyclerView = ((RecyclerView) oneView);
                else
                    recyclerView = ((RecyclerView) parent.getChildAt(1));//获取recycleView
                itemPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                EasyAdapter<TuiZuClearBean> adapter = ((EasyAdapter<TuiZuClearBean>) recyclerView.getAdapter());
                TuiZuClearBean info = adapter.getData().get(itemPosition);
                // The next page follows the page number stored in the last visible bean, not a
                // counter kept by the activity.
                params.put("page", info.pageIndex + 1);
                // A load-more tag is 10 to 13.
                postion += 10;
            }
            Request request = newRequest(postion, "GET", URL_LIST, params);
            // The second argument is true only when the layout is not already showing its refresh
            // indicator.
            request(request, !parent.isRefreshing());
        }
    };


    @Override
    public void onResponseSuccess(int tag, byte[] response) {
        String result = new String(response);
        LogUtil.log(tag, result);
        // Tags 1 to 4 end a reset on tab tag-1 and tags 10 to 13 end a load-more on tab tag-10.
        // This happens before the body is parsed, so the indicator stops even if parsing fails
        // below.
        if (tag > 0 && tag < 5) {
            ((HpullLayout) tabLayout.getTabAt(tag - 1).getTag()).setRefreshing(false);
        } else if (tag > 9 && tag < 14) {
            ((HpullLayout) tabLayout.getTabAt(tag - 10).getTag()).finishUp(true);
        }

        // Tags 5 and 6 only show a message and reload the current tab; every other tag is parsed
        // as a paged list.
        switch (tag) {
            case 5:
                show("操作成功");
                doFirstRequest();
                break;
            case 6://驳回
                show("驳回成功");
                doFirstRequest();
                break;

            default:
                try {
                    JSONObject root = new JSONObject(result);
                    JSONObject metaJo = root.optJSONObject("meta");
                    // A body without meta, pagination or data is left unparsed, and no adapter is
                    // touched.
                    if (metaJo == null)
                        break;
                    JSONObject pagination = metaJo.optJSONObject("pagination");
                    JSONArray jsonArray = root.optJSONArray("data");

                    if (pagination == null || jsonArray == null)
                        break;

                    // page is the page just returned and pages is the total; optInt gives 0 when
                    // either is missing.
                    int current_page = pagination.optInt("page");
                    int count = pagination.optInt("pages");
                    List<TuiZuClearBean> list = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        // Null entries in the data array are skipped.
                        if (object != null) {
                            TuiZuClearBean bean = new TuiZuClearBean(object);
                            bean.pageIndex = current_page;
                            // Every bean from one response carries the same page number and
                            // next-page flag. Page 2 of 3 gives hasNext true; page 3 of 3 gives
                            // false, which stops further pull-up loads.
                            bean.hasNext = current_page < count;
                            list.add(bean);
                        }
                    }
                    LogUtil.log(list);
                    switch (tag) {
                        case 1:
                            // Results from a reset are passed to addData. Results from a load-more
                            // for any tab are passed to addMore.
                            adapterOne.addData(list);
                            break;
                        case 2:
                            adapterTwo.addData(list);
                            break;
                        case 3:
                            adapterThree.addData(list);
                            break;
                        case 4:
                            adapterFour.addData(list);
                            break;

                        case 10:
                            adapterOne.addMore(list);
                            break;
                        case 11:
                            adapterTwo.addMore(list);
                            break;
                        case 12:
                            adapterThree.addMore(list);
                            break;
                        case 13:
                            adapterFour.addMore(list);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Parse failures are only logged; the indicator was already stopped above.
                    LogUtil.log(e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResponseError(int tag, int errType, String response) {
        LogUtil.log(tag, response);
        switch (tag) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 10:
            case 11:
            case 12:
            case 13:
                // Maps tags 1 to 4 to tab tag-1 and tags 10 to 13 to tab tag-10, so tag 12 maps to
                // tab 2.
                HpullLayout layout = ((HpullLayout) tabLayout.getTabAt(tag < 5 ? tag - 1 : tag - 10).getTag());
                if (tag > 0 && tag < 5)
                    layout.setRefreshing(false);
                else
                    layout.finishUp(false);
                break;
            default:
                break;
        }

        // errType 0 shows the response text as it is; other types show the value
        // JsonUtils.getDefaultValue reads for msg, with 服务器错误 as its default.
        if (errType == 0)
            show(response);
        else
            show(JsonUtils.getDefaultValue(response, "服务器错误", "msg"));
    }
}
