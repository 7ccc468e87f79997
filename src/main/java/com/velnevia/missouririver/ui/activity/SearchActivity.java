/*
 * Search screen that shows results in one of several list forms: houses with their rooms in an
 * expandable list, or bills, meter bills, house or room contracts, or documentaries in a recycler
 * view. initView builds SearchPresenterImp from the stored extras, and the presenter drives the
 * screen through the ISearchView callbacks. An init method inflates a ViewStub and binds an
 * adapter to a fresh backing list, onSearch forwards the query, and the set methods refill that
 * list and notify the adapter. Row taps go to the presenter, which leads to the skip methods, or
 * they open a detail screen directly. A set method only works after the matching init method has
 * created its list.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.util.ItemViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.HouseContract;
import com.velnevia.missouririver.model.RoomContract;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.PaidDetailActivity;
import com.velnevia.missouririver.otherui.BillDetailActivity;
import com.velnevia.missouririver.otherui.bill.BillCentralDetailActivity;
import com.velnevia.missouririver.presenter.SearchPresenter;
import com.velnevia.missouririver.presenter.imp.SearchPresenterImp;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.ISearchView;
import com.velnevia.missouririver.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseAppCompatActivity implements ISearchView, SearchView.SearchViewListener {

	/**
	 * Search input; this activity is its listener, so each submitted query arrives in onSearch.
	 */
	@BindView(R.id.svSearch)
	SearchView svSearch;
	/**
	 * Stub for the expandable house list, inflated only by initHouse; a ViewStub can be inflated
	 * once, after which inflate() throws.
	 */
	@BindView(R.id.vsHouse)
	ViewStub vsHouse;
	/**
	 * Stub for the recycler layout shared by the bill, meter bill, contract and documentary modes,
	 * so only one of those init methods can run per instance.
	 */
	@BindView(R.id.vsSchedule)
	ViewStub vsSchedule;
	@BindView(R.id.ivEmpty)
	ImageView ivEmpty;
	/**
	 * Attached as the empty view of whichever list gets built; setEmptyView swaps the image inside
	 * it.
	 */
	@BindView(R.id.flEmpty)
	FrameLayout flEmpty;
	private SearchPresenter mPresenter;
	/**
	 * Given mHouses as group data and mRooms as per-group child lists; both lists are refilled in
	 * place so the adapter keeps valid references.
	 */
	private ExpandableAdapter<House, House> mHouseAdapter;
	private List<House> mHouses;
	private List<List<House>> mRooms;
	private ExpandableListView elvHouse;
	/**
	 * Raw-typed so one field can hold whichever CommonAdapter the chosen init method built; every
	 * recycler set method notifies through it.
	 */
	private CommonAdapter mScheduleAdapter;
	private List<HouseContract> mHouseContracts;
	private List<RoomContract> mRoomContracts;
	/**
	 * Backing list for both initBill and initMeterBill, so setBillDatas fills whichever of the two
	 * was initialized.
	 */
	private List<HouseBill> mBills;
	private MyRecyclerView rvContract;
	private List<Documentary> mDocumentaries;
	/**
	 * Extras stored by getBundleExtras; passed to the presenter and read by skipBill and
	 * skipMeterBill to pick the title.
	 */
	private Bundle mBundle;
	/**
	 * The list currently on screen, returned by getLoadingTargetView so loading and error states
	 * cover it; null until an init method runs.
	 */
	private View mTargetView;

	@Override
	protected void getBundleExtras(Bundle extras) {
		mBundle = extras;
	}

	@Override
	protected View getLoadingTargetView() {
		return mTargetView;
	}

	@Override
	protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
		return BaseActivity.TransitionMode.RIGHT;
	}

	@Override
	public void hideLoading() {
		toggleShowLoading(false, "");
	}

	@Override
	public void initBill() {
		// Inflating is what puts rvContract into the hierarchy, so findViewById must come after
		// it.
		vsSchedule.inflate();

		mBills = new ArrayList<>();
		rvContract = (MyRecyclerView) findViewById(R.id.rvContract);
		// Points the loading target at the new list and tells the base class it changed, since
		// getLoadingTargetView returned null before this.
		mTargetView = rvContract;
		notifyViewHelperControllerChanged();

		rvContract.setLayoutManager(new LinearLayoutManager(this));
		// The 1 is DividerItemDecoration.VERTICAL, matching the vertical LinearLayoutManager.
		rvContract.addItemDecoration(new DividerItemDecoration(
				this, 1));
		// The shared adapter field is assigned inside the same expression so setBillDatas can
		// notify it; every row value comes from a presenter formatter.
		rvContract.setAdapter(mScheduleAdapter =
				new CommonAdapter<HouseBill>(this, R.layout.item_rental_bill, mBills) {
					@Override
					public void convert(final ItemViewHolder holder, final HouseBill houseBill, int position) {
						holder.setText3(R.id.tvAddr,
								mPresenter.getBillAddr(houseBill));
						holder.setImageRes(R.id.ivStatus,
								mPresenter.getBillStatus(houseBill));
						holder.setText3(R.id.tvEndDate,
								mPresenter.getBillEndDate(houseBill));
						holder.setTextColor(R.id.tvEndDate,
								mPresenter.getBillEndDateColor(houseBill));
						// The name is the only row field whose formatter also receives mBundle.
						holder.setText3(R.id.tvName,
								mPresenter.getBillName(mBundle, houseBill));
						holder.setText3(R.id.tvMoney,
								mPresenter.getBillMoney(houseBill));
						holder.setTextColor(R.id.tvMoney,
								mPresenter.getBillMoneyColor(houseBill));
						// The bound bill goes to the presenter, which decides the follow-up
						// navigation.
						holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mPresenter.billClick(houseBill);
							}
						});
					}
				});
		rvContract.setEmptyView(flEmpty);
	}

	@Override
	public void initDocumentary() {
		vsSchedule.inflate();

		mDocumentaries = new ArrayList<>();
		rvContract = (MyRecyclerView) findViewById(R.id.rvContract);
		mTargetView = rvContract;
		notifyViewHelperControllerChanged();

		rvContract.setLayoutManager(new LinearLayoutManager(this));
		rvContract.addItemDecoration(new CommonDividerItemDecoration(
				this, 1,
				R.color.app_common_divider_color, 5));
		rvContract.setAdapter(mScheduleAdapter =
				new CommonAdapter<Documentary>(this, R.layout.delegate_documentary_item, mDocumentaries) {
					@Override
					public void convert(final ItemViewHolder holder, final Documentary documentary, int position) {
						holder.setText3(R.id.tvName,
								mPresenter.getDocumentaryName(documentary.getAttributes().getName()));
						holder.setImageRes(R.id.ivStatus,
								mPresenter.getDocumentaryPriority("" + documentary.getAttributes().getUrgency()));
						holder.setText3(R.id.tvTel,
								mPresenter.getDocumentaryTelInfo(documentary));
						holder.setText3(R.id.tvAppointmentTime,
								mPresenter.getDocumentaryAppointmentTime(documentary));
						holder.setText3(R.id.tvFollowName,
								mPresenter.getDocumentaryFollowName(documentary.getAttributes().getOperator_name()));
						holder.setText3(R.id.tvStatus,
								mPresenter.getDocumentaryStatus("" + documentary.getAttributes().getStatus()));
						holder.setText3(R.id.tvDate,
								mPresenter.getDocumentaryDate(documentary.getAttributes().getOperated_at()));
						LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.llSchedule);
						// Only an exact View.VISIBLE from the presenter shows the schedule block;
						// any other value, View.INVISIBLE included, collapses it to GONE.
						if (mPresenter.getDocumentaryScheduleVisible("" + documentary.getAttributes().getStatus())
								== View.VISIBLE) {
							linearLayout.setVisibility(View.VISIBLE);
						} else {
							linearLayout.setVisibility(View.GONE);
						}

						holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The tab is derived from the status at tap time and sent along
								// with the documentary.
								mPresenter.documentaryItemClick(documentary,
										mPresenter.getDocumentaryTab("" + documentary.getAttributes().getStatus()));
							}
						});
					}
				});

		rvContract.setEmptyView(flEmpty);
	}

	@Override
	public void initHouse() {
		// This mode builds no recycler adapter, so mScheduleAdapter is not set here and only the
		// house set methods apply.
		vsHouse.inflate();

		elvHouse = (ExpandableListView) findViewById(R.id.elvHouse);
		mTargetView = elvHouse;
		notifyViewHelperControllerChanged();

		// Lists are created before the adapter so it holds the same instances that setHouseData
		// and setRoomData later refill.
		mHouses = new ArrayList<>();
		mRooms = new ArrayList<>();
		elvHouse.setAdapter(mHouseAdapter =
				new ExpandableAdapter<House, House>(this, mHouses, mRooms,
						R.layout.item_house_title, R.layout.item_house_content) {
					@Override
					public void convertChild(ViewHolder holder, final House house, final int groupPosition, final int childPosition) {
						holder.setText(R.id.tvRoom, house.getRoomName());
						holder.setText(R.id.tvName, house.getCustomerName());
						// Only the exact status "rented" gives the first label; every other value
						// gives the second.
						holder.setText(R.id.tvStatus, house.getRoomRentStatus().equals("rented") ? "已租" : "未租");

						holder.setOnClickListener(R.id.llRoom, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The room is looked up through the adapter's mChildDatas by group
								// and child position when tapped, not taken from the bound house.
								mPresenter.childHouseItemClick(v, mChildDatas.get(groupPosition).get(childPosition));
							}
						});
					}

					@Override
					public void convertGroup(ViewHolder holder, final House house, final int position) {
						// Area followed by house name with spaces removed, e.g. area "A" and name
						// "Block 3" give "ABlock3".
						holder.setText(R.id.tvTitle, house.getArea() + house.getHouseName().replace(" ", ""));
						holder.setOnClickListener(R.id.llHouse, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Reads mHouses at tap time, so the position must still be valid
								// in the current list.
								mPresenter.groupHouseItemClick(v, mHouses.get(position));
							}
						});
					}
				});

		elvHouse.setEmptyView(flEmpty);
	}

	@Override
	public void initHouseContract() {
		vsSchedule.inflate();

		mHouseContracts = new ArrayList<>();
		rvContract = (MyRecyclerView) findViewById(R.id.rvContract);
		mTargetView = rvContract;
		notifyViewHelperControllerChanged();

		rvContract.setLayoutManager(new LinearLayoutManager(this));
		rvContract.addItemDecoration(new DividerItemDecoration(
				this, 1));
		rvContract.setAdapter(mScheduleAdapter =
				new CommonAdapter<HouseContract>(this, R.layout.item_owner_contract, mHouseContracts) {
					@Override
					public void convert(final ItemViewHolder holder, final HouseContract houseContract, int position) {
						holder.setText3(R.id.tvAddr, mPresenter.getHouseContractAddr(houseContract));
						holder.setImageRes(R.id.ivStatus, mPresenter.getHouseContractStatus(houseContract));
						holder.setText3(R.id.tvEndDate, mPresenter.getHouseContractEndDate(houseContract));
						holder.setTextColor(R.id.tvEndDate, mPresenter.getHouseContractEndDateColor(houseContract));
						// Unlike the other fields, the owner name is shown straight from the model
						// without a presenter formatter.
						holder.setText3(R.id.tvName, houseContract.getOwner_name());
						holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Opens the contract detail directly rather than through the
								// presenter: a title extra, the presenter's contract bundle merged
								// in, and the title-bar more icon.
								Intent intent = new Intent(v.getContext(), HetongDetailActivity.class)
										.putExtra("title", "租客合同详情")
										.putExtras(mPresenter.getHouseContractBundle(houseContract))
										.putExtra("right_icon", R.drawable.icon_titlebar_more);
								startActivity(intent);
							}
						});
					}
				});

		rvContract.setEmptyView(flEmpty);
	}

	@Override
	protected void initListener() {
		svSearch.setSearchViewListener(this);
	}

	@Override
	public void initMeterBill() {
		vsSchedule.inflate();

		// Same mBills as initBill, with a different row layout and divider.
		mBills = new ArrayList<>();
		rvContract = (MyRecyclerView) findViewById(R.id.rvContract);
		mTargetView = rvContract;
		notifyViewHelperControllerChanged();

		rvContract.setLayoutManager(new LinearLayoutManager(this));
		rvContract.addItemDecoration(new CommonDividerItemDecoration(
				this, 1,
				R.color.app_common_divider_color, 7));
		rvContract.setAdapter(mScheduleAdapter =
				new CommonAdapter<HouseBill>(this, R.layout.item_read_meter, mBills) {
					@Override
					public void convert(final ItemViewHolder holder, final HouseBill bill, final int position) {
						holder.setText3(R.id.tvAddr, mPresenter.getMeterBillAddr(bill));
						holder.setText3(R.id.tvFeeType, mPresenter.getMeterBillFeeType(bill));
						holder.setText3(R.id.tvDeliveryDate, mPresenter.getMeterBillDeliveryDate(bill));
						holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mPresenter.meterBillItemClick(bill);
							}
						});
					}
				});
		rvContract.setEmptyView(flEmpty);
	}

	@Override
	public void initRoomContract() {
		// Same steps as initHouseContract, but over RoomContract with the customer name in the
		// name field.
		vsSchedule.inflate();

		mRoomContracts = new ArrayList<>();
		rvContract = (MyRecyclerView) findViewById(R.id.rvContract);
		mTargetView = rvContract;
		notifyViewHelperControllerChanged();

		rvContract.setLayoutManager(new LinearLayoutManager(this));
		rvContract.addItemDecoration(new DividerItemDecoration(
				this, 1));
		rvContract.setAdapter(mScheduleAdapter =
				new CommonAdapter<RoomContract>(this, R.layout.item_owner_contract, mRoomContracts) {
					@Override
					public void convert(final ItemViewHolder holder, final RoomContract roomContract, int position) {
						holder.setText3(R.id.tvAddr, mPresenter.getRoomContractAddr(roomContract));
						holder.setImageRes(R.id.ivStatus, mPresenter.getRoomContractStatus(roomContract));
						holder.setText3(R.id.tvEndDate, mPresenter.getRoomContractEndDate(roomContract));
						holder.setTextColor(R.id.tvEndDate, mPresenter.getRoomContractEndDateColor(roomContract));
						holder.setText3(R.id.tvName, roomContract.getCustomer_name());
						holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Same detail screen and extras as the house contract case; only
								// the bundle comes from getRoomContractBundle.
								Intent intent = new Intent(v.getContext(), HetongDetailActivity.class)
										.putExtra("title", "租客合同详情")
										.putExtras(mPresenter.getRoomContractBundle(roomContract))
										.putExtra("right_icon", R.drawable.icon_titlebar_more);
								startActivity(intent);
							}
						});
					}
				});

		rvContract.setEmptyView(flEmpty);
	}

	@Override
	protected void initView() {
		// The presenter gets the application context, then mBundle, so getBundleExtras must
		// already have stored the extras.
		mPresenter = new SearchPresenterImp(getApplicationContext(), this);
		mPresenter.initialize(mBundle);

		EditText editText = (EditText) svSearch.findViewById(R.id.search_et_input);
		// Reads the launch intent directly; TextUtils.equals accepts a missing extra, in which
		// case the default hint stays.
		if (TextUtils.equals(getIntent().getStringExtra("search_type"), "search_documentary")) {
			editText.setHint("搜索客户姓名/手机号");
		}
	}

	@Override
	protected void setEventAfterInit() {

	}

	@Override
	public void onSearch(String result) {
		// Every query goes to the presenter along with the stored extras.
		mPresenter.search(mBundle, result);
	}

	@Override
	public void setBillDatas(List<HouseBill> houseBills) {
		// Clears and refills in place because the adapter holds this list; mBills is null unless
		// initBill or initMeterBill ran.
		mBills.clear();
		mBills.addAll(houseBills);
		mScheduleAdapter.notifyDataSetChanged();
	}

	@Override
	public void setDocumentaries(List<Documentary> list) {
		mDocumentaries.clear();
		mDocumentaries.addAll(list);
		mScheduleAdapter.notifyDataSetChanged();
	}

	@Override
	public void setEmptyView() {
		Drawable drawable = getResources().getDrawable(R.drawable.icon_no_message);
		ivEmpty.setImageDrawable(drawable);
	}

	@Override
	public void setHouseContractDatas(List<HouseContract> houseContracts) {
		mHouseContracts.clear();
		mHouseContracts.addAll(houseContracts);
		mScheduleAdapter.notifyDataSetChanged();
	}

	@Override
	public void setHouseData(List houses) {
		mHouses.clear();
		mHouses.addAll(houses);
		mHouseAdapter.notifyDataSetChanged();
	}

	@Override
	public void setRoomContractDatas(List<RoomContract> roomContracts) {
		mRoomContracts.clear();
		mRoomContracts.addAll(roomContracts);
		mScheduleAdapter.notifyDataSetChanged();
	}

	@Override
	public void setRoomData(List roomData) {
		mRooms.clear();
		mRooms.addAll(roomData);
		mHouseAdapter.notifyDataSetChanged();
		// Expansion runs after the children are added and the adapter notified, so the groups it
		// opens already have their rooms.
		mPresenter.expandGroup(elvHouse, mHouseAdapter);
	}

	@Override
	public void showLoading() {
		toggleShowLoading(true, "");
	}

	@Override
	public void showNetworkError() {
		toggleNetworkError(true, null);
	}

	@Override
	public void skipBill(Bundle data) {
		Bundle bundle = new Bundle();
		// The null check means a missing "bill" extra falls to the tenant title instead of
		// failing; only "house_bill" gives the owner title.
		if (mBundle.getString("bill") != null && mBundle.getString("bill").equals("house_bill")) {
			bundle.putString("title", "业主账单详情");
		} else {
			bundle.putString("title", "租客账单详情");
		}
		// The HouseBill stored under "houseBill_data" supplies the id, passed as a string, e.g. id
		// 42 becomes "42".
		bundle.putString("key_id", ((HouseBill) data.getSerializable("houseBill_data")).getId() + "");
		bundle.putInt("right_icon", R.drawable.icon_titlebar_more);
		// When isCentral() is true, the centralized detail screen is used and also receives
		// rent_order_type_name.
		if (isCentral()) {
			bundle.putString("rent_order_type_name", "账单");
			skipActivity(this, BillCentralDetailActivity.class, bundle);
		} else {
			skipActivity(this, BillDetailActivity.class, bundle);
		}
	}

	@Override
	public void skipChild(View v, Bundle data) {
		skipActivity(this, RoomDetailActivity.class, data);
	}

	@Override
	public void skipDocumentarySchedule(Bundle data) {
		startActivity(
				new Intent(this, PaidDetailActivity.class)
						.putExtra("title", "业务管理")
						.putExtra("obj", data.getString("documentary_id"))
		);
		// finish() removes the search screen, so going back from the detail screen skips it.
		finish();
	}

	@Override
	public void skipGroup(View v, Bundle data) {
		skipActivity(this, HouseDetailActivity.class, data);
	}

	@Override
	public void skipMeterBill(Bundle data) {
		// Identical to skipBill: same title choice, id extraction and choice of detail screen.
		Bundle bundle = new Bundle();
		if (mBundle.getString("bill") != null && mBundle.getString("bill").equals("house_bill")) {
			bundle.putString("title", "业主账单详情");
		} else {
			bundle.putString("title", "租客账单详情");
		}
		bundle.putString("key_id", ((HouseBill) data.getSerializable("houseBill_data")).getId() + "");
		bundle.putInt("right_icon", R.drawable.icon_titlebar_more);
		if (isCentral()) {
			bundle.putString("rent_order_type_name", "账单");
			skipActivity(this, BillCentralDetailActivity.class, bundle);
		} else {
			skipActivity(this, BillDetailActivity.class, bundle);
		}
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return true;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_search;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

}
