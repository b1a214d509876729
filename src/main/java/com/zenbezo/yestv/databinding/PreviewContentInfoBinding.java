/*
 * Gives typed access to the views of the preview_content_info layout through ViewDataBinding.
 * Callers get an instance in one of two ways: an inflate overload inflates the layout and creates
 * the binding together, while bind wraps a view already inflated from it. Each path ends in a data
 * binding library call keyed by R.layout.preview_content_info. A subclass passes the view
 * references to the protected constructor, and the public final fields keep them for the binding's
 * lifetime.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVSeparatorTextView;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class PreviewContentInfoBinding extends ViewDataBinding {
  @NonNull
  public final YTVSeparatorTextView labels;

  @NonNull
  public final LinearLayout llLabelsAndSynopsisContainer;

  /**
   * Root of the layout; the subclass fills it from slot 0 of the mapped views rather than from an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout previewContentInfoRoot;

  @NonNull
  public final YTVTextView subTitle;

  @NonNull
  public final YTVTextView synopsis;

  @NonNull
  public final YTVTextView title;

  @NonNull
  public final LinearLayout titleAndRadioAnimationContainer;

  @NonNull
  public final LottieAnimationView titleAnimation;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
   * passes 0.
   */
  protected PreviewContentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVSeparatorTextView labels, LinearLayout llLabelsAndSynopsisContainer,
      ConstraintLayout previewContentInfoRoot, YTVTextView subTitle, YTVTextView synopsis,
      YTVTextView title, LinearLayout titleAndRadioAnimationContainer,
      LottieAnimationView titleAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labels = labels;
    this.llLabelsAndSynopsisContainer = llLabelsAndSynopsisContainer;
    this.previewContentInfoRoot = previewContentInfoRoot;
    this.subTitle = subTitle;
    this.synopsis = synopsis;
    this.title = title;
    this.titleAndRadioAnimationContainer = titleAndRadioAnimationContainer;
    this.titleAnimation = titleAnimation;
  }

  @NonNull
  public static PreviewContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component, which is null unless one was registered
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated tree is added to root only when root is non-null and attachToRoot is true; a
    // non-null root with false only supplies layout params.
    return ViewDataBinding.<PreviewContentInfoBinding>inflateInternal(inflater, R.layout.preview_content_info, root, attachToRoot, component);
  }

  @NonNull
  public static PreviewContentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root view is detached and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<PreviewContentInfoBinding>inflateInternal(inflater, R.layout.preview_content_info, null, false, component);
  }

  public static PreviewContentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviewContentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on view, or creates one for this layout id; the cast
    // assumes view was inflated from preview_content_info.
    return (PreviewContentInfoBinding)bind(component, view, R.layout.preview_content_info);
  }
}
