/*
 * Notification settings contract: checkbox changes arrive through checkChanged and checkChanged2,
 * and postSetting sends one setting as a type and an on/off state.
 */
package com.velnevia.missouririver.presenter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public interface MsgNotifySetPresenter extends BasePresenter {

    void checkChanged(CompoundButton buttonView, boolean isChecked);

    void checkChanged2(CheckBox checkBox1, CheckBox checkBox2);

    void postSetting(int type, boolean state);
}
