/*
 * Shows a room contract's details as two swipeable pages, the contract layout taken from the base
 * layout plus a bills page, with tabs above them. After the base request it fetches the contract's
 * orders; each key of the response's "orders" object is matched to a bill group header by text,
 * and that group's list is filled with one grid row per order. integerHashMap keeps each group's
 * expanded or collapsed state, so a repeated response restores it. Header arrows toggle groups,
 * and rows open the bill detail screen. The "更多操作" text opens a popup of delete or edit items,
 * chosen by boolean view tags, whose handlers hand off to cl.
 */
package com.velnevia.missouririver.mvcui.qiyehetong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.PopupMenu;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.otherui.bill.BillCentralDetailActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.utils.utils_hz.ViewUtlis;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间合同详情 页面
 *
 */
public class RoomHtdetailActivity extends HtDetailActivity {

	/**
	 * Relative path of the orders request; it is sent with request code 0x02, which
	 * onResponseSuccess checks.
	 */
	static final String URL_ROOM_ORDERS = "api/m4/roomcontract/orders";

	@Override
	public void doFirstRequest() {
		// The base request runs first; the orders request then sends the contract id taken from
		// the "obj3" extra as contract_id.
		super.doFirstRequest();

		LinkedHashMap<String, Object> lhmap = new LinkedHashMap<>();

		Bundle bundle = getIntent().getExtras();
		lhmap.put("contract_id", bundle.get("obj3"));// 合同id

		// Code 0x02 routes the reply to the orders branch of onResponseSuccess.
		request(newRequest(0x02, "GET", URL_ROOM_ORDERS, lhmap), true);
	}

	/**
	 * 初始化布局
	 */
	@Override
	public void initView() {
		super.initView();
		TextView textView = (TextView) findViewById(R.id.text_bianji);
		textView.setText("更多操作");
		setliteners(onClickListener, textView);
		// The pager is also the root that onResponseSuccess searches for group headers, so
		// initView must run before that response arrives.
		pager = new ViewPager(this);
		List<View> views = new ArrayList<>(2);

		LinearLayout pager1 = (LinearLayout) findViewById(R.id.ll_pager1);
		LinearLayout parent = (LinearLayout) pager1.getParent();
		// A view can have only one parent, and adding it elsewhere while attached throws
		// IllegalStateException, so the contract layout is detached before it becomes page 0.
		parent.removeView(pager1);
		views.add(pager1);
		View v2 = getLayoutInflater().inflate(R.layout.pager2_roomhtdetail,null);
		views.add(v2);

		// 处理viewpager数据源
		ViewAdapter adapter = new ViewAdapter<View>(views) {
			@Override
			public CharSequence getPageTitle(int position) {
				return position == 0 ? "租客合同" : "租客账单";
			}
		};
		pager.setAdapter(adapter);

		// 添加到线性布局
		TabLayout tabLayout = new TabLayout(this);
		LinearLayout.LayoutParams tab_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tab_params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.dp2);
		TabLayout.Tab tabAt = tabLayout.newTab();
		tabAt.setText("租客合同");
		TabLayout.Tab tabAt2 = tabLayout.newTab();
		tabAt2.setText("租客账单");
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		int colors = ContextCompat.getColor(this, R.color.textcolor_titlebar_right);
		tabLayout.setTabTextColors(Color.GRAY, colors);
		tabLayout.setSelectedTabIndicatorColor(colors);
		tabLayout.setBackgroundColor(Color.WHITE);
		tabLayout.setSelectedTabIndicatorHeight(resources.getDimensionPixelSize(R.dimen.dp2));

		tabLayout.addTab(tabAt);
		tabLayout.addTab(tabAt2);

		parent.addView(tabLayout, tab_params);

		// Zero height with weight 1 lets the pager fill whatever height is left below the tabs.
		LinearLayout.LayoutParams lpFloat = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				0);
		lpFloat.weight = 1;
		parent.addView(pager, lpFloat);
		// setupWithViewPager rebuilds the tabs from the adapter's page titles, so the titles
		// returned at getPageTitle are the ones shown.
		tabLayout.setupWithViewPager(pager);
	}

	@Override
	public void onResponseSuccess(int requestCode, byte[] body) {
		super.onResponseSuccess(requestCode, body);
		if (requestCode == 0x02) {
			String json = new String (body);
			try {
				JSONObject jsonObject = new JSONObject(json);
				// If data or orders is absent, the null dereference is caught below and only
				// logged.
				JSONObject data = jsonObject.optJSONObject("data"), orders = null;

				orders = data.optJSONObject("orders");

				// Each key names a bill group such as "unpaid", "paid" or "later"; only keys whose
				// value is an array are processed.
				Iterator<String> iterator = orders.keys();

				String key_;

				JSONArray jsonArray;

				ArrayList<View> views = new ArrayList<>(3);

				while (iterator.hasNext()) {
					key_ = iterator.next();
					// The list is reused to collect matches, so it is cleared before each search.
					views.clear();

					jsonArray = orders.optJSONArray(key_);

					if (jsonArray == null) {
						continue;
					}
					LogUtil.log(key_, "--------------------------------------");

					// 找到包含key_的view实例 ，使用线性布局视图包裹
					ViewUtlis.findViewByText(views, key_, false, pager);

					if (views.isEmpty()) {
						continue;
					}
					// The first match is taken as the group header: child 0 holds its title and
					// child 1 is the arrow that toggles the group.
					LinearLayout llcontainer = (LinearLayout) views.get(0);//线性布局
					if (!(llcontainer.getChildAt(1).hasOnClickListeners())){
						llcontainer.getChildAt(1).setOnClickListener(orderClickListener);	//设置点击事件
					}

					LinearLayout viewparent = (LinearLayout) llcontainer.getParent();//外层线性布局
					// The order list is the sibling right after the header; it is emptied so a
					// repeated response does not duplicate rows.
					LinearLayout children = (LinearLayout) viewparent.getChildAt(viewparent.indexOfChild(llcontainer) + 1);
					children.removeAllViews();//移除所有子布局

					for (int index = 0; index < jsonArray.length(); index++) {

						if (jsonArray.isNull(index)){
							continue;
						}
						LogUtil.log(jsonArray.opt(index));

						// The list is passed for layout params only; the row is attached at the
						// end, after its fields are filled.
						GridLayout inflate = (GridLayout) getLayoutInflater()
								.inflate(R.layout.item_room_orderdetail,
										children, false);

						inflate.setOnClickListener(orderClickListener);

						JSONObject object = jsonArray.optJSONObject(index);

						// The row click reads "id" and "show_status_dict" from this tag.
						inflate.setTag(object);

						Iterator<String> iteratorobject = object.keys();
						int case_value;
						while (iteratorobject.hasNext()) {
							String k = iteratorobject.next();

							// Each order key is looked up as text inside the row; keys with no
							// matching view are skipped.
							ViewUtlis.findViewByText(views, k, false, inflate);

							if (views.isEmpty()) {
								continue;
							}
							TextView textTemp = (TextView) views.get(0);

							// Keys not listed keep -1 and match no case below, so their view's
							// text is left unchanged.
							case_value = -1;
							switch (k) {
								case "location":
									case_value = 3;
									break;
								case "show_status_name":
									case_value = 4;
									break;
								case "rent_utilities":
									case_value = 1;
									break;
								case "ought_pay_time":
									case_value = 2;
									break;
								case "rent_order_type_name":
									case_value = 0;
									break;
							}
							switch (case_value) {
								case 0:
									textTemp.setText(MyTextHelper.value(object
											.optString(k)));
									break;
								case 1:
									textTemp.setText("￥"
											+ String.format(Locale.CHINA, "%.1f", object.optDouble(k)));
									break;
								case 2:
									textTemp.setText("应收款时间:  "
											+ MyTextHelper.value(object.optString(k), "无"));

									break;
								case 3:
									textTemp.setText(MyTextHelper.value(object
											.optString(k, "无")));
									break;
								case 4:
									//写状态的颜色
									textTemp.setTextColor(Color.parseColor(object.optString("show_status_color")));

									String temp;
									//装饰字符串
									String x = "  " + object.optString(k);
									temp = x;
									//找到对应的图标
									int show_status = object.optInt("show_status");
									// Only status codes in status_array (0 to 6) get an icon;
									// others show the plain text.
									int index_status = status_array.indexOfKey(show_status);
									if (index_status >= 0) {
										Drawable drawable_status = ContextCompat.getDrawable(RoomHtdetailActivity.this,
												status_array.get(show_status));

										// Icon is a square at 90% of the text size, e.g. 40px text
										// gives a 36px icon.
										int h = (int) (textTemp.getTextSize() * 0.9f);
										drawable_status.setBounds(0, 0, h, h);

										ImageSpan imageSpan = new ImageSpan(
												drawable_status, ImageSpan.ALIGN_BASELINE);
										// 替换第一个空格
										SpannableString ss = new SpannableString(temp);
										// The span covers only character 0, the first space.
										ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
										textTemp.setText(ss);
									} else {
										textTemp.setText(object.optString(k));
									}

									break;
							}
						}

						children.addView(inflate);
					}
					// 状态初始化
					if (this.integerHashMap.containsKey(key_)) {
						int status = this.integerHashMap.get(key_);
						boolean visible = status == View.VISIBLE;

						children.setVisibility(visible ? View.VISIBLE
								: View.GONE);
						//设置init状态
						ViewCompat.setRotation(llcontainer.getChildAt(1),visible ? 180f : 0f);

						//如果孩子为空角度设置为0f
						if (children.getChildCount() == 0){
							// An empty group shows the collapsed arrow even when marked visible,
							// so the next tap shows the "无…" hint instead of expanding.
							ViewCompat.setRotation(llcontainer.getChildAt(1),0f);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.log("获取账单信息失败",e);
			}
		}
	}

	/**
	 * Maps a show_status code to the drawable drawn before the status text.
	 */
	public static SparseIntArray status_array = new SparseIntArray();

	static {
		status_array.put(0,R.drawable.wating_handle);
		status_array.put(1,R.drawable.waiting_fee);
		status_array.put(2,R.drawable.delaying_fee);
		status_array.put(3,R.drawable.having_fee);
		status_array.put(4,R.drawable.having_qingsuan);
		status_array.put(5,R.drawable.waiting_sp);
		status_array.put(6,R.drawable.haved_bohui);
	}

	@Override
	public void onTitleBarClick(@IdRes int i) {
		if (i == R.id.back)
			finish();
	}

	/**
	 * Set in initView and searched in onResponseSuccess.
	 */
	ViewPager pager;

	/**
	 * Group key to View.VISIBLE or View.GONE; written on each toggle and read on every orders
	 * response.
	 */
	private HashMap<String, Integer> integerHashMap = new HashMap<>();

	/**
	 * Defaults: the unpaid group starts expanded, paid and later collapsed.
	 */
	public RoomHtdetailActivity() {
		integerHashMap.put("unpaid", View.VISIBLE);
		integerHashMap.put("paid", View.GONE);
		integerHashMap.put("later", View.GONE);
	}

	private View.OnClickListener orderClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// An ImageView is a header arrow; any other view is an order row tagged with its JSON.
			if (v instanceof ImageView) {
				LinearLayout mLL = (LinearLayout) v.getParent();

				// The header's content description is the state key, so it must equal the orders
				// key for the state to be restored.
				String tag = String.valueOf(mLL.getContentDescription());

				TextView tvbillType = (TextView) mLL.getChildAt(0);

				LinearLayout parent = (LinearLayout) mLL.getParent();

				int index = parent.indexOfChild(mLL);
				LinearLayout contents = (LinearLayout) parent.getChildAt(index + 1);

				// Rotation 0 means collapsed; an empty group shows "无" plus the header title and
				// stays collapsed.
				if (ViewCompat.getRotation(v) == 0) {
					//判断孩子是否存在
					if (contents.getChildCount() == 0){
						show(String.format(Locale.CHINA, "无%s", tvbillType
								.getText()));
					}else {
						ViewCompat.setRotation(v, 180f);
						contents.setVisibility(View.VISIBLE);
						integerHashMap.put(tag, View.VISIBLE);
					}
				} else {
					ViewCompat.setRotation(v, 0f);
					contents.setVisibility(View.GONE);
					integerHashMap.put(tag, View.GONE);
				}
			} else {
				final JSONObject tag = (JSONObject) v.getTag();
				int order_id = tag.optInt("id");

				// contract_type is forwarded from this screen's intent, defaulting to 0, and the
				// order id travels as a string.
				Intent billDetail = new Intent(v.getContext(), BillCentralDetailActivity.class).putExtra("title", "租客账单详情")
						.putExtra("contract_type", getIntent().getIntExtra("contract_type", 0))
						.putExtra("rent_order_type_name", "账单")
						.putExtra("key_id", String.valueOf(order_id));

				try {
					// getJSONObject throws when the dict is missing; the exception is caught, and
					// the detail screen still opens without isGoBill.
					JSONObject show_status_dict = tag.getJSONObject("show_status_dict");
					String optString = show_status_dict.optString("show_status_type");
					// isGoBill is set only for orders whose status type is "later".
					if (optString.equals("later")) {
						billDetail.putExtra("isGoBill", true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				startActivity(billDetail);
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.text_bianji) {
				//如果为空初始化
				if (null == (popupMenu)) {
					// The menu is built once, on the first tap; later taps reuse it.
					popupMenu = new PopupMenu(RoomHtdetailActivity.this, v);

					AlignmentSpan alignmentSpan = new AlignmentSpan() {
						@Override
						public Layout.Alignment getAlignment() {
							return Layout.Alignment.ALIGN_CENTER;
						}
					};
					String value ;
					// 判断添加
					if ((Boolean)v.getTag(R.id.tag2)){
						value = "删除合同";
						SpannableString string0 = new SpannableString(value);
						string0.setSpan(alignmentSpan, 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

						popupMenu.getMenu().add(0,R.id.tag2,0,string0);
					}
					if ((Boolean)v.getTag(R.id.tag1)){
						value = "编辑合同";
						SpannableString string1 = new SpannableString(value);
						string1.setSpan(alignmentSpan, 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						popupMenu.getMenu().add(0,R.id.tag1,0,string1);
					}

					// With no items the listener is never set, yet popupMenu stays assigned, so
					// later taps skip this block and show it as built.
					if (popupMenu.getMenu().size() < 1){
						return;
					}

					popupMenu.setOnMenuItemClickListener(onMenuItemClickListener);
				}
				popupMenu.show();
				return;
			}
		}
	};

	// 弹出菜单
	private PopupMenu popupMenu;

	// 菜单监听
	private PopupMenu.OnMenuItemClickListener onMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			switch (item.getItemId()){

				// 编辑合同
				case R.id.tag1:
					// Edit hands the text_bianji view to cl.
					cl.onClick(findViewById(R.id.text_bianji));
					break;

				case R.id.tag2:
					// 删除合同
					if (null == delete) {
						// The dialog is created once and reused on later delete taps.
						delete = HintDialog.creatDialog(R.layout.dialog_alert_2,
								RoomHtdetailActivity.this, "删除合同", "同时删除已确认账单和流水",
								cl);
					}
					delete.show();
					TextView mMessage = (TextView) delete.findViewById(R.id.message);

					// After the first show the message view has been replaced by the checkbox, so
					// findViewById returns null and the swap is done only once.
					if (null == mMessage || null == mMessage.getParent()){
						break;
					}

					CheckBox checkBox = new CheckBox(RoomHtdetailActivity.this);
					// The id lets the checkbox be found again in the dialog.
					checkBox.setId(R.id.delete);
					CharSequence text = mMessage.getText();

					checkBox.setText(text);
					checkBox.setButtonDrawable(R.drawable.icon_check);
					checkBox.setGravity(Gravity.CENTER_VERTICAL);
					int padding = resources.getDimensionPixelOffset(R.dimen.padding_right);
					checkBox.setTextColor(ContextCompat.getColor(RoomHtdetailActivity.this, R.color.textcolor_3_black_2));
					checkBox.setTextSize(15f);

					ViewGroup mClickMeParent = (ViewGroup)mMessage.getParent();
					int mClickMeIndex = mClickMeParent.indexOfChild(mMessage);

					// The checkbox takes over the message's layout params, with new margins, and
					// its index, so it sits in the same slot.
					ViewGroup.MarginLayoutParams mLL = (ViewGroup.MarginLayoutParams) mMessage.getLayoutParams();

					mLL.setMargins(padding,padding,padding,padding);

					checkBox.setLayoutParams(mLL);

					mClickMeParent.removeView(mMessage);

					//将checkBox 插入
					mClickMeParent.addView(checkBox,mClickMeIndex);
					break;
			}
			// Returns false whether or not an item was handled.
			return false;
		}
	};
}
