/*
 * Sets a title and an info text, then closes.
 */
package com.velnevia.missouririver.view;

public interface IUpdateInfoView extends BaseView {

    void setTitle(String title);

    void setInfo(String info);

    void close();
}
