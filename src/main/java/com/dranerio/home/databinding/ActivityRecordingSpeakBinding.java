/*
 * Declares the abstract binding for the activity_recording_speak layout. It holds sixteen final
 * fields, set once in the protected constructor: the included title bar binding, two CardViews, a
 * ConstraintLayout Group, four ImageViews, a PinyinFourLineLayout, a ProgressBar, four TextViews,
 * a PinyinTextView and a WaveLineView. The four inflate overloads all reach inflateInternal with
 * R.layout.activity_recording_speak. The bind overloads look up the binding for a view that is
 * already inflated. Overloads that take no component use DataBindingUtil.getDefaultComponent(). A
 * subclass finds and casts every view, then passes them to the constructor in parameter order.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.R;
import com.dranerio.home.ui.widget.PinyinFourLineLayout;
import com.dranerio.home.ui.widget.PinyinTextView;

import jaygoo.widget.wlv.WaveLineView;

public abstract class ActivityRecordingSpeakBinding extends ViewDataBinding {
  /**
   * The included title bar's binding, whose fields reach the title bar views.
   */
  @NonNull
  public final BaseTitleBarBinding baseTopBar;

  @NonNull
  public final CardView cardScore;

  @NonNull
  public final CardView cardView4;

  /**
   * A ConstraintLayout Group, so a visibility set on it applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group groupScore;

  @NonNull
  public final ImageView ivMicrophone;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlayButton;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final PinyinFourLineLayout pinyinFourLineLayout2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAllPage;

  @NonNull
  public final TextView tvCurrentPage;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSoundRecordTime;

  @NonNull
  public final PinyinTextView tvWord;

  @NonNull
  public final WaveLineView viewWave;

  /**
   * Parameters run in field order, and the subclass must keep it. Two CardViews, four ImageViews
   * and four TextViews share types, so swapped arguments would still compile and only show up at
   * runtime.
   */
  protected ActivityRecordingSpeakBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseTitleBarBinding baseTopBar, CardView cardScore, CardView cardView4,
      Group groupScore, ImageView ivMicrophone, ImageView ivNext, ImageView ivPlayButton,
      ImageView ivPrevious, PinyinFourLineLayout pinyinFourLineLayout2, ProgressBar progressBar,
      TextView tvAllPage, TextView tvCurrentPage, TextView tvScore, TextView tvSoundRecordTime,
      PinyinTextView tvWord, WaveLineView viewWave) {
    // The super call runs before any final field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.baseTopBar = baseTopBar;
    this.cardScore = cardScore;
    this.cardView4 = cardView4;
    this.groupScore = groupScore;
    this.ivMicrophone = ivMicrophone;
    this.ivNext = ivNext;
    this.ivPlayButton = ivPlayButton;
    this.ivPrevious = ivPrevious;
    this.pinyinFourLineLayout2 = pinyinFourLineLayout2;
    this.progressBar = progressBar;
    this.tvAllPage = tvAllPage;
    this.tvCurrentPage = tvCurrentPage;
    this.tvScore = tvScore;
    this.tvSoundRecordTime = tvSoundRecordTime;
    this.tvWord = tvWord;
    this.viewWave = viewWave;
  }

  @NonNull
  public static ActivityRecordingSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordingSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view.
    return ViewDataBinding.<ActivityRecordingSpeakBinding>inflateInternal(inflater, R.layout.activity_recording_speak, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordingSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload with no parent delegates here with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordingSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the returned binding's root view is detached until the caller adds
    // it.
    return ViewDataBinding.<ActivityRecordingSpeakBinding>inflateInternal(inflater, R.layout.activity_recording_speak, null, false, component);
  }

  public static ActivityRecordingSpeakBinding bind(@NonNull View view) {
    // Looks up the binding with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordingSpeakBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_recording_speak layout, since the lookup uses that
    // layout id.
    return (ActivityRecordingSpeakBinding)bind(component, view, R.layout.activity_recording_speak);
  }
}
