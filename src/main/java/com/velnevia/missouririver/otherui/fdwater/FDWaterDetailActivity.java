/*
 * Shows the cold and hot water meters of one entry, loaded by the watermeterId intent extra, as
 * two cards. Each card shows the reading, price, gateway, refresh time, usage area and a list of
 * room shares. dofirstRequest issues request 0, and response_success parses the returned list and
 * routes each entry by its type to initColdData or initHotData, which reveal the matching card,
 * store the meter id and refill that card's share list. The price dialog, the unbind menu and its
 * confirmation dialogs feed back into response_success through request codes 6, 11 and 12: a price
 * update reloads everything, an unbind hides one card, and once both cards are hidden checkCard
 * shows a notice that closes the screen. initView must run before initData and initListener, which
 * use the views it looks up.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.FDWaterDetail;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FDWaterDetailActivity extends MyBaseActivity {
    /**
     * Edit, detail and price-edit buttons for both cards; they get their click listeners in
     * initListener.
     */
    TextView hot_using_edit, ice_using_edit, hot_water_mingxi, ice_water_mingxi, hot_price_edit, ice_price_edit;
    /**
     * Cold-card labels; most keep their label prefix in the content description, which
     * initColdData puts in front of each value.
     */
    TextView iceDeviceCode, ice_device_wife, ice_current_count, ice_price, ice_refresh_time, ice_using_field;
    RecyclerView rvCold;
    TextView hotDeviceCode, hot_device_wife, hot_current_count, hot_price, hot_refresh_time, hot_using_field;
    RecyclerView rvHot;

    RelativeLayout iceWaterCard, hotWaterCard;
    /**
     * The meter ids are filled only by initColdData and initHotData, so they stay null for a meter
     * the server did not return; gatewayId is shared and holds the value from whichever card was
     * filled last.
     */
    String coldWatermeterId, hotWatermeterId,gatewayId;

    /**
     * Backing lists for the cold (mDatas) and hot (nDatas) share rows; the adapters hold these
     * same instances, so they are cleared and refilled in place rather than replaced.
     */
    private List<FDWaterDetail.ShareBean> mDatas;
    private List<FDWaterDetail.ShareBean> nDatas;
    private CommonAdapter mAdapter;
    private CommonAdapter nAdapter;

    @Override
    public void message(Message msg) {

    }


    @Override
    public void response_error(int code, String s) {

    }

    /**
     * Runs after each unbind; only when both cards are gone does it show the notice dialog,
     * created once and reused, and made non-cancelable so the user can leave only through its OK
     * button in listener2.
     */
    void checkCard() {
        if (iceWaterCard.getVisibility() == View.GONE && hotWaterCard.getVisibility() == View.GONE) {
            if (unbind2 == null) {
                unbind2 = HintDialog.creatDialog(R.layout.dialog_alert_4, this, "提示", "该房源下已无水表,将返回水表列表页！", listener2);
            }
            unbind2.setCancelable(false);
            if (!unbind2.isShowing()) {
                unbind2.show();
            }
        }
    }

    @Override
    public void response_success(int requestCode, byte[] tData) {
        String result = new String(tData);
        LogUtil.log(requestCode, result);
        // Request codes: 0 is the meter info load, 6 the price update, 11 and 12 the cold and hot
        // unbind; any other code is ignored.
        switch (requestCode) {
            case 6:
                // After a price change the whole detail is reloaded instead of one card being
                // patched, so both shown prices and icePrice/hotPrice come back from the server.
                dofirstRequest();
                break;
            case 0:
                List<FDWaterDetail> fds = JsonUtils.parseList(FDWaterDetail.class, result);
                if (fds == null || fds.size() < 1) {
                    show("服务器错误");
                    return;
                }
                // Entries whose type is not exactly COLD go to the hot card, so one COLD and one
                // HOT entry fill both cards, while two COLD entries fill the cold card twice with
                // the second winning. More than two entries fill nothing.
                switch (fds.size()) {
                    case 1:
                        if (fds.get(0).getType().equals("COLD")) {
                            initColdData(fds.get(0));
                        } else {
                            initHotData(fds.get(0));
                        }
                        break;
                    case 2:
                        for (int i = 0; i < 2; i++) {
                            if (fds.get(i).getType().equals("COLD")) {
                                initColdData(fds.get(i));
                            } else {
                                initHotData(fds.get(i));
                            }
                        }
                        break;
                    default:
                        show("数据错误");
                        break;
                }
                break;
            case 11:
                show("冷水表已解绑");
                // Hiding the card also hides the cold item of the popup menu at its next opening,
                // since onRightImageClick checks the card's visibility.
                iceWaterCard.setVisibility(View.GONE);
                checkCard();
                break;
            case 12:
                show("热水表已解绑");
                hotWaterCard.setVisibility(View.GONE);
                checkCard();
                break;
        }
    }

    /**
     * Fills the cold card from one server entry. Each label is its content description plus the
     * value, so a price of 3.5 shows as the prefix followed by 3.5 元/吨, while icePrice keeps the
     * raw number for the price dialog.
     */
    void initColdData(FDWaterDetail fdWaterDetail) {
        iceWaterCard.setVisibility(View.VISIBLE);
        coldWatermeterId = "" + fdWaterDetail.getWatermeterId();
        gatewayId = fdWaterDetail.getGatewayId();
        iceDeviceCode.setText(fdWaterDetail.getWatermeterCode());
        ice_device_wife.setText(ice_device_wife.getContentDescription().toString() + fdWaterDetail.getGatewayCode());
        ice_current_count.setText(ice_current_count.getContentDescription().toString() + fdWaterDetail.getReading() + "吨");
        ice_price.setText(ice_price.getContentDescription().toString() + fdWaterDetail.getPrice() + " 元/吨");
        icePrice = fdWaterDetail.getPrice();
        ice_refresh_time.setText(ice_refresh_time.getContentDescription().toString() + fdWaterDetail.getTime());
        // Only IPZ and PZ set the usage text; any other value leaves the field as it was.
        switch (fdWaterDetail.getUsingCase()) {
            case "IPZ":
                ice_using_field.setText(ice_using_field.getContentDescription() + "独立公共区域");
                break;
            case "PZ":
                ice_using_field.setText(ice_using_field.getContentDescription() + "总公共区域");
                break;
        }
        // Clearing first drops the rows of a previous load before the new shares are added and the
        // list is redrawn.
        mDatas.clear();
        mDatas.addAll(fdWaterDetail.getShare());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as initColdData for the hot card, writing hotWatermeterId, hotPrice, nDatas and
     * nAdapter instead.
     */
    void initHotData(FDWaterDetail fdWaterDetail) {
        hotWaterCard.setVisibility(View.VISIBLE);
        hotWatermeterId = "" + fdWaterDetail.getWatermeterId();
        // Overwrites the gatewayId set by initColdData, so with two meters the later entry's
        // gateway is used by both usage-edit buttons.
        gatewayId = fdWaterDetail.getGatewayId();
        hotDeviceCode.setText(fdWaterDetail.getWatermeterCode());
        hot_device_wife.setText(hot_device_wife.getContentDescription().toString() + fdWaterDetail.getGatewayCode());
        hot_current_count.setText(hot_current_count.getContentDescription().toString() + fdWaterDetail.getReading() + "吨");
        hot_price.setText(hot_price.getContentDescription().toString() + fdWaterDetail.getPrice() + " 元/吨");
        hotPrice = fdWaterDetail.getPrice();
        hot_refresh_time.setText(hot_refresh_time.getContentDescription().toString() + fdWaterDetail.getTime());
        switch (fdWaterDetail.getUsingCase()) {
            case "IPZ":
                hot_using_field.setText(hot_using_field.getContentDescription() + "独立公共区域");
                break;
            case "PZ":
                hot_using_field.setText(hot_using_field.getContentDescription() + "总公共区域");
                break;
        }
        nDatas.clear();
        nDatas.addAll(fdWaterDetail.getShare());
        nAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the detail with request code 0 from the watermeterId extra the caller put in the
     * intent; it runs again after a price update.
     */
    @Override
    public void dofirstRequest() {
        get(0, true, "watermeter/watermeterInfo", getIntent().getStringExtra("watermeterId"));
    }

    @Override
    public ViewGroup getOverLayView() {

        // The overlay is the FrameLayout with id temp in the activity layout.
        return (FrameLayout) findViewById(R.id.temp);
    }

    /**
     * Sets up both share lists with the same row layout and a one-unit divider; each row shows the
     * room name and its share as a percentage, so a share of 25 renders as 比例：25%.
     */
    @Override
    public void initData() {
        mDatas = new ArrayList<>();
        rvCold.setLayoutManager(new LinearLayoutManager(this));
        rvCold.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_common_divider_color, 1));
        rvCold.setAdapter(mAdapter = new CommonAdapter<FDWaterDetail.ShareBean>(this, R.layout.item_water_share, mDatas) {

            @Override
            public void convert(ItemViewHolder holder, FDWaterDetail.ShareBean rmBean, int position) {
                holder.setText(R.id.tvLeft, rmBean.getRoomName());
                holder.setText(R.id.tvRight, "比例：" + rmBean.getShare() + "%");
            }
        });
        nDatas = new ArrayList<>();
        rvHot.setLayoutManager(new LinearLayoutManager(this));
        rvHot.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_common_divider_color, 1));
        rvHot.setAdapter(nAdapter = new CommonAdapter<FDWaterDetail.ShareBean>(this, R.layout.item_water_share, nDatas) {

            @Override
            public void convert(ItemViewHolder holder, FDWaterDetail.ShareBean rmBean, int position) {
                holder.setText(R.id.tvLeft, rmBean.getRoomName());
                holder.setText(R.id.tvRight, "比例：" + rmBean.getShare() + "%");
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_fdwater_detail;
    }

    /**
     * Only looks up views; the lists, listeners and dialogs built later use these references.
     */
    @Override
    public void initView() {
        iceWaterCard = (RelativeLayout) findViewById(R.id.iceWaterCard);
        hotWaterCard = (RelativeLayout) findViewById(R.id.hotWaterCard);
        iceDeviceCode = (TextView) findViewById(R.id.iceDeviceCode);
        ice_device_wife = (TextView) findViewById(R.id.ice_device_wife);
        ice_current_count = (TextView) findViewById(R.id.ice_current_count);
        ice_price = (TextView) findViewById(R.id.ice_price);
        ice_refresh_time = (TextView) findViewById(R.id.ice_refresh_time);
        ice_using_field = (TextView) findViewById(R.id.ice_using_field);
        rvCold = (RecyclerView) findViewById(R.id.rvCold);
        ice_price_edit = (TextView) findViewById(R.id.ice_price_edit);
        ice_water_mingxi = (TextView) findViewById(R.id.ice_water_mingxi);
        ice_using_edit = (TextView) findViewById(R.id.ice_using_edit);
        hotDeviceCode = (TextView) findViewById(R.id.hotDeviceCode);
        hot_device_wife = (TextView) findViewById(R.id.hot_device_wife);
        hot_current_count = (TextView) findViewById(R.id.hot_current_count);
        hot_price = (TextView) findViewById(R.id.hot_price);
        hot_refresh_time = (TextView) findViewById(R.id.hot_refresh_time);
        hot_using_field = (TextView) findViewById(R.id.hot_using_field);
        rvHot = (RecyclerView) findViewById(R.id.rvHot);
        hot_price_edit = (TextView) findViewById(R.id.hot_price_edit);
        hot_water_mingxi = (TextView) findViewById(R.id.hot_water_mingxi);
        hot_using_edit = (TextView) findViewById(R.id.hot_using_edit);
    }

    /**
     * The usage-edit button opens FDFengTangActivity with the cold meter id and the gateway id;
     * the detail button opens FDWaterChartActivity with the meter id only. Both pass the id under
     * the key ammeter_id.
     */
    View.OnClickListener coldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ice_using_edit:
                    startActivity(new Intent(v.getContext(), FDFengTangActivity.class).putExtra("ammeter_id", coldWatermeterId).putExtra("gatewayId", gatewayId));
                    break;
                case R.id.ice_water_mingxi:
                    startActivity(new Intent(v.getContext(), FDWaterChartActivity.class).putExtra("ammeter_id", coldWatermeterId));
                    break;
            }
        }
    };
    /**
     * Same routing as coldClickListener, but with hotWatermeterId.
     */
    View.OnClickListener hotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hot_using_edit:
                    startActivity(new Intent(v.getContext(), FDFengTangActivity.class).putExtra("ammeter_id", hotWatermeterId).putExtra("gatewayId", gatewayId));
                    break;
                case R.id.hot_water_mingxi:
                    startActivity(new Intent(v.getContext(), FDWaterChartActivity.class).putExtra("ammeter_id", hotWatermeterId));
                    break;
            }
        }
    };

    @Override
    public void onViewVisable() {
        super.onViewVisable();
    }

    /**
     * 1 for the cold meter, 2 for the hot one; set when the dialog opens and read on submit to
     * pick which meter id is sent.
     */
    int priceType;
    final String URL_EDIT_PRICE = "ammeter/updateAmmeterPrice";
    /**
     * Handles both price-edit buttons and the dialog's two buttons, told apart by id. Opening
     * stores the chosen meter's price in currentPrice before show, so the attach listener can
     * prefill it.
     */
    View.OnClickListener priceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hot_price_edit:
                    currentPrice = hotPrice;
                    priceType = 2;
                    if (priceDialog.isShowing()) return;
                    priceDialog.show();
                    break;
                case R.id.ice_price_edit:
                    currentPrice = icePrice;
                    priceType = 1;
                    if (priceDialog.isShowing()) return;
                    priceDialog.show();
                    break;
                case R.id.change_price:
                    EditText editText = (EditText) priceDialog.findViewById(R.id.edittext_price_dialog);
                    if (editText != null) {
                        // Empty input returns here before the dismiss below, so the dialog stays
                        // open for another try.
                        if (TextUtils.isEmpty(editText.getText())) {
                            show("请输入水费单价");
                            return;
                        } else {
                            try {
                                // Pending requests are cleared before parsing, so even input that
                                // fails to parse, such as abc, cancels them; the
                                // NumberFormatException is caught and logged and no update is
                                // sent.
                                clearAllRequest();
                                double price = Double.parseDouble(editText.getText().toString());
                                LinkedHashMap<String, Object> data = new LinkedHashMap<>();
                                // A priceType of 1 sends coldWatermeterId; any other value sends
                                // hotWatermeterId.
                                data.put("ammeterId", priceType == 1 ? coldWatermeterId : hotWatermeterId);
                                data.put("ammeterPrice", price);
                                put(6, true, URL_EDIT_PRICE, data);
                            } catch (Exception e) {
                                LogUtil.log("格式化水表价格失败",e.getMessage());
                            }
                        }
                        LogUtil.log(editText.getText());
                        // The field is emptied after every non-empty submit, whether or not the
                        // update was sent; the attach listener refills it when the dialog next
                        // opens.
                        editText.setText(null);
                    }
                    // falls through: the dialog is closed after submitting as well
                case R.id.noChange:

                    priceDialog.dismiss();
                    break;
            }

        }
    };

    /**
     * Price shown in the dialog when it opens, copied from icePrice or hotPrice, which stay 0.0
     * until their card has been loaded.
     */
    private double currentPrice;
    private double icePrice, hotPrice;
    AlertDialog priceDialog;
    /**
     * Each time the dialog view is attached, the field is filled with currentPrice and the cursor
     * moved to the end: 3.5 gives the text 3.5 with the cursor at position 3.
     */
    View.OnAttachStateChangeListener priceDialogAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            EditText editText = (EditText) v.findViewById(R.id.edittext_price_dialog);
            editText.setText("" + currentPrice);
            editText.setSelection(editText.getText().length());
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };

    @Override
    public void initListener() {
        ice_using_edit.setOnClickListener(coldClickListener);
        ice_water_mingxi.setOnClickListener(coldClickListener);
        ice_price_edit.setOnClickListener(priceClickListener);

        hot_using_edit.setOnClickListener(hotClickListener);
        hot_water_mingxi.setOnClickListener(hotClickListener);
        hot_price_edit.setOnClickListener(priceClickListener);

        // The price dialog is built once from this inflated view; its buttons share
        // priceClickListener with the two edit buttons.
        View priceView = View.inflate(this, R.layout.dialog_edit_water_price, null);
        priceView.addOnAttachStateChangeListener(priceDialogAttachListener);
        priceView.findViewById(R.id.change_price).setOnClickListener(priceClickListener);
        priceView.findViewById(R.id.noChange).setOnClickListener(priceClickListener);

        priceDialog = new AlertDialog.Builder(this).setView(priceView).create();
        // Makes the dialog window use the bottom in-and-out animation style.
        priceDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);

    }

    @Override
    public void initTitleBar() {
        // Title and right icon travel as intent extras that the base class reads when building the
        // title bar, so they are set before the super call.
        getIntent().putExtra("title", "水表详情");
        getIntent().putExtra("right_icon", R.drawable.icon_titlebar_more);
        super.initTitleBar();
    }

    PopupMenu popupMenu;

    @Override
    public void onRightImageClick(ImageView v) {
        super.onRightImageClick(v);
        // The unbind menu is only offered to users with the water-meter unbind permission.
        if (!MyApp.userPerssion.smart_water_unbind) {
            show("很抱歉,你没有解绑水表的权限");
            return;
        }
        // The popup menu is built once and reused. At each opening the cold and hot items are only
        // shown for a loaded meter whose card is visible.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(this, titleBar, Gravity.BOTTOM | Gravity.RIGHT);
            popupMenu.inflate(R.menu.remove_meter);
            popupMenu.setOnMenuItemClickListener(popupMenuItemListener);
            if (popupMenu.getMenu() instanceof MenuBuilder) {
                MenuBuilder menuBuilder = (MenuBuilder) popupMenu.getMenu();
                menuBuilder.setOptionalIconsVisible(true);
            }
        }
        popupMenu.getMenu().findItem(R.id.cold).setVisible(iceWaterCard.getVisibility() != View.GONE && coldWatermeterId != null);
        popupMenu.getMenu().findItem(R.id.hot).setVisible(hotWaterCard.getVisibility() != View.GONE && hotWatermeterId != null);
        popupMenu.show();
    }

    /**
     * Each item opens its own confirmation dialog, created on first use and shown only if not
     * already visible. Returning false reports the click as not consumed.
     */
    PopupMenu.OnMenuItemClickListener popupMenuItemListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.cold:
                    if (unbind == null) {
                        unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, FDWaterDetailActivity.this, "提示", "确认解除绑定冷水表", deleteListener);
                    }
                    if (!unbind.isShowing()) {
                        unbind.show();
                    }
                    break;
                case R.id.hot:
                    if (unbind1 == null) {
                        unbind1 = HintDialog.creatDialog(R.layout.dialog_alert_2, FDWaterDetailActivity.this, "提示", "确认解除绑定热水表", deleteListener1);
                    }
                    if (!unbind1.isShowing()) {
                        unbind1.show();
                    }
                    break;
            }
            return false;
        }
    };

    final String URL_WB_REFRESH = "ammeter/flushAmmeterInfo";
    /**
     * The meter id is appended to this path, so id 42 gives watermeter/unbind/42.
     */
    String URL_UNBIND = "watermeter/unbind/";
    /**
     * Hot unbind confirmation: OK closes the dialog, shows a waiting hint and sends request 12
     * with an empty body; cancel only closes the dialog.
     */
    View.OnClickListener deleteListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok:
                    unbind1.dismiss();
                    show("解绑中，请等待...");
                    put(12, true, URL_UNBIND + hotWatermeterId, new LinkedHashMap<String, Object>());
                    break;
                case R.id.cancel:
                    unbind1.dismiss();
                    break;
            }
        }
    };
    /**
     * Cold counterpart of deleteListener1, sending request 11 for coldWatermeterId.
     */
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ok:
                    unbind.dismiss();

                    show("解绑中，请等待...");
                    put(11, true, URL_UNBIND + coldWatermeterId, new LinkedHashMap<String, Object>());
                    break;
                case R.id.cancel:
                    unbind.dismiss();
                    break;
            }
        }
    };

    /**
     * Only OK is handled. The result code 400 is set before finishing, so the calling screen
     * receives it.
     */
    View.OnClickListener listener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.ok:
                    unbind2.dismiss();
                    setResult(400);
                    finish();
                    break;
            }
        }
    };
    /**
     * Cold unbind, hot unbind and no-meters-left dialogs, each created on first use and then
     * reused.
     */
    AlertDialog unbind1, unbind, unbind2;
}
