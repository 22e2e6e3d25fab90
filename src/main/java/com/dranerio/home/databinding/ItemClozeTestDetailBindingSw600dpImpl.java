/*
 * Binds the other variant of the cloze test detail layout. It has the same views as
 * ItemClozeTestDetailBindingImpl, but registers viewTextBg in slot 1 and pinyinFourLineLayout in
 * slot 2. The private constructor casts the seven slots from mapBindings into
 * ItemClozeTestDetailBinding's fields. The dirty flag shared by invalidateAll, hasPendingBindings
 * and executeBindings only tracks whether a rebind is pending.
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

public class ItemClozeTestDetailBindingSw600dpImpl extends ItemClozeTestDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // viewTextBg takes slot 1 and pinyinFourLineLayout slot 2, the reverse of the other
        // variant. The casts below depend on this order.
        sViewsWithIds.put(R.id.viewTextBg, 1);
        sViewsWithIds.put(R.id.pinyinFourLineLayout, 2);
        sViewsWithIds.put(R.id.tvWord, 3);
        sViewsWithIds.put(R.id.flSpeaker, 4);
        sViewsWithIds.put(R.id.tvChinese, 5);
        sViewsWithIds.put(R.id.ivSpeaker, 6);
    }

    public ItemClozeTestDetailBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root at 0 and the ids at 1 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemClozeTestDetailBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is cast to PinyinFourLineLayout and bindings[1] to View to match the table.
        // A mismatch would hand a field the wrong view.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[6]
            , (PinyinFourLineLayout) bindings[2]
            , (TextView) bindings[5]
            , (PinyinTextView) bindings[3]
            , (View) bindings[1]
            );
        this.clItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which here only resets the flag.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll resets it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
