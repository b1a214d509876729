/*
 * Shows the profile picker as a full-screen dialog that can also act as a pager page. onCreateView
 * inflates the binding, builds the ViewModel with the splash flag, picks up the activity's wrapper
 * ViewModel when there is one, and starts collecting UI state. It also wires the adapter, layout
 * manager and container callbacks back into the ViewModel. Each emitted state refreshes the list,
 * loader, titles and padding, and reports a selected profile either to the callback or by
 * switching profile on the activity. Creating or editing a profile opens an edit dialog, which a
 * kids code exercise can gate first.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.DialogFragmentProfileBinding
import com.zenbezo.yestv.databinding.LayoutProfileCreationItemBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.CodeAction
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.ProfileSelectionItem
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.splash.SplashFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragmentType
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperViewModel
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.dimensionFromAttribute
import com.zenbezo.yestv.utils.extensions.dpToPx
import com.zenbezo.yestv.utils.extensions.getWrapperViewModel
import com.zenbezo.yestv.utils.extensions.isActiveUserStillExist
import com.zenbezo.yestv.utils.extensions.loadColorDrawable
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.maxAgeToAudienceState
import com.zenbezo.yestv.utils.extensions.switchProfile
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.VerticalSpacingItemDecoration
import com.zenbezo.yestv.views.layout_managers.YTVProfilesLayoutManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import kotlinx.coroutines.launch

class ProfileDialogFragment(
    currentFragment: OABaseFragment<*>? = null
) : FullScreenDialogFragment(), PagerFragment {

    companion object {
        const val TAG = "ProfileDialogFragment"
    }

    /**
     * True only when the creating fragment is a SplashFragment. It changes back-key handling, the
     * binding flag, the ViewModel factory and whether a newly created profile gets selected.
     */
    private val isFromSplash = currentFragment is SplashFragment
    /**
     * Holds the kids code dialog while it is showing so that a second gated action cannot open
     * another one. It is cleared when that dialog is dismissed.
     */
    private var kidsCodeDialogFragment: KidsCodeDialogFragment? = null

    lateinit var binding: DialogFragmentProfileBinding
    lateinit var profileDialogViewModel: ProfileDialogViewModel

    /**
     * Stays uninitialized when the activity has no wrapper ViewModel, so other code reads it
     * through getSafeWrapperViewModelAccess.
     */
    override lateinit var wrapperViewModel: SwimlaneWrapperViewModel

    val isFromWrapper get() = parentFragment is ProfileWrapperFragment

    /**
     * Runs when the main container regains profile focus, and asks the ViewModel to restore the
     * last focused profile.
     */
    fun onProfilesFocusRegained() {
        profileDialogViewModel.restoreLastFocus()
    }

    /**
     * Acts only inside a wrapper. It lets the selection title hold focus during the move to the
     * top bar, then drops the saved focus so a later return does not restore a stale position.
     */
    fun onMoveUpFromScreen() {
        getSafeWrapperViewModelAccess()?.let {
            setFocusStealer(true)
            it.goToTopBar()
            profileDialogViewModel.clearSavedFocus()
        }
    }

    /********************** observers ***********************/
    private fun getSafeWrapperViewModelAccess() = if (::wrapperViewModel.isInitialized) wrapperViewModel else null

    /**
     * Spacing comes from the first item's marginTopDp and is applied to the decoration at index 0,
     * which onCreateView adds. Any failure there, such as a missing decoration or one of another
     * type, is swallowed so the list is still submitted.
     */
    internal fun updateProfileList(items: List<ProfileSelectionItem>?) {
        if (!items.isNullOrEmpty()) {
            try {
                val itemDecoration =
                    binding.selectionRecycler.getItemDecorationAt(0) as VerticalSpacingItemDecoration
                itemDecoration.setSpacing(requireActivity().dpToPx(items[0].size.marginTopDp))
                binding.selectionRecycler.invalidateItemDecorations()
            } catch (e: Exception) {
                // do nothing
            }
        }
        (binding.selectionRecycler.adapter as? ProfilesSelectionAdapter)?.submitList(items)
        // indexOfFirst gives -1 when no item is flagged focused, and focusOnProfile ignores -1. A
        // null list skips focusing entirely.
        items?.let { focusOnProfile(it.indexOfFirst { item -> item.isFocused }) }
        getSafeWrapperViewModelAccess()?.loadProfileImage()
    }

    private fun setObservers() {
        // Collection restarts each time the lifecycle reaches STARTED and is cancelled on STOP, so
        // state only reaches the views while the fragment is started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                profileDialogViewModel.profileSelectionUiState.collect { state ->
                    updateProfileList(state.profiles)
                    makeScreenVisibleIfNeeded()
                    showLoader(state.showLoader)
                    // With no active user, the first-login titles show and the top padding drops
                    // from 50dp to 36dp.
                    binding.layoutFirstLoginTitles.isVisible = !state.haveActiveUser
                    binding.mainContainer.apply {
                        val paddingTop = requireActivity().dpToPx(if (state.haveActiveUser) 50f else 36f)
                        setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
                    }
                    // notifySelectedProfile runs on every emission that still carries a selection
                    // wrapper.
                    state.profileSelectedWrapper?.let {
                        notifySelectedProfile(it.isSameProfile, it.profileSelectedId)
                    }
                }
            }
        }
    }

    /**
     * Called on every emission but acts only while the container is fully transparent. Alpha jumps
     * to 1 after one second, with no animation.
     */
    internal fun makeScreenVisibleIfNeeded() {
        if (binding.mainContainer.alpha == 0f) {
            binding.mainContainer.postDelayed({ binding.mainContainer.alpha = 1f }, 1000)
        }
    }

    /******************************* init listeners *******************************/
    override fun initListeners() {
        // While the local loader is visible, every key event is consumed, up events included.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (binding.progressContainerBarId.isVisible) {
                // do nothing, do not press on other buttons when loader is showing
                return@setOnKeyListener true
            }

            // Only key-down events get past this point; other actions fall through unhandled.
            if (event.action != KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener false
            }

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // From splash, back is swallowed so the picker cannot be left without choosing.
                if (isFromSplash) {
                    return@setOnKeyListener true
                } else {
                    // Elsewhere, the callback hears "same profile" and false is returned, so the
                    // default back handling still runs. With no callback, nothing is reported.
                    callback?.onSelectedProfile(true)
                }
            }
            return@setOnKeyListener false
        }

        setLayoutCreationCardsLayout()
    }

    private fun setLayoutCreationCardsLayout() {
        // A focused card scales to 1.1 and shows its logo, title and subtitle at full alpha, or at
        // startAlpha when unfocused. The create button is visible only while focused, with a 150ms
        // fade, and the card image dims to 0.7 when unfocused.
        fun layoutCreationFocusChangeListener (
            layoutCreationBinding: LayoutProfileCreationItemBinding,
            startAlpha: Float
        ) =
            View.OnFocusChangeListener { v, hasFocus ->
                v.animate().apply {
                    val scale = if (hasFocus) 1.1F else 1.0F
                    scaleX(scale)
                    scaleY(scale)
                }
                val alpha = if (hasFocus) 1.0F else startAlpha
                layoutCreationBinding.logo.animate().apply {
                        alpha(alpha)
                    }

                layoutCreationBinding.title.animate().apply {
                    alpha(alpha)
                }

                layoutCreationBinding.subtitle.animate().apply {
                    alpha(alpha)
                }

                layoutCreationBinding.creationButton.animate().apply {
                    this.alpha(if (hasFocus) 1.0F else 0.0F)
                    duration = 150
                }

                layoutCreationBinding.cardImage.animate().apply {
                    this.alpha(if (!hasFocus) 0.7F else 1.0F)
                }

            }

        // The three creation cards share this long-click handler, which always consumes the event.
        val clickListener = View.OnLongClickListener {
            activity?.let {
                it.currentActivityOnItemClickLong(0, GoToAction.NoAction, EmptyCellSeriesSingle, null)
            }
            true
        }

        binding.layoutCreationAdults.root.setOnClickListener { onCreateProfile(AudienceState.adults)  }
        binding.layoutCreationAdults.root.setOnLongClickListener(clickListener)
        // The adults and teens cards dim to 0.6 when unfocused, while the kids card only dims to
        // 0.9.
        binding.layoutCreationAdults.root.onFocusChangeListener = layoutCreationFocusChangeListener(binding.layoutCreationAdults, 0.6F)

        binding.layoutCreationTeens.root.setOnClickListener { onCreateProfile(AudienceState.tweens)  }
        binding.layoutCreationTeens.root.setOnLongClickListener(clickListener)
        binding.layoutCreationTeens.root.onFocusChangeListener =
            layoutCreationFocusChangeListener(binding.layoutCreationTeens, 0.6F)

        binding.layoutCreationKids.root.setOnClickListener { onCreateProfile(AudienceState.kids) }
        binding.layoutCreationKids.root.setOnLongClickListener(clickListener)
        binding.layoutCreationKids.root.onFocusChangeListener =
            layoutCreationFocusChangeListener(binding.layoutCreationKids, 0.9F)
    }

    /********************* private functions *******************/
    internal fun showLoader(show: Boolean) {
        // Uses the wrapper's full-screen loader when a wrapper exists. The local progress
        // container is used only when the wrapper is absent or that call yields null.
        getSafeWrapperViewModelAccess()?.changeFullScreenLoader(show)
            ?: run { binding.progressContainerBarId.isVisible = show }
    }

    /**
     * With a callback, both values are forwarded as given. Without one, the activity switches
     * profile only for a different profile; for example, isSameProfile true with no callback does
     * nothing.
     */
    internal fun notifySelectedProfile(isSameProfile: Boolean = false, selectedProfile: String? = null) {
        if (callback != null) {
            callback?.onSelectedProfile(isSameProfile, selectedProfile)
        } else {
            if (isSameProfile.not())
                activity?.switchProfile()
        }
    }

    internal fun onEditProfile(profileId: String) {
        // Looks the id up in the profile manager's current list. An unknown id or a null list
        // opens nothing.
        val profile = YTVProfileManager.getInstance().profiles?.firstOrNull { it.userProfileId == profileId }
        profile?.let {
            openEditScreen(ProfileEditScreenMode.EditScreen(profile))
        }
    }

    /**
     * Runs block at once unless the audience is kids, exit-with-exercise is enabled and shouldSkip
     * returns false. shouldSkip is evaluated only when both of those hold. In the gated case,
     * block runs only after the code dialog reports success.
     */
    private fun ensureKidsExercise(shouldSkip: () -> Boolean = { false }, block: () -> Unit) {
        if (YTVContentManager.getInstance().audienceState == AudienceState.kids && SettingsManager.getInstance().isExitWithExercise && !shouldSkip()) {
            // show code for kids menu
            if (kidsCodeDialogFragment != null) {
                // A gated call made while the dialog is already showing is dropped, not queued.
                return
            }
            kidsCodeDialogFragment = KidsCodeDialogFragment(
                StringProvider.getInstance().getString("kKidsSettingsExitToAdultsSubtitleProfiles"),
                CodeAction.EXIT_WITH_EXERCISE
            ).apply {
                setOnKidsCodeSuccessListner(object : KidsCodeDialogFragment.OnKidsCodeSuccess {
                    override fun onKidsCodeSuccess(
                        action: CodeAction?,
                        shouldExit: Boolean,
                        button: SettingsUIButton?
                    ) {
                        block.invoke()
                    }
                })
            }
            // Clearing the reference on dismiss lets the next gated action open a fresh dialog.
            kidsCodeDialogFragment?.setOnDismissListener {
                kidsCodeDialogFragment = null
            }
            kidsCodeDialogFragment?.show(requireActivity().supportFragmentManager, KidsCodeDialogFragment.TAG)
            return
        }
        block.invoke()
    }

    private fun onCreateProfile(audienceState: AudienceState) {
        // Only from splash does the new profile become selected, reported as a different profile.
        // A null id is ignored.
        val onProfileCreatedCallback: ((String?) -> Unit)? = if (isFromSplash) {
            // if from splash, switch to the created profile
            { profileId ->
                profileId?.let { notifySelectedProfile(false, it) }
            }
        } else null
        openEditScreen(ProfileEditScreenMode.Create(audienceState), onProfileCreatedCallback)
    }

    /**
     * Every edit or create goes through ensureKidsExercise with the default shouldSkip. Without an
     * activity, nothing opens.
     */
    private fun openEditScreen(
        profileEditScreenMode: ProfileEditScreenMode,
        onProfileCreatedCallback: ((String) -> Unit)? = null
    ) {
        ensureKidsExercise {
            activity?.supportFragmentManager?.let { fm ->
                ProfileEdit2DialogFragment(onProfileCreatedCallback).apply {
                    // The edit dialog reads the splash flag and screen mode from its arguments;
                    // the creation callback travels through its constructor.
                    arguments = bundleOf(
                        "EXTRA_IS_FROM_SPLASH" to isFromSplash,
                        "EXTRA_EDIT_STATE" to profileEditScreenMode
                    )
                }.show(fm, "ProfileEdit2DialogFragment")
            }

        }
    }

    private fun focusOnProfile(position: Int = -1) {
        if (position != -1) {
            // Posted so it runs after the RecyclerView lays out the submitted list. If no view
            // holder is bound at that position, or the fragment is not resumed, focus is left
            // unchanged.
            binding.selectionRecycler.post {
                (binding.selectionRecycler.findViewHolderForAdapterPosition(position) as? ProfilesSelectionAdapter.ProfileSelectionItemViewHolder)?.layout?.profileImageHolder?.let {
                    if (isResumed.not()) {
                        return@post
                    }
                    it.requestFocus()
                    // turn off the trick that allows us to disable focus when screen view
                    setFocusStealer(false)
                }
            }
        }
    }

    /**
     * Makes the selection title focusable or not, and keeps the touch-mode flag in step.
     */
    private fun setFocusStealer(focusable: Boolean) {
        // Lets the selection title take focus (or gives it up)
        binding.selectionTitle.isFocusable = focusable
        binding.selectionTitle.isFocusableInTouchMode = focusable
    }

    /**
     * Reports every key as unhandled here; key handling happens in the dialog's key listener and
     * the views.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    /**
     * isSameProfile is true for back presses and for reselecting the current profile;
     * selectedProfile carries the chosen id.
     */
    interface ProfileCallback {
        fun onSelectedProfile(isSameProfile: Boolean = false, selectedProfile: String? = null)
    }

    /**
     * When this is null, notifySelectedProfile falls back to switching profile on the activity.
     */
    var callback: ProfileCallback? = null

    /**********************  override methods  ***********************/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_fragment_profile, null, false
        )
        // Setting the lifecycle owner lets the layout's bound expressions react to lifecycle-aware
        // data.
        binding.lifecycleOwner = this
        binding.isFromSplash = isFromSplash
        binding.strProvider = StringProvider.getInstance()
        binding.layoutCreationAdults.strProvider = StringProvider.getInstance()
        binding.layoutCreationTeens.strProvider = StringProvider.getInstance()
        binding.layoutCreationKids.strProvider = StringProvider.getInstance()

        // The ViewModel is scoped to this fragment, and its factory receives the splash flag.
        profileDialogViewModel =
            ViewModelProvider(this, ProfileDialogViewModelFactory(isFromSplash))[ProfileDialogViewModel::class.java]

        // wrapperViewModel is assigned only when the activity provides one.
        requireActivity().getWrapperViewModel()?.let { wrapperViewModel = it }

        // Collection begins only at STARTED, which comes after onCreateView returns, so the
        // adapter and decoration below already exist when the first state arrives.
        setObservers()

        // This 8dp decoration is the one updateProfileList later resizes from the first item's
        // margin.
        binding.selectionRecycler.addItemDecoration(VerticalSpacingItemDecoration(requireActivity().dpToPx(8f)))
        // The kids code is skipped when the clicked profile's maxAge maps to kids, so moving
        // between kids profiles needs no code. An unknown id yields null, which is not kids, so
        // the gate still applies.
        binding.selectionRecycler.adapter = ProfilesSelectionAdapter(
            onProfileClicked = { id ->
                ensureKidsExercise(shouldSkip = {
                    val profileId = YTVProfileManager.getInstance().profiles?.firstOrNull { it.userProfileId == id }?.userProfileSettings?.let { it.maxAge.maxAgeToAudienceState() }
                    profileId == AudienceState.kids
                }) {
                    profileDialogViewModel.onProfileClicked(id)
                }
            },
            onProfileLongClicked = { _ ->
                activity?.let {
                    it.currentActivityOnItemClickLong(0, GoToAction.NoAction, EmptyCellSeriesSingle, null)
                }
            },
            onProfileEditClicked = this::onEditProfile
        )
        // The layout manager reports each focused profile to the ViewModel and calls
        // onMoveUpFromScreen when the user moves up past the profiles.
        binding.selectionRecycler.layoutManager = YTVProfilesLayoutManager(
            requireActivity(),
            binding.selectionRecycler,
            onProfileSelectionChanged = profileDialogViewModel::onProfileFocused,
            onMoveUpFromProfiles = this::onMoveUpFromScreen
        )

        binding.mainContainer.setOnProfilesFocusChangedCallback(this::onProfilesFocusRegained) // calls every navigation
        // When the profiles lose focus, the ViewModel resets its focus state.
        binding.mainContainer.setOnProfilesFocusLostCallback(profileDialogViewModel::resetFocus)

        binding.mainContainer.setOnMoveUpFromScreenCallback(this::onMoveUpFromScreen)

        // Used for creation cards image and color.
        val cornerRadius =
            binding.root.context.dimensionFromAttribute(R.attr.profileCreationRadius)

        // Corners are rounded only when the theme attribute gives a positive radius. The same
        // options are used for both the backgrounds and the images.
        val requestOptions =
            if (cornerRadius > 0) RequestOptions().transform(
                CenterCrop(),
                RoundedCorners(cornerRadius)
            )
            else RequestOptions()

        // Each card gets a grey_black background drawn with the same corner treatment as its
        // image.
        binding.layoutCreationAdults.cardBackground.loadColorDrawable(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.grey_black)), requestOptions)
        binding.layoutCreationTeens.cardBackground.loadColorDrawable(ColorDrawable(ContextCompat.getColor(requireActivity(),R.color.grey_black)), requestOptions)
        binding.layoutCreationKids.cardBackground.loadColorDrawable(ColorDrawable(ContextCompat.getColor(requireActivity(),R.color.grey_black)), requestOptions)
        // Card image URLs come from the configuration, one per audience.
        binding.layoutCreationAdults.cardImage.loadImage(ConfigurationManager.getInstance().profileCreationCardImageAdults, requestOptions = requestOptions)
        binding.layoutCreationTeens.cardImage.loadImage(ConfigurationManager.getInstance().profileCreationCardImageTeens, requestOptions = requestOptions)
        binding.layoutCreationKids.cardImage.loadImage(ConfigurationManager.getInstance().profileCreationCardImageKids, requestOptions = requestOptions)
        return binding.root
    }

    /**
     * Identifies this page as the profiles page to the pager.
     */
    override val type: PagerFragmentType
        get() = PagerFragmentType.PROFILES

    override val container: View
        get() = binding.root

    override fun onFocusMoveDownFromTopBar() {
        //do nothing
    }

    /**
     * Back is consumed (true) unless an active profile exists and still exists. For example, with
     * no active profile, null == true is false, so the dialog stays open.
     */
    override fun onBackPressed(): Boolean {
        // prevent from exit if no active profile exists
        val activeUser = YTVProfileManager.getInstance().activeUserProfile
        return if (activeUser?.isActiveUserStillExist == true) {
            super.onBackPressed()
        } else true
    }

}
