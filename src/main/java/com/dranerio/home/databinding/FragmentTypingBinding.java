/*
 * Holds typed references to twelve views of the fragment_typing layout, including a
 * ConstraintLayout, an EditText, a RecyclerView and a PinyinKeyboardView from this app's widget
 * package. Callers obtain an instance through the static inflate and bind overloads. Each overload
 * without a component argument fetches DataBindingUtil's default component and forwards to its
 * deprecated sibling, which calls ViewDataBinding with R.layout.fragment_typing.
 * FragmentTypingBindingImpl maps the views onto these fields.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.home.R;
import com.dranerio.home.ui.widget.PinyinKeyboardView;

/**
 * Callers read the public final fields after inflate or bind returns, and a subclass is what fills
 * them.
 */
public abstract class FragmentTypingBinding extends ViewDataBinding {
  /**
   * A container inside the layout rather than the root: the implementation maps it to slot 7 and
   * keeps the root in slot 0.
   */
  @NonNull
  public final ConstraintLayout clPinYinInput;

  @NonNull
  public final EditText etPinYinInput;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivInputConfirm;

  @NonNull
  public final ImageView ivInputSpeaker;

  @NonNull
  public final ImageView ivKeyboardTypeSwitch;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final RecyclerView mRv;

  /**
   * Its class lives in com.dranerio.home.ui.widget, so the layout must name that class for the
   * cast in the implementation to succeed.
   */
  @NonNull
  public final PinyinKeyboardView pinyinKeyboardView;

  @NonNull
  public final TextView textView13;

  /**
   * Subclasses must pass the twelve views in this order. For example, FragmentTypingBindingImpl
   * passes slot 7 first for clPinYinInput and slot 2 last for textView13. _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected FragmentTypingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPinYinInput, EditText etPinYinInput, ImageView ivComplete,
      ImageView ivCover, ImageView ivInputConfirm, ImageView ivInputSpeaker,
      ImageView ivKeyboardTypeSwitch, ImageView ivNext, ImageView ivPrevious, RecyclerView mRv,
      PinyinKeyboardView pinyinKeyboardView, TextView textView13) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPinYinInput = clPinYinInput;
    this.etPinYinInput = etPinYinInput;
    this.ivComplete = ivComplete;
    this.ivCover = ivCover;
    this.ivInputConfirm = ivInputConfirm;
    this.ivInputSpeaker = ivInputSpeaker;
    this.ivKeyboardTypeSwitch = ivKeyboardTypeSwitch;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.mRv = mRv;
    this.pinyinKeyboardView = pinyinKeyboardView;
    this.textView13 = textView13;
  }

  @NonNull
  public static FragmentTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the returned root view
    // stays unattached.
    return ViewDataBinding.<FragmentTypingBinding>inflateInternal(inflater, R.layout.fragment_typing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTypingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller later decides where to add the root view.
    return ViewDataBinding.<FragmentTypingBinding>inflateInternal(inflater, R.layout.fragment_typing, null, false, component);
  }

  public static FragmentTypingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTypingBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from any layout other than fragment_typing cannot be cast to this type.
    return (FragmentTypingBinding)bind(component, view, R.layout.fragment_typing);
  }
}
