/*
 * Typed holder for the item_profile_avatar_for_deletion layout. It exposes an outer container, an
 * avatar container with a circular image and a ring, a delete icon, a profile name and two tag
 * text views. It also holds one bindable StringProvider variable. The provider is set through an
 * abstract setter that a concrete subclass implements. The inflate overloads build the tree from
 * the layout resource, and bind wraps an already inflated tree. Overloads without a component
 * forward DataBindingUtil's default component to the deprecated ones.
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
import com.zenbezo.yestv.views.CircularImageView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class ItemProfileAvatarForDeletionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout avatarContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final CircularImageView image;

  @NonNull
  public final ImageView imageRing;

  @NonNull
  public final YTVTextView profileName;

  @NonNull
  public final YTVTextView profileTagKids;

  @NonNull
  public final YTVTextView profileTagTeens;

  /**
   * Null until setStrProvider runs. The getter hands back the stored reference as is.
   */
  @Bindable
  protected StringProvider mStrProvider;

  /**
   * Eight views arrive in alphabetical order of field name. Several share a type: two
   * ConstraintLayouts, two ImageViews and three YTVTextViews. A swapped argument within one of
   * those groups would compile unnoticed.
   */
  protected ItemProfileAvatarForDeletionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout avatarContainer, ConstraintLayout container,
      ImageView delete, CircularImageView image, ImageView imageRing, YTVTextView profileName,
      YTVTextView profileTagKids, YTVTextView profileTagTeens) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarContainer = avatarContainer;
    this.container = container;
    this.delete = delete;
    this.image = image;
    this.imageRing = imageRing;
    this.profileName = profileName;
    this.profileTagKids = profileTagKids;
    this.profileTagTeens = profileTagTeens;
  }

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  /**
   * Abstract, so the concrete binding decides how the provider is stored and when dependent views
   * refresh.
   */
  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @NonNull
  public static ItemProfileAvatarForDeletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read on every call, not cached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProfileAvatarForDeletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root contributes only layout params to the inflated
    // tree.
    return ViewDataBinding.<ItemProfileAvatarForDeletionBinding>inflateInternal(inflater, R.layout.item_profile_avatar_for_deletion, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProfileAvatarForDeletionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProfileAvatarForDeletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the returned root.
    return ViewDataBinding.<ItemProfileAvatarForDeletionBinding>inflateInternal(inflater, R.layout.item_profile_avatar_for_deletion, null, false, component);
  }

  public static ItemProfileAvatarForDeletionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileAvatarForDeletionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view tree was inflated from item_profile_avatar_for_deletion.
    return (ItemProfileAvatarForDeletionBinding) ViewDataBinding.bind(component, view, R.layout.item_profile_avatar_for_deletion);
  }
}
