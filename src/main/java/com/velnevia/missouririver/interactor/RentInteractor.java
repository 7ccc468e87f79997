package com.velnevia.missouririver.interactor;

import android.graphics.drawable.Drawable;

import com.velnevia.missouririver.model.ContractDetail;

import java.util.Map;

/**
 * Supplies the eviction form for a contract and submits it through eviction.
 */
public interface RentInteractor extends BaseInteractor {

    String getName(ContractDetail  mContractDetail);

    String getRentDePosit(ContractDetail  mContractDetail);

    String getDepositMoney(ContractDetail  mContractDetail);

    String getRentTime(ContractDetail  mContractDetail);

    String getTitle(ContractDetail  mContractDetail);

    String getInfo(ContractDetail  mContractDetail);

    int isInfoVisible(int visible);

    Drawable getInfoImg(int visible);

    /**
     * Submits the eviction with the entered title, dates, deposit handling, day count and the
     * extra fields in datas.
     */
    void eviction(ContractDetail mContractDetail,Map<String, String> datas,String title,String startDate,String endDate,String rent_deposit,String day,String isContract);

    String getTel(ContractDetail  mContractDetail);

    String getUserName(ContractDetail  mContractDetail);

    String getContractDate(ContractDetail  mContractDetail);
}
