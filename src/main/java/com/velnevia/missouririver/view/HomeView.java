/*
 * Extends BaseView with the calls a presenter makes on the home screen. The skip methods open
 * other screens, and only the upgrade and web-view ones carry a Bundle. The setters push text, a
 * background drawable, a list of ModuleCard items and an int read count. purchaseSuccess and
 * showExpirePrompt report outcomes to the user.
 */
package com.velnevia.missouririver.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.model.ModuleCard;

import java.util.List;

public interface HomeView extends BaseView {
    void skipUpgrade(Bundle bundle);
    void skipWebView(Bundle bundle);
    void skipSchedule();
    void skipFinance();
    void skipDecentralize();
    void skipCentralize();
    void showAdvertise();
    void setIvBackDrawable(Drawable drawable);
    void setBroadcastOne(String s);
    void setBroadcastTwo(String s);
    void setSchedule(String s);
    void setCards(List<ModuleCard> moduleCards);
    void setFinance(String s);
    void setReport(String s);
    void setTitleBarText(String s);
    void setReadingStatus(int count);
    void purchaseSuccess();
    void showExpirePrompt(String date);
}
