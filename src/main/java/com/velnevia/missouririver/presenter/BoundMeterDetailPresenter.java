/*
 * Extends BasePresenter with parameterless actions plus three inputs: a Bundle for getDatas, a
 * boolean for interruptCheckedChanged, and a Bundle with a String-to-Boolean map for divideClick.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import java.util.Map;

public interface BoundMeterDetailPresenter extends BasePresenter {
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
