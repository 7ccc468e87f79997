/*
 * Reads dialog text from a Bundle or a stored value, and saves edited content through updFloor.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

public interface EditableDialogInteractor extends BaseInteractor {

    String getContent();

    String getEtContent(Bundle bundle);

    void updFloor(Bundle bundle, String content);
}
