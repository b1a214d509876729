/*
 * Typed binding base for the code dialog layout: it holds five views from that layout and two
 * bindable variables, a StringProvider and a CodeDialogFragment, whose setters a subclass must
 * supply. Every static inflate overload inflates R.layout.dialog_fragment_code, and the overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). The bind methods attach a
 * binding to a view of that layout that has already been inflated.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment;

public abstract class DialogFragmentCodeBinding extends ViewDataBinding {
    @NonNull
    public final com.zenbezo.yestv.views.YTVTextView codeSubtitle;
    @NonNull
    public final com.zenbezo.yestv.views.YTVTextView codeTitle;
    @NonNull
    public final com.zenbezo.yestv.views.CodeView codeView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView digitsRv;
    @NonNull
    public final com.zenbezo.yestv.views.YTVTextView errorText;
    /**
     * Protected so the subclass setters can assign it; getStrProvider returns whatever was last
     * stored.
     */
    @Bindable
    protected com.zenbezo.yestvsdk.managers.StringProvider mStrProvider;
    /**
     * Set through the abstract setCodeDialog and read back unchanged by getCodeDialog.
     */
    @Bindable
    protected CodeDialogFragment mCodeDialog;
    protected DialogFragmentCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zenbezo.yestv.views.YTVTextView codeSubtitle
        , com.zenbezo.yestv.views.YTVTextView codeTitle
        , com.zenbezo.yestv.views.CodeView codeView
        , androidx.recyclerview.widget.RecyclerView digitsRv
        , com.zenbezo.yestv.views.YTVTextView errorText
        ) {
        // _localFieldCount is the number of observer slots the subclass registers, passed straight
        // to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.codeSubtitle = codeSubtitle;
        this.codeTitle = codeTitle;
        this.codeView = codeView;
        this.digitsRv = digitsRv;
        this.errorText = errorText;
    }
    public abstract void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider);
    @Nullable
    public com.zenbezo.yestvsdk.managers.StringProvider getStrProvider() {
        return mStrProvider;
    }
    public abstract void setCodeDialog(@Nullable CodeDialogFragment CodeDialog);
    @Nullable
    public CodeDialogFragment getCodeDialog() {
        return mCodeDialog;
    }
    @NonNull
    public static DialogFragmentCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default component, keeping the caller's
        // parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogFragmentCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogFragmentCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_code, root, attachToRoot, component);
    }
    @NonNull
    public static DialogFragmentCodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogFragmentCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned binding's root is not
        // attached to any view group.
        return ViewDataBinding.<DialogFragmentCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_code, null, false, component);
    }
    public static DialogFragmentCodeBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogFragmentCodeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Casts the binding that the base bind returns for this layout id to this type.
        return (DialogFragmentCodeBinding)bind(component, view, R.layout.dialog_fragment_code);
    }
}
