/*
 * Binds one GateLockBean to the item_items_gatelocks_list views: a status icon, a status text, a
 * battery text and a gateway-and-room label. Two further views, power and seeTheLock, are only
 * located by id and exposed, never written here. setBean and invalidateAll set bits in mDirtyFlags
 * and call requestRebind. executeBindings then takes and clears the bits under the object lock and
 * pushes all four values in one pass. The static inflate and bind overloads create the binding
 * after checking the root view's tag.
 */
package com.velnevia.missouririver.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.GateLockBean;

public class ItemsGatelocksListBinding extends ViewDataBinding {

    /**
     * No included layouts; sViewsWithIds is filled in the static block so two views are found by
     * id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Located by id into slot 6 and exposed for callers; nothing in this binding writes to it.
     */
    public final ImageView power;
    /**
     * Receives the raw remaining_battery string, with no formatting.
     */
    public final TextView powerState;
    /**
     * Also located by id (slot 5) and only exposed; it has no bound value.
     */
    public final LinearLayout seeTheLock;
    /**
     * Receives one of the two status literals chosen from bean.online.
     */
    public final TextView stateLine;
    /**
     * Receives the gateway-and-room label built in executeBindings.
     */
    public final TextView text;
    // views
    private final LinearLayout mboundView0;
    /**
     * Its background is switched between the on_line and off_line drawables.
     */
    private final ImageView mboundView2;
    // variables
    private GateLockBean mBean;
    /**
     * Bit 0x1 is set by setBean and 0x2 by invalidateAll; -1 holds every bit until the constructor
     * narrows it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, so mapBindings places see_the_lock
        // at 5 and power at 6 even though they carry no binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.see_the_lock, 5);
        sViewsWithIds.put(R.id.power, 6);
    }

    public ItemsGatelocksListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 to 4 come from tags and 5 and 6 from the id map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        // No setTag(null) here or for seeTheLock, since these two views were found by id rather
        // than through a tag.
        this.power = (ImageView) bindings[6];
        this.powerState = (TextView) bindings[4];
        this.powerState.setTag(null);
        this.seeTheLock = (LinearLayout) bindings[5];
        this.stateLine = (TextView) bindings[3];
        this.stateLine.setTag(null);
        this.text = (TextView) bindings[1];
        this.text.setTag(null);
        setRootTag(root);
        // The first pass runs with mBean still null, so the label starts as the text null, then an
        // opening parenthesis, null and a closing parenthesis.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which passes the 0x3 test and rewrites all four
            // values.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 2 is the only accepted variable; any other id returns false.
            case 2:
                setBean((com.velnevia.missouririver.model.GateLockBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBean(GateLockBean Bean) {
        // Stored before the dirty bit is set, so a pass that sees bit 0x1 reads this bean.
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public GateLockBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a concurrent setBean leaves a new bit for the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanGateway = null;
        java.lang.String beanRemainingBattery = null;
        boolean beanOnlineEqualsINT1 = false;
        // Local copy so the whole pass reads from one bean.
        com.velnevia.missouririver.model.GateLockBean Bean = mBean;
        android.graphics.drawable.Drawable beanOnlineQ1BeanOnlineEqualsINT1INT1DrawableComonlineBeanOnlineStringOfflineQ1BeanOnlineEqualsINT11 = null;
        java.lang.String beanOnlineQ1BeanOnlineStringOfflineOnlineBeanOnlineEqualsINT1INT1StringOfflineInt11 = null;
        java.lang.String stringOfflineO1JavaLangStringStringO1BeanGatewayInt11 = null;
        java.lang.String beanRoomNum = null;
        java.lang.String beanOnline = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null bean leaves all four reads null; the label is still built from them.
            if (Bean != null) {
                // read bean.room_num
                beanRoomNum = Bean.getRoom_num();
                // read bean.remaining_battery
                beanRemainingBattery = Bean.getRemaining_battery();
                // read bean.gateway
                beanGateway = Bean.getGateway();
                // read bean.online
                beanOnline = Bean.getOnline();
            }
            // read (bean.gateway) + ("(")
            stringOfflineO1JavaLangStringStringO1BeanGatewayInt11 = (beanGateway) + ("(");


            // A null online value leaves beanOnlineEqualsINT1 false, so it is shown as offline.
            if (beanOnline != null) {
                // read (bean.online.equals("1"))
                beanOnlineEqualsINT1 = beanOnline.equals("1");
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (beanOnlineEqualsINT1) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            // read (bean.online.equals("1")) ? ("在线") : ("离线")
            beanOnlineQ1BeanOnlineStringOfflineOnlineBeanOnlineEqualsINT1INT1StringOfflineInt11 = beanOnlineEqualsINT1 ? ("在线") : ("离线");

            // read (bean.online.equals("1")) ? @drawable/on_line : @drawable/off_line
            beanOnlineQ1BeanOnlineEqualsINT1INT1DrawableComonlineBeanOnlineStringOfflineQ1BeanOnlineEqualsINT11 = beanOnlineEqualsINT1 ? getDrawableFromResource(mboundView2, R.drawable.on_line) : getDrawableFromResource(mboundView2, R.drawable.off_line);
            // read (((bean.gateway) + ("(")) + (bean.room_num)) + (")")
            stringOfflineO1JavaLangStringStringO1BeanGatewayInt11 = (stringOfflineO1JavaLangStringStringO1BeanGatewayInt11) + (beanRoomNum);
            // The closing parenthesis goes on last: gateway "G1" and room_num "302" give G1(302),
            // and a null gateway gives null(302).
            stringOfflineO1JavaLangStringStringO1BeanGatewayInt11 = (stringOfflineO1JavaLangStringStringO1BeanGatewayInt11)+(")");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Online "1" gives the on_line drawable; "0", an empty string or null give off_line.
            ViewBindingAdapter.setBackground(this.mboundView2, beanOnlineQ1BeanOnlineEqualsINT1INT1DrawableComonlineBeanOnlineStringOfflineQ1BeanOnlineEqualsINT11);
            TextViewBindingAdapter.setText(this.powerState, beanRemainingBattery);
            // The first literal is shown only for online "1"; every other value, including null,
            // gets the second.
            TextViewBindingAdapter.setText(this.stateLine, beanOnlineQ1BeanOnlineStringOfflineOnlineBeanOnlineEqualsINT1INT1StringOfflineInt11);
            TextViewBindingAdapter.setText(this.text, stringOfflineO1JavaLangStringStringO1BeanGatewayInt11);
        }
    }

    public static ItemsGatelocksListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemsGatelocksListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the layout and casts the binding that DataBindingUtil creates for it.
        return (ItemsGatelocksListBinding) DataBindingUtil.inflate(inflater, R.layout.items_gatelocks_list, root, attachToRoot, bindingComponent);
    }

    public static ItemsGatelocksListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemsGatelocksListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed to bind for the tag check.
        return bind(inflater.inflate(R.layout.items_gatelocks_list, null, false), bindingComponent);
    }

    public static ItemsGatelocksListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemsGatelocksListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view without exactly this layout's tag throws RuntimeException, and no binding is
        // created.
        if (!"layout/items_gatelocks_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemsGatelocksListBinding(bindingComponent, view);
    }
}
