/*
 * Backs the profile-selection dialog by mirroring the profile manager's profile list into one UI
 * state flow, tracking which profile tile holds focus, and turning a click into either a plain
 * selection or an active-user switch. The init block starts collecting profiles. It then requests
 * avatars, and also profiles when not opened from the splash, in parallel, and clears the loader
 * once they finish. The focus methods share lastFocusedProfileId so focus can be re-applied
 * whenever the list is rebuilt. isFromSplash changes the first-focus rule, whether profiles are
 * re-requested, and how a click is handled.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ProfileSelectionItem
import com.zenbezo.yestv.models.ProfileSelectionItemAvatarSize
import com.zenbezo.yestv.utils.extensions.sendAvatarsRequest
import com.zenbezo.yestv.utils.extensions.sendSetActiveUserRequest
import com.zenbezo.yestv.utils.extensions.sendUserProfilesRequest
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * isFromSplash is fixed at construction and read by focus selection, the initial fetch and click
 * handling.
 */
class ProfileDialogViewModel(
    private val isFromSplash: Boolean,
) : ViewModel() {

    /**
     * Holds the whole dialog state, and every change goes through update, so each change copies
     * the state it read.
     */
    private val _profileSelectionUiState = MutableStateFlow(
        ProfileSelectionUiState()
    )

    private var showProfileSelectionLoaderJob: Job? = null
    val profileSelectionUiState: StateFlow<ProfileSelectionUiState> = _profileSelectionUiState.asStateFlow()
    /**
     * Written by onProfileFocused and resetFocus, cleared by clearSavedFocus, and read on every
     * profile emission to decide which rebuilt item gets focus.
     */
    private var lastFocusedProfileId: String? = null

    init {
        // The profile collector is launched before the fetch requests are sent.
        observeProfiles()
        fetchInitialData()
    }

    private fun observeProfiles() {
        viewModelScope.launch {
            // Each emission rebuilds all items, so focus must be recomputed from the previous
            // state. The avatar size depends on the total count, so every item of one emission
            // gets the same size, and a null emission sets profiles to null.
            YTVProfileManager.getInstance().profilesFlow.collect { profiles ->
                _profileSelectionUiState.update {
                    val indexToFocus = getProfileIndexToFocus(it, profiles)
                    it.copy(
                        profiles = profiles?.mapIndexed { index, profile ->
                            ProfileSelectionItem(
                                profile = profile,
                                isFocused = index == indexToFocus,
                                size = ProfileSelectionItemAvatarSize.convertProfileCountToSizeItem(profiles.size),
                            )
                        }
                    )
                }
            }
        }
    }

    private fun shouldSetProfileFocus(
        currentUiState: ProfileSelectionUiState,
        profiles: List<YTVUserProfile>?
    ): Boolean {
        // Focus is forced onto the active user in two cases: the dialog was opened from the splash
        // and nothing is focused yet (also when profiles is still null), or the remembered profile
        // is gone from the new list. For example, remembered "b" with new list [a, c] counts as
        // missing.
        return (isFromSplash && currentUiState.profiles?.indexOfFirstOrNull { it.isFocused } == null) || hasFocusedProfileMissing(
            profiles
        )
    }

    private fun hasFocusedProfileMissing(profiles: List<YTVUserProfile>?): Boolean {
        // Returns false when nothing is remembered. A null list with a remembered id counts as
        // missing.
        return lastFocusedProfileId != null && profiles?.find { it.userProfileId == lastFocusedProfileId } == null
    }

    /**
     * Returns -1 when no item should be focused, so every item gets isFocused false, for example
     * outside the splash before any focus move. For list [a, b, c] with b remembered and still
     * present, it returns 1.
     */
    internal fun getProfileIndexToFocus(
        currentUiState: ProfileSelectionUiState,
        profiles: List<YTVUserProfile>?
    ): Int =
        when {
            shouldSetProfileFocus(currentUiState, profiles) -> {
                // Falls back to index 0 when the active user is not in the list.
                profiles?.indexOfFirstOrNull { it.userProfileId == YTVProfileManager.getInstance().activeUserId } ?: 0
            }
            lastFocusedProfileId != null -> {
                profiles?.indexOfFirstOrNull { it.userProfileId == lastFocusedProfileId } ?: 0
            }
            else -> {
                -1
            }
        }

    private fun fetchInitialData() {
        viewModelScope.launch {
            // Typing the list as Deferred<Any?> lets requests with different result types be
            // awaited together.
            val requests = mutableListOf<Deferred<Any?>>(
                async { UserProfileManager.getInstance().sendAvatarsRequest() }
            )
            // From the splash only avatars are requested. Otherwise profiles are also requested
            // with the OPEN_DIALOG case, running alongside the avatar request.
            if (!isFromSplash) {
                requests.add(async {
                    UserProfileManager.getInstance().sendUserProfilesRequest(
                        UserProfileManager.GetUserProfileCase.OPEN_DIALOG
                    )
                })
            }
            // If any request throws, awaitAll rethrows and the lines below that clear the loader
            // do not run.
            requests.awaitAll()
            showProfileSelectionLoaderJob?.cancel()
            _profileSelectionUiState.update {
                it.copy(
                    showLoader = false
                )
            }
        }
    }

    private fun initShowLoaderJob() {
        showProfileSelectionLoaderJob = viewModelScope.launch {
            delay(ConfigurationManager.getInstance().showPlayerLoaderAfterSeconds.toLong() * 1000)
            _profileSelectionUiState.update {
                it.copy(
                    showLoader = true
                )
            }
        }
    }

    /**
     * FOCUS_DOWN moves to the next item, and any other direction moves to the previous one. With
     * nothing focused, currentIndex is -1, so down gives 0 and up gives -2, which the clamp turns
     * into 0. At either end, the clamp keeps focus on the first or last item.
     */
    fun onProfileFocused(direction: Int) {
        _profileSelectionUiState.value.profiles?.let { items ->
            val currentIndex = items.indexOfFirst { it.isFocused }
            val newIndex = if (direction == View.FOCUS_DOWN) currentIndex + 1 else currentIndex - 1
            val safeNewIndex = newIndex.coerceIn(0, items.size - 1)
            _profileSelectionUiState.update { currentState ->
                currentState.copy(
                    profiles = items.mapIndexed { index, item ->
                        val isFocused = index == safeNewIndex
                        // The remembered id is updated as a side effect while building the new
                        // list. That list comes from the items read before update.
                        if (isFocused) lastFocusedProfileId = item.profile.userProfileId
                        item.copy(isFocused = isFocused)
                    }
                )
            }
        }
    }

    /**
     * If the remembered id is null or no longer listed, indexOfFirst gives -1 and the clamp puts
     * focus on the first item. Incrementing forceUpdate makes the new state unequal to the old
     * one, so the StateFlow emits even when focus did not move.
     */
    fun restoreLastFocus() {
        _profileSelectionUiState.value.profiles?.let { items ->
            val lastFocusedItemId = items.firstOrNull { it.profile.userProfileId == lastFocusedProfileId }?.profile?.userProfileId
            val newFocusIndex = items.indexOfFirst { it.profile.userProfileId == lastFocusedItemId }
            val safeIndex = newFocusIndex.coerceIn(0, items.size - 1)
            _profileSelectionUiState.update { currentState ->
                currentState.copy(
                    profiles = currentState.profiles?.mapIndexed { index, item ->
                        item.copy(isFocused = index == safeIndex)
                    },
                    forceUpdate = currentState.forceUpdate + 1L
                )
            }
        }
    }

    /**
     * Remembers the current focus and then clears every flag. If nothing was focused, the
     * remembered id becomes null. restoreLastFocus undoes this.
     */
    fun resetFocus() {
        _profileSelectionUiState.value.profiles?.let { items ->
            val currentlyFocusedItemId = items.firstOrNull { it.isFocused }?.profile?.userProfileId
            lastFocusedProfileId = currentlyFocusedItemId
            _profileSelectionUiState.update { currentState ->
                currentState.copy(profiles = currentState.profiles?.map { it.copy(isFocused = false) })
            }
        }
    }

    /**
     * Unlike resetFocus, this forgets the remembered id, so later emissions leave every item
     * unfocused unless the splash rule applies.
     */
    fun clearSavedFocus() {
        lastFocusedProfileId = null
        _profileSelectionUiState.update { currentState ->
            currentState.copy(profiles = currentState.profiles?.map {
                it.copy(isFocused = false)
            })
        }
    }

    fun onProfileClicked(userProfileId: String) {
        // The profile is looked up in the manager's current list, not the UI state. An unknown id
        // does nothing.
        val currentProfileList = YTVProfileManager.getInstance().profiles
        val profile = currentProfileList?.firstOrNull { it.userProfileId == userProfileId }

        if (profile != null) {
            // Every profile click is reported as the tutorial_complete analytics event
            sendProfileClickedEvent(profile)

            // If the active user is clicked outside the splash, the wrapper is published with its
            // second argument true and no request is sent. From the splash, the loader and wrapper
            // are set at once. Otherwise the loader shows, the active user is set, and only then
            // is the wrapper published.
            when {
                profile.userProfileId == YTVProfileManager.getInstance().activeUserId && !isFromSplash -> {
                    _profileSelectionUiState.update {
                        it.copy(
                            profileSelectedWrapper = ProfileSelectedWrapper(profile.userProfileId, true)
                        )
                    }
                }

                isFromSplash -> {
                    _profileSelectionUiState.update {
                        it.copy(
                            showLoader = true,
                            profileSelectedWrapper = ProfileSelectedWrapper(profile.userProfileId)
                        )
                    }
                }

                else -> {
                    _profileSelectionUiState.update { it.copy(showLoader = true) }
                    viewModelScope.launch {
                        when {
                            // For these two profile types, the flag is stored before the
                            // active-user request is sent.
                            profile.userProfileSettings.profileType == "Teens2Adults" ||
                                    profile.userProfileSettings.profileType == "Teens" -> {
                                YTVProfileManager.getInstance().setShowedCodeTweensToAdults(
                                    true,
                                    profile.userProfileId
                                )
                            }
                        }
                        // The wrapper below is published only after this suspending call returns.
                        UserProfileManager.getInstance().sendSetActiveUserRequest(profile.userProfileId)
                        _profileSelectionUiState.update {
                            it.copy(
                                profileSelectedWrapper = ProfileSelectedWrapper(profile.userProfileId)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun sendProfileClickedEvent(profile: YTVUserProfile?) {
        // System-defined profiles get their type prefixed, so "Teens" is logged as "Default
        // Teens".
        if (profile != null && profile.userProfileSettings != null) {
            val profileBundle = Bundle().apply {
                val type = profile.userProfileSettings.profileType
                val newtType = if (profile.userProfileSettings.isSystemDefined)
                    "Default $type"
                else type

                putString("profile_type", newtType)
            }
            AnalyticsManager.getInstance().logEvent("tutorial_complete", profileBundle)
        }
    }
}

/** Index of the first element matching the predicate, or null when none does. */
internal fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? =
    indexOfFirst(predicate).takeIf { it >= 0 }
