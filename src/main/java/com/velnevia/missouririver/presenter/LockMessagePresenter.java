package com.velnevia.missouririver.presenter;

/**
 * Adds a single parameterless skipDeviceMessage call to BasePresenter.
 */
public interface LockMessagePresenter extends BasePresenter {


   void skipDeviceMessage();
}
