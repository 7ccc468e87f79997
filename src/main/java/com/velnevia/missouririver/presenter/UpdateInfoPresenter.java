/*
 * Contract for editing from a Bundle: initialize reads it, and onTvTwoClick submits the entered
 * text along with it.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface UpdateInfoPresenter extends BasePresenter {

    void initialize(Bundle bundle);

    void onTvTwoClick(Bundle bundle, String etContent);
}
