/*
 * Attaches HomeFragment to its inflated layout: the constructor finds each required view in source
 * by id, casts it to the field's type and assigns it into the fragment. For the eight tappable
 * views it also keeps its own reference and sets a listener that calls the fragment's onClick.
 * unbind reverses this by nulling every fragment field, detaching the eight listeners, dropping
 * its own references and finally clearing target. One instance binds once and unbinds once, and a
 * second unbind throws IllegalStateException.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.widget.MyTitleBar;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    /**
     * The bound fragment; null means unbind has already run, which unbind checks before doing
     * anything else.
     */
    protected T target;

    /**
     * References to the eight views that got click listeners, held only so unbind can remove those
     * listeners; the fragment's own fields are cleared separately.
     */
    private View view2131624989;
    private View view2131624990;
    private View view2131624993;
    private View view2131624994;
    private View view2131624999;
    private View view2131625000;
    private View view2131624996;
    private View view2131624997;

    @UiThread
    public HomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from source or the view has another type, so a layout lacking any of these views
        // stops binding at that view.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        // Tappable views are found untyped first and cast separately, so the same View can be kept
        // in a private field and given a listener.
        view = Utils.findRequiredView(source, R.id.flStatistics, "field 'flStatistics' and method 'onClick'");
        target.flStatistics = Utils.castView(view, R.id.flStatistics, "field 'flStatistics'", FrameLayout.class);
        view2131624989 = view;
        // Every clickable view forwards to the same target.onClick, which tells them apart by id.
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, across all of these views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.flReport, "field 'flReport' and method 'onClick'");
        target.flReport = Utils.castView(view, R.id.flReport, "field 'flReport'", FrameLayout.class);
        view2131624990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.flFinance, "field 'flFinance' and method 'onClick'");
        target.flFinance = Utils.castView(view, R.id.flFinance, "field 'flFinance'", FrameLayout.class);
        view2131624993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.flSchedule, "field 'flSchedule' and method 'onClick'");
        target.flSchedule = Utils.castView(view, R.id.flSchedule, "field 'flSchedule'", FrameLayout.class);
        view2131624994 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBroadcastOne, "field 'tvBoradcastOne' and method 'onClick'");
        target.tvBoradcastOne = Utils.castView(view, R.id.tvBroadcastOne, "field 'tvBoradcastOne'", TextView.class);
        view2131624999 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBroadcastTwo, "field 'tvBoradcastTwo' and method 'onClick'");
        target.tvBoradcastTwo = Utils.castView(view, R.id.tvBroadcastTwo, "field 'tvBoradcastTwo'", TextView.class);
        view2131625000 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivReading, "field 'ivReading' and method 'onClick'");
        target.ivReading = Utils.castView(view, R.id.ivReading, "field 'ivReading'", ImageView.class);
        view2131624996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These five views only display data, so each is found and cast in one step and no
        // reference to it is kept here.
        target.tvFinance = Utils.findRequiredViewAsType(source, R.id.tvFinance, "field 'tvFinance'", TextView.class);
        target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tvSchedule, "field 'tvSchedule'", TextView.class);
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
        target.tvBroadcast = Utils.findRequiredViewAsType(source, R.id.tvBroadcast, "field 'tvBroadcast'", TextView.class);
        target.rvHome = Utils.findRequiredViewAsType(source, R.id.rvHome, "field 'rvHome'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.power_bi, "field 'powerBi' and method 'onClick'");
        target.powerBi = Utils.castView(view, R.id.power_bi, "field 'powerBi'", TextView.class);
        // Last of the eight listener views; it is stored like the others so unbind can detach it
        // with the rest.
        view2131624997 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently clearing nothing.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these lines the fragment holds no reference to the old views, and any use of these
        // fields before a new bind throws NullPointerException.
        target.myTitleBar = null;
        target.flStatistics = null;
        target.flReport = null;
        target.flFinance = null;
        target.flSchedule = null;
        target.tvBoradcastOne = null;
        target.tvBoradcastTwo = null;
        target.ivReading = null;
        target.tvFinance = null;
        target.tvSchedule = null;
        target.tvReport = null;
        target.tvBroadcast = null;
        target.rvHome = null;
        target.powerBi = null;

        // Listeners are removed before the references are dropped, because afterwards these views
        // can no longer be reached from here, and each listener still holds the fragment.
        view2131624989.setOnClickListener(null);
        view2131624989 = null;
        view2131624990.setOnClickListener(null);
        view2131624990 = null;
        view2131624993.setOnClickListener(null);
        view2131624993 = null;
        view2131624994.setOnClickListener(null);
        view2131624994 = null;
        view2131624999.setOnClickListener(null);
        view2131624999 = null;
        view2131625000.setOnClickListener(null);
        view2131625000 = null;
        view2131624996.setOnClickListener(null);
        view2131624996 = null;
        view2131624997.setOnClickListener(null);
        view2131624997 = null;

        // Cleared last, so the null check at the start of unbind catches a repeated call.
        this.target = null;
    }
}
