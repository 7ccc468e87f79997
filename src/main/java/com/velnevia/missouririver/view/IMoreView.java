/*
 * Declares a small menu view with jumps to help, feedback and about pages and a showCall action.
 */
package com.velnevia.missouririver.view;

public interface IMoreView extends BaseView {

    void skipHelp();

    void skipOpinion();

    void skipAboutUs();
    void showCall();
}
