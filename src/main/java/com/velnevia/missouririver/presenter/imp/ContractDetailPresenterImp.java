/*
 * Drives the contract detail screen. initialize keeps the incoming bundle, shows loading and asks
 * the interactor to fetch the contract. responseSuccess maps each result's extra tag to a mode. A
 * contract_detail result is parsed and given to the view, and initData fills every field from a
 * ContractDetail. Click handlers for edit, rent and relet first pass a role-and-mode permission
 * check, then either change which fields the view lets the user edit or build bundles for other
 * screens. The two picture maps come from the view through setIdcardMap and setContractMap and are
 * changed here by position key. After a successful save the screen goes back to read-only and the
 * contract is fetched again with the stored bundle.
 */
package com.velnevia.missouririver.presenter.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.interactor.ContractDetailInteractor;
import com.velnevia.missouririver.interactor.imp.ContractDetailInteractorImp;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.presenter.ContractDetailPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IContractDetailView;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ContractDetailPresenterImp extends BasePresenterImp implements ContractDetailPresenter {
	private IContractDetailView IView;
	private ContractDetailInteractor mInteractor;

	/**
	 * Bundle given to initialize, kept so that a successful save (mode 3 in responseSuccess) can
	 * fetch the same contract again; null until initialize runs.
	 */
	private Bundle mBundle;

	/**
	 * Picture maps keyed by position. Both references come from the view through setIdcardMap and
	 * setContractMap and are changed in place by the delete, upload and add methods; both are null
	 * until those setters run.
	 */
	private Map<Integer, Picture> mIdcardMap;
	private Map<Integer, Picture> mContractMap;

	/**
	 * Last detail passed to initData; delContractClick, reletClickEvent and incidentalClick read
	 * it, so they depend on initData having run first.
	 */
	private ContractDetail mContractDetail;

	public ContractDetailPresenterImp(Context context, IContractDetailView view) {
		super(context, view);
		IView = view;
		mInteractor = new ContractDetailInteractorImp(mContext, this);
	}

	/**
	 * Hides the loading that initialize showed, then fills the view from the detail. Panel
	 * visibility comes from the interactor's reading of the detail, while the save text (tv two)
	 * is always hidden here, so the screen opens read-only. Dates, remarks and the segment list
	 * are read straight from getAttributes() with no interactor formatting.
	 */
	@Override
	public void initData(ContractDetail contractDetail) {
		LogUtil.log(contractDetail);

		hideLoading();

		// Stored before any view call so the click handlers later work on the same detail the view
		// shows.
		mContractDetail = contractDetail;

		IView.initialize();

		// suspend info visible
		IView.setSuspendInfoVisible(mInteractor.getSuspendInfoVisible(contractDetail));
		// function visible
		IView.setFunctionVisible(mInteractor.getFunctionVisible(contractDetail));
		// info visible
		IView.setInfoVisible(mInteractor.getInfoVisible(contractDetail));
		// tv two visible
		IView.setTvTwoVisible(View.GONE);

		// user info
		IView.setUserInfo(mInteractor.getUserInfo(contractDetail), mInteractor.getUserDrawable(contractDetail));
		// user name
		IView.setUserName(mInteractor.getUserName(contractDetail));
		// info title
		IView.setTitle(mInteractor.getTitle(contractDetail));
		// info bg
		IView.setInfoBg(mInteractor.getInfoBgColor(contractDetail));
		// info
		IView.setInfo(mInteractor.getInfo(contractDetail));
		// status
		IView.setStatus(mInteractor.getStatus(contractDetail), mInteractor.getStatusColor(contractDetail));
		// suspend info bg
		IView.setSuspendInfoBg(mInteractor.getSuspendInfoBgColor(contractDetail));
		// suspend info
		IView.setSuspendInfo(mInteractor.getSuspendInfo(contractDetail));
		// suspend status
		IView.setSuspendStatus(mInteractor.getSuspendStatus(contractDetail), mInteractor.getSuspendStatusColor(contractDetail));
		// name
		IView.setName(mInteractor.getName(contractDetail));
		// tel
		IView.setTel(mInteractor.getTel(contractDetail));
		// idcard
		IView.setIdcard(mInteractor.getIdcard(contractDetail));
		// idcard type
		IView.setIdcardType(mInteractor.getIdcardType(contractDetail));
		// start date
		IView.setStartDate(contractDetail.getAttributes().getStart_time());
		// end date
		IView.setEndDate(contractDetail.getAttributes().getEnd_time());
		// advance day
		IView.setAdvanceDay(mInteractor.getAdvanceDay(contractDetail));
		// pay mode
		IView.setPayMode(mInteractor.getPayMode(contractDetail));
		// rent money
		IView.setRentMoney(mInteractor.getRentMoney(contractDetail));
		// deposit money
		IView.setDepositMoney(mInteractor.getDepositMoney(contractDetail));
		// remarks
		IView.setRemarks(contractDetail.getAttributes().getComments());

		// block contracts
		IView.setBlockContracts(mInteractor.getBlockContracts(contractDetail.getAttributes().getSegment_info_list()), contractDetail.getAttributes().getSegment_info_list());
		// idcard pics
		mInteractor.setIdcardPic(mInteractor.getIdcardPic(contractDetail));
		// contract pics
		mInteractor.setContractPic(contractDetail.getAttributes().getPictures());

		// idcard map
		IView.setIdcardMap();
		// contract map
		IView.setContractMap();
	}


	@Override
	public void networkError(Request request, Exception e, String extra) {
		// Every network failure, whatever the request or tag, goes to the view's network-error
		// state.
		IView.showNetworkError();
	}

	@Override
	public void responseError(Request request, Response response, Exception e, String extra, String from) {
		// Only a failed update_contract_detail request gets feedback, a save-failed toast; every
		// other tag is ignored. extra must be non-null, since a switch on a null String throws
		// NullPointerException.
		int mode = -1;

		switch (extra) {
			case "update_contract_detail": {
				mode = 0;
				break;
			}
		}

		if (mode == 0) {
			ToastUtils.showShort(mContext, mContext.getString(R.string.save_fail));
		}
	}

	@Override
	public void responseSuccess(Object object, String extra, String from) {
		// object.toString() is both logged and, for contract_detail, parsed as the response body,
		// so object must be non-null.
		LogUtil.log(object.toString(), extra);

		// Dispatch in two steps: the extra tag becomes a mode number, then the mode picks the
		// action; an unknown tag leaves mode at -1 and nothing happens.
		int mode = -1;

		switch (extra) {
			case "contract_detail": {
				mode = 0;
				break;
			}
			case "upload_idcard_picture": {
				mode = 1;
				break;
			}
			case "upload_contract_picture": {
				mode = 2;
				break;
			}
			case "update_contract_detail": {
				mode = 3;
				break;
			}
			case "del_contract_detail": {
				mode = 4;
				break;
			}
		}

		switch (mode) {
			case 0: {
				// The parsed detail goes to the view, not straight to initData; the loading shown
				// by initialize is dismissed only when initData runs.
				IView.setContractDetail(mInteractor.getContractDetail(object.toString()));
				break;
			}
			case 1: {
				// Upload results are merged by the interactor into the maps the view supplied, so
				// setIdcardMap or setContractMap must have run.
				addIdcardPic(object);
				break;
			}
			case 2: {
				addContractPic(object);
				break;
			}
			case 3: {
				// Save succeeded: toast, switch back to read-only through updContractSuccess, then
				// fetch again with the bundle stored by initialize so the shown values come from
				// the server.
				hideLoading();
				ToastUtils.showShort(mContext, mContext.getString(R.string.save_success));
				updContractSuccess();
				mInteractor.getContract(mBundle);
				break;
			}
			case 4: {
				// Deletion succeeded, so the screen closes after the toast.
				hideLoading();
				ToastUtils.showShort(mContext, mContext.getString(R.string.del_success));
				IView.close();
				break;
			}
		}
	}

	@Override
	public void addIdcardPic(Object result) {
		mInteractor.addIdcardPic(mIdcardMap, result);
	}

	@Override
	public void addContractPic(Object result) {
		mInteractor.addContractPic(mContractMap, result);
	}

	@Override
	public void idcardTypeClick() {
		// Uses the interactor's no-argument getIdcardType, which gives the choices for the view's
		// picker, unlike the overload in initData that reads the detail.
		IView.selectIdcardType(mInteractor.getIdcardType());
	}

	@Override
	public void idcardTypeSelected(String idcardType, int position) {
		// Only the view label changes and nothing is stored here; the chosen type reaches the
		// server through the idcardType argument of uploadContract.
		IView.setIdcardType(idcardType);
	}

	@Override
	public void startDateClickEvent() {
		IView.selectStartDate();
	}

	@Override
	public void endDateClickEvent(String startDate) {
		// An end date cannot be picked before a start date; empty or null start text shows a toast
		// instead of the picker.
		if (TextUtils.isEmpty(startDate)) {
			ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
		} else {
			IView.selectEndDate();
		}
	}

	@Override
	public void payModeClickEvent() {
		// Pay cycle choices are built by DataUtil from the context and handed to the view's
		// picker.
		ArrayList<String> payCycleList= DataUtil.getPayCycle(mContext);

		IView.selectPayMode(payCycleList);
	}

	@Override
	public void advanceDayClick() {
		IView.skipPayMethod(mInteractor.getPayMethodBundle());
	}

	@Override
	public void cotenantClick() {
		IView.skipCotenant(mInteractor.getCotenantBundle());
	}

	@Override
	public void incidentalClick(String startDate, String endDate) {
		// Combines the stored detail with the dates the caller passes, which may differ from the
		// saved ones while the contract is being edited.
		IView.skipIncidental(mInteractor.getIncidentalBundle(mContractDetail, startDate, endDate));
	}

	@Override
	public void assetManageClick() {
		IView.skipAssetManage(mInteractor.getAssetManageBundle());
	}

	@Override
	public void contractsClick() {
		IView.skipContracts(mInteractor.getContractsBundle());
	}

	@Override
	public void tvTwoClick(String tvTwoText) {
		IView.updContract();
	}


	@Override
	public void delContractClick() {
		// Contracts flagged isLoan are refused with a toast; others get a confirmation prompt from
		// the interactor, and its confirm arrives in delContractConfirmClick.
		if (mContractDetail.getAttributes().isLoan()) {
			ToastUtils.showShort(mContext, "分期合同不能删除");
		} else {
			IView.delPrompt(mInteractor.getDelPromptMsg(), mInteractor.getAttachMsg());
		}
	}

	@Override
	public void delContractConfirmClick(Boolean isTransaction) {
		mInteractor.delContract(isTransaction);
	}

	@Override
	public void rentClick(String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, Contract contract) {
		// Permission gate: role (owner or tenant) and whether the decentral mode is on pick one of
		// four evict flags from the two MyApp authority objects. A failed hasPermission check
		// returns at once. If neither isOwner nor isTenant is true, no check applies.
		if (mInteractor.isOwner() && mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sDecentralAuthority.getLandlord_contract_evict())) {
				return;
			}
		}
		if (mInteractor.isTenant() && mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sDecentralAuthority.getCustomer_contract_evict())) {
				return;
			}
		}
		if (mInteractor.isOwner() && !mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sCentralAuthority.getLandlord_contract_evict())) {
				return;
			}
		}
		if (mInteractor.isTenant() && !mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sCentralAuthority.getCustomer_contract_evict())) {
				return;
			}
		}

		// When the interactor wants a prompt, the view shows it and rent is not called here;
		// otherwise rent runs at once with the same arguments.
		if (mInteractor.rentPrompt()) {
			IView.showRentPrompt(mInteractor.getRentPrompt());
		} else {
			rent(name, tel, idcard, remarks, idcardMap, contractMap, contractDetail, contract);
		}
	}

	@Override
	public void rent(String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, Contract contract) {
		Bundle bundle= mInteractor.getContractBundle(name, tel, idcard, remarks, idcardMap, contractMap, contractDetail, contract);

		// A null bundle means the interactor could not build one from the given values; a toast is
		// shown instead of navigating.
		if (null == bundle) {
			ToastUtils.showShort(mContext, "请重新进入此界面");
		} else {
			IView.skipRent(bundle);
		}
	}

	@Override
	public void reletClickEvent(Bundle customerBundle, String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, Contract contract) {
		// Same four-way permission gate as rentClick, using the renew flags.
		if (mInteractor.isOwner() && mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sDecentralAuthority.getLandlord_contract_renew())) {
				return;
			}
		}
		if (mInteractor.isTenant() && mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sDecentralAuthority.getCustomer_contract_renew())) {
				return;
			}
		}
		if (mInteractor.isOwner() && !mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sCentralAuthority.getLandlord_contract_renew())) {
				return;
			}
		}
		if (mInteractor.isTenant() && !mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sCentralAuthority.getCustomer_contract_renew())) {
				return;
			}
		}

		// Contracts flagged isLoan are refused with a toast before any bundle is built.
		if (mContractDetail.getAttributes().isLoan()) {
			ToastUtils.showShort(mContext, "分期合同不能删除");
		} else {
			Bundle bundle = mInteractor.getContractBundle(name, tel, idcard, remarks, idcardMap, contractMap, contractDetail, contract);

			// Navigation needs a customer bundle that carries a serialized contract and a non-null
			// built bundle; if any piece is missing a toast is shown. The API config type picks
			// the screen: ApiCentralConfig goes to the central relet variant.
			if (null != customerBundle && null != customerBundle.getSerializable("contract") && null != bundle) {
				if (MyApp.SApiconfig instanceof ApiCentralConfig) {
					IView.skipCentralRelet(bundle);
				} else {
					IView.skipRelet(bundle);
				}
			} else {
				ToastUtils.showShort(mContext, "请重新进入此界面");
			}
		}
	}

	@Override
	public void payMethodReturn(int resultCode, Intent intent) {
		// Only RESULT_OK applies the returned pay method;
		// any other code leaves the current values.
		switch (resultCode) {
			case Activity.RESULT_OK: {
				IView.setAdvanceDay(mInteractor.getAdvanceDay(intent));
				mInteractor.setPayMethodMap(intent);
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	public void incidentalReturn(int resultCode, Intent data) {
		// Only RESULT_OK stores the returned incidental data.
		switch (resultCode) {
			case Activity.RESULT_OK: {
				mInteractor.setIncidentalMap(data);
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	public void blockContractsReturn(int resultCode, Intent intent) {
		// Only RESULT_OK applies the result. The view is refreshed from the intent before the
		// interactor stores the block-contract map.
		switch (resultCode) {
			case Activity.RESULT_OK: {
				IView.setBlockContracts(mInteractor.getBlockContracts(intent));
				mInteractor.setBlockContractMap(intent);
				break;
			}
			default: {
				break;
			}
		}
	}


	@Override
	public void delIdcardPic(int position) {
		// Positions are map keys. Removing an absent position is a no-op, but a map never set through
		// setIdcardMap throws.
		mIdcardMap.remove(position);
	}

	@Override
	public void setIdcardMap(Map<Integer, Picture> idcardMap) {
		// Keeps the view's map reference itself, so removals done here are seen by the view
		// through the same object.
		mIdcardMap = idcardMap;
	}

	@Override
	public void setIdcardPic(Picture picture, boolean isAddView) {
		IView.setIdcardPic(picture, isAddView);
	}

	@Override
	public void delContractPic(int position) {
		// Same key rules as delIdcardPic, applied to the contract picture map.
		mContractMap.remove(position);
	}

	@Override
	public void setContractMap(Map<Integer, Picture> contractMap) {
		mContractMap = contractMap;
	}

	@Override
	public void setContractPic(Picture picture, boolean isAddView) {
		IView.setContractPic(picture, isAddView);
	}


	@Override
	public void initialize(Bundle bundle) {
		// Entry point of the screen: the loading shown here is hidden by initData, and the bundle
		// is kept for the fetch after a save.
		showLoading();

		mBundle = bundle;

		mInteractor.getContract(bundle);
	}

	@Override
	public void showLoading() {
		IView.showLoading();
	}
	@Override
	public void hideLoading() {
		IView.hideLoading();
	}


	@Override
	public void editContractClick() {
		// Same permission gate with the edit flags. getConfirmOrder then picks partial editing,
		// where only the personal fields, id-card type and pictures open, over full editing.
		if (mInteractor.isOwner() && mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sDecentralAuthority.getLandlord_contract_edit())) {
				return;
			}
		}
		if (mInteractor.isTenant() && mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sDecentralAuthority.getCustomer_contract_edit())) {
				return;
			}
		}
		if (mInteractor.isOwner() && !mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sCentralAuthority.getLandlord_contract_edit())) {
				return;
			}
		}
		if (mInteractor.isTenant() && !mInteractor.isDecentral()) {
			if (!hasPermission(MyApp.sCentralAuthority.getCustomer_contract_edit())) {
				return;
			}
		}

		if (mInteractor.getConfirmOrder()) {
			editPart();
		} else {
			editAll();
		}
	}

	/**
	 * Full edit: shows the info panel and the save text, hides the read-only panels, makes every
	 * field and linked screen editable or clickable, and runs the view's add-image hooks for both
	 * picture lists.
	 */
	private void editAll() {
		IView.setInfoVisible(View.VISIBLE);
		IView.setSuspendInfoVisible(View.GONE);
		IView.setFunctionVisible(View.GONE);
		IView.setIvTwoVisible(View.GONE);
		IView.setTvTwoVisible(View.VISIBLE);

		IView.setNameEnabled(true);
		IView.setTelEnabled(true);
		IView.setIdcardEnabled(true);
		IView.setRemarksEnabled(true);
		IView.setStartDateClickable(true);
		IView.setEndDateClickable(true);
		IView.setAdvanceDayClickable(true);
		IView.setPayModeClickable(true);
		IView.setRentMoneyEnabled(true);
		IView.setDepositMoneyEnabled(true);
		IView.setIdcardTypeClickable(true);
		IView.setCotenantClickable(true);
		IView.setIncidentalClickable(true);
		IView.setAssetManageClickable(true);
		IView.setContractsClickable(true);
		IView.setIdcardDelImageVisible(View.VISIBLE);
		IView.setContractDelImageVisible(View.VISIBLE);

		IView.idcardAddImage();
		IView.contractAddImage();
	}

	/**
	 * Partial edit: the same panel switch as editAll, but dates, money, pay mode, advance day and
	 * the cotenant, incidental, asset and contract links stay as they were.
	 */
	private void editPart() {
		IView.setInfoVisible(View.VISIBLE);
		IView.setSuspendInfoVisible(View.GONE);
		IView.setFunctionVisible(View.GONE);
		IView.setIvTwoVisible(View.GONE);
		IView.setTvTwoVisible(View.VISIBLE);

		IView.setNameEnabled(true);
		IView.setTelEnabled(true);
		IView.setIdcardEnabled(true);
		IView.setRemarksEnabled(true);
		IView.setIdcardTypeClickable(true);
		IView.setIdcardDelImageVisible(View.VISIBLE);
		IView.setContractDelImageVisible(View.VISIBLE);

		IView.idcardAddImage();
		IView.contractAddImage();
	}

	@Override
	public void uploadIdcardPic(int index, Picture picture) {
		// The old entry at this index is dropped before uploading; the upload response later
		// reaches addIdcardPic, which hands it and the map to the interactor.
		mIdcardMap.remove(index);
		mInteractor.uploadIdcardPic(index, picture);
	}

	@Override
	public void uploadContractPic(int index, Picture picture) {
		// Same order as uploadIdcardPic: drop the old contract picture at index, then upload.
		mContractMap.remove(index);
		mInteractor.uploadContractPic(index, picture);
	}

	@Override
	public void uploadContract(String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, String idcardType, String startTime, String endTime, String moneyPunishType, String payType, String rentMoney, String depositMoney) {
		mInteractor.uploadContract(name, tel, idcard, remarks, idcardMap, contractMap, contractDetail, idcardType, startTime, endTime, moneyPunishType, payType, rentMoney, depositMoney);
	}

	@Override
	public void updContractSuccess() {
		// Undoes editAll and editPart: read-only panels visible, info panel INVISIBLE (it keeps
		// its layout space, unlike GONE), every input disabled, delete icons hidden, and the
		// view's del-empty-image hooks run for both lists.
		IView.setInfoVisible(View.INVISIBLE);
		IView.setSuspendInfoVisible(View.VISIBLE);
		IView.setFunctionVisible(View.VISIBLE);
		IView.setIvTwoVisible(View.VISIBLE);
		IView.setTvTwoVisible(View.GONE);

		IView.setNameEnabled(false);
		IView.setTelEnabled(false);
		IView.setIdcardEnabled(false);
		IView.setRemarksEnabled(false);
		IView.setRentMoneyEnabled(false);
		IView.setDepositMoneyEnabled(false);
		IView.setStartDateClickable(false);
		IView.setEndDateClickable(false);
		IView.setAdvanceDayClickable(false);
		IView.setPayModeClickable(false);
		IView.setIdcardTypeClickable(false);
		IView.setCotenantClickable(false);
		IView.setIncidentalClickable(false);
		IView.setAssetManageClickable(false);
		IView.setContractsClickable(false);
		IView.setIdcardDelImageVisible(View.GONE);
		IView.setContractDelImageVisible(View.GONE);

		IView.idcardDelEmptyImage();
		IView.contractDelEmptyImage();
	}
}
