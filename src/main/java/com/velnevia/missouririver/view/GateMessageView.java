/*
 * Extends BaseView with an Intent getter, close, and a setter for a GateMessageBean.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import com.velnevia.missouririver.model.GateMessageBean;

public interface GateMessageView extends BaseView{

    Intent getIntent();

    void close();

    void setBean(GateMessageBean messageBean);
}
