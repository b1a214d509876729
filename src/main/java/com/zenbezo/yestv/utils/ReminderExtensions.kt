/*
 * Turns reminder events received by an activity into channel playback. An auto-play reminder
 * carries a channel ID and plays it at once. A scheduled reminder carries a ReminderItem and shows
 * a dialog whose confirm callback calls the same helper. The helper looks up the channel and, for
 * a blocked channel, waits for a successful PIN dialog before playing. Otherwise it plays
 * immediately, either in an already open PlayerFragment or by stopping background playback,
 * removing player fragments and opening a new player by one of two navigation paths.
 */
package com.zenbezo.yestv.utils

import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ReminderItem
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.ReminderDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isSensitiveChannel
import com.zenbezo.yestv.utils.extensions.removePlayerFragments

/* ----------------------------------------------------------------
 * Handles Reminder events (AUTO_PLAY_REMINDER and SCHEDULED_REMINDER)
 * and navigates to the resolved channel.
 * ---------------------------------------------------------------- */
fun LLBaseActivity<*, *, *>.onReminderEvent(eventType: EventType, data: Any?) {
    // Any event type other than the two reminder types does nothing.
    when (eventType) {
        /* ----------------------------------------------------------------
         * Auto-play reminder → directly switch to channel specified by ID.
         * ---------------------------------------------------------------- */
        EventType.AUTO_PLAY_REMINDER -> {
            // A payload that is not a String becomes null here rather than throwing, and the null
            // ID is then passed on to the channel lookup.
            goToChannelFromReminder(this, data as? String)
        }

        /* ----------------------------------------------------------------
         * Scheduled reminder → show confirmation dialog before switching.
         * ---------------------------------------------------------------- */
        EventType.SCHEDULED_REMINDER -> {
            // Unlike the auto-play branch, this is a hard cast, so a null payload or one of any
            // other type throws here.
            val reminderItem = data as ReminderItem
            // The dialog gets the whole item, but navigation starts only from its confirm
            // callback, which hands back a channel ID.
            val dialog = ReminderDialogFragment(
                reminderItem,
                object : ReminderDialogFragment.IReminderDialogFragment {
                    override fun onOverNowClicked(channelId: String?) {
                        // this@onReminderEvent names the activity; a plain this here would be the
                        // anonymous callback object.
                        goToChannelFromReminder(this@onReminderEvent, channelId)
                    }
                }
            )
            dialog.show(supportFragmentManager, ReminderDialogFragment.TAG)
        }

        else -> Unit
    }
}

/* ----------------------------------------------------------------
 * Resolves the channel by ID and handles navigation with optional
 * PIN validation, playback start, and fragment drilldown.
 * ---------------------------------------------------------------- */
private fun goToChannelFromReminder(activity: LLBaseActivity<*, *, *>, channelId: String?) {
    // Without a current fragment the reminder is dropped, because both playback paths need it for
    // the PlayerFragment check or for drillDown.
    val currentFragment = activity.getCurrentFragmentCompat() ?: return

    // Resolve channel by ID via content manager
    val channel = YTVContentManager.getInstance().getChannelById(channelId)

    /* ----------------------------------------------------------------
     * Parental control check:
     * If channel is blocked → show CodeDialogFragment for PIN.
     * ---------------------------------------------------------------- */
    if (channel?.isChannelBlocked() == true) {
        (currentFragment as? SwimlaneInnerPageFragment)?.enableFocus()
        (currentFragment as? SwimlaneWrapperFragment)?.enableFocus()

        // channel is smart-cast to non-null here, because the check above matched only a non-null
        // channel. Sensitive channels get a separate title key.
        val title = if (channel.isSensitiveChannel()) {
            "kParentalControlSensitiveContentTitle"
        } else {
            "kParentalControlTitle"
        }

        // Playback happens only in the success callback, so cancelling the PIN entry leaves the
        // current screen unchanged.
        val dialog = CodeDialogFragment(
            title,
            0,
            object : CodeDialogFragment.CodeDialogCallback {
                override fun codeDialogDismissedAfterSucceed() {
                    // Store confirmed channel for playback flow
                    PlayerManager.getInstance().setCurrentConfirmChannelId(channelId)

                    // Try mock play if already in PlayerFragment,
                    // otherwise open or start PlayerFragment
                    if (currentFragment is PlayerFragment) {
                        // Reusing the open player avoids rebuilding the fragment; the channel
                        // object is passed, not the ID.
                        currentFragment.viewModel?.mockPlayChannelItem(channel, false, true)
                    } else {
                        // The previous channel is cleared and background playback is asked to stop
                        // before old player fragments are removed and a new one is opened.
                        PlayerManager.getInstance().currentChannel = null
                        // The stop event is sent only when something is registered to receive it.
                        if (EventsBus.getInstance()
                                .hasListeners(EventType.STOP_PLAY_BACKGROUND)
                        ) {
                            EventsBus.getInstance()
                                .notifyEvent(EventType.STOP_PLAY_BACKGROUND)
                        }

                        activity.removePlayerFragments()

                        // With the refresh feature on, the activity opens the player itself. With
                        // it off, the current fragment drills down to a PLAYER entry. Both paths
                        // build the same LINEAR arguments from the raw channel ID.
                        if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
                            activity.openPlayerFragment(
                                PlayerFragment.createArguments(
                                    channelId,
                                    PlayType.LINEAR,
                                    null,
                                    false
                                )
                            )
                        } else {
                            currentFragment.drillDown(
                                OAPendingFragmentEntry(
                                    TopLevelFragment.FragmentType.PLAYER,
                                    PlayerFragment.createArguments(
                                        channelId,
                                        PlayType.LINEAR,
                                        null,
                                        false
                                    )
                                ),
                                false
                            )
                        }
                    }
                }

                override fun codeDialogDismissed() {
                    // No-op
                }
            }
        )

        // The PIN dialog is attached to the activity's fragment manager, not to the current
        // fragment's.
        dialog.show(activity.supportFragmentManager, CodeDialogFragment.TAG)
    }
    /* ----------------------------------------------------------------
     * Non-blocked channel → play directly.
     * ---------------------------------------------------------------- */
    else {
        // This branch also runs when the lookup returned null, for an unknown or null ID, since
        // null compared with true is false; the player view model then receives a null channel.
        if (currentFragment is PlayerFragment) {
            currentFragment.viewModel?.mockPlayChannelItem(channel, false, true)
        } else {
            // Same sequence as the PIN-success path above, so a change to one path should be made
            // to the other as well.
            PlayerManager.getInstance().currentChannel = null
            if (EventsBus.getInstance()
                    .hasListeners(EventType.STOP_PLAY_BACKGROUND)
            ) {
                EventsBus.getInstance()
                    .notifyEvent(EventType.STOP_PLAY_BACKGROUND)
            }

            activity.removePlayerFragments()

            // The same feature flag picks direct opening or drillDown, as in the blocked path.
            if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
                activity.openPlayerFragment(
                    PlayerFragment.createArguments(
                        channelId,
                        PlayType.LINEAR,
                        null,
                        false
                    )
                )
            } else {
                currentFragment.drillDown(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.PLAYER,
                        PlayerFragment.createArguments(
                            channelId,
                            PlayType.LINEAR,
                            null,
                            false
                        )
                    ),
                    false
                )
            }
        }
    }
}
