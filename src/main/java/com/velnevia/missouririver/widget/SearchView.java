/*
 * Inflates view_search into itself and sends the trimmed input to the SearchViewListener. Both the
 * keyboard's search action and a tap on the search button go through search.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;

/**
 * 搜索栏: the input (search_et_input) and its 搜索 button; the keyboard's search key or the button
 * hands the words typed to the listener.
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        void onSearch(String content);
    }

    private SearchViewListener mListener;
    private final EditText mInput;

    /**
     * Only the XML-inflation constructor exists, and the inflated layout must contain
     * search_et_input and search_btn.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        mInput = (EditText) findViewById(R.id.search_et_input);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    private void search() {
        // Sends the trimmed text, which may be empty; with no listener set, the search is dropped.
        if (mListener != null) mListener.onSearch(mInput.getText().toString().trim());
    }
}
