/*
 * Declares the view holder for an end-of-playback screen. It holds a back-to-live layout, three
 * confirmation buttons, two images, a next-episode layout, a recommendation list and its title. It
 * declares no bindable variables. Static factories inflate R.layout.layout_eof or bind an existing
 * view, and the overloads without a component use the default DataBindingComponent.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.ConfirmationButton;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class LayoutEofBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout backToLiveLayout;

  @NonNull
  public final ConfirmationButton buttonBackToLive;

  @NonNull
  public final ConfirmationButton buttonPlay;

  @NonNull
  public final ConfirmationButton buttonSecondary;

  @NonNull
  public final ImageView eofImage;

  @NonNull
  public final ImageView eofImageGradient;

  @NonNull
  public final ConstraintLayout nextEpisodeLayout;

  @NonNull
  public final RecyclerView recommendationList;

  @NonNull
  public final YTVTextView recommendationsTitle;

  /**
   * Several parameters share a type, such as the three ConfirmationButtons, the two ImageViews and
   * the two ConstraintLayouts, so passing them out of order compiles but wires the wrong views.
   */
  protected LayoutEofBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout backToLiveLayout, ConfirmationButton buttonBackToLive,
      ConfirmationButton buttonPlay, ConfirmationButton buttonSecondary, ImageView eofImage,
      ImageView eofImageGradient, ConstraintLayout nextEpisodeLayout, RecyclerView recommendationList,
      YTVTextView recommendationsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToLiveLayout = backToLiveLayout;
    this.buttonBackToLive = buttonBackToLive;
    this.buttonPlay = buttonPlay;
    this.buttonSecondary = buttonSecondary;
    this.eofImage = eofImage;
    this.eofImageGradient = eofImageGradient;
    this.nextEpisodeLayout = nextEpisodeLayout;
    this.recommendationList = recommendationList;
    this.recommendationsTitle = recommendationsTitle;
  }

  @NonNull
  public static LayoutEofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to layout_eof, and inflateInternal produces the concrete binding for
    // it.
    return ViewDataBinding.<LayoutEofBinding>inflateInternal(inflater, R.layout.layout_eof, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEofBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached tree that the caller must add to a parent itself.
    return ViewDataBinding.<LayoutEofBinding>inflateInternal(inflater, R.layout.layout_eof, null, false, component);
  }

  public static LayoutEofBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEofBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from layout_eof.
    return (LayoutEofBinding)bind(component, view, R.layout.layout_eof);
  }
}
