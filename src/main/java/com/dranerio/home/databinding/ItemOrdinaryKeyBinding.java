/*
 * Gives typed access to the LinearLayout and TextView of the item_ordinary_key layout. It creates
 * instances either by inflating that layout or by binding a view that was already inflated from
 * it. Each overload without a component argument fetches DataBindingUtil's default component and
 * forwards to the deprecated overload that takes one. ViewDataBinding then builds the returned
 * object from the layout id.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;

public abstract class ItemOrdinaryKeyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lyPinYin;

  @NonNull
  public final TextView tvPinYin;

  /**
   * Reachable only from subclasses, which pass views already found in the inflated tree. Both
   * fields are final, so each is set once here and never changes.
   */
  protected ItemOrdinaryKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lyPinYin, TextView tvPinYin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyPinYin = lyPinYin;
    this.tvPinYin = tvPinYin;
  }

  @NonNull
  public static ItemOrdinaryKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrdinaryKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters. With true the inflated
    // view is also added to the parent.
    return ViewDataBinding.<ItemOrdinaryKeyBinding>inflateInternal(inflater, R.layout.item_ordinary_key, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrdinaryKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrdinaryKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created detached and without parent layout
    // parameters. The caller must add the root to a container.
    return ViewDataBinding.<ItemOrdinaryKeyBinding>inflateInternal(inflater, R.layout.item_ordinary_key, null, false, component);
  }

  public static ItemOrdinaryKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrdinaryKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_ordinary_key.
    return (ItemOrdinaryKeyBinding)bind(component, view, R.layout.item_ordinary_key);
  }
}
