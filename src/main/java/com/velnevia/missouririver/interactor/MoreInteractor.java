/*
 * Declares no members of its own beyond BaseInteractor.
 */
package com.velnevia.missouririver.interactor;

public interface MoreInteractor extends BaseInteractor {
}
