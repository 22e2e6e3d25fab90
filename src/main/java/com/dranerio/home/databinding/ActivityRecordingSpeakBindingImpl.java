/*
 * Binds the activity_recording_speak layout to the sixteen fields of
 * ActivityRecordingSpeakBinding. A static table gives seventeen slots. The root ConstraintLayout
 * is slot 0, the included title bar is slot 1, and fifteen id'd views fill slots 2 to 16. The
 * constructor casts each slot and passes it in the base class's parameter order. Only the title
 * bar is observed, as local field 0. A whole-object change there sets dirty bit 0, and
 * invalidateAll sets bit 1 and passes the call on. executeBindings clears the bits and runs the
 * title bar's pass, and lifecycle owner and pending checks also reach the title bar.
 */
package com.dranerio.home.databinding;

import android.view.View;

import com.dranerio.home.BR;
import com.dranerio.home.R;

public class ActivityRecordingSpeakBindingImpl extends ActivityRecordingSpeakBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots: root 0, title bar include 1, and the fifteen id'd views 2 to 16.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bar"},
            new int[] {1},
            new int[] {R.layout.base_title_bar});
        // Each entry maps a resource id to a slot; for example, ivPlayButton goes to bindings[6].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvCurrentPage, 2);
        sViewsWithIds.put(R.id.tvAllPage, 3);
        // The id is progress_bar while the field is progressBar; slot 4 feeds the ProgressBar
        // argument.
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.cardView4, 5);
        sViewsWithIds.put(R.id.ivPlayButton, 6);
        sViewsWithIds.put(R.id.pinyinFourLineLayout2, 7);
        sViewsWithIds.put(R.id.tvWord, 8);
        sViewsWithIds.put(R.id.ivPrevious, 9);
        sViewsWithIds.put(R.id.ivNext, 10);
        sViewsWithIds.put(R.id.ivMicrophone, 11);
        sViewsWithIds.put(R.id.viewWave, 12);
        sViewsWithIds.put(R.id.tvSoundRecordTime, 13);
        sViewsWithIds.put(R.id.tvScore, 14);
        sViewsWithIds.put(R.id.cardScore, 15);
        // The Group also gets a slot (16), so it is reachable from code like any other view.
        sViewsWithIds.put(R.id.groupScore, 16);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRecordingSpeakBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 17 matches the IncludedLayouts size, so the array holds every slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityRecordingSpeakBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow field order while slot numbers jump: cardScore is bindings[15],
        // cardView4 is bindings[5], groupScore is bindings[16], and tvWord is bindings[8].
        super(bindingComponent, root, 1
            , (com.dranerio.home.databinding.BaseTitleBarBinding) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (com.dranerio.home.ui.widget.PinyinFourLineLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.dranerio.home.ui.widget.PinyinTextView) bindings[8]
            , (jaygoo.widget.wlv.WaveLineView) bindings[12]
            );
        // Registers the title bar as a child, so its notices arrive through onFieldChange.
        setContainedBinding(this.baseTopBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This comes last, so the first rebind sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1 (0x2), replacing the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        // The title bar is invalidated as well, so both bindings rebind in full.
        baseTopBar.invalidateAll();
        // Queues the pass; executeBindings does not run inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that guards every write to the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean word can still report pending work from the title bar.
        if (baseTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title bar follows this screen's lifecycle owner.
        baseTopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is handled; anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseTopBar((com.dranerio.home.databinding.BaseTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseTopBar(com.dranerio.home.databinding.BaseTitleBarBinding BaseTopBar, int fieldId) {
        // A notice for one specific field of the title bar is ignored; only BR._all marks this
        // binding dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORing in bit 0 keeps a pending bit 1; for example, 0x2 becomes 0x3, and both
                    // clear on the next pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the pass means a notice that lands during it dirties the word again.
            mDirtyFlags = 0;
        }
        // With no expressions here, a pass delegates entirely to the title bar binding.
        executeBindingsOn(baseTopBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseTopBar
        flag 1 (0x2L): null
    flag mapping end*/
}
