/*
 * Shows kids watch-limit and language settings as RecyclerView rows built from SettingsUIButton
 * models. getItemViewType picks the expand layout for KidsLanguageSettingsUIExpandButton items and
 * the watch-limit layout for all others. onBindViewHolder tags each row with its position and sets
 * the adapter itself as the click and long-click listener. onClick reads that position back and
 * then takes one of three paths: it forwards the item to SettingsUIAdapterCallback, asks for the
 * code dialog when locked for kids, or flips a toggle in place and saves the choice in
 * SettingsManager.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.helpers.LanguageSettingsHelper
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.KidsLanguageSettingsUIExpandButton
import com.zenbezo.yestv.models.SettingsExpandOption
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.models.SettingsUIExpandButton
import com.zenbezo.yestv.models.SettingsUIExpandToggleButton
import com.zenbezo.yestv.models.SettingsUIToggleButton
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

class KidsWatchLimitSettingsAdapter(var list: List<SettingsUIButton>,
                          private var callBack: SettingsUIAdapterCallback,
                          var audienceState:AudienceState,
                          var isLocked:Boolean = true):
    RecyclerView.Adapter<KidsWatchLimitSettingsAdapter.UIViewHolder>(), View.OnClickListener, View.OnLongClickListener {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder and, through
     * itemViewType, in onBind.
     */
    companion object{
        const val TYPE_EXPAND = 1
        const val TYPE_REGULAR = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidsWatchLimitSettingsAdapter.UIViewHolder {
        return when(viewType){
            TYPE_EXPAND->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.kids_settings_ui_expand_item_layout, parent, false)
                UIViewHolder(view)
            }
            TYPE_REGULAR->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.kids_watch_limit_settings_layout, parent, false)
                UIViewHolder(view)
            }
            else->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.kids_watch_limit_settings_layout, parent, false)
                UIViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(list[position] is KidsLanguageSettingsUIExpandButton)
            TYPE_EXPAND
        else
            TYPE_REGULAR
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: KidsWatchLimitSettingsAdapter.UIViewHolder, position: Int) {
        // onClick uses this position tag to find the item; setting it on every bind keeps a
        // recycled view pointing at its current row.
        holder.itemView.setTag(R.integer.settings_ui_tag, position )
        holder.onBind(list[position])
        holder.itemView.setOnClickListener(this)
        holder.itemView.setOnLongClickListener(this)
    }

    /**
     * The order of checks matters: language expand rows open before the lock check, a locked kids
     * adapter sends every other row to goToCodeDialog, and only otherwise are values changed here.
     */
    override fun onClick(v: View?) {
        val i = v?.getTag(R.integer.settings_ui_tag) as Int
        if(list[i] is KidsLanguageSettingsUIExpandButton){
            val item = list[i] as? SettingsUIExpandButton
            item?.let {
                callBack.onItemClicked(it,i)
            }
            return
        }
        if(isLocked && audienceState == AudienceState.kids){
            callBack.goToCodeDialog(list[i], i)
        }else{
            if(list[i] is SettingsUIExpandToggleButton) {
                val item = list[i] as? SettingsUIExpandToggleButton
                item?.let {
                    // The helper reports the chosen index through the lambda, which writes that
                    // option's localized text into the value view of the clicked row v.
                    LanguageSettingsHelper().onLanSettingToggleButtonClick(it) { newIndex ->
                        v.findViewById<YTVTextView>(R.id.ui_button_value).text =
                            StringProvider.getInstance().getString((it.list[newIndex!!] as SettingsExpandOption).text)
                    }

                }
                return
            }
            if(list[i] is SettingsUIToggleButton) {
                val item = (list[i] as SettingsUIToggleButton)
                // Flips between the two values of pair: with pair (A, B), a value of A becomes B,
                // and any other value, including B, becomes A.
                item.value = if (item.value == item.pair.first) item.pair.second else item.pair.first
                // The title key selects which SettingsManager flag is stored; titles not listed
                // only change the shown value.
                when(item.title){
                    "kKidsSettingsNightWatchExitWithExercise"->{
                        // The flag is true only when the new value equals the yes key compared on
                        // that line; audiences without a branch store nothing.
                        when(audienceState){
                            AudienceState.kids->{
                                SettingsManager.getInstance().isExitWithExercise = item.value == "kKidsSettingsExitWithExerciseOptionYes"
                            }
                            AudienceState.tweens->{
                                SettingsManager.getInstance().isTweenExitWithExercise = item.value == "kJumpAutomaticallyToNextEpisodeYes"
                            }
                            else->{
                            }
                        }
                    }
                    "kKidsSettingsNightWatchAllowBinge"->{
                        when(audienceState){
                            AudienceState.kids->{
                                SettingsManager.getInstance().isJumpAutomaticallyToNextEpisode = item.value == "kJumpAutomaticallyToNextEpisodeYes"
                            }
                            else->{
                            }
                        }
                    }
                }
                // Updates the shown value directly on the clicked view, without waiting for a
                // rebind.
                v.findViewById<YTVTextView>(R.id.ui_button_value).text = StringProvider.getInstance().getString(item.value)
            }else{
                val item: SettingsUIButton = list[i]
                // A row that is neither a language expand row nor a toggle is handed to the
                // callback together with its position.
                callBack.onItemClicked(item as SettingsUIExpandButton, i)
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, which also refreshes the position tags that onClick
     * relies on.
     */
    fun update(settingsUIList: List<SettingsUIButton> ){
        list = settingsUIList
        notifyDataSetChanged()
    }

    inner class UIViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private var titleTV: YTVTextView? = null
        private var valueTV: YTVTextView? = null
        private var icon: ImageView? = null
        private var iconB: ImageView? = null

        init{
            titleTV = itemView.findViewById(R.id.ui_button_title)
            valueTV = itemView.findViewById(R.id.ui_button_value)
            icon = itemView.findViewById(R.id.lock_ic)
            iconB = itemView.findViewById(R.id.arrow_ic)
        }

        fun onBind(settingsUIButtonMedium: SettingsUIButton){
            titleTV?.text = StringProvider.getInstance().getString(settingsUIButtonMedium.title)

            // The arrow shows only on the row whose title key equals the current profile
            // language's interface-language key.
            if(settingsUIButtonMedium.title == ProfileLanguageManager.getInstance().getCurrentProfileLanguage().chooseLanguageInterfaceKey)
                iconB?.visibility = View.VISIBLE
            else
                iconB?.visibility = View.GONE

            // Expand rows rotate the icon by the current profile language's
            // rotationTransformation.
            if (itemViewType == TYPE_EXPAND){
                icon?.rotation = ProfileLanguageManager.getInstance().getCurrentProfileLanguage().rotationTransformation
            }

            // For kids, regular rows keep the layout's icon and switch to the unlocked drawable
            // only when isLocked is false; other audiences hide it with GONE. Expand rows skip
            // both branches.
            if(audienceState == AudienceState.kids && itemViewType != TYPE_EXPAND){
                if(!isLocked)
                    icon?.setImageDrawable(icon?.context?.getDrawable(R.drawable.unlocked))
            } else if (itemViewType != TYPE_EXPAND){
                icon?.visibility = View.GONE
            }

            valueTV?.text = StringProvider.getInstance().getString(settingsUIButtonMedium.value)

            // Focus changes only the title font and the elevation; this listener is replaced on
            // every bind.
            itemView.setOnFocusChangeListener { v, isItemFocused ->
                if (isItemFocused) {
                    titleTV?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    itemView.setElevation(1F)
                    } else {
                    titleTV?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                    itemView.setElevation(0F)
                    }
                }
        }
    }

    /**
     * A long press on any row goes to onLongItemClicked and is reported as consumed.
     */
    override fun onLongClick(v: View?): Boolean {
        callBack.onLongItemClicked()
        return true
    }

    /**
     * goToCodeDialog receives the row and its position while the adapter is locked for kids;
     * onItemClicked receives expand rows and rows that are not toggles.
     */
    interface SettingsUIAdapterCallback{
        fun onLongItemClicked()
        fun goToCodeDialog(item: SettingsUIButton, position: Int)
        fun onItemClicked(item: SettingsUIExpandButton, position: Int)
    }
}
