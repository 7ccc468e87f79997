package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import android.view.KeyEvent;

public interface CentralQuickOperateInteractor extends BaseInteractor {
    Bundle getFinanceBundle();
    /**
     * Unlike CentralizeMainInteractor.onKeyDown, this also takes the guide step.
     */
    boolean onKeyDown(int keyCode, KeyEvent event, String step);
    void taskEventAnalytics(String eventId, String key);
}
