/*
 * Declares the thumbnail item binding. It exposes three views and a nullable showFrame variable.
 * Its static factories either inflate R.layout.item_thumbnail or bind an existing view, and each
 * overload that takes no component falls back to the default DataBindingComponent. Setting
 * showFrame goes through the abstract setShowFrame, so that an implementation can mark itself
 * dirty and rebind.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class ItemThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final YTVTextView progress;

  /**
   * Nullable Boolean, so a null value is possible and is left for the implementation to interpret.
   */
  @Bindable
  protected Boolean mShowFrame;

  protected ItemThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView frameImage, ConstraintLayout layout_2, YTVTextView progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameImage = frameImage;
    this.layout_2 = layout_2;
    this.progress = progress;
  }

  /**
   * Storing the value and scheduling the view update are both left to the implementation.
   */
  public abstract void setShowFrame(@Nullable Boolean showFrame);

  @Nullable
  public Boolean getShowFrame() {
    return mShowFrame;
  }

  @NonNull
  public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this only yields a usable binding when inflateInternal produces a
    // view tree for item_thumbnail.
    return ViewDataBinding.<ItemThumbnailBinding>inflateInternal(inflater, R.layout.item_thumbnail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree whose root has no
    // parent-supplied layout params.
    return ViewDataBinding.<ItemThumbnailBinding>inflateInternal(inflater, R.layout.item_thumbnail, null, false, component);
  }

  public static ItemThumbnailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemThumbnailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_thumbnail, since the layout id
    // passed in is the only one tried.
    return (ItemThumbnailBinding)bind(component, view, R.layout.item_thumbnail);
  }
}
