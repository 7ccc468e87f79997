/*
 * Wires FinanceFilterActivity's widgets to the views of an inflated layout and releases them
 * again. The constructor looks up each view by ID under source and stores it in the matching field
 * of target. The reset and filter buttons and the two trade-date labels also get a debounced click
 * listener that forwards to target.onViewClicked, so that one handler tells the four apart by the
 * view it receives. Those four views are kept in this object as well, so that unbind can detach
 * their listeners. unbind must run once, after the constructor, and leaves target with no view
 * references.
 */
package com.velnevia.missouririver.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

/**
 * T is bounded by FinanceFilterActivity so the binder can write the activity's package-visible
 * widget fields directly.
 */
public class FinanceFilterActivity_ViewBinding<T extends FinanceFilterActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value marks the bindings as
     * already released.
     */
    protected T target;

    /**
     * Holds the reset button as a plain View only so that unbind can remove its click listener;
     * the three fields below do the same for their views.
     */
    private View viewBtnReset;

    private View viewBtnFilte;

    private View viewTvTradeStartDate;

    private View viewTvTradeEndDate;

    @UiThread
    public FinanceFilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.cbIncome = Utils.findRequiredViewAsType(source, R.id.cbIncome, "field 'cbIncome'", CheckBox.class);
        target.cbCost = Utils.findRequiredViewAsType(source, R.id.cbCost, "field 'cbCost'", CheckBox.class);
        // Lookup and cast are split here, unlike for the checkboxes, because the untyped view is
        // also needed for the kept field and the listener.
        view = Utils.findRequiredView(source, R.id.btnReset, "field 'btnReset' and method 'onViewClicked'");
        target.btnReset = Utils.castView(view, R.id.btnReset, "field 'btnReset'", Button.class);
        viewBtnReset = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until a re-enable
        // posted to the main thread runs, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFilte, "field 'btnFilte' and method 'onViewClicked'");
        target.btnFilte = Utils.castView(view, R.id.btnFilte, "field 'btnFilte'", Button.class);
        viewBtnFilte = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTradeStartDate, "field 'tvTradeStartDate' and method 'onViewClicked'");
        target.tvTradeStartDate = Utils.castView(view, R.id.tvTradeStartDate, "field 'tvTradeStartDate'", TextView.class);
        viewTvTradeStartDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTradeEndDate, "field 'tvTradeEndDate' and method 'onViewClicked'");
        target.tvTradeEndDate = Utils.castView(view, R.id.tvTradeEndDate, "field 'tvTradeEndDate'", TextView.class);
        viewTvTradeEndDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The payment and fee checkboxes get only fields, no listeners. The fee IDs are bound out
        // of numeric order (16 before 13, 17 and 18 before 14), which changes nothing because each
        // lookup is independent.
        target.cbPay1 = Utils.findRequiredViewAsType(source, R.id.cbPay1, "field 'cbPay1'", CheckBox.class);
        target.cbPay2 = Utils.findRequiredViewAsType(source, R.id.cbPay2, "field 'cbPay2'", CheckBox.class);
        target.cbPay3 = Utils.findRequiredViewAsType(source, R.id.cbPay3, "field 'cbPay3'", CheckBox.class);
        target.cbPay4 = Utils.findRequiredViewAsType(source, R.id.cbPay4, "field 'cbPay4'", CheckBox.class);
        target.cbPay5 = Utils.findRequiredViewAsType(source, R.id.cbPay5, "field 'cbPay5'", CheckBox.class);
        target.cbPay6 = Utils.findRequiredViewAsType(source, R.id.cbPay6, "field 'cbPay6'", CheckBox.class);
        target.cbFee0 = Utils.findRequiredViewAsType(source, R.id.cbFee0, "field 'cbFee0'", CheckBox.class);
        target.cbFee1 = Utils.findRequiredViewAsType(source, R.id.cbFee1, "field 'cbFee1'", CheckBox.class);
        target.cbFee2 = Utils.findRequiredViewAsType(source, R.id.cbFee2, "field 'cbFee2'", CheckBox.class);
        target.cbFee3 = Utils.findRequiredViewAsType(source, R.id.cbFee3, "field 'cbFee3'", CheckBox.class);
        target.cbFee4 = Utils.findRequiredViewAsType(source, R.id.cbFee4, "field 'cbFee4'", CheckBox.class);
        target.cbFee5 = Utils.findRequiredViewAsType(source, R.id.cbFee5, "field 'cbFee5'", CheckBox.class);
        target.cbFee6 = Utils.findRequiredViewAsType(source, R.id.cbFee6, "field 'cbFee6'", CheckBox.class);
        target.cbFee7 = Utils.findRequiredViewAsType(source, R.id.cbFee7, "field 'cbFee7'", CheckBox.class);
        target.cbFee8 = Utils.findRequiredViewAsType(source, R.id.cbFee8, "field 'cbFee8'", CheckBox.class);
        target.cbFee9 = Utils.findRequiredViewAsType(source, R.id.cbFee9, "field 'cbFee9'", CheckBox.class);
        target.cbFee10 = Utils.findRequiredViewAsType(source, R.id.cbFee10, "field 'cbFee10'", CheckBox.class);
        target.cbFee11 = Utils.findRequiredViewAsType(source, R.id.cbFee11, "field 'cbFee11'", CheckBox.class);
        target.cbFee12 = Utils.findRequiredViewAsType(source, R.id.cbFee12, "field 'cbFee12'", CheckBox.class);
        target.cbFee16 = Utils.findRequiredViewAsType(source, R.id.cbFee16, "field 'cbFee16'", CheckBox.class);
        target.cbFee13 = Utils.findRequiredViewAsType(source, R.id.cbFee13, "field 'cbFee13'", CheckBox.class);
        target.cbFee17 = Utils.findRequiredViewAsType(source, R.id.cbFee17, "field 'cbFee17'", CheckBox.class);
        target.cbFee18 = Utils.findRequiredViewAsType(source, R.id.cbFee18, "field 'cbFee18'", CheckBox.class);
        target.cbFee14 = Utils.findRequiredViewAsType(source, R.id.cbFee14, "field 'cbFee14'", CheckBox.class);
        target.cbFee15 = Utils.findRequiredViewAsType(source, R.id.cbFee15, "field 'cbFee15'", CheckBox.class);
        target.cbFee19 = Utils.findRequiredViewAsType(source, R.id.cbFee19, "field 'cbFee19'", CheckBox.class);
        target.cbFee20 = Utils.findRequiredViewAsType(source, R.id.cbFee20, "field 'cbFee20'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.cbIncome = null;
        target.cbCost = null;
        target.btnReset = null;
        target.btnFilte = null;
        target.tvTradeStartDate = null;
        target.tvTradeEndDate = null;
        target.cbPay1 = null;
        target.cbPay2 = null;
        target.cbPay3 = null;
        target.cbPay4 = null;
        target.cbPay5 = null;
        target.cbPay6 = null;
        target.cbFee0 = null;
        target.cbFee1 = null;
        target.cbFee2 = null;
        target.cbFee3 = null;
        target.cbFee4 = null;
        target.cbFee5 = null;
        target.cbFee6 = null;
        target.cbFee7 = null;
        target.cbFee8 = null;
        target.cbFee9 = null;
        target.cbFee10 = null;
        target.cbFee11 = null;
        target.cbFee12 = null;
        target.cbFee16 = null;
        target.cbFee13 = null;
        target.cbFee17 = null;
        target.cbFee18 = null;
        target.cbFee14 = null;
        target.cbFee15 = null;
        target.cbFee19 = null;
        target.cbFee20 = null;

        // The listeners captured the constructor's target directly, not this.target, so they must
        // be detached here; otherwise a later click would still call onViewClicked on the unbound
        // activity.
        viewBtnReset.setOnClickListener(null);
        viewBtnReset = null;
        viewBtnFilte.setOnClickListener(null);
        viewBtnFilte = null;
        viewTvTradeStartDate.setOnClickListener(null);
        viewTvTradeStartDate = null;
        viewTvTradeEndDate.setOnClickListener(null);
        viewTvTradeEndDate = null;

        // Cleared last so the check at the top rejects any further call.
        this.target = null;
    }
}
