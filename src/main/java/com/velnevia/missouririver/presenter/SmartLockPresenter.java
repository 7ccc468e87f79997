/*
 * Declares one action, skipGateList, beyond what BasePresenter requires.
 */
package com.velnevia.missouririver.presenter;

public interface SmartLockPresenter extends BasePresenter
{
    void skipGateList();
}
