/*
 * Declares the typed view handles and the two bindable variables for the EPG channels layout, and
 * leaves how the variables are applied to views to a concrete subclass. Callers obtain an instance
 * through the static inflate or bind methods, each of which resolves to
 * R.layout.fragment_epg_channels. The ViewDataBinding machinery then creates the matching
 * implementation, whose constructor fills the final view fields through this class's constructor.
 * The getters return whatever the subclass setters stored in mEpgViewModel and mStringProvider.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragmentViewModel;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestv.views.layout_managers.YTVFocusableConstraintLayout;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class FragmentEpgChannelsBinding extends ViewDataBinding {

  @NonNull
  public final YTVTextView epgChannelsPikerRecyclerViewId;

  @NonNull
  public final RecyclerView epgChannelsRecyclerViewId;

  @NonNull
  public final YTVFocusableConstraintLayout epgConstraintLayoutViewId;

  @NonNull
  public final YTVTextView epgShowsHeaderId;

  @NonNull
  public final RecyclerView epgShowsRecyclerViewId;

  @NonNull
  public final ProgressBar progressBar;

  @Bindable
  protected EPGChannelsFragmentViewModel mEpgViewModel;

  @Bindable
  protected StringProvider mStringProvider;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the view arguments
   * arrive already cast from the mapped bindings array and are stored as given.
   */
  protected FragmentEpgChannelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVTextView epgChannelsPikerRecyclerViewId, RecyclerView epgChannelsRecyclerViewId,
      YTVFocusableConstraintLayout epgConstraintLayoutViewId, YTVTextView epgShowsHeaderId,
      RecyclerView epgShowsRecyclerViewId, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.epgChannelsPikerRecyclerViewId = epgChannelsPikerRecyclerViewId;
    this.epgChannelsRecyclerViewId = epgChannelsRecyclerViewId;
    this.epgConstraintLayoutViewId = epgConstraintLayoutViewId;
    this.epgShowsHeaderId = epgShowsHeaderId;
    this.epgShowsRecyclerViewId = epgShowsRecyclerViewId;
    this.progressBar = progressBar;
  }

  public abstract void setEpgViewModel(@Nullable EPGChannelsFragmentViewModel epgViewModel);

  @Nullable
  public EPGChannelsFragmentViewModel getEpgViewModel() {
    return mEpgViewModel;
  }

  public abstract void setStringProvider(@Nullable StringProvider stringProvider);

  @Nullable
  public StringProvider getStringProvider() {
    return mStringProvider;
  }

  @NonNull
  public static FragmentEpgChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot has the usual LayoutInflater meaning and
    // adds the inflated view to root when true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentEpgChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_epg_channels and returns its binding typed as this class.
    return ViewDataBinding.<FragmentEpgChannelsBinding>inflateInternal(inflater, R.layout.fragment_epg_channels, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEpgChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentEpgChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no container layout params are applied to
    // the root.
    return ViewDataBinding.<FragmentEpgChannelsBinding>inflateInternal(inflater, R.layout.fragment_epg_channels, null, false, component);
  }

  public static FragmentEpgChannelsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentEpgChannelsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes that view came from fragment_epg_channels.
    return (FragmentEpgChannelsBinding)bind(component, view, R.layout.fragment_epg_channels);
  }
}
