/*
 * Typed holder for the item_profile_avatar layout. It exposes an avatar container, a circular
 * image with a ring image, an edit icon and two bindable Boolean flags. The flags are set through
 * abstract setters. ItemProfileAvatarBindingImpl implements them by storing the value and queueing
 * a rebind, and the getters just return the stored Boolean. The inflate and bind overloads create
 * or wrap the layout, forwarding DataBindingUtil's default component when none is given.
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

public abstract class ItemProfileAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout avatarContainer;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final CircularImageView image;

  @NonNull
  public final ImageView imageRing;

  /**
   * A boxed Boolean that may be null. The implementation reads null as false, which hides the edit
   * icon.
   */
  @Bindable
  protected Boolean mShowEdit;

  /**
   * Null also counts as false here, which leaves the avatar container at 0.7 alpha instead of full
   * opacity.
   */
  @Bindable
  protected Boolean mNoAlpha;

  protected ItemProfileAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout avatarContainer, ImageView edit, CircularImageView image,
      ImageView imageRing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarContainer = avatarContainer;
    this.edit = edit;
    this.image = image;
    this.imageRing = imageRing;
  }

  @Nullable
  public Boolean getShowEdit() {
    return mShowEdit;
  }

  /**
   * The setter is implemented by storing the value, marking it dirty and requesting a rebind, so
   * the edit icon's visibility changes only on the next binding pass.
   */
  public abstract void setShowEdit(@Nullable Boolean showEdit);

  @Nullable
  public Boolean getNoAlpha() {
    return mNoAlpha;
  }

  /**
   * Like setShowEdit, this defers the alpha change to the next binding pass instead of applying it
   * at once.
   */
  public abstract void setNoAlpha(@Nullable Boolean noAlpha);

  @NonNull
  public static ItemProfileAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProfileAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies only layout params unless attachToRoot is true.
    return ViewDataBinding.<ItemProfileAvatarBinding>inflateInternal(inflater, R.layout.item_profile_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProfileAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProfileAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller attaches the returned root.
    return ViewDataBinding.<ItemProfileAvatarBinding>inflateInternal(inflater, R.layout.item_profile_avatar, null, false, component);
  }

  public static ItemProfileAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a tree inflated from item_profile_avatar.
    return (ItemProfileAvatarBinding) ViewDataBinding.bind(component, view, R.layout.item_profile_avatar);
  }
}
