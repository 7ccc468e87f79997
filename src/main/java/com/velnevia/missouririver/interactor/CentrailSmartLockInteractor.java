package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.ApartmentBean;
import com.velnevia.missouririver.model.CentrailApartmentLock;

import java.util.List;

public interface CentrailSmartLockInteractor  extends BaseInteractor {
    void getApartmentList();


    void getLockList(String apartmentId,String floorId);

    CentrailApartmentLock initData(String response);

  /**
   * Builds apartments from a response String. initData matches the CentrailGateListInteractor
   * signature.
   */
  List<ApartmentBean> createApartmentList(String response);
}
