/*
 * Declares one method that derives a title String from an incoming Bundle.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

public interface UpdateInfoInteractor extends BaseInteractor {

    String getTitle(Bundle bundle);
}
