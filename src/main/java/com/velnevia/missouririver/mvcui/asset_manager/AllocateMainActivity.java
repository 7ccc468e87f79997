/*
 * Shows the asset repair list split over two swipeable tabs. initView builds a ViewPager of two
 * inflated pages, each holding a vertical RecyclerView, and links the pager with the TabLayout in
 * both directions. initData then gives each RecyclerView its own EasyAdapter, so it depends on the
 * views initView created. dofirstRequest fetches every record under request code 0, and
 * response_success parses the "data" array, sending records with status 1 to the first list and
 * all others to the second. Row taps open RepairDetailActivity, and the title bar's right and
 * search images open the add-repair and search screens.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.AllocateInfo;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.ui.activity.CentralSearchActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AllocateMainActivity extends HanBaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    TabLayout.ViewPagerOnTabSelectedListener tabPageListener;
    View inflate_weixiu, inflate_over;
    RecyclerView rv_weixiu, rv_over;
    /**
     * adapter0 feeds the first page (status 1 records) and adapter1 the second page (every other
     * status).
     */
    EasyAdapter<AllocateInfo> adapter0, adapter1;
    /**
     * Pages handed to the ViewPager in insertion order; index 0 is the rv_weixiu page and index 1
     * the rv_over page.
     */
    List<View> viewList = new ArrayList<>();

    @Override
    public void message(Message msg) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    /**
     * Request code 0 ties this fetch to case 0 in response_success.
     */
    @Override
    public void dofirstRequest() {
        get(0, null, null, "api/v4/equipmentservice", true);
    }

    @Override
    public void initData() {
        // Both adapters share one row layout and an empty-state image decoded from
        // icon_no_message. rv_weixiu must already have been assigned by initView, or setAdapter
        // below throws NullPointerException.
        adapter0 = new EasyAdapter<AllocateInfo>(0, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message))) {
            @Override
            public int getItemViewLayoutId(AllocateInfo data) {
                return R.layout.item_allocate_weixiu;
            }

            @Override
            public void bindBean(ViewHodler holder, AllocateInfo data) {
                StringBuilder time = new StringBuilder();
                // Builds the time cell. When both dates are present it reads start~end, e.g.
                // "A~B". If either date is empty, the two are appended back to back with no
                // separator. A non-empty service time is then added after three spaces, giving
                // "A~B   T".
                if (!TextUtils.isEmpty(data.getService_start_date()) && !TextUtils.isEmpty(data.getService_end_date())) {
                    time.append(data.getService_start_date()).append("~").append(data.getService_end_date());
                } else {
                    time.append(data.getService_start_date()).append(data.getService_end_date());
                }
                if (!TextUtils.isEmpty(data.getService_time())) {
                    time.append("   ").append(data.getService_time());
                }
                holder.addText(R.id.tv_post_people, data.getSponsor_name() + "")
                        .addText(R.id.tv_asset_name, data.getEquipment_name() + "")
                        .addText(R.id.tv_asset_status, data.getStatus_name() + "")
                        .addText(R.id.tv_service_time, time);

            }

            @Override
            public void onItemClick(View parent, AllocateInfo object) {
                super.onItemClick(parent, object);
                // Opens the record with is_allocate set to true; the second list's click handler
                // sends the same extras without that flag.
                startActivity(new Intent(parent.getContext(), RepairDetailActivity.class)
                        .putExtra("title", "维修记录详情").putExtra("right_text", "删除")
                        .putExtra("asset_id", object.getId()).putExtra("is_allocate", true)
                        .putExtra("asset_name", object.getEquipment_name()));
            }
        };
        rv_weixiu.setAdapter(adapter0);
        adapter1 = new EasyAdapter<AllocateInfo>(0, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message))) {
            @Override
            public int getItemViewLayoutId(AllocateInfo data) {
                return R.layout.item_allocate_weixiu;
            }

            @Override
            public void bindBean(ViewHodler holder, AllocateInfo data) {
                // Same time formatting as the first adapter, so a change to one format must be
                // copied here.
                StringBuilder time = new StringBuilder();
                if (!TextUtils.isEmpty(data.getService_start_date()) && !TextUtils.isEmpty(data.getService_end_date())) {
                    time.append(data.getService_start_date()).append("~").append(data.getService_end_date());
                } else {
                    time.append(data.getService_start_date()).append(data.getService_end_date());
                }
                if (!TextUtils.isEmpty(data.getService_time())) {
                    time.append("   ").append(data.getService_time());
                }
                holder.addText(R.id.tv_post_people, data.getSponsor_name() + "")
                        .addText(R.id.tv_asset_name, data.getEquipment_name() + "")
                        .addText(R.id.tv_asset_status, data.getStatus_name() + "")
                        .addText(R.id.tv_service_time, time);

            }

            @Override
            public void onItemClick(View parent, AllocateInfo object) {
                super.onItemClick(parent, object);
                // Unlike the first list, no is_allocate extra is put, so RepairDetailActivity
                // reads whatever default it uses for a missing flag.
                startActivity(new Intent(parent.getContext(), RepairDetailActivity.class)
                        .putExtra("title", "维修记录详情").putExtra("right_text", "删除")
                        .putExtra("asset_id", object.getId()).putExtra("asset_name", object.getEquipment_name()));
            }
        };
        rv_over.setAdapter(adapter1);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allocate_main;
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Selecting a tab moves the pager, and the page-change listener below moves the tab
        // highlight on swipes, so the two stay in step.
        tabPageListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        tabLayout.addOnTabSelectedListener(tabPageListener);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Pages are inflated without a parent and only reach the screen through the ViewAdapter
        // built from viewList.
        inflate_weixiu = View.inflate(this, R.layout.inflate_allocate_weixiu, null);
        rv_weixiu = (RecyclerView) inflate_weixiu.findViewById(R.id.recycleView_weixiu);
        rv_weixiu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_weixiu.addItemDecoration(new CommonDividerItemDecoration(this, RecyclerView.VERTICAL, R.color.c_F2F2F2, 8));
        viewList.add(inflate_weixiu);

        inflate_over = View.inflate(this, R.layout.inflate_allocate_over, null);
        rv_over = (RecyclerView) inflate_over.findViewById(R.id.recycleView_over);
        rv_over.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_over.addItemDecoration(new CommonDividerItemDecoration(this, RecyclerView.VERTICAL, R.color.c_F2F2F2, 8));
        viewList.add(inflate_over);

        ViewAdapter adapter = new ViewAdapter(viewList);
        viewPager.setAdapter(adapter);
        // Retaining as many offscreen pages as the adapter has keeps both RecyclerViews alive, so
        // neither list is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public void onRightImageClick(ImageView v) {
        super.onRightImageClick(v);
        // Adding a repair order requires the add_service permission. Without it a toast is shown
        // and nothing opens.
        if (!MyApp.userPerssion.add_service) {
            show("无添加维修单权限");
            return;
        }
        //维修添加资产
        startActivity(new Intent(v.getContext(), ToAllocateActivity.class).putExtra("title", "资产维修"));
    }

    @Override
    public void onSearchImageClick(ImageView v) {
        super.onSearchImageClick(v);
        startActivity(new Intent(v.getContext(), CentralSearchActivity.class)
                .putExtra("title", "维修资产搜索").putExtra("search_type", "search_wx_asset"));
    }

    @Override
    public void response_error(int code, String error) {

    }

    @Override
    public void response_success(int code, byte[] data) {
        // new String(byte[]) decodes with the platform default charset.
        String json = new String(data);
        LogUtil.log(code, json);
        switch (code) {
            case 0:
                // Splits by status. For example, three records with statuses 1, 2, 1 put two rows
                // on the first page and one on the second.
                List<AllocateInfo> temp = JsonUtils.parseList(AllocateInfo.class, json, "data");
                List<AllocateInfo> data0 = new ArrayList<>(), data1 = new ArrayList<>();
                for (AllocateInfo info : temp) {
                    if (info.getStatus() == 1) {
                        data0.add(info);
                    } else {
                        data1.add(info);
                    }
                }
                adapter0.addData(data0);
                adapter1.addData(data1);
                break;
        }
    }
}
