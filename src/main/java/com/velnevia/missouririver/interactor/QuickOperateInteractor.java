/*
 * Declares key-press handling tied to a step string, a finance Bundle, a guide-shown flag and
 * analytics event reporting.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import android.view.KeyEvent;

public interface QuickOperateInteractor extends BaseInteractor {

    boolean onKeyDown(int keyCode, KeyEvent event, String step);

    Bundle getFinanceBundle();

    boolean getGuideShowed();

    void taskEventAnalytics(String eventId, String key);
}
