/*
 * Declares loading and deleting a finance record from a Bundle, setting room type, and tvTwoClick.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface FinanceDetailPresenter extends BasePresenter {


    void getDatas(Bundle bundle);

    void delFinanceDetail(Bundle bundle);

    void setRoomType(String type);

    void tvTwoClick();

}
