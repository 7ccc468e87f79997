/*
 * Shows a list of area names passed in by the caller as one comma-separated string. `initView`
 * finds the `RecyclerView` and gives it a vertical layout and divider. `initData` then builds an
 * adapter that renders each name in an `item_pd_house` row and loads the split names into it. The
 * network and message callbacks are left empty because this screen makes no requests.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;

import java.util.Arrays;
import java.util.List;

public class PdHosueListActivity extends HanBaseActivity {

    /**
     * Assigned only in `initView`; it stays null until then, and both `initData` and
     * `getOverLayView` read it.
     */
    RecyclerView rv_house;

    EasyAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pd_hosue_list;
    }

    /**
     * The "title" extra is written into the intent before the base call, so it is already there
     * when the base implementation runs.
     */
    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "盘点区域");
        super.initTitleBar();
    }

    @Override
    public ViewGroup getOverLayView() {
        return rv_house;
    }

    /**
     * Relies on `initView` having already assigned `rv_house`; run in the other order,
     * `setAdapter` below would hit a null field.
     */
    @Override
    public void initData() {
        //数据源
        adapter = new EasyAdapter<String>(0, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message))) {
            @Override
            public void bindBean(ViewHodler holder, String bean) {
                // The name is drawn after seven leading spaces, and the row's checkbox is hidden
                // because this list only displays names.
                holder.setText(R.id.tv_name, "       " + bean)
                        .setVisibility(R.id.cb_select, View.GONE);
            }

            @Override
            public int getItemViewLayoutId(String bean) {
                return R.layout.item_pd_house;
            }
        };
        rv_house.setAdapter(adapter);
        // The caller passes the area text under "apart_data"; `PdPlanDetailActivity` supplies its
        // apartment name here.
        String data = getIntent().getStringExtra("apart_data");
        // With no extra the adapter stays empty and the list shows no rows.
        if (data == null) return;
        // Splitting on commas turns "A,B" into two rows, "A" and "B"; text with no comma gives one
        // row, and an empty string gives one empty row.
        List<String> apartStrings = Arrays.asList(data.split(","));
        adapter.addData(apartStrings);
    }

    @Override
    public void initView() {
        // Runs before `initData` uses this field, and the divider is added only once here because
        // this method sets up the list a single time.
        rv_house = (RecyclerView) findViewById(R.id.rv_house);
        //1.设置layoutManager
        rv_house.setLayoutManager(new LinearLayoutManager(this));
        //1-2.设置分割线
        rv_house.addItemDecoration(new CommonDividerItemDecoration(this, 1, R.color.app_backgroud, 8));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_success(int request, byte[] bs) {

    }

    @Override
    public void response_error(int request, String errorMsg) {

    }

    @Override
    public void message(Message msg) {

    }

}
