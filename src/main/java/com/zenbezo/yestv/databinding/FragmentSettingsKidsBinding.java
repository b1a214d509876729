/*
 * Wraps the fragment_settings_kids layout in a typed holder. It exposes ten of its views as final
 * fields and keeps two bindable variables, a SettingsKidsFragmentViewModel and a StringProvider.
 * Static inflate and bind factories pass the layout id to ViewDataBinding and return an instance
 * of this type. A caller first gets a binding from a factory, then supplies the variables through
 * the abstract setters, which a subclass implements to store them and schedule a rebind. The
 * getters only read back the last stored values.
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
import com.zenbezo.yestv.ui.fragments.settings_kids.SettingsKidsFragmentViewModel;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * Abstract because storing the variables and applying them to the views belong to a subclass; this
 * type fixes only the view fields and the factory entry points.
 */
public abstract class FragmentSettingsKidsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView blockContentRv;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout contentButton;

  @NonNull
  public final ConstraintLayout contentLockedFrame;

  @NonNull
  public final YTVTextView contentText;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView hardDiscManageContentButtonIcon;

  @NonNull
  public final YTVTextView hardDiscManageContentButtonText;

  @NonNull
  public final RecyclerView settingsKidsRv;

  @NonNull
  public final RecyclerView settingsKidsWatchLimitRv;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel; it stays null until
   * a view model is set.
   */
  @Bindable
  protected SettingsKidsFragmentViewModel mViewModel;

  @Bindable
  protected StringProvider mStringProvider;

  /**
   * View parameters come in alphabetical field order and are stored one to one. Several
   * neighbouring parameters share a type, so a caller that swaps two of them still compiles.
   * _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected FragmentSettingsKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView blockContentRv, ConstraintLayout clContainer, FrameLayout contentButton,
      ConstraintLayout contentLockedFrame, YTVTextView contentText, Guideline guideline2,
      ImageView hardDiscManageContentButtonIcon, YTVTextView hardDiscManageContentButtonText,
      RecyclerView settingsKidsRv, RecyclerView settingsKidsWatchLimitRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockContentRv = blockContentRv;
    this.clContainer = clContainer;
    this.contentButton = contentButton;
    this.contentLockedFrame = contentLockedFrame;
    this.contentText = contentText;
    this.guideline2 = guideline2;
    this.hardDiscManageContentButtonIcon = hardDiscManageContentButtonIcon;
    this.hardDiscManageContentButtonText = hardDiscManageContentButtonText;
    this.settingsKidsRv = settingsKidsRv;
    this.settingsKidsWatchLimitRv = settingsKidsWatchLimitRv;
  }

  /**
   * Null is accepted, so callers may clear the view model; the subclass decides what the views
   * show then.
   */
  public abstract void setViewModel(@Nullable SettingsKidsFragmentViewModel viewModel);

  @Nullable
  public SettingsKidsFragmentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setStringProvider(@Nullable StringProvider stringProvider);

  @Nullable
  public StringProvider getStringProvider() {
    return mStringProvider;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil. Under LayoutInflater rules, when
   * attachToRoot is false the root only supplies layout parameters and the view is returned
   * detached.
   */
  @NonNull
  public static FragmentSettingsKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast to this type holds only because the layout id is fixed to fragment_settings_kids,
    // whose views these fields describe.
    return ViewDataBinding.<FragmentSettingsKidsBinding>inflateInternal(inflater, R.layout.fragment_settings_kids, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsKidsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated tree is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsKidsBinding>inflateInternal(inflater, R.layout.fragment_settings_kids, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one; the view must come from
   * fragment_settings_kids.
   */
  public static FragmentSettingsKidsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsKidsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingsKidsBinding)bind(component, view, R.layout.fragment_settings_kids);
  }
}
