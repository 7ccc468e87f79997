/*
 * Shows the details of a single bill and lets the user read meters, send the bill, record a
 * payment, edit, add or delete it. The bill id comes from the "key_id" extra. dofirstRequest and
 * onResume fetch the bill with request code 1, and response_success parses it into billBean and
 * passes it to setData, which fills the views and builds the fee rows through addZafei. Every
 * later action reads the shared billBean and iszuke fields. Each get, patch and delete call
 * carries a request code (0 delete, 1 fetch, 2 send, 3 pay) that response_success and
 * response_error switch on. Payment starts in SelectPayWayDialog, which calls back into
 * sendMessage.
 */
package com.velnevia.missouririver.keryui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Message;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.BillDetailBean;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.SelectPayWayDialog;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Implements the SelectPayWayDialog callback so the payment dialog can hand the chosen method and
 * time back through sendMessage.
 */
public class BillDetailActivity extends HanBaseActivity implements SelectPayWayDialog.DialogFragmentDataImp {
	private ImageView editBaseInfo;
	private TextView address_text_kery, location_text_kery, etShouldSolve_kery,
			etUserTime_kery, etUserPhone_kery, etName_kery, tv_zhangdan_jine,tvUserName_kery;
	private TextView tvRelet_kery, tvSend_kery, tvRent_kery;
	private TextView status_kery;
	BillDetailBean billBean;
	/**
	 * Set from the "key_id" extra in dofirstRequest and appended to every order endpoint path used
	 * for fetching.
	 */
	private String id = "";
	private LinearLayout zafeiLayout, llFunction_kery, llUserPhone;
	/**
	 * Insertion index for the next fee row in addZafei; it is reset to 0 each time the rows are
	 * rebuilt, so rows keep the fixed fee order.
	 */
	private int count = 0;
	/**
	 * Becomes true after a send request (code 2) succeeds; the send button then only repeats the
	 * success toast instead of issuing another request.
	 */
	boolean isSended = false;
	PopupMenu popupMenu;
	// 声明开关
	public static boolean isAdd;
	/**
	 * Decided once in dofirstRequest from the "title" extra. It picks the
	 * roomorders/sendroomorders/payroomorders endpoints over the house ones, and the customer
	 * fields over the owner fields.
	 */
	private boolean iszuke;
	// 设置开关
	public static void setIsAdd(boolean is) {
		isAdd = is;
	}

	public static boolean isAdd() {
		return isAdd;
	}

	@Override
	protected void onResume() {
		super.onResume();
		clearAllRequest();
		get(1, null, null, (iszuke ? "api/v1/roomorders" : "api/v1/houseorders") + "/"
				+ id, true);
	}

	@Override
	public void dofirstRequest() {
			if (getIntent() != null && getIntent().getExtras() != null) {
				id = getIntent().getStringExtra("key_id");
			} else {
				return;
			}
			if (billBean == null) {
				iszuke = !getIntent().getStringExtra("title").equals(
						"业主账单详情");
				get(1, null, null, (iszuke ? "api/v1/roomorders" : "api/v1/houseorders") + "/"
								+ id, true);
			}
		}

	@Override
	public void inflateSet(Set<Integer> old) {
		super.inflateSet(old);
	}

	@Override
	public void message(Message msg) {
	}

	@Override
	public void response_error(int requestCode, String msg) {
		switch (requestCode) {
		case 3:
			ToastUtils.showShort(this, "收款失败!");
			break;
		case 2:
			ToastUtils.showShort(this, "发送账单失败!");

			break;

		case 0:
			ToastUtils.showShort(this, "账单删除失败!");

			break;
		default:
			break;
		}
	}

	@Override
	public void response_success(int requestCode, byte[] body) {
		switch (requestCode) {
		case 3:
			String payResult = new String(body);
			ToastUtils.showShort(this, iszuke ? "收款成功!" : "付款成功");
			finish();
			break;
		case 0:
			ToastUtils.showShort(this, "账单删除成功!");
			finish();

			break;
		case 2:
			String sendResult = new String(body);
			isSended = true;
			ToastUtils.showShort(this, iszuke ? "已成功发送账单至租客!" : "已成功发送账单至业主!");
			// 处理发送账单返回
			break;
		case 1:
			String str = new String(body);
			LogUtil.log(requestCode, str);
			// The bill object is nested two levels deep, so "data" is extracted first and then
			// "attributes" from it before mapping onto BillDetailBean.
			String mms = getGsonValue(str, "data");
			mms = getGsonValue(mms, "attributes");
			LogUtil.log(requestCode, str);
			billBean = fromGson(mms, BillDetailBean.class);
			// A parse that yields null leaves the previous bill and views untouched.
			if (billBean != null)
				setData(billBean);
			break;
		}
	}

	/**
	 * Maps show_status to a label and colour, decides which action buttons stay visible, and fills
	 * every text field from the bean before rebuilding the fee rows.
	 */
	public void setData(final BillDetailBean bean) {
		String str = "";
		// The green colour is the default, kept for status 0 and for any unknown status.
		int color = R.color.c_42B377;
		switch (bean.getShow_status()) {
		case 0:
			str = "未出账";
			break;
		case 1:
			str = "待支付";
			color = R.color.c_FF5153;
			break;
		case 2:
			str = "已逾期";
			color = R.color.c_FF7F66;
			// When the meter button is hidden, the send button is given weight 2 so it takes over
			// the freed width in the button bar.
			tvRelet_kery.setVisibility(View.GONE);
			tvSend_kery
			.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f)); 
			break;
		case 3:
			str = "已支付";
			color = R.color.c_FFAE52;
			// A paid bill hides the whole function bar, so none of the rent, meter or send actions
			// remain.
			llFunction_kery.setVisibility(View.GONE);
			break;
		default:
			str = "待处理";
			break;
		}
		// The meter button stays visible only when is_meter_need is true, getNumber() is not 1 and
		// has_read_meter is false. For example, need=true, number=2, read=false keeps it; number=1
		// or read=true hides it. This visibility also gates the rent button and mirrors the
		// "pending meter" text in addZafei.
		if (bean.is_meter_need()) {
			if(bean.getNumber()==1){
				tvRelet_kery.setVisibility(View.GONE);
				tvSend_kery
				.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f)); 
			}else{
			if (bean.isHas_read_meter()) {
				tvRelet_kery.setVisibility(View.GONE);
				tvSend_kery
						.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f));
			}}
		} else {
			tvRelet_kery.setVisibility(View.GONE);
			tvSend_kery
					.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f));
		}
		status_kery.setText(str);
		status_kery.setTextColor(getResources().getColor(color));
		// For example, location "A" and room "101" display as "A-101"; otherwise only the location
		// is shown.
		if (iszuke)
			location_text_kery
					.setText(bean.getLocation() + "-" + bean.getRoom());
		else
			location_text_kery.setText(bean.getLocation());
		address_text_kery.setText(bean.getAddress());
		etShouldSolve_kery.setText(bean.getOught_pay_time());
		
		
		// The phone row is hidden when the chosen phone is null or empty, so no blank number is
		// shown.
		if (iszuke) {
			if(bean.getCustomer_phone()!=null&&!bean.getCustomer_phone().equals(""))
				etUserPhone_kery.setText(bean.getCustomer_phone());
			else{
				llUserPhone.setVisibility(View.GONE);
			}
		} else {
			if(bean.getOwner_phone()!=null&&!bean.getOwner_phone().equals(""))
				etUserPhone_kery.setText(bean.getOwner_phone());
			else{
				llUserPhone.setVisibility(View.GONE);
			}
			tvUserName_kery.setText("业主姓名:");
		}
		
		etName_kery.setText(iszuke ? bean.getCustomer_name() : bean
				.getOwner_name());
		etUserTime_kery.setText(bean.getStart_time() + " 至 "
				+ bean.getEnd_time());

		// onActivityResult later parses this text back by dropping the first character, so the
		// currency sign must stay a single leading character.
		tv_zhangdan_jine.setText("￥" + (bean.getRent_utilities()));

		if (!iszuke) {
			tvRent_kery.setText("付款");
		}
	   // Runs last so the fee rows reflect the same bean just used for the header fields.
	   addZafei(bean);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_bill_detail;
	}

	@Override
	public void initView() {
		// Holds the dynamically built fee rows that addZafei clears and refills.
		zafeiLayout = (LinearLayout) findViewById(R.id.hetong_message_kery);

		llFunction_kery = (LinearLayout) findViewById(R.id.llFunction_kery);

		llUserPhone = (LinearLayout) findViewById(R.id.llUserPhone);
		tv_zhangdan_jine = (TextView) findViewById(R.id.tv_zhangdan_jine);

		etShouldSolve_kery = (TextView) findViewById(R.id.etShouldSolve_kery);

		etUserTime_kery = (TextView) findViewById(R.id.etUserTime_kery);

		etUserPhone_kery = (TextView) findViewById(R.id.etUserPhone_kery);

		etName_kery = (TextView) findViewById(R.id.etName_kery);

		tvUserName_kery = (TextView) findViewById(R.id.tvUserName_kery);
		
		status_kery = (TextView) findViewById(R.id.status_kery);

		address_text_kery = (TextView) findViewById(R.id.address_text_kery);

		location_text_kery = (TextView) findViewById(R.id.location_text_kery);

		editBaseInfo = (ImageView) findViewById(R.id.editBaseInfo_kery);

		tvRelet_kery = (TextView) findViewById(R.id.tvRelet_kery);

		tvSend_kery = (TextView) findViewById(R.id.tvSend_kery);

		tvRent_kery = (TextView) findViewById(R.id.tvRent_kery);
	}

	@Override
	public ViewGroup getOverLayView() {
		return (ViewGroup) findViewById(R.id.overlay_kery);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 514:
			count = 0;
			billBean.setWater_fees(data.getDoubleExtra("water_dushu", 0));
			billBean.setPower_fees(data.getDoubleExtra("power_dushu", 0));
			try {
				// Adds both readings to the displayed total. For example, "￥1200.0" with 30 and 20
				// becomes "￥1250.0". A text that does not parse as a number after the first
				// character falls into the catch and shows a placeholder instead.
				tv_zhangdan_jine.setText("￥"
						+ (Double.parseDouble(tv_zhangdan_jine.getText()
								.toString().substring(1))
								+ data.getDoubleExtra("water_dushu", 0) + data
								.getDoubleExtra("power_dushu", 0)));
			} catch (Exception e) {
				tv_zhangdan_jine.setText("￥?????");
			}
			// Clearing is_meter_need makes addZafei print the water and power amounts instead of
			// the pending-meter text, and the meter button is hidden to match.
			billBean.setIs_meter_need(false);
			zafeiLayout.removeAllViews();
			addZafei(billBean);
			tvRelet_kery.setVisibility(View.GONE);
			tvSend_kery
					.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f));
			break;
		}
	}

	private void setBillBeanData(BillDetailBean bean) {
		billBean.setAmount(bean.getAmount());
		billBean.setAmount(bean.getDeposit());
		billBean.setAmount(bean.getWater_fees());
		billBean.setAmount(bean.getPower_fees());
		billBean.setAmount(bean.getGas_fees());
		billBean.setAmount(bean.getProperty_fees());
		billBean.setAmount(bean.getService_fees());
		billBean.setAmount(bean.getUpkeep_fees());
		billBean.setAmount(bean.getCleaning_fees());
		billBean.setAmount(bean.getMaterial_fees());
		billBean.setAmount(bean.getCatv_fees());
		billBean.setAmount(bean.getInternet_fees());
		billBean.setAmount(bean.getSanitation_fees());
		billBean.setAmount(bean.getOther_fees());
		billBean.setAmount(bean.getFree_fees());
	}

	@Override
	public void initListener() {
		// One listener serves all four buttons and dispatches on the view id.
		setClickListener(viewClickListener, editBaseInfo, tvRelet_kery,
				tvSend_kery, tvRent_kery);
	}

	@Override
	public void initData() {
	}

	View.OnClickListener viewClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			Intent intent;
			switch (v.getId()) {
			case R.id.tvRent_kery:
				// A visible meter button means a reading is still pending, so payment is refused
				// until onActivityResult hides it.
				if (tvRelet_kery.getVisibility() == View.VISIBLE) {
					ToastUtils.showShort(BillDetailActivity.this, "抄表后才能收款哦!");
					return;
				}
				FragmentTransaction mFragTransaction = getFragmentManager()
						.beginTransaction();
				// The dialog receives the displayed location, period and total text together with
				// the bean; its confirmation comes back through sendMessage.
				SelectPayWayDialog
						.newInstance(
								location_text_kery.getText().toString(),
								etUserTime_kery.getText().toString(),
								tv_zhangdan_jine.getText().toString(),
								billBean, iszuke)
						.show(mFragTransaction, "selectPayWayDialog");
				break;
			case R.id.tvRelet_kery:// 租客抄表
				intent = new Intent().setClass(v.getContext(),
						MeterReadingActivity.class);
				intent.putExtra("obj", billBean);
				intent.putExtra("title", "抄表");
				intent.putExtra("right_text", "保存");
				// The reading is handled in onActivityResult, which matches result code 514 rather
				// than this request code.
				startActivityForResult(intent, 513);
				break;
			case R.id.tvSend_kery:
				LogUtil.log("点击了发送");
				if (isSended) {
					ToastUtils.showShort(
							BillDetailActivity.this,
							iszuke ? "已成功发送账单至租客!"
									: "已成功发送账单至业主!");
					return;
				}
				// The send is allowed when either the customer or the owner phone is non-empty,
				// whichever endpoint iszuke selects.
				if((billBean.getCustomer_phone()!=null&&!billBean.getCustomer_phone().equals(""))||(billBean.getOwner_phone()!=null&&!billBean.getOwner_phone().equals(""))){
					patch(2, null, null, (iszuke ? "api/v1/sendroomorders"
							: "api/v1/sendhouseorders") + "/"
							+ billBean.getId(), true);
				}else{
					ToastUtils.showShort(
							BillDetailActivity.this, "请先录入租客手机号!");
					return;
				}
				break;
			}
		}
	};

	/**
	 * Edit starts a plain activity and relies on onResume to refetch. Add starts for result with
	 * code 259. Delete first asks for confirmation.
	 */
	PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
		@Override
		@Instrumented
		public boolean onMenuItemClick(MenuItem item) {
			VdsAgent.onMenuItemClick(this, item);
			Intent intent;
			switch (item.getItemId()) {
			case R.id.edit:
				intent = new Intent().setClass(BillDetailActivity.this,
						EditBillActivity.class);
				intent.putExtra("obj", billBean);
				intent.putExtra("iszuke", iszuke);
				intent.putExtra("right_text", "保存");
				startActivity(intent);
				break;
			case R.id.add:
				intent = new Intent().setClass(BillDetailActivity.this,
						AddBillActivity.class);
				intent.putExtra("obj", billBean);
				intent.putExtra("iszuke", iszuke);
				intent.putExtra("right_text", "保存");
				startActivityForResult(intent, 259);
				break;
			case R.id.delete:
				DialogUtil.showSimilarContractDelDialog(
						BillDetailActivity.this,
						"删除该账单时，是否同时删除该账单已确定过的账单信息？",
						"同时删除已确认账单和流水",
						new DialogUtil.DialogConfirmClickListener<Boolean>() {
							@Override
							public void onConfirmClick(Boolean param) {
								// The dialog's Boolean becomes the "keep" form value: true sends
								// "1", false sends "0".
								LinkedHashMap<String, String> del_params = new LinkedHashMap<String, String>();
								del_params.put("keep",
										param ? "1" : "0");
								delete(0, null, del_params,
										iszuke ? "api/v1/roomorders/"
												+ billBean.getId()
												: "api/v1/houseorders/"
														+ billBean.getId(), true);
							}
						});
				break;
			}
			// Returning false reports the click as not consumed to PopupMenu.
			return false;
		}
	};

	void setVisi(int visi) {
		editBaseInfo.setVisibility(visi);
	}

	@Override
	public void onRightImageClick(ImageView item) {
		super.onRightImageClick(item);
		// The menu is built once and cached. Whether the edit item is removed depends on billBean
		// at the first click; a paid status that arrives later does not remove it.
		if (popupMenu == null) {
			popupMenu = new PopupMenu(this, titleBar,
					Gravity.RIGHT | Gravity.BOTTOM);
			popupMenu.inflate(R.menu.add_zhangdan);
			popupMenu.setOnMenuItemClickListener(menuItemClickListener);
			if(billBean!=null&&billBean.getShow_status() == 3)
				popupMenu.getMenu().removeItem(R.id.edit);

			MenuBuilder helper = null;
			Object o = popupMenu.getMenu();
			// The cast to MenuBuilder lets the popup show its item icons, which PopupMenu hides by
			// default.
			if (o instanceof MenuBuilder) {
				helper = (MenuBuilder) o;
				helper.setOptionalIconsVisible(true);
			}
		}
		popupMenu.show();
	}

	@Override
	public void sendMessage(String payMethod, String payTime,
			BillDetailBean mBean, boolean toRent) {
		LinkedHashMap<String, String> messages = new LinkedHashMap<String, String>();
		messages.put("tag", "payMethod");
		messages.put("pay_method", payMethod);
		// trade_serial_no is always sent empty.
		messages.put("trade_serial_no", "");
		messages.put("actual_pay_time", payTime);
		try {
			// Only the toRent path sends the itemised unpaid fees and the pay_uuid, read from
			// getUnpaid_fees() and getPaid_fees(); the other path sends just the method and time
			// fields.
			if (toRent) {
				messages.put("rent_amount", "" + mBean.getUnpaid_fees().getRent_amount());
				messages.put("pay_uuid", mBean.getPaid_fees().getPay_uuid());
				messages.put("rent_deposit", "" + mBean.getUnpaid_fees().getRent_deposit());
				messages.put("water_fees", "" + mBean.getUnpaid_fees().getWater_fees());
				messages.put("power_fees", "" + mBean.getUnpaid_fees().getPower_fees());
				messages.put("gas_fees", "" + mBean.getUnpaid_fees().getGas_fees());
				messages.put("property_fees", "" + mBean.getUnpaid_fees().getProperty_fees());
				messages.put("service_fees", "" + mBean.getUnpaid_fees().getService_fees());
				messages.put("cleaning_fees", "" + mBean.getUnpaid_fees().getCleaning_fees());
				messages.put("upkeep_fees", "" + mBean.getUnpaid_fees().getUpkeep_fees());
				messages.put("material_fees", "" + mBean.getUnpaid_fees().getMaterial_fees());
				messages.put("catv_fees", "" + mBean.getUnpaid_fees().getCatv_fees());
				messages.put("internet_fees", "" + mBean.getUnpaid_fees().getInternet_fees());
				messages.put("sanitation_fees", "" + mBean.getUnpaid_fees().getSanitation_fees());
				messages.put("free_fees", "" + mBean.getUnpaid_fees().getFree_fees());
				messages.put("other_fees", "" + mBean.getUnpaid_fees().getOther_fees());
				patch(3, null, messages,
						"api/v1/payroomorders/" + mBean.getId(), true);
			} else {
				patch(3, null, messages,
						"api/v1/payhouseorders/" + mBean.getId(), true);
			}
		} catch (NullPointerException e) {
			show("该条账单支付模块存在问题，请联系系统管理员!");
			Fragment diaFragment = getFragmentManager()
					.findFragmentByTag("selectPayWayDialog");
			if (diaFragment != null)
				diaFragment.onDestroyView();
			return;
		}
	}
	
	/**
	 * Rebuilds the fee list from scratch with one row per non-zero fee, in a fixed order. For
	 * example, amount 1500, deposit 0 and water 30 produce two rows at indexes 0 and 1; zero fees
	 * get no row at all.
	 */
	private void addZafei(BillDetailBean bean){
		count = 0;
		zafeiLayout.removeAllViews();
		
		if (bean.getAmount()!=0) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("租金:     ￥" + bean.getAmount());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		if (bean.getDeposit() != 0) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("押金:     ￥" + bean.getDeposit());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		if (bean.getWater_fees() != 0){
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			// The water and power rows use the same condition as the meter button in setData. They
			// show the pending-meter text instead of an amount only when a reading is needed,
			// getNumber() is not 1 and no reading exists yet.
			if (bean.is_meter_need()) {
				if(bean.getNumber()==1)
					tv.setText("水费:     ￥" + bean.getWater_fees());
				else{
				if (bean.isHas_read_meter()) {
					tv.setText("水费:     ￥" + bean.getWater_fees());
				} else {
					tv.setText("水费:      待抄表");
				}}
			} else {
				tv.setText("水费:     ￥" + bean.getWater_fees());
			}
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		if (bean.getPower_fees() != 0){
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			if (bean.is_meter_need()) {
				if(bean.getNumber()==1)
					tv.setText("电费:     ￥" + bean.getPower_fees());
				else{
				if (bean.isHas_read_meter()) {
					tv.setText("电费:     ￥" + bean.getPower_fees());
				} else {
					tv.setText("电费:      待抄表");
				}}
			} else {
				tv.setText("电费:     ￥" + bean.getPower_fees());
			}
			
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		if (bean.getGas_fees() != 0) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("煤气费:     ￥" + bean.getGas_fees());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		if (bean.getProperty_fees() != 0) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("物业费:     ￥" + bean.getProperty_fees());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		if (bean.getService_fees() != 0) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("服务费:     ￥" + bean.getService_fees());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		if (bean.getUpkeep_fees() != 0) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("维修费:     ￥" + bean.getUpkeep_fees());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		if (bean.getCleaning_fees() != 0) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("保洁费:     ￥" + bean.getCleaning_fees());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		if (bean.getMaterial_fees() != 0) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("材料费:     ￥" + bean.getMaterial_fees());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		if (bean.getCatv_fees() != 0) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("有线电视:     ￥" + bean.getCatv_fees());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		if (bean.getInternet_fees() != 0) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("宽带:     ￥" + bean.getInternet_fees());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		
		if (bean.getSanitation_fees() != 0) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("卫生:     ￥" + bean.getSanitation_fees());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		
		if (bean.getOther_fees() != 0){
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("其他:     ￥" + bean.getOther_fees());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
		// The discount row is printed like any other fee, with the sign of getFree_fees()
		// unchanged.
		if (bean.getFree_fees() != 0){
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.c_737373));
			tv.setPadding(0, 0,
					getResources().getDimensionPixelOffset(R.dimen.padding_right),
					0);
			tv.setText("优惠:     ￥" + bean.getFree_fees());
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tv, count++);
		}
	}
}
