/*
 * Supplies a RecyclerView with quick-action rows, turning each QuickActionItem into either a
 * configurable action button or a decorative border line, depending on whether its action is
 * MAGIC_BUTTON_BORDER. Button rows take the adapter's audio and subtitle text, track lists and
 * isPlayer flag at bind time, so changes to those public fields show only after the rows are
 * rebound. Clicks go to the callback. Audio and subtitle buttons first run their own click
 * handling and then report their current text. Other actions first record hint statistics and then
 * forward the item's channel, category and external button. Border rows restyle themselves from
 * YTVContentManager's kids and tweens flags.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.QuickActionItem
import com.zenbezo.yestv.enums.QuickActions
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.views.QuickActionButton
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

/**
 * The list and display fields are mutable and are read only inside bind calls, never cached per
 * holder.
 */
class QuickActionsAdapter(var list: List<QuickActionItem>,
                          private var callBack: QuickActionsAdapterCallback,
                          var audioText: String, var subtitlesText: String,
                          var isPlayer: Boolean, var subtitlesTracks: ArrayList<String>?,
                          var audioTracks: ArrayList<String>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View-type codes returned by getItemViewType; onCreateViewHolder treats any code other
         * than TYPE_MAGIC_BUTTON as a border.
         */
        const val TYPE_MAGIC_BUTTON = 1
        const val TYPE_BORDER = 2
    }

    interface QuickActionsAdapterCallback {
        /**
         * value defaults to an empty string and is filled only for audio and subtitle clicks;
         * position is the holder's adapterPosition at click time.
         */
        fun onItemClicked(actions: QuickActions, value: String = "", position: Int, buttonText: String? = null,
                          label: String? = null, channelId: String? = null, category: YTVCategoryResponse? = null,
                          externalButton: ExternalQuickActionButton? = null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MAGIC_BUTTON -> {
                val inflater = LayoutInflater.from(parent.context)
                val v: View = inflater.inflate(R.layout.quick_action_item_layout, parent, false)
                return QuickActionViewHolder(v)
            }
            else -> {
                val inflaterBorder = LayoutInflater.from(parent.context)
                val borderView: View = inflaterBorder.inflate(R.layout.quick_action_border, parent, false)
                return QuickActionBorderViewHolder(borderView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val quickActionItem = list[position]

        // For example, a MAGIC_BUTTON_BORDER item yields 2, while AUDIO or any other action yields
        // 1.
        return if (quickActionItem.quickActions != QuickActions.MAGIC_BUTTON_BORDER) {
            TYPE_MAGIC_BUTTON
        } else {
            TYPE_BORDER
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]

        // The holder's class, not the item, chooses the bind path; border rows ignore the item
        // entirely.
        when (holder) {
            is QuickActionViewHolder -> {
                holder.onBind(item)
            }
            is QuickActionBorderViewHolder -> {
                holder.onBind()
            }
        }
    }

    inner class QuickActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var quickActionButton: QuickActionButton? = null

        init {
            // May be null if the layout lacks the id, which is why every later access goes through
            // null-checked calls.
            quickActionButton = itemView.findViewById(R.id.quickAction)
        }

        fun onBind(action: QuickActionItem) {
            // Track lists are copied into new mutable lists on each bind; other actions leave the
            // button's audio and subtitle fields as they were.
            when (action.quickActions) {
                QuickActions.AUDIO -> {
                    quickActionButton?.audioTracks = audioTracks?.toMutableList<String?>()
                    quickActionButton?.audioText = audioText
                }
                QuickActions.SUBTITLES -> {
                    quickActionButton?.subtitlesText = subtitlesText
                    quickActionButton?.subtitleTracks = subtitlesTracks?.toMutableList<String?>()
                }
                else -> {

                }
            }

            quickActionButton?.setQuickActionTypeForButton(action.quickActions,
                    action.channelId, action.category,
                    action.externalAppQuickActionButton, isPlayer)

            // The listener is replaced on every bind so it captures the currently bound action;
            // the cast throws if the button's tag is not a QuickActions value.
            quickActionButton?.setOnClickListener { view ->
                val tag = quickActionButton?.tag as QuickActions
                if (action.quickActions == QuickActions.AUDIO || action.quickActions == QuickActions.SUBTITLES) {
                    // Runs before the text is read, so the callback receives whatever audioText or
                    // subtitlesText the button holds after its own click handling.
                    quickActionButton?.buttonClicked()
                    when (action.quickActions) {
                        QuickActions.AUDIO -> {
                            // When the text is null, no callback fires at all; the label argument
                            // is a fixed string.
                            quickActionButton?.audioText?.let {
                                callBack.onItemClicked(tag, it, adapterPosition,
                                        quickActionButton?.buttonText?.text?.toString(), "שפת פסקול")
                            }
                        }
                        QuickActions.SUBTITLES -> {
                            quickActionButton?.subtitlesText?.let {
                                callBack.onItemClicked(tag, it, adapterPosition,
                                        quickActionButton?.buttonText?.text?.toString(), "שפת כתוביות")
                            }
                        }
                        else -> {

                        }
                    }
                } else {
                    // Statistics are recorded before the callback, and only for non-audio,
                    // non-subtitle actions.
                    addStatisticsToHintManager(tag)

                    // buttonText and label both carry the button's current text, and value keeps
                    // its empty default.
                    callBack.onItemClicked(tag, position = adapterPosition,
                            buttonText = quickActionButton?.buttonText?.text?.toString(),
                            label = quickActionButton?.buttonText?.text?.toString(),
                            channelId = action.channelId, category = action.category,
                            externalButton = action.externalAppQuickActionButton)
                }
            }
        }

        /**
         * Both favourites tags count as wish-list use, both scheduled tags count as recording use,
         * and every other tag records nothing.
         */
        private fun addStatisticsToHintManager(tag: QuickActions){
            when (tag) {
                QuickActions.VOD_FAVOURITES, QuickActions.CHANNEL_FAVOURITES -> HintManager.instance.addToWishListUsingQuickActions()
                QuickActions.RE_START -> HintManager.instance.startOverUsingQuickActions()
                QuickActions.SCHEDULED_ITEM_FAVOURITE, QuickActions.SCHEDULED_ITEM_SHOW_FAVOURITE -> HintManager.instance.recordUsingQuickActions()
                else -> {

                }
            }
        }
    }

    inner class QuickActionBorderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var line: View? = null

        init {
            line = itemView.findViewById(R.id.btnBorder)
        }

        fun onBind() {
            // The tint applies in kids mode regardless of player, but in tweens mode only outside
            // the player.
            if ((YTVContentManager.instance.isTweens && !isPlayer) || YTVContentManager.instance.isKids) {
                // If the application context is null, the line keeps its layout colour.
                YTVApp.appContext?.getColor(R.color.black_30)?.let { color ->
                    line?.setBackgroundColor(color)
                }

                if (YTVContentManager.instance.isKids) {
                    line?.let {
                        it.layoutParams?.let { lp ->
                            lp.height = line?.context?.resources?.let {
                                it.getDimensionPixelSize(R.dimen.kids_magic_button_height_frame)
                            } ?: 160
                            it.layoutParams = lp
                        }
                    }
                }
            }
        }
    }
}
