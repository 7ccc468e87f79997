/*
 * Edits a list of section contracts. The view owns the ContractDetail rows and opens date pickers
 * per position, while this presenter adds blank rows, parses money text and validates on the
 * function button. The interactor supplies the initial rows from the bundle, converts rows for
 * validation, reads the overall start and end dates and builds the intent sent back. The network
 * and loading callbacks do nothing.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.interactor.BlockContractInteractor;
import com.velnevia.missouririver.interactor.imp.BlockContractInteractorImp;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.presenter.BlockContractPresenter;
import com.velnevia.missouririver.utils.ValidateUtil;
import com.velnevia.missouririver.view.IBlockContractView;

import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

public class BlockContractPresenterImp extends BasePresenterImp implements BlockContractPresenter {

    private IBlockContractView IView;
    private BlockContractInteractor mInteractor;

    public BlockContractPresenterImp(Context context, IBlockContractView view) {
        super(context, view);
        IView = view;
        mInteractor = new BlockContractInteractorImp(mContext, this);
    }

    @Override
    public void initialize(Bundle bundle) {
        IView.initialize(mInteractor.getContracts(bundle));
    }

    @Override
    public void contractClick() {
        // A fresh ContractDetail is handed to the view for a new row.
        IView.addContract(new ContractDetail());
    }

    @Override
    public void functionClick(Bundle bundle, List<ContractDetail> list) {
        // 校验合同
        boolean pass = ValidateUtil.isValidSectionContracts(mContext, mInteractor.sectionContract(list),
                mInteractor.getStartDate(bundle), mInteractor.getEndDate(bundle));
        // Rows are checked against the overall start and end dates from the bundle; if the check
        // fails, skipBack is not called and the screen stays open.
        if (pass) {
            IView.skipBack(mInteractor.getBackIntent(list));
        }
    }

    @Override
    public void startDateClick(int position) {
        IView.selectStartDate(position);
    }

    @Override
    public void setStartDate(String startDate, int position) {
        IView.setStartDate(startDate, position);
    }

    @Override
    public void endDateClick(int position) {
        IView.selectEndDate(position);
    }

    @Override
    public void setEndDate(String endDate, int position) {
        IView.setEndDate(endDate, position);
    }

    @Override
    public void setMoney(String moneyText, int position) {
        // Text that is not a number, such as empty input, falls back to 0; "12.5" is passed on as
        // 12.5.
        double money = 0;
        try {
            money = Double.parseDouble(moneyText);
        } catch (NumberFormatException e) {
        }

        IView.setMoney(money, position);
    }

    @Override
    public void responseSuccess(Object result, String type, String message) {
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String type, String message) {
    }

    @Override
    public void networkError(Request call, Exception e, String type) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
