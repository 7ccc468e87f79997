/*
 * Gives typed access to four views of the fragment_password_manager layout, all found by id: a
 * RelativeLayout, an add-password text view, a SimplePullLayout and a RecyclerView. The layout has
 * no variables or binding expressions. So setVariable rejects every id, onFieldChange observes
 * nothing, and executeBindings only clears the dirty flags. Any content or click handling has to
 * be set on these fields directly.
 */
package com.velnevia.missouririver.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.xiaosu.pulllayout.SimplePullLayout;

public class FragmentPasswordManagerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot, 1 to 4, in the array mapBindings returns; slot 0 is the
     * RelativeLayout kept in mboundView0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final RelativeLayout a;

    public final TextView addPassword;
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public final SimplePullLayout pullLayout;

    public final RecyclerView recycleViewPassword;

    static {
        sViewsWithIds.put(R.id.a, 1);

        sViewsWithIds.put(R.id.add_password, 2);

        sViewsWithIds.put(R.id.pullLayout, 3);

        sViewsWithIds.put(R.id.recycleView_Password, 4);
    }

    public FragmentPasswordManagerBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots, since nothing in this layout is bound to an object.
        super(bindingComponent, root, 0);
        Object[] arrayOfObject = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.a = ((RelativeLayout) arrayOfObject[1]);

        this.addPassword = ((TextView) arrayOfObject[2]);
        this.mboundView0 = ((RelativeLayout) arrayOfObject[0]);
        // Only this view has its tag cleared; the four views found by id keep whatever tags they
        // have.
        this.mboundView0.setTag(null);

        this.pullLayout = ((SimplePullLayout) arrayOfObject[3]);

        this.recycleViewPassword = ((RecyclerView) arrayOfObject[4]);
        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 only so that hasPendingBindings reports true until executeBindings runs;
            // no view depends on the bit.
            this.mDirtyFlags = (1L);
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The layout has no variables, so every id and value is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Binds nothing; it exists to clear the pending state that hasPendingBindings reports.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static FragmentPasswordManagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPasswordManagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentPasswordManagerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_password_manager, root, attachToRoot, bindingComponent);
    }

    public static FragmentPasswordManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPasswordManagerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_password_manager, null, false), bindingComponent);
    }

    public static FragmentPasswordManagerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPasswordManagerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout throws RuntimeException.
        if (!"layout/fragment_password_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPasswordManagerBinding(bindingComponent, view);
    }
}
