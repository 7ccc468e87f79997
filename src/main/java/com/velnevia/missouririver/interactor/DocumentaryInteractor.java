/*
 * Supplies fragments and tab names that pair up by index, plus a Bundle for search.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import java.util.List;

public interface DocumentaryInteractor extends BaseInteractor {

    List<Fragment> getFragments();

    String[] getTabName();

    Bundle getSearchBundle();
}
