/*
 * Lists smart-device categories as cards in a vertical RecyclerView. initView sets up the list and
 * spacing and maps three category titles to images. initData builds the adapter, whose clicks open
 * the matching device screen. dofirstRequest fetches the homepage with request code 0.
 * response_success keeps only the card titled TITLE and appends its next_pages to the adapter.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.model.Card;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ZhinengyingjianActivity extends HanBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhinengyingjian;
    }

    RecyclerView devices;
    LinearLayoutManager manager;
    /**
     * Reads the padding field at layout time, after initView has set it. For example, 12dp at
     * density 2.0 gives 24px on the left and right and 24 / 4 = 6px on the top and bottom.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(padding, padding / 4, padding, padding / 4);
        }
    };
    int padding;

    @Override
    public void initView() {
        // Converts 12dp to pixels for the current screen density.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        devices = (RecyclerView) findViewById(R.id.devices);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        devices.setLayoutManager(manager);
        devices.addItemDecoration(decoration);
        // Keys must match the server's next_pages titles exactly. bindBean looks images up here,
        // and a title that is missing gets image 0.
        res.put("智能电表", R.drawable.intelligen_img_ammeter);
        res.put("智能门锁", R.drawable.intelligen_img_doorlock);
        res.put("智能水表", R.drawable.intelligen_img_watermeter);

    }

    HashMap<String, Integer> res = new HashMap<>();

    public static final String key_list = "list_nextpage";

    @Override
    public void initData() {
        // Starts with null data and is filled only when response_success calls addData. devices
        // must already have been found by initView when setAdapter runs.
        adapter = new MuliteAdapter<Card.NextPage>(null, this) {
            @Override
            public int getItemViewLayoutId(Card.NextPage viewType) {
                return R.layout.item_main_app3;
            }

            @Override
            public void bindBean(ViewHodler holder, Card.NextPage listbean) {
                CardView cv = (CardView) holder.itemView;
                // A 1dp corner radius, converted to pixels on each bind.
                float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
                cv.setRadius(radius);
                holder
                        .setText(R.id.content1, listbean.title)
                        .setImage(R.id.cardimg, res.containsKey(listbean.title) ? res.get(listbean.title) : 0)
                        .setText(R.id.content2, listbean.content1)
                        .setText(R.id.content3, listbean.content2)
                ;
            }


            @Override
            public void onItemClick(ViewHodler holder, Card.NextPage bean) {
                super.onItemClick(holder, bean);
                Intent intent = new Intent();
                Class target = null;
                // Only the three titles in res lead anywhere; any other title leaves target null,
                // and the click starts nothing.
                switch (bean.title) {
                    case "智能电表":
                        target = DianBiaoActivity.class;
                        intent.putExtra("title", "智能电表")
                                .putExtra("search_icon", R.drawable.titlebar_search)
                                .putExtra("right_icon", R.drawable.titlebar_adding);
                        break;
                    case "智能门锁":
                        target = MensuoActivity.class;
                        intent.putExtra("title", "智能门锁");
                        intent.putExtra("right_text", "网关列表");
                        break;
                    case "智能水表":
                        // isCentral() chooses between two water-meter list screens, and both get
                        // the same extras.
                        target = isCentral() ? IntelligentWaterMeterActivity.class : WaterList_Fs_Activity.class;
                        intent.putExtra("title", "智能水表")
                                .putExtra("right_text", "网关");
                        break;
                    default:
                }
                if (target != null) {
                    intent.setClass(holder.itemView.getContext(), target);
                    startActivity(intent);
                }
            }
        };
        devices.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void dofirstRequest() {
        get(0, null, null, "api/v2/mobile/homepage", true);
    }

    @Override
    public void response_error(int requestcode, String body) {

    }

    @Override
    public void response_success(int requestcode, byte[] body) {
        String resultString = new String(body);
        switch (requestcode) {
            case 0:
                String data = getGsonValue(resultString, "data");
                if (TextUtils.isEmpty(data)) LogUtil.log("卡片信息   BUG", resultString);
                // Parses the "data" value with the "pages" key into Card objects. A null or empty
                // result skips the whole block.
                List<Card> cardList = fromGson(data, Card.class, "pages");

                if (cardList != null && !cardList.isEmpty()) {
                    Iterator<Card> iterator = cardList.iterator();
                    while (iterator.hasNext()) {
                        Card next = iterator.next();
                        // Removes every card whose title differs from TITLE. For example, if the
                        // cards are 租务管理 and 智能硬件, only 智能硬件 remains, and its next_pages fill the
                        // list.
                        if (!next.title.equals(TITLE)) {
                            iterator.remove();
                        }
                    }
                    // Filtering can leave the list empty. If more than one card matches, only the
                    // first is used.
                    if (cardList != null && !cardList.isEmpty()) {
                        List<Card.NextPage> pages = cardList.get(0).next_pages;
                        LogUtil.log(pages);
                        adapter.addData(pages);
                    }

                }
                break;
        }
    }

    /**
     * Must equal the title of the homepage card whose next_pages this screen shows.
     */
    public static final String TITLE = "智能硬件";

    @Override
    public void message(Message msg) {

    }

    MuliteAdapter<Card.NextPage> adapter;

    @Override
    public ViewGroup getOverLayView() {
        return devices;
    }

    String key_mensuo = "first_time";
    AlertDialog dialog;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch_screen_tomensuo(v);
        }

    };

    /**
     * Dismisses the dialog, then opens the lock screen that belongs to the clicked view's id.
     */
    private void switch_screen_tomensuo(View v) {
        //切换到门锁界面
        dialog.dismiss();
        Intent intent = new Intent();
        Class target = null;
        switch (v.getId()) {
            case R.id.yunding:
                intent.putExtra("title", "云丁");
                target = YunDingActivity.class;
                break;
            case R.id.guojia:
                intent.putExtra("title", "智能门锁");
                intent.putExtra("right_text", "网关列表");
                target = MensuoActivity.class;
                break;
        }
        intent.setClass(v.getContext(), target);
        startActivity(intent);
    }
}
