/*
 * Exposes the four named views of the item_pinyin_classroom layout as final fields: two
 * ImageFilterViews, an ImageView and a PinyinTextView. Callers get an instance through the static
 * factories. The overloads without a component read DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones. Those overloads hand R.layout.item_pinyin_classroom to
 * ViewDataBinding, which returns a concrete subclass. That subclass feeds the located views into
 * the protected constructor.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;
import com.dranerio.home.ui.widget.PinyinTextView;

public abstract class ItemPinyinClassroomBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final PinyinTextView tvVideoTitle;

  @NonNull
  public final ImageFilterView viewMask;

  /**
   * Subclasses must pass each view in this parameter order, whatever slot it came from. ivCover
   * and viewMask share a type, so swapping them would still compile and would silently mix up the
   * two views.
   */
  protected ItemPinyinClassroomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView ivCover, ImageView ivPlay, PinyinTextView tvVideoTitle,
      ImageFilterView viewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvVideoTitle = tvVideoTitle;
    this.viewMask = viewMask;
  }

  @NonNull
  public static ItemPinyinClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPinyinClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot adds the new view to root. False only uses root for layout parameters.
    return ViewDataBinding.<ItemPinyinClassroomBinding>inflateInternal(inflater, R.layout.item_pinyin_classroom, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPinyinClassroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPinyinClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the view with no parent. The caller must attach the returned root itself.
    return ViewDataBinding.<ItemPinyinClassroomBinding>inflateInternal(inflater, R.layout.item_pinyin_classroom, null, false, component);
  }

  public static ItemPinyinClassroomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPinyinClassroomBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view that was inflated from item_pinyin_classroom, otherwise the cast
    // fails.
    return (ItemPinyinClassroomBinding)bind(component, view, R.layout.item_pinyin_classroom);
  }
}
