/*
 * Declares the typed view fields and five bindable inputs of a profile-creation card: title,
 * subtitle, text color, logo drawable and a string provider. The setters are abstract so the
 * implementation can mark each input dirty and schedule a rebind. The getters only return the last
 * stored value, so each reads null until its setter has run. Static inflate and bind overloads
 * create an instance from the card layout, and the public ones supply the default binding
 * component.
 */
package com.zenbezo.yestv.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class LayoutProfileCreationItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardBackground;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final YTVTextView creationButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final YTVTextView subtitle;

  @NonNull
  public final YTVTextView title;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  /**
   * Boxed so that null can mean unset. The implementation unboxes null to 0 when it applies the
   * value as a text color.
   */
  @Bindable
  protected Integer mTextColor;

  @Bindable
  protected Drawable mLogo;

  /**
   * Supplies the creation button's label, which is looked up through it instead of being passed in
   * as text.
   */
  @Bindable
  protected StringProvider mStrProvider;

  /**
   * The six views arrive already found and cast by the subclass, in this parameter order. The
   * fields are final, so they stay fixed for the binding's life.
   */
  protected LayoutProfileCreationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cardBackground, ImageView cardImage, YTVTextView creationButton,
      ImageView logo, YTVTextView subtitle, YTVTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardBackground = cardBackground;
    this.cardImage = cardImage;
    this.creationButton = creationButton;
    this.logo = logo;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * An implementation must store the value in mTitle and request a rebind. Assigning the field
   * alone would leave the title view unchanged.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setTextColor(@Nullable Integer textColor);

  @Nullable
  public Integer getTextColor() {
    return mTextColor;
  }

  public abstract void setLogo(@Nullable Drawable logo);

  @Nullable
  public Drawable getLogo() {
    return mLogo;
  }

  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  @NonNull
  public static LayoutProfileCreationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params, and the card is added to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutProfileCreationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutProfileCreationItemBinding>inflateInternal(inflater, R.layout.layout_profile_creation_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutProfileCreationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutProfileCreationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<LayoutProfileCreationItemBinding>inflateInternal(inflater, R.layout.layout_profile_creation_item, null, false, component);
  }

  public static LayoutProfileCreationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutProfileCreationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a layout_profile_creation_item inflation.
    return (LayoutProfileCreationItemBinding)bind(component, view, R.layout.layout_profile_creation_item);
  }
}
