/*
 * Adds one call, getFatherAdapter, returning nothing, to BaseInteractor's contract.
 */
package com.velnevia.missouririver.interactor;

public interface SmartLockInteractor extends BaseInteractor {

    void getFatherAdapter();

}
