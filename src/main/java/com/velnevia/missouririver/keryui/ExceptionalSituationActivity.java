/*
 * Shows a summary of meter exceptions, one row per exception type with its name and count.
 * dofirstRequest asks "ammeter/exception" for the summary as request 0, response_success parses
 * the reply into HouseStructType and initExcData attaches the list. A tap on a row opens
 * ExceptTypesActivity with that type's code and name, and that screen sends the code to the same
 * endpoint to list the affected houses.
 */
package com.velnevia.missouririver.keryui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.HouseStructType;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.List;

public class ExceptionalSituationActivity extends MyBaseActivity {
    ImageView combined_shape;
    LinearLayout ll_exc;
    PullToRefreshRecyclerView rvExcDatas;
    List<HouseStructType> houseStructTypeList;
    private CommonAdapter mAdapter;
    /**
     * Requested here without an exception code, which returns the per-type summary rather than a
     * house list.
     */
    static String exc_url ="ammeter/exception";
    public static String TITLE = "异常情况";
    ImageView           ivEmpty;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Slides this screen in from the bottom while the previous screen stays in place.
        overridePendingTransition(R.anim.bottom_in,R.anim.anim_stay);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
        get(0,false,exc_url,mode());
    }

    @Override
    public void response_error(int page, String data) {
        // Failures are only logged; the user sees no message on this screen.
        LogUtil.log(new String(data));
    }

    @Override
    public void response_success(int page, byte[] data) {
        String      result = new String(data);
        LogUtil.log(page,result);
        switch (page){
            case 0:
                // The parsed list goes straight to initExcData with no null check.
                houseStructTypeList = fromGson(result,HouseStructType.class,null);
                 initExcData(houseStructTypeList);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exceptional_situation;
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
    public ViewGroup getOverLayView() {
        return ll_exc;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
    public void initExcData(List<HouseStructType> list) {
        rvExcDatas.setLayoutManager(new LinearLayoutManager(this));
        rvExcDatas.setAdapter(mAdapter = new CommonAdapter<HouseStructType>(this, R.layout.item_exc_datas, list) {
            @Override
            public void convert(ViewHolder holder, final HouseStructType houseStructType, final int position) {
                holder.setText(R.id.tv_exc_type, houseStructType.getExceptionName());
                // Concatenation turns the count into text for setText.
                holder.setText(R.id.tv_exc_num, houseStructType.getExceptionNum()+"");
                holder.setOnClickListener(R.id.llItem_exc_datas, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The name also goes as "title", and the code is what ExceptTypesActivity
                        // reads in initTitleBar and sends with its request.
                        Intent intent = new Intent(ExceptionalSituationActivity.this, ExceptTypesActivity.class).putExtra("exception_code", houseStructType.getExceptionCode())
                                .putExtra("title", houseStructType.getExceptionName());
                        startActivity(intent);
                    }
                });
            }
        });
        mAdapter.notifyDataSetChanged();
        // Set each time the list is rebuilt.
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_house));
    }
}
