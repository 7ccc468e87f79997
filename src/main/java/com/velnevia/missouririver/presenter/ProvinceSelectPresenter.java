/*
 * Province picker contract: getDatas loads the list, and onItemClick reports the chosen province
 * together with a Bundle.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface ProvinceSelectPresenter extends BasePresenter {

    void getDatas();

    void onItemClick(Bundle bundle , String province);
}
