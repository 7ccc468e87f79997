/*
 * Declares feedback submission with content and contact Strings, plus a success hook.
 */
package com.velnevia.missouririver.presenter;

public interface FeedbackPresenter extends BasePresenter {

    void saveClickEvent(String content, String contact);

    void feedBackSuccess();
}
