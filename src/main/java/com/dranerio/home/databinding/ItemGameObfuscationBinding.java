/*
 * Wraps a game item made of a FrameLayout container holding a PinyinTextView, and supplies inflate
 * and bind factories tied to one layout resource. The component-free overloads pick up the default
 * binding component and pass it to their deprecated counterparts. Those do the work through
 * ViewDataBinding.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;
import com.dranerio.home.ui.widget.PinyinTextView;

public abstract class ItemGameObfuscationBinding extends ViewDataBinding {
  /**
   * The item's container, which callers work with as a FrameLayout.
   */
  @NonNull
  public final FrameLayout clItem;

  @NonNull
  public final PinyinTextView tvWord;

  /**
   * Only assigns the given views; finding them in the tree is left to the concrete subclass.
   */
  protected ItemGameObfuscationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout clItem, PinyinTextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.tvWord = tvWord;
  }

  @NonNull
  public static ItemGameObfuscationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets the inflater apply its layout params. attachToRoot decides whether the
    // view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGameObfuscationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGameObfuscationBinding>inflateInternal(inflater, R.layout.item_game_obfuscation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGameObfuscationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGameObfuscationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGameObfuscationBinding>inflateInternal(inflater, R.layout.item_game_obfuscation, null, false, component);
  }

  @NonNull
  public static ItemGameObfuscationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGameObfuscationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from the same layout resource that inflate uses, or the
    // returned binding won't be of this type.
    return (ItemGameObfuscationBinding)bind(component, view, R.layout.item_game_obfuscation);
  }
}
