/*
 * Binds each @BindView field of an AddApartmentActivity to the view with its id in a given view
 * tree, and later clears those fields again. Each lookup is required and checked against the
 * field's class. unbind nulls every field and then the stored target, so a second unbind call
 * throws IllegalStateException.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.HouseRenovateLinearLayout;
import com.velnevia.missouririver.widget.MyTitleBar;

public class AddApartmentActivity_ViewBinding<T extends AddApartmentActivity> implements Unbinder {
	/**
	 * Set by the constructor and nulled at the end of unbind; null means the bindings are already
	 * cleared.
	 */
	protected T target;

	@UiThread
	public AddApartmentActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each assignment writes into the activity's package-private field, so those fields cannot
		// be private.
		target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
		target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
		target.llCity = Utils.findRequiredViewAsType(source, R.id.llCity, "field 'llCity'", LinearLayout.class);
		target.etApartmentName = Utils.findRequiredViewAsType(source, R.id.etApartmentName, "field 'etApartmentName'", EditText.class);
		target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'tvRegion'", TextView.class);
		target.llRegion = Utils.findRequiredViewAsType(source, R.id.llRegion, "field 'llRegion'", LinearLayout.class);
		target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tvPlate, "field 'tvPlate'", TextView.class);
		target.llPlate = Utils.findRequiredViewAsType(source, R.id.llPlate, "field 'llPlate'", LinearLayout.class);
		target.etAreaAddr = Utils.findRequiredViewAsType(source, R.id.etAreaAddr, "field 'etAreaAddr'", EditText.class);
		target.etTotalFloor = Utils.findRequiredViewAsType(source, R.id.etTotalFloor, "field 'etTotalFloor'", EditText.class);
		target.etTotalRoom = Utils.findRequiredViewAsType(source, R.id.etTotalRoom, "field 'etTotalRoom'", EditText.class);
		target.etBuilding = Utils.findRequiredViewAsType(source, R.id.etBuilding, "field 'etBuilding'", EditText.class);
		target.etUnit = Utils.findRequiredViewAsType(source, R.id.etUnit, "field 'etUnit'", EditText.class);
		target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
		target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
		target.select_apart = Utils.findRequiredViewAsType(source, R.id.select_apart, "field 'select_apart'", TextView.class);
		target.llWait = Utils.findRequiredViewAsType(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
		target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
		target.llHouseRenovate = Utils.findRequiredViewAsType(source, R.id.llHouseRenovate, "field 'llHouseRenovate'", HouseRenovateLinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind, which would otherwise find no target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling each reference means the activity holds none of these views after unbind.
		target.myTitleBar = null;
		target.tvCity = null;
		target.llCity = null;
		target.etApartmentName = null;
		target.tvRegion = null;
		target.llRegion = null;
		target.tvPlate = null;
		target.llPlate = null;
		target.etAreaAddr = null;
		target.etTotalFloor = null;
		target.etTotalRoom = null;
		target.etBuilding = null;
		target.etUnit = null;
		target.tvSave = null;
		target.tvMsg = null;
		target.select_apart = null;
		target.llWait = null;
		target.flParent = null;
		target.llHouseRenovate = null;

		this.target = null;
	}
}
