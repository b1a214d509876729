/*
 * Fills a RecyclerView with keypad cells from a list of DigitPad items. Each DeleteButton becomes
 * an image cell and every other item becomes a text cell. onCreateViewHolder picks the layout from
 * the cell kind and digitLayoutStyle, and onBindViewHolder fills the cell and wires its click to
 * callBack. Focus changes raise or lower a cell's elevation and call callBack.onItemFocused
 * whether focus was gained or lost.
 */
package com.zenbezo.yestv.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

class DigitsAdapter(
    private val list: List<DigitPad>,
    private val digitLayoutStyle: DigitLayoutStyle = DigitLayoutStyle.BASIC,
    private val focus0Digit: Boolean = false,
    private val callBack: DigitsAdapterCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each click listener reads this when the click happens, so setting it to false silences cells
     * already bound without rebinding them; focus handling is not affected.
     */
    var clickable: Boolean = true

    companion object {
        const val TYPE_TEXT = 1
        const val TYPE_IMAGE = 2
    }

    /**
     * onItemClicked receives the DigitPad of the clicked cell; onItemFocused has an empty default,
     * so implementers may ignore focus events.
     */
    interface DigitsAdapterCallback {
        fun onItemClicked(digitPad: DigitPad)
        fun onItemFocused() {}
    }

    /**
     * The layout depends on both the view type and digitLayoutStyle: for example, TYPE_TEXT with
     * NUMBER_PAD inflates digits_text_numbers_pad_item_layout. Any view type other than TYPE_TEXT
     * gets an ImageViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == TYPE_TEXT) {
            TextViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        when (digitLayoutStyle) {
                            DigitLayoutStyle.BASIC -> {
                                R.layout.digits_text_item_layout
                            }
                            DigitLayoutStyle.NUMBER_PAD -> {
                                R.layout.digits_text_numbers_pad_item_layout
                            }
                            DigitLayoutStyle.JOIN_SCREEN -> {
                                R.layout.digits_text_join_screen_item_layout
                            }
                        },
                        parent,
                        false
                    )
            )
        } else {
            ImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        when (digitLayoutStyle) {
                            DigitLayoutStyle.BASIC -> {
                                R.layout.digits_image_item_layout
                            }
                            DigitLayoutStyle.NUMBER_PAD -> {
                                R.layout.digits_image_numbers_pad_item_layout
                            }
                            DigitLayoutStyle.JOIN_SCREEN -> {
                                R.layout.digits_image_join_screen_item_layout
                            }
                        }, parent, false
                    )
            )
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Only DeleteButton maps to TYPE_IMAGE; every other DigitPad, including EmptyCell, is drawn as
     * a text cell.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position] is DigitPad.DeleteButton) {
            TYPE_IMAGE
        } else {
            TYPE_TEXT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is TextViewHolder) {
            holder.onBind(list[position])
        } else if (holder is ImageViewHolder) {
            holder.onBind()
        }

        holder.itemView.setOnClickListener {
            if (clickable) {
                callBack.onItemClicked(list[position])
            }
        }
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * findViewById returns null when the layout has no digitText, and every use below goes
         * through ?., so the cell then shows nothing.
         */
        private var digitTV: YTVTextView? = itemView.findViewById(R.id.digitText)

        fun onBind(digitPad: DigitPad) {
            if (digitPad is DigitPad.Digit) {
                digitTV?.text = digitPad.digit.toString()
            }

            if (digitPad is DigitPad.ConfirmationButton) {
                digitTV?.text =
                    StringProvider.getInstance().getString(digitPad.stringKey)
            }

            // INVISIBLE rather than GONE keeps the empty cell's space in the layout.
            digitTV?.visibility =
                if (digitPad is DigitPad.EmptyCell) View.INVISIBLE else View.VISIBLE

            // Focus raises the text to elevation 4 and drops it to 0 when focus leaves; the
            // callback runs in both cases.
            digitTV?.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    callBack.onItemFocused()

                    if (hasFocus) {
                        digitTV?.elevation = 4f
                    } else {
                        digitTV?.elevation = 0f
                    }
                }

            // With focus0Digit set, each bind of the 0 cell requests focus on it, not only the
            // first bind.
            if (digitPad is DigitPad.Digit) {
                if (digitPad.digit == 0 && focus0Digit) {
                    digitTV?.requestFocus()
                }
            }
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var deleteImage: ImageView? = itemView.findViewById(R.id.delete_ic)

        fun onBind() {
            // In JOIN_SCREEN the whole cell gets the listener and swaps the icon between
            // delete_left_focus and delete_left. Other styles put the listener on the image itself
            // and change its background instead.
            if (digitLayoutStyle == DigitLayoutStyle.JOIN_SCREEN) {
                itemView.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        callBack.onItemFocused()

                        if (hasFocus) {
                            itemView.elevation = 4f
                            deleteImage?.setImageResource(R.drawable.delete_left_focus)
                        } else {
                            itemView.elevation = 0f
                            deleteImage?.setImageResource(R.drawable.delete_left)
                        }
                    }
            } else {
                deleteImage?.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        callBack.onItemFocused()

                        if (hasFocus) {
                            deleteImage?.setBackgroundResource(R.drawable.season_number_selected_background)
                            deleteImage?.elevation = 4f
                            // With no outline provider the raised image casts no shadow.
                            deleteImage?.outlineProvider = null
                        } else {
                            deleteImage?.setBackgroundColor(Color.TRANSPARENT)
                            deleteImage?.elevation = 0f
                        }
                    }
            }

        }
    }
}
