/*
 * Runs a form for one finance entry: flow type, apartment, floor and room, target, fee name, fee
 * money, pay mode, deal date and remarks. Row clicks go to an AddCentralFinancePresenter, which
 * calls back into the select methods here to show pick lists or a date picker, and into the set
 * methods to fill the rows. Apartment, floor and room come back together from
 * ApartmentResourceActivity3 and are kept as three Apartment2 objects. The title bar's second text
 * sends all values to the presenter's tvTwoClick, and close returns RESULT_OK to the caller.
 */
package com.velnevia.missouririver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.presenter.AddCentralFinancePresenter;
import com.velnevia.missouririver.presenter.imp.AddCentralFinancePresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IAddCentralFinanceView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

public class AddCentralFinanceActivity extends BaseAppCompatActivity implements IAddCentralFinanceView, View.OnClickListener, MyTitleBar.TvTwoClickListener {
	/**
	 * Request code for ApartmentResourceActivity3; onActivityResult acts on it only together with
	 * result code 4.
	 */
	private static final int REQUEST_CODE_APARTMENT = 0x20;
	@BindView(R.id.myTitleBar)
	MyTitleBar myTitleBar;
	@BindView(R.id.tvFlowType)
	TextView tvFlowType;
	@BindView(R.id.llFlowType)
	LinearLayout llFlowType;
	@BindView(R.id.tvApartmentName)
	TextView tvApartmentName;
	@BindView(R.id.llApartmentName)
	LinearLayout llApartmentName;
	@BindView(R.id.tvRoomName)
	TextView tvRoomName;
	@BindView(R.id.llRoomName)
	LinearLayout llRoomName;
	@BindView(R.id.tvFloor)
	TextView tvFloor;
	@BindView(R.id.llFloor)
	LinearLayout llFloor;
	@BindView(R.id.etTarget)
	EditText etTarget;
	@BindView(R.id.tvFeeName)
	TextView tvFeeName;
	@BindView(R.id.llFeeName)
	LinearLayout llFeeName;
	@BindView(R.id.etFeeMoney)
	EditText etFeeMoney;
	@BindView(R.id.tvPayMode)
	TextView tvPayMode;
	@BindView(R.id.llPayMode)
	LinearLayout llPayMode;
	@BindView(R.id.tvDealDate)
	TextView tvDealDate;
	@BindView(R.id.llDealDate)
	LinearLayout llDealDate;
	@BindView(R.id.etRemarks)
	EditText etRemarks;
	@BindView(R.id.tvETLength)
	TextView tvETLength;
	private AddCentralFinancePresenter mPresenter;
	private Bundle mBundle;
	/**
	 * These three are set together from one result in onActivityResult and passed to tvTwoClick;
	 * until a result arrives they are null.
	 */
	private Apartment2 apartment;
	private Apartment2 floor;
	private Apartment2 room;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_add_central_finance;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		mBundle = extras;
	}

	@Override
	protected void initView() {
		mPresenter = new AddCentralFinancePresenterImp(getApplicationContext(), this);
		// The filter limits what can be typed into the fee money field.
		etFeeMoney.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start,
			                           int end, Spanned dest, int dstart, int dend) {

				// A dot typed into an empty field becomes "0.", so typing "." shows "0.".
				if (source.equals(".") && dest.toString().length() == 0) {
					return "0.";
				}
				// The substring runs from the dot onward, so length 3 means two decimals are
				// already there. For "12.34" the index is 2 and ".34" has length 3, so new input
				// is dropped.
				if (dest.toString().contains(".")) {
					int index = dest.toString().indexOf(".");
					String chaZi = dest.toString().substring(index);
					if (chaZi.length() == 3) {
						return "";
					}
				}
				// Once the field already holds more than 10 characters, new input is dropped.
				if(dest.length()>10){
					return "";
				}
				// Returning null keeps the typed text as it is.
				return null;
			}

		}});
	}

	@Override
	protected void initListener() {
		llFlowType.setOnClickListener(this);
		llApartmentName.setOnClickListener(this);
		llFloor.setOnClickListener(this);
		llRoomName.setOnClickListener(this);
		llFeeName.setOnClickListener(this);
		llPayMode.setOnClickListener(this);
		llDealDate.setOnClickListener(this);
		myTitleBar.setTvTwoClickListener(this);
		etRemarks.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length over 50, for example "12/50"; the watcher only displays
				// it and does not cut the text.
				tvETLength.setText(etRemarks.getText().toString().length()+"/50");
			}
		});
	}

	@Override
	protected void setEventAfterInit() {

	}

	@Override
	public boolean isShowingLoading() {
		return loading.isShowing();
	}

	@Override
	public void showLoading() {
		showWaitDialog();
	}

	@Override
	public void hideLoading() {
		hideWaitDialog();
	}

	@Override
	public void close() {
		// The caller sees RESULT_OK when the presenter closes this screen.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return TransitionMode.RIGHT;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 4 is used rather than RESULT_OK. The extras must carry name/id, name2/id2
		// and name3/id3 for apartment, floor and room.
		if (requestCode == REQUEST_CODE_APARTMENT && resultCode == 4) {
			// The presenter gets the whole Intent as well, apart from the Apartment2 objects kept
			// here.
			mPresenter.setApartmentName(data);
			Bundle bundle = data.getExtras();
			apartment = new Apartment2(bundle.getString("name"), bundle.getInt("id"));
			floor = new Apartment2(bundle.getString("name2"), bundle.getInt("id2"));
			room = new Apartment2(bundle.getString("name3"), bundle.getInt("id3"));
		}
	}

	@Override
	public void skipApartmentResourceForResult(Bundle extras) {
		skipActivityForResult(this, ApartmentResourceActivity3.class, REQUEST_CODE_APARTMENT, extras);
	}

	@Override
	public void setApartmentName(String name) {
		tvApartmentName.setText(name);
	}

	@Override
	public void setRoomName(String name) {
		tvRoomName.setText(name);
	}

	@Override
	public void setFloor(String floor) {
		tvFloor.setText(floor);
	}

	@Override
	public void setFlowType(String flowType) {
		tvFlowType.setText(flowType);
	}

	@Override
	public void setPayMode(String payMode) {
		tvPayMode.setText(payMode);
	}

	@Override
	public void setDealDate(String dealDate) {
		tvDealDate.setText(dealDate);
	}

	@Override
	public void setFeeName(String feeName) {
		tvFeeName.setText(feeName);
	}

	@Override
	public void showNetworkError() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llApartmentName:
				mPresenter.apartmentNameClickEvent();
				break;
			case R.id.llRoomName:
				// The room row runs the same apartmentNameClickEvent as the apartment row, so both
				// open the same selection path.
				mPresenter.apartmentNameClickEvent();
				break;
			case R.id.llFloor:
				// The floor lookup gets whatever apartment name is shown now, which may be empty.
				mPresenter.floorClickEvent(tvApartmentName.getText().toString());
				break;
			case R.id.llFlowType:
				mPresenter.flowTypeClickEvent();
				break;
			case R.id.llPayMode:
				mPresenter.payModeClickEvent();
				break;
			case R.id.llDealDate:
				mPresenter.dealDateClickEvent();
				break;
			case R.id.llFeeName:
				mPresenter.feeNameClickEvent();
				break;
			default:
				break;
		}
	}

	@Override
	public void tvTwoClick(View v) {
		// Sends the shown texts plus the three Apartment2 objects from the last apartment result.
		mPresenter.tvTwoClick(tvFlowType.getText().toString(),
				apartment, floor, room, etTarget.getText().toString(), tvFeeName.getText().toString(),
				etFeeMoney.getText().toString(),tvPayMode.getText().toString(), tvDealDate.getText().toString(),
				etRemarks.getText().toString());

	}

	@Override
	public void selectFloor(List<String> list) {
		DialogUtil.showSingleList(this, "请选择楼层", list, new DialogUtil.DialogItemClickListener<String>() {
			@Override
			public void onItemClick(String data, int position) {
				// The chosen floor text and its list position both go to the presenter.
				mPresenter.setFloor(data.toString(), position);
			}

			@Override
			public String getContent(String data) {
				return data;
			}
		});
	}

	@Override
	public void selectRoom(List<String> list) {
		DialogUtil.showSingleList(this, "请选择房间", list, new DialogUtil.DialogItemClickListener<String>() {
			@Override
			public void onItemClick(String data, int position) {
				// As with floors, the room text and its position go to the presenter's selectRoom.
				mPresenter.selectRoom(data.toString(), position);
			}

			@Override
			public String getContent(String data) {
				return data;
			}
		});
	}

	@Override
	public void selectDealDate() {
		DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
			@Override
			public void getDate(String date) {
				// The picked date arrives as a string and goes to the presenter's selectDealDate.
				mPresenter.selectDealDate(date);
			}
		});
	}

	@Override
	public void selectFlowType(List<String> list) {
		DialogUtil.showSingleList(this, "请选择收支类别", list, new DialogUtil.DialogItemClickListener<String>() {
			@Override
			public void onItemClick(String data, int position) {
				// The chosen flow type and its position go to the presenter.
				mPresenter.selectFlowType(data.toString(), position);
			}

			@Override
			public String getContent(String data) {
				return data;
			}
		});
	}

	@Override
	public void selectPayMode(List<String> list) {
		DialogUtil.showSingleList(this, "请选择支付方式", list, new DialogUtil.DialogItemClickListener<String>() {
			@Override
			public void onItemClick(String data, int position) {
				// The chosen pay mode and its position go to the presenter.
				mPresenter.selectPayMode(data.toString(), position);
			}

			@Override
			public String getContent(String data) {
				return data;
			}
		});
	}

	@Override
	public void selectFeeName(List<String> list) {
		DialogUtil.showSingleList(this, "请选择费用名称", list, new DialogUtil.DialogItemClickListener<String>() {
			@Override
			public void onItemClick(String data, int position) {
				// The chosen fee name and its position go to the presenter.
				mPresenter.selectFeeName(data.toString(), position);
			}

			@Override
			public String getContent(String data) {
				return data;
			}
		});
	}
}
