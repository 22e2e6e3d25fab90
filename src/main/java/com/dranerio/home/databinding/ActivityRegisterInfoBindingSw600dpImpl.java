/*
 * Gives ActivityRegisterInfoBinding its fields from one inflated activity_register_info tree,
 * using a 17-slot array in which the root holds the included title bar. Static tables guide
 * mapBindings, the constructor casts each slot and calls invalidateAll, and the lifecycle,
 * pending-check, invalidate and execute methods each also reach baseTitleBar. A single dirty-flag
 * word under this object's lock records pending work: bit 1 comes from invalidateAll, bit 0 from
 * an all-fields change in baseTitleBar, and executeBindings resets it to 0.
 */
package com.dranerio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranerio.home.BR;

public class ActivityRegisterInfoBindingSw600dpImpl extends ActivityRegisterInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // Slot 0 is the root and holds an include of include_titlebar. The include's binding goes
        // to slot 1 and is cast to IncludeTitlebarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"include_titlebar"},
            new int[] {1},
            new int[] {com.dranerio.home.R.layout.include_titlebar});
        // View ids take slots 2 to 16, avoiding 0 and 1. For example, R.id.spTimeSelect maps to
        // 16, which the constructor passes as spTimeSelect.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dranerio.home.R.id.btnSubmit, 2);
        sViewsWithIds.put(com.dranerio.home.R.id.tvNickName, 3);
        sViewsWithIds.put(com.dranerio.home.R.id.etName, 4);
        sViewsWithIds.put(com.dranerio.home.R.id.tvBirthdayTitle, 5);
        sViewsWithIds.put(com.dranerio.home.R.id.flSelect, 6);
        sViewsWithIds.put(com.dranerio.home.R.id.tvEdit, 7);
        sViewsWithIds.put(com.dranerio.home.R.id.imageView2, 8);
        sViewsWithIds.put(com.dranerio.home.R.id.iv_boy, 9);
        sViewsWithIds.put(com.dranerio.home.R.id.iv_girl, 10);
        sViewsWithIds.put(com.dranerio.home.R.id.tvTime, 11);
        sViewsWithIds.put(com.dranerio.home.R.id.textView7, 12);
        sViewsWithIds.put(com.dranerio.home.R.id.textView8, 13);
        sViewsWithIds.put(com.dranerio.home.R.id.tvProtocol, 14);
        sViewsWithIds.put(com.dranerio.home.R.id.checkBox, 15);
        sViewsWithIds.put(com.dranerio.home.R.id.spTimeSelect, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRegisterInfoBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 17 covers slots 0 to 16; both static tables must stay within it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterInfoBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observed field, the title bar at local id 0. Slots are passed in the base
        // constructor's order, so a view type that differs from its cast throws
        // ClassCastException.
        super(bindingComponent, root, 1
            , (com.dranerio.common.databinding.IncludeTitlebarBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[15]
            , (android.widget.EditText) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            );
        // Records this binding as the container of the title-bar binding.
        setContainedBinding(this.baseTitleBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag was needed only to locate slot 0 during mapping, so it is cleared now.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes after every field is assigned, because it uses baseTitleBar and schedules the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: the flags become exactly 0x2, dropping the all-ones initial
                // value and any bit 0.
                mDirtyFlags = 0x2L;
        }
        baseTitleBar.invalidateAll();
        // Invalidates the title bar as well, then requests a rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending work; the title bar is consulted only when the own flags
            // are 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (baseTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares the owner with the title bar so both use one lifecycle.
        baseTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 maps to a field; anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseTitleBar((com.dranerio.common.databinding.IncludeTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseTitleBar(com.dranerio.common.databinding.IncludeTitlebarBinding BaseTitleBar, int fieldId) {
        // For example, after a bind the flags are 0, and an _all change from the title bar gives
        // 0x1 and returns true; other field ids leave the flags alone and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps no value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Resetting under the lock first means bits set during the nested pass remain for a later
        // rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The only work is the title bar's pending bindings.
        executeBindingsOn(baseTitleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseTitleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
