/*
 * Holds final references to each view of the activity_tweens layout and one bindable
 * TweensActivityViewModel slot, on top of the androidx data binding base class. Its view fields
 * and their constructor order match ActivityMainBinding, but every factory here uses
 * R.layout.activity_tweens. inflate builds a new view tree and bind wraps an existing one; either
 * way a subclass instance comes back with every view field filled. Setting the model is abstract,
 * leaving dirty tracking and rebinding to that subclass, while the getter reads the shared field.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.zenbezo.architecture.navigation.view.OAFrameLayout;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.activities.tweens.TweensActivityViewModel;
import com.zenbezo.yestv.views.HintPanelView;
import com.zenbezo.yestv.views.HintTopBarProfileView;
import com.zenbezo.yestv.views.HintView;
import com.zenbezo.yestv.views.NotificationView;
import com.zenbezo.yestv.views.YTVNumericKeypadView;

public abstract class ActivityTweensBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final Guideline bottomHorizontalPlayerGuideLine;

  @NonNull
  public final Guideline endVerticalPlayerGuideLine;

  @NonNull
  public final View focusStealer;

  @NonNull
  public final HintPanelView hintPanelViewId;

  @NonNull
  public final HintView hintTopViewId;

  @NonNull
  public final Guideline horizontalGuideLine;

  @NonNull
  public final OAFrameLayout mainContainer;

  @NonNull
  public final ConstraintLayout mainFocusableId;

  @NonNull
  public final NotificationView notificationView;

  @NonNull
  public final YTVNumericKeypadView numericKeypadView;

  @NonNull
  public final ImageView playerBackgroundGradient;

  @NonNull
  public final FragmentContainerView playerFragmentContainer;

  @NonNull
  public final HintTopBarProfileView profileLottieAnimationViewId;

  @NonNull
  public final ConstraintLayout progressContainerBarId;

  @NonNull
  public final OAFrameLayout quickActionContainer;

  @NonNull
  public final Guideline startVerticalPlayerGuideLine;

  @NonNull
  public final Guideline topHorizontalPlayerGuideLine;

  @NonNull
  public final Guideline verticalGuideLine;

  /**
   * Written only through the abstract setter; null until a model is given, and the getter returns
   * that null unchanged.
   */
  @Bindable
  protected TweensActivityViewModel mTweensActivityViewModel;

  /**
   * Subclasses must pass their views in this exact order; _localFieldCount sets how many
   * observable values the base class tracks.
   */
  protected ActivityTweensBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar androidProgressBarId, Guideline bottomHorizontalPlayerGuideLine,
      Guideline endVerticalPlayerGuideLine, View focusStealer, HintPanelView hintPanelViewId,
      HintView hintTopViewId, Guideline horizontalGuideLine, OAFrameLayout mainContainer,
      ConstraintLayout mainFocusableId, NotificationView notificationView,
      YTVNumericKeypadView numericKeypadView, ImageView playerBackgroundGradient,
      FragmentContainerView playerFragmentContainer,
      HintTopBarProfileView profileLottieAnimationViewId, ConstraintLayout progressContainerBarId,
      OAFrameLayout quickActionContainer, Guideline startVerticalPlayerGuideLine,
      Guideline topHorizontalPlayerGuideLine, Guideline verticalGuideLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.bottomHorizontalPlayerGuideLine = bottomHorizontalPlayerGuideLine;
    this.endVerticalPlayerGuideLine = endVerticalPlayerGuideLine;
    this.focusStealer = focusStealer;
    this.hintPanelViewId = hintPanelViewId;
    this.hintTopViewId = hintTopViewId;
    this.horizontalGuideLine = horizontalGuideLine;
    this.mainContainer = mainContainer;
    this.mainFocusableId = mainFocusableId;
    this.notificationView = notificationView;
    this.numericKeypadView = numericKeypadView;
    this.playerBackgroundGradient = playerBackgroundGradient;
    this.playerFragmentContainer = playerFragmentContainer;
    this.profileLottieAnimationViewId = profileLottieAnimationViewId;
    this.progressContainerBarId = progressContainerBarId;
    this.quickActionContainer = quickActionContainer;
    this.startVerticalPlayerGuideLine = startVerticalPlayerGuideLine;
    this.topHorizontalPlayerGuideLine = topHorizontalPlayerGuideLine;
    this.verticalGuideLine = verticalGuideLine;
  }

  /**
   * Implementations store the model and request a rebind so the layout's expressions pick it up;
   * null is accepted.
   */
  public abstract void setTweensActivityViewModel(
      @Nullable TweensActivityViewModel tweensActivityViewModel);

  @Nullable
  public TweensActivityViewModel getTweensActivityViewModel() {
    return mTweensActivityViewModel;
  }

  @NonNull
  public static ActivityTweensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only lends layout
    // parameters and the caller attaches the result.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTweensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated route that passes the given component to inflateInternal with the activity_tweens
    // layout id.
    return ViewDataBinding.<ActivityTweensBinding>inflateInternal(inflater, R.layout.activity_tweens, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTweensBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent container is used, so the returned root has no layout parameters until the caller
    // places it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTweensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the new tree is never attached here.
    return ViewDataBinding.<ActivityTweensBinding>inflateInternal(inflater, R.layout.activity_tweens, null, false, component);
  }

  public static ActivityTweensBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_tweens, since the lookup is keyed
    // by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTweensBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast narrows it to this type.
    return (ActivityTweensBinding)bind(component, view, R.layout.activity_tweens);
  }
}
