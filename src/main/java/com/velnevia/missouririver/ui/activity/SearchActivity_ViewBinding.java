/*
 * Butter Knife view binding for SearchActivity: the constructor fills each @BindView field with
 * its view from the inflated layout, and unbind clears them again.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.SearchView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
	protected T target;

	@UiThread
	public SearchActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the field, if the id is missing or the view has
		// another type, so layout mismatches fail here.
		target.svSearch = Utils.findRequiredViewAsType(source, R.id.svSearch, "field 'svSearch'", SearchView.class);
		target.vsHouse = Utils.findRequiredViewAsType(source, R.id.vsHouse, "field 'vsHouse'", ViewStub.class);
		target.vsSchedule = Utils.findRequiredViewAsType(source, R.id.vsSchedule, "field 'vsSchedule'", ViewStub.class);
		target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
		target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one drops the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.svSearch = null;
		target.vsHouse = null;
		target.vsSchedule = null;
		target.ivEmpty = null;
		target.flEmpty = null;

		this.target = null;
	}
}
