/*
 * Shows a two-column grid of shortcut tiles and opens a different screen for each tile type. The
 * tiles come from a homepage request: doFirstRequest sends it with id 1, onResponseSuccess keeps
 * only the card whose type is rent_manager, and it passes that card's next_pages to the adapter
 * built in initView. The adapter draws each entry's title, subtitle and type-based icon, and
 * routes its clicks by the same type strings. Where isCentral is set, some types open a different
 * screen or get different extras.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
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

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.model.Card;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.hetong.HtSpListActivity;
import com.velnevia.missouririver.mvcui.hetong.TuiZuClearActivity;
import com.velnevia.missouririver.mvcui.hetong.TuizuSpActivity;
import com.velnevia.missouririver.mvcui.room_manager.RoomManagerActivity;
import com.velnevia.missouririver.otherui.ZdSpListActivity;
import com.velnevia.missouririver.otherui.bill.MeterListActivity;
import com.velnevia.missouririver.otherui.workorder.WorkOrderActivity;
import com.velnevia.missouririver.ui.activity.BillActivity;
import com.velnevia.missouririver.ui.activity.CentralContractActivity;
import com.velnevia.missouririver.ui.activity.CentralTenantBillActivity;
import com.velnevia.missouririver.ui.activity.HouseActivity;
import com.velnevia.missouririver.ui.activity.OwnerContractActivity;
import com.velnevia.missouririver.ui.activity.ReadMeterActivity;
import com.velnevia.missouririver.ui.activity.TenantContractActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.util.Iterator;
import java.util.List;

/**
 * 租务管理
 */
public class ZuwuguanliActivity extends PythonBaseActivity {


    /**
     * Gives every grid cell a 5dp inset on all four sides. Neighbouring cells each add their own
     * inset, so cells sit 10dp apart but only 5dp from the list edges. On a screen with density
     * 2.0 the inset is 10px, and the int cast drops any fraction.
     */
    RecyclerView.ItemDecoration decoration= new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            float pixel=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,getResources().getDisplayMetrics());

            outRect.set((int)pixel,(int)pixel,(int)pixel,(int)pixel);
        }
    };
    RecyclerView recyclerView;
    /**
     * Holds the next_pages entries taken from the rent_manager card of the homepage response.
     */
    EasyAdapter<Card.NextPage> adapter;

    @Override
    public void doFirstRequest() {
        // Request id 1 is the only id that onResponseSuccess handles, so the two must stay in
        // step.
        request(newRequest(1,"GET", "api/v2/mobile/homepage",null), true);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_zuwuguanli;
    }

    @Override
    public void initView() {
        recyclerView= (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(decoration);
        GridLayoutManager manager=new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter gets layout id 0 and a drawable decoded from icon_no_message; every row's
        // real layout comes from getItemViewLayoutId.
        adapter=new EasyAdapter<Card.NextPage>(0,new BitmapDrawable(resources,BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            @Override
            public void bindBean(ViewHodler holder, Card.NextPage nextPage) {

                String title=String.valueOf(nextPage.title);
                String content=String.valueOf(nextPage.content1);
                // Blank content becomes two spaces, so the grey span after the newline still
                // covers visible characters.
                if (MyTextHelper.isEmpty(content))content="  ";
                SpannableString spannable=new SpannableString(title+"\n"+content);
                ForegroundColorSpan span=new ForegroundColorSpan(Color.parseColor("#AAAAAA"));
                RelativeSizeSpan sizeSpan=new RelativeSizeSpan((float)0.9);
                // Both spans start at the newline and run to the end, so only the subtitle is grey
                // and at 90% size. For title "Bills" and content "3 due", the text has 11
                // characters and the spans cover 5 to 11.
                spannable.setSpan(span,title.length(),spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpan,title.length(),spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.text,spannable);
                int drawableRes;
                // String.valueOf always gives a non-null string, so a missing type reaches default
                // instead of making the switch throw.
                switch (String.valueOf(nextPage.type)){

                    case "house_manager"://房屋管理
                        drawableRes = R.drawable.rent_icon_house;
                        break;
                    case "read_meter"://抄表
                        drawableRes = R.drawable.rent_icon_meterreading;
                        break;
                    case "customer_order"://租客账单
                        drawableRes = R.drawable.rent_icon_tenantbills;
                        break;
                    case "customer_contract"://租客合同
                        drawableRes = R.drawable.rent_icon_tenantcontract;
                        break;
                    case "landlord_order"://房东账单
                        drawableRes = R.drawable.rent_icon_hostbills;
                        break;
                    case "landlord_contract"://房东合同
                        drawableRes = R.drawable.rent_icon_hostcontract;
                        break;
                    case "workbench_contract"://待审批合同
                        // A reddot of 0 picks the plain icon, and any other value picks the
                        // variant with the dot. The next two cases work the same way.
                        drawableRes = nextPage.reddot==0? R.drawable.ht_order_nopoint:R.drawable.ht_order_point;
                        break;
                    case "workbench_order"://待审批账单
                        drawableRes = nextPage.reddot==0? R.drawable.ht_htnopoint:R.drawable.ht_htpoint;
                        break;
                    case "workticket"://工单
                        drawableRes = nextPage.reddot==0?  R.drawable.gd_gdnopoint:R.drawable.gd_gdpoint;
                        break;
                    case "workbench_evictionorder"://退组待审批
                        drawableRes = R.drawable.ht_evictionorder;
                        break;
                    case "cleared_evictionorder"://退组审批
                        drawableRes = R.drawable.ht_clear;
                        break;
                    default:
                        // Unrecognised types pass 0 as the resource id to setTextDrawable.
                        drawableRes = 0;
                        break;
                }
                // The icon is a square twice the padding_right dimension and sits above the text.
                // For example, if padding_right resolves to 12px, the icon is 24x24.
                int size = getResources().getDimensionPixelOffset(R.dimen.padding_right)*2;
                holder.setText(R.id.text,spannable)
                        .setTextDrawable(R.id.text,drawableRes,
                                new Rect(0,0,size,size),Gravity.TOP);
            }

            @Override
            public int getItemViewLayoutId(Card.NextPage nextPage) {
                return R.layout.item_zuwuguanli;
            }

            @Override
            public void onItemClick(View view, Card.NextPage item) {
                super.onItemClick(view, item);
                Class clazz;
                // The Intent is made before the target class is known, because some cases add
                // extras inside the switch.
                Intent intent = new Intent();

                // Uses the same type strings as bindBean, so a new tile type needs a case in both
                // switches.
                switch (String.valueOf(item.type)){
                    case "workbench_order"://待审批账单
                        clazz = ZdSpListActivity.class;
                        break;
                    case "read_meter"://抄表
                        if (isCentral)
                            clazz = MeterListActivity.class;
                        else
                            clazz = ReadMeterActivity.class;
                        break;
                    case "landlord_order"://房东账单
                        clazz =  BillActivity.class;
                        // BillActivity serves both landlord and tenant bills, and this extra tells
                        // it which: house_bill here, room_bill below.
                        intent.putExtra("bill", "house_bill");
                        break;
                    case "landlord_contract"://房东合同
                        clazz = isCentral ? CentralContractActivity.class : OwnerContractActivity.class;
                        // CentralContractActivity serves both contract kinds, and the contract
                        // extra picks housecontracts or roomcontracts.
                        if (isCentral) intent.putExtra("contract", "housecontracts");
                        break;
                    case "customer_contract"://租客合同
                        clazz = isCentral ? CentralContractActivity.class : TenantContractActivity.class;
                        if (isCentral) intent.putExtra("contract", "roomcontracts");
                        break;
                    case "customer_order"://租客账单
                        clazz = isCentral ?  CentralTenantBillActivity.class:BillActivity.class;
                        // The bill extra is added whichever class isCentral selects.
                        intent.putExtra("bill", "room_bill");
                        break;
                    case "house_manager"://房屋管理
                        clazz = isCentral ?  RoomManagerActivity.class:HouseActivity.class;
                        if (isCentral)intent.putExtra("title","公寓管理");
                        break;
                    case "workbench_contract"://待审批合同
                        clazz = HtSpListActivity.class;
                        break;
                     case "workticket"://工单
                        clazz = WorkOrderActivity.class;
                        // Passes drawable ids for the title bar's search and add icons.
                        intent.putExtra("search_icon",R.drawable.titlebar_search).putExtra("right_icon",R.drawable.titlebar_adding);
                         break;
                    case "workbench_evictionorder"://退组待审批
                        clazz = TuizuSpActivity.class;
                        break;
                        case "cleared_evictionorder"://退组审批
                            clazz = TuiZuClearActivity.class;
                            break;
                    default:
                        clazz = null;
                        break;
                }
                // Tapping a tile of unknown type does nothing.
                if (clazz==null){
                    return;
                }
                intent.setClass(view.getContext(),clazz);
                startActivity(intent);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResponseSuccess(int requestId, byte[] response) {
        // Decodes the bytes with the platform default charset.
        String string=new String(response);

        switch (requestId){
            case 1:
                // Reads the list found under data then pages in the JSON.
                List<Card> cards= JsonUtils.parseList(Card.class,string,"data","pages");
                // A null or empty result leaves the grid unchanged.
                if(cards==null||cards.isEmpty())return;
                Card c;
                // Removes through the iterator, because removing from the list during a for-each
                // loop would throw ConcurrentModificationException.
                Iterator<Card> iterator=cards.iterator();
                while (iterator.hasNext()){
                    c=iterator.next();
                    if (!TextUtils.equals(c.type,"rent_manager"))
                        iterator.remove();
                }
                if (cards.isEmpty())return;
                // Only the first rent_manager card is used, and any later ones are ignored.
                List<Card.NextPage> nextPages=cards.get(0).next_pages;
                LogUtil.log(nextPages);
                adapter.addData(nextPages);
                break;
        }
    }

    /**
     * Failed requests leave the grid as it is.
     */
    @Override
    public void onResponseError(int requestId, int errorCode, String message) {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
