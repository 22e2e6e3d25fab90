/*
 * Holds typed references to the cloze test detail item's views: its root ConstraintLayout, a
 * speaker frame and icon, a PinyinFourLineLayout, a plain TextView, a PinyinTextView and a
 * background View. A concrete subclass for each layout variant finds those views and passes them
 * to the protected constructor. Callers get an instance through the static inflate and bind
 * methods. The component-free overloads use the default component and delegate to the deprecated
 * ones.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;
import com.dranerio.home.ui.widget.PinyinFourLineLayout;
import com.dranerio.home.ui.widget.PinyinTextView;

public abstract class ItemClozeTestDetailBinding extends ViewDataBinding {
  /**
   * clItem is the layout's root; both concrete subclasses fill it from slot 0.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final FrameLayout flSpeaker;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final PinyinFourLineLayout pinyinFourLineLayout;

  @NonNull
  public final TextView tvChinese;

  @NonNull
  public final PinyinTextView tvWord;

  /**
   * Typed as a plain View, so callers get only View methods on this background element.
   */
  @NonNull
  public final View viewTextBg;

  /**
   * Fields are assigned exactly as passed. This parameter list fixes the view order that every
   * subclass must follow.
   */
  protected ItemClozeTestDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clItem, FrameLayout flSpeaker, ImageView ivSpeaker,
      PinyinFourLineLayout pinyinFourLineLayout, TextView tvChinese, PinyinTextView tvWord,
      View viewTextBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.flSpeaker = flSpeaker;
    this.ivSpeaker = ivSpeaker;
    this.pinyinFourLineLayout = pinyinFourLineLayout;
    this.tvChinese = tvChinese;
    this.tvWord = tvWord;
    this.viewTextBg = viewTextBg;
  }

  @NonNull
  public static ItemClozeTestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClozeTestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemClozeTestDetailBinding>inflateInternal(inflater, R.layout.item_cloze_test_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemClozeTestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClozeTestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, for callers that attach the view themselves.
    return ViewDataBinding.<ItemClozeTestDetailBinding>inflateInternal(inflater, R.layout.item_cloze_test_detail, null, false, component);
  }

  @NonNull
  public static ItemClozeTestDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClozeTestDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the item_cloze_test_detail layout for the returned binding to be of
    // this type.
    return (ItemClozeTestDetailBinding)bind(component, view, R.layout.item_cloze_test_detail);
  }
}
