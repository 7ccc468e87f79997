/*
 * The getIntent signature matches Activity's own method, so an Activity that implements this needs
 * no extra code for it.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import com.velnevia.missouririver.adapter.HistoryStateListAdapter;

//门锁历史记录
public interface LockHistoryView extends BaseView {

    public Intent getIntent();

    public void setAdapter(HistoryStateListAdapter adapter);
}
