package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import java.util.List;

public interface DocumentaryStatusChangedInteractor extends BaseInteractor {
    /**
     * statuses is a raw List; its element type is unchecked.
     */
    void updDocumentary(Bundle bundle, List statuses, String comments);

    List<String> getStatus();
}
