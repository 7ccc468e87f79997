/*
 * Previews the bill schedule of a rental contract and lets paper contracts mark leading bills as
 * ignored. It then uploads any pending pictures and submits the contract for creation, update or
 * renewal. initView reads the contract fields from the "obj" extra along with the two picture
 * lists, onViewVisable posts the preview as request 1, and its reply fills the list. The confirm
 * button runs doUpInfo, whose uploads use negative request ids tracked in map and arr; create
 * sends request 49 only when every upload has succeeded. The request-49 reply either opens the
 * online-signing prompt, opens a smart-lock screen, or is handed back to the caller before
 * finishing.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.model.RentReturnData;
import com.velnevia.missouririver.mvcui.MsDetailActivity;
import com.velnevia.missouririver.mvcui.YdMsAddPsActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.NewPt;
import com.velnevia.missouririver.otherui.onlinesign.ElectronicSignActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 合同账单预览
 */
public class HtZdPreview extends PythonBaseActivity {
	public static final String TOKEN = "request_token";
	/**
	 * Non-cancelable upload dialog that setProgress shows while pictures are in flight; it is
	 * dismissed once map empties.
	 */
	AlertDialog progress;

	@Override
	public void doFirstRequest() {

	}

	@Override
	public int getLayoutres() {
		return R.layout.activity_ht_zd_preview;
	}

	@Override
	public void initView() {
		String s = ((ContentValues) getIntent().getParcelableExtra("obj")).getAsString("contract_sort");
		// Only paper contracts get the tap-to-ignore checkbox on each bill; bindBean reads this
		// flag to enable the box and show its drawable.
		isPager = TextUtils.equals("paper", s);
		RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Leaves a 2-pixel gap under each row.
				outRect.set(0, 0, 0, 2);
			}
		});
		mRecyclerView.setAdapter(adapter);
		findViewById(R.id.text_ok).setOnClickListener(uploadClickListener);
		// Draws the totals line at once, before the preview reply arrives.
		Message.obtain(handler, 2).sendToTarget();
		if (getIntent().hasExtra(EasyActivity.Key_ArrayList)) {
			ArrayList<HtZhengjianActivity.ImgInfo> extra = getIntent().getParcelableArrayListExtra(EasyActivity.Key_ArrayList);
			// ID pictures, whose ids later become customer_id_pictures.
			ids.addAll(extra);
		}
		if (getIntent().hasExtra("ArrayList2")) {
			ArrayList<HtZhengjianActivity.ImgInfo> extra = getIntent().getParcelableArrayListExtra("ArrayList2");
			// Contract pictures, whose ids later become pictures.
			hts.addAll(extra);
		}

		progress = new AlertDialog.Builder(this).setCancelable(false).setView(R.layout.dialog_upload_pic).create();
		progress.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
	}

	@Override
	public void onViewVisable() {
		super.onViewVisable();
		ContentValues values = getIntent().getParcelableExtra("obj");
		// Sends the contract fields as request 1; the reply's data.orders fills the adapter.
		request(newRequest(1, "POST", URL_PREVIEW,
				MapUtils.fromContentValues(values)), true);
	}

	@Override
	public void onResponseSuccess(int id, byte[] byteArray) {
		//合同预览,合同新增,电子合同开通
		String str = new String(byteArray);
		LogUtil.log(id, str);
		switch(id) {
			case 1:
				List<ZhangDan> data = JsonUtils.parseList(ZhangDan.class, str, "data", "orders");
				LogUtil.log(data);
				adapter.addData(data);
				Message.obtain(handler, 2).sendToTarget();
				break;
			case 49:
				ContentValues obj = getIntent().getParcelableExtra("obj");
				// String.valueOf turns a missing preview_by into "null", which lands in the
				// default branch, so the reply is handled as a new contract.
				String s = String.valueOf(obj.get("preview_by"));
				switch(s) {
					default:
						// Counts a first-contract analytics event when data.is_first parses as
						// true.
						if(Boolean.parseBoolean(JsonUtils.getJsonValue(str, "data", "is_first"))) {
							Event event = new CountEvent();
							event.addKeyValue("addContract", "first");
							JAnalyticsInterface.onEvent(this, event);
						}
						// When online signing is required, the reply is kept in returnData so the
						// prompt's ok button can pass its id on. The method then returns without
						// setting a result, and the prompt's buttons finish the screen instead.
						if(Integer.parseInt(JsonUtils.getJsonValue(str, "data", "show_status")) == 6) { //需在线签约
							returnData = JsonUtils.fromJson(RentReturnData.class, str, "data");
							// The prompt is built once and reused; the isShowing check keeps a
							// second reply from showing it twice.
							if(unbind == null) {
								unbind = HintDialog.creatDialog(R.layout.dialog_alert_5, this, "提示", "已启用在线签约，需完成签约后方可生效", listener);
							}
							unbind.setCanceledOnTouchOutside(false);
							if(unbind.isShowing()) {
								return;
							}
							unbind.show();
							return;
						}
						// Only the first lock is opened. Type 1 goes to MsDetailActivity and type
						// 2 goes to YdMsAddPsActivity with the tenant and lease details; any other
						// type opens nothing.
						List<Lock> parseList = JsonUtils.parseList(Lock.class, str, "data", "smart_lock_data");
						if(parseList != null && !parseList.isEmpty()) {
							@SuppressWarnings("ConstantConditions")
							Lock lock = parseList.get(0);
							Intent intent = new Intent().putExtra("title", "门锁详情").putExtra("serial_id", lock.serial_id);
							if(lock.lock_type == 1) {
								intent.putExtra("right_text", "日志").setClass(this, MsDetailActivity.class);
							}
							if(lock.lock_type == 2) {
								intent.putExtra("customer_name", JsonUtils.getJsonValue(str, "data", "customer_name")).putExtra("customer_phone", JsonUtils.getJsonValue(str, "data", "customer_phone")).putExtra("start_time", JsonUtils.getJsonValue(str, "data", "start_time")).putExtra("end_time", JsonUtils.getJsonValue(str, "data", "end_time")).putExtra("flag", "0").putExtra("serial_id", String.valueOf(lock.serial_id));
								intent.putExtra("title", str).putExtra("right_text", "发送").setClass(this, YdMsAddPsActivity.class);
							}
							if(intent.getComponent() != null) {
								startActivity(intent);
							}
						}
						show("合同创建成功");
						break;
					case "update":
						LogUtil.log(String.valueOf(obj.get("sign_status")));
						// For an update, sign_status "1" in the submitted fields triggers the same
						// online-signing prompt instead of finishing.
						if(TextUtils.equals(String.valueOf(obj.get("sign_status")), "1")) {
							returnData = JsonUtils.fromJson(RentReturnData.class, str, "data");
							if(unbind == null) {
								unbind = HintDialog.creatDialog(R.layout.dialog_alert_5, this, "提示", "已启用在线签约，需完成签约后方可生效", listener);
							}
							unbind.setCanceledOnTouchOutside(false);
							if(unbind.isShowing()) {
								return;
							}
							unbind.show();
							return;
						}
						break;
					case "renew":
						break;
				}
				// Reached by a created contract without online signing, an update without
				// sign_status "1", and every renew; the raw reply goes back to the caller as obj3.
				setResult(Activity.RESULT_OK, new Intent().putExtra("obj3", str));
				finish();
				break;
			default:
				// Reply to a picture upload sent under a negative request id; ids no longer in map
				// are ignored.
				if(!map.containsKey(id))return;
				// The containsKey check above guarantees that remove returns the pending picture,
				// which then receives the server's record through copy.
				map.remove(id).copy(JsonUtils.fromJson(HtZhengjianActivity.ImgInfo.class, str));
				arr[0]++;
				setProgress();
				LogUtil.log(map.size());
				// Once no uploads remain, create runs only if arr[1] shows no failures. Otherwise
				// the user must tap confirm again, and doUpInfo resends only the pictures whose id
				// is still 0.
				if(map.isEmpty()) {
					progress.dismiss();
					//走完了全部图片  可以提交合同
					if(arr[1] == 0) {
						create();//上传图片成功
					}
				}
				break;
		}
	}

	/**
	 * 创建
	 */
	private void create() {
		ContentValues values = getIntent().getParcelableExtra("obj");
		String token = getIntent().getStringExtra(TOKEN);
		// checkedIds holds the leading bills the user marked on a paper contract.
		boolean empty = adapter.checkedIds.isEmpty();
		if(!empty) {
			// compareTo orders by id, so if the checked bills have ids 10 and 11, ignore_order is
			// 11.
			ZhangDan max = Collections.max(adapter.checkedIds);
			LogUtil.log("最大的账单", max);
			values.put("ignore_order", max.id);
		}
		if(!ids.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for(HtZhengjianActivity.ImgInfo info : ids)
				builder.append(info.id).append(",");
			// Drops the trailing comma, so ids 5 and 7 give "5,7"; the isEmpty guard keeps
			// deleteCharAt off an empty builder.
			builder.deleteCharAt(builder.length() - 1);
			values.put("customer_id_pictures", builder.toString());
		}
		if(!hts.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for(HtZhengjianActivity.ImgInfo info : hts)
				builder.append(info.id).append(",");
			builder.deleteCharAt(builder.length() - 1);
			values.put("pictures", builder.toString());
		}
		String url;
		// A missing preview_by again reads as "null" and selects URL_CREATE.
		String s = String.valueOf(values.get("preview_by"));
		switch(s) {
			case "update":
				url = URL_MODIFIE;
				break;
			case "renew":
				url = URL_XUZU;
				break;
			default:
				url = URL_CREATE;
				break;
		}
		// Request 49 carries the caller's request_token as the RequestToken header.
		request(newRequest(49, "POST", url, MapUtils
				.fromContentValues(values)).newBuilder().addHeader("RequestToken", token).build(), true);
	}

	@Override
	public void onResponseError(int id, int responseCode, String errorMessage) {
		switch(id) {
			case 49:
				// For code 0, errorMessage is shown as is; for other codes, its msg field is
				// shown, falling back to 服务器错误.
				if(responseCode == 0) {
					show(errorMessage);
				} else {
					show(JsonUtils.getDefaultValue(errorMessage, "服务器错误", "msg"));
				}
				break;
			case 1:
				if(responseCode == 0) {
					show(errorMessage);
				} else {
					show(JsonUtils.getDefaultValue(errorMessage, "服务器错误", "msg"));
				}
				break;
			// A failed upload leaves map and counts as a failure, and the dialog closes when no
			// uploads remain; create is never called from here.
			default:
				map.remove(id);
				arr[1]++;
				setProgress();
				if(map.isEmpty()) {
					progress.dismiss();
				}
				switch(responseCode) {
					case 0:
						show("上传图片失败,请重试");
						break;
					case 413:
						show("图片体积太大,不能超过5兆");
						break;
					default:
						show(JsonUtils.getJsonValue(errorMessage, "msg"));
						break;
				}
				break;
		}
	}

	private void doUpInfo() {
		map.clear();
		// ID pictures come first, then contract pictures, so each picture gets one index.
		ArrayList<HtZhengjianActivity.ImgInfo> strings = new ArrayList<>(ids);
		strings.addAll(hts);
		// 未上传的图片用负数作为请求id
		for(int i = -300; i < strings.size() - 300; i++) {
			HtZhengjianActivity.ImgInfo imgInfo = strings.get(i + 300);
			// Only pictures with id 0 are queued; any picture that already has an id is skipped.
			if(imgInfo.id == 0) map.put(i, imgInfo);
		}
		// With nothing to upload, the contract is submitted directly.
		if(map.isEmpty()) {
			create();
		} else {
			// setProgress must run after map is filled, because it takes the total from map.size()
			// when it first opens the dialog.
			setProgress();
			for(Map.Entry<Integer, HtZhengjianActivity.ImgInfo> entry : map.entrySet()) {
				request(postFile(entry.getKey(), entry.getValue()), false);
			}
		}
	}

	private void setProgress() {
		// Counters reset only when the dialog opens, so later calls keep counting against the same
		// total.
		if(!progress.isShowing()) {
			arr[0] = 0;
			arr[1] = 0;
			arr[2] = map.size();
			progress.show();
			progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		TextView viewById = (TextView) progress.findViewById(R.id.text_progress);
		// The pending count is the total minus the finished uploads; a total of 4 with 1 success
		// and 1 failure shows 上传中:2.
		viewById.setText(String.format(Locale.CHINA, "成功:%d,失败:%d,上传中:%d", arr[0], arr[1], arr[2] - (arr[0] + arr[1])));
		ClipDrawable drawable = (ClipDrawable) ((LayerDrawable) viewById.getBackground()).getDrawable(1);
		// ClipDrawable levels run from 0 to 10000; multiplying before the integer division gives
		// 10000*2/4 = 5000 for the case above.
		drawable.setLevel(10000 * (arr[0] + arr[1]) / arr[2]);
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 2: {
				// Sums only the bills that are not checked, so ignored leading bills drop out of
				// the totals.
				ArrayList<ZhangDan> datas = new ArrayList<>(adapter.getData());
				datas.removeAll(adapter.checkedIds);
				// Slot 0 holds rent_utilities, then rent, deposit, fees, discount and rent-free
				// amounts in slots 1 to 5.
				double[] d = new double[6];
				for(ZhangDan bean : datas) {
					d[1] += bean.rent_amount;//租金
					d[2] += bean.deposit_amount;//押金
					d[3] += bean.fees_amount;//费用
					d[0] += bean.rent_utilities;
					d[4] += bean.discount_amount;
					d[5] += bean.rentfree_amount;
				}
				String[] strs = new String[d.length];
				for(int i = 0; i < strs.length; i++) {
					strs[i] = String.format(Locale.CHINA, "%.2f", d[i]);
				}
				// The six formatted strings pass through NewPt.reverse before filling the six
				// placeholders of all_money.
				strs = NewPt.reverse(strs);
				String s = getString(R.string.all_money, strs[0], strs[1], strs[2], strs[3], strs[4], strs[5]);
				((TextView) findViewById(R.id.text_m)).setText(s);
			}
			break;

			case 1: {
				View decorView = findViewById(R.id.recycleView);
				// Anchors the popup at the list's bottom edge and raises it by one item height;
				// the matching bottom padding lets the last rows scroll clear of it.
				PopupWindowCompat.showAsDropDown(popupWindow, decorView, 0, 0 - resources.getDimensionPixelOffset(R.dimen.app3_item_height), Gravity.BOTTOM);
				decorView.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.app3_item_height));
			}
			break;
		}
	}

	/**
	 * One bill row of the preview, parsed from data.orders; ordering by id is what lets create
	 * pick the highest checked bill.
	 */
	static class ZhangDan implements Comparable<ZhangDan> {
		public double fees_amount;//费用
		public double deposit_amount;//押金
		public String ought_pay_time;//应付日期
		public String order_cycle;//账单周期
		public double rent_amount;//租金
		public int id;
		public double rent_utilities;
		public double discount_amount;
		public double rentfree_amount;


		@Override
		public String toString() {
			return "ZhangDan{" +
					"fees_amount=" + fees_amount +
					", deposit_amount=" + deposit_amount +
					", ought_pay_time='" + ought_pay_time + '\'' +
					", order_cycle='" + order_cycle + '\'' +
					", rent_amount=" + rent_amount +
					", id=" + id +
					", rent_utilities=" + rent_utilities +
					'}';
		}

		@Override
		public int compareTo(@NonNull ZhangDan o) {
			// Returns a negative, zero or positive value as this id is below, equal to or above
			// the other's.
			return id - o.id;
		}
	}

	/**
	 * Smart-lock entry parsed from data.smart_lock_data; lock_type chooses the lock screen and
	 * serial_id identifies the lock.
	 */
	private static class Lock {

		public int status;
		public int lock_type;
		public int room_id;
		public int serial_id;
		public String serial_num;

		@Override
		public String toString() {
			return "Lock{" +
					"status=" + status +
					", lock_type=" + lock_type +
					", room_id=" + room_id +
					", serial_id=" + serial_id +
					", serial_num='" + serial_num + '\'' +
					'}';
		}
	}

	private boolean isPager;
	static final String URL_PREVIEW = "api/m4/roomcontract/previeworders";
	private final String URL_CREATE = "api/m4/roomcontract/createcontract";
	private final String URL_MODIFIE = "api/m4/roomcontract/updatecontract";
	private final String URL_XUZU = "api/v4/roomcontract/renewcontract";

	ArrayList<HtZhengjianActivity.ImgInfo> ids = new ArrayList<>();
	ArrayList<HtZhengjianActivity.ImgInfo> hts = new ArrayList<>();
	/**
	 * Pending uploads keyed by request id, kept in insertion order; each entry leaves on success
	 * or failure.
	 */
	LinkedHashMap<Integer, HtZhengjianActivity.ImgInfo> map = new LinkedHashMap<>();
	/**
	 * Upload counters: [0] succeeded, [1] failed, [2] total when the dialog opened.
	 */
	int arr[] = new int[3];
	/**
	 * Shared by the confirm button and the popup's close icon.
	 */
	private View.OnClickListener uploadClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.img_dismiss:
					popupWindow.dismiss();
					// Removes the bottom padding that message 1 added for the popup.
					findViewById(R.id.recycleView).setPadding(0, 0, 0, 0);
					break;
				case R.id.text_ok: //上传证件
					doUpInfo();
					break;
			}
		}
	};
	/**
	 * Created on the first checkbox tap.
	 */
	PopupWindow popupWindow;
	EasyAdapter<ZhangDan> adapter = new EasyAdapter<ZhangDan>(0, null) {
		@Override
		public int getItemViewLayoutId(ZhangDan zhangDan) {
			return R.layout.item_preview_zhangdan;
		}

		@Override
		public void bindBean(ViewHodler holder, final ZhangDan bean) {
			int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.dp10);
			// The check drawable is a square twice dp10 on each side; it is omitted (resource 0)
			// on non-paper contracts.
			int side = 2 * dimensionPixelOffset;
			final Rect bounds = new Rect(0, 0, side, side);
			holder.setText(R.id.text_date_range, bean.order_cycle)
					.setText(R.id.text_money, String.valueOf(bean.rent_utilities))
					.setText(R.id.text_shoukuan_date, bean.ought_pay_time)
					.setChecked(R.id.text_date_range, checkedIds.contains(bean))
					.setClickEvent(R.id.text_date_range).setEnable(R.id.text_date_range, isPager)
					.setTextDrawable(R.id.text_date_range, isPager ? R.drawable.selector_circle_gray : 0, bounds, 3);
		}

		@Override
		public void onItemClick(View v, ZhangDan group) {
			super.onItemClick(v, group);
			if(v.getId() == R.id.text_date_range) {
				// Checking a bill also checks every bill before it, and unchecking one removes it
				// and every bill after it. Starting from none checked, the checked bills therefore
				// form a leading run of the list.
				if(((CheckBox) v).isChecked()) {
					for(ZhangDan bean : getData()) {
						if(bean == group) {
							checkedIds.add(bean);
							break;
						}
						checkedIds.add(bean);
					}
				} else {
					for(int i = getData().indexOf(group); i < getData().size(); i++) {
						checkedIds.remove(getData().get(i));
					}
				}
				// The first tap builds the popup and posts message 1 to show it; later taps reuse
				// it.
				if(popupWindow == null) {
					popupWindow = new PopupWindow(HtZdPreview.this);
					popupWindow.setOutsideTouchable(false);
					if(Build.VERSION.SDK_INT >= 21) {
						popupWindow.setElevation(30f);
					}
					View popView = getLayoutInflater().inflate(R.layout.popup_preview, null);
					popView.findViewById(R.id.img_dismiss).setOnClickListener(uploadClickListener);
					popupWindow.setContentView(popView);
					popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
					popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
					//显示PopupWindow

					Message.obtain(handler, 1).sendToTarget();
				}
				// Totals and checkbox states are refreshed on every tap.
				Message.obtain(handler, 2).sendToTarget();
				notifyDataSetChanged();
			}
		}
	};

	boolean isOnline = false;
	RentReturnData returnData;
	AlertDialog unbind;
	AlertDialog unbind_save;
	/**
	 * Buttons of the online-signing prompt; both set RESULT_OK with an empty intent and finish.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()) {

				case R.id.cancel://取消
					setResult(Activity.RESULT_OK, new Intent());
					finish();
					break;
				case R.id.ok:
					// returnData was filled from the request-49 reply before the prompt was shown.
					startActivity(new Intent(v.getContext(), ElectronicSignActivity.class).putExtra("title", "在线签约合同预览").putExtra("hetong_id", returnData.getId()));
					setResult(Activity.RESULT_OK, new Intent());
					finish();
					break;
			}
		}
	};
	AlertDialog unbind_send;
}
