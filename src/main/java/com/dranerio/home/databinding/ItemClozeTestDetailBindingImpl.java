/*
 * Binds the default variant of the cloze test detail layout. mapBindings fills seven slots: the
 * root in slot 0 and six id'd views in slots 1 to 6. The private constructor casts those slots
 * into ItemClozeTestDetailBinding's fields. There are no variables or observed fields, so the
 * shared dirty flag only records whether a rebind is pending, and executeBindings just clears it.
 */
package com.dranerio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;
import com.dranerio.home.ui.widget.PinyinFourLineLayout;
import com.dranerio.home.ui.widget.PinyinTextView;

public class ItemClozeTestDetailBindingImpl extends ItemClozeTestDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here differ from the other variant, where pinyinFourLineLayout is 2 rather
        // than 1. The cast order in the constructor must follow this table.
        sViewsWithIds.put(R.id.pinyinFourLineLayout, 1);
        sViewsWithIds.put(R.id.viewTextBg, 2);
        sViewsWithIds.put(R.id.tvWord, 3);
        sViewsWithIds.put(R.id.flSpeaker, 4);
        sViewsWithIds.put(R.id.tvChinese, 5);
        sViewsWithIds.put(R.id.ivSpeaker, 6);
    }

    public ItemClozeTestDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus the six mapped ids; a slot above 6 would need a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemClozeTestDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes pinyinFourLineLayout and bindings[2] becomes viewTextBg, matching
        // the table above.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[6]
            , (PinyinFourLineLayout) bindings[1]
            , (TextView) bindings[5]
            , (PinyinTextView) bindings[3]
            , (View) bindings[2]
            );
        // The root's tag is cleared, then setRootTag records this binding on it. invalidateAll
        // then schedules the first rebind.
        this.clItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit marks a pending rebind; hasPendingBindings reads it under the same
                // lock.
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
        // No variables exist, so the value is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
