/*
 * A full-screen dialog that creates or edits a profile: the user picks an avatar from a horizontal
 * list, picks a language, and types a name on an on-screen keyboard. The same dialog can instead
 * show a list of existing profiles to delete. onCreateView applies a theme chosen from the screen
 * mode in the arguments, inflates the binding and wires adapters and listeners that pass focus and
 * click events to ProfileEditDialogViewModel. initListeners observes profileEditScreenUIState and
 * redraws the screen for each state (Edit, MaxProfilesSelection, Loader, Complete). It also routes
 * the back key according to keyboard visibility and viewModel.canGoBack(). onDismiss re-applies
 * the theme of the active profile.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.DialogFragmentProfileEdit2Binding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.KeyboardInputType
import com.zenbezo.yestv.enums.audienceStateToTheme
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.managers.getKeyboardType
import com.zenbezo.yestv.ui.fragments.dialogs.ConfirmationDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.ProfileCodeDialogFragment
import com.zenbezo.yestv.utils.extensions.getBitmapFromView
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.dpToPx
import com.zenbezo.yestv.utils.extensions.maxAgeToAudienceState
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.switchProfile
import com.zenbezo.yestv.views.CenterLayoutManager
import com.zenbezo.yestv.views.HorizontalSpacingItemDecoration
import com.zenbezo.yestv.views.KeyboardView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVAvatar

/**
 * onProfileCreatedCallback receives the id of a newly created profile when a Create flow
 * completes. When it is null, completion calls switchProfile instead.
 */
class ProfileEdit2DialogFragment(private val onProfileCreatedCallback: ((String) -> Unit)? = null) : FullScreenDialogFragment() {
    companion object {
        const val TAG = "ProfileEdit2DialogFragment"

        /**
         * The argument under this key is read in onCreateView as a ProfileEditScreenMode, only to
         * pick the theme.
         */
        const val EXTRA_SCREEN_STATE = "EXTRA_EDIT_STATE"
        const val EXTRA_IS_FROM_SPLASH = "EXTRA_IS_FROM_SPLASH"
    }

    /**
     * Adapter position of the avatar that last gained focus, starting at 0. When the avatar
     * placeholder gains focus, focus is handed back to the item at this position.
     */
    private var lastFocusedIndex: Int = 0
    lateinit var viewModel: ProfileEditDialogViewModel
    lateinit var binding: DialogFragmentProfileEdit2Binding
    /**
     * Created on the first call to setCursorEnabled and reused afterwards, so repeated state
     * updates drive one blink animation instead of creating new ones.
     */
    private var cursorAlpha: ValueAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (arguments?.get(EXTRA_SCREEN_STATE) as? ProfileEditScreenMode)?.let {
            val theme = when (it) {
                is ProfileEditScreenMode.Create -> {
                    it.audienceState.audienceStateToTheme()
                }
                is ProfileEditScreenMode.EditScreen -> {
                    it.profileItem.userProfileSettings.maxAge.maxAgeToAudienceState().audienceStateToTheme()
                }
            }
            requireActivity().theme.applyStyle(theme, true)
        }

        binding = DialogFragmentProfileEdit2Binding.inflate(inflater)
        // ViewModelProvider(this) scopes the view model to this fragment instance.
        viewModel = ViewModelProvider(this)[ProfileEditDialogViewModel::class.java]

        with(binding.listAvatar) {
            layoutManager = CenterLayoutManager(binding.listAvatar)
            val spacingHorizontal = resources.getDimensionPixelSize(R.dimen.avatar_spacing)
            addItemDecoration(
                HorizontalSpacingItemDecoration(
                    horizontalSpacing = spacingHorizontal,
                    true
                )
            )
            // Each focused avatar is recorded in lastFocusedIndex and reported to the view model.
            // Its image is also loaded into avatarNonFocus, so the placeholder shows the same
            // avatar once the list is hidden.
            adapter = ProfilesAvatarAdapter { index, item ->
                lastFocusedIndex = index
                viewModel.onAvatarFocused(index, item)
                item.loadImage(binding.avatarNonFocus.image)
            }
        }

        with(binding.listProfileDeletion) {
            val spacingHorizontal = resources.getDimensionPixelSize(R.dimen.avatar_spacing)
            val layoutDirection = requireActivity().window.decorView.layoutDirection
            addItemDecoration(
                HorizontalSpacingItemDecoration(
                    horizontalSpacing = spacingHorizontal,
                    layoutDirection = layoutDirection,
                )
            )
            // Clicking a profile in the deletion list opens a confirmation over a bitmap snapshot
            // of this dialog. Confirming calls deleteProfileMaximumProfiles with that profile's
            // userProfileId.
            adapter = ProfilesForDeletionAdapter {
                activity?.supportFragmentManager?.let { fragmentManager ->
                    val ytvUserProfile = it.ytvUserProfile
                    ConfirmationDialogFragment(
                        this@ProfileEdit2DialogFragment.binding.root.getBitmapFromView(),
                        "kProfilesDeleteProfilePopupTitleWithName".getFormattedString(ytvUserProfile.userProfileSettings.displayName),
                        StringProvider.getInstance().getString("kProfilesDeleteProfilePopupSubtitle"),
                        StringProvider.getInstance().getString("kCancelButton"),
                        secondButtonText = StringProvider.getInstance().getString("kProfilesConfirmDeleteButton"),
                        onSecondButtonClicked = { viewModel.deleteProfileMaximumProfiles(ytvUserProfile.userProfileId) }
                    ).show(fragmentManager, ProfileCodeDialogFragment.TAG)
                }
            }
        }

        // The avatar area swaps between the list and a static placeholder. When focus is lost, the
        // list goes to alpha 0 and the placeholder is shown. When focus is gained, focus goes to
        // the placeholder, and its listener swaps them back and refocuses the list item.
        binding.creationContainer.setOnAvatarFocusChangedCallback { gotFocus ->
            if (!gotFocus) {
                binding.listAvatar.alpha = 0F
                binding.avatarNonFocusContainer.alpha = 1F
            }else{
                binding.avatarNonFocusContainer.requestFocus()
            }
        }

        // While focus is in the language group, all three buttons are marked activated. On entry
        // in Edit state, focus jumps to the button for the profile's language: ENGLISH and RUSSIAN
        // map to their buttons, and any other value goes to langHebrew.
        binding.creationContainer.setOnLanguagesButtonsFocusChangedCallback { gotFocus ->
            binding.langEnglish.isActivated = gotFocus
            binding.langHebrew.isActivated = gotFocus
            binding.langRussian.isActivated = gotFocus
            if (gotFocus) {
                val uiState = viewModel.profileEditScreenUIState.value
                if (uiState is ProfileEditScreenUIState.Edit) {
                    uiState.profileItem?.language?.let { lang ->
                        when (lang) {
                            ProfileLanguageTypes.ENGLISH -> binding.langEnglish.requestFocus()
                            ProfileLanguageTypes.RUSSIAN -> binding.langRussian.requestFocus()
                            else -> binding.langHebrew.requestFocus()
                        }
                    }
                }
            }
        }

        binding.avatarNonFocusContainer.setOnFocusChangeListener { view, gotFocus ->
            if (gotFocus) {
                binding.listAvatar.alpha = 1F
                binding.avatarNonFocusContainer.alpha = 0F
                // post waits until the list has been laid out after becoming visible. If no view
                // holder exists at lastFocusedIndex, the as? cast yields null and no focus request
                // is made.
                binding.listAvatar.post {
                    (binding.listAvatar.findViewHolderForAdapterPosition(lastFocusedIndex) as? ProfilesAvatarAdapter.ProfileAvatarSelectionItemViewHolder)?.layout?.root?.requestFocus()
                }
            }
        }

        binding.deleteRegretButton.setOnClickListener {
            dismiss()
        }

        // The method reference passes the clicked View straight to onSaveClicked.
        binding.buttonSave.setOnClickListener(viewModel::onSaveClicked)

        // Delete acts only when the current state is Edit. Confirming the popup calls
        // onDeleteClicked, which uses the profile already held by the view model.
        binding.buttonDelete.setOnClickListener {
            (viewModel.profileEditScreenUIState.value as? ProfileEditScreenUIState.Edit)?.let {
                activity?.supportFragmentManager?.let { fragmentManager ->
                    ConfirmationDialogFragment(
                        binding.root.getBitmapFromView(),
                        "kProfilesDeleteProfilePopupTitleWithName".getFormattedString(it.profileItem.ytvUserProfile.userProfileSettings.displayName),
                        StringProvider.getInstance().getString("kProfilesDeleteProfilePopupSubtitle"),
                        StringProvider.getInstance().getString("kCancelButton"),
                        secondButtonText = StringProvider.getInstance().getString("kProfilesConfirmDeleteButton"),
                        onSecondButtonClicked = { viewModel.onDeleteClicked() }
                    ).show(fragmentManager, ProfileCodeDialogFragment.TAG)
                }
            }
        }

        initLangButtons()

        initKeyboardViews()

        return binding.root
    }

    private fun initLangButtons() {
        // A local factory that builds one focus listener per language button. On focus, the button
        // gets a bold font, elevation 4 and scale 1.15, and the language matched by view id is
        // reported to the view model (any id other than English or Russian reports HEBREW). On
        // blur, the font, elevation and scale are reset.
        fun FocusChangeListener(langTextView: YTVTextView) = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                langTextView.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                langTextView.elevation = 4f
                langTextView.scaleX = 1.15f
                langTextView.scaleY = 1.15f
                viewModel.onLanguageFocused(
                    when (langTextView.id) {
                        binding.langEnglish.id -> ProfileLanguageTypes.ENGLISH
                        binding.langRussian.id -> ProfileLanguageTypes.RUSSIAN
                        else -> ProfileLanguageTypes.HEBREW
                    }
                )
            } else {
                langTextView.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                langTextView.elevation = 0f
                langTextView.scaleX = 1f
                langTextView.scaleY = 1f
            }
        }
        binding.langEnglish.apply { onFocusChangeListener = FocusChangeListener(binding.langEnglish) }
        binding.langHebrew.apply { onFocusChangeListener = FocusChangeListener(binding.langHebrew) }
        binding.langRussian.apply { onFocusChangeListener = FocusChangeListener(binding.langRussian) }
        // All three start deactivated. Only the language-group focus callback in onCreateView
        // toggles isActivated afterwards.
        binding.langEnglish.isActivated = false
        binding.langHebrew.isActivated = false
        binding.langRussian.isActivated = false
    }

    /**
     * Marks at most one button as selected. A language other than these three leaves all three
     * unselected.
     */
    private fun setActiveLanguage(profileLanguageTypes: ProfileLanguageTypes) {
        binding.langEnglish.isSelected = profileLanguageTypes == ProfileLanguageTypes.ENGLISH
        binding.langHebrew.isSelected = profileLanguageTypes == ProfileLanguageTypes.HEBREW
        binding.langRussian.isSelected = profileLanguageTypes == ProfileLanguageTypes.RUSSIAN
    }

    /**
     * Called from setAvatarList 300 ms after the initial avatar focus request, so the language
     * buttons only become focusable from that point.
     */
    private fun allowLangButtonFocus() {
        binding.langEnglish.isFocusable = true
        binding.langEnglish.isFocusableInTouchMode = true
        binding.langHebrew.isFocusable = true
        binding.langHebrew.isFocusableInTouchMode = true
        binding.langRussian.isFocusable = true
        binding.langRussian.isFocusableInTouchMode = true
    }

    private fun initKeyboardViews() {
        binding.nameLayout.apply {
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                this.isSelected = hasFocus
            }
            setOnClickListener {
                viewModel.onNameEditingStarted()
            }
        }
        binding.keyboardView.setOnKeyboardChangeText(object : KeyboardView.OnKeyboardChangeText {
            override fun onKeyboardChangeText(text: String) {
                // Names are capped at 12 characters. When the keyboard reports a 13-character
                // text, the last character is removed and the view model is not told. For example,
                // typing a 13th letter leaves the stored name at 12 letters.
                if (text.length > 12) {
                    binding.keyboardView.removeLastChar()
                } else {
                    viewModel.onNameEditingTextChanged(text)
                }
            }

            // Only moving down leaves the keyboard, landing on the confirm button. Any other
            // direction is ignored here.
            override fun onMoveOutOfKeyboard(direction: Int) {
                if (direction == View.FOCUS_DOWN) {
                    binding.profileEditNameKeyboardConfirmButton.requestFocus()
                }
            }

            override fun onKeyboardLongClicked() {
            }
        })
        // Focus moves to the save button before the view model confirms the name. The resulting
        // Edit emission hides the keyboard and shows the buttons section again.
        binding.profileEditNameKeyboardConfirmButton.setOnClickListener {
            binding.buttonSave.requestFocus()
            viewModel.onNameEditingConfirmed()
        }
    }

    override fun initListeners() {
        // Observing with viewLifecycleOwner stops updates once the dialog's view is destroyed.
        viewModel.profileEditScreenUIState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ProfileEditScreenUIState.Edit -> {
                    binding.progressContainerBarId.visibility = View.GONE
                    binding.creationContainer.visibility = View.VISIBLE
                    binding.deletionContainer.visibility = View.GONE
                    binding.breadcrumb.visibility = View.VISIBLE
                    with(state) {
                        // Every Edit emission re-runs all of these setters, so each must tolerate
                        // being called again with the same values. For example, the avatar list is
                        // resubmitted each time.
                        setAvatarList(avatarsList, indexToCenter, shouldRequestFocus)
                        setConfirmationButtons(profileEditScreenMode,isDefaultUser)
                        setActiveLanguage(profileItem.language)
                        initLogosAndTitles(profileEditScreenMode,isDefaultUser)
                        updateKeyboardLayout(keyboardState,keyboardState.displayName,profileItem.language.getKeyboardType())
                        // While the keyboard is active, the field shows the keyboard draft name.
                        // Otherwise it shows the state's displayName.
                        updateNameField(displayName = if (keyboardState.isKeyboardActive) keyboardState.displayName else displayName, isKeyboardActive = keyboardState.isKeyboardActive)
                        binding.defaultProfileDescription.visibility = if (isDefaultUser) View.VISIBLE else View.GONE
                    }
                }

                is ProfileEditScreenUIState.MaxProfilesSelection -> {
                    binding.progressContainerBarId.visibility = View.GONE
                    binding.creationContainer.visibility = View.GONE
                    binding.deletionContainer.visibility = View.VISIBLE
                    binding.breadcrumb.visibility = View.INVISIBLE
                    // A null deletion list is shown as an empty list.
                    setProfileDeletionList(state.profilesForDeletion.orEmpty())
                }

                is ProfileEditScreenUIState.Loader -> {
                    // Loader only reveals the progress overlay and leaves the other containers as
                    // they were. The key listener swallows all keys while the overlay is visible.
                    binding.progressContainerBarId.visibility = View.VISIBLE
                }

                is ProfileEditScreenUIState.Complete -> {
                    // If restartApp is set, the app is killed. Otherwise, Create with a created id
                    // calls onProfileCreatedCallback, or switchProfile when there is no callback,
                    // and in both cases this code does not dismiss the dialog. Create without an
                    // id dismisses. EditScreen always dismisses.
                    if (state.restartApp) {
                        activity?.killApp()
                    } else {
                        when (state.profileEditScreenMode) {
                            is ProfileEditScreenMode.Create -> {
                                state.createdProfileId?.let { createdProfileId ->
                                    onProfileCreatedCallback?.let {
                                        it(createdProfileId)
                                    } ?: activity?.switchProfile()
                                } ?: dismiss()
                            }

                            is ProfileEditScreenMode.EditScreen -> {
                                dismiss()
                            }
                        }
                    }
                }
            }
        }

        // Any key is consumed while the progress overlay is visible. Back with the keyboard open
        // cancels name editing, asking first if the name changed, and is consumed. Otherwise, if
        // canGoBack is true, returning false leaves the back press to the dialog's default
        // handling; if not, a save/discard popup is shown whose discard dismisses this dialog. All
        // other keys pass through.
        dialog?.setOnKeyListener { _, keyCode, keyEvent ->
            if (binding.progressContainerBarId.visibility == View.VISIBLE) {
                true // Ignore keys completely
            } else if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (binding.keyboardLayout.visibility == View.VISIBLE) {
                    if (viewModel.hasKeyboardNameChanged()) {
                        showConfirmationDialog(
                            onDiscard = {
                                binding.nameLayout.requestFocus()
                                viewModel.onNameEditingCanceled()
                            }
                        )
                    } else {
                        binding.nameLayout.requestFocus()
                        viewModel.onNameEditingCanceled()
                    }
                    true
                } else if (viewModel.canGoBack()) {
                    false
                } else {
                    showConfirmationDialog(
                        onDiscard = { dismiss() }
                    )
                    true
                }
            } else {
                false
            }
        }
    }

    /**
     * Both callbacks are optional. The first ("save changes") button calls onStay and the second
     * calls onDiscard. The callers here pass only onDiscard, so the first button invokes nothing
     * from this class.
     */
    private fun showConfirmationDialog(
        onStay: (() -> Unit)? = null,
        onDiscard: (() -> Unit)? = null
    ) {
        activity?.supportFragmentManager?.let {
            val title = StringProvider.getInstance().getString("kProfilesSaveChangesPopupTitle")
            val subtitle = StringProvider.getInstance().getString("kProfilesSaveChangesPopupSubtitle")
            val confirmButtonText = StringProvider.getInstance().getString("kProfilesSaveChangesPopupSaveChangesButton")
            val cancelButtonText = StringProvider.getInstance().getString("kProfilesSaveChangesPopupDiscardChangesButton")
            ConfirmationDialogFragment(
                firstButtonText = confirmButtonText,
                secondButtonText = cancelButtonText,
                onFirstButtonClicked = { onStay?.invoke() },
                onSecondButtonClicked = { onDiscard?.invoke() },
                titleText = title,
                subtitleText = subtitle,
            ).show(it, ProfileCodeDialogFragment.TAG)
        }
    }

    private fun initLogosAndTitles(profileEditScreenMode: ProfileEditScreenMode, isDefaultUser:Boolean) {
        // This cast relies on the mode being either Create or EditScreen, the same two cases
        // matched in onCreateView.
        val audienceState: AudienceState = if (profileEditScreenMode is ProfileEditScreenMode.Create) {
            profileEditScreenMode.audienceState
        } else {
            (profileEditScreenMode as ProfileEditScreenMode.EditScreen).profileItem.userProfileSettings.maxAge.maxAgeToAudienceState()
        }
        // The generic breadcrumb is set first, and the audience branches below may override it for
        // EditScreen.
        binding.breadcrumb.text = if (profileEditScreenMode is ProfileEditScreenMode.Create){
            StringProvider.getInstance().getString("kProfilesCreateProfileBreadcrumb")
        }else{
            StringProvider.getInstance().getString("kProfilesEditProfileBreadcrumb")
        }
        // Kids show only the title. Tweens show the title and subtitle, with the subtitle text set
        // only in Create, so in EditScreen it keeps its existing text. Adults show only the logo,
        // and editing the default user gets the main-profile breadcrumb. Any other audience leaves
        // visibility untouched.
        when (audienceState) {
            AudienceState.kids -> {
                with(binding) {
                    logo.visibility = View.INVISIBLE
                    title.visibility = View.VISIBLE
                    subtitle.visibility = View.INVISIBLE
                    title.text = StringProvider.getInstance().getString("kProfilesCreateProfileKidsTitle")
                    if (profileEditScreenMode is ProfileEditScreenMode.EditScreen) {
                        breadcrumb.text = StringProvider.getInstance().getString("kProfilesEditKidsProfileBreadcrumb")
                    }
                }
            }

            AudienceState.tweens -> {
                with(binding) {
                    logo.visibility = View.INVISIBLE
                    title.visibility = View.VISIBLE
                    subtitle.visibility = View.VISIBLE
                    title.text = StringProvider.getInstance().getString("kProfilesCreateProfileTweensTitle")
                    if (profileEditScreenMode is ProfileEditScreenMode.Create) {
                        subtitle.text = StringProvider.getInstance().getString("kProfilesCreateProfileTweensSubtitle")
                    }
                    if (profileEditScreenMode is ProfileEditScreenMode.EditScreen) {
                        breadcrumb.text = StringProvider.getInstance().getString("kProfilesEditTweensProfileBreadcrumb")
                    }
                }
            }

            AudienceState.adults -> {
                with(binding) {
                    logo.visibility = View.VISIBLE
                    title.visibility = View.INVISIBLE
                    subtitle.visibility = View.INVISIBLE
                    if (profileEditScreenMode is ProfileEditScreenMode.EditScreen && isDefaultUser) {
                        breadcrumb.text = StringProvider.getInstance().getString("kProfilesEditMainProfileBreadcrumb")
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Create shows the "create and enter" label at a width of 200 dp and hides delete. EditScreen
     * shows the save label and shows delete unless this is the default user.
     */
    private fun setConfirmationButtons(profileEditScreenMode: ProfileEditScreenMode,isDefaultUser:Boolean) {
        if (profileEditScreenMode is ProfileEditScreenMode.Create) {
            binding.buttonSave.apply {
                setText(StringProvider.getInstance().getString("kProfilesCreateProfileAndEnterButton"))
                updateWidth(requireActivity().dpToPx(200f))
            }
            binding.buttonDelete.visibility = View.GONE
        } else if (profileEditScreenMode is ProfileEditScreenMode.EditScreen) {
            binding.buttonSave.setText(StringProvider.getInstance().getString("kProfilesEditProfileSaveChangesButton"))
            binding.buttonDelete.visibility = if(isDefaultUser) View.GONE else View.VISIBLE
            binding.buttonDelete.setText(StringProvider.getInstance().getString("kProfilesEditProfileDeleteProfileButton"))
        }
    }

    /**
     * With shouldRequestFocus set, the list first jumps to indexToCenter without animation, so the
     * item's view holder can exist after layout. A post then centers it smoothly and focuses it,
     * and 300 ms later the language buttons become focusable and mainContainer is revealed at
     * alpha 1. Without the flag, the list only scrolls smoothly and focus is not moved.
     */
    private fun setAvatarList(avatars: List<YTVAvatar>, indexToCenter: Int, shouldRequestFocus: Boolean) {
        (binding.listAvatar.adapter as ProfilesAvatarAdapter).submitList(avatars)
        if (shouldRequestFocus) {
            binding.listAvatar.layoutManager?.scrollToPosition(indexToCenter)
            binding.listAvatar.post {
                (binding.listAvatar.layoutManager as CenterLayoutManager).smoothScrollToPosition(indexToCenter)
                (binding.listAvatar.findViewHolderForAdapterPosition(indexToCenter) as ProfilesAvatarAdapter.ProfileAvatarSelectionItemViewHolder).layout.root.requestFocus()
                binding.listAvatar.postDelayed({
                    allowLangButtonFocus()
                    binding.mainContainer.alpha = 1f
                }, 300L)
            }
        } else {
            (binding.listAvatar.layoutManager as CenterLayoutManager).smoothScrollToPosition(indexToCenter)
        }
    }

    private fun setProfileDeletionList(profilesForDeletion: List<YTVUserProfileForDeletion>) {
        (binding.listProfileDeletion.adapter as ProfilesForDeletionAdapter).submitList(profilesForDeletion)
        // The deletion screen reveals mainContainer immediately, with no delayed focus step.
        binding.mainContainer.alpha = 1f
    }

    /**
     * The keyboard layout type is set only on emissions that request focus, so later text updates
     * do not call setKeyboard again. The HEBREW default applies only when no type is passed, and
     * the caller always passes the profile language's type. An active keyboard hides the top
     * section and the buttons.
     */
    private fun updateKeyboardLayout(keyboardState: KeyboardState,displayName: String, keyboardInputType: KeyboardInputType = KeyboardInputType.HEBREW) {
        if(keyboardState.isKeyboardActive) {
            if(keyboardState.shouldRequestFocus){
                binding.keyboardView.setKeyboard(keyboardInputType)
            }
            binding.keyboardLayout.visibility = View.VISIBLE
            binding.topSectionLayout.visibility = View.GONE
            binding.buttonsLayout.visibility = View.GONE
            binding.nameLayout.isActivated = true
        }else{
            binding.keyboardLayout.visibility = View.GONE
            binding.topSectionLayout.visibility = View.VISIBLE
            binding.buttonsLayout.visibility = View.VISIBLE
            binding.nameLayout.isActivated = false
        }
        // post defers seeding the keyboard's text and focusing it until after the visibility
        // change above has been processed.
        if(keyboardState.shouldRequestFocus) {
            binding.keyboardView.post {
                binding.keyboardView.initProfileTextSearch(displayName)
                binding.keyboardView.requestFocusToKeyboard()
            }
        }
    }

    private fun updateNameField(displayName: String, isKeyboardActive: Boolean) {
        binding.name.text = displayName
        setCursorEnabled(isKeyboardActive)
    }

    /**
     * The cursor alpha animates from 0 to 1 over 500 ms and reverses forever. Enabling starts the
     * animation only if it is not already running, so repeated Edit emissions do not restart the
     * blink. Disabling calls end(), which fires doOnEnd and sets the highlight alpha to 1. The
     * line after end() then sets it to 0, so that order must be kept.
     */
    private fun setCursorEnabled(enabled: Boolean) {
        if (cursorAlpha == null) {
            cursorAlpha = ObjectAnimator.ofFloat(binding.cursor, "alpha", 0f, 1f).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                interpolator = FastOutSlowInInterpolator()
                duration = 500L
                doOnEnd {
                    binding.cursorHighlight.alpha = 1f
                }
            }
        }
        if (enabled) {
            if (cursorAlpha?.isRunning == false) {
                binding.cursorHighlight.alpha = 1f
                cursorAlpha?.start()
            }
        } else {
            cursorAlpha?.end()
            binding.cursorHighlight.alpha = 0f
        }
    }


    /**
     * Re-applies the theme for the active profile's audience before the dialog closes. If there is
     * no active profile or no maxAge, audienceStateToTheme is called on a null receiver.
     */
    override fun onDismiss(dialog: DialogInterface) {
        activity?.theme?.let {
            val audienceState = YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.maxAge?.maxAgeToAudienceState()
            it.applyStyle(audienceState.audienceStateToTheme(), true)
        }
        super.onDismiss(dialog)
    }
}
