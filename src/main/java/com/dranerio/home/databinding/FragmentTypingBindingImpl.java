/*
 * Builds the fragment_typing binding for a layout whose root is a ConstraintLayout. A static table
 * assigns twelve view ids the slots 1 to 12, and mapBindings fills a 13-slot array from the
 * inflated tree with the root at slot 0. The private constructor casts each slot to its view class
 * and passes them to FragmentTypingBinding in superclass order. No variables or observed fields
 * exist, so the dirty-flag methods just schedule and then clear one empty pass.
 */
package com.dranerio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;

public class FragmentTypingBindingImpl extends FragmentTypingBinding  {

    /**
     * Null tells mapBindings that no included layouts need resolving.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 12 must stay unique and match the casts in the private constructor, because
        // slot 0 belongs to the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCover, 1);
        sViewsWithIds.put(R.id.textView13, 2);
        sViewsWithIds.put(R.id.mRv, 3);
        sViewsWithIds.put(R.id.ivPrevious, 4);
        sViewsWithIds.put(R.id.ivNext, 5);
        sViewsWithIds.put(R.id.ivComplete, 6);
        sViewsWithIds.put(R.id.clPinYinInput, 7);
        sViewsWithIds.put(R.id.ivInputSpeaker, 8);
        sViewsWithIds.put(R.id.ivInputConfirm, 9);
        sViewsWithIds.put(R.id.ivKeyboardTypeSwitch, 10);
        sViewsWithIds.put(R.id.etPinYinInput, 11);
        sViewsWithIds.put(R.id.pinyinKeyboardView, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTypingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is the root slot plus twelve id-mapped views, so adding a view needs a
        // larger count, a new entry and a new cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTypingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Arguments follow the superclass field order, not slot
        // order: clPinYinInput comes first from slot 7, etRinYinInput second from slot 11, and
        // textView13 last from slot 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.dranerio.home.ui.widget.PinyinKeyboardView) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        // The root slot holds the outer ConstraintLayout, which is separate from clPinYinInput in
        // slot 7.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root after clearing the root's own tag, so later lookups on
        // that view return it.
        setRootTag(root);
        // Turns the all-ones start value into the single flag 0x1 and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Only schedules executeBindings; nothing is applied until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings call resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every variable id gets true back, and the passed value is not stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the same lock invalidateAll takes, which is the whole pass, since
        // there are no bound expressions.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
