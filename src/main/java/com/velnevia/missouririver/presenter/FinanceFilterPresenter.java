/*
 * Declares one argument-free filter method besides the inherited BasePresenter callbacks.
 */
package com.velnevia.missouririver.presenter;

public interface FinanceFilterPresenter extends BasePresenter {

    void filter();
}
