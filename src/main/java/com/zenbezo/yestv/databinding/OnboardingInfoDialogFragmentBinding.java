/*
 * Gives typed access to the views of onboarding_info_dialog_fragment: one final field per view
 * with an id, filled once through the protected constructor, plus static inflate and bind entry
 * points. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.onboarding_info_dialog_fragment, and every bind overload ends in ViewDataBinding.bind
 * with the same layout id. The Impl subclass shown alongside fills these fields from the inflated
 * tree. Callers either inflate a fresh tree or wrap a view that was already inflated from this
 * layout.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;

/**
 * Abstract, so only a subclass can supply the views. The fields are public and final, so a holder
 * can read them directly but can never swap a view after construction.
 */
public abstract class OnboardingInfoDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnOnboardingNext;

  @NonNull
  public final LinearLayout btnOnboardingNextContainer;

  @NonNull
  public final YTVTextView btnOnboardingNextText;

  @NonNull
  public final ImageView btnOnboardingPrevious;

  @NonNull
  public final YTVTextView btnOnboardingPreviousText;

  @NonNull
  public final LinearLayout btnPreviousContainer;

  /**
   * clContainer is the layout's root: the subclass passes bindings[0] here, the slot that
   * mapBindings reserves for the root view.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Guidelines draw nothing themselves. Other views in the layout can be constrained to them, so
   * moving one at runtime shifts those views.
   */
  @NonNull
  public final Guideline guidelineBottomId;

  @NonNull
  public final Guideline guidelineEndId;

  @NonNull
  public final Guideline guidelineStartId;

  @NonNull
  public final Guideline guidelineTopId;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llSegments;

  @NonNull
  public final YTVTextView tvSubtitle;

  @NonNull
  public final YTVTextView tvTitle;

  /**
   * Views arrive in field order, which is alphabetical, not layout order. The subclass must pass
   * them in exactly this order, because several parameters share a type and a swap would still
   * compile. The subclass passes 0 for _localFieldCount, since it observes no fields.
   */
  protected OnboardingInfoDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnOnboardingNext,
      LinearLayout btnOnboardingNextContainer, YTVTextView btnOnboardingNextText,
      ImageView btnOnboardingPrevious, YTVTextView btnOnboardingPreviousText,
      LinearLayout btnPreviousContainer, ConstraintLayout clContainer,
      Guideline guidelineBottomId, Guideline guidelineEndId, Guideline guidelineStartId,
      Guideline guidelineTopId, ImageView ivBackground, LinearLayout llSegments,
      YTVTextView tvSubtitle, YTVTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOnboardingNext = btnOnboardingNext;
    this.btnOnboardingNextContainer = btnOnboardingNextContainer;
    this.btnOnboardingNextText = btnOnboardingNextText;
    this.btnOnboardingPrevious = btnOnboardingPrevious;
    this.btnOnboardingPreviousText = btnOnboardingPreviousText;
    this.btnPreviousContainer = btnPreviousContainer;
    this.clContainer = clContainer;
    this.guidelineBottomId = guidelineBottomId;
    this.guidelineEndId = guidelineEndId;
    this.guidelineStartId = guidelineStartId;
    this.guidelineTopId = guidelineTopId;
    this.ivBackground = ivBackground;
    this.llSegments = llSegments;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the new tree is
   * added to root or root only supplies layout parameters.
   */
  @NonNull
  public static OnboardingInfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. Passing the layout id to inflateInternal makes the returned object this
   * binding type, with its fields already filled.
   */
  @NonNull
  @Deprecated
  public static OnboardingInfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingInfoDialogFragmentBinding>inflateInternal(inflater, R.layout.onboarding_info_dialog_fragment, root, attachToRoot, component);
  }

  /**
   * With no parent, the root view gets no container layout parameters until it is added somewhere.
   */
  @NonNull
  public static OnboardingInfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingInfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OnboardingInfoDialogFragmentBinding>inflateInternal(inflater, R.layout.onboarding_info_dialog_fragment, null, false, component);
  }

  /**
   * Wraps an existing view tree inflated from onboarding_info_dialog_fragment instead of inflating
   * a new one, using the default component.
   */
  public static OnboardingInfoDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnboardingInfoDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning a binding built for this layout id.
    return (OnboardingInfoDialogFragmentBinding)bind(component, view, R.layout.onboarding_info_dialog_fragment);
  }
}
