/*
 * Runs a form screen for adding an apartment: city, region, plate, address, floor and room counts,
 * building, unit, house type and renovation data. Clicks on the rows and on save go to an
 * AddApartmentPresenter, which answers through the IAddApartmentView methods here to fill text
 * views or open single-choice lists. The city is picked in ProvinceSelectActivity, and the
 * returned Intent goes back to the presenter through onActivityResult. Region and plate lookups
 * need a city already shown, because they use the part of the city text after its first dash.
 */
package com.velnevia.missouririver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.presenter.AddApartmentPresenter;
import com.velnevia.missouririver.presenter.imp.AddApartmentPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IAddApartmentView;
import com.velnevia.missouririver.widget.HouseRenovateLinearLayout;
import com.velnevia.missouririver.widget.MyTitleBar;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddApartmentActivity extends BaseAppCompatActivity implements IAddApartmentView, View.OnClickListener {
	/**
	 * Request code that skipCity passes to skipActivityForResult; onActivityResult matches it to
	 * route the returned city Intent to the presenter.
	 */
	public static final int REQUEST_CODE_CITY = 0x110;
	@BindView(R.id.myTitleBar)
	MyTitleBar myTitleBar;
	@BindView(R.id.tvCity)
	TextView tvCity;
	@BindView(R.id.llCity)
	LinearLayout llCity;
	@BindView(R.id.etApartmentName)
	EditText etApartmentName;
	@BindView(R.id.tvRegion)
	TextView tvRegion;
	@BindView(R.id.llRegion)
	LinearLayout llRegion;
	@BindView(R.id.tvPlate)
	TextView tvPlate;
	@BindView(R.id.llPlate)
	LinearLayout llPlate;
	@BindView(R.id.etAreaAddr)
	EditText etAreaAddr;
	@BindView(R.id.etTotalFloor)
	EditText etTotalFloor;
	@BindView(R.id.etTotalRoom)
	EditText etTotalRoom;
	@BindView(R.id.etBuilding)
	EditText etBuilding;
	@BindView(R.id.etUnit)
	EditText etUnit;
	@BindView(R.id.tvSave)
	TextView tvSave;
	@BindView(R.id.tvMsg)
	TextView tvMsg;
	@BindView(R.id.select_apart)
	TextView select_apart;
	@BindView(R.id.llWait)
	LinearLayout llWait;
	@BindView(R.id.flParent)
	FrameLayout flParent;
	@BindView(R.id.llHouseRenovate)
	HouseRenovateLinearLayout llHouseRenovate;

	/**
	 * Created in initView; every row click, the save click and the list-dialog callbacks go
	 * through it.
	 */
	private AddApartmentPresenter mPresenter;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_add_apartment;
	}

	@Override
	protected void initView() {
		// The presenter gets the application context and this activity as its view, and initialize
		// runs before the hints are set.
		mPresenter = new AddApartmentPresenterImp(getApplicationContext(), this);
		mPresenter.initialize();
		myTitleBar.setTvTitleText("添加公寓");
		tvCity.setHint("请选择公寓所在城市");
		tvRegion.setHint("请选择公寓所在区域");
		tvPlate.setHint("请选择公寓所在版块");
		etAreaAddr.setHint("请填写公寓的具体地址");
	}

	@Override
	protected void initListener() {
		myTitleBar.setTvTwoClickListener(titleBarListener);
		llCity.setOnClickListener(this);
		llRegion.setOnClickListener(this);
		llPlate.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		select_apart.setOnClickListener(this);
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
	}

	@Override
	protected void setEventAfterInit() {

	}

	/**
	 * loading is inherited from the base activity; its showing state is reported as this view's
	 * loading state.
	 */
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

	/**
	 * Returning null gives the base class no target view for loading.
	 */
	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results and results with no Intent are dropped, so the presenter's setCity is
		// only called with a non-null Intent.
		if (resultCode == Activity.RESULT_OK
				&& data != null) {
			switch (requestCode) {
				case REQUEST_CODE_CITY:
					mPresenter.setCity(data);
					break;
			}
		}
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
	public void close() {
		// Posts the Integer 0 on the default EventBus before finishing, so subscribers to Integer
		// events hear that this screen closed.
		EventBus.getDefault().post(0);
		finish();
	}

	@Override
	public void skipCity() {
		Bundle bundle = new Bundle();
		// The add_apart flag set to true travels to ProvinceSelectActivity in its extras; the pick
		// comes back under REQUEST_CODE_CITY.
		bundle.putBoolean("add_apart", true);
		skipActivityForResult(this, ProvinceSelectActivity.class, REQUEST_CODE_CITY, bundle);
	}

	@Override
	public void setCity(String city) {
		tvCity.setText(city);
	}

	@Override
	public void setRegion(String region) {
		tvRegion.setText(region);
	}

	@Override
	public void setPlate(String plate) {
		tvPlate.setText(plate);
	}

	/**
	 * The raw list is shown through a String listener, so each item is used as text; the picked
	 * text goes to the presenter's setPlate.
	 */
	@Override
	public void selectPlate(List data) {
		DialogUtil.showSingleList(this, "请选择板块", data, new DialogUtil.DialogItemClickListener<String>() {
			@Override
			public void onItemClick(String data, int position) {
					mPresenter.setPlate(data.toString());
			}

			@Override
			public String getContent(String data) {
				return data;
			}
		});
	}

	/**
	 * Each CodeIdName is listed by its code field, and the picked code is written straight into
	 * select_apart without the presenter; save later reads it back from that view.
	 */
	@Override
	public void selectHouseType(List<CodeIdName> list) {
		DialogUtil.showSingleList(this, "请选择房源类型", list, new DialogUtil.DialogItemClickListener<CodeIdName>() {
			@Override
			public String getContent(CodeIdName data) {
				return data.code;
			}

			@Override
			public void onItemClick(CodeIdName codeIdName, int position) {
				select_apart.setText(codeIdName.code);
			}
		});
	}

	@Override
	public void selectRegion(List data) {
		// The picked region text goes to the presenter's setRegion, in the same way as the plate
		// list.
		DialogUtil.showSingleList(this, "请选择区域", data, new DialogUtil.DialogItemClickListener<String>() {
			@Override
			public void onItemClick(String data, int position) {
				mPresenter.setRegion(data.toString());
			}

			@Override
			public String getContent(String data) {
				return data;
			}
		});
	}

	@Override
	public void showNetworkError() {
	}

	/**
	 * 标题栏事件监听
	 */
	MyTitleBar.TvTwoClickListener titleBarListener = new MyTitleBar.TvTwoClickListener() {
		@Override
		public void tvTwoClick(View v) {

			// Save from the title bar goes through tvSave's own click path, so both buttons run
			// the same saveClickEvent call.
			tvSave.performClick();

		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.llCity:
				mPresenter.cityClickEvent();
				break;
			case R.id.llPlate:
				// With no city chosen, a message is shown and the method returns before the split
				// below is reached.
				if (TextUtils.isEmpty(tvCity.getText())) {
					show("请先选择城市");
					return;
				}
				// The city text is split on "-" and element 1 is sent, so "A-B" sends "B"; the
				// text must hold at least one dash. The region text is sent as it is, even when
				// empty.
				mPresenter.plateClickEvent(tvCity.getText().toString().split("-")[1], tvRegion.getText().toString());
				break;
			case R.id.llRegion:
				if (TextUtils.isEmpty(tvCity.getText())) {
					show("请先选择城市");
					return;
				}
				mPresenter.regionClickEvent(tvCity.getText().toString().split("-")[1]);
				break;
			case R.id.tvSave:
				// Every field's raw text goes to the presenter, with llHouseRenovate.getDate()
				// last; no checks are made here.
				mPresenter.saveClickEvent(tvCity.getText().toString(),
						etApartmentName.getText().toString(), tvRegion.getText().toString(),
						tvPlate.getText().toString(), etAreaAddr.getText().toString(),
						etTotalFloor.getText().toString(), etTotalRoom.getText().toString(),
						etBuilding.getText().toString(), etUnit.getText().toString(),
						select_apart.getText().toString(), llHouseRenovate.getDate());
				break;
			case R.id.select_apart:
				mPresenter.houseTypeClickEvent();
				break;
			default:
				break;
		}

	}

}
