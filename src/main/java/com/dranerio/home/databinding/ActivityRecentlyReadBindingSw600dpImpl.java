/*
 * Fills the same ActivityRecentlyReadBinding fields as ActivityRecentlyReadBindingImpl, with the
 * same slot table. The root ConstraintLayout is slot 0, the title bar include is slot 1, and the
 * refresh layout, list and footer are slots 2 to 4. Dirty-flag handling is also the same. Full
 * invalidation sets bit 1 and passes the call to the title bar, a whole-object change in the title
 * bar sets bit 0, and executeBindings clears the flags and lets the title bar rebind. Because of
 * this, callers holding an ActivityRecentlyReadBinding see the same fields whichever class backs
 * it.
 */
package com.dranerio.home.databinding;

import android.view.View;

import com.dranerio.home.BR;
import com.dranerio.home.R;

public class ActivityRecentlyReadBindingSw600dpImpl extends ActivityRecentlyReadBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 5 covers the root, the title bar include and three id'd views; it must equal the
        // count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bar"},
            new int[] {1},
            new int[] {R.layout.base_title_bar});
        // Maps resource ids to slots; refreshLayout goes to bindings[2], which the constructor
        // casts to SmartRefreshLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.rvHome, 3);
        sViewsWithIds.put(R.id.footerView, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRecentlyReadBindingSw600dpImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills the slot array from the inflated tree before the private constructor
        // reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRecentlyReadBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order: title bar 1, footer
        // 4, refresh layout 2, list 3.
        super(bindingComponent, root, 1
            , (com.dranerio.home.databinding.BaseTitleBarBinding) bindings[1]
            , (com.dranerio.common.widget.rlv.smartrefresh.internal.RecyclerFooterView) bindings[4]
            , (com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Without this call, changes in the title bar would not reach onFieldChange.
        setContainedBinding(this.baseTopBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared first; setRootTag then attaches this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The constructor ends by marking everything dirty and requesting the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2, rather than ORing it, drops the all-ones start value and any
                // earlier bit 0.
                mDirtyFlags = 0x2L;
        }
        baseTopBar.invalidateAll();
        // Only requests a rebind; executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that writes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean word here still reports pending work if the title bar has some.
        if (baseTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is set on this binding first, then on the title bar.
        baseTopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is watched, so other ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseTopBar((com.dranerio.home.databinding.BaseTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseTopBar(com.dranerio.home.databinding.BaseTitleBarBinding BaseTopBar, int fieldId) {
        // A field-specific notice from the title bar does not dirty this binding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0 records a title bar change; for example, a clean word 0x0 becomes 0x1.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting before running means a notice that arrives mid-pass is not lost.
            mDirtyFlags = 0;
        }
        // Rebinding consists only of the included title bar's pass.
        executeBindingsOn(baseTopBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseTopBar
        flag 1 (0x2L): null
    flag mapping end*/
}
