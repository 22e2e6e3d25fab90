/*
 * Holds typed references to twelve views of the fragment_test_word layout: TextViews, a
 * RecyclerView, an AppCompatCheckBox, three ConstraintLayout Guidelines and two fields typed only
 * as View. Callers obtain an instance through the static inflate and bind overloads. Each overload
 * without a component argument fetches DataBindingUtil's default component and forwards to its
 * deprecated sibling, which calls ViewDataBinding with R.layout.fragment_test_word.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.home.R;

/**
 * Abstract: a subclass finds the views and passes them to the constructor, and the public final
 * fields are ready once inflate or bind returns.
 */
public abstract class FragmentTestWordBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFinish;

  /**
   * Typed as plain View, so callers only get View methods unless they cast the value themselves.
   */
  @NonNull
  public final View btnLastPage;

  @NonNull
  public final View btnNextPage;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final RecyclerView buttonRv;

  @NonNull
  public final AppCompatCheckBox checkBox2;

  /**
   * Guidelines only position other views within a ConstraintLayout and are not drawn, yet they are
   * still exposed here by id.
   */
  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView tvPage;

  /**
   * The twelve view arguments must arrive in this exact order, since each one is assigned to the
   * field of the same name. _localFieldCount goes to ViewDataBinding as the number of observed
   * fields.
   */
  protected FragmentTestWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFinish, View btnLastPage, View btnNextPage, TextView btnReset,
      RecyclerView buttonRv, AppCompatCheckBox checkBox2, Guideline guideline12,
      Guideline guideline4, Guideline guideline5, TextView textView11, TextView textView12,
      TextView tvPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.btnLastPage = btnLastPage;
    this.btnNextPage = btnNextPage;
    this.btnReset = btnReset;
    this.buttonRv = buttonRv;
    this.checkBox2 = checkBox2;
    this.guideline12 = guideline12;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.tvPage = tvPage;
  }

  @NonNull
  public static FragmentTestWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // returned root view.
    return ViewDataBinding.<FragmentTestWordBinding>inflateInternal(inflater, R.layout.fragment_test_word, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTestWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the root is returned detached and without parent layout
    // parameters.
    return ViewDataBinding.<FragmentTestWordBinding>inflateInternal(inflater, R.layout.fragment_test_word, null, false, component);
  }

  public static FragmentTestWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_test_word, because the returned binding is cast to this
    // type.
    return (FragmentTestWordBinding)bind(component, view, R.layout.fragment_test_word);
  }
}
