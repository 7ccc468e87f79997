/*
 * Shows a paged list of room equipment assets from "api/v4/roomequipment", with a status spinner
 * in the title bar and a filter board for apartment, category and owner. The DATA_TYPE extra sets
 * the mode: 0 browses and opens details, 1 picks one asset and returns it as the activity result,
 * and 2 to 4 show a batch button that acts on checked rows. Request ids route the replies in
 * response_success: 0 is the first load, which also fills the spinner and filter menus from
 * "meta"; 1 is refresh, 2 is load-more, 3 is the apartment list, and 11 and 12 are batch scrap and
 * lost. The filter fields are shared state read by getListData, so each filter change reloads from
 * page 1.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.ApartMaster;
import com.velnevia.missouririver.model.AssetInfo;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.ui.activity.CentralSearchActivity;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.CentralAssetManagerBoard;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AssetListActivity extends HanBaseActivity {
	/**
	 * Sent as page_size in every list request. Load-more passes the adapter's current item count
	 * to DataUtil.getPage to build the next page number.
	 */
	public static final int PER_PAGE_SIZE = 10;
	CentralAssetManagerBoard llfilter;
	private PullToRefreshLayout refresh;
	private PullToRefreshRecyclerView rv_asset;
	TextView tvSave;
	/**
	 * Mode read from the DATA_TYPE extra. It decides the batch button, the checkbox visibility,
	 * the click behaviour and the "can_*" request flag.
	 */
	private int current_type = 0;
	public static String DATA_TYPE = "data_type";
	private EasyAdapter<AssetInfo> mAdapter;
	/**
	 * Spinner entries. initTitleBar seeds the first entry from status_code, and the cmd 0 reply
	 * appends the rest.
	 */
	private List<CodeIdName> mArr = new ArrayList<>();
	private Spinner spinner;
	/**
	 * A value of 0 means no category filter. getListData leaves out "category" in that case.
	 */
	private int category_id;
	/**
	 * A null or empty value means no owner filter.
	 */
	private String own_id;
	List<ApartMaster> apartmentIndexs;
	/**
	 * -1 means no apartment filter. menuOneListener restores it when the apartment is cleared.
	 */
	private int apart_id = -1;
	private ArrayAdapter<CodeIdName> arrayAdapterTitle;
	/**
	 * Status code as a string. "0" stands for all statuses and is never sent as "status".
	 */
	private String status_id;
	@Override public int getLayoutId() {
		return R.layout.activity_asset_list;
	}

	@Override public void initView() {
		current_type = getIntent().getIntExtra(DATA_TYPE, 0);
		llfilter = (CentralAssetManagerBoard) findViewById(R.id.llfilter);
		refresh = (PullToRefreshLayout) findViewById(R.id.refresh);
		rv_asset = (PullToRefreshRecyclerView) findViewById(R.id.rv_asset);
		rv_asset.setLayoutManager(new LinearLayoutManager(this));
		rv_asset.addItemDecoration(
				new CommonDividerItemDecoration(this, 1, R.color.c_F2F2F2,
						8));

		// Only types 1 to 4 touch tvSave. Type 0 keeps whatever the layout declares.
		switch (current_type) {
			case 1:
				tvSave = (TextView) findViewById(R.id.tvSave);
				((ViewGroup) tvSave.getParent()).setVisibility(View.GONE);
				break;
			case 2:
				tvSave = (TextView) findViewById(R.id.tvSave);
				tvSave.setText("调配资产");
				((ViewGroup) tvSave.getParent()).setVisibility(View.VISIBLE);//调配资产
				tvSave.setOnClickListener(batchOperateListener);
				break;
			case 3:
				tvSave = (TextView) findViewById(R.id.tvSave);
				tvSave.setText("报废资产");
				((ViewGroup) tvSave.getParent()).setVisibility(View.VISIBLE);//报废
				tvSave.setOnClickListener(batchOperateListener);
				break;
			case 4:
				tvSave = (TextView) findViewById(R.id.tvSave);
				tvSave.setText("遗失资产");
				((ViewGroup) tvSave.getParent()).setVisibility(View.VISIBLE);//遗失
				tvSave.setOnClickListener(batchOperateListener);
				break;
		}

	}
	@Override public ViewGroup getOverLayView() {
		return (ViewGroup) findViewById(R.id.rv_asset);
	}
	/**
	 * Attached in onViewVisable. Each selection stores the chosen code and reloads from page 1
	 * with the other filters kept.
	 */
	AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
		@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			status_id = ((CodeIdName) parent.getAdapter().getItem(position)).getCode();
			getListData(0, "");
		}

		@Override public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	@Override public void initTitleBar() {
		super.initTitleBar();
		((TextView) titleBar.findViewById(R.id.title)).setVisibility(View.GONE);
		spinner = new Spinner(this);
		FrameLayout frameLayout = new FrameLayout(this);
		// Converts 150dp to pixels for the width of the centred title frame. At a density of 2.0
		// this gives 300 px.
		int padding = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
		FrameLayout.LayoutParams paramsTitle = new FrameLayout.LayoutParams(padding, ViewGroup.LayoutParams.MATCH_PARENT);
		paramsTitle.gravity = Gravity.CENTER;
		((FrameLayout) titleBar.getChildAt(0)).addView(frameLayout, 0, paramsTitle);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayout.addView(spinner, params);
		// The status_code extra seeds a single spinner entry. Values outside 0 to 6 add none,
		// though status_id is still set from the raw number.
		int status = getIntent().getIntExtra("status_code", 0);
		switch (status) {
			case 0:
				mArr.add(new CodeIdName(0, "0", "全部"));
				break;
			case 1:
				mArr.add(new CodeIdName(0, "1", "闲置"));
				break;
			case 2:
				mArr.add(new CodeIdName(0, "2", "未用"));
				break;
			case 3:
				mArr.add(new CodeIdName(0, "3", "维修"));
				break;
			case 4:
				mArr.add(new CodeIdName(0, "4", "报废"));
				break;
			case 5:
				mArr.add(new CodeIdName(0, "5", "遗失"));
				break;
			case 6:
				mArr.add(new CodeIdName(0, "6", "在用"));
				break;


		}
		// Mirrors the seeded code as text. For example, status 3 gives "3".
		status_id = status + "";
		arrayAdapterTitle = new ArrayAdapter<CodeIdName>(this, R.layout.item_linkhouse, R.id.text, mArr) {
			@Override public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				LogUtil.log(v);
				return v;
			}

			// Enlarges only the collapsed spinner's text to 19sp, and only when the item root is a
			// LinearLayout whose first child is a TextView. Dropdown rows keep the layout's size.
			@Override public
			@NonNull
			View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (v instanceof LinearLayout) {
					LinearLayout layout = (LinearLayout) v;
					if (layout.getChildCount() > 0 && layout.getChildAt(0) instanceof TextView) {
						TextView childView = (TextView) layout.getChildAt(0);
						childView.setTextSize(19);
					}
				}
				return v;
			}
		};
		spinner.setAdapter(arrayAdapterTitle);

	}


	@Override public void onRightImageClick(ImageView iv_right) {
		super.onRightImageClick(iv_right);
		// The permission check runs before both branches, so without add_equipment the search path
		// is blocked too.
		if (!MyApp.userPerssion.add_equipment) {
			show("无添加资产权限");
			return;
		}
		// In type 0 the right icon adds an asset. In every other type it opens the search screen.
		if (current_type != 0) {
			//搜索
			onSearchImageClick(iv_right);
		} else {
			//添加
			startActivity(new Intent(this, AddAssetActivity.class).putExtra("title", "新增资产"));
		}
	}

	@Override public void onSearchImageClick(ImageView iv_SearchIcon) {
		super.onSearchImageClick(iv_SearchIcon);
		startActivity(new Intent(iv_SearchIcon.getContext(), CentralSearchActivity.class).putExtra("title", "资产搜索")
				.putExtra("search_type", "search_asset"));
	}

	@Override public void initListener() {
		llfilter.setListener(filterListener);
		refresh.setOnPullListener(onPullListener);
	}

	@Override public void initData() {
		mAdapter = new EasyAdapter<AssetInfo>(0, new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message))) {

			@Override public int getItemViewLayoutId(AssetInfo info) {
				return R.layout.item_asset_info;
			}

			@Override public void bindBean(ViewHodler holder, AssetInfo assetInfo) {
				holder.addText(R.id.tv_name, String.valueOf(assetInfo.getName()))
						.addText(R.id.tv_own, String.valueOf(assetInfo.getBrand()))
						.addText(R.id.tv_price, String.valueOf(assetInfo.getPrice()))
						.addText(R.id.tv_supplier, String.valueOf(assetInfo.getOwn_name()))
						.addText(R.id.tv_location, String.valueOf(assetInfo.getRoom_position_name()))
						.addText(R.id.tv_purchase_time, String.valueOf(assetInfo.getWarranty_time()));

				int resId = 0;

				// Maps the server's status text to a badge. Any text not listed here falls back to
				// asset_waiting_down.
				switch (assetInfo.getStatus()) {
					case "维修":
						resId = R.drawable.asset_weixiu;
						break;
					case "报废":
						resId = R.drawable.asset_no_use;
						break;
					case "闲置":
						resId = R.drawable.asset_xianzhi;
						break;
					case "在用":
						resId = R.drawable.asset_using;
						break;
					case "未用":
						resId = R.drawable.asset_weiyong;
						break;
					case "遗失":
						resId = R.drawable.asset_lost;
						break;
					case "盘点中":
						resId = R.drawable.asset_pandian;
						break;
					default:
						resId = R.drawable.asset_waiting_down;
						break;
				}
				Drawable drawableLeft = getResources().getDrawable(resId);
				holder.setImageBackgroud(R.id.iv_status, drawableLeft);
				// The checkbox is hidden only in browse mode. setClickEvent sends checkbox clicks
				// to onItemClick with the checkbox as the view.
				boolean isHideCheckBox = current_type == 0;
				holder.setVisibility(R.id.cb_select, isHideCheckBox ? View.GONE : View.VISIBLE);
				holder.setClickEvent(R.id.cb_select);
			}

			@Override public void onItemClick(View v, AssetInfo info) {
				super.onItemClick(v, info);
				// Row clicks arrive with v.getId() == View.NO_ID. Clicks on cb_select carry
				// its id, so in types 2 to 4 they open no detail screen.
				switch (current_type) {
					case 0:
						startActivity(new Intent(v.getContext(), AssetDetailActivity.class).putExtra("title", "资产详情")
								.putExtra("right_text", "维修记录")
								.putExtra("asset_id", info.getId()));
						break;
					case 3:
					case 2:
					case 4:
						if (v.getId() == View.NO_ID) {
							startActivity(new Intent(v.getContext(), AssetDetailActivity.class)
									.putExtra("title", "资产详情")
									.putExtra("no_show_bottom", true)
									.putExtra("asset_id", info.getId()));
						}
						break;

					// Picker mode: a row click first toggles that row's checkbox. Then any click,
					// on the row or the checkbox, returns the asset as "obj" and finishes, so
					// exactly one asset is picked.
					case 1:
						if (v.getId() == View.NO_ID) {
							CheckBox checkBox = (CheckBox) v.findViewById(R.id.cb_select);
							checkBox.setChecked(!checkBox.isChecked());
						}
						Intent intent = new Intent();
						intent.putExtra("obj", info);
						setResult(Activity.RESULT_OK, intent);
						finish();
						break;
				}
			}
		};
		rv_asset.setAdapter(mAdapter);
	}
	PullToRefreshLayout.OnPullListener onPullListener = new PullToRefreshLayout.OnPullListener() {
		// Passes the number of loaded items, for example 20 after two full pages, so getListData
		// can ask for the following page.
		@Override public void onLoadMore(PullToRefreshLayout content) {
			getListData(mAdapter.getData().size(), "operate_load");
		}
		@Override public void onRefresh(PullToRefreshLayout content) {
			getListData(0, "");
		}
	};

	/**
	 * Left empty because the first request is sent from onViewVisable.
	 */
	@Override public void dofirstRequest() {

	}
	/**
	 * Uses the spinner's measured height and width so the dropdown opens just below it at the same
	 * width.
	 */
	@Override public void onViewVisable() {
		super.onViewVisable();
		spinner.setDropDownVerticalOffset(spinner.getHeight());
		spinner.setDropDownWidth(spinner.getWidth());
		spinner.setOnItemSelectedListener(selectedListener);
		// The first load is cmd 0, page 1, with the mode flag and status only. Category, owner and
		// apartment are not sent here. Its reply also carries the "meta" lists that fill the
		// menus.
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("page", "1");
		params.put("page_size", "" + PER_PAGE_SIZE);
		switch (current_type) {
			case 1:
				params.put("can_service", "1");
				break;
			case 2:
				params.put("can_deployment", "1");
				break;
			case 3:
				params.put("can_scrap", "1");
				break;
			case 4:
				params.put("can_lost", "1");
				break;
		}
		if (!status_id.equals("0")) {
			params.put("status", status_id);
		}
		get(0, null, params, "api/v4/roomequipment", true);

	}
	CentralAssetManagerBoard.Listener filterListener = new CentralAssetManagerBoard.Listener() {
		// Asks for apartments with is_concentrated set from the chosen entry's id. The cmd 3 reply
		// fills the board's first list.
		@Override public void list0Click(CodeIdName codeIdName) {
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			params.put("is_concentrated", codeIdName.getId() + "");
			get(3, null, params, "api/v4/aparthouse/apartlist", false);
		}

		@Override public void menuOneListener(ApartMaster apartMaster) {
			apart_id = apartMaster == null ? -1 : apartMaster.getId();
			getListData(0, "");
		}
		@Override public void menuTwoListener(CodeIdName codeIdName) {
			category_id = codeIdName.getId();
			getListData(0, "");
		}
		@Override public void menuThreeListener(CodeIdName codeIdName) {
			own_id = codeIdName.getCode();
			getListData(0, "");
		}
	};
	/**
	 * Each reply is decoded as text and handled by the request id given to get or post.
	 */
	@Override public void response_success(int cmdId, byte[] response) {
		String resp = new String(response);
		LogUtil.log(cmdId, resp);
		List list;
		switch (cmdId) {
			case 0:
				// Merges the server's status list into the spinner. If an item matches the seeded
				// entry's name, "全部" is added after the seed, then the rest without that
				// duplicate. With seed "闲置" and server [闲置, 维修, 报废] the result is [闲置, 全部, 维修,
				// 报废]. With no match, the whole list is appended.
				list = JsonUtils.parseList(CodeIdName.class, resp, "meta", "status");
				boolean hasAdd = true;
				for (Object info : list) {
					CodeIdName codeIdName = (CodeIdName) info;
					if (codeIdName.getName().equals(mArr.get(0).getName())) {
						mArr.add(new CodeIdName(0, "0", "全部"));
						list.remove(codeIdName);
						mArr.addAll(list);
						hasAdd = false;
						break;
					}
				}
				if (hasAdd) {
					mArr.addAll(list);
				}
				arrayAdapterTitle.notifyDataSetChanged();
				// Each menu gets a leading "全部" entry with id 0. For categories, id 0 matches
				// getListData's "no category" value.
				List<CodeIdName> menutwos = new ArrayList<>();
				menutwos.add(new CodeIdName(0, "0", "全部"));
				List<CodeIdName> codeIdNames = JsonUtils.parseList(CodeIdName.class, resp, "meta", "category");
				menutwos.addAll(codeIdNames);
				llfilter.addMenuTwoData(menutwos);
				List<CodeIdName> ownArr = new ArrayList<>();
				ownArr.add(new CodeIdName(0, "0", "全部"));
				ownArr.addAll(JsonUtils.parseList(CodeIdName.class, resp, "meta", "own"));
				llfilter.addMenuThreeData(ownArr);
				// The first load and refresh both call addData. Load-more calls addMore so new
				// rows follow the existing ones.
				list = JsonUtils.parseList(AssetInfo.class, resp, "data");
				mAdapter.addData(list);
				break;
			case 1:
				// Refresh success closes the pull header with refreshFinish(0). response_error
				// closes it with refreshFinish(1) for cmd 1.
				refresh.refreshFinish(0);
				list = JsonUtils.parseList(AssetInfo.class, resp, "data");
				mAdapter.addData(list);
				break;
			case 2:
				refresh.loadMoreFinish(0);
				list = JsonUtils.parseList(AssetInfo.class, resp, "data");
				mAdapter.addMore(list);
				break;
			case 3:
				apartmentIndexs = JsonUtils.parseList(ApartMaster.class, resp, "data", "apart_list");
				// An empty apartment list leaves the board's first list as it was.
				if (apartmentIndexs.size() != 0)
					llfilter.setList1Date(apartmentIndexs);
				break;
			// After a batch scrap (11) or lost (12) post succeeds, the list reloads from page 1 so
			// the changed statuses show.
			case 11:
				show("资产已完成报废操作");
				getListData(0, "");
				break;
			case 12:
				show("资产已完成遗失操作");
				getListData(0, "");
				break;
		}

	}

	/**
	 * Builds list parameters from the mode flag and every active filter. pageCount is used only
	 * when operate_load is "operate_load". That case is sent as cmd 2 (load-more); all other calls
	 * are cmd 1 with page 1.
	 */
	private void getListData(int pageCount, String operate_load) {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		switch (current_type) {
			case 1:
				params.put("can_service", "1");
				break;
			case 2:
				params.put("can_deployment", "1");
				break;
			case 3:
				params.put("can_scrap", "1");
				break;
			case 4:
				params.put("can_lost", "1");
				break;
		}
		if (operate_load.equals("operate_load")) {
			params.put("page", DataUtil.getPage(pageCount));
		} else {
			params.put("page", "1");
		}
		params.put("page_size", "" + PER_PAGE_SIZE);
		if (category_id != 0) {
			params.put("category", String.valueOf(category_id));
		}
		// own_id is sent as it stands, so any non-empty code, including "0", becomes an "own"
		// parameter.
		if (own_id != null && !own_id.isEmpty())
			params.put("own", String.valueOf(own_id));
		if (status_id != null && !status_id.isEmpty() && !status_id.equals("0"))
			params.put("status", String.valueOf(status_id));
		if (apart_id != -1) {
			params.put("apartment_id", String.valueOf(apart_id));
		}
		get(
				!operate_load.equals("operate_load") ? 1 : 2, null,
				params,
				"api/v4/roomequipment", true);
	}

	/**
	 * Only the apartment request (3) and refresh (1) have error handling here. Other ids are
	 * ignored.
	 */
	@Override public void response_error(int cmdId, String string) {
		switch (cmdId) {
			case 3:
				show("未获取到相关房源");
				break;
			case 1:
				refresh.refreshFinish(1);
				break;
		}
	}

	@Override public void message(Message msg) {

	}
	/**
	 * 批量调配、报废、遗失操作
	 */
	View.OnClickListener batchOperateListener = new View.OnClickListener() {
		// Gathers the ids of checked rows into one comma-joined string. For example, checked ids
		// 12 and 40 give "12,40" once the trailing comma is removed.
		@Override public void onClick(final View v) {
			final StringBuilder mStringBuilder = new StringBuilder();
			//进行遍历
			for (int i = 0; i < rv_asset.getChildCount(); i++) {
				// Walks only the attached child views. Each checked child is matched to the adapter
				// item at its adapter position.
				CardView childAt = (CardView) rv_asset.getChildAt(i);
				int position = rv_asset.getChildAdapterPosition(childAt);
				// Relies on the row layout: a CardView whose first child is a LinearLayout, whose
				// first child is the checkbox.
				CheckBox checkBox = (CheckBox) ((LinearLayout) (childAt.getChildAt(0))).getChildAt(0);
				// Rows with no adapter position (-1) are skipped, so a view that is being removed
				// adds no id.
				if (checkBox.isChecked() && position >= 0) {
					mStringBuilder.append(mAdapter.getData().get(position).getId());
					mStringBuilder.append(",");
				}
			}
			if (mStringBuilder.length() == 0) {
				show("请选择需要操作的资产");
				return;
			}
			// Removes the trailing comma. The earlier empty check ensures at least one id and one
			// comma are present.
			mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);
			// Type 2 hands the ids to AllocateAssetActivity. Types 3 and 4 ask for confirmation,
			// then post to batch_operation with action "scrap" or "lost", and the reply comes back
			// as cmd 11 or 12.
			switch (current_type) {
				case 2:
					startActivity(
							new Intent(v.getContext(), AllocateAssetActivity.class).putExtra("title", "资产调配")
									.putExtra("right_text", "确定调配")
									.putExtra("asset_ids", mStringBuilder.toString()));
					break;
				case 3:
					DialogUtil.showContent(v.getContext(), "报废资产\n\n确定报废这些所选资产吗？", "确定", "取消", true, true,
							new DialogUtil.DialogConfirmClickListener() {
								@Override public void onConfirmClick(Object obj) {
									LinkedHashMap<String, String> params = new LinkedHashMap<>();
									// The builder is final and captured by the dialog, so
									// confirming posts the ids gathered when the button was
									// tapped.
									params.put("equipment", mStringBuilder.toString());
									params.put("action", "scrap");
									post(11, null, params, "api/v4/roomequipment/batch_operation", true);
								}
							});
					break;
				case 4:
					DialogUtil.showContent(v.getContext(), "遗失资产\n\n确定遗失这些所选资产吗？", "确定", "取消", true, true,
							new DialogUtil.DialogConfirmClickListener() {
								@Override public void onConfirmClick(Object obj) {
									LinkedHashMap<String, String> params = new LinkedHashMap<>();
									params.put("equipment", mStringBuilder.toString());
									params.put("action", "lost");
									post(12, null, params, "api/v4/roomequipment/batch_operation", true);
								}
							});
					break;
			}
		}
	};
}
