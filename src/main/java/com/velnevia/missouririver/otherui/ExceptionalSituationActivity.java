/*
 * Shows a list of exception categories loaded from the ammeter/exception endpoint, each with its
 * name and count, and opens ExceptTypesActivity for the tapped category. dofirstRequest sends the
 * request with flag 0; response_success parses the reply into houseStructTypeList and hands it to
 * initExcData, which builds the row adapter. initView has to run before a reply arrives, because
 * initExcData and getOverLayView use the views it looks up.
 */
package com.velnevia.missouririver.otherui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.HouseStructType;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.List;

/**
 * 类描述: 异常情况
 */
public class ExceptionalSituationActivity extends MyBaseActivity {
    PullToRefreshRecyclerView rvExcDatas;
    List<HouseStructType> houseStructTypeList;
    private CommonAdapter mAdapter;
    public static String TITLE = "异常情况";
    ImageView combined_shape, ivEmpty;
    /**
     * Relative endpoint path handed to get in dofirstRequest.
     */
    static String exc_url = "ammeter/exception";
    LinearLayout ll_exc;

    @Override
    public void dofirstRequest() {
        get(0, false, exc_url, mode());
    }

    @Override
    public ViewGroup getOverLayView() {
        // Returns ll_exc, which stays null until initView has looked it up.
        return ll_exc;
    }

    public void initExcData(final List<HouseStructType> houseStructTypeList) {
        rvExcDatas.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on every call, so a repeated reply replaces the rows rather than
        // adding to them.
        mAdapter = new CommonAdapter<HouseStructType>(this, R.layout.item_exc_datas, houseStructTypeList) {
            @Override
            public void convert(final ItemViewHolder holder, final HouseStructType houseStructType, int position) {
                holder.setText3(R.id.tv_exc_type, houseStructType.getExceptionName());
                // Concatenating with an empty string turns the int count into text, e.g. 3 becomes
                // "3".
                holder.setText3(R.id.tv_exc_num, "" + houseStructType.getExceptionNum());
                holder.setOnClickListener3(R.id.llItem_exc_datas, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's code and name go out as the extras "exception_code" and
                        // "title", so the next screen receives the chosen category and its
                        // heading.
                        Intent intent = new Intent(ExceptionalSituationActivity.this, ExceptTypesActivity.class)
                                .putExtra("exception_code", houseStructType.getExceptionCode())
                                .putExtra("title", houseStructType.getExceptionName());
                        ExceptionalSituationActivity.this.startActivity(intent);

                    }
                });


            }
        };
        rvExcDatas.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The empty-state image is set after every successful load, whatever the list size.
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_house));

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Plays the bottom-in animation for this screen while the previous one stays in place.
        overridePendingTransition(R.anim.bottom_in, R.anim.anim_stay);
    }

    @Override
    public void initView() {
        ll_exc = (LinearLayout) findViewById(R.id.ll_exc);
        combined_shape = (ImageView) findViewById(R.id.back);
        combined_shape.setImageResource(R.drawable.delete);
        rvExcDatas = (PullToRefreshRecyclerView) findViewById(R.id.rvExcDatas);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exceptional_situation;
    }

    @Override
    public void response_error(int flag, String json) {
        // Failures are only logged; any list already shown is left as it is.
        LogUtil.log(new String(json));
    }

    @Override
    public void response_success(int flag, byte[] json) {
        String y = new String(json);
        LogUtil.log(flag, y);
        // Only flag 0, the one used in dofirstRequest, is handled; replies with any other flag are
        // ignored.
        switch (flag) {
            case 0:
                houseStructTypeList = fromGson(y, HouseStructType.class, null);
                initExcData(houseStructTypeList);
                break;
        }
    }

    @Override
    public void message(Message msg) {

    }

}
