/*
 * Binds the fragment_gate_message layout to a GateMessageBean and one click listener. Ten bean
 * strings fill text views, the bean's online string picks an image and a status text, and the
 * listener goes to both the changeBind and relaseBind views. Setters only set bits in mDirtyFlags
 * and request a rebind; executeBindings later clears those bits and refreshes the matching groups.
 * Here bit 1 is the listener, bit 2 the bean and bit 4 everything, the reverse of the
 * add-lock-password binding's first two bits. The bean is not observed, so only setBean refreshes
 * the views, not changes made inside the bean.
 */
package com.velnevia.missouririver.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.GateMessageBean;

public class FragmentGateMessageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found by its binding tag, and each one has its tag cleared in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView changeBind;

    public final TextView codeGate;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 4.
     */
    private long mDirtyFlags = -1L;

    private android.view.View.OnClickListener mEvent;

    private GateMessageBean mBean;
    private final ScrollView mboundView0;

    private final TextView mboundView10;

    private final TextView mboundView11;

    private final TextView mboundView12;

    private final ImageView mboundView2;

    private final TextView mboundView3;

    private final TextView mboundView4;

    private final TextView mboundView5;

    private final TextView mboundView6;

    private final TextView mboundView7;

    private final TextView mboundView8;

    private final TextView mboundView9;

    public final TextView relaseBind;

    public FragmentGateMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: setBean registers nothing, and onFieldChange returns false.
        super(bindingComponent, root, 0);
        // Fifteen slots: 0 is the ScrollView, 1 to 12 the views filled from the bean, and 13 and
        // 14 the two views that take the listener.
        Object[] arrayOfObject = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.changeBind = ((TextView) arrayOfObject[14]);
        this.changeBind.setTag(null);
        this.codeGate = ((TextView) arrayOfObject[1]);
        this.codeGate.setTag(null);
        this.mboundView0 = ((ScrollView) arrayOfObject[0]);
        this.mboundView0.setTag(null);
        this.mboundView10 = ((TextView) arrayOfObject[10]);
        this.mboundView10.setTag(null);
        this.mboundView11 = ((TextView) arrayOfObject[11]);
        this.mboundView11.setTag(null);
        this.mboundView12 = ((TextView) arrayOfObject[12]);
        this.mboundView12.setTag(null);
        this.mboundView2 = ((ImageView) arrayOfObject[2]);
        this.mboundView2.setTag(null);
        this.mboundView3 = ((TextView) arrayOfObject[3]);
        this.mboundView3.setTag(null);
        this.mboundView4 = ((TextView) arrayOfObject[4]);
        this.mboundView4.setTag(null);
        this.mboundView5 = ((TextView) arrayOfObject[5]);
        this.mboundView5.setTag(null);
        this.mboundView6 = ((TextView) arrayOfObject[6]);
        this.mboundView6.setTag(null);
        this.mboundView7 = ((TextView) arrayOfObject[7]);
        this.mboundView7.setTag(null);
        this.mboundView8 = ((TextView) arrayOfObject[8]);
        this.mboundView8.setTag(null);
        this.mboundView9 = ((TextView) arrayOfObject[9]);
        this.mboundView9.setTag(null);
        this.relaseBind = ((TextView) arrayOfObject[13]);
        this.relaseBind.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes both the 0x5 and 0x6 tests, so the first pass after construction fills
            // every view and sets both listeners.
            this.mDirtyFlags = (4L);
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Variable id 2 is the bean and 4 the listener, matching the ids passed to
     * notifyPropertyChanged; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setBean((GateMessageBean) variable);
                break;
            case 4:
                setEvent((View.OnClickListener) variable);
                break;

            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setEvent(View.OnClickListener Event) {
        this.mEvent = Event;
        synchronized (this) {
            // Bit 1 means the listener here, whereas in the add-lock-password binding it means the
            // bean; keep the 0x5 and 0x6 tests in executeBindings in step with these bits.
            this.mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public View.OnClickListener getEvent() {
        return this.mEvent;
    }

    /**
     * Stores the bean without updateRegistration, so later edits to it show only after setBean is
     * called again or the binding is invalidated.
     */
    public void setBean(GateMessageBean Bean) {

        this.mBean = Bean;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public GateMessageBean getBean() {
        return this.mBean;
    }

    /**
     * No field is observed, so there is no notice to route.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Snapshot and clear under the lock; a setter that races with this pass sets fresh bits
        // and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String beanOperator = null;
        String beanInstaller_name = null;
        String beanRoom_code = null;
        String beanInstall_addr = null;
        String beanRemark = null;
        String beanHouse_num = null;
        Drawable onlineDrawable = null;
        String beanRemaining_battery = null;
        View.OnClickListener Event = this.mEvent;


        String beanInstaller_mobile = null;
        boolean isOnline = false;
        String onlineText = null;
        String beanGateway = null;
        GateMessageBean Bean = this.mBean;
        String beanOnline = null;

        String beanInstall_time = null;
        // With a null bean every string stays null, so the text views are cleared and the status
        // falls to the offline branch.
        if (((dirtyFlags & 0x6L) != 0L) &&
                (Bean != null)) {
            beanOperator = Bean.getOperator();
            beanInstaller_name = Bean.getInstaller_name();
            beanRoom_code = Bean.getRoom_code();
            beanInstall_addr = Bean.getInstall_addr();
            beanRemark = Bean.getRemark();
            beanHouse_num = Bean.getHouse_num();
            beanRemaining_battery = Bean.getRemaining_battery();

            beanInstaller_mobile = Bean.getInstaller_mobile();

            beanGateway = Bean.getGateway();
            beanInstall_time = Bean.getInstall_time();
            beanOnline = Bean.getOnline();
        }

        if ((dirtyFlags & 0x6L) != 0L) {


            // Only the exact string "1" counts as online; null, "0", " 1" or any other value is
            // offline. For example, getOnline() returning "0" gives the off_line drawable and the
            // text "离线".
            isOnline = beanOnline != null ? beanOnline.equals("1") : false;
            if ((dirtyFlags & 0x6L) != 0L) {
                if (isOnline) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


            if (isOnline) {
                // The drawable is loaded through the image view, so it resolves against that
                // view's resources.
                onlineDrawable = getDrawableFromResource(this.mboundView2, R.drawable.on_line);
            } else {
                onlineDrawable = getDrawableFromResource(this.mboundView2, R.drawable.off_line);
            }

            // Derived from the same isOnline value as the drawable, so within one pass the text
            // and the image agree.
            onlineText = isOnline ? "在线" : "离线";
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            // One listener serves both views, so it has to tell them apart by the view passed to
            // onClick.
            this.changeBind.setOnClickListener(Event);

            this.relaseBind.setOnClickListener(Event);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.codeGate, beanGateway);
            TextViewBindingAdapter.setText(this.mboundView10, beanInstaller_name);
            TextViewBindingAdapter.setText(this.mboundView11, beanInstaller_mobile);
            TextViewBindingAdapter.setText(this.mboundView12, beanRemark);

            // Sets the background of the status ImageView, not its image source.
            ViewBindingAdapter.setBackground(this.mboundView2, onlineDrawable);

            TextViewBindingAdapter.setText(this.mboundView3, onlineText);


            TextViewBindingAdapter.setText(this.mboundView4, beanRemaining_battery);
            TextViewBindingAdapter.setText(this.mboundView5, beanOperator);
            TextViewBindingAdapter.setText(this.mboundView6, beanHouse_num);
            TextViewBindingAdapter.setText(this.mboundView7, beanInstall_addr);
            TextViewBindingAdapter.setText(this.mboundView8, beanRoom_code);
            TextViewBindingAdapter.setText(this.mboundView9, beanInstall_time);
        }
    }

    public static FragmentGateMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGateMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates the layout and builds this binding for it.
        return (FragmentGateMessageBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_gate_message, root, attachToRoot, bindingComponent);
    }

    public static FragmentGateMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGateMessageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.fragment_gate_message, null, false), bindingComponent);
    }

    public static FragmentGateMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGateMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag was not written for this layout and throws with the tag it
        // found.
        if (!"layout/fragment_gate_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGateMessageBinding(bindingComponent, view);
    }
}
