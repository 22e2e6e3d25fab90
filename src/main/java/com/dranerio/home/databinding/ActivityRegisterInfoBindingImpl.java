/*
 * Maps the activity_register_info layout into a 17-slot array and hands the slots to
 * ActivityRegisterInfoBinding's fields. It also manages the included title-bar binding, which is
 * its only observed field. The static tables guide mapBindings, and the constructor casts each
 * slot and ends with invalidateAll. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on baseTitleBar. One dirty-flag word, guarded by this object's
 * lock, tracks a pending rebind: invalidateAll sets bit 1, an all-fields change from baseTitleBar
 * sets bit 0, and executeBindings clears both.
 */
package com.dranerio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranerio.home.BR;

public class ActivityRegisterInfoBindingImpl extends ActivityRegisterInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The root, slot 0, holds an include of include_titlebar. Its binding fills slot 1, which
        // is cast to IncludeTitlebarBinding from com.dranerio.common.
        sIncludes.setIncludes(0, 
            new String[] {"include_titlebar"},
            new int[] {1},
            new int[] {com.dranerio.home.R.layout.include_titlebar});
        // View ids fill slots 2 to 16. For example, R.id.iv_boy maps to slot 9, which becomes
        // ivBoy. No id may map to 0 or 1, which belong to the root and the include.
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

    public ActivityRegisterInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the highest slot, 16, plus one; a larger slot in sViewsWithIds would fall outside
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes one local field, baseTitleBar at id 0. Arguments follow the base constructor's
        // order, so slot 15, the check box, comes third; each cast must match the view at its slot
        // or ClassCastException is thrown.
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
        // Makes this binding the parent of the included title-bar binding.
        setContainedBinding(this.baseTitleBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings found slot 0 through the root's tag, and the tag is cleared once it has done
        // that job.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must run last, because it calls into baseTitleBar, which only the super call sets, and
        // it schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole word with bit 1, which only this method sets, so the all-ones
                // starting value is overwritten during construction.
                mDirtyFlags = 0x2L;
        }
        baseTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because the flags start at
            // 0x2; after that, the include's pending state decides.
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
        // Hands on the same owner, so the include observes under the same lifecycle.
        baseTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is baseTitleBar; unknown ids return false and request nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseTitleBar((com.dranerio.common.databinding.IncludeTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseTitleBar(com.dranerio.common.databinding.IncludeTitlebarBinding BaseTitleBar, int fieldId) {
        // Only BR._all marks this binding dirty. For example, flags at 0 after a bind plus an _all
        // report from the title bar become 0x1 and true is returned; a single-field report returns
        // false.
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
        // Nothing is stored, and every id and value is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Clearing before the nested pass means a change arriving during it leaves new bits rather
        // than being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs only the title bar's pending bindings and sets no view values here.
        executeBindingsOn(baseTitleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseTitleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
