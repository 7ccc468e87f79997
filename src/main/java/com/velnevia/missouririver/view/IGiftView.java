/*
 * Navigates to the main screen and reports whether loading is showing.
 */
package com.velnevia.missouririver.view;

public interface IGiftView extends BaseView {

    void skipMain();

    boolean isShowLoading();
}
