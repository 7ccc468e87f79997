/*
 * Adds one parameterless method, unBindEevice, to BasePresenter.
 */
package com.velnevia.missouririver.presenter;

public interface DeviceStatusPresenter extends BasePresenter {

    void unBindEevice();

}
