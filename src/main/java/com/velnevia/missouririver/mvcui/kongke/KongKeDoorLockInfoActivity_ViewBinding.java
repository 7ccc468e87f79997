/*
 * Binds the lock information screen's views into the activity's fields, each looked up by id under
 * the root view. It also routes clicks on the refresh-time text to the activity's onViewClicked
 * through a debouncing listener, which ignores rapid repeat clicks. unbind nulls every bound
 * field, detaches that listener and then clears target, so a second call throws.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;

public class KongKeDoorLockInfoActivity_ViewBinding<T extends KongKeDoorLockInfoActivity> implements Unbinder {
    protected T target;
    private View viewRefreshTime;

    @UiThread
    public KongKeDoorLockInfoActivity_ViewBinding(final T target, View view) {
        this.target = target;
        target.tvShebeiName = Utils.findRequiredViewAsType(view, R.id.tv_shebei_name, "field 'tvShebeiName'", TextView.class);
        target.tvApartmentName = Utils.findRequiredViewAsType(view, R.id.tv_apartment_name, "field 'tvApartmentName'", TextView.class);
        target.tvRoomName = Utils.findRequiredViewAsType(view, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(view, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvDian = Utils.findRequiredViewAsType(view, R.id.tv_dian, "field 'tvDian'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        // The refresh-time view is fetched once as a plain View. That same instance is cast for
        // the field, given the listener and kept for unbind.
        View view2 = Utils.findRequiredView(view, R.id.tv_refresh_time, "field 'tvRefreshTime' and method 'onViewClicked'");
        target.tvRefreshTime = Utils.castView(view2, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
        // Kept so unbind can still reach the view and detach its listener after the activity's
        // field is nulled.
        this.viewRefreshTime = view2;
        view2.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                // Calls the target captured from the constructor parameter, which is why that
                // parameter is final.
                target.onViewClicked();
            }
        });
        target.rlMsg = Utils.findRequiredViewAsType(view, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
        target.tvWangGuan = Utils.findRequiredViewAsType(view, R.id.tv_wang_guan, "field 'tvWangGuan'", TextView.class);
        target.tvMacName = Utils.findRequiredViewAsType(view, R.id.tv_mac_name, "field 'tvMacName'", TextView.class);
        target.tvTongDao = Utils.findRequiredViewAsType(view, R.id.tv_tong_dao, "field 'tvTongDao'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here because target was cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvShebeiName = null;
        target.tvApartmentName = null;
        target.tvRoomName = null;
        target.tvState = null;
        target.tvDian = null;
        target.tvTime = null;
        target.tvRefreshTime = null;
        target.rlMsg = null;
        target.tvWangGuan = null;
        target.tvMacName = null;
        target.tvTongDao = null;
        target.tvVersion = null;
        // Detaches the listener before dropping the reference, so the view no longer calls into
        // the activity.
        this.viewRefreshTime.setOnClickListener(null);
        this.viewRefreshTime = null;
        this.target = null;
    }
}
