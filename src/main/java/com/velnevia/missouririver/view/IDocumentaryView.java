/*
 * Declares the tabbed container for documentary pages: fragments and a title array come in at
 * initialize, each tab label can be reset by position, and search and add are reachable.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.List;

public interface IDocumentaryView extends BaseView {
    void initialize(List<Fragment> fragmentList, String[] TITLES);

    void setTabView(int position, String title);

    void skipSearch(Bundle bundle);

    void addDocumentary();
}
