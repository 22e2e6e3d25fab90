/*
 * Holds typed references to six views of the fragment_read_detail layout. It offers static ways to
 * get an instance, either by inflating that layout or by binding a view already inflated from it.
 * Each overload without a component argument fetches DataBindingUtil's default component and
 * forwards to its deprecated sibling. Those siblings do the work through ViewDataBinding, using
 * R.layout.fragment_read_detail as the layout.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.home.R;

/**
 * A subclass finds the views and passes them up through the constructor, and callers read the
 * public final fields once inflate or bind returns.
 */
public abstract class FragmentReadDetailBinding extends ViewDataBinding {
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
  public final RecyclerView mRv;

  /**
   * Stores each view reference as given, and passes _localFieldCount on to ViewDataBinding as the
   * number of observed fields to track.
   */
  protected FragmentReadDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivComplete, ImageView ivCover, ImageView ivHorn, ImageView ivNext,
      ImageView ivPrevious, RecyclerView mRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivComplete = ivComplete;
    this.ivCover = ivCover;
    this.ivHorn = ivHorn;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.mRv = mRv;
  }

  @NonNull
  public static FragmentReadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<FragmentReadDetailBinding>inflateInternal(inflater, R.layout.fragment_read_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the root view gets no parent layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<FragmentReadDetailBinding>inflateInternal(inflater, R.layout.fragment_read_detail, null, false, component);
  }

  public static FragmentReadDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReadDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_read_detail, because the result is cast to this type.
    return (FragmentReadDetailBinding)bind(component, view, R.layout.fragment_read_detail);
  }
}
