/*
 * Contract with a single action, call.
 */
package com.velnevia.missouririver.presenter;

public interface ShowPowerBiPresenter extends BasePresenter {

    void call();
}
