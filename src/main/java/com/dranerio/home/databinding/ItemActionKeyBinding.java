/*
 * Gives typed access to the action key item's image and container views. It also offers inflate
 * and bind entry points that all resolve to the item_action_key layout. Each overload without a
 * component argument supplies the default binding component and forwards to its deprecated twin,
 * which does the actual inflating or binding.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;

public abstract class ItemActionKeyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final LinearLayout lyAction;

  /**
   * Stores the views handed over by the concrete subclass; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ItemActionKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAction, LinearLayout lyAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAction = ivAction;
    this.lyAction = lyAction;
  }

  @NonNull
  public static ItemActionKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemActionKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemActionKeyBinding>inflateInternal(inflater, R.layout.item_action_key, root, attachToRoot, component);
  }

  @NonNull
  public static ItemActionKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so no parent's layout params are applied to the
   * new view.
   */
  @Deprecated
  @NonNull
  public static ItemActionKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemActionKeyBinding>inflateInternal(inflater, R.layout.item_action_key, null, false, component);
  }

  @NonNull
  public static ItemActionKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemActionKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is given the item_action_key id so the matching binding class is created for the view.
    // The cast assumes the view came from that layout.
    return (ItemActionKeyBinding)bind(component, view, R.layout.item_action_key);
  }
}
