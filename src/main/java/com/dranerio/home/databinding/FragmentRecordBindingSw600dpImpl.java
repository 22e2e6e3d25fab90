/*
 * Builds the fragment_record binding for a layout variant whose root is a NestedScrollView rather
 * than a ConstraintLayout. It maps the same eleven view ids to the same slots 1 to 11, with the
 * root at slot 0. mapBindings fills a 12-slot array from the inflated tree, and the private
 * constructor casts each slot and passes the views to FragmentRecordBinding in its parameter
 * order. No variables or observed fields exist, so a rebind only clears the dirty flag.
 */
package com.dranerio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;

public class FragmentRecordBindingSw600dpImpl extends FragmentRecordBinding  {

    /**
     * Null means this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This table must stay identical to the one for the ConstraintLayout variant, because the
        // same casts below depend on each slot number.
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
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentRecordBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 12 covers the root slot and the eleven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentRecordBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The views are passed in superclass order, so for example
        // ivCover is the third argument but is read from slot 1.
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
        // The root must really be a NestedScrollView in this layout, otherwise the cast throws
        // ClassCastException when the binding is created.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view after clearing the root's own tag, so later lookups
        // on that view find this instance.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules the first executeBindings
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Only queues a rebind; executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit remains, which includes the window between
            // construction and the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value is ignored and true is returned for every variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions remain to apply, so the pass only resets the flags under the lock shared
        // with invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
