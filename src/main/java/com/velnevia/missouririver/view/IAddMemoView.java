/*
 * Form contract for a memo whose date is picked and then shown as text.
 */
package com.velnevia.missouririver.view;

public interface IAddMemoView extends BaseView {
    void initialize();

    void selectDate();

    void setDate(String date);

    void close();

    boolean isShowingLoading();
}
