/*
 * Declares the view side of binding a meter to a house and room. It has setters for the power
 * type, code and location names, clickability and visibility toggles, and a room picker. It also
 * has a bind prompt and jumps to scanning, Wi-Fi setup, or house selection for a result.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import java.util.List;

public interface IBoundMeterView extends BaseView {
    void initialize();

    boolean isShowingLoading();

    void setPowerType(CharSequence powerType);

    void setCode(String deviceCode);

    void setHouseName(String houseName);

    void setRoomName(String roomName);

    void setBound(boolean isBound);

    void setBindingClickable(boolean clickable);

    void setRoomNameVisible(int visible);

    void setHouseNameClickable(boolean clickable);

    void setRoomNameClickable(boolean clickable);

    void setHouseArrowImageVisiable();

    /**
     * Room names come as a raw List, so the element type is not checked at compile time.
     */
    void selectRoom(List names);

    void promptBind();

    void skipConfigWifi(Bundle bundle);

    void skipScan();

    void skipHouseResourceForResult();

    void close();
}
