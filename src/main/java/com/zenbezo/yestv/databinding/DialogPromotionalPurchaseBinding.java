/*
 * Gives typed access to the seventeen views of dialog_promotional_purchase and offers static
 * factories that inflate that layout or bind a view already inflated from it. Several fields come
 * in pairs whose names differ only by an AfterPurchase suffix: title, subTitle, termsList and
 * buttonList. Code updating one of the two states must pick the matching member of each pair. All
 * factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_promotional_purchase, and the shorter overloads fill in
 * DataBindingUtil.getDefaultComponent(). The fields are final and set once by the constructor,
 * which a subclass calls after finding every view.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVCheckBox;
import com.zenbezo.yestv.views.YTVTextView;

/**
 * Abstract, so the factories return a concrete subclass that the data binding library picks for
 * this layout id.
 */
public abstract class DialogPromotionalPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout afterPurchaseMainContainer;

  /**
   * This is the ProgressBar itself, while progressContainer is a separate ConstraintLayout.
   */
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout beforePurchaseContainer;

  /**
   * buttonList, termsList and their AfterPurchase twins are RecyclerViews. No binding class here
   * sets an adapter on them, so their rows depend on whatever adapter the caller attaches.
   */
  @NonNull
  public final RecyclerView buttonList;

  @NonNull
  public final RecyclerView buttonListAfterPurchase;

  /**
   * checkBox and checkBoxStatus are separate views. Nothing here links them, so status text is not
   * updated when the box changes.
   */
  @NonNull
  public final YTVCheckBox checkBox;

  @NonNull
  public final YTVTextView checkBoxStatus;

  @NonNull
  public final ConstraintLayout mainContainerId;

  @NonNull
  public final ConstraintLayout progressContainer;

  /**
   * The root view of the layout: the concrete binding takes it from slot 0.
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
   * The seventeen views arrive in alphabetical field order, not layout order. Five are
   * ConstraintLayouts, four are RecyclerViews and five are YTVTextViews, so a swapped pair of
   * arguments still compiles but fills the wrong fields.
   */
  protected DialogPromotionalPurchaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout afterPurchaseMainContainer,
      ProgressBar androidProgressBarId, ImageView backgroundImage,
      ConstraintLayout beforePurchaseContainer, RecyclerView buttonList,
      RecyclerView buttonListAfterPurchase, YTVCheckBox checkBox, YTVTextView checkBoxStatus,
      ConstraintLayout mainContainerId, ConstraintLayout progressContainer,
      ConstraintLayout rootMainContainerId, YTVTextView subTitle, YTVTextView subTitleAfterPurchase,
      RecyclerView termsList, RecyclerView termsListAfterPurchase, YTVTextView title,
      YTVTextView titleAfterPurchase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.afterPurchaseMainContainer = afterPurchaseMainContainer;
    this.androidProgressBarId = androidProgressBarId;
    this.backgroundImage = backgroundImage;
    this.beforePurchaseContainer = beforePurchaseContainer;
    this.buttonList = buttonList;
    this.buttonListAfterPurchase = buttonListAfterPurchase;
    this.checkBox = checkBox;
    this.checkBoxStatus = checkBoxStatus;
    this.mainContainerId = mainContainerId;
    this.progressContainer = progressContainer;
    this.rootMainContainerId = rootMainContainerId;
    this.subTitle = subTitle;
    this.subTitleAfterPurchase = subTitleAfterPurchase;
    this.termsList = termsList;
    this.termsListAfterPurchase = termsListAfterPurchase;
    this.title = title;
    this.titleAfterPurchase = titleAfterPurchase;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * view. With true, it is added to root immediately.
   */
  @NonNull
  public static DialogPromotionalPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes a caller-chosen binding component in place of the default. The layout id is fixed, so
   * the result always matches this class.
   */
  @Deprecated
  @NonNull
  public static DialogPromotionalPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPromotionalPurchaseBinding>inflateInternal(inflater, R.layout.dialog_promotional_purchase, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root is detached and gets no container layout parameters.
   */
  @NonNull
  public static DialogPromotionalPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPromotionalPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, the same as inflating with no parent and no attachment.
    return ViewDataBinding.<DialogPromotionalPurchaseBinding>inflateInternal(inflater, R.layout.dialog_promotional_purchase, null, false, component);
  }

  /**
   * The view must have been inflated from dialog_promotional_purchase so that the layout id passed
   * below matches it.
   */
  public static DialogPromotionalPurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPromotionalPurchaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, which is cast down here to this class.
    return (DialogPromotionalPurchaseBinding)bind(component, view, R.layout.dialog_promotional_purchase);
  }
}
