/*
 * An abstract base for form pages. setLayoutId replaces the page's children with a freshly
 * inflated layout, then calls the subclass's onViewInflate so it can look up its views. Navigation
 * back is refused, and checkFieldFilled gives subclasses a check that shows a toast when a field
 * is empty.
 */
package com.velnevia.missouririver.mywidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.mybase.HetongInterface;
import com.velnevia.missouririver.ui.activity.BaseActivity;

public abstract class HetongLinearLayout extends LinearLayout implements HetongInterface {
    public HetongLinearLayout(Context context) {
        super(context);
    }

    public void setLayoutId(int layoutId) {
        // Children are cleared first, so a second call swaps the layout instead of stacking
        // another one. onViewInflate runs last, when the new views already exist.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        BaseActivity.setRed(this);
        onViewInflate();
    }

    public abstract void onViewInflate();

    @Override
    public void editMode() {

    }

    @Override
    public void saveMode() {

    }

    @Override
    public boolean canGoback() {
        return false;
    }

    public boolean checkFieldFilled(TextView textView) {
        if (null == textView) return false;
        boolean isEmpty = TextUtils.isEmpty(textView.getText());
        if (isEmpty) {
            Toast.makeText(getContext(), textView.getHint() + "", Toast.LENGTH_SHORT).show();
        }
        return !isEmpty;
    }
}
