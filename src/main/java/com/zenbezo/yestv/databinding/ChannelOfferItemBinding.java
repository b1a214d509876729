/*
 * Declares the view-holder type for the channel_offer_item layout. It keeps final references to
 * thirteen of the layout's views and one bindable StringProvider variable. Subclasses pass every
 * view into the protected constructor and implement the StringProvider setter, while this class
 * only reads the variable back. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.channel_offer_item. The
 * shorter overloads fill in DataBindingUtil's default component.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class ChannelOfferItemBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView chooseAndContinue;

  @NonNull
  public final YTVTextView description;

  @NonNull
  public final Guideline guideDetailsEnd;

  @NonNull
  public final Guideline guideDetailsStart;

  @NonNull
  public final Guideline guidePriceEnd;

  @NonNull
  public final Guideline guidePriceStart;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final YTVTextView nisTag;

  @NonNull
  public final YTVTextView price;

  @NonNull
  public final YTVTextView priceText;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout scaleConstraintLayoutId;

  @NonNull
  public final YTVTextView titleText;

  @Bindable
  protected StringProvider mStringProvider;

  /**
   * Only subclasses can build this type, and they pass the views in already looked up.
   * _localFieldCount, the number of observable fields the subclass tracks, goes straight to
   * ViewDataBinding.
   */
  protected ChannelOfferItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVTextView chooseAndContinue, YTVTextView description, Guideline guideDetailsEnd,
      Guideline guideDetailsStart, Guideline guidePriceEnd, Guideline guidePriceStart,
      ConstraintLayout mainContainer, YTVTextView nisTag, YTVTextView price, YTVTextView priceText,
      ConstraintLayout rootContainer, ConstraintLayout scaleConstraintLayoutId,
      YTVTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseAndContinue = chooseAndContinue;
    this.description = description;
    this.guideDetailsEnd = guideDetailsEnd;
    this.guideDetailsStart = guideDetailsStart;
    this.guidePriceEnd = guidePriceEnd;
    this.guidePriceStart = guidePriceStart;
    this.mainContainer = mainContainer;
    this.nisTag = nisTag;
    this.price = price;
    this.priceText = priceText;
    this.rootContainer = rootContainer;
    this.scaleConstraintLayoutId = scaleConstraintLayoutId;
    this.titleText = titleText;
  }

  /**
   * The subclass stores the provider into mStringProvider, which getStringProvider then returns.
   */
  public abstract void setStringProvider(@Nullable StringProvider stringProvider);

  @Nullable
  public StringProvider getStringProvider() {
    return mStringProvider;
  }

  @NonNull
  public static ChannelOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil.getDefaultComponent(). root and
    // attachToRoot keep their LayoutInflater meaning, so with attachToRoot false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.channel_offer_item through ViewDataBinding and returns the binding the
    // library creates for it, typed as this class.
    return ViewDataBinding.<ChannelOfferItemBinding>inflateInternal(inflater, R.layout.channel_offer_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ChannelOfferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false for attachToRoot, so the view gets no parent layout
    // parameters and is not added anywhere; the caller must place it.
    return ViewDataBinding.<ChannelOfferItemBinding>inflateInternal(inflater, R.layout.channel_offer_item, null, false, bindingComponent);
  }

  public static ChannelOfferItemBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChannelOfferItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up the binding for a view inflated from R.layout.channel_offer_item and casts it to
    // this type.
    return (ChannelOfferItemBinding)bind(bindingComponent, view, R.layout.channel_offer_item);
  }
}
