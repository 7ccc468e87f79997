/*
 * Methods a memo detail view implements: pick or allow editing the date, show the date, content
 * and status, close, and confirm a deletion.
 */
package com.velnevia.missouririver.view;

import android.graphics.drawable.Drawable;

public interface IMemoDetailView extends BaseView {

    void selectDate();

    void dateEditable();

    void setDate(String date);

    void setContent(String content);

    void seStatus(Drawable drawable);

    void todoStatus();

    void processedStatus();

    void close();

    void deleteSuccess();
}
