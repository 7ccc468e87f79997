/*
 * Sets the display content and the editor content separately, and closes.
 */
package com.velnevia.missouririver.view;

public interface IEditableDialogView extends BaseView {

    void setContent(String contentStr);

    void setEtContent(String content);

    void close();
}
