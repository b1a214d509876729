/*
 * Abstract binding for the settings account layout that holds a guideline and two RecyclerViews as
 * final fields plus a bindable view model. Its static inflate and bind methods resolve to a
 * concrete binding for R.layout.fragment_settings_account through ViewDataBinding, and the
 * overloads without a component supply DataBindingUtil's default component.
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
import com.zenbezo.yestv.ui.fragments.settings_account.SettingsAccountFragmentViewModel;

public abstract class FragmentSettingsAccountBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final RecyclerView settingsAccountRv;

  @NonNull
  public final RecyclerView settingsAccountValueRv;

  @Bindable
  protected SettingsAccountFragmentViewModel mViewModel;

  /**
   * Subclasses pass views already located in the inflated layout; _localFieldCount tells the base
   * class how many observable fields it tracks.
   */
  protected FragmentSettingsAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline2, RecyclerView settingsAccountRv, RecyclerView settingsAccountValueRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline2 = guideline2;
    this.settingsAccountRv = settingsAccountRv;
    this.settingsAccountValueRv = settingsAccountValueRv;
  }

  /**
   * Implemented by the concrete binding; getViewModel returns whatever was last stored in
   * mViewModel, or null before any set.
   */
  public abstract void setViewModel(@Nullable SettingsAccountFragmentViewModel viewModel);

  @Nullable
  public SettingsAccountFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * A null root inflates the layout without a parent, and attachToRoot then has no parent to
   * attach to.
   */
  @NonNull
  public static FragmentSettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsAccountBinding>inflateInternal(inflater, R.layout.fragment_settings_account, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, the same as passing a null root and false.
   */
  @NonNull
  public static FragmentSettingsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsAccountBinding>inflateInternal(inflater, R.layout.fragment_settings_account, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentSettingsAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSettingsAccountBinding)bind(component, view, R.layout.fragment_settings_account);
  }
}
