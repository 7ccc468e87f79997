/*
 * Provides empty beforeTextChanged and onTextChanged, so subclasses write only afterTextChanged,
 * which stays abstract here.
 */
package com.velnevia.missouririver.widget;

import android.text.TextWatcher;

/**
 * 只需实现 afterTextChanged 的 TextWatcher｡
 */
public abstract class SimpleWatacher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
