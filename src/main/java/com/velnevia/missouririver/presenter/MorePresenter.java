package com.velnevia.missouririver.presenter;

/**
 * Adds four parameterless calls: help, opinion, about us and call.
 */
public interface MorePresenter extends BasePresenter {
    void helpClickEvent();

    void opinionClickEvent();

    void aboutUsClickEvent();

    void call();
}
