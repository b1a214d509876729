/*
 * Declares the binding for a kids synopsis item. It exposes title, subtitles and description
 * views, plus a bindable reference to a KidsSynopsisDialogFragment. Static factories inflate
 * R.layout.kids_synopsis_layout_item or bind an existing view, and the overloads that take no
 * component use the default DataBindingComponent. The dialog is set through the abstract
 * setSynopsisDialog, and the implementation reads its text from that fragment.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.KidsSynopsisDialogFragment;
import com.zenbezo.yestv.views.YTVSeparatorTextView;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class KidsSynopsisLayoutItemBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView kidsSynopsisDescriptionText;

  @NonNull
  public final YTVSeparatorTextView kidsSynopsisSubTitlesText;

  @NonNull
  public final YTVTextView kidsSynopsisTitleText;

  /**
   * The dialog fragment acts as the data source; it may be null, and in that case the text views
   * get null values.
   */
  @Bindable
  protected KidsSynopsisDialogFragment mSynopsisDialog;

  protected KidsSynopsisLayoutItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YTVTextView kidsSynopsisDescriptionText,
      YTVSeparatorTextView kidsSynopsisSubTitlesText, YTVTextView kidsSynopsisTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kidsSynopsisDescriptionText = kidsSynopsisDescriptionText;
    this.kidsSynopsisSubTitlesText = kidsSynopsisSubTitlesText;
    this.kidsSynopsisTitleText = kidsSynopsisTitleText;
  }

  /**
   * Registering the dialog's observables and scheduling the view update are left to the
   * implementation.
   */
  public abstract void setSynopsisDialog(@Nullable KidsSynopsisDialogFragment synopsisDialog);

  @Nullable
  public KidsSynopsisDialogFragment getSynopsisDialog() {
    return mSynopsisDialog;
  }

  @NonNull
  public static KidsSynopsisLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KidsSynopsisLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is tied to kids_synopsis_layout_item, and inflateInternal supplies the concrete
    // binding for it.
    return ViewDataBinding.<KidsSynopsisLayoutItemBinding>inflateInternal(inflater, R.layout.kids_synopsis_layout_item, root, attachToRoot, component);
  }

  @NonNull
  public static KidsSynopsisLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KidsSynopsisLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<KidsSynopsisLayoutItemBinding>inflateInternal(inflater, R.layout.kids_synopsis_layout_item, null, false, component);
  }

  public static KidsSynopsisLayoutItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KidsSynopsisLayoutItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from kids_synopsis_layout_item.
    return (KidsSynopsisLayoutItemBinding)bind(component, view, R.layout.kids_synopsis_layout_item);
  }
}
