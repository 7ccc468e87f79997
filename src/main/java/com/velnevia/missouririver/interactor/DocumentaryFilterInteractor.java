package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.DocumentaryFilter;

import java.util.List;

public interface DocumentaryFilterInteractor extends BaseInteractor {
    List<DocumentaryFilter> getFilters(Bundle bundle);

    void saveTag(String tag, String tagValue);

    /**
     * Returns an Intent, not a Bundle, for one key and value pair.
     */
    Intent getDocumentaryBundle(Bundle bundle, String key, String value);
}
