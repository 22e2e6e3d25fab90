/*
 * Binds the activity_record layout to the fields of ActivityRecordBinding. A static table numbers
 * seven slots. The root ConstraintLayout is slot 0, the included title bar is slot 1, and the
 * progress row, two texts, progress bar and pager are slots 2 to 6. The constructor reads one pass
 * of mapBindings into those fields. Only the title bar is observed. Its whole-object change sets
 * dirty bit 0, and invalidateAll sets bit 1 and passes the call to it. executeBindings clears the
 * bits and runs the title bar's pass. Lifecycle owner and pending checks are passed on to the
 * title bar.
 */
package com.dranerio.home.databinding;

import android.view.View;

import com.dranerio.home.BR;
import com.dranerio.home.R;

public class ActivityRecordBindingImpl extends ActivityRecordBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 is the title bar include, 2 to 6 are the id'd views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bar"},
            new int[] {1},
            new int[] {R.layout.base_title_bar});
        // For example, progressBar is filled into bindings[5], which the constructor passes as the
        // ProgressBar argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llTopProgress, 2);
        sViewsWithIds.put(R.id.tvProgress, 3);
        sViewsWithIds.put(R.id.tvProgressSize, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRecordBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 7 must match the IncludedLayouts size, or slots beyond the array would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order:
        // LinearLayout 2, ProgressBar 5, TextViews 3 and 4, ViewPager2 6.
        super(bindingComponent, root, 1
            , (com.dranerio.home.databinding.BaseTitleBarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        // Links the title bar as a child so its change notices arrive as local field 0.
        setContainedBinding(this.baseTopBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all assignments, so the first rebind sees complete fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit and replaces whatever the word held.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so both rebind in full.
        baseTopBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means bit 0, bit 1 or both are set; any of these needs a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar also counts as pending here.
        if (baseTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar's lifecycle owner always matches this screen's.
        baseTopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseTopBar((com.dranerio.home.databinding.BaseTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseTopBar(com.dranerio.home.databinding.BaseTitleBarBinding BaseTopBar, int fieldId) {
        // Only BR._all, meaning the whole title bar changed, sets a bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORing keeps bit 1; for example, 0x2 becomes 0x3, and executeBindings later
                    // clears both.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing happens before the pass, so new notices during it set bits again.
            mDirtyFlags = 0;
        }
        // There are no expressions of its own to evaluate; the pass is only the title bar's.
        executeBindingsOn(baseTopBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseTopBar
        flag 1 (0x2L): null
    flag mapping end*/
}
