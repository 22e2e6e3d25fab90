/*
 * Provides typed handles to the PinyinTextView btnWord and the ConstraintLayout cl of the
 * item_word_test_button layout. Callers use the static methods, either inflating the layout or
 * wrapping an existing view from it. Each convenience overload supplies
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload that takes an
 * explicit component. That overload passes R.layout.item_word_test_button to ViewDataBinding,
 * which builds and returns the concrete instance.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;
import com.dranerio.home.ui.widget.PinyinTextView;

public abstract class ItemWordTestButtonBinding extends ViewDataBinding {
  @NonNull
  public final PinyinTextView btnWord;

  @NonNull
  public final ConstraintLayout cl;

  /**
   * Called by subclasses with views already pulled from the inflated hierarchy. Both fields are
   * assigned once and stay final.
   */
  protected ItemWordTestButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PinyinTextView btnWord, ConstraintLayout cl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWord = btnWord;
    this.cl = cl;
  }

  @NonNull
  public static ItemWordTestButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root. With false, root only contributes
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWordTestButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWordTestButtonBinding>inflateInternal(inflater, R.layout.item_word_test_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWordTestButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWordTestButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and has no parent layout parameters.
    return ViewDataBinding.<ItemWordTestButtonBinding>inflateInternal(inflater, R.layout.item_word_test_button, null, false, component);
  }

  public static ItemWordTestButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWordTestButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view that was inflated from item_word_test_button, or the cast fails.
    return (ItemWordTestButtonBinding)bind(component, view, R.layout.item_word_test_button);
  }
}
