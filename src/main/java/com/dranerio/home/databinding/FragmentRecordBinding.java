/*
 * Holds typed references to eleven views of the fragment_record layout, including a RecyclerView,
 * a TextView and a WaveLineView. Instances come from the static inflate and bind overloads. Each
 * overload without a component argument fetches DataBindingUtil's default component and forwards
 * to its deprecated sibling, which calls ViewDataBinding with R.layout.fragment_record. Concrete
 * subclasses decide which view object fills each field.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.home.R;

import jaygoo.widget.wlv.WaveLineView;

/**
 * Two subclasses in this package, with a ConstraintLayout root and a NestedScrollView root, map
 * the same eleven view ids onto these fields.
 */
public abstract class FragmentRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAnewRecord;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivHorn;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final RecyclerView mRv;

  @NonNull
  public final TextView tvRecordTip;

  /**
   * Its type comes from the jaygoo WaveLineView library, so the layout must declare the view with
   * that class.
   */
  @NonNull
  public final WaveLineView viewWave;

  /**
   * The parameter order is fixed and subclasses must pass views in exactly this order, because
   * each argument is assigned to the field of the same name. _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected FragmentRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAnewRecord, ImageView ivComplete, ImageView ivCover, ImageView ivHorn,
      ImageView ivNext, ImageView ivPrevious, ImageView ivPublish, ImageView ivRecord,
      RecyclerView mRv, TextView tvRecordTip, WaveLineView viewWave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAnewRecord = ivAnewRecord;
    this.ivComplete = ivComplete;
    this.ivCover = ivCover;
    this.ivHorn = ivHorn;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.ivPublish = ivPublish;
    this.ivRecord = ivRecord;
    this.mRv = mRv;
    this.tvRecordTip = tvRecordTip;
    this.viewWave = viewWave;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned root view
    // stays unattached.
    return ViewDataBinding.<FragmentRecordBinding>inflateInternal(inflater, R.layout.fragment_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller decides where the root
    // view is added.
    return ViewDataBinding.<FragmentRecordBinding>inflateInternal(inflater, R.layout.fragment_record, null, false, component);
  }

  public static FragmentRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_record, because the returned binding is cast to this type.
    return (FragmentRecordBinding)bind(component, view, R.layout.fragment_record);
  }
}
