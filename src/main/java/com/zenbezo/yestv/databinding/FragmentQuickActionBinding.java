/*
 * Holds typed references to the views of the quick-action layout and to one bindable view model.
 * It also supplies the static factories that inflate that layout or bind an already inflated view
 * of it. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_quick_action, and the concrete subclass they produce passes the located views
 * to the protected constructor. The view fields are therefore set once and never change. The view
 * model is stored by the subclass through the abstract setter and read back through the getter
 * here.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingView;
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragmentViewModel;
import com.zenbezo.yestv.views.MagicButtonNumbersPadView;
import com.zenbezo.yestv.views.layout_managers.YTVFocusableQuickActionConstraintLayout;

public abstract class FragmentQuickActionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView actionsRV;

  @NonNull
  public final View actionsRVBackground;

  @NonNull
  public final ConstraintLayout actionsRVFrame;

  @NonNull
  public final YTVFocusableQuickActionConstraintLayout expandedRootId;

  @NonNull
  public final MaskingView maskedView;

  @NonNull
  public final MagicButtonNumbersPadView numbersPad;

  /**
   * Written only by the subclass's setter; the getter returns whatever was last set, or null
   * before any call.
   */
  @Bindable
  protected QuickActionFragmentViewModel mQuickActionFragmentViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track, and each view
   * argument arrives already cast from the mapped bindings array.
   */
  protected FragmentQuickActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView actionsRV, View actionsRVBackground, ConstraintLayout actionsRVFrame,
      YTVFocusableQuickActionConstraintLayout expandedRootId, MaskingView maskedView,
      MagicButtonNumbersPadView numbersPad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsRV = actionsRV;
    this.actionsRVBackground = actionsRVBackground;
    this.actionsRVFrame = actionsRVFrame;
    this.expandedRootId = expandedRootId;
    this.maskedView = maskedView;
    this.numbersPad = numbersPad;
  }

  public abstract void setQuickActionFragmentViewModel(
      @Nullable QuickActionFragmentViewModel quickActionFragmentViewModel);

  @Nullable
  public QuickActionFragmentViewModel getQuickActionFragmentViewModel() {
    return mQuickActionFragmentViewModel;
  }

  @NonNull
  public static FragmentQuickActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true the inflated view is added
    // to root; otherwise root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuickActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQuickActionBinding>inflateInternal(inflater, R.layout.fragment_quick_action, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuickActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout is inflated detached, with null root and attachToRoot false, as
    // the overload below shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuickActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQuickActionBinding>inflateInternal(inflater, R.layout.fragment_quick_action, null, false, component);
  }

  public static FragmentQuickActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuickActionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the quick-action layout.
    return (FragmentQuickActionBinding)bind(component, view, R.layout.fragment_quick_action);
  }
}
