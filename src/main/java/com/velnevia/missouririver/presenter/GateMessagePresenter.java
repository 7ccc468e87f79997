package com.velnevia.missouririver.presenter;

/**
 * Adds one parameterless unBind call to BasePresenter.
 */
public interface GateMessagePresenter extends BasePresenter {


   void unBind();
}
