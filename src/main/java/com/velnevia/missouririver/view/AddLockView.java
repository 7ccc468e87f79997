/*
 * Extends BaseView with close and selectCenteralRoom, which is handed a list of strings.
 */
package com.velnevia.missouririver.view;

import java.util.List;

public interface AddLockView extends BaseView {

    void close();
    void selectCenteralRoom(List<String> mcentralRoomNum);
}
