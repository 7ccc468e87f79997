/*
 * Declares one argument-free call, test, on top of those of BaseView.
 */
package com.velnevia.missouririver.view;

public interface TestView extends BaseView {

    void test();
}
