/*
 * Builds the fragment_record binding for a layout whose root is a ConstraintLayout. A static table
 * gives eleven view ids the slots 1 to 11, and mapBindings walks the inflated tree into a 12-slot
 * array with the root at slot 0. The private constructor then casts those slots and hands them to
 * FragmentRecordBinding in its parameter order. No variables or observed fields are handled, so
 * the dirty-flag methods only schedule and then clear one empty rebind pass.
 */
package com.dranerio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;

public class FragmentRecordBindingImpl extends FragmentRecordBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number must lie between 1 and 11 and match the cast on the same index in the
        // private constructor, because slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCover, 1);
        sViewsWithIds.put(R.id.ivHorn, 2);
        sViewsWithIds.put(R.id.mRv, 3);
        sViewsWithIds.put(R.id.ivPrevious, 4);
        sViewsWithIds.put(R.id.ivRecord, 5);
        sViewsWithIds.put(R.id.viewWave, 6);
        sViewsWithIds.put(R.id.tvRecordTip, 7);
        sViewsWithIds.put(R.id.ivAnewRecord, 8);
        sViewsWithIds.put(R.id.ivPublish, 9);
        sViewsWithIds.put(R.id.ivNext, 10);
        sViewsWithIds.put(R.id.ivComplete, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 covers the root plus the eleven id-mapped views, so adding a view needs a
        // larger count, a new table entry and a new cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Arguments follow the superclass order, not slot order:
        // ivAnewRecord comes first but sits in slot 8, and ivComplete comes second from slot 11.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (jaygoo.widget.wlv.WaveLineView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's tag is cleared, setRootTag stores this binding on the root view so that
        // later lookups on that view return it.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value becomes the single flag
        // 0x1 and a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this returns true from construction until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable id is handled: the value is dropped and true is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Uses the same lock as invalidateAll, so a flag set concurrently is either seen here or
        // set again afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
