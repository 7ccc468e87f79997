/*
 * Search result contract covering several result kinds, each with an init and a set call:
 * apartments with nested floor lists, assets, WX assets as AllocateInfo, work orders, PD items,
 * bills and contracts. All kinds but work orders also have a clear call; setEmptyView, expandGroup
 * and notifyDatasetChanged act on the current display, and skip calls take a Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.AllocateInfo;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.AssetInfo;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.OrderItem;
import com.velnevia.missouririver.model.PDItem;

import java.util.List;

public interface ICentralSearchView extends BaseView {

    void skipApartmentDetail(Bundle bundle);

    void setFloor(List<List<Apartment.FloorsBean>> floors);

    void setApartment(List<Apartment> apartments);

    void clearApartment();

    void clearFloor();

    void expandGroup();

    void notifyDatasetChanged();

    void initAssets();

    void initWXAssets();

    void initWorkOrder();

    void initPD();

    void setEmptyView();

    void clearAssets();

    void clearWXAssets();

    void clearPD();

    void skipBill(Bundle bundle);

    void initBill();

    void setBills(List<HouseBill> bills);

    void clearBills();

    void initApartment();

    void skipRoom(Bundle bundle);

    void initContract();

    void setContracts(List<CentralContract> contracts);

    void cleanContracts();

    void setWXAssets(List<AllocateInfo> allocateInfos);

    void setWorkOrders(List<OrderItem> orderItems);

    void setPDs(List<PDItem> pdItems);

    void setAssets(List<AssetInfo> assetInfos);
}
