/*
 * Lists the electric meters of one room. The room arrives as the "obj" intent extra, and its id is
 * sent to "ammeter/ammeterList" as request 1. The parsed meters fill an EasyAdapter in a vertical
 * RecyclerView, and pulling to refresh sends the same request again. Success and error replies
 * both stop the refresh spinner. Tapping a row opens DbDetailActivity for that meter.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.List;

public class Db_Room_Activity extends MyBaseActivity {
    RecyclerView recycler;
    EasyAdapter<DianBiaoActivity.Dian> simpleAdapter;
    int padding;
    DianBiaoActivity.Room room;
    SwipeRefreshLayout refreshLayout;
    /**
     * Each row gets the msg_size padding on its left, top and right. Only the last row also gets a
     * 50 px bottom gap: with 4 items, adapter position 3 matches getItemCount() - 1.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() != null) {
                boolean isLast = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
                outRect.set(padding, padding, padding, isLast ? 50 : 0);
            }
        }
    };

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
        // Without an "obj" extra, room stays null, no request is sent and the list stays empty.
        room = (DianBiaoActivity.Room) getIntent().getSerializableExtra("obj");
        if (room != null) {
            this.get(1, true, "ammeter/ammeterList", mode(), 0, room.id);
        }
    }

    @Override
    public void response_error(int what, String errMsg) {
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void response_success(int what, byte[] datas) {
        String json = new String(datas);
        LogUtil.log(what, json);
        switch (what) {
            case 1:
                refreshLayout.setRefreshing(false);
                // Casting null to String selects the fromGson overload that parses the body as a
                // JSON array of Dian.
                List<DianBiaoActivity.Dian> list = this.fromGson(json, DianBiaoActivity.Dian.class, (String) null);
                simpleAdapter.addData(list);
                // The check runs after adding, so the notice appears only when the adapter holds
                // no rows at all, not merely when this reply was empty.
                if (simpleAdapter.isEmpty()) this.show("此房间暂无电表");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_db_select_house;
    }

    @Override
    public void initView() {
        padding = getResources().getDimensionPixelOffset(R.dimen.msg_size);
        recycler = (RecyclerView) findViewById(R.id.recycleView);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.addItemDecoration(decoration);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    public ViewGroup getOverLayView() {
        return recycler;
    }

    @Override
    public void initListener() {
        this.refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Pull-to-refresh repeats request 1 with false as its second argument, where dofirstRequest
     * passes true. With no room, nothing is sent.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (room != null) {
                get(1, false, "ammeter/ammeterList", mode(), 0, room.id);
            }
        }
    };

    @Override
    public void initData() {
        simpleAdapter = new EasyAdapter<DianBiaoActivity.Dian>(0, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_device))) {
            @Override
            public void bindBean(EasyAdapter.ViewHodler hodler, DianBiaoActivity.Dian bean) {
                ((TextView) hodler.itemView.findViewById(R.id.money)).setContentDescription(TextUtils.equals(bean.payMethod, "AFTER") ? "应付额度: " : "剩余额度:    ");
                // The status icon is square, at 1.7 times padding_right truncated to int. A 12 px
                // dimension gives 20.4, so the bound is 20×20.
                int padding = (int) (Db_Room_Activity.this.getResources().getDimensionPixelOffset(R.dimen.padding_right) * 1.7f);
                Rect bound = new Rect(0, 0, padding, padding);
                // Power state takes precedence: powerStatus "OFF" picks the power-off icon;
                // otherwise onlineStatus "OFF" picks the offline icon, and any other value picks
                // the online icon. The rent label is null for an empty status, vacant for "empty"
                // and rented for anything else. "NODE" reads as a sub-meter, and any other type as
                // a main meter.
                hodler.setTextDrawable(R.id.area, "OFF".equals(bean.ammeterPowerStatus) ? R.drawable.dianbiao_poweroff : "OFF".equals(bean.ammeterOnlineStatus) ? R.drawable.dianbiao_poweron_offline : R.drawable.dianbiao_poweron_online, bound, Gravity.LEFT)
                        .setText(R.id.area, bean.roomName + "(" + (TextUtils.equals(bean.payMethod, "AFTER") ? "后付费" : "预付费") + ")")
                        .setText(R.id.rent_status, TextUtils.isEmpty(bean.roomRentStatus) ? null : TextUtils.equals("empty", bean.roomRentStatus) ? "空置" : "已出租")
                        .addText(R.id.device_code, bean.ammeterCode)
                        .addText(R.id.device_type, "NODE".equals(bean.ammeterType) ? "子表" : "主表")
                        .addText(R.id.money, String.valueOf(bean.remainAccount) + "元")
                        .addText(R.id.num, String.valueOf(bean.currentReading).concat("°"))
                        .setImage(R.id.status, "OFF".equals(bean.ammeterOnlineStatus) ? R.drawable.dianbiao_rect_offline : R.drawable.dianbiao_rect_online);
            }

            @Override
            public int getItemViewLayoutId(DianBiaoActivity.Dian object) {
                return R.layout.item_dianbiao_jizhongshi;
            }

            @Override
            public void onItemClick(View itemView, DianBiaoActivity.Dian object) {
                super.onItemClick(itemView, object);
                // The tapped Dian itself is passed as the "obj" extra, so Dian must be
                // Serializable or Parcelable for putExtra to compile.
                Intent intent = new Intent(itemView.getContext(), DbDetailActivity.class)
                        .putExtra("obj", object)
                        .putExtra("title", "电表详情");
                Db_Room_Activity.this.startActivity(intent);
            }
        };
        this.recycler.setAdapter(simpleAdapter);
    }
}
