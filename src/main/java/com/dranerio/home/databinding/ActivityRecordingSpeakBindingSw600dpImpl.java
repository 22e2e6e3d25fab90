/*
 * Turns one inflated layout into the typed fields of ActivityRecordingSpeakBinding and drives the
 * single nested title-bar binding inside it. Two static tables tell mapBindings where each view
 * lands in an 18-slot array. The constructor casts those slots into the base class and ends with
 * invalidateAll. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * also act on baseTopBar. One dirty-flag word, guarded by this object's lock, records whether a
 * rebind is owed: invalidateAll sets it, an all-fields change from baseTopBar adds to it, and
 * executeBindings clears it.
 */
package com.dranerio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranerio.home.BR;

public class ActivityRecordingSpeakBindingSw600dpImpl extends ActivityRecordingSpeakBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Slot 1, the inner ConstraintLayout, holds an include of base_title_bar. The include's
        // binding fills slot 2, which the constructor casts to BaseTitleBarBinding.
        sIncludes.setIncludes(1, 
            new String[] {"base_title_bar"},
            new int[] {2},
            new int[] {com.dranerio.home.R.layout.base_title_bar});
        // View ids fill slots 3 to 17; slots 0 and 1 are the two container views and slot 2 is the
        // include, so no id may reuse them. For example, R.id.pinyinFourLineLayout2 goes to slot
        // 8, which is later cast to PinyinFourLineLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dranerio.home.R.id.tvCurrentPage, 3);
        sViewsWithIds.put(com.dranerio.home.R.id.tvAllPage, 4);
        sViewsWithIds.put(com.dranerio.home.R.id.progress_bar, 5);
        sViewsWithIds.put(com.dranerio.home.R.id.cardView4, 6);
        sViewsWithIds.put(com.dranerio.home.R.id.ivPlayButton, 7);
        sViewsWithIds.put(com.dranerio.home.R.id.pinyinFourLineLayout2, 8);
        sViewsWithIds.put(com.dranerio.home.R.id.tvWord, 9);
        sViewsWithIds.put(com.dranerio.home.R.id.ivPrevious, 10);
        sViewsWithIds.put(com.dranerio.home.R.id.ivNext, 11);
        sViewsWithIds.put(com.dranerio.home.R.id.ivMicrophone, 12);
        sViewsWithIds.put(com.dranerio.home.R.id.viewWave, 13);
        sViewsWithIds.put(com.dranerio.home.R.id.tvSoundRecordTime, 14);
        sViewsWithIds.put(com.dranerio.home.R.id.tvScore, 15);
        sViewsWithIds.put(com.dranerio.home.R.id.cardScore, 16);
        sViewsWithIds.put(com.dranerio.home.R.id.groupScore, 17);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityRecordingSpeakBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the tree under root once and fills the array with views and the include's binding.
        // The count 18 is the highest slot, 17, plus one; a larger slot in the tables would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityRecordingSpeakBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, because baseTopBar at field id 0 is the only observed
        // field. Arguments follow the base constructor's order, not slot order, so slot 16 comes
        // second; each cast must match the view at its slot or ClassCastException is thrown.
        super(bindingComponent, root, 1
            , (com.dranerio.home.databinding.BaseTitleBarBinding) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (com.dranerio.home.ui.widget.PinyinFourLineLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.dranerio.home.ui.widget.PinyinTextView) bindings[9]
            , (jaygoo.widget.wlv.WaveLineView) bindings[13]
            );
        // Makes this binding the parent of the included title-bar binding.
        setContainedBinding(this.baseTopBar);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // mapBindings found the two containers through their tags, and those tags are cleared now
        // that mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag links root to this binding. invalidateAll must come after every field is set,
        // since it calls into baseTopBar and schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value is replaced by bit 1, which
                // only this method sets.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, and then a rebind is scheduled.
        baseTopBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from construction (0x2) until
            // executeBindings. The include's pending state is checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (baseTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so both follow one lifecycle.
        baseTopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, baseTopBar, is known; any other id returns false and asks for
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseTopBar((com.dranerio.home.databinding.BaseTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseTopBar(com.dranerio.home.databinding.BaseTitleBarBinding BaseTopBar, int fieldId) {
        // Only BR._all marks this binding dirty. For example, flags at 0x2 plus an _all report
        // become 0x3 and true is returned; a single-field report returns false.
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
        // Stores nothing and returns true for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock before the nested pass, so a change during that pass
        // leaves fresh bits instead of being wiped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings and sets no view values itself.
        executeBindingsOn(baseTopBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseTopBar
        flag 1 (0x2L): null
    flag mapping end*/
}
