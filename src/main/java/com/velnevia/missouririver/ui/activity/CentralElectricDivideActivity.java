/*
 * Lets a user set how a price is split by percentage across rooms, acting as the view side of a
 * presenter pair. initView creates CentralElectricDividePresenterImp and a bottom-sheet picker for
 * the divide method. initialize builds the room list and asks the presenter to load data from the
 * launch bundle; the presenter then fills the screen through the set callbacks. Per-room shares
 * live in PercentLayout rows held both in layouts and in layout_add, while the recycler rows come
 * from mDatas. Confirm collects every row's bean with the price, the countable flag and the method
 * text and passes them to the presenter.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.PowerMeterConfig;
import com.velnevia.missouririver.mywidget.AlphaRadioGroup;
import com.velnevia.missouririver.mywidget.PercentLayout;
import com.velnevia.missouririver.presenter.CentralElectricDividePresenter;
import com.velnevia.missouririver.presenter.imp.CentralElectricDividePresenterImp;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralElectricDivideView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CentralElectricDivideActivity extends BaseAppCompatActivity implements ICentralElectricDivideView, MyTitleBar.IvBackClickListener {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvApartmentName)
    TextView tvApartmentName;
    @BindView(R.id.tvFloorName)
    TextView tvFloorName;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.cbCount)
    CheckBox cbCount;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.tvShare)
    CheckBox tvShare;
    @BindView(R.id.rvRoom)
    MyRecyclerView rvRoom;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.flParent)
    LinearLayout flParent;
    @BindView(R.id.tvDivideMethod)
    TextView tvDivideMethod;
    @BindView(R.id.llDivideMethod)
    LinearLayout llDivideMethod;

    @BindView(R.id.unshare_layout)
    LinearLayout unpublic_layout;
    @BindView(R.id.fentan_layout)
    LinearLayout fentan_layout;
    @BindView(R.id.layout_add)
    LinearLayout layout_add;

    /**
     * Launch extras, kept so initialize can hand them to the presenter for loading and the confirm
     * click can pass them again.
     */
    private Bundle mBundle;
    /**
     * Adapter over mDatas; it only reads that list, so each in-place change must be followed by a
     * notify to be shown.
     */
    private CommonAdapter<PowerMeterConfig.RoominfosBean> mAdapter;
    private List<PowerMeterConfig.RoominfosBean> mDatas;
    private CentralElectricDividePresenter mPresenter;
    //选择房间返回
    static final int request_code_choose_room = 2457;

    //电表配置
    public static final String dianbiao_peizhi = "/api/v2/smartdevice/update_config";
    /**
     * Radio group inside the bottom-sheet view; setDivideMethod checks one of its buttons and
     * clickListener reads its checked text back.
     */
    AlphaRadioGroup radioGroup;
    /**
     * Built once in initView and made non-cancelable, so it closes only through the finish button
     * handled by clickListener.
     */
    android.support.design.widget.BottomSheetDialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_central_electric_divide;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.mBundle = extras;
        LogUtil.log(extras);
    }

    @Override
    protected View getLoadingTargetView() {
        return flParent;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // initialize and the adapter's rows call into mPresenter, so it has to be assigned before
        // them; it is given the application context, not the activity.
        mPresenter = new CentralElectricDividePresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
        // Both checkboxes share one listener, which tells them apart by view id.
        cbCount.setOnCheckedChangeListener(onCheckedChangeListener);
        tvShare.setOnCheckedChangeListener(onCheckedChangeListener);
        tvRoomName.setOnClickListener(listener);


        // The picker view is inflated without a parent and built once here; later taps on
        // llDivideMethod only show the same dialog again.
        View view = View.inflate(this, R.layout.dialog_shiyongchangjing_layout, null);

        radioGroup = (AlphaRadioGroup) view.findViewById(R.id.radioGroup);
        view.findViewById(R.id.finish).setOnClickListener(clickListener);

        dialog = new android.support.design.widget.BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.setCancelable(false);
    }


    @Override
    protected void initListener() {
        myTitleBar.setIvBackClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    public void initialize() {
        // The adapter keeps this same list object, so in-place edits followed by a notify are what
        // the rows display.
        mDatas = new ArrayList<>();
        rvRoom.setLayoutManager(new LinearLayoutManager(this));
        // The 1 is the orientation argument, which draws dividers between vertically stacked rows.
        rvRoom.addItemDecoration(new DividerItemDecoration(this, 1));
        rvRoom.setAdapter(mAdapter = new CommonAdapter<PowerMeterConfig.RoominfosBean>(this, R.layout.item_electric_divide, mDatas) {
            @Override
            public void convert(ViewHolder holder, PowerMeterConfig.RoominfosBean item, final int position) {
                // Row text comes from presenter formatters, not raw bean fields; the click passes
                // the row position back so the presenter knows which row was tapped.
                holder.setText(R.id.tvRoomName, mPresenter.getRoomName(item.getRoom_name()));
                holder.setText(R.id.tvPercentage, mPresenter.getSharePersentage(item.getShare()));
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mPresenter.onClick(position);
                    }
                });
            }
        });
        // Runs last so the list and adapter exist before presenter callbacks such as changeData or
        // notifyDatasChanged touch them; it relies on mBundle having been set by getBundleExtras.
        mPresenter.getDatas(mBundle);

    }

    @Override
    public void selectPersentage(final int pos, final List<String> datas) {
        // The index chosen in the dialog is ignored; the presenter receives the chosen string and
        // the row position captured when the dialog was opened.
        DialogUtil.showSingleList(this, "电费分摊", datas, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String string, int index) {
                mPresenter.selectPersentage(pos, string);
            }

            @Override
            public String getContent(String string) {
                return string;
            }
        });
    }

    @Override
    public void showLoading() {
        toggleShowLoading(true, "");
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, "");
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
    }

    @Override
    public void changeData(int position, String percentage) {
        // position indexes mDatas directly, so it must be within that list's range; the whole list
        // is then redrawn.
        mDatas.get(position).setShare(percentage);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setApartmentName(String apartmentName) {
        tvApartmentName.setText(apartmentName);
    }

    @Override
    public void setRoomName(String roomName) {
        LogUtil.log(roomName);
        tvRoomName.setText(roomName);
    }


    @Override
    public void setCountable(boolean isCountable) {
        cbCount.setChecked(isCountable);
    }

    @Override
    public void setDatas(List<PowerMeterConfig.RoominfosBean> datas) {
        LogUtil.log(datas);
        // Null or empty input adds nothing. Otherwise each bean gets its own fixed-height
        // PercentLayout, appended to layouts (read on confirm and by the share checkbox) and to
        // layout_add for display. Rows are only appended, so a second call adds rows after the
        // first set.
        if (datas != null && !datas.isEmpty()) {
            for (PowerMeterConfig.RoominfosBean roominfosBean : datas) {
                PercentLayout layout = new PercentLayout(CentralElectricDivideActivity.this);
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.linear_height)));
                layout.setBean(roominfosBean);
                layouts.add(layout);
                layout_add.addView(layout);
            }
        }
    }

    @Override
    public void setPrice(String price) {
        etPrice.setText(price);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showPrompt(String message) {
        // Confirming the message finishes the activity.
        DialogUtil.showContent(this, message, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object o) {
                CentralElectricDivideActivity.this.finish();
            }
        });
    }

    @Override
    public void notifyDatasChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectDivideMethod(List<String> datas) {
        LogUtil.log(datas);
        DialogUtil.showSingleList(this, "分摊计算类型", datas, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String string, int pos) {
                mPresenter.divideMethodItemClick(string, pos);
            }

            @Override
            public String getContent(String string) {
                return string;
            }
        });
    }

    @Override
    public void setFloorName(String floorName) {
        LogUtil.log(floorName);
        tvFloorName.setText(floorName);
    }

    @Override
    public void setDivideMethod(String divideMethod) {
        LogUtil.log(divideMethod);
        // Compares against three string resources. The two shared methods show fentan_layout and
        // hide unpublic_layout, and the unshared one does the reverse. Any other text changes no
        // radio button or visibility but is still shown. A null divideMethod throws
        // NullPointerException at the first equals.
        if (divideMethod.equals(getString(R.string.divide_method_one_public))) {
            radioGroup.check(R.id.one_public);
            unpublic_layout.setVisibility(View.GONE);
            fentan_layout.setVisibility(View.VISIBLE);
        } else if (divideMethod.equals(getString(R.string.divide_method_all_public))) {
            radioGroup.check(R.id.all_public);
            unpublic_layout.setVisibility(View.GONE);
            fentan_layout.setVisibility(View.VISIBLE);
        } else if (divideMethod.equals(getString(R.string.divide_method_unpublic))) {
            radioGroup.check(R.id.unpublic);
            unpublic_layout.setVisibility(View.VISIBLE);
            fentan_layout.setVisibility(View.GONE);
        }

        // tvDivideMethod's text is what the confirm click sends as the method, so this line
        // decides the submitted value.
        tvDivideMethod.setText(divideMethod);
    }

    @Override
    public void ivBackClick(View view) {
        // Back navigation is left to the presenter instead of finishing here.
        mPresenter.backClick();
    }

    @OnClick({R.id.tvConfirm, R.id.llDivideMethod})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvConfirm:
                // Beans are read from the PercentLayout rows in the order they were added, taking
                // whatever each row's getBean returns at this moment.
                List<PowerMeterConfig.RoominfosBean> list = new ArrayList<>();
                for (PercentLayout layout : layouts) {
                    list.add(layout.getBean());
                }
                mPresenter.confirmClick(mBundle, list, etPrice.getText().toString(), cbCount.isChecked(), tvDivideMethod.getText().toString());
                break;

            case R.id.llDivideMethod://分摊方式
                // Only shows the prebuilt sheet; the choice is applied later in clickListener.
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            switch (buttonView.getId()) {
                case R.id.cbCount:
                    // INVISIBLE rather than GONE keeps the space for tvShare and the rows, so the
                    // layout does not shift when counting is toggled.
                    if (isChecked) {
                        tvShare.setVisibility(View.VISIBLE);
                        layout_add.setVisibility(View.VISIBLE);
                    } else {
                        tvShare.setVisibility(View.INVISIBLE);
                        layout_add.setVisibility(View.INVISIBLE);
                    }
                    break;

                case R.id.tvShare:
                    int size = layouts.size();
                    if (size != 0) {
                        // Scale 2 with rounding mode 4 (HALF_UP): with 6 rows, 100/6 gives 16.67,
                        // and each row then gets 16. With no rows the branch is skipped, which
                        // avoids dividing by zero.
                        BigDecimal divide = BigDecimal.valueOf(100).divide(BigDecimal.valueOf(size), 2, 4);
                        LogUtil.log(divide.doubleValue());
                        // Only checking applies the even split; unchecking leaves the current
                        // shares as they are.
                        if (isChecked) {
                            for (PercentLayout layout : layouts) {
                                PowerMeterConfig.RoominfosBean bean = layout.getBean();
                                // even share, fractional part dropped (e.g. 33.33 -> 33)
                                bean.setShare(divide.intValue() + "");
                                // The modified bean is set on the row again so the row is given
                                // the updated share.
                                layout.setBean(bean);
                            }
                        }
                    }
                    break;
            }
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {

            }
        }
    };
    /**
     * Rows created by setDatas, in display order. It is declared after the listeners but
     * initialized as a field, so it exists before any of them run.
     */
    List<PercentLayout> layouts = new ArrayList<>();
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            dialog.dismiss();
            // The sheet is dismissed either way; an empty checked text leaves the current method
            // and layouts unchanged.
            String divideMethod = radioGroup.getcheckText().toString();//分摊方式名

            if (!TextUtils.isEmpty(divideMethod)) {
                setDivideMethod(divideMethod);
            }
        }
    };
}
