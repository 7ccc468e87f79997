package com.velnevia.missouririver.presenter;

/**
 * Declares no methods of its own beyond those of BasePresenter.
 */
public interface OperationRecordPresenter extends BasePresenter {


}
