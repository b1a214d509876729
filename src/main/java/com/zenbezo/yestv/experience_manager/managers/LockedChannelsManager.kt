/*
 * Keeps the app's blocked-channel list in step with the server. loadLockedChannels runs on an IO
 * coroutine. If the migration flag in shared prefs is set, it fetches the server list and stores
 * it in SettingsManager; if not, it migrates first and then calls itself again. Migration merges
 * the legacy local channel ids with each profile's server list, uploads the union per profile, and
 * sets the flag however the requests went. updateLockedChannelsOnServer uploads a new list and
 * refreshes the local copy only on success.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.response.models.LockedChannelResponse
import com.zenbezo.yestvsdk.network.splash_controllers.GetLockedChannelsController
import com.zenbezo.yestvsdk.network.splash_controllers.UpdateLockedChannelsController
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LockedChannelsManager {
    suspend fun updateLockedChannelsOnServer(blockedChannelsList: List<String>): Boolean {

        val controller = UpdateLockedChannelsController()

        // Duplicates collapse in the set, e.g. ["a","a","b"] is sent as {"a","b"}.
        val blockedChannelsHashSet: HashSet<String> = HashSet(blockedChannelsList)

        // The profile id is left to the controller's default
        val result = controller.sendRequest(channelIds = blockedChannelsHashSet)

        // A failed upload leaves SettingsManager's list untouched.
        if (result) {
            updateLocalLockedChannels()
        }
        return result
    }

    fun loadLockedChannels() {
        CoroutineScope(Dispatchers.IO).launch {
            val migratedToNewBlockedChannelsFormat = YTVSharedPrefsManager.getInstance().getBoolean("prefs_blocked_channels_migration", false)
            if (migratedToNewBlockedChannelsFormat) {
                updateLocalLockedChannels()
            } else {
                migrateLockedChannels()
                // Migration sets the flag on each path that returns normally, so this second pass
                // rereads it and takes the refresh branch.
                loadLockedChannels()
            }
        }
    }

    private suspend fun updateLocalLockedChannels() {
        // A null result keeps the previous blockedChannels value.
        sendGetLockedChannelsRequest()?.let { profileBlockedChannelsList ->
            SettingsManager.getInstance().blockedChannels = profileBlockedChannelsList
        }
    }

    private suspend fun migrateLockedChannels() {
        val blockedChannelsHashSet: HashSet<String> = HashSet()
        YTVAppSharedPrefsManager.getInstance().getStringArray("prefs_blocked_channels")?.forEach { channelId ->
            blockedChannelsHashSet.add(channelId)
        }

        // Each profile is sent the legacy channels and its own. A failed fetch still sends the
        // legacy set.
        YTVProfileManager.getInstance().profiles?.let { profileList ->
            profileList.forEach { userProfile ->
                val profileBlockedChannelsHashSet: HashSet<String> = HashSet(blockedChannelsHashSet)
                // Each profile gets its own copy of the legacy set, so one profile's server
                // channels never reach the next profile's upload.
                sendGetLockedChannelsRequest(userProfile.userProfileId)?.let { profileBlockedChannelsList ->
                    profileBlockedChannelsList.forEach { channelId ->
                        profileBlockedChannelsHashSet.add(channelId)
                    }
                }
                sendUpdateLockedChannelsRequest(userProfile.userProfileId, profileBlockedChannelsHashSet)
            }
        } ?: run {
            // With no profile list nothing is uploaded, yet the flag is still set, so migration is
            // not retried.
            YTVSharedPrefsManager.getInstance().putBoolean("prefs_blocked_channels_migration", true)
            return
        }
        YTVSharedPrefsManager.getInstance().putBoolean("prefs_blocked_channels_migration", true)
    }

    private suspend fun sendGetLockedChannelsRequest(userProfileId: String? = null): List<String>? {
        val controller = GetLockedChannelsController()
        val result = controller.sendRequest(userProfileId)

        (result as? EMNetworkResult.Success)?.let {
            (it.data as? ArrayList<*>)?.let { lockedChannels ->
                return lockedChannels.mapNotNull { channel -> (channel as? LockedChannelResponse)?.channelId }
            }
        }
        // Null means a non-success result or data that is not an ArrayList; an empty server list
        // yields an empty list instead.
        return null
    }

    private suspend fun sendUpdateLockedChannelsRequest(userProfileId: String? = null, updatedBlockChannels: HashSet<String>) {
        val controller = UpdateLockedChannelsController()
        // The result is ignored, so a failed upload stops neither the migration loop nor the flag
        // write.
        controller.sendRequest(userProfileId, updatedBlockChannels)
    }
}
