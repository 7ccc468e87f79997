package com.velnevia.missouririver.presenter;

import android.os.Bundle;

/**
 * getDatas takes a Bundle, and confirmClick takes a Bundle again together with a price String.
 */
public interface PowerNodeConfigPresenter extends BasePresenter {

    void getDatas(Bundle bundle);

    void confirmClick(Bundle bundle, String price);
}
