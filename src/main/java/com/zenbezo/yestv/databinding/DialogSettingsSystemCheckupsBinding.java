/*
 * Gives typed access to the eight views of dialog_settings_system_checkups and carries one
 * bindable variable of type SettingsSystemCheckupsViewModel. The constructor stores the views a
 * subclass has found, but the view model is not one of its arguments. setViewModel is abstract, so
 * storing the value and scheduling any rebind is left to the concrete subclass. getViewModel
 * simply reads the shared field. The static factories inflate the layout or bind an existing view,
 * all ending in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_settings_system_checkups, and use the default component where none is passed.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.settings_system_checkups.SettingsSystemCheckupsViewModel;
import com.zenbezo.yestv.views.YTVFocusableSettingsSystemLayout;
import com.zenbezo.yestv.views.YTVTextView;

/**
 * Abstract, so the factories return a concrete subclass that the data binding library picks for
 * this layout id.
 */
public abstract class DialogSettingsSystemCheckupsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionButton;

  @NonNull
  public final ImageView actionButtonIcon;

  @NonNull
  public final YTVTextView actionText;

  @NonNull
  public final YTVFocusableSettingsSystemLayout focusableSettingsSystemLayout;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final RecyclerView settingsSystemRv;

  @NonNull
  public final ConstraintLayout topBarFrame;

  @NonNull
  public final YTVTextView topBarTitleTextViewId;

  @Bindable
  protected SettingsSystemCheckupsViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding for its observable tracking. The view model is
   * supplied later through setViewModel, not here.
   */
  protected DialogSettingsSystemCheckupsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout actionButton, ImageView actionButtonIcon,
      YTVTextView actionText, YTVFocusableSettingsSystemLayout focusableSettingsSystemLayout,
      Guideline guideline2, RecyclerView settingsSystemRv, ConstraintLayout topBarFrame,
      YTVTextView topBarTitleTextViewId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.actionButtonIcon = actionButtonIcon;
    this.actionText = actionText;
    this.focusableSettingsSystemLayout = focusableSettingsSystemLayout;
    this.guideline2 = guideline2;
    this.settingsSystemRv = settingsSystemRv;
    this.topBarFrame = topBarFrame;
    this.topBarTitleTextViewId = topBarTitleTextViewId;
  }

  /**
   * Null is allowed. The concrete binding defines how the value is kept and whether a rebind
   * follows.
   */
  public abstract void setViewModel(@Nullable SettingsSystemCheckupsViewModel viewModel);

  /**
   * Returns the current field reference as is, which is null before any assignment.
   */
  @Nullable
  public SettingsSystemCheckupsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * view. With true, it is attached immediately.
   */
  @NonNull
  public static DialogSettingsSystemCheckupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own binding component. The layout id is fixed, so the result always
   * matches this class.
   */
  @Deprecated
  @NonNull
  public static DialogSettingsSystemCheckupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSettingsSystemCheckupsBinding>inflateInternal(inflater, R.layout.dialog_settings_system_checkups, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root is detached and gets no container layout parameters.
   */
  @NonNull
  public static DialogSettingsSystemCheckupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSettingsSystemCheckupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, the same as inflating with no parent and no attachment.
    return ViewDataBinding.<DialogSettingsSystemCheckupsBinding>inflateInternal(inflater, R.layout.dialog_settings_system_checkups, null, false, component);
  }

  /**
   * The view must come from dialog_settings_system_checkups so that the layout id passed below
   * matches it.
   */
  public static DialogSettingsSystemCheckupsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSettingsSystemCheckupsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, which is cast down here to this class.
    return (DialogSettingsSystemCheckupsBinding)bind(component, view, R.layout.dialog_settings_system_checkups);
  }
}
