/*
 * Message notification contract with a single call that loads the helper data.
 */
package com.velnevia.missouririver.presenter;

public interface MsgNotifyPresenter extends BasePresenter {

    void getHelperData();
}
