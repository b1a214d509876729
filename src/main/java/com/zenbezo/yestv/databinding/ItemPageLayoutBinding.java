/*
 * Typed holder for the item_page_layout layout. It exposes a background image and gradient, a
 * button RecyclerView, a PreviewContentInfo view and a scrolling section made of NestedScrollTV,
 * YTVFocusableLinearLayoutForRows and a LinearLayout. There are no bindable variables, so all
 * content is pushed into these public fields by calling code. The inflate overloads build the tree
 * from the layout resource, and bind wraps an existing tree. Overloads without a component forward
 * DataBindingUtil's default component to the deprecated ones.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.NestedScrollTV;
import com.zenbezo.yestv.views.PreviewContentInfo;
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows;

public abstract class ItemPageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundGradient;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Only the view is held here, so any adapter and layout manager come from the code that uses
   * this binding.
   */
  @NonNull
  public final RecyclerView buttonList;

  @NonNull
  public final ConstraintLayout clViewsContainer;

  @NonNull
  public final NestedScrollTV horizontalNestedScrollId;

  @NonNull
  public final PreviewContentInfo previewContentInfo;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final YTVFocusableLinearLayoutForRows scrollRoot;

  @NonNull
  public final LinearLayout scrollViewsContainer;

  /**
   * Nine views arrive in alphabetical order of field name and are stored as final fields. Two
   * pairs share a type, the ImageViews and the ConstraintLayouts, so an argument mix-up within a
   * pair would not be caught by the compiler.
   */
  protected ItemPageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundGradient, ImageView backgroundImage, RecyclerView buttonList,
      ConstraintLayout clViewsContainer, NestedScrollTV horizontalNestedScrollId,
      PreviewContentInfo previewContentInfo, ConstraintLayout rootContainer,
      YTVFocusableLinearLayoutForRows scrollRoot, LinearLayout scrollViewsContainer) {
    // Runs first so the root view and component are recorded before any field assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundGradient = backgroundGradient;
    this.backgroundImage = backgroundImage;
    this.buttonList = buttonList;
    this.clViewsContainer = clViewsContainer;
    this.horizontalNestedScrollId = horizontalNestedScrollId;
    this.previewContentInfo = previewContentInfo;
    this.rootContainer = rootContainer;
    this.scrollRoot = scrollRoot;
    this.scrollViewsContainer = scrollViewsContainer;
  }

  @NonNull
  public static ItemPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on each call rather than cached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root. With false, root only shapes the layout params.
    return ViewDataBinding.<ItemPageLayoutBinding>inflateInternal(inflater, R.layout.item_page_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached tree with no parent, which the caller must attach.
    return ViewDataBinding.<ItemPageLayoutBinding>inflateInternal(inflater, R.layout.item_page_layout, null, false, component);
  }

  public static ItemPageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view tree having been inflated from item_page_layout.
    return (ItemPageLayoutBinding) ViewDataBinding.bind(component, view, R.layout.item_page_layout);
  }
}
