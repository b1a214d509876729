/*
 * Typed holder for the fragment_swimlane layout, exposing two ConstraintLayouts, a progress bar
 * and one bindable view-model slot. The static inflate overloads build a new view tree from that
 * layout, and bind wraps a tree that was already inflated from it. Overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads that take one.
 * Callers get an instance from these factories and then assign the view model through the setter.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.swimlane.SwimlaneFragmentViewModel;

public abstract class FragmentSwimlaneBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout parentScroll;

  @NonNull
  public final ProgressBar progressBarId;

  /**
   * Null until the setter runs. The getter returns whatever was last stored here.
   */
  @Bindable
  protected SwimlaneFragmentViewModel mSwimlaneFragmentViewModel;

  protected FragmentSwimlaneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, ConstraintLayout parentScroll, ProgressBar progressBarId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.parentScroll = parentScroll;
    this.progressBarId = progressBarId;
  }

  @Nullable
  public SwimlaneFragmentViewModel getSwimlaneFragmentViewModel() {
    return mSwimlaneFragmentViewModel;
  }

  /**
   * Abstract, so the concrete binding class decides how a new view model is stored and when the
   * views refresh.
   */
  public abstract void setSwimlaneFragmentViewModel(
      @Nullable SwimlaneFragmentViewModel swimlaneFragmentViewModel);

  @NonNull
  public static FragmentSwimlaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on every call, so a component installed later through
    // DataBindingUtil still applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSwimlaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false and root is non-null, the parent only supplies layout params. If
    // attachToRoot is true, the inflated tree is also added to that parent.
    return ViewDataBinding.<FragmentSwimlaneBinding>inflateInternal(inflater, R.layout.fragment_swimlane, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSwimlaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSwimlaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentSwimlaneBinding>inflateInternal(inflater, R.layout.fragment_swimlane, null, false, component);
  }

  public static FragmentSwimlaneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSwimlaneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the given view's tree was inflated from fragment_swimlane.
    return (FragmentSwimlaneBinding) ViewDataBinding.bind(component, view, R.layout.fragment_swimlane);
  }
}
