/*
 * Holds typed references to the views of the dialog_packages layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Every factory ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_packages, and
 * the overloads without a component argument fill in DataBindingUtil.getDefaultComponent(). The
 * protected constructor runs only as part of building a subclass that has already located each
 * view. It stores them in final fields, so callers can read the views but never replace them.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;

/**
 * Abstract, so the factories below return a concrete subclass that the data binding library picks
 * for this layout id, and that subclass fills the fields.
 */
public abstract class DialogPackagesBinding extends ViewDataBinding {
  /**
   * Typed only as View, so only plain View methods such as click and focus listeners are available
   * without a cast.
   */
  @NonNull
  public final View detailsBack;

  @NonNull
  public final View detailsCancelSubscription;

  @NonNull
  public final YTVTextView detailsCancellation;

  @NonNull
  public final YTVTextView detailsDescription;

  @NonNull
  public final ImageView detailsLogo;

  @NonNull
  public final YTVTextView detailsPrice;

  @NonNull
  public final YTVTextView detailsTitle;

  @NonNull
  public final Guideline guideDetailsStart;

  @NonNull
  public final ConstraintLayout layoutPackageDetails;

  @NonNull
  public final LinearLayout layoutPackages;

  @NonNull
  public final YTVTextView layoutPackagesEmpty;

  @NonNull
  public final RecyclerView layoutPackagesList;

  @NonNull
  public final YTVTextView layoutPackagesSubtitle;

  @NonNull
  public final YTVTextView layoutPackagesTitle;

  @NonNull
  public final ProgressBar progress;

  /**
   * Views must arrive in field declaration order. Seven of them share the YTVTextView type, so two
   * swapped arguments still compile but fill the wrong fields. _localFieldCount is passed through
   * to ViewDataBinding for its observable-field tracking.
   */
  protected DialogPackagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View detailsBack, View detailsCancelSubscription, YTVTextView detailsCancellation,
      YTVTextView detailsDescription, ImageView detailsLogo, YTVTextView detailsPrice,
      YTVTextView detailsTitle, Guideline guideDetailsStart, ConstraintLayout layoutPackageDetails,
      LinearLayout layoutPackages, YTVTextView layoutPackagesEmpty, RecyclerView layoutPackagesList,
      YTVTextView layoutPackagesSubtitle, YTVTextView layoutPackagesTitle, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsBack = detailsBack;
    this.detailsCancelSubscription = detailsCancelSubscription;
    this.detailsCancellation = detailsCancellation;
    this.detailsDescription = detailsDescription;
    this.detailsLogo = detailsLogo;
    this.detailsPrice = detailsPrice;
    this.detailsTitle = detailsTitle;
    this.guideDetailsStart = guideDetailsStart;
    this.layoutPackageDetails = layoutPackageDetails;
    this.layoutPackages = layoutPackages;
    this.layoutPackagesEmpty = layoutPackagesEmpty;
    this.layoutPackagesList = layoutPackagesList;
    this.layoutPackagesSubtitle = layoutPackagesSubtitle;
    this.layoutPackagesTitle = layoutPackagesTitle;
    this.progress = progress;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned root view itself. With true, it is added to root at once.
   */
  @NonNull
  public static DialogPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller supply its own binding component instead of the default. The layout id is fixed,
   * so the result always matches this class.
   */
  @Deprecated
  @NonNull
  public static DialogPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPackagesBinding>inflateInternal(inflater, R.layout.dialog_packages, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root is detached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static DialogPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so this is the same as the three-argument inflate with no parent.
    return ViewDataBinding.<DialogPackagesBinding>inflateInternal(inflater, R.layout.dialog_packages, null, false, component);
  }

  /**
   * The view must have been inflated from dialog_packages, for example by setContentView, so that
   * the layout id passed below matches it.
   */
  public static DialogPackagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPackagesBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, which is cast down here to this class.
    return (DialogPackagesBinding)bind(component, view, R.layout.dialog_packages);
  }
}
