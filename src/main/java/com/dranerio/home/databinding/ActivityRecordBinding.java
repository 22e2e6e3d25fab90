/*
 * Declares the abstract binding for the activity_record layout. It exposes the included title bar
 * binding, a top progress row, a progress bar, two progress text views and a ViewPager2 as final
 * fields, each set once in the protected constructor. All four inflate overloads reach
 * inflateInternal with R.layout.activity_record. The bind overloads wrap a view that is already
 * inflated. Overloads that take no component pass DataBindingUtil.getDefaultComponent(). A
 * subclass supplies the already-found views through the constructor.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dranerio.home.R;

public abstract class ActivityRecordBinding extends ViewDataBinding {
  /**
   * The binding of the included title bar layout, not a View; its own fields give access to the
   * title bar views.
   */
  @NonNull
  public final BaseTitleBarBinding baseTopBar;

  @NonNull
  public final LinearLayout llTopProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressSize;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * _localFieldCount is how many observed fields the subclass tracks; the caller must pass views
   * already found and cast.
   */
  protected ActivityRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseTitleBarBinding baseTopBar, LinearLayout llTopProgress, ProgressBar progressBar,
      TextView tvProgress, TextView tvProgressSize, ViewPager2 viewPager) {
    // The super call must come first, so the finals are assigned after the base binding exists.
    super(_bindingComponent, _root, _localFieldCount);
    this.baseTopBar = baseTopBar;
    this.llTopProgress = llTopProgress;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvProgressSize = tvProgressSize;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding mapped to it; the type argument
    // does the cast.
    return ViewDataBinding.<ActivityRecordBinding>inflateInternal(inflater, R.layout.activity_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityRecordBinding>inflateInternal(inflater, R.layout.activity_record, null, false, component);
  }

  public static ActivityRecordBinding bind(@NonNull View view) {
    // Uses the default component, the same one the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_record layout, because the lookup is keyed by that
    // layout id.
    return (ActivityRecordBinding)bind(component, view, R.layout.activity_record);
  }
}
