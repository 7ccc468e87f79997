/*
 * Connects UserInfoActivity's fields to the views of its inflated layout and routes four row
 * clicks to onViewClicked. The constructor looks up each view by id in the source view, casts it
 * to the field's declared type and stores it on the target. The four clickable rows are also kept
 * in private fields, so unbind can later detach their listeners. unbind reverses everything once:
 * it clears the target's view fields, removes the click listeners and drops the target, after
 * which a second call fails.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; its being null is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Views that carry listeners, kept apart from the target's fields so unbind can still reach
     * them after those fields are nulled.
     */
    private View rlUserNameView;
    private View rlApartmentBrandsView;
    private View rlCompanyView;
    private View rlCityView;

    @UiThread
    public UserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field if the id is absent from the
        // layout or the view has another type, so the layout and the field declarations must stay
        // in step.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
        target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rlAvatar, "field 'rlAvatar'", LinearLayout.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
        target.rlTel = Utils.findRequiredViewAsType(source, R.id.rlTel, "field 'rlTel'", LinearLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        View view;
        // Looked up as a plain View first, so the same reference can both be cast into the field
        // and receive the listener.
        view = Utils.findRequiredView(source, R.id.rlUserName, "field 'rlUserName' and method 'onViewClicked'");
        target.rlUserName = Utils.castView(view, R.id.rlUserName, "field 'rlUserName'", LinearLayout.class);
        rlUserNameView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely after one already being
        // handled, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvApartmentBrands = Utils.findRequiredViewAsType(source, R.id.tvApartmentBrands, "field 'tvApartmentBrands'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlApartmentBrands, "field 'rlApartmentBrands' and method 'onViewClicked'");
        target.rlApartmentBrands = Utils.castView(view, R.id.rlApartmentBrands, "field 'rlApartmentBrands'", LinearLayout.class);
        rlApartmentBrandsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlCompany, "field 'rlCompany' and method 'onViewClicked'");
        target.rlCompany = Utils.castView(view, R.id.rlCompany, "field 'rlCompany'", LinearLayout.class);
        rlCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlCity, "field 'rlCity' and method 'onViewClicked'");
        target.rlCity = Utils.castView(view, R.id.rlCity, "field 'rlCity'", LinearLayout.class);
        rlCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; by then the fields and listeners are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myTitleBar = null;
        target.ivUser = null;
        target.rlAvatar = null;
        target.tvTel = null;
        target.rlTel = null;
        target.tvUserName = null;
        target.rlUserName = null;
        target.tvApartmentBrands = null;
        target.rlApartmentBrands = null;
        target.tvCompany = null;
        target.rlCompany = null;
        target.tvCity = null;
        target.rlCity = null;

        // The anonymous listeners capture target, so removing them breaks the reference from each
        // row view back to the activity.
        rlUserNameView.setOnClickListener(null);
        rlUserNameView = null;
        rlApartmentBrandsView.setOnClickListener(null);
        rlApartmentBrandsView = null;
        rlCompanyView.setOnClickListener(null);
        rlCompanyView = null;
        rlCityView.setOnClickListener(null);
        rlCityView = null;

        this.target = null;
    }
}
