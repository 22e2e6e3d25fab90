/*
 * Gives typed access to the single RecyclerView of the view_pinyin_keyboard layout. Instances come
 * from the static methods, which inflate the layout or bind an already inflated view. The
 * overloads without a component use DataBindingUtil's default component and forward to their
 * deprecated counterparts. Those counterparts hand R.layout.view_pinyin_keyboard to
 * ViewDataBinding for construction.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.home.R;

public abstract class ViewPinyinKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvKeyBoard;

  /**
   * Only subclasses call this, passing the RecyclerView found in the inflated tree. The field is
   * final and never reassigned.
   */
  protected ViewPinyinKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvKeyBoard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvKeyBoard = rvKeyBoard;
  }

  @NonNull
  public static ViewPinyinKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. If attachToRoot is true, the new view is added under it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPinyinKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPinyinKeyboardBinding>inflateInternal(inflater, R.layout.view_pinyin_keyboard, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPinyinKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPinyinKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false attach returns a detached view without parent layout parameters.
    return ViewDataBinding.<ViewPinyinKeyboardBinding>inflateInternal(inflater, R.layout.view_pinyin_keyboard, null, false, component);
  }

  public static ViewPinyinKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPinyinKeyboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for views inflated from view_pinyin_keyboard, since the result is cast to this
    // type.
    return (ViewPinyinKeyboardBinding)bind(component, view, R.layout.view_pinyin_keyboard);
  }
}
