/*
 * Exposes typed references to the views of screen_saver_fragment, including four Guidelines,
 * together with a bindable ScreenSaverDialogViewModel variable. Callers create the binding with an
 * inflate overload or wrap an existing view with bind, and each path resolves through the data
 * binding library by R.layout.screen_saver_fragment. The protected constructor fixes the view
 * fields. The view model is held in mViewModel, written by a subclass's setViewModel and read back
 * by getViewModel.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.screen_saver_dialog.ScreenSaverDialogViewModel;
import com.zenbezo.yestv.views.YTVClockView;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class ScreenSaverFragmentBinding extends ViewDataBinding {
  @NonNull
  public final YTVClockView clockViewId;

  /**
   * Guidelines draw nothing; they only position other views in the ConstraintLayout, so moving
   * one, for example with setGuidelinePercent, moves every view constrained to it.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEndTitle;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ConstraintLayout idContainer;

  @NonNull
  public final ImageView ivScreenSaverBg;

  @NonNull
  public final ImageView ivYesLogo;

  @NonNull
  public final YTVTextView tvBackAction;

  @NonNull
  public final YTVTextView tvSubtitle;

  @NonNull
  public final YTVTextView tvTitle;

  @Bindable
  protected ScreenSaverDialogViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will register
   * listeners for.
   */
  protected ScreenSaverFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVClockView clockViewId, Guideline guidelineBottom, Guideline guidelineEndTitle,
      Guideline guidelineStart, Guideline guidelineTop, ConstraintLayout idContainer,
      ImageView ivScreenSaverBg, ImageView ivYesLogo, YTVTextView tvBackAction,
      YTVTextView tvSubtitle, YTVTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clockViewId = clockViewId;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEndTitle = guidelineEndTitle;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.idContainer = idContainer;
    this.ivScreenSaverBg = ivScreenSaverBg;
    this.ivYesLogo = ivYesLogo;
    this.tvBackAction = tvBackAction;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the subclass, which decides whether storing a new model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable ScreenSaverDialogViewModel viewModel);

  @Nullable
  public ScreenSaverDialogViewModel getViewModel() {
    // Returns the raw stored reference, or null before any set.
    return mViewModel;
  }

  @NonNull
  public static ScreenSaverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was registered via
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenSaverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout params; in both cases
    // the binding's root is the inflated layout view.
    return ViewDataBinding.<ScreenSaverFragmentBinding>inflateInternal(inflater, R.layout.screen_saver_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenSaverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenSaverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned view is detached until the caller adds it.
    return ViewDataBinding.<ScreenSaverFragmentBinding>inflateInternal(inflater, R.layout.screen_saver_fragment, null, false, component);
  }

  public static ScreenSaverFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenSaverFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on view or creates one; the cast assumes view was
    // inflated from screen_saver_fragment.
    return (ScreenSaverFragmentBinding)bind(component, view, R.layout.screen_saver_fragment);
  }
}
