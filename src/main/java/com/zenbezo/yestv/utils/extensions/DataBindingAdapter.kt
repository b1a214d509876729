/*
 * Data-binding adapters push bound lists into specific RecyclerView adapters and set simple view
 * properties from layout attributes. Each list binder returns silently unless the RecyclerView
 * already holds the expected adapter type, so the adapter must be set before binding runs.
 */
package com.zenbezo.yestv.utils.extensions

import android.view.View

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.adapters.TopMenuAdapter
import com.zenbezo.yestv.adapters.TopMenuTweensAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.TopMenuTweensObject
import com.zenbezo.yestv.views.YTVCheckBox
import com.zenbezo.yestvsdk.managers.ConfigurationManager

import kotlin.jvm.JvmStatic

object DataBindingAdapter {

    @BindingAdapter(value = ["data"])
    @JvmStatic
    fun <T> setRecyclerViewProperties(recyclerView: RecyclerView, items: List<Pair<String,Boolean>>) {
        if (recyclerView.adapter !is TopMenuAdapter || items.isEmpty()) return
        val list = items.toMutableList()
        list.add(Pair("search", true))
        list.add(Pair("settings", false))

        val profileType = YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType
        if (profileType == "Teens2Adults" || profileType == "Teens") {
            // The switch entry names the other audience: adults mode offers tweensProfile, any
            // other mode adultsProfile.
            val tweensAdultsState = if (YTVContentManager.getInstance().isAdults) "tweensProfile" else "adultsProfile"
            list.add(Pair(tweensAdultsState, false))
        }

        list.add(Pair("profile", false))

        // indexOfFirst returns the earliest match, so a bound item already named search or
        // settings wins over the appended entry.
        var settingsIndex = list.indexOfFirst { it.first == "settings" }
        var searchIndex = list.indexOfFirst { it.first == "search" }

        if (list.isNotEmpty()){
            // Only the adults and tweens states record icon positions; other states leave the
            // configuration unchanged.
            when(YTVContentManager.getInstance().getAudienceState()){
                AudienceState.adults -> ConfigurationManager.getInstance().setTopBarIconsIndexAdults(settingsIndex, searchIndex)
                AudienceState.tweens -> ConfigurationManager.getInstance().setTopBarIconsIndexTweens(settingsIndex, searchIndex)
                else -> { }
            }
        }

        for (i in 0 until list.size) {
            list[i] = when (list[i].first) {
                null -> Pair("N/A", list[i].second)
                else -> list[i]
            }
        }

        (recyclerView.adapter as TopMenuAdapter).setData(list)
    }

    @BindingAdapter(value = ["tweens_data"])
    @JvmStatic
    fun <T> setRecyclerViewTweensProperties(recyclerView: RecyclerView, items: List<TopMenuTweensObject>) {
        if (recyclerView.adapter !is TopMenuTweensAdapter) return
        (recyclerView.adapter as TopMenuTweensAdapter).setData(items)
    }

    @BindingAdapter(value = ["buttons"])
    @JvmStatic
    fun <T> setRecyclerViewPropertiesButtons(recyclerView: RecyclerView, list: List<ButtonView>?) {
        if (recyclerView.adapter !is EpgButtonsRecyclerViewAdapter || list == null) return
        (recyclerView.adapter as EpgButtonsRecyclerViewAdapter).setData(list)
    }

    @BindingAdapter("showProgress")
    @JvmStatic
    fun bindProgressBarVisibility(view: View, show: Boolean?) {
        // A null value leaves visibility as it is; false uses GONE, which removes the view from
        // layout.
        if (show != null) {
            view.visibility =  if (show) View.VISIBLE else View.GONE
        }
    }

    @BindingAdapter("ytvCheckboxText")
    @JvmStatic
    fun bindYtvCheckboxText(view: YTVCheckBox, text: String?) {
        // A null value keeps the checkbox's current text.
        if (text != null) {
            view.setText(text)
        }
    }
}
