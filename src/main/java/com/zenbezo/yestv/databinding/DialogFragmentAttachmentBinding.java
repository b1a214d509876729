/*
 * Declares the binding for the attachment dialog layout. It exposes each view with an id as a
 * non-null public field: the scroll container, back button, background and promotional images,
 * root container, and pairs of title and description text views for the general, price, cancel,
 * intended-for, promotion content and subscription detail sections. There is no bindable variable,
 * so the class only hands out view references. The static inflate and bind methods create it from
 * dialog_fragment_attachment, passing DataBindingUtil's default component when none is given.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVImmutableSizeTextView;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class DialogFragmentAttachmentBinding extends ViewDataBinding {
  /**
   * Scroll container that holds the dialog's content.
   */
  @NonNull
  public final ScrollView attachmentScroll;

  @NonNull
  public final YTVImmutableSizeTextView backButton;

  /**
   * Two image views, the background and the promotional icons, sit alongside the text views.
   */
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final YTVTextView cancelDescription;

  @NonNull
  public final YTVTextView cancelTitle;

  @NonNull
  public final YTVTextView generalDescription;

  @NonNull
  public final YTVTextView generalTitle;

  @NonNull
  public final YTVTextView intendedForDescription;

  @NonNull
  public final YTVTextView intendedForTitle;

  /**
   * payments and paymentsNotes are single text views, not a title and description pair.
   */
  @NonNull
  public final YTVTextView payments;

  @NonNull
  public final YTVTextView paymentsNotes;

  @NonNull
  public final YTVTextView priceDescription;

  @NonNull
  public final YTVTextView priceTitle;

  @NonNull
  public final YTVTextView promotionContentDescription;

  @NonNull
  public final YTVTextView promotionContentTitle;

  @NonNull
  public final ImageView promotionalIcons;

  /**
   * Root ConstraintLayout, exposed here as a public field because it has an id.
   */
  @NonNull
  public final ConstraintLayout rootMainContainerId;

  @NonNull
  public final YTVTextView subscriptionDetailsDescription;

  @NonNull
  public final YTVTextView subscriptionDetailsTitle;

  @NonNull
  public final YTVTextView subtitle;

  @NonNull
  public final YTVTextView title;

  /**
   * View arguments arrive in alphabetical order of field name and are stored as given. A subclass
   * must pass them in this exact order, because several share the YTVTextView type and a swap
   * would still compile.
   */
  protected DialogFragmentAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView attachmentScroll, YTVImmutableSizeTextView backButton,
      ImageView backgroundImage, YTVTextView cancelDescription, YTVTextView cancelTitle,
      YTVTextView generalDescription, YTVTextView generalTitle, YTVTextView intendedForDescription,
      YTVTextView intendedForTitle, YTVTextView payments, YTVTextView paymentsNotes,
      YTVTextView priceDescription, YTVTextView priceTitle,
      YTVTextView promotionContentDescription, YTVTextView promotionContentTitle,
      ImageView promotionalIcons, ConstraintLayout rootMainContainerId,
      YTVTextView subscriptionDetailsDescription, YTVTextView subscriptionDetailsTitle,
      YTVTextView subtitle, YTVTextView title) {
    // The base class receives the root view and the count of observable fields the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentScroll = attachmentScroll;
    this.backButton = backButton;
    this.backgroundImage = backgroundImage;
    this.cancelDescription = cancelDescription;
    this.cancelTitle = cancelTitle;
    this.generalDescription = generalDescription;
    this.generalTitle = generalTitle;
    this.intendedForDescription = intendedForDescription;
    this.intendedForTitle = intendedForTitle;
    this.payments = payments;
    this.paymentsNotes = paymentsNotes;
    this.priceDescription = priceDescription;
    this.priceTitle = priceTitle;
    this.promotionContentDescription = promotionContentDescription;
    this.promotionContentTitle = promotionContentTitle;
    this.promotionalIcons = promotionalIcons;
    this.rootMainContainerId = rootMainContainerId;
    this.subscriptionDetailsDescription = subscriptionDetailsDescription;
    this.subscriptionDetailsTitle = subscriptionDetailsTitle;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static DialogFragmentAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns the binding created for that layout.
    return ViewDataBinding.<DialogFragmentAttachmentBinding>inflateInternal(inflater, R.layout.dialog_fragment_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentAttachmentBinding>inflateInternal(inflater, R.layout.dialog_fragment_attachment, null, false, component);
  }

  /**
   * Attaches to a view that already holds this layout, using the default component.
   */
  public static DialogFragmentAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id matching this binding type. A view inflated from another
    // layout would not yield this binding.
    return (DialogFragmentAttachmentBinding)bind(component, view, R.layout.dialog_fragment_attachment);
  }
}
