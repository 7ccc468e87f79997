/*
 * Rent-management menu shown as a two-column grid of cards. dofirstRequest fetches the homepage
 * with request code 0. response_success keeps only the card titled TITLE and appends its
 * next_pages to the adapter. Each cell shows the title with a grey, slightly smaller subtitle
 * beneath it and an icon above. A click opens the screen chosen by the title and, for some titles,
 * by isCentral().
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.model.Card;
import com.velnevia.missouririver.ui.activity.ApartmentActivity;
import com.velnevia.missouririver.ui.activity.BillActivity;
import com.velnevia.missouririver.ui.activity.CentralContractActivity;
import com.velnevia.missouririver.ui.activity.HouseActivity;
import com.velnevia.missouririver.ui.activity.OwnerContractActivity;
import com.velnevia.missouririver.ui.activity.ReadMeterActivity;
import com.velnevia.missouririver.ui.activity.TenantContractActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 租务管理
 */
public class ZuwuguanliActivity extends HanBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_zuwuguanli;
    }

    MuliteAdapter<Card.NextPage> adapter;
    RecyclerView recyclerView;
    /**
     * Computes 5dp on every call and sets it on all four sides. At density 3.0 that is 15px, so
     * two neighbouring cells sit 30px apart.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            outRect.set(padding, padding, padding, padding);
        }
    };

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(decoration);
        // Two columns, filled row by row from top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with no data. Items arrive only from response_success through addData.
        adapter = new MuliteAdapter<Card.NextPage>(null, this) {
            @Override
            public int getItemViewLayoutId(Card.NextPage o) {
                return R.layout.item_zuwuguanli;
            }

            @Override
            public void bindBean(ViewHodler holder, Card.NextPage nextPage) {
                String title = nextPage.title;
                String content1 = nextPage.content1;
                // A null or empty subtitle becomes two spaces, so the second line is never empty.
                content1 = TextUtils.isEmpty(content1) ? "  " : content1;
                StringBuilder append = new StringBuilder()
                        .append(title).append("\n")
                        .append(content1);
                // The span starts at the title's length, so it covers the newline and the
                // subtitle. For example, title "抄表" (2 chars) and subtitle "本月" (2 chars) give a
                // length of 5, and the grey 0.9-size span covers positions 2 to 5.
                int titleLength = title.length();
                int length = append.length();
                SpannableString spannableString = new SpannableString(append);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#AAAAAA"));

                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.9f);
                // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of the range take the
                // style, but not text inserted at its end.
                spannableString.setSpan(foregroundColorSpan, titleLength, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(relativeSizeSpan, titleLength, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.text, spannableString);

                // Stays 0 for any title not listed below. 房源管理 and 公寓管理 share one icon.
                int img = 0;
                switch (title) {
                    case "房源管理":
                    case "公寓管理":
                        img = R.drawable.rent_icon_house;
                        break;
                    case "抄表":
                        img = R.drawable.rent_icon_meterreading;
                        break;
                    case "租客账单":
                        img = R.drawable.rent_icon_tenantbills;
                        break;
                    case "租客合同":
                        img = R.drawable.rent_icon_tenantcontract;
                        break;
                    case "业主账单":
                        img = R.drawable.rent_icon_hostbills;
                        break;
                    case "业主合同":
                        img = R.drawable.rent_icon_hostcontract;
                        break;
                }


                // The icon is a square whose side is twice the padding_right dimension.
                int putHere = getResources().getDimensionPixelOffset(R.dimen.padding_right) * 2;

                // Places the icon in a bounds rect of that size above the text, with Gravity.TOP.
                holder.setText(R.id.text, spannableString).setTextDrawable(R.id.text, img, new Rect(0, 0, putHere, putHere), Gravity.TOP);//文字上方
            }

            @Override
            public void onItemClick(ViewHodler holder, Card.NextPage bean) {
                super.onItemClick(holder, bean);
                Intent intent = new Intent();
                Class target = null;
                // Both bill titles open BillActivity, and the "bill" extra tells them apart. When
                // isCentral() is true, both contract titles open CentralContractActivity, and the
                // "contract" extra tells them apart.
                switch (bean.title) {
                    case "房源管理":
                    case "公寓管理":
                        // 房源管理 and 公寓管理 lead to the same choice, so either title shown by the
                        // server opens the screen matching isCentral().
                        target = isCentral() ? ApartmentActivity.class : HouseActivity.class;
                        break;
                    case "抄表":
                        target = ReadMeterActivity.class;
                        break;
                    case "租客合同":
                        target = isCentral() ? CentralContractActivity.class : TenantContractActivity.class;
                        if (isCentral())
                            intent.putExtra("contract", "roomcontracts");
                        break;
                    case "租客账单":
                        target = BillActivity.class;
                        intent.putExtra("bill", "room_bill");
                        break;
                    case "业主账单":
                        target = BillActivity.class;
                        intent.putExtra("bill", "house_bill");
                        break;
                    case "业主合同":
                        target = isCentral() ? CentralContractActivity.class : OwnerContractActivity.class;
                        if (isCentral())
                            intent.putExtra("contract", "housecontracts");
                        break;
                }
                // An unmatched title, such as one the server adds later, starts nothing.
                if (target == null) return;
                intent.setClass(holder.itemView.getContext(), target);
                startActivity(intent);

            }
        };
        recyclerView.setAdapter(adapter);

    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }

    /**
     * Must equal the title of the homepage card whose next_pages this screen shows.
     */
    public static final String TITLE = "租务管理";
    public static final String key_list = "list";

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Request code 0 is the only code response_success handles.
     */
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
                // Parses the "data" value with the "pages" key into Card objects. If the result is
                // null or empty, nothing is added.
                List<Card> cardList = fromGson(data, Card.class, "pages");
                LogUtil.log("筛选前", cardList);

                if (cardList != null && !cardList.isEmpty()) {
                    Iterator<Card> iterator = cardList.iterator();
                    while (iterator.hasNext()) {
                        Card next = iterator.next();
                        // Drops every card not titled TITLE. For example, cards 智能硬件 and 租务管理
                        // leave only 租务管理.
                        if (!next.title.equals(TITLE)) {
                            iterator.remove();
                        }
                    }
                    // Filtering can leave the list empty. If more than one card matches, only the
                    // first card's next_pages are added.
                    if (cardList != null && !cardList.isEmpty()) {
                        List<Card.NextPage> pages = cardList.get(0).next_pages;
                        adapter.addData(pages);
                    }
                }
                break;
        }
    }


    @Override
    public void message(Message msg) {

    }


}
