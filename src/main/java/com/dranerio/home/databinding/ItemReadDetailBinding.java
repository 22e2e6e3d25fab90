/*
 * Holds typed references to four views of the item_read_detail layout: two ConstraintLayouts, a
 * TextView and a PinyinTextView. Instances come only from the static inflate and bind methods.
 * Those without a component argument use DataBindingUtil's default component and delegate to the
 * deprecated overload that accepts one. That overload passes R.layout.item_read_detail to
 * ViewDataBinding, whose concrete subclasses supply the views to the constructor.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;
import com.dranerio.home.ui.widget.PinyinTextView;

public abstract class ItemReadDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ConstraintLayout clWord;

  @NonNull
  public final TextView tvHanZi;

  @NonNull
  public final PinyinTextView tvWord;

  /**
   * Parameter order is fixed, so subclasses must pass views in exactly this sequence. clItem and
   * clWord share a type, so passing them in the wrong order would compile but swap the two
   * references.
   */
  protected ItemReadDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clItem, ConstraintLayout clWord, TextView tvHanZi, PinyinTextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.clWord = clWord;
    this.tvHanZi = tvHanZi;
    this.tvWord = tvWord;
  }

  @NonNull
  public static ItemReadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. With attachToRoot true the new view is appended to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReadDetailBinding>inflateInternal(inflater, R.layout.item_read_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached view that has no parent layout
    // parameters.
    return ViewDataBinding.<ItemReadDetailBinding>inflateInternal(inflater, R.layout.item_read_detail, null, false, component);
  }

  public static ItemReadDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReadDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_read_detail for the cast to succeed.
    return (ItemReadDetailBinding)bind(component, view, R.layout.item_read_detail);
  }
}
