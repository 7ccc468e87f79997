/*
 * Declares a single call() that takes no arguments and returns nothing.
 */
package com.velnevia.missouririver.interactor;

public interface ShowPowerBiInteractor extends BaseInteractor {

    void call();
}
