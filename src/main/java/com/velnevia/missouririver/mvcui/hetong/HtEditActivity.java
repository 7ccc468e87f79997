/*
 * Lets the user edit an existing room rental contract and preview its bills before saving. When
 * the screen becomes visible it asks for the contract config and a request token (request 1). It
 * then posts message 5, which fills the form from the "obj" JSON extra. The tabs swap a normal
 * sub-layout (ll_putong) and a segmented one (ll_fenduan) in place inside ll_container. Edits to
 * tracked views call sendM, which debounces through messages CHANGE and 20 into preview request
 * 23, whose totals fill text_money. Pressing OK checks the form and posts request 2; on success it
 * clicks itself again to open HtZdPreview, and a confirmed preview (result 16) finishes with
 * RESULT_OK.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomBookActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.mvcwidget.NewFdLayout;
import com.velnevia.missouririver.mvcwidget.NewPt;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;
import com.velnevia.missouririver.window.ListAlert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request codes 1, 2, 3, 10 and 23 send their responses to onResponseSuccess and onResponseError.
 * Handler messages 5, 20 and CHANGE go to handleMessage. Activity results 11, 12, 14, 16, 17 and
 * 22 go to onActivityResult.
 */
public class HtEditActivity extends PythonBaseActivity {
	TextView text_room_name;
	LinearLayout ll_container;
	NewFdLayout ll_fenduan;
	NewPt ll_putong;
	TabLayout tabLayout;
	EditText edit_custom_name, edit_custom_address, edit_youbian;
	TextView select_fee_person;
	LinesRadioGroup rg_hetong_types;
	LinesRadioGroup rg_living_type;
	ListAlert<RoomBookActivity.Com> comListAlert;
	LinesRadioGroup customer_rg;
	CheckBox online_sign;
	AlertDialog sign_warn;
	/**
	 * The same endpoint serves two requests: request 1 sends need_requesttoken for the contract
	 * config and token, and request 10 sends room_id for the room's meter choices.
	 */
	final String URL_GET_CONFIG = "api/m4/config/roomcontractconfigs";
	/**
	 * The handler message code used by sendM to coalesce bursts of changes before the preview
	 * timer is restarted.
	 */
	private final int CHANGE = 18;
	/**
	 * The delay in milliseconds for the CHANGE message, as taken by sendEmptyMessageDelayed.
	 */
	private final int DELAY_TIME = 100;
	/**
	 * Message 5 reads the contract JSON in this order. contract_type comes first, so the right tab
	 * and sub-layout are in place before the other fields are written.
	 */
	ArrayList<String> keylist = new ArrayList<>();

	public HtEditActivity() {
		keylist.add("contract_type");
		keylist.add("room_location");
		keylist.add("room_display_name");
		keylist.add("contract_sort");
		keylist.add("customer_company");
		keylist.add("customer_name");
		keylist.add("customer_phone");
		keylist.add("customer_id_type");
		keylist.add("customer_id_number");
		keylist.add("customerid_pictures");
		keylist.add("attachment_pictures");
		keylist.add("offline_no");
		keylist.add("roommates");
		keylist.add("comments");
		keylist.add("acceptance_no");
		keylist.add("renter_address");
		keylist.add("renter_postcodes");
		keylist.add("habitancy_type_name");
		keylist.add("customer_type");
	}

	/**
	 * Child 0 of ll_customer is the row holding customer_rg, so the loop touches only rows 1 to 5.
	 * They are hidden only when customer button 1 is checked and the fee payer text is not
	 * "企业不承担费用". For example, company plus any other payer hides all five rows; a personal
	 * customer shows them.
	 */
	private void checkCompanyFee() {
		LinearLayout ll_customer = (LinearLayout) findViewById(R.id.ll_customer);
		for (int i = 1; i < 6; i++) {
			ll_customer.getChildAt(i).setVisibility(customer_rg.indexOfChild(customer_rg.getcheckedButton()) == 1 && !select_fee_person.getText().toString().equals("企业不承担费用") ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Keeps exactly one of the two sub-layouts inside ll_container. ll_putong starts in the
	 * layout, and ll_fenduan is added only here. Finding neither in the container breaks that rule
	 * and throws.
	 */
	TabLayout.OnTabSelectedListener selectedListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			if (tab.getPosition() == 0) {
				// The requested layout is already showing, so nothing is swapped and no recompute
				// is scheduled.
				if (ll_container.indexOfChild(ll_putong) != -1) {
					return;
				}
				if (ll_container.indexOfChild(ll_fenduan) == -1) {
					throw new IllegalArgumentException("分段合同此时应该已经被添加到parent了");
				}
				// The new layout takes the old one's index, so the views around it keep their
				// order.
				int indexOfChild = ll_container.indexOfChild(ll_fenduan);
				ll_container.removeView(ll_fenduan);
				ll_container.addView(ll_putong, indexOfChild);
			} else {
				if (ll_container.indexOfChild(ll_fenduan) != -1) {
					return;
				}
				if (ll_container.indexOfChild(ll_putong) == -1) {
					throw new IllegalArgumentException("普通合同此时应该已经被添加到parent了");
				}
				int indexOfChild = ll_container.indexOfChild(ll_putong);
				ll_container.removeView(ll_putong);
				ll_container.addView(ll_fenduan, indexOfChild);
			}
			// removeView and addView already fire hierarchyChangeListener, which calls sendM. The
			// debounce in sendM merges these calls into one CHANGE message.
			sendM();
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};
	TextView text_companyName;
	TextView text_hetong_bianhao;


	/**
	 * Left empty because the first request is sent from onViewVisable.
	 */
	@Override
	public void doFirstRequest() {

	}

	@Override
	public int getLayoutres() {
		return R.layout.activity_zuke_hetong;
	}

	TextView text_house_name;
	TextView text_htpic_info;
	private ArrayAdapter<String> typeAdapter;

	/**
	 * Binds the views and wires shared listeners. Both sub-layouts route their dynamic rows and
	 * radio groups through hierarchyChangeListener and changeListener.
	 */
	@Override
	public void initView() {
		text_house_name = (TextView) findViewById(R.id.text_house_name);
		text_house_name.setCompoundDrawables(null, null, null, null);
		// The first child of the row holding text_house_name is its label, captioned by isCentral.
		View viewById = ((LinearLayout) text_house_name.getParent()).getChildAt(0);
		((TextView) viewById).setText(String.format(Locale.CHINA,
				"%s名称*", isCentral ? "公寓" : "房源"));
		text_house_name.setHint(String.format(Locale.CHINA,
				"请选择%s", !isCentral ? "房源" : "公寓"));
		text_room_name = (TextView) findViewById(R.id.text_room_name);
		text_room_name.setCompoundDrawables(null, null, null, null);
		// The Watacher hands each change to textListener together with the view, so a new room
		// name schedules roomRunnable.
		text_room_name.addTextChangedListener(new MyTextHelper.Watacher(text_room_name, textListener));
		text_select_sfz = (TextView) findViewById(R.id.text_select_sfz);
		text_sfz_info = (TextView) findViewById(R.id.text_sfz_info);
		text_tzr_info = (TextView) findViewById(R.id.text_tzr_info);
		setliteners(clickListener, text_select_sfz, text_sfz_info, text_tzr_info,
				findViewById(R.id.text_read_tel));
		tv_sfz = (TextView) findViewById(R.id.tv_sfz);
		edit_custom_name = (EditText) findViewById(R.id.edit_custom_name);
		edit_phone = (EditText) findViewById(R.id.edit_custom_phone);
		edit_sfz_code = (EditText) findViewById(R.id.edit_sfz_code);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_custom_address = (EditText) findViewById(R.id.edit_custom_address);
		edit_youbian = (EditText) findViewById(R.id.edit_youbian);
		rg_living_type = (LinesRadioGroup) findViewById(R.id.rg_living_type);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		ll_container.setOnHierarchyChangeListener(hierarchyChangeListener);
		// The listener reports only later additions. Calling it once on ll_container itself
		// applies the red stars and jisuan watchers to views already in the layout. The null
		// parent skips the log line.
		hierarchyChangeListener.onChildViewAdded(null, ll_container);

		// Inflated without attaching (the false argument). It enters the hierarchy only when tab 1
		// is selected.
		ll_fenduan = (NewFdLayout) getLayoutInflater().inflate(R.layout.new_fenduan_layout, ll_container, false);
		ll_putong = (NewPt) findViewById(R.id.ll_putong);
		// zhis records the meter rows that response 10 adds to each sub-layout, so roomRunnable
		// can remove them when the room changes.
		zhis.put(ll_fenduan, new ArrayList<View>());
		zhis.put(ll_putong, new ArrayList<View>());
		ll_fenduan.setListeners(hierarchyChangeListener, changeListener);
		ll_putong.setListeners(hierarchyChangeListener, changeListener);

		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.addOnTabSelectedListener(selectedListener);
		select_fee_person = ((TextView) findViewById(R.id.select_fee_person));

		rg_hetong_types = (LinesRadioGroup) findViewById(R.id.hetong_type2);
		rg_hetong_types.setListener(changeListener);
		customer_rg = (LinesRadioGroup) findViewById(R.id.customer_types);
		customer_rg.setListener(changeListener);
		text_companyName = (TextView) findViewById(R.id.text_company_name);
		text_companyName.addTextChangedListener(new MyTextHelper.Watacher(text_companyName, textListener));
		text_hetong_bianhao = (TextView) findViewById(R.id.text_hetong_bianhao);
		online_sign = ((CheckBox) findViewById(R.id.online_sign));
		online_sign.setOnCheckedChangeListener(cbListener);
		setliteners(clickListener, findViewById(R.id.text_ok), text_hetong_bianhao,
				text_companyName, select_fee_person);
		// Opened from an online-signed contract: the online sign switch is forced on, electronic
		// (button 0) is checked, and every contract-type button is made unclickable. cbListener
		// then refuses any attempt to uncheck the switch.
		if (getIntent().getBooleanExtra("isOnlineSign", false)) {
			online_sign.setChecked(true);
			((RadioButton) rg_hetong_types.getChildAt(0)).setChecked(true);
			for (int i = 0; i < rg_hetong_types.getChildCount(); i++) {
				if (i == 0) {
					((RadioButton) rg_hetong_types.getChildAt(0)).setChecked(true);
				}
				rg_hetong_types.getChildAt(i).setClickable(false);
			}
		}

	}

	private AlertDialog zjTypeDialog;
	/**
	 * Handles contract type and customer type here. Any other LinesRadioGroup wired to it, such as
	 * those inside the sub-layouts, only triggers a preview recompute.
	 */
	private LinesRadioGroup.OncheckChangeListener changeListener = new LinesRadioGroup.OncheckChangeListener() {
		@Override
		public void onCheckedChanged(LinesRadioGroup rg, RadioButton radioButton) {
			switch (rg.getId()) {
				case R.id.hetong_type2:
					// Button 0 is the electronic contract, matching the mapping used when values
					// are built on submit. It hides the contract number row and shows the sign
					// row. Paper does the reverse and resets the ID label to plain "证件号码*", which
					// drops the red span.
					if (rg.indexOfChild(radioButton) == 0) {
						findViewById(R.id.ll_hetong_bianhao).setVisibility(View.GONE);
						findViewById(R.id.llSign).setVisibility(View.VISIBLE);
						if (online_sign.isChecked()) {
							SpannableString ss = new SpannableString(tv_sfz.getText());
							// The span covers only the last character. For "证件号码*" (length 5) that
							// is range 4 to 5, the star.
							ss.setSpan(new ForegroundColorSpan(0xffff0000), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							tv_sfz.setText(ss);
						}
					} else {
						findViewById(R.id.ll_hetong_bianhao).setVisibility(View.VISIBLE);
						findViewById(R.id.llSign).setVisibility(View.GONE);
						tv_sfz.setText("证件号码*");
					}
					break;
				case R.id.customer_types:
					// The radio group's row must be child 0 of ll_customer. The index checks
					// return before any visibility change when that layout does not hold.
					ViewGroup ll_customer = (ViewGroup) rg.getParent().getParent();
					int indexOfChild = ll_customer.indexOfChild(((LinearLayout) rg.getParent()));

					if (indexOfChild == -1) {
						return;
					}
					if (indexOfChild != 0) {
						return;
					}
					checkCompanyFee();
					// Final state for a company: row 1 (company name) shows, and rows 2 to 5
					// follow whether a company has been picked, overriding what checkCompanyFee
					// just set.
					if (rg.indexOfChild(radioButton) == 1) {
						ll_customer.getChildAt(1).setVisibility(View.VISIBLE);
						if (text_companyName.getTag() != null) {
							ll_customer.getChildAt(2).setVisibility(View.VISIBLE);
							ll_customer.getChildAt(3).setVisibility(View.VISIBLE);
							ll_customer.getChildAt(4).setVisibility(View.VISIBLE);
							ll_customer.getChildAt(5).setVisibility(View.VISIBLE);
						} else {
							ll_customer.getChildAt(2).setVisibility(View.GONE);
							ll_customer.getChildAt(3).setVisibility(View.GONE);
							ll_customer.getChildAt(4).setVisibility(View.GONE);
							ll_customer.getChildAt(5).setVisibility(View.GONE);
						}
					}

					// For a company the loop breaks at once. For any other type it hides every row
					// after child 0.
					for (int i = 1; i < ll_customer.getChildCount(); i++) {
						if (rg.indexOfChild(radioButton) == 1) {
							break;
						}
						ll_customer.getChildAt(i).setVisibility(View.GONE);
					}
					break;
				// Only logs the chosen text and schedules a preview recompute.
				default:
					LogUtil.log(radioButton.getText());
					sendM();
			}
		}
	};
	ViewGroup.OnHierarchyChangeListener hierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {

		@Override
		public void onChildViewAdded(View parent, View child) {
			if (parent != null) {
				LogUtil.log(parent.getContentDescription(), child.getContentDescription());
			}
			// Any view added under a watched group may change the bills, so a recompute is
			// scheduled before styling.
			sendM();
			ArrayList<View> views = new ArrayList<View>();
			// FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches views whose content description contains
			// the star string. Among those, only TextViews whose text holds '*' get their last
			// character colored red, which assumes the star ends the label.
			child.findViewsWithText(views, getString(R.string.star), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			for (View mView : views) {
				if (!(mView instanceof TextView)) {
					continue;
				}
				TextView tv = (TextView) mView;
				if (String.valueOf(tv.getText()).indexOf('*') == -1) {
					continue;
				}
				SpannableString spannableString = new SpannableString(tv.getText());
				spannableString.setSpan(new ForegroundColorSpan(0xffff0000), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.setText(spannableString);
			}
			views.clear();

			// Views flagged with flag_text_jisuan feed the bill preview, so each one gets
			// textWatcher and its edits call sendM.
			child.findViewsWithText(views,
					getString(R.string.flag_text_jisuan),
					View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			for (View tagView1 : views) {
				if (!(tagView1 instanceof TextView)) {
					continue;
				}
				TextView tagText = (TextView) tagView1;
				tagText.addTextChangedListener(textWatcher);
			}
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {
			// The matching watchers are detached so removed views stop scheduling previews.
			sendM();
			if (parent != null && child != null) {
				LogUtil.log(parent.getContentDescription(), child.getContentDescription());
			}
			ArrayList<View> views = new ArrayList<View>();
			child.findViewsWithText(views,
					getString(R.string.flag_text_jisuan),
					View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			for (View tagView1 : views) {
				if (!(tagView1 instanceof TextView)) {
					continue;
				}
				TextView tagText = (TextView) tagView1;
				tagText.removeTextChangedListener(textWatcher);
			}
		}
	};
	/**
	 * First removes every meter row recorded in zhis from its parent and empties the lists, so
	 * picking a new room does not stack rows from the old one. Then, if the room tag is a Room,
	 * asks for its meter config (request 10) by id.
	 */
	private Runnable roomRunnable = new Runnable() {
		@Override
		public void run() {
			for (List<View> temp : zhis.values()) {
				for (View view : temp) {
					if (view == null || view.getParent() == null) {
						continue;
					}
					((ViewGroup) view.getParent()).removeView(view);
				}
				temp.clear();
			}
			if (text_room_name.getTag() == null) {
				return;
			}
			if (!(text_room_name.getTag() instanceof HtSelectActivity.Room)) {
				return;
			}
			HtSelectActivity.Room room = (HtSelectActivity.Room) text_room_name.getTag();
			LinkedHashMap<String, Object> params = new LinkedHashMap<>();
			params.put("room_id", room.id);
			request(newRequest(10, "GET", URL_GET_CONFIG, params), true);
		}
	};
	/**
	 * Receives text changes from the Watacher wrappers on text_room_name and text_company_name.
	 */
	private MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {
		@Override
		public void afterTextChanged(Editable str, TextView view) {
			switch (view.getId()) {
				case R.id.text_room_name:
					// Removing before posting means several room name changes in one pass of the
					// main loop lead to a single roomRunnable run.
					view.removeCallbacks(roomRunnable);
					view.post(roomRunnable);
					break;
				// Runs checkCompanyFee, then sets rows 2 to 5 by whether a company is tagged. With
				// a company, it writes its telephone, leader and leader phone into the second
				// child of rows 2, 3 and 4.
				case R.id.text_company_name:
					checkCompanyFee();
					LinearLayout ll_customer = (LinearLayout) ((LinearLayout) view.getParent()).getParent();
					if (view.getTag() == null) {
						ll_customer.getChildAt(2).setVisibility(View.GONE);
						ll_customer.getChildAt(3).setVisibility(View.GONE);
						ll_customer.getChildAt(4).setVisibility(View.GONE);
						ll_customer.getChildAt(5).setVisibility(View.GONE);
					} else {
						ll_customer.getChildAt(2).setVisibility(View.VISIBLE);
						ll_customer.getChildAt(3).setVisibility(View.VISIBLE);
						ll_customer.getChildAt(4).setVisibility(View.VISIBLE);
						ll_customer.getChildAt(5).setVisibility(View.VISIBLE);
						RoomBookActivity.Com company = (RoomBookActivity.Com) text_companyName.getTag();
						TextView text_telephone = (TextView) ((LinearLayout) ll_customer.getChildAt(2)).getChildAt(1);
						text_telephone.setText(MyTextHelper.value(company.telephone));
						TextView text_fzr = (TextView) ((LinearLayout) ll_customer.getChildAt(3)).getChildAt(1);
						text_fzr.setText(MyTextHelper.value(company.leader));
						TextView text_fzr_phone = (TextView) ((LinearLayout) ll_customer.getChildAt(4)).getChildAt(1);
						text_fzr_phone.setText(MyTextHelper.value(company.leader_phone));
					}
					break;
			}
		}
	};
	/**
	 * Attached to jisuan-flagged views by hierarchyChangeListener; every edit schedules a
	 * recompute.
	 */
	private TextWatcher textWatcher = new SimpleWatacher() {
		@Override
		public void afterTextChanged(Editable editable) {
			sendM();
		}
	};

	/**
	 * Each call drops the pending CHANGE and sends a new one 100 ms later. CHANGE then restarts a
	 * 1000 ms timer for message 20. A burst of edits therefore yields one preview request about
	 * 1.1 s after the last edit.
	 */
	private void sendM() {
		handler.removeMessages(CHANGE);
		handler.sendEmptyMessageDelayed(CHANGE, DELAY_TIME);
	}

	/**
	 * 各布局中动态添加的条目
	 */
	private final LinkedHashMap<ViewGroup, List<View>> zhis = new LinkedHashMap<>();

	/**
	 * All clicks are told apart by view id, and each screen opened for a result uses the request
	 * code that onActivityResult handles.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.text_select_sfz:
					// Built once. getView paints every item gray and highlights the one equal to
					// the current ID type text.
					if (typeAdapter == null) {
						final List<String> data = Arrays.asList(resources.getStringArray(R.array.zhengjian_entry));
						typeAdapter = new ArrayAdapter<String>(HtEditActivity.this, R.layout.item_list_popupwindow, R.id.appartment_name, data) {
							@NonNull
							@Override
							public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
								View bindView = super.getView(position, convertView, parent);
								TextView cv = (TextView) bindView.findViewById(R.id.appartment_name);
								//初始颜色为灰色
								cv.setTextColor(Color.GRAY);
								//判断是否为选中的数据
								if (TextUtils.equals(getItem(position), text_select_sfz.getText())) {
									//如果是选中的，将其设置为高亮色
									cv.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
								}
								return bindView;
							}
						};
					}
					// The dialog is created once and reused. Picking an item writes the type text
					// and closes it.
					if (zjTypeDialog == null) {
						zjTypeDialog = HintDialog.getListDialog(HtEditActivity.this, "选择证件类型", typeAdapter, new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								text_select_sfz.setText(String.valueOf(parent.getAdapter().getItem(position)));
								zjTypeDialog.dismiss();
							}
						});
					}
					zjTypeDialog.show();
					break;
				// The tag holds the last result intent from the photo screen. Its extras are
				// passed back so the photos already chosen reappear.
				case R.id.text_sfz_info:
					intent.putExtra("title", "证件信息")
							.setClass(v.getContext(), HtZhengjianActivity.class)
							.putExtra("right_text", "保存");
					if (v.getTag() != null) {
						intent.putExtras((Intent) v.getTag());
					}
					startActivityForResult(intent, 11);
					break;
				// Uses request code 17 both for the permission request and for the picker.
				// onRequestPermissionsResult opens the picker when the permission is granted.
				case R.id.text_read_tel://通讯录
					if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {//有权限
						intent.setAction(Intent.ACTION_PICK).setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
						startActivityForResult(intent, 17);
					} else {
						ActivityCompat.requestPermissions(HtEditActivity.this, new String[]{Manifest.permission.READ_CONTACTS},
								17);
					}
					break;
				// The tag holds the roommates JSON text, which is handed back as "obj" for
				// editing.
				case R.id.text_tzr_info:
					intent.putExtra("title", "添加同住人")
							.setClass(v.getContext(), SameLivePeopleActivity.class)
							.putExtra("right_text", "保存");
					if (text_tzr_info.getTag() != null) {
						intent.putExtra("obj", text_tzr_info.getTag().toString());
					}
					startActivityForResult(intent, 14);
					break;
				// Submit runs in two passes marked by this view's tag. The request token comes
				// from the config response (request 1); without it nothing can be submitted.
				case R.id.text_ok:
					if (request_token == null) {
						show("获取配置信息失败,请退出重试");
						return;
					}
					ArrayList<View> mViews = new ArrayList<>();
					// Each starred label in ll_container must have a non-empty value in the second
					// child of its row. The first empty one shows its hint and aborts. Labels in
					// customerInfos are skipped for a company with a fee payer other than
					// "企业不承担费用", since those rows are hidden.
					ll_container.findViewsWithText(mViews, getString(R.string.star), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

					for (TextView mView : (ArrayList<TextView>) (ArrayList) mViews) {
						if (customer_rg.indexOfChild(customer_rg.getcheckedButton()) == 1 &&
								!select_fee_person.getText().toString().equals("企业不承担费用") && ZukeHetongActivity.customerInfos.contains(mView.getText().toString())) {
							continue;
						}
						TextView text = (TextView) ((LinearLayout) mView.getParent()).getChildAt(1);
						if (TextUtils.isEmpty(text.getText())) {
							HtEditActivity.this.show(text.getHint());
							return;
						}
					}
					// These checks run for every customer type: the name must be at least 2
					// characters and the phone must pass isPhone.
					if (String.valueOf(edit_custom_name.getText()).length() < 2) {
						HtEditActivity.this.show("用户姓名至少2个字符");
						return;
					}
					if (!ValidateUtil.isPhone(String.valueOf(edit_phone.getText()))) {
						show("请输入正确的手机号码");
						return;
					}
					// The braceless if governs the whole nested block. Electronic plus online
					// signing, for a personal customer or a company not bearing fees, requires ID
					// type "身份证" and a number that passes isIdCard.
					if (rg_hetong_types.indexOfChild(rg_hetong_types.getcheckedButton()) == 0)
						//线上
						if (online_sign.isChecked()) {
							//非企业合同，或企业不承担费用
							if ((customer_rg.indexOfChild(customer_rg.getcheckedButton()) != 1 || select_fee_person.getText().toString().equals("企业不承担费用"))) {
								if (!text_select_sfz.getText().toString().equals("身份证")) {
									show("在线签约证件类型只能为身份证");
									return;
								}
								if (!ValidateUtil.isIdCard(edit_sfz_code.getText().toString())) {
									show(edit_sfz_code.getHint().toString());
									return;
								}
							}
						}
					ContentValues values = new ContentValues();

					// A paper contract is always sent as "0". An electronic one is "1" only while
					// online signing is checked.
					if (rg_hetong_types.indexOfChild(rg_hetong_types.getcheckedButton()) == 1) {
						values.put("sign_status", "0");
					} else {
						values.put("sign_status", online_sign.isChecked() ? "1" : "0");
					}
					ContentValues fields2 = null;
					// The selected tab decides which sub-layout supplies its fields and the
					// contract_type. A null result from getValues ends the click without a
					// request.
					switch (tabLayout.getSelectedTabPosition()) {
						case 0:
							fields2 = ll_putong.getValues();
							values.put("contract_type", "normal");
							break;
						case 1:
							fields2 = ll_fenduan.getValues();
							values.put("contract_type", "segmented");
							break;
					}
					if (fields2 == null) {
						return;
					}
					if (rg_hetong_types.getcheckedButton() == null) {
						throw new IllegalArgumentException("合同类型没有选");
					}

					// Button 1 maps to "paper" and any other checked button to "electronic".
					values.put("contract_sort", rg_hetong_types.indexOfChild(rg_hetong_types.getcheckedButton()) == 1 ? "paper" : "electronic");
					//个人合同的字段
					if (customer_rg.indexOfChild(customer_rg.getcheckedButton()) != 1 || select_fee_person.getText().toString().equals("企业不承担费用")) {
						values.put("customer_name", String.valueOf(edit_custom_name.getText()));
						values.put("customer_phone", String.valueOf(edit_phone.getText()));
						// The ID type and number are sent for a passport, and otherwise only when
						// the number passes the ID card check.
						if ("护照".equals(text_select_sfz.getText().toString()) || ValidateUtil.isIdCard(edit_sfz_code.getText().toString())) {
							// zhengjians maps the shown type label to the value sent as
							// customer_id_type.
							values.put("customer_id_type", ZukeHetongActivity.zhengjians.get(text_select_sfz.getText()));
							values.put("customer_id_number", String.valueOf(edit_sfz_code.getText()));
						}
					}
//					个人和企业都都有的字段
					values.put("acceptance_no", String.valueOf(edit_code.getText()));
					values.put("renter_address", String.valueOf(edit_custom_address.getText()));
					values.put("renter_postcodes", String.valueOf(edit_youbian.getText()));
					if (rg_living_type.getVisibility() == View.VISIBLE) {
						// Sent as a 1-based index: the first button gives 1, the second 2.
						values.put("habitancy_type", rg_living_type.indexOfChild(rg_living_type.getcheckedButton()) + 1);
					}

					// intent1 gathers the photo extras and the contract number screen's extras for
					// the preview screen.
					Intent intent1 = new Intent();
					if (text_sfz_info.getTag() != null) {
						Intent sfz = (Intent) text_sfz_info.getTag();
						if (sfz != null) {
							intent1.putExtras(sfz);
						}
					}

					if (text_tzr_info.getTag() != null) {
						values.put("roommates", text_tzr_info.getTag().toString());
					}
					// The contract id comes from the "obj" JSON extra. If that text fails to
					// parse, contract_id and preview_by are both left out.
					try {
						JSONObject object = new JSONObject(getIntent().getStringExtra("obj"));
						values.put("contract_id", object.optInt("id"));
						values.put("preview_by", "update");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (text_hetong_bianhao.getTag() != null) {
						Intent intent2 = (Intent) text_hetong_bianhao.getTag();
						values.put("offline_no", String.valueOf(intent2.getCharSequenceExtra("offline_no")));
						values.put("comments", String.valueOf(intent2.getCharSequenceExtra("comments")));
						intent1.putExtras(intent2);
					}
//					公共字段
					String customer_type = ZukeHetongActivity.customerTypes.get(customer_rg.getcheckedButton().getText());
					values.put("customer_type", customer_type);
					if (TextUtils.equals(customer_type, "company")) {
						if (text_companyName.getTag() != null) {
							RoomBookActivity.Com com = (RoomBookActivity.Com) text_companyName.getTag();
							values.put("customer_company_id", com.id);
							values.put("order_share_method", ZukeHetongActivity.customerTypes.get(select_fee_person.getText()));
						}
					}
					// The sub-layout's fields are added last, so they overwrite any keys of the
					// same name set above.
					values.putAll(fields2);
					// First pass (tag null): post preview request 2. Its success sets the tag to
					// "ok" and clicks again, reaching this branch. Clearing the tag makes the next
					// manual press preview again.
					if (v.getTag() == null) {
						request(newRequest(2, "POST", "api/m4/roomcontract/previeworders",
								MapUtils.fromContentValues(values)), false);
						break;
					}
					v.setTag(null);
					intent1.putExtra("obj", values).setClass(v.getContext(), HtZdPreview.class)
							.putExtra("request_token", request_token)
							.putExtra("title", "账单预览");
					startActivityForResult(intent1, 16);
					LogUtil.printIntent(intent1);
					break;
				// The tag holds the last result from this screen, or the intent filled by message
				// 5, so existing values are prefilled.
				case R.id.text_hetong_bianhao:
					intent.putExtra("title", "合同编号").setClass(v.getContext(), HtFujianActivity.class).putExtra("right_text", "保存");
					if (v.getTag() != null) {
						intent.putExtras((Intent) v.getTag());
					}
					startActivityForResult(intent, 12);
					break;
				// Only empty rooms are asked for. A non-central listing also passes an empty area.
				case R.id.text_house_name:
					ContentValues houseFilter = new ContentValues(1);
					houseFilter.put("rent_status", "empty");
					if (!isCentral) {
						houseFilter.put("area", "");
					}
					intent.setClass(v.getContext(), HtSelectActivity.class)
							.putExtra("title", getString(isCentral ? R.string.ht_select_title2 : R.string.ht_select_title1));
					intent.putExtra("obj", houseFilter);
					startActivityForResult(intent, 13);
					break;
				// Loads the company customer list (request 3); the response shows the picker.
				case R.id.text_company_name:
					request(newRequest(3, "GET", "api/m4/customer/companylist", null), true);
					break;
				// Changing the fee payer rechecks which company rows must show.
				case R.id.select_fee_person:
					DialogUtil.showSingleList(v.getContext(), "费用承担方",
							Arrays.asList(getResources().getStringArray(R.array.fee_person_type)), new DialogUtil.DialogItemClickListener<String>() {
								@Override
								public void onItemClick(String s, int pos) {
									select_fee_person.setText(s);
									checkCompanyFee();
								}

								@Override
								public String getContent(String s) {
									return s;
								}
							});
					break;
				// A house must be chosen first. Its floors (central) or rooms (otherwise) are
				// passed to the picker.
				case R.id.text_room_name:
					if (text_house_name.getTag() == null) {
						show(String.format("请选择%s", isCentral ? "公寓" : "房源"));
						return;
					}
					if (isCentral) {
						HtSelectActivity.CentralHouse house = (HtSelectActivity.CentralHouse) text_house_name.getTag();
						intent.putExtra("title", getString(R.string.ht_select_title3))
								.putParcelableArrayListExtra("ArrayList", new ArrayList<>(house.floors));
					} else {
						HtSelectActivity.House house = (HtSelectActivity.House) text_house_name.getTag();
						intent.putExtra("title", getString(R.string.ht_select_title5))
								.putParcelableArrayListExtra("ArrayList", new ArrayList<>(house.rooms));
					}
					intent.setClass(v.getContext(), HtSelectActivity.class);
					startActivityForResult(intent, 15);
					break;
			}

		}
	};
	/**
	 * In isOnlineSign mode the switch stays checked, and an attempt to uncheck it is undone with a
	 * message. Otherwise it can change only when either auth field equals 2. In any other case the
	 * change is reversed and the warning dialog is shown.
	 */
	CompoundButton.OnCheckedChangeListener cbListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (getIntent().getBooleanExtra("isOnlineSign", false)) {
				online_sign.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
				if (!isChecked) {
					buttonView.setChecked(true);
					show("在线签约合同不可编辑为普通合同");
				}
				return;
			}
			if (MyApp.sUser.getCompany_idauth() == 2 || MyApp.sUser.getPerson_idauth() == 2) {
				if (isChecked) {
					((CheckBox) buttonView).setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
					// The red star on the ID label is added only when the electronic type (button
					// 0) is checked.
					if (((RadioButton) rg_hetong_types.getChildAt(0)).isChecked()) {
						SpannableString ss = new SpannableString(tv_sfz.getText());
						ss.setSpan(new ForegroundColorSpan(0xffff0000), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						tv_sfz.setText(ss);
					}
				} else {
					tv_sfz.setText("证件号码*");
					((CheckBox) buttonView).setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
				}
				return;
			}
			buttonView.setChecked(!isChecked);
			// The warning dialog is built once and shown only if it is not already on screen.
			if (sign_warn == null) {
				sign_warn = HintDialog.creatDialog(R.layout.dialog_alert_4, HtEditActivity.this,
						"", "在线签约，需要先通过实名认证", warn_linster);
			}
			if (!sign_warn.isShowing()) {
				sign_warn.show();
			}
		}
	};
	View.OnClickListener warn_linster = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sign_warn.dismiss();
		}
	};

	/**
	 * Routes each result by the request code used to open the screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without data change nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		LogUtil.printIntent(data);
		switch (requestCode) {
			// The "obj" extra carries a view id, and only the sub-layout with that id handles the
			// result.
			case 22:
				int obj = data.getIntExtra("obj", 0);
				if (obj == ll_fenduan.getId()) {
					ll_fenduan.onActivityResult(data);
				}
				if (obj == ll_putong.getId()) {
					ll_putong.onActivityResult(data);
				}
				break;
			// The whole result intent is kept as the tag, so submit can read offline_no and
			// comments and the screen can be reopened with them.
			case 12:
				text_hetong_bianhao.setText(data.getCharSequenceExtra("offline_no"));
				text_hetong_bianhao.setTag(data);
				break;
			// The field is cleared first, so an empty photo list leaves it blank with no tag.
			// Three photos show as "(证件照片3/5)".
			case 11:
				text_sfz_info.setText(null);
				text_sfz_info.setTag(null);
				ArrayList<HtZhengjianActivity.ImgInfo> mInfos = data.getParcelableArrayListExtra(Key_ArrayList);
				if (mInfos == null || mInfos.isEmpty()) {
					return;
				}
				text_sfz_info.setText(String.format(Locale.CHINA, "(证件照片%d/5)", mInfos.size()));
				text_sfz_info.setTag(data);
				break;
			// Reads the number and display name of the picked contact. Every row overwrites the
			// fields, so the last row wins. Zero rows shows the permission message. Spaces are
			// stripped from the number.
			case 17:
				if (data.getData() == null) {
					show("读取联系人失败");
					return;
				}
				Uri contactData = data.getData();
				String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
				Cursor phone = getContentResolver().query(contactData, projection, null, null, null, null);
				if (phone == null) {
					LogUtil.log("cursor  null");
				}
				if (phone == null) {
					return;
				} else if (phone.getCount() == 0) {
					show("读取联系人的功能需要权限");
					phone.close();
					return;
				}
				phone.moveToPosition(-1);
				for (int i = 0; i < phone.getCount(); i++) {
					phone.moveToPosition(i);
					edit_custom_name.setText(phone.getString(1));
					if (getCurrentFocus() == edit_custom_name) {
						edit_custom_name.setSelection(edit_custom_name.length());
					}
					edit_phone.setText(MyTextHelper.deleteSpace(phone.getString(0)));
				}
				phone.close();
				break;
			// A confirmed bill preview hands its data back to the caller and closes this screen.
			case 16:
				setResult(RESULT_OK, data);
				show("编辑合同成功");
				finish();
				break;
			// The text shows the "obj" summary. The tag, which is sent on submit, is set from
			// "obj2" only when the summary is non-empty.
			case 14:
				text_tzr_info.setText(data.getStringExtra("obj"));
				if (!data.getStringExtra("obj").isEmpty()) {
					text_tzr_info.setTag(data.getStringExtra("obj2"));
				}
				break;
		}
	}

	/**
	 * Cancels a pending roomRunnable so it cannot run after destroy, then drops the recorded meter
	 * rows.
	 */
	@Override
	protected void onDestroy() {
		text_room_name.removeCallbacks(roomRunnable);
		for (List<View> value : zhis.values()) {
			value.clear();
		}
		zhis.clear();
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 17 matches the contact request in clickListener. A grant opens the picker; anything
		// else shows the permission message.
		if (requestCode == 17 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
			startActivityForResult(intent, 17);
		} else {
			show("读取联系人的功能需要权限");
		}
	}

	/**
	 * Runs each time the view becomes visible and fetches the config (request 1); its response
	 * sets request_token and posts message 5.
	 */
	@Override
	public void onViewVisable() {
		super.onViewVisable();
		LinkedHashMap<String, Object> params = new LinkedHashMap<>();
		params.put("need_requesttoken", 1);
		//获取合同配置信息
		request(newRequest(1, "GET", URL_GET_CONFIG, params), true);
	}


	/**
	 * Both sub-layouts get the same config, so either tab is ready when selected.
	 */
	private void setConfig(HtConfigBean bean) {
		ll_fenduan.setConfig(bean);
		ll_putong.setConfig(bean);
	}

	TextView tv_sfz;
	TextView text_sfz_info;
	EditText edit_phone;
	EditText edit_sfz_code;
	EditText edit_code;
	TextView text_select_sfz;
	private String request_token;
	TextView text_tzr_info;

	/**
	 * A responseCode of 0 shows the raw message. Other codes read "msg" from the error body JSON,
	 * with "服务器错误" as the fallback.
	 */
	@Override
	public void onResponseError(int requestCode, int responseCode, String errorMessage) {
		switch (requestCode) {
			case 1:
			case 2:
			case 3:
				if (responseCode == 0) {
					show(errorMessage);
				} else {
					show(JsonUtils.getDefaultValue(errorMessage, "服务器错误", "msg"));
				}
				break;
			case 23:
				// A failed preview also resets the six totals to "0".
				if (responseCode == 0) {
					show(errorMessage);
				}
				((TextView) findViewById(R.id.text_money)).setText(getString(R.string.all_money,
						"0", "0", "0", "0", "0", "0"));
				break;
		}
	}

	@Override
	public void onResponseSuccess(int requestCode, final byte[] responseBody) {
		String result = new String(responseBody);
		LogUtil.log(requestCode, result);
		switch (requestCode) {
			case 10:
				try {
					JSONObject json_data = new JSONObject(result);
					// Each non-null meter choice becomes display strings plus values. It is handed
					// to each sub-layout with that layout's getJishuId as "obj2". Each returned
					// row is recorded in zhis for roomRunnable to remove. Two meters give up to
					// four rows, two per layout.
					JSONObject meter_configs = json_data.optJSONObject("data").optJSONObject("meter_configs");
					JSONArray meter_choices = meter_configs.optJSONArray("meter_choices");
					LogUtil.log("获取和房间有关的智能硬件信息", meter_choices);
					// A missing or empty list adds nothing. A missing data or meter_configs object
					// throws and is caught below.
					if (meter_choices == null || meter_choices.length() == 0) {
						return;
					}
					for (int i = 0; i < meter_choices.length(); i++) {
						if (meter_choices.isNull(i)) {
							continue;
						}
						JSONObject json_meter = meter_choices.optJSONObject(i);

						for (Iterator it = zhis.entrySet().iterator(); it.hasNext(); ) {
							Map.Entry<ViewGroup, List<View>> entry = (Map.Entry) it.next();
							ArrayList<CharSequence> mStrings = new ArrayList<CharSequence>();
							mStrings.add(MyTextHelper.value(json_meter.optString("meter_sort_name")));
							mStrings.add(MyTextHelper.value(json_meter.optString("meter_type_name")));
							mStrings.add(MyTextHelper.value(json_meter.optString("unit_price")));
							mStrings.add(MyTextHelper.value(json_meter.optString("meter_current")));
							mStrings.add(MyTextHelper.value(json_meter.optString("meter_time")));
							mStrings.add(MyTextHelper.value(json_meter.optString("meter_type_unit")));
							mStrings.add(MyTextHelper.value(json_meter.optString("id")));

							ContentValues values2 = new ContentValues();
							values2.put("meter_sort", MyTextHelper.value(json_meter.optString("meter_sort")));
							values2.put("meter_type", MyTextHelper.value(json_meter.optString("meter_type")));
							values2.put("unit_price", MyTextHelper.value(json_meter.optString("unit_price")));
							values2.put("meter_current", MyTextHelper.value(json_meter.optString("meter_current")));
							values2.put("meter_time", MyTextHelper.value(json_meter.optString("meter_time")));
							values2.put("meter_device", MyTextHelper.value(json_meter.optString("meter_device")));
							values2.put("id", MyTextHelper.value(json_meter.optString("id")));

							Intent intent = new Intent()
									.putExtra(Key_Map, values2)
									.putCharSequenceArrayListExtra(Key_ArrayList, mStrings);
							ViewGroup group = entry.getKey();
							List<View> ids = entry.getValue();

							if (group == ll_putong) {
								intent.putExtra("obj2", ll_putong.getJishuId());
								View perform = ll_putong.onActivityResult(intent);
								if (perform != null) {
									ids.add(perform);
								}
								continue;
							}
							if (group != ll_fenduan) {
								continue;
							}
							intent.putExtra("obj2", ll_fenduan.getJishuId());
							View perform = ll_fenduan.onActivityResult(intent);
							if (perform != null) {
								ids.add(perform);
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.log(requestCode, "错误", e);
				}
				break;
			case 1:
				JSONObject data = null;
				try {
					// These flags only make optional rows visible and never hide them again.
					data = new JSONObject(result).optJSONObject("data").optJSONObject("configs").optJSONObject("contract_configs");
					if (data.optBoolean("is_acceptance_no")) {
						((ViewGroup) edit_code.getParent()).setVisibility(View.VISIBLE);
					}
					if (data.optBoolean("is_renter_address")) {
						((ViewGroup) edit_custom_address.getParent()).setVisibility(View.VISIBLE);
					}
					if (data.optBoolean("is_renter_postcodes")) {
						((ViewGroup) edit_youbian.getParent()).setVisibility(View.VISIBLE);
					}
					if (data.optBoolean("is_habitancy_type")) {
						((ViewGroup) rg_living_type.getParent()).setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A null bean stops before the token is set and before message 5, so the form
				// stays empty and OK reports the config failure.
				HtConfigBean bean = JsonUtils.fromJson(HtConfigBean.class, result, "data");
				if (bean == null) {
					return;
				}
				LogUtil.log("获取配置信息", bean);
				request_token = bean.request_token;
				setConfig(bean);
				// The form is filled only after setConfig, so the sub-layouts have their config
				// before edit() runs.
				Message.obtain(handler, 5, getIntent().getStringExtra("obj")).sendToTarget();
				break;
			case 2:
				// Success of the first preview pass starts the second pass of the OK click.
				View okView = findViewById(R.id.text_ok);
				okView.setTag("ok");
				okView.callOnClick();
				break;
			// An empty list shows a message. The alert is created once and later responses call
			// addData on it. A pick stores the Com as the tag before setting the text, so
			// textListener finds the company.
			case 3:
				try {
					data = new JSONObject(result);
					JSONArray array = data.optJSONArray("data");
					if (array == null || array.length() == 0) {
						show("您还未添加企业客户");
						return;
					}
					List<RoomBookActivity.Com> mDatas = JsonUtils.parseList(RoomBookActivity.Com.class, String.valueOf(array));
					if (comListAlert == null) {
						comListAlert = new ListAlert<RoomBookActivity.Com>(HtEditActivity.this, "选择企业客户", mDatas, text_companyName, new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								RoomBookActivity.Com t = (RoomBookActivity.Com) parent.getAdapter().getItem(position);
								text_companyName.setTag(t);
								text_companyName.setText(MyTextHelper.value(t.company_name));
								comListAlert.dismiss();
							}
						});
					} else {
						comListAlert.addData(mDatas);
					}
					comListAlert.show();
				} catch (Exception e) {
					LogUtil.log(e);
					e.printStackTrace();
				}
				break;
			case 23:
				List<HtZdPreview.ZhangDan> data1 = JsonUtils.parseList(HtZdPreview.ZhangDan.class,
						result, "data", "orders");
				// Slot order: 0 rent_utilities, 1 rent, 2 deposit, 3 fees, 4 discount, 5 rentfree.
				// Two orders with rent 1000 and 500 give slot 1 = "1500.00". The array then goes
				// through NewPt.reverse before filling the six all_money arguments.
				double[] allMoney = new double[6];
				for (HtZdPreview.ZhangDan zd : data1) {
					allMoney[1] += zd.rent_amount;
					allMoney[2] += zd.deposit_amount;
					allMoney[3] += zd.fees_amount;
					allMoney[0] += zd.rent_utilities;
					allMoney[4] += zd.discount_amount;
					allMoney[5] += zd.rentfree_amount;
				}
				String[] m_all = new String[allMoney.length];
				for (int i = 0; i < m_all.length; i++) {
					m_all[i] = String.format(Locale.CHINA, "%.2f",
							allMoney[i]);
				}
				m_all = NewPt.reverse(m_all);
				String text_info = getString(R.string.all_money, m_all[0], m_all[1], m_all[2], m_all[3], m_all[4], m_all[5]);
				LogUtil.log(text_info);
				((TextView) findViewById(R.id.text_money)).setText(text_info);
				break;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 5: {
				// This intent collects offline_no, comments and attachment pictures as the keys
				// are read. As the contract number tag, it is reused by submit and by that screen.
				Intent intent = new Intent();
				text_hetong_bianhao.setTag(intent);
				try {
					JSONObject object = new JSONObject(String.valueOf(msg.obj));
					for (String key : keylist) {
						switch (key) {
							case "contract_type":
								// Any value other than "normal" selects tab 1, the segmented
								// layout.
								int index = TextUtils.equals(object.optString(key), "normal") ? 0 : 1;
								tabLayout.getTabAt(index).select();
								break;
							case "room_location":
								text_house_name.setText(object.optString(key));
								break;
							case "room_display_name":
								// The Room tag, holding only the id from the nested "room" object,
								// is set before the text. The text change runs roomRunnable, which
								// needs that tag to request the room's meters.
								HtSelectActivity.Room mRoom = new HtSelectActivity.Room();
								if (object.has("room")) {
									JSONObject room = object.optJSONObject("room");
									if (room != null) {
										mRoom.id = room.optInt("id");
									}
								}
								text_room_name.setTag(mRoom);
								text_room_name.setText(object.optString(key));
								break;
							case "contract_sort":
								// Only "paper" changes the selection. Otherwise the contract type
								// is left as it was.
								if (TextUtils.equals("paper", object.optString(key))) {
									RadioButton rb = ((RadioButton) rg_hetong_types.getChildAt(1));
									rb.setChecked(true);
									rb.callOnClick();
								}
								break;
							case "customer_type":
								// getString throws when customer_type is absent. The outer catch
								// then skips everything after the key loop, including the
								// sub-layout edits.
								boolean isPersonal = TextUtils.equals(object.getString("customer_type"), "personal");
								if (!isPersonal) {
									RoomBookActivity.Com com = JsonUtils.fromJson(RoomBookActivity.Com.class, object.optString("customer_company"));
									text_companyName.setTag(com);
									if (com != null) {
										text_companyName.setText(MyTextHelper.value(com.company_name));
									}
								}
								customer_rg.getChildAt(isPersonal ? 0 : 1).callOnClick();
								break;
							case "customer_name":
								edit_custom_name.setText(object.optString(key));
								break;
							case "customer_phone":
								edit_phone.setText(object.optString(key));
								break;
							case "customer_id_type":
								text_select_sfz.setText(ZukeHetongActivity.zhengjians.get(object.optString(key)));
								break;
							case "customer_id_number":
								edit_sfz_code.setText(MyTextHelper.value(object.optString(key)));
								break;
							case "customerid_pictures":
								if (TextUtils.isEmpty(object.optString(key))) {
									break;
								}
								// The expected format is "id,url;id,url". Parts without exactly
								// one comma are skipped, so "12,a.jpg;bad" yields one ImgInfo(12,
								// "a.jpg"). A non-numeric id throws to the outer catch.
								String[] sfz_pic = object.optString(key).split(";");
								ArrayList<HtZhengjianActivity.ImgInfo> mInfos = new ArrayList<>();
								for (String pic : sfz_pic) {
									String[] split = String.valueOf(pic).split(",");
									if (split.length != 2) {
										continue;
									}
									HtZhengjianActivity.ImgInfo imgInfo = new HtZhengjianActivity.ImgInfo(Integer.parseInt(split[0]), split[1]);
									mInfos.add(imgInfo);
								}
								Intent in = new Intent();
								in.putParcelableArrayListExtra(EasyActivity.Key_ArrayList, mInfos);
								text_sfz_info.setTag(in);
								text_sfz_info.setText(String.format(Locale.CHINA, "(证件照片%d/5)", mInfos.size()));
								break;
							case "attachment_pictures":
								if (TextUtils.isEmpty(object.optString(key))) {
									break;
								}
								String[] att_pic = object.optString(key).split(";");
								ArrayList<HtZhengjianActivity.ImgInfo> attmInfos = new ArrayList<>();
								for (String pic : att_pic) {
									String[] split = String.valueOf(pic).split(",");
									if (split.length != 2) {
										continue;
									}
									HtZhengjianActivity.ImgInfo imgInfo = new HtZhengjianActivity.ImgInfo(Integer.parseInt(split[0]), split[1]);
									attmInfos.add(imgInfo);
								}
								// Attachments ride on the contract number tag under "ArrayList2"
								// instead of being shown.
								intent.putParcelableArrayListExtra("ArrayList2", attmInfos);
								break;
							case "offline_no":
								intent.putExtra(key, MyTextHelper.value(object.optString(key)));
								text_hetong_bianhao.setText(MyTextHelper.value(object.optString(key)));
								break;
							case "roommates":
								// The roommates value must be JSON array text. A missing value
								// gives "", which is read as an empty list, as HtXuzuActivity does.
								JSONArray roommates = new JSONArray(TextUtils.isEmpty(object.optString(key)) ? "[]" : object.optString(key));
								// Three roommates show as "3人". An empty array leaves the field
								// and its tag unset.
								if (roommates.length() > 0) {
									text_tzr_info.setText(roommates.length() + "人");
									text_tzr_info.setTag(object.optString(key));
								}
								break;
							case "comments":
								intent.putExtra(key, MyTextHelper.value(object.optString(key)));
								break;
							case "acceptance_no":
								edit_code.setText(MyTextHelper.value(object.optString(key)));
								break;
							case "renter_address":
								edit_custom_address.setText(MyTextHelper.value(object.optString(key)));
								break;
							case "renter_postcodes":
								edit_youbian.setText(MyTextHelper.value(object.optString(key)));
								break;
							case "habitancy_type_name":
								// Clicks button 0 for "单身合租" and button 1 for any other or missing
								// name.
								rg_living_type.getChildAt(TextUtils.equals(MyTextHelper.value(object.optString(key), ""), "单身合租") ? 0 : 1).callOnClick();
								break;
						}
					}
					Iterator<String> it = object.keys();
					while (it.hasNext()) {
						String key = it.next();
						LogUtil.log(key, object.opt(key));
					}
					// Each sub-layout fills its own fields from the same contract JSON.
					ll_putong.edit(object);
					ll_fenduan.edit(object);
//					根据返回的结果对界面进行特殊化设置
					JSONObject permission = object.optJSONObject("edit_limit_fields");
					// When has_order_overdue is 1, the tabs are hidden and every contract-type
					// button except the checked one is removed. This locks both choices.
					if (permission != null && permission.optInt("has_order_overdue") == 1) {
						ArrayList<View> views = new ArrayList<View>();

						tabLayout.setVisibility(View.GONE);

						View temp;
						for (int i = 0; i < rg_hetong_types.getChildCount(); i++) {
							temp = rg_hetong_types.getChildAt(i);
							if (temp != rg_hetong_types.getcheckedButton()) {
								views.add(temp);
							}
						}
						for (View view : views) {
							rg_hetong_types.removeView(view);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.log(e.getMessage());
				}
				// Setting text leaves the cursor at the start, so a focused EditText gets its
				// cursor moved to the end.
				if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
					EditText et = (EditText) getCurrentFocus();
					et.setSelection(et.length());
				}
				break;
			}
			case 20:
				ContentValues obj = new ContentValues();
				obj.put("preview_by", "update");
				// Picks the layout by comparing the selected tab's label with "普通合同". That label
				// gives "normal" and test values from ll_putong; any other label gives "segmented"
				// and test values from ll_fenduan.
				obj.put("contract_type", TextUtils.equals(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText(), "普通合同") ?
						"normal" : "segmented");
				try {
					JSONObject object1 = new JSONObject(getIntent().getStringExtra("obj"));
					obj.put("contract_id", object1.optInt("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (TextUtils.equals(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText(), "普通合同")) {
					obj.putAll(ll_putong.getTestValues());
				} else {
					obj.putAll(ll_fenduan.getTestValues());
				}
				LogUtil.log("测试数据", obj);
				request(newRequest(23, "POST", "api/m4/roomcontract/previeworders",
						MapUtils.fromContentValues(obj)), false);
				break;
			// Each CHANGE restarts the 1000 ms timer for message 20, so only a quiet period sends
			// the preview.
			case CHANGE:
				LogUtil.log("回首尘缘-萧丽珠");
				handler.removeMessages(20);
				handler.sendEmptyMessageDelayed(20, 1000);
				break;
		}
	}

}
