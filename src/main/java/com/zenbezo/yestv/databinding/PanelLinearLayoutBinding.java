/*
 * Gives typed access to the views of panel_linear_layout: two plain View fields, two
 * RecyclerViews, a DaysInPanelRecyclerView and a ProgressBar, each stored once by the protected
 * constructor. The static inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.panel_linear_layout, and the bind overloads wrap a tree already inflated from that
 * layout. Callers reach each view through its field instead of looking it up by id.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.DaysInPanelRecyclerView;

public abstract class PanelLinearLayoutBinding extends ViewDataBinding {
  /**
   * coverView1 and coverView2 are typed only as View, so callers get only View methods on them,
   * whatever class the layout uses.
   */
  @NonNull
  public final View coverView1;

  @NonNull
  public final View coverView2;

  @NonNull
  public final RecyclerView panelLinearChannelsRecyclerViewId;

  /**
   * Typed as DaysInPanelRecyclerView, so its own methods are reachable without a cast.
   */
  @NonNull
  public final DaysInPanelRecyclerView panelLinearDaysRecyclerViewId;

  @NonNull
  public final ProgressBar panelLinearSingleSeriesProgressBarViewId;

  @NonNull
  public final RecyclerView panelLinearSingleSeriesRecyclerViewId;

  /**
   * Parameters follow field order. coverView1 and coverView2 share a type, as do the two
   * RecyclerView parameters, so swapped arguments would compile silently.
   */
  protected PanelLinearLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View coverView1, View coverView2, RecyclerView panelLinearChannelsRecyclerViewId,
      DaysInPanelRecyclerView panelLinearDaysRecyclerViewId,
      ProgressBar panelLinearSingleSeriesProgressBarViewId,
      RecyclerView panelLinearSingleSeriesRecyclerViewId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverView1 = coverView1;
    this.coverView2 = coverView2;
    this.panelLinearChannelsRecyclerViewId = panelLinearChannelsRecyclerViewId;
    this.panelLinearDaysRecyclerViewId = panelLinearDaysRecyclerViewId;
    this.panelLinearSingleSeriesProgressBarViewId = panelLinearSingleSeriesProgressBarViewId;
    this.panelLinearSingleSeriesRecyclerViewId = panelLinearSingleSeriesRecyclerViewId;
  }

  /**
   * Uses the default component. attachToRoot decides whether the tree is added to root or root
   * only supplies layout parameters.
   */
  @NonNull
  public static PanelLinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanelLinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PanelLinearLayoutBinding>inflateInternal(inflater, R.layout.panel_linear_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PanelLinearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. It inflates with no parent and attachToRoot false, so the tree is returned
   * unattached.
   */
  @NonNull
  @Deprecated
  public static PanelLinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PanelLinearLayoutBinding>inflateInternal(inflater, R.layout.panel_linear_layout, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from panel_linear_layout, using the default component.
   */
  public static PanelLinearLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PanelLinearLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PanelLinearLayoutBinding)bind(component, view, R.layout.panel_linear_layout);
  }
}
