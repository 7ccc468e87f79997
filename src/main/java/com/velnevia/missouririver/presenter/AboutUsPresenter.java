/*
 * Declares an init hook and three argument-free click handlers beyond BasePresenter.
 */
package com.velnevia.missouririver.presenter;

public interface AboutUsPresenter extends BasePresenter {

    void initData();

    void protocalClickEvent();

    void logClickEvent();

    void statementClickEvent();
}
