/*
 * Links ScheduleTabFragment's fields to views of the inflated layout. The constructor looks up
 * four views by id and stores them in the target, and unbind clears them again. A second unbind
 * throws, because the first one clears target.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.refreshlayout.PullableRecyclerView;
import com.velnevia.missouririver.widget.ScheduleTabLinearLayout;

public class ScheduleTabFragment_ViewBinding<T extends ScheduleTabFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ScheduleTabFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so the layout must contain all four views.
        target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rvSchedule, "field 'rvSchedule'", PullableRecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
        target.llSchedule = Utils.findRequiredViewAsType(source, R.id.llSchedule, "field 'llSchedule'", ScheduleTabLinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the fragment's references to views that no longer exist.
        target.rvSchedule = null;
        target.ivEmpty = null;
        target.flEmpty = null;
        target.llSchedule = null;

        this.target = null;
    }
}
