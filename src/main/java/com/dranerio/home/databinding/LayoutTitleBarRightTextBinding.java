/*
 * Exposes four views of the layout_title_bar_right_text layout as final fields: an ImageView, two
 * TextViews and a ConstraintLayout. Instances are obtained by inflating that layout through the
 * static inflate overloads, or by wrapping a view already inflated from it via bind. Overloads
 * lacking a component argument fetch DataBindingUtil's default component. They then call the
 * deprecated variant, which passes the layout id to ViewDataBinding to create the concrete
 * subclass.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;

public abstract class LayoutTitleBarRightTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView baseIvBack;

  @NonNull
  public final TextView baseTVRight;

  @NonNull
  public final TextView baseTVTitle;

  @NonNull
  public final ConstraintLayout baseTopBar;

  /**
   * Subclasses supply the views in this parameter order. baseTVRight and baseTVTitle are both
   * TextViews, so swapping the arguments would compile yet bind each field to the other view.
   */
  protected LayoutTitleBarRightTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView baseIvBack, TextView baseTVRight, TextView baseTVTitle,
      ConstraintLayout baseTopBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseIvBack = baseIvBack;
    this.baseTVRight = baseTVRight;
    this.baseTVTitle = baseTVTitle;
    this.baseTopBar = baseTopBar;
  }

  @NonNull
  public static LayoutTitleBarRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleBarRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All convenience overloads end here or in the detached variant below, so both paths load the
    // same layout id.
    return ViewDataBinding.<LayoutTitleBarRightTextBinding>inflateInternal(inflater, R.layout.layout_title_bar_right_text, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTitleBarRightTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleBarRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent. The caller must place the returned root in a container.
    return ViewDataBinding.<LayoutTitleBarRightTextBinding>inflateInternal(inflater, R.layout.layout_title_bar_right_text, null, false, component);
  }

  public static LayoutTitleBarRightTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleBarRightTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the library returns for this layout id. This holds only for views from
    // layout_title_bar_right_text.
    return (LayoutTitleBarRightTextBinding)bind(component, view, R.layout.layout_title_bar_right_text);
  }
}
