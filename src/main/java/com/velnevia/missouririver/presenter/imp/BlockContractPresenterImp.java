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

/**
 * Presenter for editing a list of section contracts. Each row is addressed by its place index.
 */
public class BlockContractPresenterImp extends BasePresenterImp implements BlockContractPresenter {

    private IBlockContractView IView;
    private BlockContractInteractor mInteractor;

    public BlockContractPresenterImp(Context context, IBlockContractView view) {
        super(context, view);
        IView = view;
        mInteractor = new BlockContractInteractorImp(mContext, this);
    }

    @Override
    public void initialize(Bundle b) {
        IView.initialize(mInteractor.getContracts(b));
    }

    @Override
    public void contractClick() {
        // Adds a new, empty ContractDetail row.
        IView.addContract(new ContractDetail());
    }

    @Override
    public void functionClick(Bundle b, List<ContractDetail> list) {
        // 校验合同
        boolean pass = ValidateUtil.isValidSectionContracts(mContext, mInteractor.sectionContract(list),
                mInteractor.getStartDate(b), mInteractor.getEndDate(b));
        if (pass) {
            IView.skipBack(mInteractor.getBackIntent(list));
        }
    }

    @Override
    public void startDateClick(int place) {
        IView.selectStartDate(place);
    }

    @Override
    public void setStartDate(String s, int place) {
        IView.setStartDate(s, place);
    }

    @Override
    public void endDateClick(int place) {
        IView.selectEndDate(place);
    }

    @Override
    public void setEndDate(String s, int place) {
        IView.setEndDate(s, place);
    }

    @Override
    public void setMoney(String s, int place) {
        // Text that cannot be parsed becomes 0 instead of an error. For example, "12.5" gives 12.5
        // and "abc" gives 0.0.
        double money = 0;
        try {
            money = Double.parseDouble(s);
        } catch (NumberFormatException e) {
        }

        IView.setMoney(money, place);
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
