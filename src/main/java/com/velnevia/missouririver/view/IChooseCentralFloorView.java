/*
 * Takes Apartment2 data after initialize and hands a chosen entry on in a Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;
import com.velnevia.missouririver.model.Apartment2;
import java.util.List;

public interface IChooseCentralFloorView extends BaseView {

    void initialize();

    void skipChooseRoomActivity(Bundle bundle);

    void setData(List<Apartment2> mDatas);
}
