/*
 * Holds the bindings of five included thumbnail items of the view_thumbnails layout, exposed as
 * image0 to image4. Static factories either inflate that layout or bind an existing view to it.
 * The overloads without a component delegate to the ones taking DataBindingUtil's default
 * component.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public abstract class ViewThumbnailsBinding extends ViewDataBinding {
  @NonNull
  public final ItemThumbnailBinding image0;

  @NonNull
  public final ItemThumbnailBinding image1;

  @NonNull
  public final ItemThumbnailBinding image2;

  @NonNull
  public final ItemThumbnailBinding image3;

  @NonNull
  public final ItemThumbnailBinding image4;

  /**
   * Each image field is the child binding of one included item, so that item's views are reached
   * through it.
   */
  protected ViewThumbnailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemThumbnailBinding image0, ItemThumbnailBinding image1, ItemThumbnailBinding image2,
      ItemThumbnailBinding image3, ItemThumbnailBinding image4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
  }

  @NonNull
  public static ViewThumbnailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewThumbnailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_thumbnails and returns its binding typed as this
    // class.
    return ViewDataBinding.<ViewThumbnailsBinding>inflateInternal(inflater, R.layout.view_thumbnails, root, attachToRoot, component);
  }

  @NonNull
  public static ViewThumbnailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewThumbnailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ViewThumbnailsBinding>inflateInternal(inflater, R.layout.view_thumbnails, null, false, component);
  }

  public static ViewThumbnailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewThumbnailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_thumbnails.
    return (ViewThumbnailsBinding)bind(component, view, R.layout.view_thumbnails);
  }
}
