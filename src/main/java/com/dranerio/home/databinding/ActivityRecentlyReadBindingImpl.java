/*
 * Binds the recently-read activity layout to the fields of ActivityRecentlyReadBinding. A static
 * table gives each view a slot: the root is slot 0, the included title bar is slot 1, and the
 * refresh layout, list and footer are slots 2 to 4. The constructor casts those slots into the
 * base fields. The only state is one dirty-flag word. invalidateAll sets bit 1 and passes the call
 * to the title bar, and a change notice from the title bar sets bit 0. executeBindings clears the
 * word and lets the title bar rebind. Lifecycle owner and pending-state checks are passed on to
 * the title bar as well.
 */
package com.dranerio.home.databinding;

import android.view.View;

import com.dranerio.home.BR;
import com.dranerio.home.R;

public class ActivityRecentlyReadBindingImpl extends ActivityRecentlyReadBinding {

    /**
     * Five slots in all; slot 0, the root, includes base_title_bar into slot 1.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bar"},
            new int[] {1},
            new int[] {R.layout.base_title_bar});
        // Views that have ids but no expressions, keyed by resource id to the slot mapBindings
        // fills for them; for example, rvHome lands in bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.rvHome, 3);
        sViewsWithIds.put(R.id.footerView, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRecentlyReadBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the root view once and returns an array of length 5, indexed by the
        // slot numbers above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRecentlyReadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the title bar binding, watched as
        // local field 0.
        super(bindingComponent, root, 1
            , (com.dranerio.home.databinding.BaseTitleBarBinding) bindings[1]
            , (com.dranerio.common.widget.rlv.smartrefresh.internal.RecyclerFooterView) bindings[4]
            , (com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Registers the title bar as a child binding, so its change notices reach onFieldChange.
        setContainedBinding(this.baseTopBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout put on the root; setRootTag then stores this binding on root
        // so later lookups of that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) marks a full invalidation. Assigning it replaces the all-ones start
                // value, so the word is 0x2 after construction.
                mDirtyFlags = 0x2L;
        }
        // Passes the invalidation on, so the included title bar rebinds fully too.
        baseTopBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a full invalidation or from a title bar change, means a rebind is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no bits set here, the answer depends on the included binding's own pending work.
        if (baseTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included title bar the same lifecycle owner as this screen.
        baseTopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar registered in the constructor; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseTopBar((com.dranerio.home.databinding.BaseTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseTopBar(com.dranerio.home.databinding.BaseTitleBarBinding BaseTopBar, int fieldId) {
        // Only a notice covering all fields (BR._all) sets bit 0; a notice for one named field
        // returns false and changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // OR keeps a pending bit 1 intact; for example, 0x2 becomes 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The word is cleared under the lock before rebinding, so a change that arrives during
            // the pass sets bits again and asks for another pass.
            mDirtyFlags = 0;
        }
        // The layout binds no expressions of its own, so a pass only runs the title bar's pending
        // bindings.
        executeBindingsOn(baseTopBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseTopBar
        flag 1 (0x2L): null
    flag mapping end*/
}
