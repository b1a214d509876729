/*
 * Draws a single-choice settings list where the row at selectedIndex shows a check icon and a
 * highlighted background. Each bound row stores its position as a keyed tag, and the adapter
 * itself handles every click, reading that tag back to pass the item and its index to the
 * callback. Row text is resolved through StringProvider and then given a direction mark for the
 * current profile language. Kids mode changes the icon, colours and selected background. A focus
 * listener set at bind time restyles the row on focus and restores its selected or unselected look
 * when focus leaves.
 */
package com.zenbezo.yestv.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.SettingsUIItem
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * selectedIndex is read at bind time and again inside the focus listener when focus changes. After
 * changing it, rows must be rebound for the stored style to match.
 */
class SettingsCheckAdapter(var list: List<SettingsUIItem>, var selectedIndex: Int, private var callBack: SettingsCheckAdapterCallback,
                           var mIsKids: Boolean, val isLanguage: Boolean) : RecyclerView.Adapter<SettingsCheckAdapter.TextViewHolder>(), View.OnClickListener,
        View.OnLongClickListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
            return TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.settings_check_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        // This keyed tag is the only link between a row view and its position for the shared click
        // listener. Example: binding position 3 stores 3, and a click then calls
        // onItemClicked(list[3], 3).
        holder.itemView.setTag(R.integer.settings_check_ui_tag, position)

        holder.onBind(list[position].text, position)
        holder.itemView.setOnClickListener(this)
        holder.itemView.setOnLongClickListener(this)
    }

    override fun onClick(view: View?) {
        // The cast assumes the view was tagged in onBindViewHolder.
        val i: Int = view?.getTag(R.integer.settings_check_ui_tag) as Int
        callBack.onItemClicked(list[i], i)
    }


    override fun onLongClick(view: View?): Boolean {
        // Returning true consumes long presses so they end here with no other action.
        return true
    }

    interface SettingsCheckAdapterCallback {
        fun onItemClicked(obj: SettingsUIItem, position: Int)
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var settingsCheckTV: YTVTextView? = itemView.findViewById(R.id.check_title)
        private var settingsCheckIcon: ImageView? = itemView.findViewById(R.id.check_icon)
        private var hardDiscManageContentButton: ConstraintLayout? = itemView.findViewById(R.id.hard_disc_manage_content_button)

        fun onBind(res: String, i: Int) {
            var resText = res
            // kids items hold literal text, except these keys and language items, which are resolved
            if (!mIsKids || resText == "kWithout" ||
                resText == "kKidsSettingsSwitchToAdultsActive" || resText == "kKidsSettingsSwitchToAdultsBlock" || isLanguage) {
                resText = StringProvider.getInstance().getString(resText)
            }

            if (settingsCheckTV != null) {
                settingsCheckTV?.text = ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(resText)

            }

            // The helper returns false, so the button stays focusable and clickable.
            hardDiscManageContentButton?.isFocusable = !isWithoutBlockLineAndTweenToAdultUser(i)
            hardDiscManageContentButton?.isClickable = !isWithoutBlockLineAndTweenToAdultUser(i)

            // The same check picks the alpha, 0.2 when true and 1.0 when false, so the button is
            // currently fully opaque.
            hardDiscManageContentButton?.alpha = if (isWithoutBlockLineAndTweenToAdultUser(i)) 0.2f else 1.0f

            // Kids rows get the approve icon and black_60 text first. The selected branch below
            // can then override the text colour with black_kids.
            if (mIsKids) {
                settingsCheckIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.approve
                        ))
                settingsCheckTV?.setTextColor(
                        ContextCompat.getColor(
                                itemView.context,
                                R.color.black_60
                        )
                )
            }
            if (i == selectedIndex) {
                settingsCheckIcon?.visibility = View.VISIBLE
                if (mIsKids) {
                    itemView.setBackgroundResource(R.drawable.delete_search_history_unfocused_background_kids)
                    settingsCheckTV?.setTextColor(
                            ContextCompat.getColor(
                                    itemView.context,
                                    R.color.black_kids
                            )
                    )
                } else {
                    itemView.setBackgroundResource(R.drawable.background_settings_button_non)
                }
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so text stays aligned across
                // rows.
                settingsCheckIcon?.visibility = View.INVISIBLE
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            // A new listener replaces the one left by an earlier bind of this recycled view, so
            // the captured position i is always current.
            itemView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    settingsCheckIcon?.setColorFilter(Color.BLACK)
                    settingsCheckTV?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    settingsCheckTV?.setTextColor(
                            ContextCompat.getColor(
                                    itemView.context,
                                    R.color.image_button_text
                            )
                    )
                    itemView.setBackgroundResource(R.drawable.background_settings_system_focused)
                } else {
                    // On focus loss the text colour is first reset by mode, then the selected
                    // row's kids colour and background are applied again to match the bind-time
                    // look.
                    settingsCheckIcon?.setColorFilter(Color.WHITE)
                    settingsCheckTV?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                    if (mIsKids) {
                        settingsCheckTV?.setTextColor(
                                ContextCompat.getColor(
                                        itemView.context,
                                        R.color.black_60
                                )
                        )
                    } else {
                        settingsCheckTV?.setTextColor(
                                ContextCompat.getColor(
                                        itemView.context,
                                        R.color.white_80
                                )
                        )
                    }
                    if (i == selectedIndex) {
                        if (mIsKids) {
                            settingsCheckTV?.setTextColor(
                                    ContextCompat.getColor(
                                            itemView.context,
                                            R.color.black_kids
                                    )
                            )
                            itemView.setBackgroundResource(R.drawable.delete_search_history_unfocused_background_kids)
                        } else {
                            itemView.setBackgroundResource(R.drawable.background_settings_button_non)

                        }
                    } else {
                        itemView.setBackgroundColor(Color.TRANSPARENT)

                    }
                }
            }
        }
    }

    private fun isWithoutBlockLineAndTweenToAdultUser(i: Int): Boolean {
        return false
    }
}
