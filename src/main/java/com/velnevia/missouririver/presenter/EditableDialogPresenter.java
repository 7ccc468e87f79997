/*
 * Declares a Bundle-initialized dialog whose confirm click submits the entered content.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface EditableDialogPresenter extends BasePresenter {

    void initialize(Bundle myData);

    void confirmClick(Bundle myData,String content);
}
