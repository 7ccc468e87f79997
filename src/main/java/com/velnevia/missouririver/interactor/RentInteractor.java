/*
 * Declares the logic behind an eviction form for one ContractDetail: getters turn the detail into
 * display strings such as name, deposit, rent time and contract date, visibility helpers map an
 * int to a visibility value and drawable, and eviction takes a fees map, rent and deposit amounts
 * with their modes, and two dates.
 */
package com.velnevia.missouririver.interactor;

import android.graphics.drawable.Drawable;

import com.velnevia.missouririver.model.ContractDetail;

import java.util.Map;

public interface RentInteractor extends BaseInteractor {

    String getName(ContractDetail  contractDetail);

    String getRentDePosit(ContractDetail  contractDetail);

    String getDepositMoney(ContractDetail  contractDetail);

    String getRentTime(ContractDetail  contractDetail);

    String getTitle(ContractDetail  contractDetail);

    String getInfo(ContractDetail  contractDetail);

    int isInfoVisible(int visible);

    Drawable getInfoImg(int visible);

    void eviction(ContractDetail contractDetail,Map<String, String> fees,String rentMoney,String rentMode,String depositMoney,String depositMode,String rentLastDate,String contractEndDate);

    String getTel(ContractDetail  contractDetail);

    String getUserName(ContractDetail  contractDetail);

    String getContractDate(ContractDetail  contractDetail);
}
