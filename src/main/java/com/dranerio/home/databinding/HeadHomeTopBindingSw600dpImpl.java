/*
 * Holds the view references for one layout variant of the home screen header and tracks whether it
 * needs a rebind. The public constructor has the framework walk the inflated tree into a 34-slot
 * array, using the id-to-slot table built in the static block. The private constructor then casts
 * those slots to their view types and hands them to HeadHomeTopBinding in the order that
 * constructor expects. The layout has no variables and no observed fields, so a rebind only clears
 * the dirty flag, which invalidateAll, hasPendingBindings and executeBindings share under the
 * instance lock.
 */
package com.dranerio.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;
import com.dranerio.home.ui.widget.CustomIconProgressBarView;

public class HeadHomeTopBindingSw600dpImpl extends HeadHomeTopBinding {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // table uses 1 through 33 and the array needs 34 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTop, 1);
        sViewsWithIds.put(R.id.cardView1, 2);
        sViewsWithIds.put(R.id.ivAvatar, 3);
        sViewsWithIds.put(R.id.tvNickname, 4);
        sViewsWithIds.put(R.id.tvAge, 5);
        sViewsWithIds.put(R.id.cardViewGrowthInfo, 6);
        sViewsWithIds.put(R.id.textView, 7);
        sViewsWithIds.put(R.id.textView2, 8);
        sViewsWithIds.put(R.id.progressVowelSound, 9);
        sViewsWithIds.put(R.id.tvVowelSound, 10);
        sViewsWithIds.put(R.id.guideline2, 11);
        sViewsWithIds.put(R.id.tvVowelSoundSum, 12);
        sViewsWithIds.put(R.id.textView16, 13);
        sViewsWithIds.put(R.id.progressWhole, 14);
        sViewsWithIds.put(R.id.tvWhole, 15);
        sViewsWithIds.put(R.id.tvWholeSum, 16);
        sViewsWithIds.put(R.id.textView4, 17);
        sViewsWithIds.put(R.id.progressSyllable, 18);
        sViewsWithIds.put(R.id.tvSyllable, 19);
        sViewsWithIds.put(R.id.tvSyllableSum, 20);
        sViewsWithIds.put(R.id.ivTip, 21);
        sViewsWithIds.put(R.id.cardView2, 22);
        sViewsWithIds.put(R.id.ivPinyinClassroom, 23);
        sViewsWithIds.put(R.id.cardView3, 24);
        sViewsWithIds.put(R.id.ivRecentlyRead, 25);
        sViewsWithIds.put(R.id.ivExperienceClassBanner, 26);
        sViewsWithIds.put(R.id.textView3, 27);
        sViewsWithIds.put(R.id.clTag, 28);
        sViewsWithIds.put(R.id.tvAllTag, 29);
        sViewsWithIds.put(R.id.tvOneKnowledgePointsTag, 30);
        sViewsWithIds.put(R.id.tvTwoKnowledgePointsTag, 31);
        sViewsWithIds.put(R.id.groupExperienceClassBanner, 32);
        sViewsWithIds.put(R.id.ivEmptyArticle, 33);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public HeadHomeTopBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 34 here must stay one more than the highest slot in sViewsWithIds, or mapBindings
        // has no room for ivEmptyArticle at slot 33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private HeadHomeTopBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order of HeadHomeTopBinding, not the slot order. For
        // example, ivTop sits in slot 1 but goes in as the fourteenth view. The null TextView
        // fills a parameter for which this variant registers no id, so that field stays null here.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (CardView) bindings[22]
            , (CardView) bindings[24]
            , (CardView) bindings[6]
            , (ConstraintLayout) bindings[28]
            , (Group) bindings[32]
            , (Guideline) bindings[11]
            , (ImageFilterView) bindings[3]
            , (ImageView) bindings[33]
            , (ImageView) bindings[26]
            , (ImageView) bindings[23]
            , (ImageView) bindings[25]
            , (ImageView) bindings[21]
            , (ImageView) bindings[1]
            , (CustomIconProgressBarView) bindings[18]
            , (CustomIconProgressBarView) bindings[9]
            , (CustomIconProgressBarView) bindings[14]
            , (TextView) bindings[7]
            , (TextView) bindings[13]
            , (TextView) bindings[8]
            , (TextView) bindings[27]
            , (TextView) bindings[17]
            , (TextView) bindings[5]
            , (TextView) bindings[29]
            , (TextView) null
            , (TextView) bindings[4]
            , (TextView) bindings[30]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[31]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            );
        // Slot 0 is the root ConstraintLayout. Its tag is cleared, then setRootTag ties this
        // binding to the root view.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a rebind is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is nothing to track per variable; any nonzero
                // value means a rebind is pending.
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
        // The layout declares no variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever calls
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views. Running only clears the pending state, so
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
