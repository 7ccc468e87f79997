/*
 * Empty base class shared by the interactors, implementing BaseInteractor.
 */
package com.velnevia.missouririver.interactor.imp;

import com.velnevia.missouririver.interactor.BaseInteractor;

public class BaseInteractorImp implements BaseInteractor {
}
