/*
 * Feeds a RecyclerView of action buttons for show and item pages. Each entry of the shared buttons
 * list is one of seven ButtonView kinds, and each kind maps to its own view type, layout and
 * holder. getItemViewType turns the entry's class into a TYPE_ constant, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the entry to that holder's onBind.
 * Holders fill their text and image views, restyle them on focus, and report clicks, long clicks
 * and focus through the listener, which is read only when an event fires, so it may be null or
 * swapped at any time. The list can be replaced whole (setData, updateDataSet), patched at one
 * position (updateItemChanged) or diffed with animations (updateList).
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPageButtonView
import com.zenbezo.yestv.models.ActionItemPageKidsPurchaseButtonView
import com.zenbezo.yestv.models.ActionItemPagePlayButtonView
import com.zenbezo.yestv.models.ActionItemPagePurchaseButtonView
import com.zenbezo.yestv.models.ActionPauseFrameButtonView
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.EPGButtonViewItem
import com.zenbezo.yestv.models.KidsActionButtonViewItem
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.setBoldAndRegularText
import com.zenbezo.yestv.utils.extensions.setDescriptionForAutomation
import com.zenbezo.yestv.views.YTVImmutableSizeTextView
import com.zenbezo.yestv.views.YTVTextView

/**
 * buttons is read by every adapter method and by EpgButtonHolder for its size; it is public and
 * mutable, so outside code that changes it must also call a notify method, or the RecyclerView
 * keeps drawing the old rows.
 */
class EpgButtonsRecyclerViewAdapter(
    var buttons: MutableList<ButtonView>,
    var listener: ActionButtonAdapterCallback? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; the two must
     * stay in step, since an id with no branch there falls back to the EPG layout.
     */
    companion object {
        const val TYPE_EPG_BUTTON = 0
        const val TYPE_ACTION_BUTTON = 1
        const val TYPE_ACTION_ITEM_PAGE_BUTTON = 2
        const val TYPE_ACTION_ITEM_PAGE_PLAY_BUTTON = 3
        const val TYPE_ACTION_ITEM_PAGE_PURCHASE_BUTTON = 4
        const val TYPE_ACTION_ITEM_PAGE_PAUSE_PAGE_BUTTON = 5
        const val TYPE_ACTION_ITEM_PAGE_KIDS_PURCHASE_BUTTON = 6
    }

    /**
     * Receiver for user actions; every holder calls it through the adapter's listener property at
     * the moment of the event, so nothing is reported while it is null.
     */
    interface ActionButtonAdapterCallback {
        /**
         * id is only filled by ActionButtonHolder, from KidsActionButtonViewItem.id; every other
         * holder passes null.
         */
        fun onActionItemClick(action: GoToAction, id: String? = null)
        fun onActionItemFocused()
        fun onItemPageButtonLongClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_EPG_BUTTON -> EpgButtonHolder(inflater.inflate(R.layout.epg_show_item_button_single, parent, false))
            TYPE_ACTION_BUTTON -> ActionButtonHolder(inflater.inflate(
                R.layout.action_item_button_single,
                parent,
                false))
            TYPE_ACTION_ITEM_PAGE_BUTTON -> ActionItemPageButtonHolder(inflater.inflate(
                R.layout.action_item_page_button_single,
                parent,
                false))
            TYPE_ACTION_ITEM_PAGE_PLAY_BUTTON -> ActionItemPagePlayButtonHolder(inflater.inflate(
                R.layout.action_item_page_play_button_single,
                parent,
                false))
            // Reuses the play button layout, so ActionItemPagePurchaseButtonHolder finds the same
            // view ids as the play holder, including the progress bar.
            TYPE_ACTION_ITEM_PAGE_PURCHASE_BUTTON -> ActionItemPagePurchaseButtonHolder(
                inflater.inflate(
                    R.layout.action_item_page_play_button_single,
                    parent,
                    false
                )
            )
            TYPE_ACTION_ITEM_PAGE_PAUSE_PAGE_BUTTON -> ActionPauseFrameButtonHolder(inflater.inflate(
                R.layout.action_pause_frmae_play_button, parent, false))
            TYPE_ACTION_ITEM_PAGE_KIDS_PURCHASE_BUTTON -> ActionItemPageKidsPurchaseButtonHolder(inflater.inflate(
                R.layout.action_item_page_play_button_single_kids, parent, false))
            else -> {
                // Not reached through getItemViewType, which only returns the seven constants
                // above; any other id gets a plain EPG button.
                EpgButtonHolder(inflater.inflate(R.layout.epg_show_item_button_single, parent, false))
            }
        }
    }

    override fun getItemCount(): Int {
        return buttons.size
    }

    /**
     * Picks the onBind by the element's class, not by the holder, and casts with as?: if the two
     * ever disagree the row is left unbound instead of throwing. Holders are reused across rows,
     * so each onBind must set every view state it relies on.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element: ButtonView = buttons[position]
        when(element) {
            is EPGButtonViewItem -> (holder as? EpgButtonHolder)?.onBind(element)
            is KidsActionButtonViewItem -> (holder as? ActionButtonHolder)?.onBind(element)
            is ActionItemPageButtonView -> (holder as? ActionItemPageButtonHolder)?.onBind(element)
            is ActionItemPagePlayButtonView -> (holder as? ActionItemPagePlayButtonHolder)?.onBind(element)
            is ActionItemPagePurchaseButtonView -> (holder as? ActionItemPagePurchaseButtonHolder)?.onBind(element)
            is ActionItemPageKidsPurchaseButtonView -> (holder as? ActionItemPageKidsPurchaseButtonHolder)?.onBind(element)
            is ActionPauseFrameButtonView -> (holder as? ActionPauseFrameButtonHolder)?.onBind(element)
        }
    }
    /**
     * Swaps in a fresh copy of items, so later changes to the caller's list do not reach the
     * adapter, then redraws every row without animations.
     */
    fun setData(items: List<ButtonView>) {
        buttons = items.toMutableList()
        notifyDataSetChanged()
    }
    /**
     * Exhaustive when with no else: adding a ButtonView subtype will not compile until it gets a
     * branch here and in areItemsTheSame, and it then also needs a constant, a layout branch and a
     * bind branch.
     */
    override fun getItemViewType(position: Int): Int {
        val element: ButtonView = buttons[position]
        return when(element) {
            is EPGButtonViewItem -> TYPE_EPG_BUTTON
            is KidsActionButtonViewItem -> TYPE_ACTION_BUTTON
            is ActionItemPageButtonView -> TYPE_ACTION_ITEM_PAGE_BUTTON
            is ActionItemPagePlayButtonView -> TYPE_ACTION_ITEM_PAGE_PLAY_BUTTON
            is ActionItemPagePurchaseButtonView -> TYPE_ACTION_ITEM_PAGE_PURCHASE_BUTTON
            is ActionPauseFrameButtonView -> TYPE_ACTION_ITEM_PAGE_PAUSE_PAGE_BUTTON
            is ActionItemPageKidsPurchaseButtonView -> TYPE_ACTION_ITEM_PAGE_KIDS_PURCHASE_BUTTON
        }
    }

    /**
     * Edits the current list object in place rather than swapping it, so anyone else holding that
     * object, such as the caller of the constructor, sees the change too. newButtons must not be
     * that same object: clear() would empty it before addAll copies anything, leaving zero rows.
     */
    fun updateDataSet(newButtons: MutableList<ButtonView>) {
        buttons.clear()
        buttons.addAll(newButtons)
        notifyDataSetChanged()
    }
    /**
     * position must lie within 0 until buttons.size or the assignment throws; only that one row is
     * rebound.
     */
    fun updateItemChanged(position: Int, newButton: ButtonView) {
        buttons[position] = newButton
        notifyItemChanged(position)
    }
    /**
     * Animates from the current list to newList: DiffUtil pairs rows with areItemsTheSame, then
     * checks each pair with areContentsTheSame to decide whether to send a change. isShow only
     * matters for play buttons, which it matches by insideText when true and by title otherwise.
     * Example: old play button title "Play", insideText "45%", new one title "Play", insideText
     * "50%"; with isShow false they pair up as one row that areContentsTheSame may mark changed,
     * with isShow true the old row is removed and the new one inserted.
     */
    fun updateList(newList: List<ButtonView>, isShow:Boolean) {
        // Calculate the differences between the old and new list
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            // Reads buttons at call time; this works because calculateDiff runs every callback
            // before buttons is reassigned below.
            override fun getOldListSize(): Int = buttons.size

            override fun getNewListSize(): Int = newList.size

            // A new entry of another kind casts to null, so it only pairs with an old entry whose
            // key is null too. Pause frame, EPG and kids action buttons always return false, so
            // each of them is removed and re-inserted on every diff, even when nothing about it
            // changed.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Compare unique identifiers for each item in the list
                return when (val element = buttons[oldItemPosition]) {
                    is ActionItemPageButtonView -> element.title == (newList[newItemPosition] as? ActionItemPageButtonView)?.title
                    is ActionItemPagePlayButtonView -> if(isShow) element.insideText == (newList[newItemPosition] as? ActionItemPagePlayButtonView)?.insideText else element.title == (newList[newItemPosition] as? ActionItemPagePlayButtonView)?.title
                    is ActionItemPagePurchaseButtonView -> element.title == (newList[newItemPosition] as? ActionItemPagePurchaseButtonView)?.title
                    is ActionItemPageKidsPurchaseButtonView -> element.title == (newList[newItemPosition] as? ActionItemPageKidsPurchaseButtonView)?.title
                    is ActionPauseFrameButtonView -> false
                    is EPGButtonViewItem -> false
                    is KidsActionButtonViewItem -> false
                }
            }

            // Only asked for pairs accepted above; it relies on the equals of the ButtonView
            // classes, so what counts as a content change depends on how they define it.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Compare the contents of each item in the list
                return buttons[oldItemPosition] == newList[newItemPosition]
            }
        })

        // Update the data in the adapter
        buttons = newList.toMutableList()

        // Dispatch the updates to the adapter
        diffResult.dispatchUpdatesTo(this)
    }
    /**
     * Bounds-checked read: returns null for any position outside the list, such as -1
     * (RecyclerView.NO_POSITION) or a position taken before the list shrank.
     */
    fun getItem(position: Int): ButtonView? {
        return if (position >= 0 && position < buttons.size) {
            buttons[position]
        } else {
            null
        }
    }

    /**
     * Binds a KidsActionButtonViewItem; the image view is the click, long-click and focus target,
     * and the caption only follows its focus state.
     */
    inner class ActionButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var text: YTVTextView? = null
        private var selectorImage: ImageView? = null

        /**
         * Views are looked up once per holder; onBind only changes their content and handlers.
         */
        init {
            text = itemView.findViewById(R.id.actionButtonTextViewId)
            selectorImage = itemView.findViewById(R.id.actionButtonImageViewId)
        }

        /**
         * Handlers are set on every bind so their closures capture the current button; a recycled
         * holder would otherwise report the previous row's action.
         */
        fun onBind(button: KidsActionButtonViewItem) {
            this.text?.text = button.title
            this.itemView?.setDescriptionForAutomation(button.action?.name)
            this.selectorImage?.setOnClickListener {
                // This is the only holder that forwards button.id with the action.
                this@EpgButtonsRecyclerViewAdapter.listener?.onActionItemClick(button.action, button.id)
            }
            this.selectorImage?.setOnLongClickListener {
                this@EpgButtonsRecyclerViewAdapter.listener?.onItemPageButtonLongClick()
                // Returning true marks the long press as handled, so no click is delivered after
                // it.
                true
            }
            // image

            YTVApp.getAppContext()?.let { context ->
                this.selectorImage?.let {
                    // button.image is a drawable resource id resolved here and handed to Glide. If
                    // the app context is unavailable, neither the image nor the focus listener is
                    // set.
                    GlideApp.with(context).load(context.getDrawable(button.image))
                        .into(it)
                    // Focus switches the caption between bold black and regular black_70; onBind
                    // sets no starting color, so the unfocused look only appears after the first
                    // focus loss.
                    it.setOnFocusChangeListener { _, hasFocus ->
                        if(hasFocus)
                        {
                            this@EpgButtonsRecyclerViewAdapter.listener?.onActionItemFocused()
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                            this.text?.setTextColor(context.getColor(R.color.black))
                        } else {
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                            this.text?.setTextColor(context.getColor(R.color.black_70))
                        }
                    }
                }
            }
        }
    }

    /**
     * Same wiring as ActionButtonHolder, but for ActionItemPageButtonView, with colors that depend
     * on kids mode and no id forwarded.
     */
    inner class ActionItemPageButtonHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var text: YTVTextView? = null
        private var selectorImage: ImageView? = null

        init {
            text = itemView.findViewById(R.id.actionButtonTextViewId)
            selectorImage = itemView.findViewById(R.id.actionButtonImageViewId)
        }

        fun onBind(button: ActionItemPageButtonView) {
            this.text?.text = button.title
            // action is read through ?.name, so a null action passes null as the automation
            // description.
            this.itemView?.setDescriptionForAutomation(button.action?.name)
            this.selectorImage?.setOnClickListener {
                this@EpgButtonsRecyclerViewAdapter.listener?.onActionItemClick(button.action, null)
            }
            this.selectorImage?.setOnLongClickListener {
                this@EpgButtonsRecyclerViewAdapter.listener?.onItemPageButtonLongClick()
                true
            }

            // image
            YTVApp.getAppContext()?.let { context ->
                this.text?.setTextColor(context.getColor(if (YTVContentManager.getInstance().isKids())
                    R.color.black_70 else R.color.white_50))
                // The caption color set just above gives an unfocused row the same black_70 or
                // white_50 it returns to on focus loss. YTVContentManager.isKids() is read again
                // on each focus change, not fixed at bind time.
                this.selectorImage?.let {
                    GlideApp.with(context).load(context.getDrawable(button.image))
                        .into(it)
                    it.setOnFocusChangeListener { _, hasFocus ->
                        if(hasFocus)
                        {
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                            this.text?.setTextColor(context.getColor(if (YTVContentManager.getInstance().isKids())
                                R.color.black else R.color.white))
                            // Here the listener is told after the restyle, whereas
                            // ActionButtonHolder and the play holder call it first.
                            this@EpgButtonsRecyclerViewAdapter.listener?.onActionItemFocused()
                        } else {
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                            this.text?.setTextColor(context.getColor(if (YTVContentManager.getInstance().isKids())
                                R.color.black_70 else R.color.white_50))
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds ActionItemPagePlayButtonView: the ConstraintLayout is the clickable and focusable
     * target, with an optional icon, insideText and a progress bar, and the title in text.
     */
    inner class ActionItemPagePlayButtonHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var constraintLayout: ConstraintLayout? = null
        private var text: YTVTextView? = null
        private var textNextToImage: YTVTextView? = null
        private var imageView: ImageView? = null
        private var progressBar: ProgressBar? = null

        init {

            text = itemView.findViewById(R.id.actionButtonTextViewId)
            constraintLayout = itemView.findViewById(R.id.actionButtonImageConstraintLayoutViewId)
            textNextToImage = itemView.findViewById(R.id.actionButtonImageTextViewId)
            imageView = itemView.findViewById(R.id.actionButtonImageViewId)
            progressBar = itemView.findViewById(R.id.actionButtonImageProgressBarViewId)
        }

        fun onBind(button: ActionItemPagePlayButtonView) {
            this.text?.text = button.title
            this.itemView?.setDescriptionForAutomation(button.action?.name)
            this.constraintLayout?.setOnClickListener {
                this@EpgButtonsRecyclerViewAdapter.listener?.onActionItemClick(button.action, null)
            }
            this.constraintLayout?.setOnLongClickListener {
                this@EpgButtonsRecyclerViewAdapter.listener?.onItemPageButtonLongClick()
                true
            }
            // image
            YTVApp.getAppContext()?.let { context ->
                this.constraintLayout?.let {
                    // A non-null image makes the icon VISIBLE and a null one hides it with GONE;
                    // both branches are needed because a recycled holder may still carry the other
                    // state.
                    button.image?.let {id: Int ->
                        this.imageView?.let {
                            it.visibility = View.VISIBLE
                            GlideApp.with(context).load(context.getDrawable(id))
                                .into(it)
                        }
                    }
                    if (button.image == null) {
                        this.imageView?.visibility = View.GONE
                    }
                    this.textNextToImage?.text = button.insideText

                    // INVISIBLE rather than GONE keeps the bar's space, so the button does not
                    // change size when show toggles.
                    this.progressBar?.visibility = if (button.show) {
                        // show the progressBar.
                        View.VISIBLE
                    } else {
                        // hide the progressBar.
                        View.INVISIBLE
                    }
                    // A null progress shows as 0; other values go through toInt(), and the
                    // ProgressBar clamps the result to its 0..max range.
                    this.progressBar?.progress = button.progress?.toInt() ?: 0
                    // Focus inverts the colors: focused gives a bold white title with black icon
                    // and insideText, unfocused a regular white_50 title with white icon and
                    // insideText. As in the other holders, none of this is applied until the first
                    // focus change.
                    it.setOnFocusChangeListener { _, hasFocus ->
                        if(hasFocus)
                        {
                            this@EpgButtonsRecyclerViewAdapter.listener?.onActionItemFocused()
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                            this.text?.setTextColor(context.getColor(R.color.white))
                            this.textNextToImage?.setTextColor(context.getColor(R.color.black))
                            this.imageView?.setColorFilter(context.getColor(R.color.black))
                        } else {
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                            this.text?.setTextColor(context.getColor(R.color.white_50))
                            this.textNextToImage?.setTextColor(context.getColor(R.color.white))
                            this.imageView?.setColorFilter(context.getColor(R.color.white))
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the holders above, the click and long-click handlers are fixed in init, because the
     * action sent is always GoToAction.GoToKidsPurchaseTVOD whatever the bound button holds; only
     * content and focus styling change per bind.
     */
    inner class ActionItemPageKidsPurchaseButtonHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var constraintLayout: ConstraintLayout? = null
        private var text: YTVTextView? = null
        private var textNextToImage: YTVTextView? = null
        private var imageView: ImageView? = null

        init {

            text = itemView.findViewById(R.id.actionButtonTextViewId)
            constraintLayout = itemView.findViewById(R.id.actionButtonImageConstraintLayoutViewId)
            textNextToImage = itemView.findViewById(R.id.actionButtonImageTextViewId)
            imageView = itemView.findViewById(R.id.actionButtonImageViewId)

            this.constraintLayout?.setOnClickListener {
                this@EpgButtonsRecyclerViewAdapter.listener?.onActionItemClick(GoToAction.GoToKidsPurchaseTVOD, null)
            }
            this.constraintLayout?.setOnLongClickListener {
                this@EpgButtonsRecyclerViewAdapter.listener?.onItemPageButtonLongClick()
                true
            }
        }

        fun onBind(button: ActionItemPageKidsPurchaseButtonView) {
            this.text?.text = button.title
            // The automation description comes from the title here, not from an action name.
            this.itemView?.setDescriptionForAutomation(button.title)
            // image
            YTVApp.getAppContext()?.let { context ->
                this.constraintLayout?.let {
                    // Same visibility rule as the play holder: a null image hides the icon with
                    // GONE, and a non-null one shows it again.
                    button.image?.let {id: Int ->
                        this.imageView?.let {
                            it.visibility = View.VISIBLE
                            GlideApp.with(context).load(context.getDrawable(id))
                                .into(it)
                        }
                    }
                    if (button.image == null) {
                        this.imageView?.visibility = View.GONE
                    }
                    this.textNextToImage?.text = button.insideText

                    // Focused, every color is black; unfocused, the title turns black_70 while
                    // insideText and icon turn white. This holder never reports focus to the
                    // listener.
                    it.setOnFocusChangeListener { _, hasFocus ->
                        if(hasFocus)
                        {
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                            this.text?.setTextColor(context.getColor(R.color.black))
                            this.textNextToImage?.setTextColor(context.getColor(R.color.black))
                            this.imageView?.setColorFilter(context.getColor(R.color.black))
                        } else {
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                            this.text?.setTextColor(context.getColor(R.color.black_70))
                            this.textNextToImage?.setTextColor(context.getColor(R.color.white))
                            this.imageView?.setColorFilter(context.getColor(R.color.white))
                        }
                    }
                }
            }
        }
    }

    /**
     * Like the kids purchase holder, it sends a fixed GoToAction.GoToPurchaseTVOD from handlers
     * set once in init; like the play holder, it shows insideText and a progress bar. It does not
     * report focus to the listener.
     */
    inner class ActionItemPagePurchaseButtonHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var constraintLayout: ConstraintLayout? = null
        private var text: YTVTextView? = null
        private var textNextToImage: YTVTextView? = null
        private var imageView: ImageView? = null
        private var progressBar: ProgressBar? = null

        init {
            text = itemView.findViewById(R.id.actionButtonTextViewId)
            constraintLayout = itemView.findViewById(R.id.actionButtonImageConstraintLayoutViewId)
            textNextToImage = itemView.findViewById(R.id.actionButtonImageTextViewId)
            imageView = itemView.findViewById(R.id.actionButtonImageViewId)
            progressBar = itemView.findViewById(R.id.actionButtonImageProgressBarViewId)

            this.constraintLayout?.setOnClickListener {
                this@EpgButtonsRecyclerViewAdapter.listener?.onActionItemClick(GoToAction.GoToPurchaseTVOD, null)
            }
            this.constraintLayout?.setOnLongClickListener {
                this@EpgButtonsRecyclerViewAdapter.listener?.onItemPageButtonLongClick()
                true
            }
        }

        fun onBind(button: ActionItemPagePurchaseButtonView) {
            this.text?.text = button.title
            this.itemView?.setDescriptionForAutomation(button.title)
            // image
            YTVApp.getAppContext()?.let { context ->
                this.constraintLayout?.let {
                    // button.image goes straight to getDrawable, so the icon is always loaded and
                    // never hidden; there is no GONE branch as in the play holder.
                    this.imageView?.let {
                        GlideApp.with(context).load(context.getDrawable(button.image))
                            .into(it)
                    }
                    this.textNextToImage?.text = button.insideText

                    // Same rule as the play button: INVISIBLE keeps the layout size, and a null
                    // progress shows as 0.
                    this.progressBar?.visibility = if (button.show) {
                        // show the progressBar.
                        View.VISIBLE
                    } else {
                        // hide the progressBar.
                        View.INVISIBLE
                    }
                    this.progressBar?.progress = button.progress?.toInt() ?: 0
                    // Focus colors match the play button: a bold white title with black icon and
                    // insideText when focused, white_50 and white otherwise.
                    it.setOnFocusChangeListener { _, hasFocus ->
                        if(hasFocus)
                        {
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                            this.text?.setTextColor(context.getColor(R.color.white))
                            this.textNextToImage?.setTextColor(context.getColor(R.color.black))
                            this.imageView?.setColorFilter(context.getColor(R.color.black))
                        } else {
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                            this.text?.setTextColor(context.getColor(R.color.white_50))
                            this.textNextToImage?.setTextColor(context.getColor(R.color.white))
                            this.imageView?.setColorFilter(context.getColor(R.color.white))
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds ActionPauseFrameButtonView into a frame that holds two alternative title views and an
     * icon; showIcon picks which title view is visible.
     */
    inner class ActionPauseFrameButtonHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var root: ConstraintLayout? = null
        private var text: YTVTextView? = null
        private var textResizable: YTVImmutableSizeTextView? = null
        private var selectorImage: ImageView? = null

        init {
            root = itemView.findViewById(R.id.play_btn_frame)
            text = itemView.findViewById(R.id.play_btn_text)
            textResizable = itemView.findViewById(R.id.play_btn_text_resizable)
            selectorImage = itemView.findViewById(R.id.play_btn_icon)
        }

        fun onBind(button: ActionPauseFrameButtonView) {
            // With the icon shown, the title goes into the regular text view; without it, into the
            // YTVImmutableSizeTextView. Only the visible one receives the title, so the GONE one
            // may still hold an older title.
            if(button.showIcon) {
                this.text?.text = button.title
                this.text?.visibility = View.VISIBLE
                this.textResizable?.visibility = View.GONE
            } else {
                this.textResizable?.text = button.title
                this.textResizable?.visibility = View.VISIBLE
                this.text?.visibility = View.GONE
            }
            this.itemView?.setDescriptionForAutomation(button.action?.name)
            // The icon follows the same flag, so it is shown only alongside the regular text view.
            this.selectorImage?.visibility = if(button.showIcon) View.VISIBLE else View.GONE
            this.root?.setOnClickListener {
                this@EpgButtonsRecyclerViewAdapter.listener?.onActionItemClick(button.action, null)
            }
            this.root?.setOnLongClickListener {
                this@EpgButtonsRecyclerViewAdapter.listener?.onItemPageButtonLongClick()
                true
            }

            YTVApp.getAppContext()?.let { context ->
                this.root?.let {
                    // Both title views are restyled on each focus change whether visible or not,
                    // so switching showIcon on a later bind keeps a matching look.
                    it.setOnFocusChangeListener { _, hasFocus ->
                        if(hasFocus)
                        {
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                            this.text?.setTextColor(context.getColor(R.color.image_button_text))
                            this.selectorImage?.setColorFilter(context.getColor(R.color.black))
                            this.textResizable?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                            this.textResizable?.setTextColor(context.getColor(R.color.image_button_text))
                        } else {
                            this.text?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                            this.text?.setTextColor(context.getColor(R.color.white))
                            this.textResizable?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                            this.textResizable?.setTextColor(context.getColor(R.color.white))
                            this.selectorImage?.setColorFilter(context.getColor(R.color.white))
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds EPGButtonViewItem: one text view shows boldTitle and regularTitle together, and the
     * first two rows get fixed widths when there is more than one button.
     */
    inner class EpgButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var linearLayout: LinearLayout? = null
        private var textBold: YTVTextView? = null
        private var textRegular: YTVTextView? = null
        private var image: ImageView? = null

        init {
            linearLayout = itemView.findViewById(R.id.epgShowConstraintLayoutId)
            textBold = itemView.findViewById(R.id.epgShowItemButtonSingleBoldTextId)
            image = itemView.findViewById(R.id.epgShowItemButtonSingleImageId)
        }

        fun onBind(button: EPGButtonViewItem) {
            // The added space keeps the bold and regular parts apart in the joined text.
            this.textBold?.setBoldAndRegularText(button.boldTitle + " ", button.regularTitle, true)
            // bindingAdapterPosition and buttons.size are read at bind time; with a single button
            // neither width rule applies and the layout's own width stays.
            if(bindingAdapterPosition == 0 && buttons.size > 1) {
                this.textBold?.width = this.itemView.resources.getDimensionPixelSize(R.dimen.epg_start_button_size)
            }
            // The second row also gets a gap on its start side, 22 passed as pixels. Example: in
            // LTR with margins left 0 and right 8 the result is left 22, right 8; in RTL it is
            // left 0, right 22.
            if(bindingAdapterPosition == 1 && buttons.size > 1) {
                this.textBold?.width = this.itemView.resources.getDimensionPixelSize(R.dimen.epg_second_button_size)
                val params = linearLayout?.layoutParams as? ViewGroup.MarginLayoutParams
                val startMargin = params?.leftMargin
                val endMargin = params?.rightMargin

                val isLtr =
                    ProfileLanguageManager.getInstance().getCurrentProfileLanguage().isLayoutDirectionLtr
                // Put a margin of 22 on the left side in LTR layouts and on the right side in RTL layouts
                val start = if(isLtr) 22 else startMargin
                val end = if(isLtr) endMargin else 22

                // The ?: fallbacks only cover the nullable types of startMargin and endMargin;
                // when params is null the safe call skips setMargins entirely.
                params?.setMargins(start ?: params.leftMargin, params.topMargin, end?: params.rightMargin, params.bottomMargin)
                // Reassigning layoutParams makes the view lay itself out again with the new
                // margins.
                linearLayout?.layoutParams = params
            }
            this.itemView?.setDescriptionForAutomation(button.boldTitle)
            YTVApp.getAppContext()?.let { context ->
                this.image?.let {
                    GlideApp.with(context).load(context.getDrawable(button.image))
                        .into(it)
                }
            }
            // button.color is an optional color resource; when null, the text keeps its current
            // color. If the app context is missing, return leaves onBind here, which is its last
            // step anyway.
            button.color?.let { id ->
                val color = YTVApp.getAppContext()?.getColor(id) ?: return
                this.textBold?.setTextColor(color)
                this.textRegular?.setTextColor(color)
            }
        }
    }
}
