/*
 * Binds the player screen's layout to Java code, exposing each view of R.layout.fragment_player as
 * a final field: the player view, channel header, clock, overlay, pause frame and panels, the
 * locked-channel purchase views, and a skip button. It also declares two bindable variables, the
 * player fragment's view model and a string provider, whose setters are abstract so that a
 * concrete subclass decides how an assignment triggers refresh. Instances come from the inflate
 * overloads, which build the hierarchy from the layout, or from bind, which wraps a hierarchy that
 * already exists. The constructor is the only place the view fields are set, so every view
 * reference is fixed for the life of the binding.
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

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.player.PlayerFragmentViewModel;
import com.zenbezo.yestv.views.BlueDotView;
import com.zenbezo.yestv.views.EOFLayout;
import com.zenbezo.yestv.views.FramePause;
import com.zenbezo.yestv.views.PanelLinearView;
import com.zenbezo.yestv.views.PanelView;
import com.zenbezo.yestv.views.YTVChannelTopView;
import com.zenbezo.yestv.views.YTVClockView;
import com.zenbezo.yestv.views.YTVOverlayImageView;
import com.zenbezo.yestv.views.YTVSeparatorTextView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestv.views.YesPlayerView;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * Holding this binding keeps references to every view in the player layout, so it should not
 * outlive the fragment's view.
 */
public abstract class FragmentPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final Guideline blueDotGuideLine;

  @NonNull
  public final BlueDotView blueDotView;

  @NonNull
  public final YTVChannelTopView channelTopView;

  @NonNull
  public final EOFLayout eof;

  @NonNull
  public final ImageView externalAppImg;

  @NonNull
  public final YTVTextView lockedChannelContinuePurchaseButton;

  @NonNull
  public final YTVTextView lockedChannelDescription;

  @NonNull
  public final ImageView lockedChannelImg;

  /**
   * Typed as a plain View, so only generic View operations such as visibility or background are
   * available through this field.
   */
  @NonNull
  public final View lockedChannelImgBlur;

  @NonNull
  public final ImageView lockedChannelLogo;

  @NonNull
  public final YTVSeparatorTextView lockedChannelPaymentLabel;

  @NonNull
  public final ConstraintLayout lockedChannelPurchaseView;

  @NonNull
  public final YTVTextView lockedChannelTitle;

  @NonNull
  public final ConstraintLayout lockedChannelView;

  @NonNull
  public final PanelView panel;

  @NonNull
  public final PanelLinearView panelLinearViewId;

  @NonNull
  public final FramePause pauseFrame;

  @NonNull
  public final YTVClockView playerClockViewId;

  @NonNull
  public final YTVOverlayImageView playerOverlay;

  @NonNull
  public final YesPlayerView playerView;

  @NonNull
  public final YTVTextView skipButton;

  /**
   * Only the field lives here; whether assigning it schedules a rebind depends on the subclass's
   * setPlayerFragmentViewModel.
   */
  @Bindable
  protected PlayerFragmentViewModel mPlayerFragmentViewModel;

  @Bindable
  protected StringProvider mStrProvider;

  /**
   * Several parameters share a type (four YTVTextView, three ImageView, two ConstraintLayout), so
   * a subclass that passes them in the wrong order still compiles but assigns views to the wrong
   * fields; the order must match the parameter list exactly.
   */
  protected FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar androidProgressBarId, Guideline blueDotGuideLine, BlueDotView blueDotView,
      YTVChannelTopView channelTopView, EOFLayout eof, ImageView externalAppImg,
      YTVTextView lockedChannelContinuePurchaseButton, YTVTextView lockedChannelDescription,
      ImageView lockedChannelImg, View lockedChannelImgBlur, ImageView lockedChannelLogo,
      YTVSeparatorTextView lockedChannelPaymentLabel,
      ConstraintLayout lockedChannelPurchaseView, YTVTextView lockedChannelTitle,
      ConstraintLayout lockedChannelView, PanelView panel, PanelLinearView panelLinearViewId,
      FramePause pauseFrame, YTVClockView playerClockViewId, YTVOverlayImageView playerOverlay,
      YesPlayerView playerView, YTVTextView skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.blueDotGuideLine = blueDotGuideLine;
    this.blueDotView = blueDotView;
    this.channelTopView = channelTopView;
    this.eof = eof;
    this.externalAppImg = externalAppImg;
    this.lockedChannelContinuePurchaseButton = lockedChannelContinuePurchaseButton;
    this.lockedChannelDescription = lockedChannelDescription;
    this.lockedChannelImg = lockedChannelImg;
    this.lockedChannelImgBlur = lockedChannelImgBlur;
    this.lockedChannelLogo = lockedChannelLogo;
    this.lockedChannelPaymentLabel = lockedChannelPaymentLabel;
    this.lockedChannelPurchaseView = lockedChannelPurchaseView;
    this.lockedChannelTitle = lockedChannelTitle;
    this.lockedChannelView = lockedChannelView;
    this.panel = panel;
    this.panelLinearViewId = panelLinearViewId;
    this.pauseFrame = pauseFrame;
    this.playerClockViewId = playerClockViewId;
    this.playerOverlay = playerOverlay;
    this.playerView = playerView;
    this.skipButton = skipButton;
  }

  /**
   * Implementations must store the value in mPlayerFragmentViewModel, because
   * getPlayerFragmentViewModel returns that field without any further work.
   */
  public abstract void setPlayerFragmentViewModel(
      @Nullable PlayerFragmentViewModel playerFragmentViewModel);

  @Nullable
  public PlayerFragmentViewModel getPlayerFragmentViewModel() {
    return mPlayerFragmentViewModel;
  }

  /**
   * Implementations must store the value in mStrProvider, which getStrProvider returns directly.
   */
  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the two-argument overload called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // to a container itself.
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, null, false, component);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the real container as root lets the inflated root's layout params resolve against
    // it, even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated hierarchy is added to root during this call, so the
    // caller must not add the root view again.
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
  }

  public static FragmentPlayerBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_player hierarchy, because the two-argument overload
    // casts the result to this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
  }
}
