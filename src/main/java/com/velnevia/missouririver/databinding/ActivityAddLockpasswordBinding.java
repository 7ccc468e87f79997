/*
 * Binds the activity_add_lockpassword layout to an AddLockPasswordBean and a click listener. It
 * copies the bean's username, phone number, password and other-detail strings into four EditTexts
 * and attaches the listener to the save view. Setters and bean change notices only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits and
 * refreshes only the view groups whose bits are set. Bit 1 means the bean changed, bit 2 the
 * listener, and bit 4, set by invalidateAll, forces both groups. The static inflate and bind
 * methods are the entry points, and bind accepts only a view whose tag matches this layout.
 */
package com.velnevia.missouririver.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.AddLockPasswordBean;
import com.velnevia.missouririver.widget.MyTitleBar;

public class ActivityAddLockpasswordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6 to 11 of the array mapBindings returns, so views without a binding
     * expression can still be exposed as fields; slots 0 to 5 hold the root and the bound views,
     * found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final TextView connectTanent;

    public final TextView inputEndtime;

    public final EditText inputPassword;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 4 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    private View.OnClickListener mEvent;

    private AddLockPasswordBean mBean;

    public final EditText inputPhonenumber;

    public final TextView inputStarttime;

    public final EditText inputUsername;
    private final LinearLayout mboundView0;

    public final TextView messageContent;
    public final MyTitleBar myTitleBar;

    public final EditText otherDetail;

    public final TextView save;

    public final Spinner spinnerType;

    static {
        sViewsWithIds.put(R.id.myTitleBar, 6);
        sViewsWithIds.put(R.id.spinner_type, 7);
        sViewsWithIds.put(R.id.connect_tanent, 8);
        sViewsWithIds.put(R.id.input_starttime, 9);
        sViewsWithIds.put(R.id.input_endtime, 10);
        sViewsWithIds.put(R.id.message_content, 11);
    }

    public ActivityAddLockpasswordBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which setBean fills with the bean so that its change
        // notices reach onFieldChange as local field 0.
        super(bindingComponent, root, 1);
        Object[] arrayOfObject = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.connectTanent = ((TextView) arrayOfObject[8]);
        this.inputEndtime = ((TextView) arrayOfObject[10]);
        this.inputPassword = ((EditText) arrayOfObject[3]);
        // Bound views lose their binding tags once mapped; the id-mapped views at slots 6 to 11
        // are left as they are.
        this.inputPassword.setTag(null);
        this.inputPhonenumber = ((EditText) arrayOfObject[2]);
        this.inputPhonenumber.setTag(null);
        this.inputStarttime = ((TextView) arrayOfObject[9]);
        this.inputUsername = ((EditText) arrayOfObject[1]);
        this.inputUsername.setTag(null);
        this.mboundView0 = ((LinearLayout) arrayOfObject[0]);
        this.mboundView0.setTag(null);
        this.messageContent = ((TextView) arrayOfObject[11]);
        this.myTitleBar = ((MyTitleBar) arrayOfObject[6]);
        this.otherDetail = ((EditText) arrayOfObject[4]);
        this.otherDetail.setTag(null);
        this.save = ((TextView) arrayOfObject[5]);
        this.save.setTag(null);
        this.spinnerType = ((Spinner) arrayOfObject[7]);
        setRootTag(root);

        // Schedules the first full pass, so the text fields and the save listener are filled once
        // the binding executes.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 4 alone passes both the 0x5 and 0x6 tests in
            // executeBindings, so every view group is refreshed.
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
     * Dispatches by variable id, 2 for the bean and 4 for the listener, the same ids the setters
     * pass to notifyPropertyChanged; any other id returns false without changing anything, and a
     * value of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setBean((AddLockPasswordBean) variable);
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
            // Only bit 2 is marked, so the next pass replaces the save listener without touching
            // the text fields.
            this.mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public View.OnClickListener getEvent() {
        return this.mEvent;
    }

    public void setBean(AddLockPasswordBean bean) {
        // Moves observation slot 0 from any previous bean to this one, so only the current bean's
        // notices mark the text fields dirty.
        updateRegistration(0, bean);
        this.mBean = bean;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public AddLockPasswordBean getBean() {
        return this.mBean;
    }

    /**
     * Only slot 0, the bean, is observed; any other slot returns false and no rebind follows.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean received0 = false;
        switch (localFieldId) {
            case 0:
                received0 = onChangeBean((AddLockPasswordBean) object, fieldId);
        }
        return received0;
    }

    private boolean onChangeBean(AddLockPasswordBean Bean, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            // Field id 0 marks the whole bean as changed and sets bit 1; any other field id falls
            // to default and returns false, so it does not refresh the form.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Takes and clears the flags under the lock, so a setter that runs during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener Event = this.mEvent;
        AddLockPasswordBean Bean = this.mBean;

        String beanPhoneNumber = null;
        String beanPassword = null;
        String beanOtherDetail = null;

        String beanUsername = null;
        // With a null bean the four strings stay null, so the fields are cleared rather than
        // keeping old text; for example setBean(null) sets bit 1, 1 & 0x5 is 1, and all four
        // EditTexts get null text.
        if (((dirtyFlags & 0x5L) != 0L) &&
                (Bean != null)) {
            beanPhoneNumber = Bean.getPhoneNumber();

            beanPassword = Bean.getPassword();

            beanOtherDetail = Bean.getOtherDetail();
            beanUsername = Bean.getUser_name();
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.inputPassword, beanPassword);
            TextViewBindingAdapter.setText(this.inputPhonenumber, beanPhoneNumber);

            TextViewBindingAdapter.setText(this.inputUsername, beanUsername);

            TextViewBindingAdapter.setText(this.otherDetail, beanOtherDetail);
        }
        // After setEvent alone the flags are 2: 2 & 0x5 is 0, so the text is left alone, and 2 &
        // 0x6 is 2, so only the listener is replaced.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.save.setOnClickListener(Event);
        }
    }

    public static ActivityAddLockpasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent given, inflation goes through DataBindingUtil, which builds the binding for
     * the inflated root.
     */
    public static ActivityAddLockpasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAddLockpasswordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_lockpassword, root, attachToRoot, bindingComponent);
    }

    public static ActivityAddLockpasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then wraps the result through bind, so the
     * tag check still applies.
     */
    public static ActivityAddLockpasswordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_add_lockpassword, null, false), bindingComponent);
    }

    public static ActivityAddLockpasswordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddLockpasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout throws RuntimeException naming the tag it carries.
        if (!"layout/activity_add_lockpassword_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddLockpasswordBinding(bindingComponent, view);
    }
}
