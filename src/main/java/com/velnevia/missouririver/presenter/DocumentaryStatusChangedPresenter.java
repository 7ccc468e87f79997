/*
 * updDocumentary takes a Bundle, a raw List of statuses and a comments String.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import java.util.List;

public interface DocumentaryStatusChangedPresenter extends BasePresenter {
    void updDocumentary(Bundle bundle, List statuses, String comments);
}
