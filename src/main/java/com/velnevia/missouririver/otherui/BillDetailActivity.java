/*
 * Shows one rent bill from the server and lets the user read meters, collect or pay, send, add,
 * edit or delete it. dofirstRequest picks the tenant or owner endpoint from the title extra and
 * issues request 1. response_success parses that reply into billBean, then setData fills the
 * header and addZafei rebuilds the fee rows. The button and menu handlers read billBean and the
 * role flag and issue requests 0, 2 and 3 through the base class helpers. Results come back to the
 * three response callbacks keyed by the same codes, and a meter reading returned with result 514
 * updates the screen locally without refetching.
 */
package com.velnevia.missouririver.otherui;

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

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.keryui.AddBillActivity;
import com.velnevia.missouririver.keryui.EditBillActivity;
import com.velnevia.missouririver.model.BillDetailBean;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.SelectPayWayDialog;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Implements the pay-way dialog callback, so sendMessage receives the payment type and time the
 * user confirms in SelectPayWayDialog.
 */
public class BillDetailActivity extends HanBaseActivity implements SelectPayWayDialog.DialogFragmentDataImp {
	private TextView status_kery;
	private TextView location_text_kery;
	private TextView address_text_kery;
	private TextView tv_zhangdan_jine;
	private TextView etUserTime_kery;
	private TextView etShouldSolve_kery;
	private TextView etUserPhone_kery;
	private TextView etName_kery;
	private LinearLayout llUserPhone;
	private TextView tvUserName_kery;
	private TextView tvRent_kery, tvRelet_kery, tvSend_kery;
	private LinearLayout zafeiLayout;
	private LinearLayout llFunction_kery;
	private ImageView editBaseInfo;
	/**
	 * Bill id taken from the key_id extra. It stays empty when the intent carries no extras, and
	 * then no detail request is made.
	 */
	private String id = "";
	/**
	 * true:租客视角 false:业主视角
	 */
	private boolean iszuke;
	public static boolean isAdd;

	/**
	 * Null until request 1 succeeds and parses. The send and delete paths check it for null, while
	 * the collect path and the menu builder read it as is.
	 */
	BillDetailBean billBean;
	/**
	 * 用于计算增加到Linearlayout上的杂费的条目个数
	 */
	private int count = 0;

	/**
	 * Set only after request 2 succeeds. Once it is true, later taps on send repeat the success
	 * toast instead of sending again.
	 */
	boolean isSended = false;
	@Override
	public void dofirstRequest() {
		// Builds the detail path from the role and the id and sends it as request 1. For example,
		// tenant view with id 57 gives api/v1/roomorders/57.
		if (getIntent() != null && getIntent().getExtras() != null) {
			id = getIntent().getStringExtra("key_id");
			// Any title other than the owner-bill title selects tenant view. That flag then
			// decides every endpoint, label and phone field used later.
			iszuke = !(getIntent().getStringExtra("title").equals("业主账单详情"));
			StringBuilder sb = new StringBuilder();
			sb.append(iszuke ? "api/v1/roomorders" : "api/v1/houseorders");
			sb.append("/");
			sb.append(id);
			get(1, null, null, sb.toString(), true);
		}
	}

	public static boolean isAdd() {
		return isAdd;
	}

	public static void setIsAdd(boolean isAdd) {
		BillDetailActivity.isAdd = isAdd;
	}

	@Override
	public void initView() {
		// Container that addZafei clears and refills with one text row per nonzero fee.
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
	public void initListener() {
		// All four buttons share one listener, which switches on the view id.
		setClickListener(buttonClickListener, editBaseInfo, tvRelet_kery, tvSend_kery, tvRent_kery);
	}

	@Override
	public void initData() {
	}

	/**
	 * Each case reads billBean and the role flag at click time, so it sees the latest parsed bill.
	 */
	View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Opens the meter-reading screen with the current bill. Its result code 514 is handled
			// in onActivityResult, which ignores the request code.
			case R.id.tvRelet_kery:
				//跳转抄表界面
				startActivityForResult(new Intent().setClass(v.getContext(), MeterReadingActivity.class).putExtra("obj",
						billBean).putExtra("title", "抄表").putExtra("right_text", "保存"), 0x201);
			break;

			case R.id.tvRent_kery:
				// The checks run in order, and the first that fails shows a toast and stops. They
				// are: payment permission, meter still unread (the meter button is still visible),
				// bill not yet due, already paid, and approval status other than 0 or 2.
				if (!MyApp.userPerssion.landlord_order_paid) {
					show("无付款权限");
					return;
				}
				if (tvRelet_kery.getVisibility() == View.VISIBLE) {
					show("抄表后才能收款哦!");
					return;
				} else if (billBean.getOught_pay_status() == 0) {
					show("该账单暂未到收租期");
					return;
				} else if (billBean.getPay_status() == 1) {
					show("该账单已经收过租了！");
					return;
				} else if (billBean.getApproved_status() != 0 && billBean.getApproved_status() !=2) {
					show("该账单审批中或已驳回");
					return;
				}
				// The dialog gets the location line, the period text and the total exactly as
				// shown on screen. It therefore reflects any local update made after a meter
				// reading.
				FragmentTransaction fragment_table = getFragmentManager().beginTransaction();
				String customer = location_text_kery.getText().toString();
				String paid_two_times = etUserTime_kery.getText().toString();
				String real_collect_money = tv_zhangdan_jine.getText().toString();
				SelectPayWayDialog selectPayWayDialog = SelectPayWayDialog.newInstance(customer, paid_two_times, real_collect_money, billBean,
						iszuke);
				selectPayWayDialog.show(fragment_table, "selectPayWayDialog");
				break;
			case R.id.tvSend_kery:
				LogUtil.log("点击了发送");
				if (isSended) {  //已经发送了
					ToastUtils.showShort(BillDetailActivity.this, iszuke? "已成功发送账单至租客!" : "已成功发送账单至业主!");
					return;
				}
				if (billBean == null) {  //数据未请求完成，点击了发送
					return;
				}
				// Sending needs either the tenant or the owner phone to be non-empty. The endpoint
				// is chosen by role, and the outcome returns as request 2.
				if ((billBean.getCustomer_phone() != null && !billBean.getCustomer_phone().equals(""))
					|| (billBean.getOwner_phone() != null && !billBean.getOwner_phone().equals(""))) { //租客或业主联系电话不为空
					patch(2, null, null, (iszuke? "api/v1/sendroomorders" : "api/v1/sendhouseorders")
							+ "/" + billBean.getId(), true);
					break;
				}
				ToastUtils.showShort(BillDetailActivity.this, "请先录入租客手机号!");
				break;
			}
		}
	};
	/**
	 * 右边的菜单
	 */
	PopupMenu popupMenu;

	@Override
	public void onRightImageClick(ImageView view) {
		super.onRightImageClick(view);
		// The menu is built and pruned only on the first tap and reused afterwards. The removals
		// therefore reflect billBean and the permissions as they were at that moment.
		if (popupMenu == null) {
			popupMenu = new PopupMenu(this, titleBar, Gravity.BOTTOM | Gravity.RIGHT);
			popupMenu.inflate(R.menu.add_zhangdan);
			popupMenu.setOnMenuItemClickListener(menuItemClickListener);
			// Edit is removed for a bill in status 3 or when edit permission is missing. Add and
			// delete are each removed when their own permission is missing.
			if (billBean != null && billBean.getShow_status() == 3) {
				popupMenu.getMenu().removeItem(R.id.edit);
			} else if (!MyApp.userPerssion.landlord_order_edit) {  //没有编辑账单权限
				popupMenu.getMenu().removeItem(R.id.edit);
			}

			if (!MyApp.userPerssion.landlord_order_add) {    //没有新增账单权限
				popupMenu.getMenu().removeItem(R.id.add);
			}

			if (!MyApp.userPerssion.landlord_order_del) {    //没有删除账单权限
				popupMenu.getMenu().removeItem(R.id.delete);
			}

			// If every item was removed, a toast is shown instead of the menu. Otherwise
			// MenuBuilder is told to draw item icons, which popup menus hide by default.
			if (popupMenu.getMenu().size() < 1) {
				show("无法进行账单操作");
				return;
			} else if (popupMenu.getMenu() instanceof MenuBuilder) {
				((MenuBuilder) popupMenu.getMenu()).setOptionalIconsVisible(true);
			}
		}
		popupMenu.show();
	}

	/**
	 * popupMenu具体的点击事件
	 */
	PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			switch (item.getItemId()) {
			// Edit starts without asking for a result, while add uses request 0x103.
			// onActivityResult reacts only to result code 514, not to either request code.
			case R.id.edit:
				startActivity(new Intent().setClass(BillDetailActivity.this, EditBillActivity.class).putExtra("obj",
						billBean).putExtra("iszuke", iszuke).putExtra("right_text", "保存"));
				break;
			case R.id.add:
				startActivityForResult(new Intent().setClass(BillDetailActivity.this, AddBillActivity.class)
					.putExtra("obj", billBean).putExtra("iszuke", iszuke).putExtra("right_text", "保存"), 0x103);
				break;
			case R.id.delete:
				// The dialog's boolean becomes the keep parameter, "1" for true and "0" for false.
				// It is sent as request 0 to the role's order path plus the bill id.
				DialogUtil.showSimilarContractDelDialog(BillDetailActivity.this, "删除该账单时，是否同时删除该账单已确定过的账单信息？", "同时删除已确认账单和流水",
						new DialogUtil.DialogConfirmClickListener<Boolean>() {
					@Override
					public void onConfirmClick(Boolean t) {
						if (billBean == null) {  //数据未请求完成，点击了删除
							return;
						}
						LinkedHashMap<String, String> delparams = new LinkedHashMap<String, String>();
						delparams.put("keep", t ? "1" : "0");
						delete(0, null, delparams, (iszuke? "api/v1/roomorders/" : "api/v1/houseorders/") +
								billBean.getId(), true);
					}
				});
				break;
			}
			return false;
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned activity with result 514 triggers this update. The water and power values
		// from the extras are stored on the bill and added to the displayed total.
		if (resultCode == 514) {
			count = 0;
			//进行更新操作
			billBean.setWater_fees(data.getDoubleExtra("water_dushu", 0));
			billBean.setPower_fees(data.getDoubleExtra("power_dushu", 0));
			try {
				// The total is parsed by dropping its first character, the currency sign. For
				// example, ￥1200.0 plus water 30.5 and power 45.0 shows ￥1275.5. If the text
				// cannot be parsed, a placeholder total is shown instead.
				tv_zhangdan_jine.setText("￥" + (Double.parseDouble(tv_zhangdan_jine.getText().toString().substring(1))
					+ data.getDoubleExtra("water_dushu", 0.00) + data.getDoubleExtra("power_dushu", 0.00)));
			} catch (Exception e) {
				tv_zhangdan_jine.setText("￥?????");
			}
			// Clearing the meter flag makes addZafei print the real water and power amounts
			// instead of the pending text. Hiding the meter button lets the collect button pass
			// its meter check.
			billBean.setIs_meter_need(false);
			zafeiLayout.removeAllViews();
			addZafei(billBean);
			tvRelet_kery.setVisibility(View.GONE);
			tvSend_kery.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
		}
	}

	@Override
	public void response_no_success(int requestCode, int errorCode, String jsonInfo) {
		// Maps request codes to failure toasts: 3 for collect, 2 for send and 0 for delete. A
		// failed detail request (1) gets no toast here.
		super.response_no_success(requestCode, errorCode, jsonInfo);
		switch (requestCode) {
		//付款失败
		case 3:
			ToastUtils.showShort(BillDetailActivity.this, "收款失败!");
			break;
			//发送账单失败
		case 2:
			ToastUtils.showShort(BillDetailActivity.this, "发送账单失败!");
			break;
			//删除账单
		case 0:
			ToastUtils.showShort(BillDetailActivity.this, "账单删除失败!");
			break;
		}
	}
	/**
	 * 异常时只有toast
	 */
	@Override
	public void response_error(int requestCode, String errorInfo) {
		// Uses the same code-to-toast mapping as response_no_success, but does not call the base
		// handler first.
		switch (requestCode) {
		//付款失败
		case 3:
			ToastUtils.showShort(BillDetailActivity.this, "收款失败!");
			break;
			//发送账单失败
		case 2:
			ToastUtils.showShort(BillDetailActivity.this, "发送账单失败!");
			break;
			//删除账单
		case 0:
			ToastUtils.showShort(BillDetailActivity.this, "账单删除失败!");
			break;
		}
	}

	@Override
	public void response_success(int requestCode, byte[] info) {
		// Dispatches on the request code given when the call was made: 1 for detail, 3 for
		// payment, 2 for send and 0 for delete.
		switch (requestCode) {
		//账单详情
		case 1:
			String json = new String(info);
			LogUtil.log(requestCode, json);
			// The bill sits under data.attributes in the response JSON. If parsing yields null,
			// the screen is left unfilled and billBean stays null.
			String deepdata = getGsonValue(getGsonValue(json, "data"), "attributes");
			billBean = fromGson(deepdata, BillDetailBean.class);
			if (billBean == null) {
				return;
			}
			setData(billBean);
			break;
			//付款/收款
		case 3:
			new String(info);
			ToastUtils.showShort(BillDetailActivity.this, iszuke ? "收款成功!" : "付款成功");
			// After a successful payment the screen closes, so this bill is never redrawn with its
			// new status.
			finish();  //直接退出当前Activity
			break;
			//发送账单
		case 2:
			new String(info);
			isSended = true;
			ToastUtils.showShort(BillDetailActivity.this,
					iszuke? "已成功发送账单至租客!" : "已成功发送账单至业主!");
			break;
			//删除账单
		case 0:
			ToastUtils.showShort(BillDetailActivity.this, "账单删除成功!");
			// Deletion also closes the screen, so no later code reads the deleted bill.
			finish();  //直接退出当前Activity
			break;
		}
	}

	public void setData(BillDetailBean beandata) {
		String text = "";
		int color = R.color.c_42B377;
		// Maps show_status 0 to 3 to a label and a color. Any other value shows a pending label in
		// the default color, and status 3 also hides the whole action row.
		switch (beandata.getShow_status()) {
		//0:未出账, 	1:待支付, 2:已逾期, 3:已支付
		case 0:
			text = "未出账";
			color = R.color.c_42B377;
			break;
		case 1:
			text = "待支付";
			color = R.color.c_FF5153;
			break;

		case 2:
			text = "已逾期";
			color = R.color.c_FF7F66;
			break;

		case 3:
			text = "已支付";
			color = R.color.c_FFAE52;
			llFunction_kery.setVisibility(View.GONE);
			break;

		default:
			text = "待处理";
			break;
		}
		// The meter button stays visible only when the bill needs metering, number is not 1, and
		// the meter has not been read. In every other case it is hidden, and the send button takes
		// its place with layout weight 2.
		if (beandata.is_meter_need()) {//判断是否需要抄表
			if (beandata.getNumber() == 1) { //number为1时不显示抄表
				tvRelet_kery.setVisibility(View.GONE);
				tvSend_kery.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
			} else {
				if (beandata.isHas_read_meter()) {  //已经抄过表则账单详情中不用显示
					tvRelet_kery.setVisibility(View.GONE);
					tvSend_kery.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
				}
			}
		} else {
			tvRelet_kery.setVisibility(View.GONE);
			tvSend_kery.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
		}
		status_kery.setText(text);
		status_kery.setTextColor(getResources().getColor(color));
		// Tenant view shows location and room joined by a dash, while owner view shows the
		// apartment name. The phone row is hidden when the role's phone is null or empty.
		if (iszuke) {
			location_text_kery.setText(beandata.getLocation() + "-" + beandata.getRoom());
		} else {
			location_text_kery.setText(beandata.getApartment_name());
		}
		address_text_kery.setText(beandata.getAddress());
		etShouldSolve_kery.setText(beandata.getOught_pay_time());
		if (iszuke) {
			if (beandata.getCustomer_phone() == null || beandata.getCustomer_phone().equals("")) {
				llUserPhone.setVisibility(View.GONE);
			} else {
				etUserPhone_kery.setText(beandata.getCustomer_phone());
			}
		} else {
			if (beandata.getOwner_phone() == null || beandata.getOwner_phone().equals("")) {
				llUserPhone.setVisibility(View.GONE);
			} else {
				etUserPhone_kery.setText(beandata.getOwner_phone());
			}
			tvUserName_kery.setText("业主姓名:");
		}
		etName_kery.setText(iszuke? beandata.getCustomer_name() : beandata.getOwner_name());
		etUserTime_kery.setText(beandata.getStart_time() + " 至 " + beandata.getEnd_time());
		// This total comes from rent_utilities. onActivityResult later parses this same text to
		// add the meter fees.
		tv_zhangdan_jine.setText("￥" + beandata.getRent_utilities());
		// Owner view relabels the collect button as a payment button. The same click case and
		// permission checks serve both roles.
		if (!iszuke) {
			tvRent_kery.setText("付款");
		}
		addZafei(beandata);
	}

	@Override
	public void sendMessage(String paymentType, String paidTime, BillDetailBean billdata, boolean isCustomerBill) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();  //请求参数
		params.put("tag", "payMethod");
		params.put("pay_method", paymentType);
		params.put("trade_serial_no", "");
		params.put("actual_pay_time", paidTime);
		// If the unpaid or paid fee object is null, the tenant branch throws NullPointerException
		// before any request is sent. The catch shows a toast and calls onDestroyView on the
		// dialog found by the tag it was shown with.
		try {
			if (isCustomerBill) {  //租客账单
				params.put("rent_amount", "" + billdata.getUnpaid_fees().getRent_amount());
				params.put("pay_uuid", billdata.getPaid_fees().getPay_uuid());
				params.put("rent_deposit", "" + billdata.getUnpaid_fees().getRent_deposit());
				params.put("water_fees", "" + billdata.getUnpaid_fees().getWater_fees());
				params.put("power_fees", "" + billdata.getUnpaid_fees().getPower_fees());
				params.put("gas_fees", "" + billdata.getUnpaid_fees().getGas_fees());
				params.put("property_fees", "" + billdata.getUnpaid_fees().getProperty_fees());
				params.put("service_fees", "" + billdata.getUnpaid_fees().getService_fees());
				params.put("cleaning_fees", "" + billdata.getUnpaid_fees().getCleaning_fees());
				params.put("upkeep_fees", "" + billdata.getUnpaid_fees().getUpkeep_fees());
				params.put("material_fees", "" + billdata.getUnpaid_fees().getMaterial_fees());
				params.put("catv_fees", "" + billdata.getUnpaid_fees().getCatv_fees());
				params.put("internet_fees", "" + billdata.getUnpaid_fees().getInternet_fees());
				params.put("sanitation_fees", "" + billdata.getUnpaid_fees().getSanitation_fees());
				params.put("free_fees", "" + billdata.getUnpaid_fees().getFree_fees());
				params.put("other_fees", "" + billdata.getUnpaid_fees().getOther_fees());
				patch(3, null, params, "api/v1/payroomorders/" + billdata.getId(), true);
			} else {  //业主账单
				patch(3, null, params, "api/v1/payhouseorders/" + billdata.getId(), true);
			}
		} catch (NullPointerException e) {
			show("该条账单支付模块存在问题，请联系系统管理员!");
			Fragment prev = getFragmentManager().findFragmentByTag("selectPayWayDialog");
			if (prev != null) {
				prev.onDestroyView();
			}
		}
	}
	/**
	 * 增加杂费信息
	 */
	private void addZafei(BillDetailBean data) {
		// Rebuilds the fee list from scratch, so calling it twice never duplicates rows. The
		// layout is cleared and count restarts at 0, then each nonzero fee adds one row at index
		// count++. Rows therefore keep this fixed order and zero fees get no row. For example,
		// rent 1200, deposit 0 and water 30 give two rows, rent at index 0 and water at index 1.
		count = 0;  //初始化
		zafeiLayout.removeAllViews();
		if (data.getAmount() != 0) {
			TextView tvAmount = new TextView(this);
			tvAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvAmount.setText("租金:     ￥" + data.getAmount());
			tvAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvAmount, count++);
		}

		if (data.getDeposit() != 0) {
			TextView tvDeposit = new TextView(this);
			tvDeposit.setTextColor(getResources().getColor(R.color.c_737373));
			tvDeposit.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvDeposit.setText("押金:     ￥" + data.getDeposit());
			tvDeposit.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvDeposit, count++);
		}

		if (data.getWater_fees() != 0) {
			TextView tvWaterAmount = new TextView(this);
			tvWaterAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvWaterAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			// Water and power follow the same rule as the meter button in setData. The amount is
			// replaced by a pending-reading text only when metering is needed, number is not 1,
			// and the meter is unread.
			if (data.is_meter_need()) {
				if (data.getNumber() == 1) {
					tvWaterAmount.setText("水费:     ￥" + data.getWater_fees());
				} else {//判断是否抄过表
					if (data.isHas_read_meter()) {  //抄过表
						tvWaterAmount.setText("水费:     ￥" + data.getWater_fees());
					} else {  //未抄表
						tvWaterAmount.setText("水费:      待抄表");
					}
				}
			} else {
				tvWaterAmount.setText("水费:     ￥" + data.getWater_fees());
			}
			tvWaterAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvWaterAmount, count++);
		}

		if (data.getPower_fees() != 0) {
			TextView tvPowderAmount = new TextView(this);
			tvPowderAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvPowderAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			// Same decision as for water, so both meter-based rows switch together once
			// onActivityResult clears the meter flag.
			if (data.is_meter_need()) {
				if (data.getNumber() == 1) {
					tvPowderAmount.setText("电费:     ￥" + data.getPower_fees());
				} else {//判断是否抄过表
					if (data.isHas_read_meter()) {  //抄过表
						tvPowderAmount.setText("电费:     ￥" + data.getPower_fees());
					} else {  //未抄表
						tvPowderAmount.setText("电费:      待抄表");
					}
				}
			} else {
				tvPowderAmount.setText("电费:     ￥" + data.getPower_fees());
			}
			tvPowderAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvPowderAmount, count++);
		}

		if (data.getGas_fees() != 0) {
			TextView tvGasAmount = new TextView(this);
			tvGasAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvGasAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvGasAmount.setText("煤气费:     ￥" + data.getGas_fees());
			tvGasAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvGasAmount, count++);
		}

		if (data.getProperty_fees() != 0) {
			TextView tvPropertyAmount = new TextView(this);
			tvPropertyAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvPropertyAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvPropertyAmount.setText("物业费:     ￥" + data.getProperty_fees());
			tvPropertyAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvPropertyAmount, count++);
		}

		if (data.getService_fees() != 0) {
			TextView tvServiceAmount = new TextView(this);
			tvServiceAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvServiceAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvServiceAmount.setText("服务费:     ￥" + data.getService_fees());
			tvServiceAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvServiceAmount, count++);
		}

		if (data.getUpkeep_fees() != 0) {
			TextView tvUpkeep_feesAmount = new TextView(this);
			tvUpkeep_feesAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvUpkeep_feesAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvUpkeep_feesAmount.setText("维修费:     ￥" + data.getUpkeep_fees());
			tvUpkeep_feesAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvUpkeep_feesAmount, count++);
		}

		if (data.getCleaning_fees() != 0) {
			TextView tvCleaning_feesAmount = new TextView(this);
			tvCleaning_feesAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvCleaning_feesAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvCleaning_feesAmount.setText("保洁费:     ￥" + data.getCleaning_fees());
			tvCleaning_feesAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvCleaning_feesAmount, count++);
		}

		if (data.getMaterial_fees() != 0) {
			TextView tvMaterial_feesAmount = new TextView(this);
			tvMaterial_feesAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvMaterial_feesAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvMaterial_feesAmount.setText("材料费:     ￥" + data.getMaterial_fees());
			tvMaterial_feesAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvMaterial_feesAmount, count++);
		}

		if (data.getCatv_fees() != 0) {
			TextView tvCatv_feesAmount = new TextView(this);
			tvCatv_feesAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvCatv_feesAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvCatv_feesAmount.setText("有线电视:     ￥" + data.getCatv_fees());
			tvCatv_feesAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvCatv_feesAmount, count++);
		}

		if (data.getInternet_fees() != 0) {
			TextView tvInternet_feesAmount = new TextView(this);
			tvInternet_feesAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvInternet_feesAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvInternet_feesAmount.setText("宽带:     ￥" + data.getInternet_fees());
			tvInternet_feesAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvInternet_feesAmount, count++);
		}

		if (data.getSanitation_fees() != 0) {
			TextView tvInternet_feesAmount = new TextView(this);
			tvInternet_feesAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvInternet_feesAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvInternet_feesAmount.setText("卫生:     ￥" + data.getSanitation_fees());
			tvInternet_feesAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvInternet_feesAmount, count++);
		}

		if (data.getOther_fees() != 0) {
			TextView tvOther_feesAmount = new TextView(this);
			tvOther_feesAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvOther_feesAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvOther_feesAmount.setText("其他:     ￥" + data.getOther_fees());
			tvOther_feesAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvOther_feesAmount, count++);
		}

		// The discount row is added last, after the other-fees row, and like every other fee it is
		// shown only when nonzero.
		if (data.getFree_fees() != 0) {
			TextView tvFree_feesAmount = new TextView(this);
			tvFree_feesAmount.setTextColor(getResources().getColor(R.color.c_737373));
			tvFree_feesAmount.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
			tvFree_feesAmount.setText("优惠:     ￥" + data.getFree_fees());
			tvFree_feesAmount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.item_height)));
			zafeiLayout.addView(tvFree_feesAmount, count++);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_bill_detail;
	}

	@Override
	public void message(Message msg) {
	}

	@Override
	public void inflateSet(Set<Integer> hasInflateLayout) {
		super.inflateSet(hasInflateLayout);
	}

	@Override
	public ViewGroup getOverLayView() {
		return (ViewGroup) findViewById(R.id.overlay_kery);
	}

	/**
	 * 设置账单信息
	 */
	private void setBillBeanData(BillDetailBean response) {
		billBean.setAmount(response.getAmount());
		billBean.setAmount(response.getDeposit());
		billBean.setAmount(response.getWater_fees());
		billBean.setAmount(response.getPower_fees());
		billBean.setAmount(response.getGas_fees());
		billBean.setAmount(response.getProperty_fees());
		billBean.setAmount(response.getService_fees());
		billBean.setAmount(response.getUpkeep_fees());
		billBean.setAmount(response.getCleaning_fees());
		billBean.setAmount(response.getMaterial_fees());
		billBean.setAmount(response.getCatv_fees());
		billBean.setAmount(response.getInternet_fees());
		billBean.setAmount(response.getSanitation_fees());
		billBean.setAmount(response.getOther_fees());
		billBean.setAmount(response.getFree_fees());
	}

	void setVisi(int flag){
		editBaseInfo.setVisibility(flag);
	}
}
