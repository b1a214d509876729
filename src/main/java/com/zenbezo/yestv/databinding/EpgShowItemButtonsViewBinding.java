/*
 * Holds the single RecyclerView of the epg_show_item_buttons_view layout and creates or attaches
 * that binding. The inflate overloads without a component add DataBindingUtil's default component
 * and delegate to the overloads that call inflateInternal with this layout's id. bind wraps an
 * existing view, and a subclass passes the RecyclerView in through the protected constructor.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;

public abstract class EpgShowItemButtonsViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewButtonsViewId;

  /**
   * The RecyclerView is the view mapped from the layout; _localFieldCount sizes the observed-field
   * slots.
   */
  protected EpgShowItemButtonsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewButtonsViewId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewButtonsViewId = recyclerViewButtonsViewId;
  }

  @NonNull
  public static EpgShowItemButtonsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and keeps the parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgShowItemButtonsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EpgShowItemButtonsViewBinding>inflateInternal(inflater, R.layout.epg_show_item_buttons_view, root, attachToRoot, component);
  }

  @NonNull
  public static EpgShowItemButtonsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgShowItemButtonsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the returned root to a container.
    return ViewDataBinding.<EpgShowItemButtonsViewBinding>inflateInternal(inflater, R.layout.epg_show_item_buttons_view, null, false, component);
  }

  public static EpgShowItemButtonsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgShowItemButtonsViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from epg_show_item_buttons_view.
    return (EpgShowItemButtonsViewBinding)bind(component, view, R.layout.epg_show_item_buttons_view);
  }
}
