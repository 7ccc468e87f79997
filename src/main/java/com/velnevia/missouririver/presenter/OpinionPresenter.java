/*
 * Feedback screen contract, whose only method handles the feedback button click.
 */
package com.velnevia.missouririver.presenter;

public interface OpinionPresenter extends BasePresenter {

    void feedBackClickEvent();
}
