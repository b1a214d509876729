/*
 * Gives typed access to the twelve views of the radio layout and to one bindable
 * RadioFragmentViewModel. Static factories inflate that layout or bind an already inflated view of
 * it. The concrete subclass builds the bindings array and passes each located view to the
 * protected constructor, which fixes the final fields. The view model setter is abstract, and the
 * subclass's implementation marks the binding dirty and schedules a rebind. The getter returns the
 * view model, or null until it is set.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.radio.RadioFragmentViewModel;
import com.zenbezo.yestv.views.RadioPlayerView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestv.views.YesPlayerView;

public abstract class FragmentRadioBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final ConstraintLayout clRadioFragmentContainer;

  @NonNull
  public final LinearLayout detailsFrame;

  @NonNull
  public final View focusStealer;

  @NonNull
  public final YTVTextView nextProgramName;

  @NonNull
  public final YesPlayerView playerView;

  /**
   * The one view whose content follows the view model: its text is set from the current song text
   * on each rebind.
   */
  @NonNull
  public final YTVTextView programSongName;

  @NonNull
  public final ImageView radioIcon;

  @NonNull
  public final YTVTextView radioName;

  @NonNull
  public final RadioPlayerView radioPlayerView;

  @NonNull
  public final RecyclerView radioStationRv;

  /**
   * Written by the subclass setter, which also flags a rebind; null before any call.
   */
  @Bindable
  protected RadioFragmentViewModel mRadioFragmentViewModel;

  /**
   * Arguments follow the alphabetical order of the fields, not the order of slots in the bindings
   * array, so the subclass must cast each slot to the matching parameter.
   */
  protected FragmentRadioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar androidProgressBarId, ImageView blurImage, ConstraintLayout clRadioFragmentContainer,
      LinearLayout detailsFrame, View focusStealer, YTVTextView nextProgramName, YesPlayerView playerView,
      YTVTextView programSongName, ImageView radioIcon, YTVTextView radioName, RadioPlayerView radioPlayerView,
      RecyclerView radioStationRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.blurImage = blurImage;
    this.clRadioFragmentContainer = clRadioFragmentContainer;
    this.detailsFrame = detailsFrame;
    this.focusStealer = focusStealer;
    this.nextProgramName = nextProgramName;
    this.playerView = playerView;
    this.programSongName = programSongName;
    this.radioIcon = radioIcon;
    this.radioName = radioName;
    this.radioPlayerView = radioPlayerView;
    this.radioStationRv = radioStationRv;
  }

  public abstract void setRadioFragmentViewModel(@Nullable RadioFragmentViewModel radioFragmentViewModel);

  @Nullable
  public RadioFragmentViewModel getRadioFragmentViewModel() {
    return mRadioFragmentViewModel;
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. If attachToRoot is false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRadioBinding>inflateInternal(inflater, R.layout.fragment_radio, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: null parent and attachToRoot false.
    return ViewDataBinding.<FragmentRadioBinding>inflateInternal(inflater, R.layout.fragment_radio, null, false, component);
  }

  public static FragmentRadioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRadioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the radio layout.
    return (FragmentRadioBinding)bind(component, view, R.layout.fragment_radio);
  }
}
