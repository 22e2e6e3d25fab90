/*
 * Exposes the image, rating bar and text views of an article list item, and provides inflate and
 * bind factories for the item_article layout. Overloads without a component argument fetch the
 * default binding component and delegate to the deprecated versions. Those call ViewDataBinding to
 * inflate the layout or to bind an existing view.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;
import com.dranerio.home.ui.widget.PinyinTextView;

public abstract class ItemArticleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RatingBar startRt;

  @NonNull
  public final TextView tvNewWordNum;

  @NonNull
  public final PinyinTextView tvTitle;

  @NonNull
  public final TextView tvYinJie;

  /**
   * Subclasses pass views already looked up from the inflated tree. The constructor only assigns
   * them, so each field is set once and stays final.
   */
  protected ItemArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, RatingBar startRt, TextView tvNewWordNum, PinyinTextView tvTitle,
      TextView tvYinJie) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.startRt = startRt;
    this.tvNewWordNum = tvNewWordNum;
    this.tvTitle = tvTitle;
    this.tvYinJie = tvYinJie;
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the new tree's top view. attachToRoot decides
    // whether the tree is also added to root.
    return ViewDataBinding.<ItemArticleBinding>inflateInternal(inflater, R.layout.item_article, root, attachToRoot, component);
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemArticleBinding>inflateInternal(inflater, R.layout.item_article, null, false, component);
  }

  @NonNull
  public static ItemArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemArticleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the item_article layout, because the cast relies on bind returning
    // the matching binding type.
    return (ItemArticleBinding)bind(component, view, R.layout.item_article);
  }
}
