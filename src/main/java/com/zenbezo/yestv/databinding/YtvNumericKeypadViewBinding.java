/*
 * Holds typed references to the views of the ytv_numeric_keypad_view layout (a clock, a
 * ConstraintLayout container, top, end and bottom guidelines, and two text views) and provides the
 * entry points that create them. inflate either inflates the layout through
 * ViewDataBinding.inflateInternal under an optional parent or without one, while bind wraps a view
 * that is already inflated. Each overload without a component argument delegates to its deprecated
 * counterpart using DataBindingUtil's default component.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVClockView;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class YtvNumericKeypadViewBinding extends ViewDataBinding {
  @NonNull
  public final YTVClockView clockViewId;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guidelineBottomId;

  @NonNull
  public final Guideline guidelineEndId;

  @NonNull
  public final Guideline guidelineTopId;

  @NonNull
  public final YTVTextView tvNumericKeypad;

  @NonNull
  public final YTVTextView tvSideText;

  /**
   * The views are fixed at construction, and _localFieldCount is passed up as the number of fields
   * ViewDataBinding observes.
   */
  protected YtvNumericKeypadViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVClockView clockViewId, ConstraintLayout container, Guideline guidelineBottomId,
      Guideline guidelineEndId, Guideline guidelineTopId, YTVTextView tvNumericKeypad,
      YTVTextView tvSideText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clockViewId = clockViewId;
    this.container = container;
    this.guidelineBottomId = guidelineBottomId;
    this.guidelineEndId = guidelineEndId;
    this.guidelineTopId = guidelineTopId;
    this.tvNumericKeypad = tvNumericKeypad;
    this.tvSideText = tvSideText;
  }

  @NonNull
  public static YtvNumericKeypadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, the root argument only provides layout
    // params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YtvNumericKeypadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<YtvNumericKeypadViewBinding>inflateInternal(inflater, R.layout.ytv_numeric_keypad_view, root, attachToRoot, component);
  }

  @NonNull
  public static YtvNumericKeypadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YtvNumericKeypadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false yields a view tree with no parent, so no parent layout params
    // are applied.
    return ViewDataBinding.<YtvNumericKeypadViewBinding>inflateInternal(inflater, R.layout.ytv_numeric_keypad_view, null, false, component);
  }

  public static YtvNumericKeypadViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YtvNumericKeypadViewBinding bind(@NonNull View view, @Nullable Object component) {
    // This only works for a view inflated from ytv_numeric_keypad_view, since the binding class is
    // chosen by that layout id before the cast.
    return (YtvNumericKeypadViewBinding)bind(component, view, R.layout.ytv_numeric_keypad_view);
  }
}
