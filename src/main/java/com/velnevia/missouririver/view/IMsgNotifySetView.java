/*
 * Exposes its two CheckBox widgets directly so the caller can read and set them.
 */
package com.velnevia.missouririver.view;

import android.widget.CheckBox;

public interface IMsgNotifySetView extends BaseView {

    CheckBox getCheckBox1();

    CheckBox getCheckBox2();
}
