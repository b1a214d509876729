/*
 * Gives typed access to every view in the dialog_fragment_wifi_terms_code layout and holds two
 * bindable variables, a StringProvider and the WifiTermsCodeDialogFragment, for that layout's
 * binding expressions. The inflate overloads build the view tree and the binding together, while
 * bind attaches a binding to a view already inflated from the same layout. Both routes end in
 * ViewDataBinding and use the default binding component when the caller gives none. The setters
 * are abstract, so a concrete subclass decides how a new value reaches the views; the getters only
 * return the stored fields.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.WifiTermsCodeDialogFragment;
import com.zenbezo.yestv.views.CodeView;
import com.zenbezo.yestv.views.YTVImmutableSizeTextView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class DialogFragmentWifiTermsCodeBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so a binding never points at
     * a different view tree after creation.
     */
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final YTVTextView codeSubTitleTextViewId;
    @NonNull
    public final YTVTextView codeTitleTextViewId;
    @NonNull
    public final CodeView codeViewId;
    @NonNull
    public final YTVTextView codeViewTitleTextViewId;
    @NonNull
    public final RecyclerView digitsRecyclerViewId;
    @NonNull
    public final YTVTextView errorText;
    @NonNull
    public final ConstraintLayout mainHolder;
    @NonNull
    public final ProgressBar progressCircular;
    @NonNull
    public final ProgressBar progressCircularWithoutCode;
    @NonNull
    public final ConstraintLayout wifiPurchaseCodeDialogConstraintLayoutId;
    @NonNull
    public final YTVImmutableSizeTextView wifiPurchaseTermsBackButtonId;
    @NonNull
    public final ConstraintLayout wifiPurchaseTermsConstraintLayoutId;
    @NonNull
    public final RecyclerView wifiPurchaseTermsRecyclerViewId;
    @NonNull
    public final YTVTextView wifiPurchaseTermsSubTitleTextId;
    @NonNull
    public final YTVImmutableSizeTextView wifiTermsDetailsPurchaseButtonId;
    @NonNull
    public final YTVTextView wifiTermsDetailsPurchaseTextId;
    @NonNull
    public final ImageView wifiTitleImageId;
    @Bindable
    protected StringProvider mStrProvider;
    @Bindable
    protected WifiTermsCodeDialogFragment mWifiTermsCodeDialog;

    /**
     * The views arrive in the same order as the field declarations, so a subclass calling this
     * constructor positionally must keep that order. The first three arguments go straight to
     * ViewDataBinding, with _localFieldCount telling it how many observed fields to track.
     */
    protected DialogFragmentWifiTermsCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backgroundImage, YTVTextView codeSubTitleTextViewId, YTVTextView codeTitleTextViewId,
            CodeView codeViewId, YTVTextView codeViewTitleTextViewId, RecyclerView digitsRecyclerViewId,
            YTVTextView errorText, ConstraintLayout mainHolder, ProgressBar progressCircular,
            ProgressBar progressCircularWithoutCode, ConstraintLayout wifiPurchaseCodeDialogConstraintLayoutId,
            YTVImmutableSizeTextView wifiPurchaseTermsBackButtonId,
            ConstraintLayout wifiPurchaseTermsConstraintLayoutId,
            RecyclerView wifiPurchaseTermsRecyclerViewId, YTVTextView wifiPurchaseTermsSubTitleTextId,
            YTVImmutableSizeTextView wifiTermsDetailsPurchaseButtonId,
            YTVTextView wifiTermsDetailsPurchaseTextId, ImageView wifiTitleImageId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.codeSubTitleTextViewId = codeSubTitleTextViewId;
        this.codeTitleTextViewId = codeTitleTextViewId;
        this.codeViewId = codeViewId;
        this.codeViewTitleTextViewId = codeViewTitleTextViewId;
        this.digitsRecyclerViewId = digitsRecyclerViewId;
        this.errorText = errorText;
        this.mainHolder = mainHolder;
        this.progressCircular = progressCircular;
        this.progressCircularWithoutCode = progressCircularWithoutCode;
        this.wifiPurchaseCodeDialogConstraintLayoutId = wifiPurchaseCodeDialogConstraintLayoutId;
        this.wifiPurchaseTermsBackButtonId = wifiPurchaseTermsBackButtonId;
        this.wifiPurchaseTermsConstraintLayoutId = wifiPurchaseTermsConstraintLayoutId;
        this.wifiPurchaseTermsRecyclerViewId = wifiPurchaseTermsRecyclerViewId;
        this.wifiPurchaseTermsSubTitleTextId = wifiPurchaseTermsSubTitleTextId;
        this.wifiTermsDetailsPurchaseButtonId = wifiTermsDetailsPurchaseButtonId;
        this.wifiTermsDetailsPurchaseTextId = wifiTermsDetailsPurchaseTextId;
        this.wifiTitleImageId = wifiTitleImageId;
    }

    /**
     * Null is allowed by the annotation; how the value reaches mStrProvider and the views is left
     * to the implementing subclass.
     */
    public abstract void setStrProvider(@Nullable StringProvider strProvider);

    @Nullable
    public StringProvider getStrProvider() {
        return mStrProvider;
    }

    /**
     * Same contract as setStrProvider: abstract, nullable, with rebinding left to the subclass.
     */
    public abstract void setWifiTermsCodeDialog(@Nullable WifiTermsCodeDialogFragment wifiTermsCodeDialog);

    @Nullable
    public WifiTermsCodeDialogFragment getWifiTermsCodeDialog() {
        return mWifiTermsCodeDialog;
    }

    /**
     * When root is non-null it supplies layout params, and attachToRoot decides whether the new
     * view is also added to it.
     */
    @NonNull
    public static DialogFragmentWifiTermsCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A caller can pass its own binding component, for example to supply custom binding adapters;
     * the non-deprecated overloads pass the default instead.
     */
    @NonNull
    @Deprecated
    public static DialogFragmentWifiTermsCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_wifi_terms_code, root, attachToRoot,
                component);
    }

    /**
     * Inflates without a parent, so the root view gets no container layout params until it is
     * added somewhere.
     */
    @NonNull
    public static DialogFragmentWifiTermsCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentWifiTermsCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null root and false for attachToRoot gives the same result as the parent-less
        // overload above.
        return ViewDataBinding.<DialogFragmentWifiTermsCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_wifi_terms_code, null, false, component);
    }

    /**
     * Use this for a view already inflated from this layout, for example a fragment's root view,
     * instead of inflating again.
     */
    public static DialogFragmentWifiTermsCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentWifiTermsCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind method returns the general binding type, so the result is cast back to
        // this class; the layout id ties the lookup to this layout.
        return (DialogFragmentWifiTermsCodeBinding)bind(component, view, R.layout.dialog_fragment_wifi_terms_code);
    }
}
