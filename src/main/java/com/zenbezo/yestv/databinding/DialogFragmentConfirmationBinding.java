/*
 * Abstract binding base for the dialog_fragment_confirmation layout. It holds the background
 * image, the two confirmation buttons, the subtitle and the title as final fields. Its static
 * inflate and bind methods turn a LayoutInflater or an existing view into the binding registered
 * for that layout. It declares no bindable variables, so callers fill these views directly through
 * the fields.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.ConfirmationButton;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class DialogFragmentConfirmationBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ConfirmationButton firstButton;

    @NonNull
    public final ConfirmationButton secondButton;

    @NonNull
    public final YTVTextView subtitle;

    @NonNull
    public final YTVTextView title;

    /**
     * _localFieldCount tells ViewDataBinding how many observed fields the concrete binding tracks;
     * the view arguments are stored as given.
     */
    protected DialogFragmentConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                ImageView backgroundImage, ConfirmationButton firstButton, ConfirmationButton secondButton, YTVTextView subtitle, YTVTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public static DialogFragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component; attachToRoot decides whether the inflated
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.dialog_fragment_confirmation and returns the binding
        // class registered for that layout id.
        return ViewDataBinding.<DialogFragmentConfirmationBinding>inflateInternal(inflater, R.layout.dialog_fragment_confirmation, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object component) {
        // With a null parent and false for attaching, the inflated root is returned without being
        // added to any container.
        return ViewDataBinding.<DialogFragmentConfirmationBinding>inflateInternal(inflater, R.layout.dialog_fragment_confirmation, null, false, component);
    }

    public static DialogFragmentConfirmationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
        // bind looks the binding up by the dialog_fragment_confirmation layout id, so the cast
        // only holds for views inflated from that layout.
        return (DialogFragmentConfirmationBinding)bind(component, view, R.layout.dialog_fragment_confirmation);
    }
}
