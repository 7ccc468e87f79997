/*
 * Declares navigation, closing, and a method that takes a RecycleFatherAdapter from the caller.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.adapter.RecycleFatherAdapter;

public interface ISmartLockView extends BaseView {
    public void skipGateList();

    public void close();

    void recycleSetAdapter(RecycleFatherAdapter lockListAdapter);
}
