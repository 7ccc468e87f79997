/*
 * The getIntent signature matches Activity's own method, so an implementing Activity already
 * satisfies it.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import com.velnevia.missouririver.adapter.OperationRecordAdapter;

public interface OperationRecordView extends BaseView {

    public Intent getIntent();

    public void setAdapter(OperationRecordAdapter adapter);
}
