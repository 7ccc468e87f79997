/*
 * Binds one GateBean to the eight views of the item_gatelist_father layout: the gateway label,
 * install address, status icon, status text and three count texts. The constructor locates the
 * views, clears their tags and calls invalidateAll; setBean stores a new bean and sets a bit in
 * mDirtyFlags; both then call requestRebind. The later executeBindings pass takes and clears
 * mDirtyFlags under the object lock, derives every display value from the bean in one pass and
 * writes them all to the views. Callers enter through the static inflate and bind overloads. No
 * observable fields are tracked, so edits inside the bean show only after another setBean or
 * invalidateAll.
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
import com.velnevia.missouririver.model.GateBean;

public class ItemGatelistFatherBinding extends ViewDataBinding {

    /**
     * Both lookups are null, so every bound view is located by the tag that mapBindings reads, and
     * none by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root layout, taken from slot 0 of the bindings array; it is the only view exposed publicly.
     */
    public final LinearLayout titleChange;
    // views
    private final TextView mboundView1;
    private final TextView mboundView2;
    /**
     * Its background, not its image source, is switched between the on_line and off_line
     * drawables.
     */
    private final ImageView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    // variables
    private GateBean mBean;
    /**
     * Bit 0x1 is set by setBean and bit 0x2 by invalidateAll; executeBindings writes the views
     * when either bit in mask 0x3 is set. The start value -1 has every bit set until the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemGatelistFatherBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns 8 slots indexed by the numbers in the layout's view tags, with slot 0 holding
        // the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView1 = (TextView) bindings[1];
        // The tag has served its purpose once the view is found, so it is cleared; the same is
        // done for every bound view below.
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.titleChange = (LinearLayout) bindings[0];
        this.titleChange.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first pass while mBean is still null, so the views start from the
        // null-bean texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: any pending 0x1 bit is replaced, but 0x2 lies
            // inside mask 0x3, so the next pass still rewrites every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that setBean and executeBindings use, so a half-updated
            // flag is never seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted. A non-null value of another type makes the cast throw
        // ClassCastException. Every other id returns false and leaves the binding unchanged.
        switch (variableId) {
            case 2:
                setBean((com.velnevia.missouririver.model.GateBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBean(GateBean Bean) {
        // The field is written before the bit is set, so any pass that sees bit 0x1 already reads
        // this bean.
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 2 that setVariable accepts, so listeners on this binding learn that the
        // bean was replaced.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public GateBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observable fields, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setBean that arrives during
        // this pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanInstallAddr = null;
        java.lang.String stringGatewayCode = null;
        java.lang.String stringOnlineJavaLangStringStringOnlineStringOnlineInt1 = null;
        java.lang.String beanGatewayStringGatewayJavaLangStringBeanGateway = null;
        android.graphics.drawable.Drawable beanCommunicationStatusStringOnlineInt1BeanCommunicationStatusEqualsINT1INT1DrawableComonlineBeanCommunicationStatusStringOfflineInt1BeanCommunicationStatusEqualsINT11 = null;
        java.lang.String beanCommunicationStatus = null;
        com.velnevia.missouririver.model.GeneralInfo beanGeneralInfo = null;
        // A local copy, so the whole pass reads one bean even if setBean replaces mBean meanwhile.
        com.velnevia.missouririver.model.GateBean Bean = mBean;
        java.lang.String stringOfflineJavaLangStringStringOfflineStringOfflineInt1 = null;
        java.lang.String stringBindedJavaLangStringStringBindedStringBindedInt1 = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null bean, all four reads stay null and the later concatenations still run.
            if (Bean != null) {
                // read bean.install_addr
                beanInstallAddr = Bean.getInstall_addr();
                // read bean.gateway
                beanGatewayStringGatewayJavaLangStringBeanGateway = Bean.getGateway();
                // read bean.general_info
                beanGeneralInfo = Bean.getGeneral_info();
                // read bean.communication_status
                beanCommunicationStatus = Bean.getCommunication_status();
            }
            // read ("网关编码：") + (bean.gateway)
            stringGatewayCode = ("网关编码：") + (beanGatewayStringGatewayJavaLangStringBeanGateway);


            // A null general_info leaves all three counts null, and each count text then contains
            // the word null.
            if (beanGeneralInfo != null) {
                // read bean.general_info.binded
                stringBindedJavaLangStringStringBindedStringBindedInt1 = beanGeneralInfo.getBinded();
                // read bean.general_info.offline
                stringOfflineJavaLangStringStringOfflineStringOfflineInt1 = beanGeneralInfo.getOffline();
                // read bean.general_info.online
                stringOnlineJavaLangStringStringOnlineStringOnlineInt1 = beanGeneralInfo.getOnline();
            }


            // read (bean.communication_status.equals("1"))
            boolean beanCommunicationStatusEqualsINT1 = false;
            // A null status is handled like any value other than "1" and selects the offline
            // branch.
            if (beanCommunicationStatus != null) {
                beanCommunicationStatusEqualsINT1 = beanCommunicationStatus.equals("1");
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (beanCommunicationStatusEqualsINT1) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            // read ("已绑定") + (bean.general_info.binded)
            stringBindedJavaLangStringStringBindedStringBindedInt1 = ("已绑定") + (stringBindedJavaLangStringStringBindedStringBindedInt1);
            // read ("掉线") + (bean.general_info.offline)
            stringOfflineJavaLangStringStringOfflineStringOfflineInt1 = ("掉线") + (stringOfflineJavaLangStringStringOfflineStringOfflineInt1);
            // read ("在线") + (bean.general_info.online)
            stringOnlineJavaLangStringStringOnlineStringOnlineInt1 = ("在线") + (stringOnlineJavaLangStringStringOnlineStringOnlineInt1);

            // read (bean.communication_status.equals("1")) ? (@drawable/on_line) : (@drawable/off_line)
            beanCommunicationStatusStringOnlineInt1BeanCommunicationStatusEqualsINT1INT1DrawableComonlineBeanCommunicationStatusStringOfflineInt1BeanCommunicationStatusEqualsINT11 = beanCommunicationStatusEqualsINT1 ? getDrawableFromResource(mboundView3, R.drawable.on_line) : getDrawableFromResource(mboundView3, R.drawable.off_line);
            // read (bean.communication_status.equals("1")) ? ("在线") : ("掉线")
            beanCommunicationStatus = beanCommunicationStatusEqualsINT1 ? ("在线") : ("掉线");
            // read (("已绑定") + (bean.general_info.binded)) + ("把")
            stringBindedJavaLangStringStringBindedStringBindedInt1 = (stringBindedJavaLangStringStringBindedStringBindedInt1) + ("把");
            // read (("掉线") + (bean.general_info.offline)) + ("把")
            stringOfflineJavaLangStringStringOfflineStringOfflineInt1 = (stringOfflineJavaLangStringStringOfflineStringOfflineInt1) + ("把");
            // read (("在线") + (bean.general_info.online)) + ("把")
            stringOnlineJavaLangStringStringOnlineStringOnlineInt1 = (stringOnlineJavaLangStringStringOnlineStringOnlineInt1) + ("把");
        }
        // The same 0x3 test as above, so the views are written only on the pass where the values
        // were just computed.
        if ((dirtyFlags & 0x3L) != 0) {

            // The gateway label is a fixed prefix followed by bean.gateway; for gateway "GW01" it
            // reads the prefix then GW01, and for a null gateway Java concatenation renders the
            // text null after the prefix.
            TextViewBindingAdapter.setText(this.mboundView1, stringGatewayCode);
            TextViewBindingAdapter.setText(this.mboundView2, beanInstallAddr);
            // Status "1" gives the on_line drawable; "0", an empty string or null all give
            // off_line.
            ViewBindingAdapter.setBackground(this.mboundView3, beanCommunicationStatusStringOnlineInt1BeanCommunicationStatusEqualsINT1INT1DrawableComonlineBeanCommunicationStatusStringOfflineInt1BeanCommunicationStatusEqualsINT11);
            // By this point the status variable no longer holds the raw value; it holds one of two
            // fixed literals, chosen by the same test as the icon.
            TextViewBindingAdapter.setText(this.mboundView4, beanCommunicationStatus);
            // Each count text is prefix, value and suffix: a binded value of "3" shows as the
            // binded prefix, then 3, then the suffix character; the online and offline texts are
            // built the same way.
            TextViewBindingAdapter.setText(this.mboundView5, stringBindedJavaLangStringStringBindedStringBindedInt1);
            TextViewBindingAdapter.setText(this.mboundView6, stringOnlineJavaLangStringStringOnlineStringOnlineInt1);
            TextViewBindingAdapter.setText(this.mboundView7, stringOfflineJavaLangStringStringOfflineStringOfflineInt1);
        }
    }

    /**
     * The overloads without a component use DataBindingUtil's default component and otherwise
     * behave the same.
     */
    public static ItemGatelistFatherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGatelistFatherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding for it; the cast holds
        // because the layout id is this class's own layout.
        return (ItemGatelistFatherBinding) DataBindingUtil.inflate(inflater, R.layout.item_gatelist_father, root, attachToRoot, bindingComponent);
    }

    public static ItemGatelistFatherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGatelistFatherBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the XML layout parameters of the root are not applied
        // until a caller adds the view to a parent.
        return bind(inflater.inflate(R.layout.item_gatelist_father, null, false), bindingComponent);
    }

    public static ItemGatelistFatherBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGatelistFatherBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's tag; a different or null tag throws
        // RuntimeException before any view is looked up.
        if (!"layout/item_gatelist_father_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGatelistFatherBinding(bindingComponent, view);
    }
}
