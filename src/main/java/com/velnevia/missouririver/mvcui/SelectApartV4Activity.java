/*
 * Lists apartments fetched from the server and returns the one the user taps. dofirstRequest sends
 * a GET to URL_SELECT_HOUSE with request id 0. response_success parses the returned apartments
 * into ApartV4 items and adds them to the adapter created in initData. mAdapter must exist before
 * a response arrives. A tap puts the apartment's id and name into the result and closes the
 * screen.
 */
package com.velnevia.missouririver.mvcui;

import android.app.Activity;
import android.content.Intent;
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
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.List;

/**
 * 选择公寓
 */
public class SelectApartV4Activity extends HanBaseActivity {

    RecyclerView recycleView;
    EasyAdapter<ApartV4> mAdapter;

    /**
     * Relative path; the get call in dofirstRequest adds it to whatever base the parent class
     * uses.
     */
    private static String URL_SELECT_HOUSE = "api/v4/aparthouse/apartbrief";

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_apart_v4;
    }

    @Override
    public void initTitleBar() {
        // Written before super.initTitleBar() so the extra is already present when the base title
        // bar is set up.
        getIntent().putExtra("title", "公寓选择");
        super.initTitleBar();
    }

    @Override
    public ViewGroup getOverLayView() {
        return recycleView;
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void initView() {
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        CommonDividerItemDecoration decoration = new CommonDividerItemDecoration(this, 1, R.color.c_F2F2F2, 4);
        recycleView.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        // The adapter is built with a drawable decoded from icon_no_apartment. Each row uses
        // item_textview_left and shows only the full name.
        mAdapter = new EasyAdapter<ApartV4>(0, new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_apartment))) {
            @Override
            public int getItemViewLayoutId(ApartV4 item) {
                return R.layout.item_textview_left;
            }

            @Override
            public void bindBean(ViewHodler viewHodler, ApartV4 bean) {
                viewHodler.setText(R.id.tvLeft, bean.getFullname());
            }

            // The caller reads the result under apart_id and apart_name, with RESULT_OK.
            @Override
            public void onItemClick(View v, ApartV4 bean) {
                super.onItemClick(v, bean);
                Intent intent = new Intent();
                intent.putExtra("apart_id",bean.getId());
                intent.putExtra("apart_name",bean.getFullname());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };

        recycleView.setAdapter(mAdapter);
    }


    @Override
    public void initListener() {

    }

    /**
     * This is the only request this screen sends, so response_success does not check request_id.
     */
    @Override
    public void dofirstRequest() {
        get(0, null, null,URL_SELECT_HOUSE, true);
    }

    @Override
    public void response_success(int request_id, byte[] body) {
        // Reads the apartment array under the data and apartments keys of the JSON body and maps
        // it onto ApartV4 fields by name.
        List<ApartV4> list = JsonUtils.parseList(ApartV4.class, new String(body),"data","apartments");
        mAdapter.addData(list);
    }

    /**
     * On failure nothing is shown and the list stays as it was.
     */
    @Override
    public void response_error(int request_id, String message) {

    }


    /**
     * JSON parsing fills this class; is_concentrated is parsed but has no getter.
     */
    private class ApartV4 {
        private String fullname;
        private int id;
        private boolean is_concentrated;

        public String getFullname() {
            return fullname;
        }

        public int getId() {
            return id;
        }
    }

}
