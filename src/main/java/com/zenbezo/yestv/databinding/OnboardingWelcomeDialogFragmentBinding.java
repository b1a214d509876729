/*
 * Gives typed access to the views of onboarding_welcome_dialog_fragment: two
 * YTVImmutableSizeTextView controls, YTVTextView title and subtitle, an ImageView, a Guideline, a
 * ProgressBar, a LinearLayout and a ConstraintLayout. The protected constructor fills each field
 * once. The static inflate and bind methods route to ViewDataBinding with
 * R.layout.onboarding_welcome_dialog_fragment, and the Impl subclass shown alongside maps the tree
 * into the fields. Unlike the info dialog binding, the root view has no field here; viewsContainer
 * is a separate view.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVImmutableSizeTextView;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class OnboardingWelcomeDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  /**
   * btnMore and btnSkip are YTVImmutableSizeTextView, not YTVTextView like the title and subtitle,
   * so code that casts or restyles them must use that type.
   */
  @NonNull
  public final YTVImmutableSizeTextView btnMore;

  @NonNull
  public final YTVImmutableSizeTextView btnSkip;

  @NonNull
  public final Guideline guidelineBottomId;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llButtonsContainer;

  @NonNull
  public final YTVTextView tvSubtitle;

  @NonNull
  public final YTVTextView tvTitle;

  /**
   * viewsContainer is not the root. The subclass fills it from bindings[1] and keeps the root from
   * slot 0 in a private field.
   */
  @NonNull
  public final ConstraintLayout viewsContainer;

  /**
   * Parameter order is alphabetical by field, not layout order. btnMore and btnSkip share a type,
   * as do tvSubtitle and tvTitle, so swapped arguments would compile silently.
   */
  protected OnboardingWelcomeDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar androidProgressBarId,
      YTVImmutableSizeTextView btnMore, YTVImmutableSizeTextView btnSkip,
      Guideline guidelineBottomId, ImageView ivBackground, LinearLayout llButtonsContainer,
      YTVTextView tvSubtitle, YTVTextView tvTitle, ConstraintLayout viewsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.btnMore = btnMore;
    this.btnSkip = btnSkip;
    this.guidelineBottomId = guidelineBottomId;
    this.ivBackground = ivBackground;
    this.llButtonsContainer = llButtonsContainer;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewsContainer = viewsContainer;
  }

  /**
   * Uses the default component. With attachToRoot false, the tree is returned unattached and root
   * only supplies layout parameters.
   */
  @NonNull
  public static OnboardingWelcomeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingWelcomeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingWelcomeDialogFragmentBinding>inflateInternal(inflater, R.layout.onboarding_welcome_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OnboardingWelcomeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant with an explicit component. It inflates with no parent, so no layout
   * parameters come from a container.
   */
  @NonNull
  @Deprecated
  public static OnboardingWelcomeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OnboardingWelcomeDialogFragmentBinding>inflateInternal(inflater, R.layout.onboarding_welcome_dialog_fragment, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  public static OnboardingWelcomeDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnboardingWelcomeDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is to this abstract type; the returned object is whichever binding the library
    // built for the layout id.
    return (OnboardingWelcomeDialogFragmentBinding)bind(component, view, R.layout.onboarding_welcome_dialog_fragment);
  }
}
