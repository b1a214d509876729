/*
 * Holds ten views of the epg_show_item_view layout (images, title, subtitle and time texts, their
 * containers, a progress bar and a scaling ConstraintLayout) and creates or attaches that binding.
 * The inflate overloads without a component add DataBindingUtil's default component and call the
 * overloads that run inflateInternal with this layout's id. bind wraps an existing view. The
 * fields are final and set once in the protected constructor, so each binding keeps the same view
 * references for its whole life.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class EpgShowItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView epgShowItemImageViewId;

  @NonNull
  public final ImageView epgShowItemLogoImageViewId;

  @NonNull
  public final YTVTextView epgShowItemSubTitleId;

  @NonNull
  public final LinearLayout epgShowItemTimeAndLiveContainerId;

  @NonNull
  public final YTVTextView epgShowItemTimeId;

  @NonNull
  public final YTVTextView epgShowItemTitleId;

  @NonNull
  public final LinearLayout epgShowItemTitlesContainerId;

  @NonNull
  public final ImageView itemBackImageView;

  @NonNull
  public final ProgressBar itemProgressBarId;

  @NonNull
  public final ConstraintLayout scaleConstraintLayoutId;

  /**
   * A subclass passes the views in this order after mapping the layout; swapping two arguments of
   * the same type, such as the three YTVTextViews, would compile but bind the wrong views.
   */
  protected EpgShowItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView epgShowItemImageViewId, ImageView epgShowItemLogoImageViewId,
      YTVTextView epgShowItemSubTitleId, LinearLayout epgShowItemTimeAndLiveContainerId,
      YTVTextView epgShowItemTimeId, YTVTextView epgShowItemTitleId,
      LinearLayout epgShowItemTitlesContainerId, ImageView itemBackImageView,
      ProgressBar itemProgressBarId, ConstraintLayout scaleConstraintLayoutId) {
    // The base constructor runs first so the root and observer slots exist before the view fields
    // are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.epgShowItemImageViewId = epgShowItemImageViewId;
    this.epgShowItemLogoImageViewId = epgShowItemLogoImageViewId;
    this.epgShowItemSubTitleId = epgShowItemSubTitleId;
    this.epgShowItemTimeAndLiveContainerId = epgShowItemTimeAndLiveContainerId;
    this.epgShowItemTimeId = epgShowItemTimeId;
    this.epgShowItemTitleId = epgShowItemTitleId;
    this.epgShowItemTitlesContainerId = epgShowItemTitlesContainerId;
    this.itemBackImageView = itemBackImageView;
    this.itemProgressBarId = itemProgressBarId;
    this.scaleConstraintLayoutId = scaleConstraintLayoutId;
  }

  @NonNull
  public static EpgShowItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, keeping the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgShowItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the inflater build layout parameters from that parent even when
    // attachToRoot is false.
    return ViewDataBinding.<EpgShowItemViewBinding>inflateInternal(inflater, R.layout.epg_show_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static EpgShowItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgShowItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root has no layout parameters from a container until the caller
    // adds it.
    return ViewDataBinding.<EpgShowItemViewBinding>inflateInternal(inflater, R.layout.epg_show_item_view, null, false, component);
  }

  public static EpgShowItemViewBinding bind(@NonNull View view) {
    // Uses the default component for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgShowItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from epg_show_item_view.
    return (EpgShowItemViewBinding)bind(component, view, R.layout.epg_show_item_view);
  }
}
