package com.velnevia.missouririver.presenter;

/**
 * 引导页 presenter: initialize hands the guide pages to the view.
 */
public interface GuidePresenter extends BasePresenter {
}
