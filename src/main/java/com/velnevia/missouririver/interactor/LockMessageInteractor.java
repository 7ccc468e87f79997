/*
 * Declares a single getter for the Fragments of a lock message screen.
 */
package com.velnevia.missouririver.interactor;

import android.support.v4.app.Fragment;

import java.util.List;

public interface LockMessageInteractor extends BaseInteractor {
    List<Fragment> getFragments();
}
