package com.velnevia.missouririver.ui.activity;

import android.support.annotation.i;
import android.support.annotation.s0;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.d_2;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.HouseRenovateLinearLayout;
import com.velnevia.missouririver.widget.MyTitleBar;

public class AddApartmentActivity_ViewBinding<T extends AddApartmentActivity> implements Unbinder {
	protected T target;

	@s0
	public AddApartmentActivity_ViewBinding(T target, View source) {
		this.target = target;

		// The string argument names the field being bound, one call per @BindView field in the
		// activity.
		target.myTitleBar = d_2.c(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
		target.tvCity = d_2.c(source, R.id.tvCity, "field 'tvCity'", TextView.class);
		target.llCity = d_2.c(source, R.id.llCity, "field 'llCity'", LinearLayout.class);
		target.etApartmentName = d_2.c(source, R.id.etApartmentName, "field 'etApartmentName'", EditText.class);
		target.tvRegion = d_2.c(source, R.id.tvRegion, "field 'tvRegion'", TextView.class);
		target.llRegion = d_2.c(source, R.id.llRegion, "field 'llRegion'", LinearLayout.class);
		target.tvPlate = d_2.c(source, R.id.tvPlate, "field 'tvPlate'", TextView.class);
		target.llPlate = d_2.c(source, R.id.llPlate, "field 'llPlate'", LinearLayout.class);
		target.etAreaAddr = d_2.c(source, R.id.etAreaAddr, "field 'etAreaAddr'", EditText.class);
		target.etTotalFloor = d_2.c(source, R.id.etTotalFloor, "field 'etTotalFloor'", EditText.class);
		target.etTotalRoom = d_2.c(source, R.id.etTotalRoom, "field 'etTotalRoom'", EditText.class);
		target.etBuilding = d_2.c(source, R.id.etBuilding, "field 'etBuilding'", EditText.class);
		target.etUnit = d_2.c(source, R.id.etUnit, "field 'etUnit'", EditText.class);
		target.tvSave = d_2.c(source, R.id.tvSave, "field 'tvSave'", TextView.class);
		target.tvMsg = d_2.c(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
		target.select_apart = d_2.c(source, R.id.select_apart, "field 'select_apart'", TextView.class);
		target.llWait = d_2.c(source, R.id.llWait, "field 'llWait'", LinearLayout.class);
		target.flParent = d_2.c(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
		target.llHouseRenovate = d_2.c(source, R.id.llHouseRenovate, "field 'llHouseRenovate'", HouseRenovateLinearLayout.class);
	}

	@Override
	@i
	public void unbind() {
		T target = this.target;
		// A second unbind() fails here, because the target reference is cleared at the end of the
		// first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Every bound view field is nulled, so the activity holds no references to its views after
		// unbinding.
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

		// Clearing the target marks this binding as spent for the check at the top of unbind().
		this.target = null;
	}
}
