package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import java.util.List;

public interface DocumentaryStatusChangedInteractor extends BaseInteractor {
    /**
     * status is a raw List; its element type is unchecked.
     */
    void updDocumentary(Bundle bundle, List status, String cause);

    List<String> getStatus();
}
