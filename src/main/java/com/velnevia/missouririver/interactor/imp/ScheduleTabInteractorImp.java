/*
 * Handles row actions for the bill, contract and memo tabs. Memo deletes and done/to-do toggles
 * change the in-memory list or model first, then send a DELETE or PATCH to the memo URL plus "/"
 * and the memo id, with the ScheduleTabPresenter as the callback target. The other methods build
 * display labels from type strings and Bundles for opening an item's detail. Every request carries
 * an Authorization header of "token " plus the stored token.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ScheduleTabInteractor;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.presenter.ScheduleTabPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleTabInteractorImp extends BaseInteractorImp implements ScheduleTabInteractor {

    private Context mContext;
    private ScheduleTabPresenter mPresenter;

    public ScheduleTabInteractorImp(Context context, ScheduleTabPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void deleteMemo(List memos, int position) {
        // The memo leaves the caller's list before the DELETE is sent and is not put back whatever
        // the response. An out-of-range position throws here, and then no request is made.
        Memo memo = (Memo) memos.remove(position);
        ScheduleTabInteractorImp.this.deleteMemo(memo);
    }

    private void deleteMemo(Memo memo) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.delete(mContext, headers, params, MyApp.SApiconfig.getUrlMemoProcess() + "/" + memo.getId(), "del_memo", "", RequestUtil.mShowError, "", mPresenter);

    }


    @Override
    public void processedClick(List memos, int position) {
        // Status 2 is what changeToProcessed writes together with is_done true, so a done memo is
        // switched back to to-do and any other status is marked done.
        Memo memo = (Memo) memos.get(position);
        if (memo.getAttributes().getStatus() == 2) {
            changeTodo(memo);
        } else {
            changeToProcessed(memo);
        }
    }

    private void changeToProcessed(Memo memo) {
        // The local model is updated before the PATCH, so the row can show the new state at once
        // even if the request later fails.
        memo.getAttributes().setIs_done(true);
        memo.getAttributes().setStatus(2);
        Map<String, String> params = new HashMap<>();
        params.put("is_done", "true");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.patch(mContext, headers, params, MyApp.SApiconfig.getUrlMemoProcess() + "/" + memo.getId(), "memo_processed", "", RequestUtil.mShowError, "", mPresenter);
    }

    private void changeTodo(Memo memo) {
        memo.getAttributes().setIs_done(false);
        // Status 1 with is_done false is the to-do state, the counterpart of status 2 set in
        // changeToProcessed.
        memo.getAttributes().setStatus(1);
        Map<String, String> params = new HashMap<>();
        params.put("is_done", "false");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.patch(mContext, headers, params, MyApp.SApiconfig.getUrlMemoProcess() + "/" + memo.getId(), "memo_todo", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public String getMemoType(Memo memo) {
        String type = "";
        // Returns the same label for every memo; the memo argument isn't read.
        return type += "[备忘]";
    }

    @Override
    public Bundle getBillBundle(Bill bill) {
        Bundle bundle = new Bundle();
        bundle.putString("url", bill.getAttributes().getM_href());
        return bundle;
    }

    @Override
    public String getBillType(Bill bill) {
        String type = "";
        // A type other than the two cases leaves the label as "". A null type makes the String
        // switch throw a NullPointerException.
        switch (bill.getType()) {
            case "roomrentorder":
                type += "[租客账单]";
                break;
            case "houserentorder":
                type += "[业主账单]";
                break;
        }
        return type;
    }

    @Override
    public String getContractType(Contract contract) {
        String type = "";
        // The same rules as getBillType apply: unmatched types give "" and a null type throws.
        switch (contract.getType()) {
            case "roomcontract":
                type += "[租客合同]";
                break;
            case "housecontract":
                type += "[业主合同]";
                break;
        }
        return type;
    }

    @Override
    public Bundle getContractBundle(Contract contract) {
        Bundle bundle = new Bundle();
        // This rewrites the type in place. Any value other than "roomcontract" or "roomcontracts"
        // becomes "housecontracts". Building the bundle twice leaves the plural type as it is.
        if (contract.getAttributes().getType().equals("roomcontract")
                || contract.getAttributes().getType().equals("roomcontracts")) {
            contract.getAttributes().setType("roomcontracts");
        } else {
            contract.getAttributes().setType("housecontracts");
        }
        // The contract itself is changed and then placed in the bundle, so the caller's object
        // keeps the rewritten type and the from marker.
        contract.setFrom("from_schedule_list");
        bundle.putSerializable("contract", contract);
        return bundle;
    }
}
