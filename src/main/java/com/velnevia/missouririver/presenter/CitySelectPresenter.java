/*
 * Declares Bundle-driven loading and onItemClick, which receives the chosen city; initialize gains
 * a Bundle overload.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface CitySelectPresenter extends BasePresenter {

    void initialize(Bundle myData);

    void getDatas(Bundle myData);

    void onItemClick(Bundle myData, String city);

}
