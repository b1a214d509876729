/*
 * Shows a row of quick-action buttons, and on request a channel number pad, over a masked view for
 * whatever item the caller put in the argument bundle. The companion's create*Arguments helpers
 * each pack one kind of item with its masking data. onCreateView unpacks the bundle into fields.
 * onViewCreated then runs loadData, which gets the matching button list from the view model, adds
 * the player's track buttons, orders the list by profile language and hands it to a
 * QuickActionsAdapter. Button presses come back through onItemClicked, which logs analytics and
 * passes the action and the current fragment to quickActionListener; number-pad picks are
 * forwarded the same way as a channel action. A 9-second runnable on the app's main handler closes
 * the fragment unless a focus change restarts it or the number pad cancels it.
 */
package com.zenbezo.yestv.ui.fragments.quick_actions

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.QuickActionsAdapter
import com.zenbezo.yestv.databinding.FragmentQuickActionBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.QuickActionItem
import com.zenbezo.yestv.enums.QuickActions
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.BillboardThreeContent
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel
import com.zenbezo.yestv.utils.extensions.CellType
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.langToAudioStringKey
import com.zenbezo.yestv.utils.extensions.langToSubtitleStringKey
import com.zenbezo.yestv.views.MagicButtonNumbersPadView
import com.zenbezo.yestv.views.layout_managers.YTVQuickActionsLayoutManager
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlin.jvm.JvmStatic

/**
 * Serves as the callback for the adapter's buttons, the number pad and the layout manager's focus
 * changes, so all three report back into this fragment.
 */
class QuickActionFragment : LLBaseFragment<QuickActionFragmentViewModel, FragmentQuickActionBinding>(),
    QuickActionsAdapter.QuickActionsAdapterCallback,
    MagicButtonNumbersPadView.NumberPadCallback,
    YTVQuickActionsLayoutManager.QuickActionsLayoutManagerCallBack {

    /**
     * Each helper stores one kind of item under its own key, and loadData picks its button set by
     * which of those fields comes back non-null.
     */
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle? = null): QuickActionFragment = QuickActionFragment().apply {
            // The bundle may be null; onCreateView then reads nothing, and loadData takes the
            // item-page branch.
            arguments = bundle
        }

        /**
         * magicButtonBias is written only when non-null; a missing key reads back as 0f, which
         * setView treats as no bias.
         */
        internal fun createRadioChannelArguments(data: MaskingData?, item: YTVChannel, isRadioPanelOpen: Boolean = false, magicButtonBias: Float? = null) = Bundle().apply {
            magicButtonBias?.let {
                putFloat(MAGIC_BUTTONS_BIAS, magicButtonBias)
            }
            putParcelable(ARGS_RADIO_CHANNEL, item)
            putSerializable(LOCATION_ARGS_MODEL, data)
            putBoolean(IS_RADIO_PANEL_OPEN, isRadioPanelOpen)
        }

        internal fun createPlaylistArguments(data: MaskingData?, item: YTVCategoryResponse) = Bundle().apply {
            putParcelable(ARGS_PLAY_LIST, item)
            putSerializable(LOCATION_ARGS_MODEL, data)
        }

        internal fun createCharacterArguments(data: MaskingData?, item: YTVCategoryResponse) = Bundle().apply {
            putParcelable(ARGS_CHARACTER, item)
            putSerializable(LOCATION_ARGS_MODEL, data)
        }

        internal fun createCollectionArguments(data: MaskingData?, item: YTVCategoryResponse) = Bundle().apply {
            putParcelable(ARGS_COLLECTION, item)
            putSerializable(LOCATION_ARGS_MODEL, data)
        }

        /**
         * contentType is passed on to getButtonsActionsForChannel when a real channel, not
         * channel-typed content, is shown.
         */
        internal fun createChannelArguments(data: MaskingData?, item: YTVChannel, contentType: Int, magicButtonBias: Float? = null) = Bundle().apply {
            magicButtonBias?.let {
                putFloat(MAGIC_BUTTONS_BIAS, magicButtonBias)
            }
            putParcelable(ARGS_CHANNEL, item)
            putSerializable(LOCATION_ARGS_MODEL, data)
            putInt(ARGS_CONTENT_TYPE, contentType)
        }

        internal fun createScheduledItemArguments(data: MaskingData?, item: YTVScheduledItem, magicButtonBias: Float? = null) = Bundle().apply {
            magicButtonBias?.let {
                putFloat(MAGIC_BUTTONS_BIAS, magicButtonBias)
            }
            putParcelable(ARGS_SCHEDULED_ITEM, item)
            putSerializable(LOCATION_ARGS_MODEL, data)
        }

        internal fun createSVODArguments(data: MaskingData?, item: YTVCategoryResponse?, shop: Shop? = null) = Bundle().apply {
            putParcelable(ARGS_SVOD_ITEM, item)
            putSerializable(LOCATION_ARGS_MODEL, data)
        }

        /**
         * In loadData, isFromVod becomes forceStartOver, either isFromExpandEpisodes or
         * isFromItemPage turns on useFullContent, preventInfoAndPlay skips both info buttons, and
         * isPromotionalContent suppresses the external asset button.
         */
        internal fun createContentArguments(data: MaskingData?, item: YTVContent, isFromVod: Boolean = false, isFromExpandEpisodes: Boolean = false, isFromItemPage: Boolean = false, preventInfoAndPlay: Boolean = false, isPromotionalContent: Boolean = false, magicButtonBias: Float? = null) = Bundle().apply {
            putParcelable(ARGS_ITEM, item)
            putSerializable(LOCATION_ARGS_MODEL, data)
            magicButtonBias?.let {
                putFloat(MAGIC_BUTTONS_BIAS, magicButtonBias)
            }
            putBoolean(ARGS_IS_FROM_VOD, isFromVod)
            putBoolean(ARGS_IS_FROM_EXPAND_EPISODES, isFromExpandEpisodes)
            putBoolean(ARGS_IS_FROM_ITEM_PAGE, isFromItemPage)
            putBoolean(ARGS_PREVENT_INFO_AND_PLAY, preventInfoAndPlay)
            putBoolean(IS_PROMOTIONAL_CONTENT_ARGS, isPromotionalContent)
        }

        internal fun createBaseArguments(data: MaskingData?, isPromotionalContent: Boolean = false, categoryResponse: YTVCategoryResponse? = null, magicButtonBias: Float? = null) = Bundle().apply {
            // This assigns the companion-wide flag, not a bundle entry, so it is shared by every
            // instance; the next loadData sees it, builds item-page buttons from categoryContent
            // and clears it again.
            isBaseQuickAction = true
            magicButtonBias?.let {
                putFloat(MAGIC_BUTTONS_BIAS, magicButtonBias)
            }
            putSerializable(LOCATION_ARGS_MODEL, data)
            putBoolean(IS_PROMOTIONAL_CONTENT_ARGS, isPromotionalContent)
            putParcelable(CATEGORY_CONTENT, categoryResponse)
        }

        /**
         * The true flag sends loadData down the item-page branch, even though ARGS_ITEM is also
         * present.
         */
        internal fun createKidsPromotionalContentArguments(data: MaskingData?, content: YTVContent?): Bundle {
            return Bundle().apply {
                putBoolean(ARGS_KIDS_PROMOTIONAL_CONTENT, true)
                putParcelable(ARGS_ITEM, content)
                putSerializable(LOCATION_ARGS_MODEL, data)
            }
        }

        val TAG: String = QuickActionFragment::class.java.simpleName
        const val LOCATION_ARGS_MODEL = "location_args_model"
        const val MAGIC_BUTTONS_BIAS = "magicButtonBias"
        const val ARGS_ITEM = "args_item"
        const val ARGS_CHANNEL = "args_channel"
        const val ARGS_SCHEDULED_ITEM = "args_scheduled_item"
        const val ARGS_SVOD_ITEM = "args_svod_item"
        const val ARGS_RADIO_CHANNEL = "args_radio_channel"
        const val IS_RADIO_PANEL_OPEN = "is_radio_panel_open"
        const val ARGS_PLAY_LIST = "args_play_list"
        const val ARGS_CHARACTER = "args_character"
        const val ARGS_COLLECTION = "args_collection"
        const val ARGS_IS_FROM_VOD = "args_is_from_vod"
        const val ARGS_IS_FROM_EXPAND_EPISODES = "args_is_channel_large_live_content"
        const val ARGS_IS_FROM_ITEM_PAGE = "args_is_content_from_item_page"
        const val ARGS_PREVENT_INFO_AND_PLAY = "args_prevent_info_and_play"
        const val ARGS_CONTENT_TYPE = "args_content_type"
        const val CATEGORY_CONTENT = "category_content"
        const val IS_PROMOTIONAL_CONTENT_ARGS = "is_promotional_content_args"
        const val ARGS_KIDS_PROMOTIONAL_CONTENT = "args_kids_promotional_content"
        /**
         * Shared across instances; set by createBaseArguments and reset to false only in
         * loadData's item-page branch.
         */
        private var isBaseQuickAction = false
    }


    /**
     * Non-null masking data hides the add button, and setView applies it to the masked view.
     */
    private var maskingModel: MaskingData? = null
    private var item: YTVContent? = null
    private var channel: YTVChannel? = null
    private var playlist: YTVCategoryResponse? = null
    private var character: YTVCategoryResponse? = null
    private var collection: YTVCategoryResponse? = null
    private var magicButtonBias: Float? = null
    private var scheduledItem: YTVScheduledItem? = null
    private var svodCategoryItem: YTVCategoryResponse? = null
    private var radioChannel: YTVChannel? = null
    private var isRadioPanelOpen: Boolean? = null
    private var isFromVod: Boolean = false
    private var isFromExpandEpisodes: Boolean = false
    private var isFromItemPage: Boolean = false
    private var isPromotionalContent: Boolean? = null
    private var isKidsPromotionalContent: Boolean = false
    private var contentType: Int? = null
    private var categoryContent: YTVCategoryResponse? = null
    private var x: Int? = null
    private var y: Int? = null
    private var width: Int? = null
    private var height: Int? = null
    private var left: Int? = null
    private var right: Int? = null
    private var top: Int? = null
    private var bottom: Int? = null
    var quickActionListener: OnQuickActionClicked? = null
    /**
     * Filled by tracksButtons from the player's view model and handed to each new
     * QuickActionsAdapter.
     */
    private var subtitlesTracks: java.util.ArrayList<String>? = null
    private var audioTracks: java.util.ArrayList<String>? = null
    private var preventInfoAndPlay: Boolean = false

    override fun getLayoutID() = R.layout.fragment_quick_action

    override fun bindViewModel(viewDataBinding: FragmentQuickActionBinding?, viewModel: QuickActionFragmentViewModel?) {
        viewDataBinding?.quickActionFragmentViewModel = viewModel
    }

    /**
     * Localized track labels set by tracksButtons; they stay empty unless the player is showing
     * the item these buttons belong to.
     */
    var subtitlesText = ""
    var audioText = ""
    /**
     * Set once SUBTITLES is pressed, so that closeNumberPad can decide whether to show the
     * subtitles hint.
     */
    private var isSubtitlesButtonClicked: Boolean = false

    fun getSubtitlesTracks(): java.util.ArrayList<String>? {
        return subtitlesTracks
    }

    fun setSubtitlesTracks(subtitlesTracks: java.util.ArrayList<String>?) {
        this.subtitlesTracks = subtitlesTracks
    }

    fun getAudioTracks(): java.util.ArrayList<String>? {
        return audioTracks
    }

    fun setAudioTracks(audioTracks: java.util.ArrayList<String>?) {
        this.audioTracks = audioTracks
    }

    /**
     * Reads every known key whichever factory built the bundle: absent parcelables come back null,
     * booleans false, ints 0 and the bias 0f.
     */
    override fun onCreateView(savedInstanceState: Bundle?, hasViewModel: Boolean) {
        super.onCreateView(savedInstanceState, hasViewModel)

        arguments?.let {

            maskingModel = it.getSerializable(LOCATION_ARGS_MODEL) as? MaskingData

            // With masking data present, the add button is hidden.
            if (maskingModel != null) {
                viewModel?.updateIsAddButton(false)
            } else {
                viewModel?.updateIsAddButton(true)
            }

            item = it.getParcelable(ARGS_ITEM)
            // getFloat returns 0f for a missing key, so magicButtonBias is non-null once arguments
            // exist; setView applies only values above zero.
            magicButtonBias = it.getFloat(MAGIC_BUTTONS_BIAS)
            channel = it.getParcelable(ARGS_CHANNEL)
            scheduledItem = it.getParcelable(ARGS_SCHEDULED_ITEM)
            svodCategoryItem = it.getParcelable(ARGS_SVOD_ITEM)
            radioChannel = it.getParcelable(ARGS_RADIO_CHANNEL)
            isRadioPanelOpen = it.getBoolean(IS_RADIO_PANEL_OPEN)
            playlist = it.getParcelable(ARGS_PLAY_LIST)
            character = it.getParcelable(ARGS_CHARACTER)
            collection = it.getParcelable(ARGS_COLLECTION)
            isFromVod = it.getBoolean(ARGS_IS_FROM_VOD)
            isFromExpandEpisodes = it.getBoolean(ARGS_IS_FROM_EXPAND_EPISODES)
            isFromItemPage = it.getBoolean(ARGS_IS_FROM_ITEM_PAGE)
            preventInfoAndPlay = it.getBoolean(ARGS_PREVENT_INFO_AND_PLAY)
            contentType = it.getInt(ARGS_CONTENT_TYPE)
            isPromotionalContent = it.getBoolean(IS_PROMOTIONAL_CONTENT_ARGS)
            categoryContent = it.getParcelable(CATEGORY_CONTENT)
            isKidsPromotionalContent = it.getBoolean(ARGS_KIDS_PROMOTIONAL_CONTENT)
        }
    }

    /**
     * loadData builds the buttons first; the number pad callback and the 9-second auto-close are
     * set up afterwards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadData()
        activity?.let {
            it.isClickable(true)
        }
        // Resets DataManager's long-click-from-player flag whenever this view is created.
        if (DataManager.getInstance().isLongClickFromPlayer) {
            DataManager.getInstance().isLongClickFromPlayer = false
        }
        viewDataBinding?.numbersPad?.setNumberPadCallback(this)
        // Closes the fragment through closeNumberPad after 9 seconds, unless onFocusChanged
        // restarts the timer or opening the number pad removes it.
        YTVApp.mainHandler?.postDelayed(closeQuickActionRunnable, 9000L)
    }

    /**
     * Called by QuickActionsAdapter; every action, NUMBERS_PAD included, is logged and forwarded
     * to quickActionListener together with the fragment currently shown.
     */
    override fun onItemClicked(
        quickAction: QuickActions,
        lng: String,
        position: Int,
        buttonText: String?,
        canonicalText: String?,
        channelId: String?,
        category: YTVCategoryResponse?,
        externalAppQuickActionButton: ExternalQuickActionButton?
    ) {
        val topCurrentFragment = (requireActivity() as? LLBaseActivity<*, *, *>)?.topCurrentFragment
        // Takes the top-level fragment's inner fragment, else the top fragment when it is a
        // PlayerFragment, else null.
        val currentFragment = ((topCurrentFragment as? TopLevelFragment)?.currentFragment ?: (topCurrentFragment as? PlayerFragment))
        if (quickAction == QuickActions.NUMBERS_PAD) {
            // The pad has its own timing through startRunnable, so the fragment's 9-second close
            // is cancelled here.
            YTVApp.mainHandler?.removeCallbacks(closeQuickActionRunnable)
            viewDataBinding.actionsRVFrame.visibility = View.INVISIBLE
            var isPlayerFragment = currentFragment is PlayerFragment
            setTransparentBackground(isPlayerFragment)
            // In the player, masking data is dropped and the masked view reset before the pad
            // appears.
            if (isPlayerFragment) {
                maskingModel = null
                setView(true)
            }
            viewDataBinding?.numbersPad?.let {
                it.visibility = View.VISIBLE
                it.requestFocusForNumbers()
                it.startRunnable()
            }
        }

        if (quickAction == QuickActions.SUBTITLES) {
            isSubtitlesButtonClicked = true
        }

        sendQuickActionSelectedEvent(quickAction, position, buttonText, channelId, canonicalText)

        quickActionListener?.onQuickActionClicked(quickAction, currentFragment, lng, channelId, category, externalAppQuickActionButton)
    }

    /**
     * Always logs view_item_list; for the five favourite actions it also logs add_to_wishlist, but
     * only when getAddToFavouriteItemName finds a value.
     */
    private fun sendQuickActionSelectedEvent(quickAction: QuickActions, position: Int, buttonText: String?, channelId: String?, canonicalText: String?) {
        var bundle = Bundle()
        bundle.putString("item_list_name", "MagicButton")
        bundle.putString("item_name", getItemName(quickAction, buttonText, channelId))
        bundle.putString("value", getCanonicalItemName(quickAction, canonicalText))
        bundle.putInt("index", position)
        bundle.putString("language", ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
        AnalyticsManager.instance.logEvent("view_item_list", bundle)
        if (isQuickActionAddToFavorite(quickAction)) {
            bundle = Bundle()
            val addToFavouriteItemName: String? = getAddToFavouriteItemName(quickAction)
            if (addToFavouriteItemName != null) {
                bundle.putString("item_name", addToFavouriteItemName)
                bundle.putString("item_id", getAddToFavouriteItemId(quickAction))
                bundle.putString("item_list_name", "WL.MagicButton")
                bundle.putString("language", ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
                AnalyticsManager.instance.logEvent("add_to_wishlist", bundle)
            }
        }
    }

    private fun isQuickActionAddToFavorite(quickAction: QuickActions): Boolean {
        return quickAction == (QuickActions.CHANNEL_FAVOURITES) || quickAction == (QuickActions.SCHEDULED_ITEM_FAVOURITE) || quickAction == (QuickActions.SCHEDULED_ITEM_SHOW_FAVOURITE) || quickAction == (QuickActions.CATEGORY_ADD_TO_FAVOURITE) || quickAction == (QuickActions.VOD_FAVOURITES)
    }

    /**
     * Reads from the field that matches the action: channel id, scheduled item title, VOD title or
     * category name; a null field falls through to the final return null.
     */
    private fun getAddToFavouriteItemName(quickAction: QuickActions): String? {
        when (quickAction) {
            QuickActions.CHANNEL_FAVOURITES -> {
                channel?.let {
                    return it.id
                }
            }

            QuickActions.SCHEDULED_ITEM_FAVOURITE, QuickActions.SCHEDULED_ITEM_SHOW_FAVOURITE -> {
                scheduledItem?.let {
                    return it.title
                }
            }

            QuickActions.VOD_FAVOURITES -> {
                item?.let {
                    return it.getTitle()
                }
            }

            QuickActions.CATEGORY_ADD_TO_FAVOURITE -> {
                categoryContent?.let {
                    return it.name
                }
            }

            else -> return null
        }
        return null
    }

    /**
     * Uses the same fields as getAddToFavouriteItemName but returns their ids; a null field yields
     * null.
     */
    private fun getAddToFavouriteItemId(quickAction: QuickActions): String? {
        when (quickAction) {
            QuickActions.CHANNEL_FAVOURITES -> {
                channel?.let {
                    return it.id
                }
            }

            QuickActions.SCHEDULED_ITEM_FAVOURITE, QuickActions.SCHEDULED_ITEM_SHOW_FAVOURITE -> {
                scheduledItem?.let {
                    return it.id
                }
            }

            QuickActions.VOD_FAVOURITES -> {
                item?.let {
                    return it.getId()
                }
            }

            QuickActions.CATEGORY_ADD_TO_FAVOURITE -> {
                categoryContent?.let {
                    return it.id
                }
            }

            else -> return null
        }
        return null
    }

    /**
     * Example: a button text with a line break between Start and Over, for a channel named News in
     * the EPG dictionary, gives "Start Over.News"; with no button text the enum name is used
     * instead.
     */
    private fun getItemName(quickAction: QuickActions, buttonText: String?, channelId: String?): String {
        var buttonTitle = (buttonText ?: quickAction.name).replace("\n", " ")
        (ChannelsManager.getInstance().epgGridDictionary[channelId] as? YTVChannel)?.let {
            it.getName()?.let {
                buttonTitle += ".$it"
            }
        }
        return buttonTitle
    }

    /**
     * Same text cleanup as getItemName, but the channel name is never appended.
     */
    private fun getCanonicalItemName(quickAction: QuickActions, buttonText: String?) = (buttonText ?: quickAction.name).replace("\n", " ")

    /**
     * Returns SUBTITLES and AUDIO buttons only when a PlayerFragment is playing this id, or, for
     * items airing now, when id matches the player's current scheduled item; otherwise the list is
     * empty and the track fields keep their earlier values.
     */
    private fun tracksButtons(id: String, isScheduleNow: Boolean = false): MutableList<QuickActionItem> {
        var tracksBtn: MutableList<QuickActionItem> = mutableListOf()
        (activity?.getCurrentFragmentCompat() as? PlayerFragment)?.let { fragment ->
            fragment.viewModel?.let { viewModel ->
                val playId = viewModel.getPlayId()
                if (playId == id || (isScheduleNow && id == PlayerManager.getInstance().getCurrentScheduledItem()?.id)) {
                    val subtitlesButtonText = viewModel.mSubtitlesButtonText ?: ""
                    viewModel.mSubtitlesTracks?.let { tracksList ->
                        subtitlesTracks = tracksList
                        // Side effect: the stored tracks and labels are later passed through
                        // setActionsButton to the adapter.
                        subtitlesText = subtitlesButtonText.langToSubtitleStringKey()
                        // Subtitles need a non-empty label and at least one track.
                        if (!TextUtils.isEmpty(subtitlesText) && tracksList.isNotEmpty()) {
                            tracksBtn.add(QuickActionItem(QuickActions.SUBTITLES))
                        }
                    }
                    viewModel.mAudioButtonText?.let { audioButtonText ->
                        viewModel.mAudioTracks?.let { tracksAudio ->
                            audioTracks = tracksAudio
                            audioText = audioButtonText.langToAudioStringKey()
                            // Audio needs more than one track: one track adds no button, two
                            // tracks add AUDIO.
                            if (!TextUtils.isEmpty(audioText) && tracksAudio.size > 1) {
                                tracksBtn.add(QuickActionItem(QuickActions.AUDIO))
                            }
                        }
                    }
                }
            }
        }

        return tracksBtn
    }

    /**
     * Picks the button set from whichever item field onCreateView filled, styles the background
     * for the audience and screen, and hands the ordered list to setActionsButton. Several
     * branches can run, and each later setActionsButton call replaces the earlier adapter.
     */
    private fun loadData() {
        getViewModel()?.let { viewModel ->

            viewModel.getOffSet(height = height ?: 0, width = width ?: 0)

            // Null height and width count as 0; CellType.NONE is chosen only for a 290-high,
            // 420-wide cell outside an item page.
            val itemType = if (!isItemPage() && height == 290 && width == 420) CellType.NONE else viewModel.getItemType(height = height ?: 0, width = width ?: 0)

            val currentFragment = activity?.getCurrentFragmentCompat()

            // Adult audiences outside the player get the dimmed overlay.
            if (YTVContentManager.instance.isAdults() && currentFragment !is PlayerFragment) setTransparentBackground(false)

            // Non-kids audiences in the player get the player background. Otherwise any non-adult
            // audience gets the kids background, and kids also get a taller frame, falling back to
            // 160 px when there is no context.
            if (!YTVContentManager.instance.isKids() && currentFragment is PlayerFragment) {
                viewDataBinding?.actionsRVBackground?.setBackgroundResource(R.drawable.backround_player_magic_buttons)
            } else if (!YTVContentManager.instance.isAdults()) {
                viewDataBinding?.actionsRVBackground?.setBackgroundResource(R.drawable.backround_kids_player_magic_buttons)
                if (YTVContentManager.instance.isKids()) {
                    val kidsParams: ViewGroup.LayoutParams? = viewDataBinding?.actionsRVBackground?.layoutParams
                    kidsParams?.let {
                        it.height = context?.resources?.getDimensionPixelSize(R.dimen.kids_magic_button_height_frame) ?: 160
                        viewDataBinding?.actionsRVBackground?.layoutParams = it
                    }
                }
            }

            // The item-specific branches run only for bundles not built by createBaseArguments or
            // createKidsPromotionalContentArguments; anything else, a null bundle included, falls
            // to the item-page branch.
            if (arguments != null && !isBaseQuickAction && !isKidsPromotionalContent) {
                item?.let {

                    // Channel-typed content is handled by the channel branch further down.
                    if (it.getContentType() != YTVContentType.channel) {
                        setView()

                        val quickActions = mutableListOf<QuickActionItem>()

                        // Track and content buttons are added only for items without a provider
                        // category id; otherwise the list can hold at most the external asset
                        // button.
                        if (it.getProviderCategoryId() == null) {
                            val id = it.getId()
                            quickActions.addAll(tracksButtons(id))
                            quickActions.addAll(
                                viewModel.getButtonsActionsForContent(
                                    item = it,
                                    forceStartOver = isFromVod,
                                    useFullContent = isFromExpandEpisodes || isFromItemPage,
                                    fragment = activity?.getCurrentFragmentCompat(),
                                    skipCharacterCheck = (activity as? KidsActivity)?.quickActionData?.content !is BillboardThreeContent,
                                    skipInfoKids = preventInfoAndPlay,
                                    skipInfo = preventInfoAndPlay
                                )
                            )
                        }
                        val link = item?.getExternalLinks()?.assetPage?.href

                        // The external asset button goes first only when the item has no
                        // asset-page link and is not promotional; after getLocalizedButtonOrder it
                        // ends up last for English and Russian.
                        if (link == null && isPromotionalContent == false) {
                            viewModel.getExternalAssetQuickActionButton()?.let { quickActions.add(0, it) }
                        }

                        setActionsButton(getLocalizedButtonOrder(quickActions), subtitlesText, audioText)
                        viewModel.updateFullContent(it)
                    }
                }
                svodCategoryItem?.let {
                    setView()

                    // SVOD categories get no track buttons, but they always get the external asset
                    // button when the view model offers one.
                    val quickActions = viewModel.getButtonsListForKidsSvodCategory(it).toMutableList()

                    viewModel.getExternalAssetQuickActionButton()?.let { quickActions.add(0, it) }

                    setActionsButton(getLocalizedButtonOrder(quickActions), subtitlesText, audioText)
                }

                scheduledItem?.let {
                    setView()
                    val quickActions = mutableListOf<QuickActionItem>()
                    // Tracks match by scheduled id; for an item airing now, the player's current
                    // scheduled item also counts.
                    quickActions.addAll(tracksButtons(it.id, it.getShowStatusTime() == YTVShowTimeStatus.now))
                    quickActions.addAll(viewModel.getButtonsActionsForScheduledItem(it, activity?.getCurrentFragmentCompat()))
                    viewModel.getExternalAssetQuickActionButton()?.let { quickActions.add(0, it) }

                    setActionsButton(getLocalizedButtonOrder(quickActions), subtitlesText, audioText)
                    viewModel.updateFullContent(it.content)
                }
                // Runs for a channel argument or for content whose type is channel; the channel id
                // falls back to the content id.
                if (channel != null || item?.getContentType() == YTVContentType.channel) {
                    var channelId = channel?.id ?: item?.getId() ?: ""
                    // If no channel can be resolved, loadData returns here, and the playlist,
                    // character, collection and radio branches are skipped.
                    val channelTemp = channel ?: ChannelsManager.getInstance().getChannel(channelId) ?: return

                    setView()
                    val quickActions = mutableListOf<QuickActionItem>()
                    // Channel-typed content gets only the channel buttons; a real channel first
                    // gets track buttons, then the view model appends its own buttons into the
                    // same list.
                    if (item?.getContentType() == YTVContentType.channel) {
                        quickActions.addAll(viewModel.getButtonsActionsForChannel(channelTemp))
                    } else {
                        quickActions.addAll(tracksButtons(channelId))
                        // Appends the channel buttons into quickActions
                        viewModel.getButtonsActionsForChannel(channelTemp, activity?.getCurrentFragmentCompat(), contentType, quickActions)
                    }
                    viewModel.getExternalAssetQuickActionButton()?.let { quickActions.add(0, it) }

                    setActionsButton(getLocalizedButtonOrder(quickActions), subtitlesText, audioText)
                    // The full content comes from the channel's current EPG item, when there is
                    // one.
                    channelTemp.currentEpgScheduledItem?.let { viewModel.updateFullContent(it.content) }
                }

                // Playlist, collection and radio lists get no track buttons, and setActionsButton
                // receives empty track labels for them.
                playlist?.let {
                    val quickActions = mutableListOf<QuickActionItem>()
                    quickActions.addAll(viewModel.getButtonsActionsForPlaylist(it))

                    viewModel.getExternalAssetQuickActionButton()?.let { quickActions.add(0, it) }

                    setActionsButton(getLocalizedButtonOrder(quickActions))
                    setView()
                }

                character?.let {
                    // Character buttons never get the external asset button.
                    setActionsButton(getLocalizedButtonOrder(viewModel.getButtonsActionsForCharacter(it)))
                    setView()
                }
                collection?.let {
                    val quickActions = mutableListOf<QuickActionItem>()
                    quickActions.addAll(viewModel.getButtonsActionsForCollection(it))

                    viewModel.getExternalAssetQuickActionButton()?.let { quickActions.add(0, it) }

                    setActionsButton(getLocalizedButtonOrder(quickActions))
                    setView()
                }

                radioChannel?.let {
                    val quickActions = mutableListOf<QuickActionItem>()
                    quickActions.addAll(viewModel.getButtonsActionsForRadioChannel(it))

                    viewModel.getExternalAssetQuickActionButton()?.let { quickActions.add(0, it) }

                    setActionsButton(getLocalizedButtonOrder(quickActions))
                    setView()
                }
            } else {
                // Clears the shared flag, so the next instance does not inherit base mode.
                isBaseQuickAction = false

                // categoryContent is null unless createBaseArguments supplied one.
                val quickActions = viewModel.getButtonsActionsForItemPage(categoryContent).toMutableList()

                viewModel.getExternalAssetQuickActionButton()?.let { quickActions.add(0, it) }

                // An empty list closes the whole fragment at once through closeNumberPad.
                if (quickActions.isEmpty()) closeNumberPad()

                if (quickActions.isNotEmpty() && (quickActions.last().quickActions == QuickActions.MAGIC_BUTTON_BORDER)) {
                    quickActions.removeAt(0)
                } else if (quickActions.isNotEmpty() && ((quickActions.first().quickActions == QuickActions.MAGIC_BUTTON_BORDER))) {
                    quickActions.removeAt(quickActions.lastIndex)
                }

                setActionsButton(quickActions)
                setActionsButton(getLocalizedButtonOrder(quickActions))
                setView()
            }
        }
    }

    // Hebrew keeps the given order, left-to-right languages get it reversed
    private fun getLocalizedButtonOrder(buttons: List<QuickActionItem>) =
        when (ProfileLanguageManager.getInstance().getCurrentProfileLanguage()) {
            ProfileLanguageTypes.HEBREW -> buttons
            ProfileLanguageTypes.ENGLISH, ProfileLanguageTypes.RUSSIAN -> buttons.reversed()
        }

    /**
     * Applies masking data when present, optionally resets it, then re-applies the constraint set
     * so the button row's vertical bias follows magicButtonBias.
     */
    private fun setView(shouldReset: Boolean = false) {
        maskingModel?.let {
            viewDataBinding.maskedView.setMaskingData(it)
        }

        if (shouldReset) {
            viewDataBinding.maskedView.resetMaskingData()
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(viewDataBinding.expandedRootId)
        // Only positive values move the row; 0f, read for a missing key, keeps the layout's own
        // bias.
        if (magicButtonBias != null) {
            if (magicButtonBias!! > 0f) {
                constraintSet.setVerticalBias(viewDataBinding.actionsRVFrame.id, magicButtonBias!!)
            }
        }
        constraintSet.applyTo(viewDataBinding.expandedRootId)
    }

    /**
     * Builds a new adapter and a horizontal YTVQuickActionsLayoutManager on each call; an empty
     * list hides the button frame instead.
     */
    private fun setActionsButton(quickActionList: List<QuickActionItem>, audioText: String = "", subtitlesText: String = "") {
        // The focus target is the first back-to-last-channel or magic-button-channel entry, or the
        // last entry when neither exists; for example, a four-item list without them focuses index
        // 3.
        var position = quickActionList.indexOfFirst { it.quickActions == QuickActions.BACK_TO_LAST_CHANNEL || it.quickActions == QuickActions.MAGIC_BUTTON_CHANNEL }
        if (quickActionList.isNotEmpty()) {
            val isFromPlayer = activity?.getCurrentFragmentCompat() is PlayerFragment
            val buttonsAdapter = QuickActionsAdapter(quickActionList, this, subtitlesText, audioText, isFromPlayer, subtitlesTracks, audioTracks)
            val layoutManager = context?.let {
                viewDataBinding?.actionsRV?.let { recyclerView ->
                    YTVQuickActionsLayoutManager(
                        it, recyclerView, RecyclerView.HORIZONTAL, this
                    )
                }
            }
            viewDataBinding?.actionsRV?.layoutManager = layoutManager
            viewDataBinding?.actionsRV?.adapter = buttonsAdapter
            // Posted to the main handler so the item view exists when focus is requested;
            // findViewByPosition returns null before layout.
            YTVApp.mainHandler?.post {
                viewDataBinding?.actionsRV?.layoutManager?.findViewByPosition(if (position == -1) quickActionList.size - 1 else position)?.requestFocus()
            }
        } else {
            viewDataBinding.actionsRVFrame.visibility = View.INVISIBLE
        }
    }

    /**
     * True only when the current fragment is a SwimlaneInnerPageFragment whose view model reports
     * ITEM_PAGE.
     */
    fun isItemPage(): Boolean {
        val fragment = activity?.getCurrentFragmentCompat() as? SwimlaneInnerPageFragment
        val viewModel = fragment?.viewModel as? SwimlaneInnerPageFragmentViewModel
        return viewModel?.swimlaneInnerPageTypeLiveData?.value == SwimlaneInnerPageType.ITEM_PAGE
    }

    /**
     * The dimmed day_picker_dialog_bg colour is used only outside the player for adult audiences;
     * every other case gets a transparent overlay.
     */
    fun setTransparentBackground(isPlayerFragment: Boolean) {
        val overlayColor: Int = if (!isPlayerFragment && YTVContentManager.instance.isAdults()) {
            R.color.day_picker_dialog_bg
        } else {
            android.R.color.transparent
        }

        viewDataBinding.maskedView.setOverlayColor(overlayColor)
    }

    /**
     * Reports whether the pad opened by NUMBERS_PAD is showing.
     */
    fun isNumberPadVisible(): Boolean = viewDataBinding?.numbersPad?.visibility == View.VISIBLE

    /**
     * Logs post_score as CK.automatically or CK.confirm depending on autoSelected, adds name and
     * id only when the channel is in the EPG dictionary, then forwards MAGIC_BUTTON_CHANNEL with
     * the channel id.
     */
    override fun onNumberPadChannelClicked(channel: YTVChannel, autoSelected: Boolean) {
        Bundle().apply {
            putString("item_list_name", if (autoSelected) "CK.automatically" else "CK.confirm")
            (ChannelsManager.getInstance().epgGridDictionary[channel.id] as? YTVChannel)?.let {
                putString("item_name", it.getName())
                putString("item_id", it.id)
            }
            AnalyticsManager.instance.logEvent("post_score", this)
        }
        quickActionListener?.onQuickActionClicked(QuickActions.MAGIC_BUTTON_CHANNEL, activity?.getCurrentFragmentCompat(), "", channel.id, null, null)
    }

    /**
     * Asks the listener to close the whole quick-action fragment, not only the pad; the auto-close
     * timer and an empty button list in loadData also call it.
     */
    override fun closeNumberPad() {
        quickActionListener?.closeQuickActionFragment()

        // Adult content means the adults audience state or an active tweens-to-adults profile.
        val isAdultContent = (YTVContentManager.instance.getAudienceState() === AudienceState.adults) || YTVProfileManager.getInstance().isActiveUserTweensToAdults()
        if (isSubtitlesButtonClicked && isAdultContent) {
            HintManager.instance.checkHint(HintType.SUBTITLES_17)
        }
    }

    /**
     * Each focus move restarts the 9-second countdown.
     */
    override fun onFocusChanged() {
        YTVApp.mainHandler?.removeCallbacks(closeQuickActionRunnable)
        YTVApp.mainHandler?.postDelayed(closeQuickActionRunnable, 9000L)
    }

    /**
     * As a property it is initialised at construction, so it exists before onViewCreated posts it.
     */
    private val closeQuickActionRunnable = Runnable {
        closeNumberPad()
    }

    /**
     * Returns true for every key event; only digit keys act, on release, by passing the digit to
     * the number pad.
     */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.number.isDigit()) {
            if (event.action == KeyEvent.ACTION_UP) {
                val number = event.number.digitToInt()
                viewDataBinding?.numbersPad?.clickOnRemoteDigit(number)
            }
        }
        return true
    }

    /**
     * Implemented by whatever shows this fragment; it receives chosen actions and requests to
     * close.
     */
    interface OnQuickActionClicked {

        /**
         * lng defaults to empty, which is what number-pad picks pass.
         */
        fun onQuickActionClicked(
            quickAction: QuickActions,
            fragment: Fragment?,
            lng: String = "",
            channelId: String?,
            category: YTVCategoryResponse?,
            externalAppQuickActionButton: ExternalQuickActionButton?
        )

        fun closeQuickActionFragment()
    }
}
