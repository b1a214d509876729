/*
 * Shows a row of season labels in which each entry equal to "-1" is drawn as an image row and
 * every other entry as a text row. Focus on a row reports back through the callback only after a
 * 550 ms delay, so moving quickly across rows does not fire a callback for each one. While a text
 * row is waiting for that delay, it holds a focus lock on the parent's YTVExpandLayoutManager and
 * releases it 200 ms after the callback. Long presses on either row type go to onItemLongClicked,
 * and the enabled flag only affects text rows.
 */
package com.zenbezo.yestv.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.views.YTVExpandLayoutManager
import com.zenbezo.yestv.views.YTVTextView

/**
 * The list is read on every bind and view-type lookup, so replacing it needs a notify call to
 * refresh the rows.
 */
class SeasonSelectorAdapter(var list: List<String>, private var callBack: SeasonSelectorAdapterCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_TEXT = 1
    private val TYPE_IMAGE = 2
    var enabled: Boolean = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_TEXT) TextViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.season_item_txet_layout, parent, false)
        )
        else
            ImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.season_item_image_layout, parent, false)
            )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The literal "-1" picks the image layout; any other string, including an empty one, gets a
     * text row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position] == "-1")
            TYPE_IMAGE
        else
            TYPE_TEXT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextViewHolder) {
            holder.onBind(list[position], position)

        } else if (holder is ImageViewHolder) {
            holder.onBind()
        }
    }


    /**
     * Changing this flag does not restyle rows that are already drawn. It only controls whether
     * later focus changes on text rows do anything.
     */
    fun enable(enabled: Boolean) {
        this.enabled = enabled

    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var seasonImage: ImageView? = itemView.findViewById(R.id.season_wish_list)

        fun onBind() {
            seasonImage?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    seasonImage?.setBackgroundResource(R.drawable.season_number_selected_background)
                    // Clears all pending posts on the attached view's handler, including a delayed
                    // callback from a row that was focused earlier, so only the latest focus
                    // fires. If the view is not attached, the handler is null and nothing is
                    // posted.
                    seasonImage?.handler?.removeCallbacksAndMessages(null)
                    seasonImage?.handler?.postDelayed({
                        callBack.onFavoriteFocused()
                    }, 550)
                } else
                    seasonImage?.setBackgroundColor(Color.TRANSPARENT)
            }

            // An empty listener still makes the view clickable, so clicks are handled here and do
            // nothing.
            seasonImage?.setOnClickListener {
            }

            seasonImage?.setOnLongClickListener {
                // Returning true consumes the long press.
                callBack.onItemLongClicked()
                true
            }
        }
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var seasonNumberTV: YTVTextView? = itemView.findViewById(R.id.seasonNumberText)

        fun onBind(seasonNumberText: String, i: Int) {

            seasonNumberTV?.text = seasonNumberText
            // Horizontal padding is reset to the unfocused value of 10 on each bind, because a
            // recycled view may still carry the focused padding of 5.
            seasonNumberTV?.setPadding(10, 0, 10, 0)
            seasonNumberTV?.setOnFocusChangeListener { _, hasFocus ->
                if (enabled) {
                    if (hasFocus) {
                        seasonNumberTV?.setTextColor(Color.BLACK)
                        seasonNumberTV?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                        seasonNumberTV?.setBackgroundResource(R.drawable.season_number_selected_background)
                        seasonNumberTV?.setPadding(5, 0, 5, 0)

                        val layoutManager =
                            ((itemView.parent) as? RecyclerView)?.layoutManager as? YTVExpandLayoutManager
                        seasonNumberTV?.handler?.removeCallbacksAndMessages(null)

                        // Blocks focus moves in the layout manager until the release task below
                        // runs. Example: focus at t=0, onItemFocused fires at 550 ms and the lock
                        // clears at 750 ms.
                        layoutManager?.preventFocusChange = true

                        seasonNumberTV?.handler?.postDelayed({
                            callBack.onItemFocused(i)
                        }, 550)

                        // release the focus lock shortly after the focus callback has fired
                        seasonNumberTV?.handler?.postDelayed({
                            // The layout manager is looked up again when the task runs, so it acts
                            // on whatever parent the view has at that moment.
                            val currentLayoutManager =
                                ((itemView.parent) as? RecyclerView)?.layoutManager as? YTVExpandLayoutManager
                            currentLayoutManager?.preventFocusChange = false
                        }, 550 + 200)
                    } else {
                        seasonNumberTV?.setTextColor(
                            ContextCompat.getColor(
                                itemView.context, R.color.white_50
                            )
                        )
                        seasonNumberTV?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                        seasonNumberTV?.setBackgroundColor(Color.TRANSPARENT)
                        seasonNumberTV?.setPadding(10, 0, 10, 0)
                    }
                }
            }

            seasonNumberTV?.setOnClickListener {
            }

            seasonNumberTV?.setOnLongClickListener {
                callBack.onItemLongClicked()
                true
            }

            // The tag is the CATEGORY_TITLE intType text followed by a space and 0, the same for
            // every row whatever its position.
            seasonNumberTV?.tag = GridItemType.CATEGORY_TITLE.intType.toString() + " " + 0
        }
    }

    /**
     * Out-of-range positions return "" instead of throwing. Example: with three items, pos 3 or -1
     * gives "", and pos 2 gives the third string, which may be "-1".
     */
    fun getItemAtPosition(pos: Int): String {
        return if (pos >= 0 && pos <= list.lastIndex)
            list[pos]
        else
            ""
    }

    interface SeasonSelectorAdapterCallback {
        fun onItemFocused(position: Int)

        fun onFavoriteFocused()

        fun onItemLongClicked()

    }
}
