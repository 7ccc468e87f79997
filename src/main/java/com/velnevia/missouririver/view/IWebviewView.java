/*
 * Loads a URL and controls the title bar's visibility and text and the bottom line.
 */
package com.velnevia.missouririver.view;

public interface IWebviewView extends BaseView {

    void initialize();

    void close();

    void loading(String url);

    void setTitlebarVisible(int visibility);

    void setTitlebarText(String text);

    void setBottonLineVisiable(boolean isVisiable);
}
