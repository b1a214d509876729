/*
 * Declares the typed handle for the dialog_fragment_profile_edit2 layout: a final public field for
 * each looked-up view or nested binding, a bindable StringProvider, and static factories that
 * inflate or bind that layout. The factories pass the layout id to ViewDataBinding.inflateInternal
 * or bind, which return the concrete subclass whose constructor fills these fields. Callers then
 * use the fields directly, while the subclass supplies setStrProvider and the rebind logic. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones
 * that take one.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.zenbezo.yestv.views.ConfirmationButton;
import com.zenbezo.yestv.views.KeyboardView;
import com.zenbezo.yestv.views.YTVImmutableSizeTextView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestv.views.layout_managers.YTVProfileCreationConstraintLayout;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * Extends ViewDataBinding, so dirty tracking, observer slots and rebinding come from the library;
 * this class declares only fields and factories.
 */
public abstract class DialogFragmentProfileEdit2Binding extends ViewDataBinding {
    @NonNull
    public final ProgressBar androidProgressBarId;
    /**
     * A nested binding rather than a view: its views and variables are reached through it, and the
     * subclass forwards invalidation, lifecycle and rebinds to it.
     */
    @NonNull
    public final ItemProfileAvatarBinding avatarNonFocus;
    @NonNull
    public final FrameLayout avatarNonFocusContainer;
    @NonNull
    public final YTVTextView breadcrumb;
    @NonNull
    public final ConfirmationButton buttonDelete;
    @NonNull
    public final ConfirmationButton buttonSave;
    @NonNull
    public final ConstraintLayout buttonsLayout;
    @NonNull
    public final YTVProfileCreationConstraintLayout creationContainer;
    @NonNull
    public final View cursor;
    @NonNull
    public final View cursorHighlight;
    @NonNull
    public final YTVTextView defaultProfileDescription;
    @NonNull
    public final ConfirmationButton deleteRegretButton;
    @NonNull
    public final ConstraintLayout deletionContainer;
    @NonNull
    public final YTVTextView deletionSubtitle;
    @NonNull
    public final YTVTextView deletionTitle;
    @NonNull
    public final ConstraintLayout keyboardLayout;
    @NonNull
    public final KeyboardView keyboardView;
    @NonNull
    public final YTVTextView langEnglish;
    @NonNull
    public final YTVTextView langHebrew;
    @NonNull
    public final YTVTextView langRussian;
    @NonNull
    public final ConstraintLayout languagesContainer;
    @NonNull
    public final RecyclerView listAvatar;
    @NonNull
    public final RecyclerView listProfileDeletion;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final ConstraintLayout mainContainer;
    @NonNull
    public final YTVTextView name;
    @NonNull
    public final ConstraintLayout nameLayout;
    @NonNull
    public final ImageView profileEditButton;
    @NonNull
    public final YTVImmutableSizeTextView profileEditNameKeyboardConfirmButton;
    @NonNull
    public final ConstraintLayout progressContainerBarId;
    @NonNull
    public final YTVTextView subtitle;
    @NonNull
    public final YTVTextView title;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final ConstraintLayout topSectionLayout;
    @Bindable
    protected StringProvider mStrProvider;

    /**
     * Receives each view already cast by the subclass from the mapped bindings array.
     * _localFieldCount sets how many observer slots the base class allocates.
     */
    protected DialogFragmentProfileEdit2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar androidProgressBarId
        , ItemProfileAvatarBinding avatarNonFocus
        , FrameLayout avatarNonFocusContainer
        , YTVTextView breadcrumb
        , ConfirmationButton buttonDelete
        , ConfirmationButton buttonSave
        , ConstraintLayout buttonsLayout
        , YTVProfileCreationConstraintLayout creationContainer
        , View cursor
        , View cursorHighlight
        , YTVTextView defaultProfileDescription
        , ConfirmationButton deleteRegretButton
        , ConstraintLayout deletionContainer
        , YTVTextView deletionSubtitle
        , YTVTextView deletionTitle
        , ConstraintLayout keyboardLayout
        , KeyboardView keyboardView
        , YTVTextView langEnglish
        , YTVTextView langHebrew
        , YTVTextView langRussian
        , ConstraintLayout languagesContainer
        , RecyclerView listAvatar
        , RecyclerView listProfileDeletion
        , ImageView logo
        , ConstraintLayout mainContainer
        , YTVTextView name
        , ConstraintLayout nameLayout
        , ImageView profileEditButton
        , YTVImmutableSizeTextView profileEditNameKeyboardConfirmButton
        , ConstraintLayout progressContainerBarId
        , YTVTextView subtitle
        , YTVTextView title
        , ConstraintLayout topLayout
        , ConstraintLayout topSectionLayout
    ) {
        // The super call must come first. After it, each field is set exactly once, so these
        // references stay fixed for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.androidProgressBarId = androidProgressBarId;
        this.avatarNonFocus = avatarNonFocus;
        this.avatarNonFocusContainer = avatarNonFocusContainer;
        this.breadcrumb = breadcrumb;
        this.buttonDelete = buttonDelete;
        this.buttonSave = buttonSave;
        this.buttonsLayout = buttonsLayout;
        this.creationContainer = creationContainer;
        this.cursor = cursor;
        this.cursorHighlight = cursorHighlight;
        this.defaultProfileDescription = defaultProfileDescription;
        this.deleteRegretButton = deleteRegretButton;
        this.deletionContainer = deletionContainer;
        this.deletionSubtitle = deletionSubtitle;
        this.deletionTitle = deletionTitle;
        this.keyboardLayout = keyboardLayout;
        this.keyboardView = keyboardView;
        this.langEnglish = langEnglish;
        this.langHebrew = langHebrew;
        this.langRussian = langRussian;
        this.languagesContainer = languagesContainer;
        this.listAvatar = listAvatar;
        this.listProfileDeletion = listProfileDeletion;
        this.logo = logo;
        this.mainContainer = mainContainer;
        this.name = name;
        this.nameLayout = nameLayout;
        this.profileEditButton = profileEditButton;
        this.profileEditNameKeyboardConfirmButton = profileEditNameKeyboardConfirmButton;
        this.progressContainerBarId = progressContainerBarId;
        this.subtitle = subtitle;
        this.title = title;
        this.topLayout = topLayout;
        this.topSectionLayout = topSectionLayout;
    }

    /**
     * Implemented by the subclass, which decides whether setting the provider schedules a rebind.
     */
    public abstract void setStrProvider(@Nullable StringProvider StrProvider);

    @Nullable
    public StringProvider getStrProvider() {
        return mStrProvider;
    }

    @NonNull
    public static DialogFragmentProfileEdit2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogFragmentProfileEdit2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogFragmentProfileEdit2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_profile_edit2, root, attachToRoot, component);
    }
    @NonNull
    public static DialogFragmentProfileEdit2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogFragmentProfileEdit2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller must attach the returned root
        // view.
        return (DialogFragmentProfileEdit2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_profile_edit2, null, false, component);
    }
    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    public static DialogFragmentProfileEdit2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogFragmentProfileEdit2Binding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this view and layout id; the view must be the root of
        // dialog_fragment_profile_edit2.
        return (DialogFragmentProfileEdit2Binding)bind(component, view, R.layout.dialog_fragment_profile_edit2);
    }
}
