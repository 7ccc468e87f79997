/*
 * Declares no members beyond what it inherits from BasePresenter.
 */
package com.velnevia.missouririver.presenter;

public interface BoundLockPresenter extends BasePresenter {
}
