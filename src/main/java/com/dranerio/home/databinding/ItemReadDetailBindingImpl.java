/*
 * Binds item_read_detail; the root ConstraintLayout is itself the clItem field, so no separate
 * root field is kept. mapBindings fills a four-slot array, with the root at index 0 and three ids
 * at the indices in sViewsWithIds. The private constructor casts those slots into the base fields
 * and requests a first pass. That pass only resets mDirtyFlags, which is read and written under
 * the object's lock.
 */
package com.dranerio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;

public class ItemReadDetailBindingImpl extends ItemReadDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only non-root views need entries. The root occupies slot 0 without an id mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clWord, 1);
        sViewsWithIds.put(R.id.tvWord, 2);
        sViewsWithIds.put(R.id.tvHanZi, 3);
    }

    public ItemReadDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemReadDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and becomes clItem. tvHanZi comes from bindings[3], because
        // R.id.tvHanZi was stored as 3, even though it is the third view parameter.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.dranerio.home.ui.widget.PinyinTextView) bindings[2]
            );
        // clItem is the root here, so the tag left for mapBindings is cleared on it directly.
        this.clItem.setTag(null);
        // Lets the binding be recovered later from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings clears
                // it.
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
            // Ignores both arguments and always reports true.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables to apply, a pass is only the flag reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
