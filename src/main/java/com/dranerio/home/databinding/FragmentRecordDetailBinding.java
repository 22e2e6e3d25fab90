/*
 * Holds typed references to six views of the fragment_record_detail layout, among them an
 * AppCompatButton and a RecyclerView. Callers get an instance by inflating the layout or by
 * binding an existing view from it. Each overload without a component argument fetches
 * DataBindingUtil's default component and forwards to its deprecated sibling, which calls
 * ViewDataBinding with R.layout.fragment_record_detail.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.home.R;

/**
 * A subclass supplies the view objects, and callers read the public final fields after inflate or
 * bind returns.
 */
public abstract class FragmentRecordDetailBinding extends ViewDataBinding {
  /**
   * Declared as AppCompatButton, so the layout element must be that class or a subclass of it.
   */
  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivHorn;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final RecyclerView mRv;

  /**
   * Subclasses must pass views in this order, and _localFieldCount goes to ViewDataBinding as the
   * number of observed fields.
   */
  protected FragmentRecordDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnShare, ImageView ivCover, ImageView ivHorn, ImageView ivNext,
      ImageView ivPrevious, RecyclerView mRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShare = btnShare;
    this.ivCover = ivCover;
    this.ivHorn = ivHorn;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.mRv = mRv;
  }

  @NonNull
  public static FragmentRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the caller attaches the
    // returned root.
    return ViewDataBinding.<FragmentRecordDetailBinding>inflateInternal(inflater, R.layout.fragment_record_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view is returned detached and without parent
    // layout parameters.
    return ViewDataBinding.<FragmentRecordDetailBinding>inflateInternal(inflater, R.layout.fragment_record_detail, null, false, component);
  }

  public static FragmentRecordDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type needs a view inflated from fragment_record_detail.
    return (FragmentRecordDetailBinding)bind(component, view, R.layout.fragment_record_detail);
  }
}
