/*
 * Every add and remove is mirrored into mListeners before being passed on to EditText.
 * clearTextChangedListeners then walks that list to unregister each watcher that was added through
 * these overrides.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText that remembers the TextWatchers added to it, so that a reused list row can drop the
 * watchers of its earlier binding (clearTextChangedListeners) before it shows the next item.
 */
public class ExtendedEditText extends EditText {

    private final List<TextWatcher> mListeners = new ArrayList<>();

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Duplicates are kept, with one entry for each call.
        mListeners.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        // List.remove drops only the first matching entry, so a watcher added twice needs two
        // removals.
        mListeners.remove(watcher);
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        for (TextWatcher watcher : mListeners) {
            // Calling super directly keeps the loop from changing mListeners while iterating over
            // it, which would throw ConcurrentModificationException.
            super.removeTextChangedListener(watcher);
        }
        // The list is emptied after the loop, so a second clear does nothing.
        mListeners.clear();
    }
}
