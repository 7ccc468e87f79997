/*
 * Closes itself and reports whether its loading indicator is showing.
 */
package com.velnevia.missouririver.view;

public interface IFeedbackView extends BaseView {

    void close();

    boolean isShowingLoading();
}
