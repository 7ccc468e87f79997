/*
 * Runs a single search screen whose results can be apartments with their floors, contracts, bills,
 * assets, inventory plans, repair records or work orders. Text submitted in the search bar reaches
 * onSearch, which hands it with the extras bundle to the presenter. The presenter answers through
 * the view callbacks: an init method inflates a ViewStub, builds a list with its adapter over a
 * field-held list, and points mTargetView at it so the base class's loading and error overlays
 * cover that list. The clear and set methods then change that list and notify its adapter. Each
 * init method creates the lists its own clear and set methods use, so it must run first.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.util.ItemViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.MuliteAdapter;
import com.velnevia.missouririver.model.AllocateInfo;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.AssetInfo;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.OrderItem;
import com.velnevia.missouririver.model.PDItem;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.asset_manager.AssetDetailActivity;
import com.velnevia.missouririver.mvcui.asset_manager.PdPlanDetailActivity;
import com.velnevia.missouririver.mvcui.asset_manager.RepairDetailActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.otherui.workorder.WorkOrderDetailActivity;
import com.velnevia.missouririver.presenter.CentralSearchPresenter;
import com.velnevia.missouririver.presenter.imp.CentralSearchPresenterImp;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.view.ICentralSearchView;
import com.velnevia.missouririver.widget.PinnedHeaderExpandableListView;
import com.velnevia.missouririver.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class CentralSearchActivity extends BaseAppCompatActivity implements ICentralSearchView, SearchView.SearchViewListener {

    /**
     * Search bar; initListener registers this activity as its listener, which routes submitted
     * text to onSearch.
     */
    @BindView(R.id.svSearch)
    SearchView svSearch;

    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    /**
     * Placeholder that each init method registers as the empty view of its list; setEmptyView
     * changes only the image inside it.
     */
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;

    /**
     * Stub holding the expandable apartment list; only initApartment inflates it.
     */
    @BindView(R.id.vsApartment)
    ViewStub vsApartment;

    /**
     * Stub shared by the contract, bill, asset, inventory, repair and work order results. Each of
     * those init methods inflates it and looks up rvContract inside it, and a ViewStub can be
     * inflated only once, so at most one of them can run per activity instance.
     */
    @BindView(R.id.vsSchedule)
    ViewStub vsSchedule;

    /**
     * Extras received in getBundleExtras, passed unchanged to the presenter on initialize, on each
     * search and when building contract and bill texts.
     */
    private Bundle mBundle;
    private CentralSearchPresenter mPresenter;

    private ExpandableAdapter mApartmentAdapter;
    private List<Apartment> mApartments;
    /**
     * Child lists for the expandable adapter; the floor click handler reads the parent from
     * mApartments at the same group position, so entry i here must hold the floors of apartment i.
     */
    private List<List<Apartment.FloorsBean>> mFloors;
    private PinnedHeaderExpandableListView elvApartment;

    /**
     * Reassigned by both initContract and initBill, so setContracts and setBills notify whichever
     * of the two adapters was built.
     */
    private CommonAdapter mScheduleAdapter;
    /**
     * The single RecyclerView inside vsSchedule, reused by every non-apartment result kind.
     */
    private MyRecyclerView rvContract;
    private List<CentralContract> mContracts;
    private List<HouseBill> mBills;

    private CommonAdapter mAssetsAdapter;
    private List<AssetInfo> mAssetInfos;

    /**
     * Inventory items reach this adapter through addData in setPDs rather than through mPDInfos
     * plus a notify.
     */
    private MuliteAdapter<PDItem> mPDAdapter;
    private List<PDItem> mPDInfos;

    private CommonAdapter mWXAdapter;
    private List<AllocateInfo> mAllocateInfos;

    private CommonAdapter mWorkOrderAdapter;
    private List<OrderItem> mOrderItems;

    /**
     * The list the base class shows loading and error states over; it stays null until an init
     * method runs.
     */
    private View mTargetView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_central_search;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Kept so that initView and onSearch can give the presenter the same extras.
        mBundle = extras;
    }

    @Override
    protected void initListener() {
        svSearch.setSearchViewListener(this);
    }

    @Override
    protected void initView() {
        // The presenter gets the application context and this view; initialize runs before any
        // search can be sent.
        mPresenter = new CentralSearchPresenterImp(getApplicationContext(), this);
        mPresenter.initialize(mBundle);
        // The hint is set on the inner input field, found by id inside the search view.
        EditText editText = svSearch.findViewById(R.id.search_et_input);
        // The hint depends on the "search_type" intent extra. TextUtils.equals also handles a null
        // extra, so a missing extra matches none of the five values and the layout's own hint
        // stays. All five checks compare the same string, so at most one of them applies.
        if (TextUtils.equals(getIntent().getStringExtra("search_type"), "search_work_order")) {
            editText.setHint("搜索租客电话、联系方式");
        }
        if (TextUtils.equals(getIntent().getStringExtra("search_type"), "search_apartment")) {
            editText.setHint("搜索:公寓");
        }
        if (TextUtils.equals(getIntent().getStringExtra("search_type"), "search_asset")) {
            editText.setHint("搜索:资产名称、售后电话、资产编码");
        }
        if (TextUtils.equals(getIntent().getStringExtra("search_type"), "search_wx_asset")) {
            editText.setHint("搜索:报修人名称、资产名称、具体联系电话");
        }
        if (TextUtils.equals(getIntent().getStringExtra("search_type"), "search_pdd")) {
            editText.setHint("搜索:盘点单号、盘点单名称、盘点区域、盘点人");
        }
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void onSearch(String content) {
        // The bundle goes along with the query so the presenter has the same extras it was
        // initialized with.
        mPresenter.search(mBundle, content);
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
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
    public void setEmptyView() {
        // Only swaps the placeholder image; whether the placeholder shows is left to the list it
        // is registered with.
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_message));
    }

    @Override
    public void initApartment() {
        // Inflating replaces the stub with its layout, after which the list can be found by id.
        vsApartment.inflate();
        elvApartment = findViewById(R.id.elvApartment);
        // mTargetView must be set before notifyViewHelperControllerChanged, because the base class
        // reads it back through getLoadingTargetView.
        mTargetView = elvApartment;
        notifyViewHelperControllerChanged();

        mApartments = new ArrayList<>();
        mFloors = new ArrayList<>();
        // Groups are apartments and children are their floors. Group rows show a leading space,
        // the name, a line break and the presenter's summary text.
        elvApartment.setAdapter(mApartmentAdapter = new ExpandableAdapter<Apartment, Apartment.FloorsBean>(this, mApartments, mFloors, R.layout.item_apartment_title, R.layout.item_apartment_content) {
            // Builds the pinned header with the same text as the group row, so the header that
            // stays on top matches the group under it.
            @Override
            public void convertHeader(View view, int groupPostion, int groupItemCount, int last) {
                ((TextView) view.findViewById(R.id.tvApartmentName)).setText(" " + mApartments.get(groupPostion).getName() + "\n" + mPresenter.getApartmentInfo(mApartments.get(groupPostion)));
            }

            @Override
            public void convertChild(ViewHolder holder, final Apartment.FloorsBean item, final int groupPosition, final int childPostion) {
                holder.setText(R.id.tvFloor, mPresenter.getApartmentFloor(item));
                holder.setOnClickListener(R.id.llFloor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.apartmentChildItemClick(mApartments.get(groupPosition), item);

                    }
                });
            }

            @Override
            public void convertGroup(ViewHolder holder, final Apartment item, final int groupPosition) {
                holder.setText(R.id.tvApartmentName," " + item.getName() + "\n" + mPresenter.getApartmentInfo(item));
                holder.setOnClickListener(R.id.llApartment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A group click passes only the apartment, unlike the floor click.
                        mPresenter.apartmentGroupItemClick(item);
                    }
                });
            }

            // Returns the same constant for every group, and setGroupClickStatus below discards
            // updates, so this status never differs between groups or changes over time.
            @Override
            public int getGroupClickStatus(int groupPosition) {
                return 2;
            }

            @Override
            public void setGroupClickStatus(int i, int i1) {

            }
        });

        elvApartment.setEmptyView(flEmpty);
    }

    @Override
    public void initContract() {
        // Sets up the shared list for contract results, using the platform divider with
        // orientation 1, which is DividerItemDecoration.VERTICAL.
        vsSchedule.inflate();
        mContracts = new ArrayList<>();
        rvContract = findViewById(R.id.rvContract);
        mTargetView = rvContract;
        notifyViewHelperControllerChanged();
        rvContract.setLayoutManager(new LinearLayoutManager(this));
        rvContract.addItemDecoration(new DividerItemDecoration(this, 1));
        rvContract.setAdapter(mScheduleAdapter = new CommonAdapter<CentralContract>(this, R.layout.item_owner_contract_copy, mContracts) {

            @Override
            public void convert(ItemViewHolder itemHolder, final CentralContract item, int position) {
                // Logs each contract as it is bound.
                LogUtil.log(item);
                itemHolder.setText3(R.id.tvAddr, mPresenter.getContractApartment(item));

                TextView tvEndData = itemHolder.itemView.findViewById(R.id.tvEndDate);
                TextView ivStatus = itemHolder.itemView.findViewById(R.id.ivStatus);
                ivStatus.setText(MyTextHelper.value(item.show_status_name));


                // Builds the status badge background in code. The fill colour and the end-date
                // colour come from show_status_color only when it is non-empty, and a non-empty
                // value must be a string Color.parseColor accepts, such as "#FF8800", or binding
                // throws IllegalArgumentException. With an empty value the badge keeps a drawable
                // with no fill.
                GradientDrawable myGrad = new GradientDrawable();
                if (!TextUtils.isEmpty(item.show_status_color)) {
                    tvEndData.setTextColor(Color.parseColor(item.show_status_color));
                    myGrad.setColor(Color.parseColor(item.show_status_color));
                }
                // A 3dp corner radius converted to pixels, for example 6px on a screen with
                // density 2.0.
                myGrad.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
                ivStatus.setBackground(myGrad);
                // ViewCompat applies the elevation only where the platform supports it and does
                // nothing on older versions.
                ViewCompat.setElevation(ivStatus, 1.0f);

                itemHolder.setText3(R.id.tvEndDate, mPresenter.getContractEndDate(item));
                itemHolder.setText3(R.id.tvName, mPresenter.getContractUserName(mBundle, item));
                itemHolder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // The "contract" intent extra picks the detail screen. For
                        // "housecontracts" the presenter's bundle is merged into the intent's
                        // top-level extras; otherwise it is nested under EasyActivity.Key_Bundle
                        // for HtDetailActivity, so each target reads it from a different place.
                        if (TextUtils.equals(getIntent().getStringExtra("contract"), "housecontracts") ){
                            intent.setClass(view.getContext(), HetongDetailActivity.class).putExtra("right_icon", R.drawable.icon_titlebar_more).putExtras(mPresenter.getContractBundle(mBundle, item));
                        }else{
                            intent.setClass(view.getContext(), HtDetailActivity.class).putExtra("title", "租客合同详情").putExtra(EasyActivity.Key_Bundle, mPresenter.getContractBundle(mBundle, item));
                        }
                       startActivity(intent);
                    }
                });
            }
        });

        rvContract.setEmptyView(flEmpty);
    }

    @Override
    public void initBill() {
        // Uses the same stub, list and divider as contracts, so a screen shows either contracts or
        // bills, never both.
        vsSchedule.inflate();
        mBills = new ArrayList<>();
        rvContract = findViewById(R.id.rvContract);
        mTargetView = rvContract;
        notifyViewHelperControllerChanged();
        rvContract.setLayoutManager(new LinearLayoutManager(this));
        rvContract.addItemDecoration(new DividerItemDecoration(this, 1));
        rvContract.setAdapter(mScheduleAdapter = new CommonAdapter<HouseBill>(this, R.layout.item_rental_bill, mBills) {

            @Override
            public void convert(ItemViewHolder itemHolder, final HouseBill item, int position) {
                itemHolder.setText3(R.id.tvAddr, mPresenter.getBillApartment(mBundle, item));
                // The presenter supplies an image resource for the bill status; every text and
                // colour comes from the presenter too.
                itemHolder.setImageRes(R.id.ivStatus, mPresenter.getBillStatus(item));
                itemHolder.setText3(R.id.tvEndDate, mPresenter.getBillEndDate(mBundle, item));
                itemHolder.setTextColor(R.id.tvEndDate, mPresenter.getBillEndDateColor(mBundle, item));
                itemHolder.setText3(R.id.tvName, mPresenter.getBillName(mBundle, item));
                itemHolder.setText3(R.id.tvMoney, mPresenter.getBillMoney(mBundle, item));
                itemHolder.setTextColor(R.id.tvMoney, mPresenter.getBillMoneyColor(item));
                itemHolder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Bill clicks are left to the presenter, which can answer through
                        // skipBill.
                        mPresenter.billClick(item);
                    }
                });
            }
        });

        rvContract.setEmptyView(flEmpty);
    }

    @Override
    public void skipRoom(Bundle bundle) {
        // Opens the room screen with a bundle built by the presenter.
        skipActivity(this, CentralRoomActivity.class, bundle);
    }

    @Override
    public void initAssets() {
        // Sets up the shared list for asset results with the app's own divider in the common
        // divider colour.
        vsSchedule.inflate();
        mAssetInfos = new ArrayList<>();
        rvContract = findViewById(R.id.rvContract);
        mTargetView = rvContract;
        notifyViewHelperControllerChanged();
        rvContract.setLayoutManager(new LinearLayoutManager(this));
        rvContract.addItemDecoration(new CommonDividerItemDecoration(this, 1, R.color.app_common_divider_color, 6));
        rvContract.setAdapter(mAssetsAdapter = new CommonAdapter<AssetInfo>(this, R.layout.item_asset_info_copy, mAssetInfos) {

            @Override
            public void convert(ItemViewHolder itemHolder, final AssetInfo asset_info, int position) {
                // String.valueOf turns a null field into the text "null" instead of throwing.
                itemHolder.appendText(R.id.tv_name, String.valueOf(asset_info.getName()))
                        .appendText(R.id.tv_own, String.valueOf(asset_info.getBrand()))
                        .appendText(R.id.tv_price, String.valueOf(asset_info.getPrice()))
                        .appendText(R.id.tv_supplier, String.valueOf(asset_info.getOwn_name()))
                        .appendText(R.id.tv_location, String.valueOf(asset_info.getRoom_position_name()))
                        .appendText(R.id.tv_purchase_time, String.valueOf(asset_info.getWarranty_time()));
                int resId;
                // Maps the status string to a badge drawable. Any value not listed falls back to
                // asset_waiting_down, while a null status throws NullPointerException because
                // Java's switch on a String requires a non-null value.
                switch (asset_info.getStatus()) {
                    case "闲置":
                        resId = R.drawable.asset_xianzhi;
                        break;
                    case "未用":
                        resId = R.drawable.asset_weiyong;
                        break;
                    case "维修":
                        resId = R.drawable.asset_weixiu;
                        break;
                    case "报废":
                        resId = R.drawable.asset_no_use;
                        break;
                    case "遗失":
                        resId = R.drawable.asset_lost;
                        break;
                    case "在用":
                        resId = R.drawable.asset_using;
                        break;
                    case "盘点中":
                        resId = R.drawable.asset_pandian;
                        break;
                    default:
                        resId = R.drawable.asset_waiting_down;
                }
                itemHolder.setImageDrawable3(R.id.iv_status, getResources().getDrawable(resId));
                itemHolder.setOnClickListener3(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen receives only the asset id and loads the rest itself.
                        startActivity(new Intent(view.getContext(), AssetDetailActivity.class).putExtra("title", "资产详情").putExtra("right_text", "维修记录").putExtra("asset_id", asset_info.getId()));
                    }
                });
            }
        });

        rvContract.setEmptyView(flEmpty);
    }

    @Override
    public void initPD() {
        // Inventory plans use MuliteAdapter, whose layout can differ per item, instead of
        // CommonAdapter.
        vsSchedule.inflate();
        mPDInfos = new ArrayList<>();
        rvContract = findViewById(R.id.rvContract);
        mTargetView = rvContract;
        notifyViewHelperControllerChanged();
        rvContract.setLayoutManager(new LinearLayoutManager(this));
        rvContract.addItemDecoration(new CommonDividerItemDecoration(this, 1, R.color.app_common_divider_color, 6));
        rvContract.setAdapter(mPDAdapter = new MuliteAdapter<PDItem>(mPDInfos, this) {
            @Override
            public void bindBean(final ViewHodler hodler, final PDItem bean) {
                StringBuilder stringBuilder = new StringBuilder();
                // Builds the date text as "start~end" only when both dates are non-empty, for
                // example "A" and "B" give "A~B". When one is empty the other is appended alone
                // with no separator, and when both are empty the text is empty.
                if (!TextUtils.isEmpty(bean.getStart_date()) && !TextUtils.isEmpty(bean.getEnd_date())) {
                    stringBuilder.append(bean.getStart_date());
                    stringBuilder.append("~");
                    stringBuilder.append(bean.getEnd_date());
                } else {
                    stringBuilder.append(bean.getStart_date());
                    stringBuilder.append(bean.getEnd_date());
                }


                hodler.addText(R.id.tv_name, String.valueOf(bean.getName()))
                        .addText(R.id.tv_operator, String.valueOf(bean.getManager_name()))
                        .addText(R.id.tv_time, stringBuilder.toString());

                int resId;
                // Maps the plan status to a badge drawable; unknown values fall back to the same
                // drawable as the first case.
                switch (bean.getStatus_name()) {
                    case "待下发":
                        resId = R.drawable.asset_waiting_down;
                        break;
                    case "未开始":
                        resId = R.drawable.asset_unstart;
                        break;
                    case "盘点中":
                        resId = R.drawable.asset_pandian;
                        break;
                    case "已完成":
                        resId = R.drawable.asset_finish;
                        break;
                    default:
                        resId = R.drawable.asset_waiting_down;
                }
                hodler.setImageBackgroud(R.id.iv_status, getResources().getDrawable(resId));
                // The result counts are filled in only when the "type" extra is exactly 1, which
                // selects the finished layout below that contains those views.
                if (getIntent().getIntExtra("type", 0) == 1) {
                    hodler.addText(R.id.pd_normal, String.valueOf(bean.getResult_count().getNormal()))
                            .addText(R.id.pd_over, String.valueOf(bean.getResult_count().getInventory_surplus()))
                            .addText(R.id.pd_not, String.valueOf(bean.getResult_count().getInventory_loss()));
                }
            }

            // The "type" extra defaults to 0 when missing, which selects the unfinished layout;
            // every other value selects the finished one.
            @Override
            public int getItemViewLayoutId(PDItem bean) {
                return getIntent().getIntExtra("type", 0) == 0 ? R.layout.item_pd_unfinish : R.layout.item_pd_finish;
            }

            @Override
            public void onItemClick(ViewHodler hodler, final PDItem bean) {
                // The default click handling in the parent adapter runs first, then the plan
                // detail screen opens with the plan id.
                super.onItemClick(hodler, bean);
                startActivity(new Intent(hodler.itemView.getContext(), PdPlanDetailActivity.class).putExtra("right_text", "删除").putExtra("title", "盘点单详情").putExtra("id", bean.getId()));
            }
        });
        rvContract.setEmptyView(flEmpty);
    }

    @Override
    public void initWXAssets() {
        // Sets up the shared list for repair records, using the same divider as assets.
        vsSchedule.inflate();
        mAllocateInfos = new ArrayList<>();
        rvContract = findViewById(R.id.rvContract);
        mTargetView = rvContract;
        notifyViewHelperControllerChanged();
        rvContract.setLayoutManager(new LinearLayoutManager(this));
        rvContract.addItemDecoration(new CommonDividerItemDecoration(this, 1, R.color.app_common_divider_color, 6));
        rvContract.setAdapter(mWXAdapter = new CommonAdapter<AllocateInfo>(this, R.layout.item_allocate_weixiu, mAllocateInfos) {

            @Override
            public void convert(ItemViewHolder itemHolder, final AllocateInfo log, int position) {
                StringBuilder stringBuilder = new StringBuilder();
                // The service date range follows the same rule as the inventory dates: "start~end"
                // when both are set, otherwise whichever is non-empty.
                if (!TextUtils.isEmpty(log.getService_start_date()) && !TextUtils.isEmpty(log.getService_end_date())) {
                    stringBuilder.append(log.getService_start_date());
                    stringBuilder.append("~");
                    stringBuilder.append(log.getService_end_date());
                } else {
                    stringBuilder.append(log.getService_start_date());
                    stringBuilder.append(log.getService_end_date());
                }
                // A non-empty service time is appended after three spaces, for example "A~B   T".
                if (!TextUtils.isEmpty(log.getService_time())) {
                    stringBuilder.append("   ");
                    stringBuilder.append(log.getService_time());
                }
                itemHolder.appendText(R.id.tv_post_people, String.valueOf(log.getSponsor_name()))
                        .appendText(R.id.tv_asset_name, String.valueOf(log.getEquipment_name()))
                        .appendText(R.id.tv_asset_status, String.valueOf(log.getStatus_name()))
                        .appendText(R.id.tv_service_time, stringBuilder.toString());
                itemHolder.setOnClickListener3(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The repair record id is sent under "asset_id", together with is_allocate
                        // set to true and the equipment name.
                        startActivity(new Intent(view.getContext(), RepairDetailActivity.class).putExtra("title", "维修记录详情").putExtra("right_text", "删除").putExtra("asset_id", log.getId()).putExtra("is_allocate", true).putExtra("asset_name", log.getEquipment_name()));
                    }
                });
            }
        });

        rvContract.setEmptyView(flEmpty);

    }

    @Override
    public void initWorkOrder() {
        // Sets up the shared list for work orders, with a divider that differs from the asset one
        // only in its last argument.
        vsSchedule.inflate();
        mOrderItems = new ArrayList<>();
        rvContract = findViewById(R.id.rvContract);
        mTargetView = rvContract;
        notifyViewHelperControllerChanged();
        rvContract.setLayoutManager(new LinearLayoutManager(this));
        rvContract.addItemDecoration(new CommonDividerItemDecoration(this, 1, R.color.app_common_divider_color, 5));
        rvContract.setAdapter(mWorkOrderAdapter = new CommonAdapter<OrderItem>(this, R.layout.item_gongdan_1, mOrderItems) {

            @Override
            public void convert(ItemViewHolder itemHolder, final OrderItem item, int position) {
                itemHolder.appendText(R.id.name, item.getTicket_type());
                itemHolder.appendText(R.id.book_time, item.getService_datetime());
                itemHolder.setText3(R.id.flag, item.getTicket_status());
                // Customer name and phone are joined with two spaces on one line.
                itemHolder.appendText(R.id.operator_man, item.getCustomer_name() + "  " + item.getCustomer_phone());
                itemHolder.appendText(R.id.date, item.getRoom_location());

                // Optional fields are hidden when null or empty. The else branch must set VISIBLE
                // again because the holder may be a recycled one that an earlier item hid.
                if (item.getActual_phone() == null || item.getActual_phone().equals("")) {
                    itemHolder.setTextVisibility(R.id.operator_status, View.GONE);
                } else {
                    itemHolder.setTextVisibility(R.id.operator_status, View.VISIBLE);
                    itemHolder.appendText(R.id.operator_status, item.getActual_phone());
                }
                if (item.getService_name() == null || item.getService_name().equals("")) {
                    itemHolder.setTextVisibility(R.id.connect_people, View.GONE);
                } else {
                    itemHolder.setTextVisibility(R.id.connect_people, View.VISIBLE);
                    itemHolder.appendText(R.id.connect_people, item.getService_name());
                }


                itemHolder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The work order id is sent as a string under "obj".
                        Intent intent = new Intent(view.getContext(), WorkOrderDetailActivity.class).putExtra("title", "工单详情").putExtra("obj", String.valueOf(item.getId())).putExtra("right_text", "删除");
                        startActivity(intent);
                    }
                });
            }
        });

        rvContract.setEmptyView(flEmpty);
    }

    @Override
    public void clearApartment() {
        // The set methods only append, so the presenter clears a list first when it wants to
        // replace the results rather than add to them.
        mApartments.clear();
    }

    @Override
    public void clearFloor() {
        mFloors.clear();
    }

    @Override
    public void setFloor(List<List<Apartment.FloorsBean>> floors) {
        // After new floors arrive, the refresh and the group expansion both go through the
        // presenter instead of straight to the adapter.
        mFloors.addAll(floors);
        mPresenter.notifyDatasetChanged();
        mPresenter.expandGroup();
    }

    @Override
    public void setApartment(List<Apartment> apartments) {
        mApartments.addAll(apartments);
        // Unlike setFloor, this does not expand groups, so apartments added here stay collapsed
        // until expandGroup runs.
        mPresenter.notifyDatasetChanged();
    }

    @Override
    public void cleanContracts() {
        mContracts.clear();
    }

    @Override
    public void clearBills() {
        mBills.clear();
    }

    @Override
    public void setContracts(List<CentralContract> contracts) {
        mContracts.addAll(contracts);
        mScheduleAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBills(List<HouseBill> bills) {
        mBills.addAll(bills);
        // Safe to share with setContracts because only one of the two adapters exists per screen.
        mScheduleAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearAssets() {
        mAssetInfos.clear();
    }

    @Override
    public void setAssets(List<AssetInfo> assets) {
        mAssetInfos.addAll(assets);
        mAssetsAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearPD() {
        // Empties the list the adapter was built with; the adapter itself is not notified here.
        mPDInfos.clear();
    }

    @Override
    public void setPDs(List<PDItem> assets) {
        // The adapter's addData is relied on to add the items and refresh the view, since no
        // notify follows here.
        mPDAdapter.addData(assets);
    }

    @Override
    public void clearWXAssets() {
        mAllocateInfos.clear();
    }

    @Override
    public void setWXAssets(List<AllocateInfo> assets) {
        mAllocateInfos.addAll(assets);
        mWXAdapter.notifyDataSetChanged();
    }

    @Override
    public void setWorkOrders(List<OrderItem> assets) {
        // Clears before adding, unlike the other set methods, so work order results always replace
        // the previous ones without a separate clear call.
        mOrderItems.clear();
        mOrderItems.addAll(assets);
        mWorkOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void skipApartmentDetail(Bundle bundle) {
        // Opens the apartment detail screen with a bundle built by the presenter.
        skipActivity(this, ApartmentDetailActivity.class, bundle);
    }

    @Override
    public void expandGroup() {
        // Expands every group from 0 to the count minus one, so all floors are visible; with three
        // apartments, groups 0, 1 and 2 open.
        for (int i = 0; i < mApartmentAdapter.getGroupCount(); i++) {
            elvApartment.expandGroup(i);
        }
    }

    /**
     * Refreshes only the apartment adapter, so other result kinds must notify their own adapters.
     */
    @Override
    public void notifyDatasetChanged() {
        mApartmentAdapter.notifyDataSetChanged();
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns whichever list the latest init method set; before any init method runs this is
        // null.
        return mTargetView;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        // Asks the base class for a translucent status bar on this screen.
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        // Enter and exit animations use the right-side transition, and the override below enables
        // that transition.
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public void skipBill(Bundle bundle) {
        // Bills open in the web view screen with the bundle the presenter built.
        skipActivity(this, WebviewActivity.class, bundle);
    }
}
