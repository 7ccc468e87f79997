/*
 * Extends BaseView with setters for a LockMessageBean and an OpenRecordAdapter, an Intent getter
 * and close.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import com.velnevia.missouririver.adapter.OpenRecordAdapter;
import com.velnevia.missouririver.model.LockMessageBean;

public interface DeviceStatusView extends BaseView{

    void setBean(LockMessageBean bean);

    void setAdapter(OpenRecordAdapter openRecordAdapter);

    Intent getIntent();

    void close();
}
