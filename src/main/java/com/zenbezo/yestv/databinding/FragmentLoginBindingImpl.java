/*
 * Fills the fragment_login labels with five texts, each looked up by key in the StringProvider
 * singleton. The labels are written during the first executeBindings after invalidateAll, which
 * the constructor calls. Nothing is observed and no listeners are set, so bit 0x4 is the only
 * dirty flag in use.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots 6 to 12 hold views found by id; slots 0 to 5 hold the root container and the five text
    // views whose labels executeBindings writes.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.logo, 6);
    sViewsWithIds.put(R.id.languagesContainer, 7);
    sViewsWithIds.put(R.id.layout_login_method_mobile, 8);
    sViewsWithIds.put(R.id.method_mobile_qr, 9);
    sViewsWithIds.put(R.id.layout_login_method_rcu_main, 10);
    sViewsWithIds.put(R.id.rcu_web_view, 11);
    sViewsWithIds.put(R.id.layout_login_method_rcu_max_devices, 12);
  }

  public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 13 slots, indices 0 to 12, which the private constructor casts into the
    // typed fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
      , (android.widget.ImageView) bindings[6]
      , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
      , (android.widget.ImageView) bindings[9]
      , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
      , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
      , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
      , (android.webkit.WebView) bindings[11]
      , (com.zenbezo.yestv.views.layout_managers.YTVLoginConstraintLayout) bindings[0]
      , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
      );
    // The tags that located these views during mapping are cleared once the views sit in fields;
    // setRootTag then links the root view to this binding.
    this.methodMobile.setTag(null);
    this.methodRcu.setTag(null);
    this.qrDescription.setTag(null);
    this.qrTitle.setTag(null);
    this.rootContainer.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is the only flag executeBindings tests, so this assignment is what lets the
        // labels be written; it also replaces the all-ones starting value.
        mDirtyFlags = 0x4L;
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
    // Id 35 sets mStrProvider and id 36 sets mStringProvider; any other id returns false.
    if (35 == variableId) {
      setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
    }
    else if (36 == variableId) {
      setStringProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the value: no dirty bit or rebind request follows, and executeBindings reads
   * StringProvider.getInstance() rather than this field, so setting it does not change any label.
   */
  public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider strProvider) {
    this.mStrProvider = strProvider;
  }
  public void setStringProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider stringProvider) {
    this.mStringProvider = stringProvider;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No slot is ever registered, so this always reports that nothing needs rebinding.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed under the lock, so a later invalidateAll sets 0x4 again and
    // schedules its own pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Runs only when invalidateAll has set 0x4; each label calls StringProvider.getInstance()
    // again and shows whatever text that provider returns for the key at this moment.
    if ((dirtyFlags & 0x4L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.methodMobile, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kLoginToggleMobile"));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.methodRcu, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kLoginToggleRCU"));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.qrDescription, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kLoginQRDescription"));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.qrTitle, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kLoginQRTitle"));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kLoginTitle"));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
