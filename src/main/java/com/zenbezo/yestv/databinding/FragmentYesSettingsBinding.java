/*
 * Typed holder for the fragment_yes_settings layout. It exposes a title, a RecyclerView, an exit
 * button built from a frame, an icon and a text view, a horizontal guideline and the root
 * ConstraintLayout. There are no bindable variables, so content reaches these views only through
 * code that uses the public fields. The inflate overloads create the tree from the layout
 * resource, and bind wraps a tree already built from it. Overloads without a component fill in
 * DataBindingUtil's default component.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class FragmentYesSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout exitButtonFrame;

  /**
   * A Guideline is a zero-size layout helper. It is exposed so code can move the constraints that
   * are anchored to it.
   */
  @NonNull
  public final Guideline horizontalGuideLine;

  @NonNull
  public final ConstraintLayout rootConstraint;

  @NonNull
  public final ImageView settingsExitButtonIcon;

  @NonNull
  public final YTVTextView settingsExitButtonText;

  /**
   * No adapter or layout manager is set here, so the caller must supply them before any rows can
   * appear.
   */
  @NonNull
  public final RecyclerView settingsRv;

  @NonNull
  public final YTVTextView settingsTitle;

  /**
   * The arguments arrive in alphabetical order of field name and are each stored unchanged.
   * Swapping two views of the same type at a call site would compile without error.
   */
  protected FragmentYesSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout exitButtonFrame, Guideline horizontalGuideLine,
      ConstraintLayout rootConstraint, ImageView settingsExitButtonIcon,
      YTVTextView settingsExitButtonText, RecyclerView settingsRv, YTVTextView settingsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exitButtonFrame = exitButtonFrame;
    this.horizontalGuideLine = horizontalGuideLine;
    this.rootConstraint = rootConstraint;
    this.settingsExitButtonIcon = settingsExitButtonIcon;
    this.settingsExitButtonText = settingsExitButtonText;
    this.settingsRv = settingsRv;
    this.settingsTitle = settingsTitle;
  }

  @NonNull
  public static FragmentYesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentYesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the parent contributes only layout params.
    return ViewDataBinding.<FragmentYesSettingsBinding>inflateInternal(inflater, R.layout.fragment_yes_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentYesSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentYesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the returned root still has to be added to a hierarchy.
    return ViewDataBinding.<FragmentYesSettingsBinding>inflateInternal(inflater, R.layout.fragment_yes_settings, null, false, component);
  }

  public static FragmentYesSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentYesSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_yes_settings.
    return (FragmentYesSettingsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_yes_settings);
  }
}
