package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.DocumentaryFilter;

import java.util.List;

public interface DocumentaryFilterInteractor extends BaseInteractor {
    List<DocumentaryFilter> getFilters(Bundle bundle);

    void saveTag(String tagKey, String tagValue);

    /**
     * Returns an Intent, not a Bundle, with the start and end dates added.
     */
    Intent getDocumentaryBundle(Bundle bundle, String startDate, String endDate);
}
