package com.velnevia.missouririver.presenter;

/**
 * Extends BasePresenter with parameterless click handlers for help entries and guides.
 * taskEventAnalytics here takes only an event id, unlike the eventId-and-action versions in
 * MainPresenter and CentralizeMainPresenter.
 */
public interface HelpPresenter extends BasePresenter {
    void helpOneClickEvent();

    void helpTwoClickEvent();

    void helpThreeClickEvent();

    void helpFourClickEvent();

    void helpFiveClickEvent();

    void accountQuestionClickEvent();

    void addQuestionClickEvent();

    void taskEventAnalytics(String eventId);

    void onClickAddHouseGuide();

    void onClickAddTanent();

    void onClickChangeManagerGuide();

    void onClickOwnerGuide();
}
