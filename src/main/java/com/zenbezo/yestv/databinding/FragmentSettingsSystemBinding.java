/*
 * Wraps the fragment_settings_system layout in a typed holder. It exposes twenty-three of its
 * views as final fields and keeps a SettingsSystemFragmentViewModel and a StringProvider as
 * bindable variables. Static inflate and bind factories pass the layout id to ViewDataBinding. A
 * caller gets an instance from a factory and then supplies both variables through the abstract
 * setters, which a subclass implements. The getters return whatever was last stored.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel;
import com.zenbezo.yestv.views.YTVFocusableSettingsSystemLayout;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * Abstract so that storing the variables and pushing them into the views can be done by a
 * subclass, while this type fixes the view fields and the factories.
 */
public abstract class FragmentSettingsSystemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout disconnectUserButton;

  @NonNull
  public final ImageView disconnectUserButtonIcon;

  @NonNull
  public final YTVTextView disconnectUserText;

  @NonNull
  public final FrameLayout factoryResetAndDeleteAllButton;

  @NonNull
  public final ImageView factoryResetAndDeleteAllButtonIcon;

  @NonNull
  public final YTVTextView factoryResetAndDeleteAllText;

  @NonNull
  public final FrameLayout factoryResetButton;

  @NonNull
  public final ImageView factoryResetButtonIcon;

  @NonNull
  public final LinearLayout factoryResetLayout;

  @NonNull
  public final YTVTextView factoryResetText;

  /**
   * Declared as YTVFocusableSettingsSystemLayout rather than a platform view class, so the
   * matching layout element must be of that class.
   */
  @NonNull
  public final YTVFocusableSettingsSystemLayout focusableSettingsSystemLayout;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout hardDiscFrame;

  @NonNull
  public final FrameLayout hardDiscManageContentButton;

  @NonNull
  public final ImageView hardDiscManageContentButtonIcon;

  @NonNull
  public final YTVTextView hardDiscManageContentButtonText;

  @NonNull
  public final ProgressBar hardDiscProgressBar;

  @NonNull
  public final YTVTextView hardDiscText;

  /**
   * progress, progressBar and hardDiscProgressBar are three separate ProgressBar fields of the
   * same type; choose by name, because the compiler cannot tell them apart.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView settingsAboutSystemRv;

  @NonNull
  public final RecyclerView settingsSystemRv;

  /**
   * Stays null until a subclass's setViewModel stores a value; getViewModel returns this field
   * directly.
   */
  @Bindable
  protected SettingsSystemFragmentViewModel mViewModel;

  /**
   * Likewise null until setStringProvider runs, and read back unchanged by getStringProvider.
   */
  @Bindable
  protected StringProvider mStringProvider;

  /**
   * Views arrive in alphabetical field order and are stored one to one. Many neighbouring
   * parameters share a type (FrameLayout, ImageView, YTVTextView, ProgressBar), so a caller that
   * swaps two of them still compiles but exposes the wrong view. _localFieldCount goes to
   * ViewDataBinding untouched.
   */
  protected FragmentSettingsSystemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, FrameLayout disconnectUserButton,
      ImageView disconnectUserButtonIcon, YTVTextView disconnectUserText,
      FrameLayout factoryResetAndDeleteAllButton, ImageView factoryResetAndDeleteAllButtonIcon,
      YTVTextView factoryResetAndDeleteAllText, FrameLayout factoryResetButton,
      ImageView factoryResetButtonIcon, LinearLayout factoryResetLayout,
      YTVTextView factoryResetText, YTVFocusableSettingsSystemLayout focusableSettingsSystemLayout,
      Guideline guideline2, ConstraintLayout hardDiscFrame, FrameLayout hardDiscManageContentButton,
      ImageView hardDiscManageContentButtonIcon, YTVTextView hardDiscManageContentButtonText,
      ProgressBar hardDiscProgressBar, YTVTextView hardDiscText, ProgressBar progress,
      ProgressBar progressBar, RecyclerView settingsAboutSystemRv, RecyclerView settingsSystemRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.disconnectUserButton = disconnectUserButton;
    this.disconnectUserButtonIcon = disconnectUserButtonIcon;
    this.disconnectUserText = disconnectUserText;
    this.factoryResetAndDeleteAllButton = factoryResetAndDeleteAllButton;
    this.factoryResetAndDeleteAllButtonIcon = factoryResetAndDeleteAllButtonIcon;
    this.factoryResetAndDeleteAllText = factoryResetAndDeleteAllText;
    this.factoryResetButton = factoryResetButton;
    this.factoryResetButtonIcon = factoryResetButtonIcon;
    this.factoryResetLayout = factoryResetLayout;
    this.factoryResetText = factoryResetText;
    this.focusableSettingsSystemLayout = focusableSettingsSystemLayout;
    this.guideline2 = guideline2;
    this.hardDiscFrame = hardDiscFrame;
    this.hardDiscManageContentButton = hardDiscManageContentButton;
    this.hardDiscManageContentButtonIcon = hardDiscManageContentButtonIcon;
    this.hardDiscManageContentButtonText = hardDiscManageContentButtonText;
    this.hardDiscProgressBar = hardDiscProgressBar;
    this.hardDiscText = hardDiscText;
    this.progress = progress;
    this.progressBar = progressBar;
    this.settingsAboutSystemRv = settingsAboutSystemRv;
    this.settingsSystemRv = settingsSystemRv;
  }

  /**
   * Null is permitted, so the view model can be cleared; how that shows in the views is up to the
   * subclass.
   */
  public abstract void setViewModel(@Nullable SettingsSystemFragmentViewModel viewModel);

  @Nullable
  public SettingsSystemFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Also accepts null; the subclass that implements this decides how missing strings are shown.
   */
  public abstract void setStringProvider(@Nullable StringProvider stringProvider);

  @Nullable
  public StringProvider getStringProvider() {
    return mStringProvider;
  }

  /**
   * Uses the default component from DataBindingUtil. Under LayoutInflater rules, attachToRoot
   * false means the root only supplies layout parameters and the view is returned detached.
   */
  @NonNull
  public static FragmentSettingsSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is where fragment_settings_system is supplied; the other inflate paths end
    // here or in the overload below.
    return ViewDataBinding.<FragmentSettingsSystemBinding>inflateInternal(inflater, R.layout.fragment_settings_system, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached and without parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false for attaching, the same as inflating with no parent.
    return ViewDataBinding.<FragmentSettingsSystemBinding>inflateInternal(inflater, R.layout.fragment_settings_system, null, false, component);
  }

  public static FragmentSettingsSystemBinding bind(@NonNull View view) {
    // Binds an existing view tree instead of inflating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsSystemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_settings_system.
    return (FragmentSettingsSystemBinding)bind(component, view, R.layout.fragment_settings_system);
  }
}
