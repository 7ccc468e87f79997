/*
 * Declares every signature of CentralElectricDividePresenter except getconfig, so it never returns
 * a PowerMeterConfig. confirmClick takes the Bundle, the RoominfosBean list, price and wiring as
 * Strings, and a share flag.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.PowerMeterConfig;

import java.util.List;

public interface ElectricDividePresenter extends BasePresenter {

    void getDatas(Bundle bundle);

    void shareChecked(List<PowerMeterConfig.RoominfosBean> roominfos);

    void divideMethodClick();

    void backClick();

    String getRoomName(String roomName);

    String getSharePersentage(String persentage);

    void selectPersentage(int position, String persentage);

    void divideMethodItemClick(String item, int position);

    void confirmClick(Bundle bundle, List<PowerMeterConfig.RoominfosBean> roominfos, String price, boolean isShare, String wiring);
	
	void onClick(int position);
}
