/*
 * Abstract binding base for the dialog_fragment_error layout. It exposes the barcode image, a
 * ConstraintLayout and six text views as final fields, and carries one bindable variable, the
 * ErrorDialogFragment. A concrete subclass implements that variable's setter. The short inflate
 * and bind forms pass DataBindingUtil's default component to the forms that take one, which
 * inflate R.layout.dialog_fragment_error or bind an existing view built from it.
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
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class DialogFragmentErrorBinding extends ViewDataBinding {

    @NonNull
    public final ImageView barcodeImg;

    @NonNull
    public final ConstraintLayout constraintLayoutRoot;

    @NonNull
    public final YTVTextView errorCodeDetails;

    @NonNull
    public final YTVTextView errorCodeNumber;

    @NonNull
    public final YTVTextView errorCodeTitle;

    @NonNull
    public final YTVTextView okBtn;

    @NonNull
    public final YTVTextView titleBarcodeSubtitle;

    @NonNull
    public final YTVTextView titleBarcodeTitle;

    /**
     * Bindable field that getErrorDialogFragment returns; it is null until a value is assigned.
     */
    @Bindable
    protected ErrorDialogFragment mErrorDialogFragment;

    /**
     * _localFieldCount tells ViewDataBinding how many observed fields the concrete binding tracks;
     * each view argument is stored unchanged in its matching field.
     */
    protected DialogFragmentErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView barcodeImg, ConstraintLayout constraintLayoutRoot, YTVTextView errorCodeDetails, YTVTextView errorCodeNumber, YTVTextView errorCodeTitle, YTVTextView okBtn,
                                         YTVTextView titleBarcodeSubtitle, YTVTextView titleBarcodeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeImg = barcodeImg;
        this.constraintLayoutRoot = constraintLayoutRoot;
        this.errorCodeDetails = errorCodeDetails;
        this.errorCodeNumber = errorCodeNumber;
        this.errorCodeTitle = errorCodeTitle;
        this.okBtn = okBtn;
        this.titleBarcodeSubtitle = titleBarcodeSubtitle;
        this.titleBarcodeTitle = titleBarcodeTitle;
    }

    /**
     * Implemented by the concrete binding, while getErrorDialogFragment below only returns the
     * stored field.
     */
    public abstract void setErrorDialogFragment(@Nullable ErrorDialogFragment errorDialogFragment);

    @Nullable
    public ErrorDialogFragment getErrorDialogFragment() {
        return mErrorDialogFragment;
    }

    @NonNull
    public static DialogFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component; attachToRoot decides whether the inflated
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.dialog_fragment_error and returns the binding class
        // registered for that layout id.
        return ViewDataBinding.<DialogFragmentErrorBinding>inflateInternal(inflater, R.layout.dialog_fragment_error, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // With a null parent and false for attaching, the inflated root is returned without being
        // added to any container.
        return ViewDataBinding.<DialogFragmentErrorBinding>inflateInternal(inflater, R.layout.dialog_fragment_error, null, false, component);
    }

    public static DialogFragmentErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentErrorBinding bind(@NonNull View view, @Nullable Object component) {
        // bind resolves the binding by the dialog_fragment_error layout id, so the cast only holds
        // for views inflated from that layout.
        return (DialogFragmentErrorBinding)bind(component, view, R.layout.dialog_fragment_error);
    }
}
