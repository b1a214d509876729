/*
 * Fills the external channel confirmation dialog's back button, confirm button and check box with
 * localized strings. The strings are looked up by key from the StringProvider singleton during
 * executeBindings. Updates are scheduled only through invalidateAll, which the constructor calls,
 * so the texts are set on the first pass and again on each later full refresh. No view is tied to
 * an observable field, so field changes never trigger a rebind.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.utils.extensions.DataBindingAdapter;
import com.zenbezo.yestv.views.YTVCheckBox;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class DialogExternalChannelAppConfirmationBindingImpl extends DialogExternalChannelAppConfirmationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Title and subtitle have ids but no binding expressions, so they are found by id at slots 4
    // and 5 rather than by tag.
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.subtitle, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts fully dirty so the first executeBindings run sets every text.
   */
  private long mDirtyFlags = -1L;

  public DialogExternalChannelAppConfirmationBindingImpl(
          @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: indexes 0 to 3 are tagged views (root, check box, confirm and back buttons) and 4
    // to 5 are id-only views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DialogExternalChannelAppConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing here is observed, which matches onFieldChange always returning
    // false.
    super(bindingComponent, root, 0
            , (YTVTextView) bindings[3]
            , (YTVCheckBox) bindings[1]
            , (YTVTextView) bindings[2]
            , (YTVTextView) bindings[5]
            , (YTVTextView) bindings[4]
    );
    this.backButton.setTag(null);
    this.checkBox.setTag(null);
    this.confirmButton.setTag(null);
    // The root ConstraintLayout is kept privately because it has no public field in the base
    // class.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only bit executeBindings checks, so this is the one way to refresh the texts.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 35 is the string provider. Other ids return false.
    if (35 == variableId) {
      setStrProvider((StringProvider) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStrProvider(@Nullable StringProvider StrProvider) {
    // Only stores the reference. It sets no dirty bit and requests no rebind, and executeBindings
    // reads the provider from StringProvider.getInstance(), not from this field.
    this.mStrProvider = StrProvider;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields registered, no change notification applies to this binding.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String strProviderKConfirmButton = null;
    String strProviderKDontShowConfirmationMessageAgain = null;
    StringProvider strProvider = null;
    String strProviderKBackButton = null;

    // The read phase and the write phase are both gated on the same 0x2 bit.
    if ((dirtyFlags & 0x2L) != 0) {
      // texts come from the shared StringProvider instance
      strProvider = StringProvider.getInstance();

      // If the singleton is null, all three strings stay null and the views get null text.
      if (strProvider != null) {
        // read strProvider.kConfirmButton
        strProviderKConfirmButton = strProvider.getString("kConfirmButton");
        // read strProvider.kDontShowConfirmationMessageAgain
        strProviderKDontShowConfirmationMessageAgain = strProvider.getString("kDontShowConfirmationMessageAgain");
        // read strProvider.kBackButton
        strProviderKBackButton = strProvider.getString("kBackButton");
      }
    }
    if ((dirtyFlags & 0x2L) != 0) {
      TextViewBindingAdapter.setText(this.backButton, strProviderKBackButton);
      // The check box label goes through the app's own adapter instead of TextViewBindingAdapter.
      DataBindingAdapter.bindYtvCheckboxText(this.checkBox, strProviderKDontShowConfirmationMessageAgain);
      TextViewBindingAdapter.setText(this.confirmButton, strProviderKConfirmButton);
    }
  }
}
