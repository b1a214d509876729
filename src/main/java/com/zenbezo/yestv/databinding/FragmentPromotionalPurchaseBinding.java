/*
 * Declares the typed view references for the promotional purchase screen. The views come in two
 * parallel sets: a title, subtitle, terms list, bottom text and button list for the state before
 * purchase, and a matching five suffixed AfterPurchase. All sixteen fields are final and non-null
 * and are filled by the constructor. Static inflate and bind methods create or attach a binding
 * for the fragment_promotional_purchase layout, with the component-free overloads supplying the
 * default component.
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
import com.zenbezo.yestv.views.YTVTextView;

public abstract class FragmentPromotionalPurchaseBinding extends ViewDataBinding {
  /**
   * Paired with beforePurchaseContainer, one container for each state of the screen.
   */
  @NonNull
  public final ConstraintLayout afterPurchaseMainContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout beforePurchaseContainer;

  @NonNull
  public final YTVTextView bottomText;

  @NonNull
  public final YTVTextView bottomTextAfterPurchase;

  /**
   * No adapter is set on these lists here, so their items appear only once code outside this
   * binding supplies one.
   */
  @NonNull
  public final RecyclerView buttonList;

  @NonNull
  public final RecyclerView buttonListAfterPurchase;

  @NonNull
  public final ConstraintLayout mainContainerId;

  @NonNull
  public final ImageView promotionalIcons;

  /**
   * The layout's root, filled from slot 0 of the mapped bindings.
   */
  @NonNull
  public final ConstraintLayout rootMainContainerId;

  @NonNull
  public final YTVTextView subTitle;

  @NonNull
  public final YTVTextView subTitleAfterPurchase;

  @NonNull
  public final RecyclerView termsList;

  @NonNull
  public final RecyclerView termsListAfterPurchase;

  @NonNull
  public final YTVTextView title;

  @NonNull
  public final YTVTextView titleAfterPurchase;

  /**
   * Views arrive in the same order as the fields, so callers must cast and pass them in exactly
   * this order; swapping two arguments of the same type still compiles but binds the wrong view.
   */
  protected FragmentPromotionalPurchaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout afterPurchaseMainContainer, ImageView backgroundImage,
      ConstraintLayout beforePurchaseContainer, YTVTextView bottomText,
      YTVTextView bottomTextAfterPurchase, RecyclerView buttonList,
      RecyclerView buttonListAfterPurchase, ConstraintLayout mainContainerId,
      ImageView promotionalIcons, ConstraintLayout rootMainContainerId, YTVTextView subTitle,
      YTVTextView subTitleAfterPurchase, RecyclerView termsList,
      RecyclerView termsListAfterPurchase, YTVTextView title, YTVTextView titleAfterPurchase) {
    // The local field count is passed to the base class, which tracks that many observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.afterPurchaseMainContainer = afterPurchaseMainContainer;
    this.backgroundImage = backgroundImage;
    this.beforePurchaseContainer = beforePurchaseContainer;
    this.bottomText = bottomText;
    this.bottomTextAfterPurchase = bottomTextAfterPurchase;
    this.buttonList = buttonList;
    this.buttonListAfterPurchase = buttonListAfterPurchase;
    this.mainContainerId = mainContainerId;
    this.promotionalIcons = promotionalIcons;
    this.rootMainContainerId = rootMainContainerId;
    this.subTitle = subTitle;
    this.subTitleAfterPurchase = subTitleAfterPurchase;
    this.termsList = termsList;
    this.termsListAfterPurchase = termsListAfterPurchase;
    this.title = title;
    this.titleAfterPurchase = titleAfterPurchase;
  }

  @NonNull
  public static FragmentPromotionalPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot false means root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPromotionalPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPromotionalPurchaseBinding>inflateInternal(inflater, R.layout.fragment_promotional_purchase, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPromotionalPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPromotionalPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root view gets no parent layout parameters.
    return ViewDataBinding.<FragmentPromotionalPurchaseBinding>inflateInternal(inflater, R.layout.fragment_promotional_purchase, null, false, component);
  }

  public static FragmentPromotionalPurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPromotionalPurchaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that the base class returns for this view and the promotional purchase
    // layout id.
    return (FragmentPromotionalPurchaseBinding)bind(component, view, R.layout.fragment_promotional_purchase);
  }
}
