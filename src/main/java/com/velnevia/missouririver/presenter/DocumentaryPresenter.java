/*
 * initTab takes an int type and an array of tab titles.
 */
package com.velnevia.missouririver.presenter;

public interface DocumentaryPresenter extends BasePresenter {
    void initTab(int type, String[] titles);

    void ivOneClick();

    void ivTwoClick();
}
