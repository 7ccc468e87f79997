/*
 * Declares the filter view for documentary lists: filter groups come in at initialize, a start and
 * end date are picked and shown, and backDocumentary returns the choice as an Intent.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import com.velnevia.missouririver.model.DocumentaryFilter;

import java.util.List;

public interface IDocumentaryFilterView extends BaseView {
    void initialize(List<DocumentaryFilter> filterList);

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void selectStartDate();

    void selectEndDate();

    void backDocumentary(Intent param);
}
