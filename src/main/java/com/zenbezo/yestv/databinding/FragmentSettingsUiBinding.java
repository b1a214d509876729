/*
 * Declares the abstract binding for the settings UI layout. It exposes final references to the
 * layout's guideline and two recycler views, a bindable view model field, and static helpers that
 * either inflate R.layout.fragment_settings_ui or bind an already inflated view. A subclass
 * supplies setViewModel and does the actual wiring.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.settings_ui.SettingsUIFragmentViewModel;

public abstract class FragmentSettingsUiBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final RecyclerView settingsUiRv;

  @NonNull
  public final RecyclerView settingsUiValueRv;

  /**
   * Written by the subclass's setViewModel. getViewModel returns whatever was last stored, which
   * is null until a view model is set.
   */
  @Bindable
  protected SettingsUIFragmentViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  protected FragmentSettingsUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline2, RecyclerView settingsUiRv, RecyclerView settingsUiValueRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline2 = guideline2;
    this.settingsUiRv = settingsUiRv;
    this.settingsUiValueRv = settingsUiValueRv;
  }

  public abstract void setViewModel(@Nullable SettingsUIFragmentViewModel viewModel);

  @Nullable
  public SettingsUIFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSettingsUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsUiBinding>inflateInternal(inflater, R.layout.fragment_settings_ui, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsUiBinding>inflateInternal(inflater, R.layout.fragment_settings_ui, null, false, component);
  }

  public static FragmentSettingsUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for this layout id to this type.
    return (FragmentSettingsUiBinding)bind(component, view, R.layout.fragment_settings_ui);
  }
}
