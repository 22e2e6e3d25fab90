/*
 * Gives typed access to this item's guideline, cover and mask images, lock icon and title. It also
 * provides inflate and bind factories for the item_happy_pinyin layout. As in the other item
 * bindings here, overloads without a component use the default one and call the deprecated
 * overloads. Those run ViewDataBinding's inflate or bind.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;
import com.dranerio.home.ui.widget.PinyinTextView;

public abstract class ItemHappyPinyinBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline10;

  /**
   * ivCover and ivMask are both ImageFilterView, while ivLock is a plain ImageView.
   */
  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageFilterView ivMask;

  @NonNull
  public final PinyinTextView tvTitle;

  /**
   * Stores each view once; the subclass decides which inflated view fills which parameter.
   */
  protected ItemHappyPinyinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline10, ImageFilterView ivCover, ImageView ivLock, ImageFilterView ivMask,
      PinyinTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline10 = guideline10;
    this.ivCover = ivCover;
    this.ivLock = ivLock;
    this.ivMask = ivMask;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemHappyPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHappyPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHappyPinyinBinding>inflateInternal(inflater, R.layout.item_happy_pinyin, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHappyPinyinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item is not attached and no parent layout params are used.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHappyPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHappyPinyinBinding>inflateInternal(inflater, R.layout.item_happy_pinyin, null, false, component);
  }

  @NonNull
  public static ItemHappyPinyinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHappyPinyinBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is given the item_happy_pinyin id so it builds the matching binding for a view that is
    // already inflated.
    return (ItemHappyPinyinBinding)bind(component, view, R.layout.item_happy_pinyin);
  }
}
