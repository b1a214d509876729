/*
 * Abstract binding for the activity_kids layout that exposes the layout's views with ids as final
 * fields and holds two bindable variables, a kids view model and a string provider. The static
 * inflate and bind methods create or attach an instance through ViewDataBinding and
 * DataBindingUtil, and ActivityKidsBindingImpl, below, supplies the setters and the binding logic.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.architecture.navigation.view.OAFrameLayout;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.activities.kids.KidsActivityViewModel;
import com.zenbezo.yestv.views.HintTopBarProfileView;
import com.zenbezo.yestv.views.HintView;
import com.zenbezo.yestv.views.NotificationViewKids;
import com.zenbezo.yestv.views.YTVNumericKeypadView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class ActivityKidsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final View focusStealer;

  @NonNull
  public final HintView hintTopViewId;

  @NonNull
  public final Guideline horizontalGuideLine;

  /**
   * The layout's main container is an OAFrameLayout, so its position can also be set as a fraction
   * of the screen.
   */
  @NonNull
  public final OAFrameLayout mainContainer;

  @NonNull
  public final ConstraintLayout mainFocusableId;

  @NonNull
  public final NotificationViewKids notificationView;

  @NonNull
  public final YTVNumericKeypadView numericKeypadView;

  @NonNull
  public final HintTopBarProfileView profileLottieAnimationViewId;

  /**
   * The view whose visibility ActivityKidsBindingImpl drives from the view model's loader state.
   */
  @NonNull
  public final ConstraintLayout progressContainerBarId;

  @NonNull
  public final Guideline verticalGuideLine;

  /**
   * The subclass setters write these fields; the getters below only return them and give null
   * before anything is set.
   */
  @Bindable
  protected KidsActivityViewModel mKidsViewModel;

  @Bindable
  protected StringProvider mStringProvider;

  /**
   * Takes views already found in the inflated layout; localFieldCount tells the base class how
   * many observable fields it may track.
   */
  protected ActivityKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar androidProgressBarId, View focusStealer, HintView hintTopViewId,
      Guideline horizontalGuideLine, OAFrameLayout mainContainer, ConstraintLayout mainFocusableId,
      NotificationViewKids notificationView, YTVNumericKeypadView numericKeypadView,
      HintTopBarProfileView profileLottieAnimationViewId, ConstraintLayout progressContainerBarId,
      Guideline verticalGuideLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.focusStealer = focusStealer;
    this.hintTopViewId = hintTopViewId;
    this.horizontalGuideLine = horizontalGuideLine;
    this.mainContainer = mainContainer;
    this.mainFocusableId = mainFocusableId;
    this.notificationView = notificationView;
    this.numericKeypadView = numericKeypadView;
    this.profileLottieAnimationViewId = profileLottieAnimationViewId;
    this.progressContainerBarId = progressContainerBarId;
    this.verticalGuideLine = verticalGuideLine;
  }

  /**
   * In ActivityKidsBindingImpl this also marks the binding dirty and requests a rebind, so the
   * loader visibility is recomputed.
   */
  public abstract void setKidsViewModel(@Nullable KidsActivityViewModel kidsViewModel);

  @Nullable
  public KidsActivityViewModel getKidsViewModel() {
    return mKidsViewModel;
  }

  public abstract void setStringProvider(@Nullable StringProvider stringProvider);

  @Nullable
  public StringProvider getStringProvider() {
    return mStringProvider;
  }

  /**
   * attachToRoot works as in LayoutInflater: when true the new layout is added to root, and root
   * also supplies layout parameters.
   */
  @NonNull
  public static ActivityKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityKidsBinding>inflateInternal(inflater, R.layout.activity_kids, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityKidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityKidsBinding>inflateInternal(inflater, R.layout.activity_kids, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_kids instead of inflating a new one.
   */
  public static ActivityKidsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKidsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id and returns the general
    // ViewDataBinding type, hence the cast.
    return (ActivityKidsBinding)bind(component, view, R.layout.activity_kids);
  }
}
