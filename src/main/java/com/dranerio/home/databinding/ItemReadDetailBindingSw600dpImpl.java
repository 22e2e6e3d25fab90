/*
 * Binds the item_read_detail views; the code matches ItemReadDetailBindingImpl line for line
 * except for the class name. The root view fills slot 0 of a four-element array and is stored as
 * clItem. clWord, tvWord and tvHanZi fill slots 1 to 3 according to sViewsWithIds. After the
 * constructor requests a pass, executeBindings simply clears the lock-guarded dirty flag.
 */
package com.dranerio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;

public class ItemReadDetailBindingSw600dpImpl extends ItemReadDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each non-root view a fixed slot, starting after the root at 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clWord, 1);
        sViewsWithIds.put(R.id.tvWord, 2);
        sViewsWithIds.put(R.id.tvHanZi, 3);
    }

    public ItemReadDetailBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 4 covers the root and three ids. Adding a view to the table requires
        // raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemReadDetailBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: R.id.tvWord maps to 2, so bindings[2] is cast to PinyinTextView and passed as
        // tvWord. Zero local fields means nothing is observed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.dranerio.home.ui.widget.PinyinTextView) bindings[2]
            );
        // Clears the root's binding tag through clItem, which is the root.
        this.clItem.setTag(null);
        // Registers this binding as the root view's tag.
        setRootTag(root);
        // Runs after the fields are set and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one dirty bit this class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Stores nothing; every id is accepted.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 ends the pending state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
