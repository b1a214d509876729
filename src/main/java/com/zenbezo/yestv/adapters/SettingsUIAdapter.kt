/*
 * Runs a settings list in a RecyclerView. getItemViewType maps each SettingsUIButton subtype to
 * one of three layouts, and onCreateViewHolder gives toggle and expand rows a UIViewHolder and
 * every other row a UITextViewHolder. onBindViewHolder stores the row position as a view tag and
 * makes the adapter itself the click and long-click listener, so onClick reads the tag back to
 * find the item in the shared list. onClick changes that item in place, writes the matching
 * SettingsManager or language setting, and reports to the callback. update swaps the list and
 * rebinds every row.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.helpers.LanguageSettingsHelper
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.EOFSleepManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.SettingsLiveChannelStatusItem
import com.zenbezo.yestv.models.SettingsLiveChannelToggleButton
import com.zenbezo.yestv.models.SettingsTitleItem
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.models.SettingsUIExpandButton
import com.zenbezo.yestv.models.SettingsUIExpandToggleButton
import com.zenbezo.yestv.models.SettingsUIToggleButton
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.getLLChannels
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * this Adapter is used to show settings lists made of toggle, expand and title items
 * can have the ability to handle the action on the button and then return the result of it - [SettingsUIAdapterCallback]
 * @param list list contains different types of [SettingsUIButton]
 * @param callBack holds the callback in need to return - [SettingsUIAdapterCallback]
 */
class SettingsUIAdapter(
    var list: List<SettingsUIButton>,
    private var callBack: SettingsUIAdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    View.OnClickListener, View.OnLongClickListener {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder treats every id other than
     * TYPE_TOGGLE and TYPE_EXPAND as a text row.
     */
    companion object {
        const val TYPE_TOGGLE = 1
        const val TYPE_EXPAND = 2
        const val TYPE_TEXT = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Toggle and expand rows share UIViewHolder with different layouts, and its onBind tells
        // them apart through itemViewType.
        return when (viewType) {
            TYPE_TOGGLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.settings_ui_toggle_item_layout, parent, false)
                return UIViewHolder(view)
            }
            TYPE_EXPAND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.settings_ui_expand_item_layout, parent, false)
                return UIViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.settings_ui_text_item_layout, parent, false)
                return UITextViewHolder(view)
            }

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        val buttonItem = list[position]

        // All four toggle-like types, including the live channel status row, use the toggle
        // layout. SettingsUIExpandButton gets the expand layout, and any other item, such as
        // SettingsTitleItem, becomes a text row.
        return if (buttonItem is SettingsUIToggleButton || buttonItem is SettingsUIExpandToggleButton
            || buttonItem is SettingsLiveChannelToggleButton || buttonItem is SettingsLiveChannelStatusItem
        ) TYPE_TOGGLE
        else if (buttonItem is SettingsUIExpandButton) TYPE_EXPAND
        else TYPE_TEXT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The tag is set on every bind so a recycled view carries its current position, which
        // onClick reads back to index into list.
        holder.itemView.setTag(R.integer.settings_ui_tag, position)

        if (holder is UIViewHolder) {
            holder.onBind(list[position])

            holder.itemView.setOnClickListener(this)
            holder.itemView.setOnLongClickListener(this)
        } else if (holder is UITextViewHolder) {
            (list[position] as? SettingsTitleItem)?.let {
                holder.onBind(it)
            }
        }
    }

    /**
     * this method is handle the clicked item,
     * [SettingsUIToggleButton], [SettingsUIExpandToggleButton], [SettingsLiveChannelStatusItem], [SettingsLiveChannelToggleButton] change their value or the stored settings
     * when [SettingsUIButton] is instance of [SettingsUIExpandButton] it is passed to the callback
     * @param view
     */
    override fun onClick(view: View?) {

        // Only UIViewHolder rows get this listener, and always after the tag above is set, so the
        // tag holds that row's position.
        val position = view?.getTag(R.integer.settings_ui_tag) as Int
        val item = list[position]

        if (item is SettingsUIToggleButton) {

            // The password confirmation toggle is not flipped or logged here; it goes to the
            // callback unchanged.
            if (item.title == "kConfirmPurchaseWithPassword") {
                callBack.onItemClicked(item, position)
                return
            }

            // Flips between the two pair values: a value equal to pair.first becomes pair.second,
            // and any other value, even one matching neither, becomes pair.first.
            item.value = if (item.value.equals(item.pair.first)) item.pair.second else item.pair.first

            // Logs after the flip, so the last argument is the localized title joined to the new
            // localized value with an underscore.
            AnalyticsManager.getInstance().logSettingsChange(
                StringProvider.getInstance().getString(item.title),
                StringProvider.getInstance().getString("kInterfaceSettings"),
                StringProvider.getInstance().getString(item.title) + "_" + StringProvider.getInstance().getString(item.value)
            )

            // Each listed title sets one boolean setting, true only when the new value equals the
            // key shown. Titles not listed here change just the item and its displayed text.
            when (item.title) {
                "kAllowIdleStateInApp" -> {
                    SettingsManager.getInstance().isAllowIdleStateInApp = item.value == "kAllowIdleStateInAppOn"
                    // The sleep reminder alarm is scheduled only when idle state is switched on;
                    // switching it off leaves the alarm untouched here.
                    if (SettingsManager.getInstance().isAllowIdleStateInApp) EOFSleepManager.getInstance()
                        .setSleepReminderAlarm()
                }
                "kConfirmPurchaseWithPassword" -> {
                    SettingsManager.getInstance().isPurchaseWithCode = item.value == "kConfirmPurchaseWithPasswordYes"
                }
                "kAutomaticallyEnterActiveProfile" -> {
                    SettingsManager.getInstance().isAutomaticallyEnterActiveProfile = item.value == "kAutomaticallyEnterActiveProfileOn"
                }
                "kPlayVideoDuringMenuNavigation" -> {
                    SettingsManager.getInstance().isPlayVideoDuringMenuNavigation = item.value == "kPlayVideoDuringMenuNavigationOn"
                }
                "kJumpToScheduledContents" -> {
                    // This title is compared against the kReminderForScheduledContentsAutomatic
                    // key, not a key built from its own name.
                    SettingsManager.getInstance().isGoToScheduledShow = item.value == "kReminderForScheduledContentsAutomatic"
                }
                "kJumpAutomaticallyToNextEpisode" -> {
                    SettingsManager.getInstance().isGoToNextEpisodeAuto = item.value == "kJumpAutomaticallyToNextEpisodeYes"
                }
                "kPopupTipsForInterfaceActions" -> {
                    SettingsManager.getInstance().isPopupTipsForInterfaceActions =
                        item.value == "kTipsForFirstUseShow"
                }
            }

            // Refreshes only the clicked row's value text instead of notifying the adapter; view
            // is non-null here because the cast above succeeded.
            view.findViewById<YTVTextView>(R.id.ui_button_value).text = StringProvider.getInstance()
                .getString(item.value)

        } else if (item is SettingsUIExpandToggleButton) {

            // Index of the first selected option, or -1 when none is selected.
            var selectedItemPosition = item.list.indexOfFirst { it.isSelected }

            if (selectedItemPosition != -1) item.list[selectedItemPosition].isSelected = false
            // With nothing selected, index 0 counts as current, so the first click selects index
            // 1. With three options and index 2 selected, the next pick wraps to 0. With one
            // option, the pick stays at 0.
            if (selectedItemPosition == -1) selectedItemPosition = 0
            // cycle to the next option, wrapping around after the last one
            val newSelectedItem = if (selectedItemPosition == item.list.lastIndex) 0 else selectedItemPosition + 1
            item.list[newSelectedItem].isSelected = true

            // Language settings are updated with the new index before the callback runs.
            LanguageSettingsHelper().updateLanguageSettings(item, newSelectedItem)

            callBack.onItemClicked(item, position)

            view.findViewById<YTVTextView>(R.id.ui_button_value).text = StringProvider.getInstance().getString(item.list[newSelectedItem].text)

        } else if (item is SettingsLiveChannelStatusItem) {

            // Works as select-all or clear-all: an empty selection becomes a new ArrayList of
            // every channel from getLLChannels, and any other selection becomes an empty list. The
            // row's text is not changed here.
            if (SettingsManager.getInstance().selectedLiveChannels.size == 0) SettingsManager.getInstance().selectedLiveChannels =
                ArrayList(ConfigurationManager.getInstance().getLLChannels())

            else SettingsManager.getInstance().selectedLiveChannels = ArrayList()


            callBack.onItemClicked(item, position)

        } else if (item is SettingsLiveChannelToggleButton) {

            // Same flip rule as interface toggles. The active key adds this channel id to the
            // selected live channels, and any other value removes it.
            item.value = if (item.value.equals(item.pair.first)) item.pair.second else item.pair.first

            if (item.value == "kYesPlusLiveCellActive") SettingsManager.getInstance().addLiveChannel(item.id)
            else SettingsManager.getInstance().removeLiveChannel(item.id)

            callBack.onItemClicked(item, position)

        } else {
            // Only expand buttons reach this branch, because the four other clickable types are
            // handled above and rows of any other type get UITextViewHolder with no click
            // listener.
            callBack.onItemClicked(item as SettingsUIExpandButton, position)
        }
    }

    /**
     * used to update the list when a change occurs in the list
     * @param settingsUIList the new list to be updated
     */
    fun update(settingsUIList: List<SettingsUIButton>) {
        // notifyDataSetChanged rebinds every visible row, which also refreshes the position tags
        // that onClick depends on.
        list = settingsUIList
        notifyDataSetChanged()
    }

    /**
     * this method is handle when there is long click on the item
     * @param view
     */
    override fun onLongClick(view: View?): Boolean {
        // Returning true consumes the long press, so the click listener is not also called for it.
        callBack.onItemLongClicked()
        return true
    }

    /**
     * Implemented by the screen that owns the list; onItemClicked receives the item after onClick
     * has changed it.
     */
    interface SettingsUIAdapterCallback {
        fun onItemClicked(item: SettingsUIButton, position: Int)
        fun onItemLongClicked()
    }

    /**
     * Serves both toggle and expand layouts. Each view lookup is nullable, and every use goes
     * through let, so a layout missing one of these ids still binds.
     */
    inner class UIViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var titleTV: YTVTextView? = itemView.findViewById(R.id.ui_button_title)

        private var valueTV: YTVTextView? = itemView.findViewById(R.id.ui_button_value)

        private var icon: ImageView? = itemView.findViewById(R.id.ui_button_icon)

        fun onBind(item: SettingsUIButton) {

            // Only expand rows rotate their arrow icon, by the current profile language's rotation
            // value.
            if (itemViewType == TYPE_EXPAND) {
                icon?.let {
                    it.rotation =
                        ProfileLanguageManager.getInstance().currentProfileLanguage.rotationTransformation
                }
            }

            // Live channel rows show their title as is, not looked up as a string key, and get a
            // separate background while inactive.
            if (item is SettingsLiveChannelToggleButton) {
                itemView.background = if (item.value == "kYesPlusLiveCellUnactive")
                    itemView.context.getDrawable(R.drawable.background_settings_live_off_button_non)
                else
                    itemView.context.getDrawable(R.drawable.background_settings_button_non)
                titleTV?.let {
                    it.text = item.title
                }
            } else {
                itemView.background =
                    itemView.context.getDrawable(R.drawable.background_settings_button_non)
                titleTV?.let {
                    it.text = StringProvider.getInstance().getString(item.title)
                }
            }

            // The channel block value is parsed as an integer. For example, "3" shows
            // kChannelsBlockAmountChosen formatted with "3", while 0 or less shows
            // kChannelsNoBlock.
            if (item.title == "kChannelsBlock") {
                item.value?.let { value ->
                    val numberOfItems = value.toInt()
                    valueTV?.let {
                        it.text = if (numberOfItems > 0) "kChannelsBlockAmountChosen".getFormattedString(
                            item.value ?: ""
                        ) else StringProvider.getInstance().getString("kChannelsNoBlock")
                    }
                }
            } else if (item.title == "kDefaultChannelInStartup") {
                // The default channel and live channel status values are shown as stored, without
                // a string lookup.
                valueTV?.let {
                    it.text = item.value
                }
            } else if (item is SettingsLiveChannelStatusItem) {
                valueTV?.let {
                    it.text = item.value
                }
            } else {
                valueTV?.let {
                    // Other values are treated as string keys; an empty value shows empty text
                    // without a lookup.
                    it.text = if (item.value != "") StringProvider.getInstance()
                        .getString(item.value) else ""
                }
            }


            // Set again on each bind, so the listener captures the item now shown in this recycled
            // row. Gaining focus switches to the focused background, bold title, dark value text
            // and dark arrow.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    itemView.background =
                        itemView.context.getDrawable(R.drawable.background_settings_item_focused)
                    titleTV?.let {
                        it.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.image_button_text
                            )
                        )
                    }

                    titleTV?.let {
                        it.setTypeface(ProfileLanguageManager.getInstance().fontManager.bold)
                    }

                    valueTV?.let {
                        it.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.black_2650
                            )
                        )
                    }
                    icon?.let {
                        it.setImageDrawable(it.context?.getDrawable(R.drawable.arrow_left_dark))
                    }
                } else {

                    // Losing focus restores the look chosen at bind time, including the separate
                    // background for inactive live channel rows.
                    if (item is SettingsLiveChannelToggleButton) {
                        itemView.background = if (item.value == "kYesPlusLiveCellUnactive")
                            itemView.context.getDrawable(R.drawable.background_settings_live_off_button_non)
                        else
                            itemView.context.getDrawable(R.drawable.background_settings_button_non)
                    } else {
                        itemView.background =
                            itemView.context.getDrawable(R.drawable.background_settings_button_non)
                    }

                    titleTV?.let {
                        it.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.white
                            )
                        )
                    }

                    titleTV?.let {
                        it.setTypeface(ProfileLanguageManager.getInstance().fontManager.regular)
                    }

                    valueTV?.let {
                        it.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.white_50
                            )
                        )
                    }

                    icon?.let {
                        it.setImageDrawable(it.context?.getDrawable(R.drawable.arrow_next_non))
                    }
                }
            }
        }
    }

    /**
     * Holder for title rows, which have no click handling and only show the localized title.
     */
    inner class UITextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var titleTV: YTVTextView? = itemView.findViewById(R.id.title)

        fun onBind(item: SettingsTitleItem) {

            titleTV?.let {
                it.text = StringProvider.getInstance().getString(item.title)
            }
        }
    }

}
