/*
 * Has a single navigation call, skipFeedBack, taking no arguments.
 */
package com.velnevia.missouririver.view;

public interface IOpinionView extends BaseView {

    void skipFeedBack();
}
