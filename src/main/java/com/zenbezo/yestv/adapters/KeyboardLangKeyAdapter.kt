/*
 * Binds a short row of keyboard mode keys in a RecyclerView and turns taps on them into
 * KeyboardAction values for a callback. Each position has a fixed role: 0 switches language, 1
 * shows and picks the current language, 2 picks numbers and 3 picks symbols.
 * updateKeyboardInputType rewrites the label at position 1, records the mode and rebinds the first
 * four rows. onBind then makes the key for that mode bold and selected. The text and image views
 * of each row carry the row's position as their tag, and onClick reads that tag back to choose the
 * action.
 */
package com.zenbezo.yestv.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.KeyboardAction
import com.zenbezo.yestv.enums.KeyboardInputType
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * The list must hold at least two entries, because updateKeyboardInputType writes index 1. An
 * empty string entry makes that key show its image instead of text.
 */
class KeyboardLangKeyAdapter(var list: ArrayList<String>, private var callBack: KeyboardLangAdapterCallback?) :
    RecyclerView.Adapter<KeyboardLangKeyAdapter.TextViewHolder>(), View.OnClickListener, View.OnLongClickListener {

    /**
     * This is the mode the keys are highlighted for, and it can be NUMBERS or SYMBOLS as well as a
     * language.
     */
    private var mInputType : KeyboardInputType = KeyboardInputType.HEBREW
    /**
     * This holds the last language mode only. It is kept while numbers or symbols are shown, so a
     * tap on position 1 still reports which language to go back to.
     */
    private var mCurrentLang : KeyboardInputType = KeyboardInputType.HEBREW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        return TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.keyboard_lang_key, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateKeyboardInputType(inputType : KeyboardInputType)
    {
        // Modes that are not languages leave mCurrentLang unchanged. For example, HEBREW followed
        // by NUMBERS keeps HEBREW.
        if (inputType == KeyboardInputType.HEBREW || inputType == KeyboardInputType.ENGLISH|| inputType == KeyboardInputType.RUSSIAN){
            mCurrentLang = inputType
        }
        // Position 1 gets the same string key, looked up in the table of the chosen language, so
        // its label appears in that language. Other modes keep the existing label.
        when(inputType){
            KeyboardInputType.ENGLISH -> {
                list[1] = StringProvider.getInstance().getStringForLang("kSearchHeaderSwitchToHebrewLetters", ProfileLanguageTypes.ENGLISH)
            }
            KeyboardInputType.HEBREW -> {
                list[1] = StringProvider.getInstance().getStringForLang("kSearchHeaderSwitchToHebrewLetters", ProfileLanguageTypes.HEBREW)
            }
            KeyboardInputType.RUSSIAN -> {
                list[1] = StringProvider.getInstance().getStringForLang("kSearchHeaderSwitchToHebrewLetters", ProfileLanguageTypes.RUSSIAN)
            }
            else -> {}
        }
        this.mInputType = inputType
        // Rebinds positions 0 to 3 so the bold and selected state moves to the key for the new
        // mode.
        notifyItemRangeChanged(0, 4)
    }

    /**
     * The click listeners are this adapter itself, so the tag set here is the only link from a
     * tapped view back to its position.
     */
    override fun onBindViewHolder(holder: TextViewHolder, i: Int) {
        holder.itemView.findViewById<TextView>(R.id.key).tag = i
        holder.itemView.findViewById<ImageView>(R.id.key_image).tag = i
        holder.itemView.findViewById<TextView>(R.id.key).setOnClickListener(this)
        holder.itemView.findViewById<TextView>(R.id.key).setOnLongClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.key_image).setOnClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.key_image).setOnLongClickListener(this)
        holder.onBind(i)
    }

    override fun onClick(view: View?) {
        // The tag is the Int position stored in onBindViewHolder.
        val index : Int = view?.tag as Int
        var action: KeyboardAction = KeyboardAction.NO_ACTION
        // Positions outside 0..3 leave NO_ACTION, and that is still sent to the callback.
        when(index){
            0 -> {
                action = KeyboardAction.CHANGE_LANG
            }
            1 -> {
                when(mCurrentLang){
                    KeyboardInputType.ENGLISH -> action = KeyboardAction.CHANGE_ENGLISH
                    KeyboardInputType.HEBREW -> action = KeyboardAction.CHANGE_HEBREW
                    KeyboardInputType.RUSSIAN -> action = KeyboardAction.CHANGE_RUSSIAN
                    else -> {}
                }
            }
            2 -> {
                action = KeyboardAction.CHANGE_NUMERIC
            }
            3 -> {
                action = KeyboardAction.CHANGE_SYMBOLS
            }
        }
        callBack?.onItemClicked(action)
    }

    override fun onLongClick(view: View?): Boolean {
        callBack?.onItemLongClicked()
        // Returning true consumes the long press, so no click follows it.
        return true
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var keyTextView: YTVTextView? = null
        private var keyImageView: ImageView? = null

        init {
            keyTextView = itemView.findViewById(R.id.key) as YTVTextView?
            keyImageView = itemView.findViewById(R.id.key_image) as ImageView?
        }

        fun onBind(i : Int) {
            val key = list[i]
            // Each mode highlights one key: position 1 for any language, 2 for NUMBERS and 3 for
            // SYMBOLS. Other modes leave the holder's previous typeface and selection as they
            // were.
            when(mInputType){
                KeyboardInputType.HEBREW, KeyboardInputType.ENGLISH, KeyboardInputType.RUSSIAN -> {
                    if (i == 1){
                        keyTextView?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                        keyTextView?.isSelected = true
                    }else{
                        keyTextView?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                        keyTextView?.isSelected = false
                    }
                }
                KeyboardInputType.NUMBERS -> {
                    if (i == 2){
                        keyTextView?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                        keyTextView?.isSelected = true
                    }else{
                        keyTextView?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                        keyTextView?.isSelected = false
                    }
                }
                KeyboardInputType.SYMBOLS -> {
                    if (i == 3){
                        keyTextView?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                        keyTextView?.isSelected = true
                    }else{
                        keyTextView?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                        keyTextView?.isSelected = false
                    }
                }
                else -> {}
            }
            // An empty entry marks a key drawn as an icon, so the text is hidden and the image
            // shown. Both visibilities are set every time because holders are reused.
            if (TextUtils.isEmpty(key)) { //show image
                keyTextView?.visibility = View.GONE
                keyImageView?.visibility = View.VISIBLE
            } else {
                keyTextView?.visibility = View.VISIBLE
                keyImageView?.visibility = View.GONE
                keyTextView?.text = key
            }
        }
    }

    interface KeyboardLangAdapterCallback {
        fun onItemClicked(action : KeyboardAction)
        fun onItemLongClicked()
    }
}
