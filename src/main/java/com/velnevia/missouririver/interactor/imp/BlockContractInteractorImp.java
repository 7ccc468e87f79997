/*
 * Converts rental contract segments between the forms a contract-splitting screen uses.
 * getContracts unpacks one ContractDetail from a Bundle into a list with one ContractDetail per
 * segment, copying only start time, end time and monthly rent. sectionContract and getBackIntent
 * turn such a list back into comma-joined strings keyed start_time, end_time and month_rental.
 * getBackIntent also wraps those strings in a MapModel inside an Intent, together with a label
 * that gives the segment count.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.interactor.BlockContractInteractor;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.presenter.BlockContractPresenter;
import com.velnevia.missouririver.presenter.imp.BlockContractPresenterImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlockContractInteractorImp extends BaseInteractorImp implements BlockContractInteractor {
	private Context mContext;
	private BlockContractPresenter mPresenter;

	public BlockContractInteractorImp(Context context, BlockContractPresenterImp presenter) {
		this.mContext = context;
		this.mPresenter = presenter;
	}

	@Override
	public List<ContractDetail> getContracts(Bundle bundle) {
		List<ContractDetail> list = new ArrayList<>();
		// The whole contract must be serialized under "contract_detail"; when that key is absent
		// the method returns an empty list, not null.
		ContractDetail contractDetail = (ContractDetail) bundle.getSerializable("contract_detail");
		if (contractDetail != null) {
			List<ContractDetail.AttributesBean.SegmentInfoListBean> segment_info_list = contractDetail.getAttributes().getSegment_info_list();
			for (ContractDetail.AttributesBean.SegmentInfoListBean segmentInfoListBean : segment_info_list) {
				ContractDetail detail = new ContractDetail();
				// Dots in each segment time become dashes, so "yyyy.MM.dd" turns into
				// "yyyy-MM-dd"; the rent is copied unchanged.
				detail.getAttributes().setStart_time(segmentInfoListBean.getStart_time().replace(".", "-"));
				detail.getAttributes().setEnd_time(segmentInfoListBean.getEnd_time().replace(".", "-"));
				detail.getAttributes().setMonth_rental(segmentInfoListBean.getMonth_rental());
				list.add(detail);
			}
		}
		return list;
	}

	@Override
	public String getStartDate(Bundle bundle) {
		// The raw value is cast, so a missing key gives null and a non-String value stored under
		// "start_date" throws ClassCastException.
		return (String) bundle.get("start_date");
	}

	@Override
	public String getEndDate(Bundle bundle) {
		return (String) bundle.get("end_date");
	}

	@Override
	public Map<String, String> sectionContract(List<ContractDetail> contracts) {
		Map<String, String> map = new HashMap();
		StringBuffer startDateBuffer = new StringBuffer();
		StringBuffer endDateBuffer = new StringBuffer();
		StringBuffer monthRentalBuffer = new StringBuffer();
		for (ContractDetail contractDetail : contracts) {
			// Every value is followed by a comma, and the trailing comma is kept: rents 100 and
			// 200 give "100,200,". An empty list maps every key to an empty string.
			startDateBuffer.append(contractDetail.getAttributes().getStart_time().replace(".", "-")).append(",");
			endDateBuffer.append(contractDetail.getAttributes().getEnd_time().replace(".", "-")).append(",");
			monthRentalBuffer.append(contractDetail.getAttributes().getMonth_rental()).append(",");
		}
		map.put("start_time", startDateBuffer.toString());
		map.put("end_time", endDateBuffer.toString());
		map.put("month_rental", monthRentalBuffer.toString());
		return map;
	}

	@Override
	public Intent getBackIntent(List<ContractDetail> contracts) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		MapModel model = new MapModel();
		StringBuffer startDateBuffer = new StringBuffer();
		StringBuffer endDateBuffer = new StringBuffer();
		StringBuffer monthRentalBuffer = new StringBuffer();
		String show = "";

		if (contracts != null) {
			// The label is the segment count followed by 段, so three segments give "3段".
			show = contracts.size() + "段";
		}
		for (ContractDetail contractDetail : contracts) {
			// Times are appended exactly as stored, without the dot-to-dash replacement that
			// sectionContract applies.
			startDateBuffer.append(contractDetail.getAttributes().getStart_time()).append(",");
			endDateBuffer.append(contractDetail.getAttributes().getEnd_time()).append(",");
			monthRentalBuffer.append(contractDetail.getAttributes().getMonth_rental()).append(",");
		}
		// This drops the trailing comma, so rents 100 and 200 give "100,200". The isEmpty guard
		// stops an empty list from calling deleteCharAt(-1).
		if (!StringUtils.isEmpty(startDateBuffer.toString())) {
			startDateBuffer.deleteCharAt(startDateBuffer.length() - 1);
		}
		if (!StringUtils.isEmpty(endDateBuffer.toString())) {
			endDateBuffer.deleteCharAt(endDateBuffer.length() - 1);
		}
		if (!StringUtils.isEmpty(monthRentalBuffer.toString())) {
			monthRentalBuffer.deleteCharAt(monthRentalBuffer.length() - 1);
		}
		model.getMap().put("start_time", startDateBuffer.toString());
		model.getMap().put("end_time", endDateBuffer.toString());
		model.getMap().put("month_rental", monthRentalBuffer.toString());
		bundle.putString("show", show);
		bundle.putSerializable("map_model", model);
		intent.putExtras(bundle);
		return intent;
	}
}
