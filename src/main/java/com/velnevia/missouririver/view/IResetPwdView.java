package com.velnevia.missouririver.view;

/**
 * Password reset screen callbacks: setup with a zone code, a countdown, and setters for the title,
 * password label, back icon visibility and reset text, plus success, login navigation and cleanup.
 */
public interface IResetPwdView extends BaseView{

    void initialize(int zone_codes);

    void startCount();

    void close();

    void modifyPwdSuccess();

    void setTitleText(String title);

    void setPwdName(String name);

    void setIvBackVisible(int visible);

    void setReset(String text);

    void skipLogin();

    void releaseResource();
}
