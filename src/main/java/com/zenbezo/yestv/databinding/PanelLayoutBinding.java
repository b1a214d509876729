/*
 * Gives typed access to four views of panel_layout: a ProgressBar, two RecyclerViews and a
 * YTVTextView, each stored in a final field by the protected constructor. The static inflate
 * overloads reach ViewDataBinding.inflateInternal with R.layout.panel_layout, and the bind
 * overloads wrap an existing tree from that layout. Both return this abstract type, so callers
 * work only through the fields.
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
import com.zenbezo.yestv.views.YTVTextView;

public abstract class PanelLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadingIcon;

  @NonNull
  public final RecyclerView panelBottomRv;

  @NonNull
  public final RecyclerView panelRv;

  @NonNull
  public final YTVTextView panelTitle;

  /**
   * Parameters follow field order. panelBottomRv and panelRv are both RecyclerView, so swapping
   * them would compile and put each list in the other's field.
   */
  protected PanelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingIcon, RecyclerView panelBottomRv, RecyclerView panelRv,
      YTVTextView panelTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIcon = loadingIcon;
    this.panelBottomRv = panelBottomRv;
    this.panelRv = panelRv;
    this.panelTitle = panelTitle;
  }

  /**
   * Uses the default component. attachToRoot controls whether the tree is added to root or root
   * only supplies layout parameters.
   */
  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PanelLayoutBinding>inflateInternal(inflater, R.layout.panel_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. It inflates without a parent, so the root gets no container layout parameters.
   */
  @NonNull
  @Deprecated
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PanelLayoutBinding>inflateInternal(inflater, R.layout.panel_layout, null, false, component);
  }

  public static PanelLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. The cast assumes the library returns a binding for panel_layout.
   */
  @Deprecated
  public static PanelLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PanelLayoutBinding)bind(component, view, R.layout.panel_layout);
  }
}
