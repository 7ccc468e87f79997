/*
 * Declares the same nine method signatures as BoundMeterDetailPresenter. Its only structured
 * inputs are the Bundles given to getDatas and divideClick, and the String-to-Boolean map that
 * divideClick also takes.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import java.util.Map;

public interface CentralBoundMeterDetailPresenter extends BasePresenter {
    void getDatas(Bundle bundle);

    void refreshPower();

    void interruptCheckedChanged(boolean isOnline);

    void functionOneClick(String name);

    void functionTwoClick();

    void unbindClick();

    void unbind();

    void divideClick(Bundle bundle,Map<String,Boolean> map);

    void onWifiClick();
}
