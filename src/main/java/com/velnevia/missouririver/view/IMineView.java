/*
 * Declares the personal-profile view. It shows name, phone, company, apartment and member text,
 * takes an int for setShuiDi and a member color, and toggles a new-message marker. It jumps to
 * settings, feedback, about, messages, help, user info and web pages.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

public interface IMineView extends BaseView {
    void setName(String name);

    void setTel(String tel);

    void setNewMsgNotifyVisible(int visible);

    void setShuiDi(int shuiDi);

    void setCompany(String company);

    void setApartment(String apartment);

    void setMember(String member);

    void setMemberColor(int color);

    void skipSetting();

    void skipOpinion();

    void skipAboutUs();

    void skipMsg();

    void skipHelp();

    void skipShowPower();

    void skipUserInfo();

    /**
     * toPowerBi and toPowerBiTwo take no arguments, unlike skipWebView.
     */
    void toPowerBi();

    void toPowerBiTwo();

    void skipWebView(Bundle bundle);
}
