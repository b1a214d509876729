/*
 * Runs a full-screen dialog that either marks channels to block or picks a default channel,
 * depending on isBlockingChannel. initViews builds one ChannelItem per entry of channelList,
 * flagged from the blocked ids and default channel stored in SettingsManager, and gives the rows
 * to ChannelsAdapter. The adapter reports the marked ids through onItemClicked into mMarkedList,
 * which the finish button then acts on. In blocking mode a CodeDialogFragment must succeed before
 * the ids are sent to the server and stored, and results reach the caller through
 * BlockingChannelsDialogCallback.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.ChannelsAdapter
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.experience_manager.managers.LockedChannelsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.ChannelItem
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import kotlinx.coroutines.launch

class ChannelsDialogFragment(
    val isBlockingChannel: Boolean = false,
    var channelList: List<YTVChannel>,
    var callBack: BlockingChannelsDialogCallback
) :
    FullScreenDialogFragment(), View.OnFocusChangeListener, View.OnClickListener,
    ChannelsAdapter.BlockingChannelsAdapterCallback, CodeDialogFragment.CodeDialogCallback {

    companion object {
        val TAG: String = ChannelsDialogFragment::class.java.simpleName
    }

    private var mRemoveAllBlocksButton: YTVTextView? = null
    private var mFinishButton: YTVTextView? = null
    private var tvSubtitle: YTVTextView? = null
    private var channelsRv: RecyclerView? = null
    /**
     * Set once in initAdapter, so it is null until initViews has run and onClick's clear call does
     * nothing before then.
     */
    var mAdapter: MutableLiveData<ChannelsAdapter> = MutableLiveData()
    private lateinit var mTitle: YTVTextView
    /**
     * Holds the channel ids last reported by the adapter or emptied by the remove-all button; it
     * stays null until one of those happens, which the finish actions treat as nothing chosen.
     */
    private val mMarkedList = MutableLiveData<List<String>>()

    override fun initViewContent() {
    }

    override fun getChildLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_blocking_channels, container, false)
    }

    override fun initViews(view: View) {
        mRemoveAllBlocksButton = view.findViewById(R.id.remove_all_blocks_button)
        // INVISIBLE rather than GONE keeps the button's space in the layout in default-channel
        // mode.
        mRemoveAllBlocksButton?.visibility = if (isBlockingChannel) View.VISIBLE else View.INVISIBLE
        mTitle = view.findViewById(R.id.title)
        channelsRv = view.findViewById(R.id.channels_rv)

        mRemoveAllBlocksButton?.text =
            StringProvider.getInstance().getString("kChannelsBlockRemoveAllBlocksButton")
        mFinishButton = view.findViewById(R.id.finish_button)
        mFinishButton?.text =
            StringProvider.getInstance().getString(if (isBlockingChannel) "kChannelsBlockFinishPickingButton" else "kWhichChannelYouPeekAsDefaultSaveButton")
        mTitle.text =
            StringProvider.getInstance().getString(if (isBlockingChannel) "kChannelsBlockTitle" else "kWhichChannelYouPeekAsDefaultTitle")
        tvSubtitle = view.findViewById(R.id.tvSubtitle)
        tvSubtitle?.text = StringProvider.getInstance()
            .getString("kWhichChannelYouPeekAsDefaultSubtitle")
        // The subtitle text is always set but is shown only in default-channel mode.
        tvSubtitle?.visibility = if (isBlockingChannel) View.GONE else View.VISIBLE

        initAdapter()

        // Gives the remove-all button its focused look up front, because onFocusChange only
        // restyles on later focus changes.
        mRemoveAllBlocksButton?.requestFocus()
        mRemoveAllBlocksButton?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
        YTVApp.getAppContext()
            ?.let { mRemoveAllBlocksButton?.setTextColor(it.getColor(R.color.image_button_text)) }
    }

    override fun initListeners() {
        mRemoveAllBlocksButton?.onFocusChangeListener = this
        mFinishButton?.onFocusChangeListener = this

        mRemoveAllBlocksButton?.setOnClickListener(this)
        mFinishButton?.setOnClickListener(this)
    }

    private fun initAdapter() {
        val channelList = arrayListOf<ChannelItem>()
        val blockedChannelsList = SettingsManager.getInstance().blockedChannels
        // Qualified with the class name because the local list declared above shadows the
        // constructor property.
        for (channel in this@ChannelsDialogFragment.channelList) {
            var isBlocked = false
            // Linear scan of the stored blocked ids for each channel, so the cost grows with both
            // list sizes.
            for (channelId in blockedChannelsList) {
                if (channel.id == channelId) {
                    isBlocked = true
                    break
                }
            }
            channelList.add(
                ChannelItem(
                    channel = channel,
                    isBlock = isBlocked,
                    isDefault = channel.id == SettingsManager.getInstance().defaultChannel
                )
            )
        }

        mAdapter.value = ChannelsAdapter(
            list = channelList,
            callback = this,
            isBlockingChannel = isBlockingChannel
        )
        channelsRv?.adapter = mAdapter.value

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.remove_all_blocks_button -> {
                // Sets an empty list, not null, so a later finish in blocking mode still opens the
                // code dialog and ends with an empty block list.
                mMarkedList.value = arrayListOf()
                mAdapter.value?.clearMarkedItems()
            }

            R.id.finish_button -> {
                if (isBlockingChannel) openCodeScreen() else setNewDefaultChannel()
            }
        }
    }

    /**
     * Focused buttons get the bold font and image_button_text colour; unfocused ones go back to
     * the regular font in white.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            when (view?.id) {
                R.id.remove_all_blocks_button -> {
                    mRemoveAllBlocksButton?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    YTVApp.getAppContext()
                        ?.let { mRemoveAllBlocksButton?.setTextColor(it.getColor(R.color.image_button_text)) }
                }

                R.id.finish_button -> {
                    mFinishButton?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    YTVApp.getAppContext()
                        ?.let { mFinishButton?.setTextColor(it.getColor(R.color.image_button_text)) }
                }
            }
            } else {
                when (view?.id) {
                    R.id.remove_all_blocks_button -> {
                        mRemoveAllBlocksButton?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                        YTVApp.getAppContext()
                            ?.let { mRemoveAllBlocksButton?.setTextColor(it.getColor(R.color.white)) }
                    }

                    R.id.finish_button -> {
                        mFinishButton?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                        YTVApp.getAppContext()
                            ?.let { mFinishButton?.setTextColor(it.getColor(R.color.white)) }
                    }
                }
            }
        }

    /**
     * The dialog is dismissed first, and the callback still fires when nothing is marked; then the
     * stored default stays as it was. For example, a marked list of [x, y] saves only x.
     */
    private fun setNewDefaultChannel() {
        dismiss()
        mMarkedList.value?.firstOrNull()?.let { SettingsManager.getInstance().defaultChannel = it }
        callBack.defaultChannelsDialogDismissed()
    }

    private fun openCodeScreen() {
        // When mMarkedList is still null the dialog is null and nothing is shown, so finish does
        // nothing; otherwise the code dialog gets the number of marked ids.
        val dialog = mMarkedList.value?.size?.let {
            CodeDialogFragment(
                "kChannelsBlockTitle",
                it, this
            )
        }
        activity?.supportFragmentManager?.let { fragmentManager ->
            dialog?.show(fragmentManager, CodeDialogFragment.TAG)
        }
    }

    interface BlockingChannelsDialogCallback {
        fun blockingChannelsDialogDismissed()
        fun defaultChannelsDialogDismissed()
        fun blockingChannelsRequestFailed()
    }

    /**
     * Replaces the whole marked list with the adapter's current one rather than merging.
     */
    override fun onItemClicked(markedItems: List<String>) {
        mMarkedList.value = markedItems
    }

    /**
     * Runs only after the code dialog reports success; the work is launched in lifecycleScope
     * after dismiss, so it is bound to this fragment's lifecycle.
     */
    override fun codeDialogDismissedAfterSucceed() {
        dismiss()
        lifecycleScope.launch {
            val newlyBlockedChannels = getNewlyBlockedChannels()
            val isResponseSuccessful =
                LockedChannelsManager().updateLockedChannelsOnServer(mMarkedList.value ?: listOf())
            if (isResponseSuccessful) {
                stopBackgroundPlayingBlockedChannel(newlyBlockedChannels)
                SettingsManager.getInstance().blockedChannels = mMarkedList.value
                callBack.blockingChannelsDialogDismissed()
            } else {
                callBack.blockingChannelsRequestFailed()
            }
        }
    }

    override fun codeDialogDismissed() {
    }

    // Marked channels that were not blocked before; all marked ones if nothing was blocked yet
    private fun getNewlyBlockedChannels(): List<String> {
        val newlyBlockedChannels = mutableListOf<String>()
        // For example, stored blocks [a, b] and marked [b, c] give [c]; with no stored blocks
        // every marked id counts as new.
        if (mMarkedList.value != null && !SettingsManager.getInstance().blockedChannels.isNullOrEmpty()){
            for (channelId in mMarkedList.value!!) {
                if (!SettingsManager.getInstance().blockedChannels.contains(channelId)) {
                    newlyBlockedChannels.add(channelId)
                }
            }
        } else {
            return mMarkedList.value ?: listOf()
        }

        return newlyBlockedChannels

    }

    private fun stopBackgroundPlayingBlockedChannel(newlyBlockedChannels: List<String>) {
        // Acts only when the id now playing is among the newly blocked ones; the stop event is
        // sent only if something listens, but the player is held back from starting in either
        // case.
        if (newlyBlockedChannels.contains(PlayerManager.getInstance().currentPlayContentId)) {
            if (EventsBus.getInstance()
                    .hasListeners(EventType.STOP_PLAY_BACKGROUND)
            ) {
                EventsBus.getInstance()
                    .notifyEvent(EventType.STOP_PLAY_BACKGROUND)
            }
            DataManager.getInstance().shouldStartPlayer = false
        }
    }
}
