package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.PromotionCodeDialogFragment;
import com.zenbezo.yestv.views.CodeView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * Binding for the promotion code dialog layout. Each view with an id is a final field set once in
 * the constructor. The two bindable variables have their setters declared abstract here and
 * implemented by the concrete subclass.
 */
public abstract class DialogFragmentPromotionCodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final YTVTextView codeInstruction;

  @NonNull
  public final YTVTextView codeSubtitle;

  @NonNull
  public final YTVTextView codeTitle;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final RecyclerView digitsRv;

  @NonNull
  public final YTVTextView errorText;

  @NonNull
  public final ImageView promotionalIcons;

  /**
   * Read back through getStrProvider(). Whether setting it refreshes any view is decided by the
   * subclass setter.
   */
  @Bindable
  protected StringProvider mStrProvider;

  @Bindable
  protected PromotionCodeDialogFragment mCodeDialog;

  /**
   * The views arrive already looked up. Each argument must be the view for the field of the same
   * name, because the fields are assigned in this order without checks.
   */
  protected DialogFragmentPromotionCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backgroundImage, YTVTextView codeInstruction,
      YTVTextView codeSubtitle, YTVTextView codeTitle, CodeView codeView, RecyclerView digitsRv,
      YTVTextView errorText, ImageView promotionalIcons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.codeInstruction = codeInstruction;
    this.codeSubtitle = codeSubtitle;
    this.codeTitle = codeTitle;
    this.codeView = codeView;
    this.digitsRv = digitsRv;
    this.errorText = errorText;
    this.promotionalIcons = promotionalIcons;
  }

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public PromotionCodeDialogFragment getCodeDialog() {
    return mCodeDialog;
  }

  public abstract void setCodeDialog(@Nullable PromotionCodeDialogFragment codeDialog);

  @NonNull
  public static DialogFragmentPromotionCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component is registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compiling errors before
   * apps switches to AndroidX. This is internal Data Binding API and should not be used by apps.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.your_xml, viewGroup, attachToRoot) instead
   */
  @Deprecated
  @NonNull
  public static DialogFragmentPromotionCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates dialog_fragment_promotion_code. root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<DialogFragmentPromotionCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_promotion_code, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentPromotionCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compiling errors before
   * apps switches to AndroidX. This is internal Data Binding API and should not be used by apps.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.your_xml, null, false) instead.
   */
  @Deprecated
  @NonNull
  public static DialogFragmentPromotionCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root's layout params are not resolved against any container
    // until the caller adds the view.
    return ViewDataBinding.<DialogFragmentPromotionCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_promotion_code, null, false, component);
  }

  public static DialogFragmentPromotionCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compiling errors before
   * apps switches to AndroidX. This is internal Data Binding API and should not be used by apps.
   * @deprecated Use DataBindingUtil.bind(view, bindingComponent) instead.
   */
  @Deprecated
  public static DialogFragmentPromotionCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated. It must come from dialog_fragment_promotion_code,
    // since the lookup is by that layout id and the result is cast to this type.
    return (DialogFragmentPromotionCodeBinding)bind(component, view, R.layout.dialog_fragment_promotion_code);
  }
}
