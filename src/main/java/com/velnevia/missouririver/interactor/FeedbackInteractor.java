/*
 * Sends feedback text together with contact details, both as strings.
 */
package com.velnevia.missouririver.interactor;

public interface FeedbackInteractor extends BaseInteractor {

    void feedback(String content, String contact);
}
