/*
 * Shows the main settings menu inside a swimlane row and turns user actions on it into navigation
 * requests. The constructor looks up its views, sizes the root to the screen height, requests
 * household info, and fills a RecyclerView with menu entries. Entry clicks, exit-button clicks and
 * long presses become GoToAction calls on the row callback, which decides where to navigate. The
 * clicked entry index is stored in FocusManager, so that when focus later moves backward the same
 * entry can be focused again once the list has been laid out. The exit button changes its look on
 * focus; clicking it clears the player and ends the process one second later.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.MainSettingsAdapter
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.SettingsContent
import com.zenbezo.yestv.models.SettingsItem
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.isWifiFeatureEnabled
import com.zenbezo.yestv.utils.extensions.setScaleXWithDirection
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.layout_managers.YTVMainSettingsLayoutManager
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo
import com.zenbezo.yestvsdk.network.response.models.YTVDevice
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo
import com.zenbezo.yestvsdk.network.response.models.YTVPackage

/**
 * Acts as the menu adapter's callback, the exit frame's focus listener and the layout manager's
 * callback, so clicks, focus changes and edge navigation from all three arrive here.
 */
class SettingsViewHolder(itemView: View, val callback: InternalSwimlaneAdapter.RowItemsAdapterCallback?) :
    RecyclerView.ViewHolder(itemView),
    MainSettingsAdapter.MainSettingsAdapterCallback, View.OnFocusChangeListener, YTVMainSettingsLayoutManager.YTVMainSettingsLayoutManagerCallBack {

    private var rootConstraint: ConstraintLayout? = null

    private var title: YTVTextView? = null

    private var recyclerView: RecyclerView? = null

    private var exitButtonText: YTVTextView? = null
    private var exitButtonIcon: ImageView? = null
    private var exitFrame: ConstraintLayout? = null

    /**
     * All view lookup and wiring happens once, when the holder is built, not on each bind.
     */
    init {
        initAdults(itemView)
    }

    private fun initAdults(view: View) {
        rootConstraint = view.findViewById(R.id.root_constraint)
        title = view.findViewById<YTVTextView>(R.id.settings_title)
        recyclerView = view.findViewById(R.id.settings_rv)

        exitButtonText = view.findViewById<YTVTextView>(R.id.settings_exit_button_text)
        exitButtonIcon = view.findViewById<ImageView>(R.id.settings_exit_button_icon).apply {
            this?.setScaleXWithDirection()
        }
        // A click on the exit frame goes through exitApp, which notifies the callback before the
        // process is ended.
        exitFrame = view.findViewById<ConstraintLayout?>(R.id.exit_button_frame).apply {
            this?.setOnClickListener {
                exitApp()
            }
        }
        // Uses the same long-click report as onLongItemClicked: position 0, GoToSettings,
        // EmptyCellSeriesSingle. Returning true consumes the press, so no click follows it.
        exitFrame?.setOnLongClickListener {
            callback?.onItemLongClick(0, GoToAction.GoToSettings, EmptyCellSeriesSingle, null, null)
            true
        }

        // Sets the root height to YTVApp.screenHeight so the settings row fills one screen; the
        // params are assigned back so the new height is applied.
        rootConstraint?.let {
            it.layoutParams?.let { params ->
                params.height = YTVApp.screenHeight
                it.layoutParams = params
            }
        }
        getAllData()

        exitButtonText?.text = StringProvider.getInstance().getString("kSettingsExitAppButton")

        recyclerView?.let { recyclerView ->
            val context = YTVApp.appContext
             // When appContext is null, no adapter, layout manager or exit focus listener is
             // installed, and the menu stays empty.
             if (context != null) {
                 val adapter =
                     MainSettingsAdapter(mainSettingsList, this@SettingsViewHolder)
                 recyclerView.layoutManager =
                     YTVMainSettingsLayoutManager(context, recyclerView, 0, this@SettingsViewHolder)
                 recyclerView.adapter = adapter

                 exitFrame?.onFocusChangeListener = this

                 // Posting to the main handler delays the lookup until after the RecyclerView has
                 // laid out its children; before that, findViewByPosition finds nothing. A stored
                 // index of 2 refocuses the third entry, and a negative index skips the refocus.
                 if (FocusManager.getInstance().focusMovment == FocusMovment.MOVE_BACKWARD) {
                     YTVApp.mainHandler?.post {
                         if (FocusManager.getInstance().settingMainFocusIndex >= 0) {
                             recyclerView.layoutManager?.findViewByPosition(FocusManager.getInstance().settingMainFocusIndex)
                                 ?.requestFocus()
                         }
                     }
                 }
             }
        }
    }

    /**
     * Focuses the last visible entry. With five entries all on screen, that is the fifth. Nothing
     * happens if the layout manager is not a YTVMainSettingsLayoutManager.
     */
    fun onFocusFromTopBar() {
        val recyclerView = this.recyclerView
        val layoutManager: YTVMainSettingsLayoutManager? =
            recyclerView?.layoutManager as? YTVMainSettingsLayoutManager
        layoutManager?.findViewByPosition(layoutManager.findLastVisibleItemPosition())
            ?.requestFocus()
    }

    override fun onLongItemClicked() {
        callback?.onItemLongClick(0, GoToAction.GoToSettings, EmptyCellSeriesSingle, null, null)
    }

    /**
     * Registers a one-shot listener that removes itself when household info arrives. The info
     * itself and every other callback are ignored here.
     */
    fun getAllData() {
        SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(object : SettingsManager.OnHouseHoldInfoReceived {
            override fun onHouseHoldInfo(info: YTVHouseholdInfo?) {
                SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(null)
            }

            override fun onHouseHoldAbout(info: YTVAboutInfo?) {}
            override fun onPackages(values: ArrayList<YTVPackage>?) {}
            override fun onDevices(values: ArrayList<YTVDevice>?) {}
            override fun onMyDevice(item: YTVDevice?) {}
            override fun onCDVRDiskQuota(item: YTVHouseholdDiskQuota?) {}
        })

        SettingsManager.getInstance().getHouseHoldInfo(false)
    }

    /**
     * Builds a new list on each access. The WiFi entry comes first only when isWifiFeatureEnabled
     * is true; without it there are four entries, and interface settings sits at position 0
     * instead of 1. The titles double as the keys matched in onItemClicked, so both places must
     * stay in step.
     */
    private val mainSettingsList: ArrayList<SettingsItem>
        get() {
            val mainSettings = ArrayList<SettingsItem>()
            if (isWifiFeatureEnabled()) {
                mainSettings.add(
                    SettingsItem(
                        "yes+ WiFi",
                        R.drawable.selector_settings_main_wifi_ic
                    )
                )
            }
            mainSettings.add(SettingsItem("kInterfaceSettings", R.drawable.selector_settings_main_ui_ic))
            mainSettings.add(SettingsItem("kSubscriptionManagement", R.drawable.selector_settings_main_account_ic))
            mainSettings.add(
                SettingsItem(
                    "kSystemStatus",
                    R.drawable.selector_settings_main_system_ic
                )
            )
            mainSettings.add(
                SettingsItem(
                    "kSystemCheckups",
                    R.drawable.selector_settings_main_speed_test_ic
                )
            )
            return mainSettings
        }

    /**
     * Stores the position for refocusing when the user comes back, with negatives clamped: -1 is
     * stored as 0.
     */
    override fun onItemClicked(text: String, position: Int) {
        FocusManager.getInstance().settingMainFocusIndex = when {
            position < 0 -> 0
            else -> position
        }
        // Text that matches no branch sends no callback, but it is still logged to analytics
        // below.
        when (text) {
            "kSubscriptionManagement" -> {
                callback?.onItemClick(0, GoToAction.SettingGoToAccount, SettingsContent, itemView)
            }
            "kSystemStatus" -> {
                callback?.onItemClick(0, GoToAction.SettingGoToSystem, SettingsContent, itemView)
            }
            "kInterfaceSettings" -> {
                callback?.onItemClick(0, GoToAction.SettingGoToUI, SettingsContent, itemView)
            }
            "yes+ WiFi" -> {
                callback?.onItemClick(0, GoToAction.SettingGoToWifi, SettingsContent, itemView)
            }
            "kSystemCheckups" -> {
                callback?.onItemClick(0, GoToAction.SettingGoToSystemCheckups, SettingsContent, itemView)
            }
        }

        // The analytics label is the Hebrew string for the key, whatever the profile language is.
        AnalyticsManager.getInstance().logMainSettingOptionsClicked(StringProvider.getInstance().getStringForLang(text, ProfileLanguageTypes.HEBREW))
    }

    override fun goToExitButton() {
        exitFrame?.requestFocus()
    }

    /**
     * Unlike the other callback calls, which pass 0, this one passes the holder's adapterPosition.
     */
    override fun goToBar() {
        callback?.onItemClick(adapterPosition, GoToAction.GoToSettings, SettingsContent, itemView)
    }

    /**
     * Focused: focused background, image_button_text colour, bold font and focus icon. Unfocused:
     * transparent background, white_50 colour, regular font and plain icon. With a null appContext
     * nothing changes.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val context = YTVApp.appContext
        if (context != null && hasFocus) {
            exitFrame?.setBackgroundResource(R.drawable.exit_button_focused)
            exitButtonText?.setTextColor(context.getColor(R.color.image_button_text))
            exitButtonText?.typeface =
                ProfileLanguageManager.getInstance().fontManager.bold
            exitButtonIcon?.setImageDrawable(context.getDrawable(R.drawable.exit_focus_ic))
        } else if (context != null) {
            exitFrame?.setBackgroundColor(Color.TRANSPARENT)
            exitButtonText?.setTextColor(context.getColor(R.color.white_50))
            exitButtonText?.typeface =
                ProfileLanguageManager.getInstance().fontManager.regular
            exitButtonIcon?.setImageDrawable(context.getDrawable(R.drawable.exit_ic))
        }
    }

    /**
     * The order is callback first, then player cleanup, then process exit after 1000 ms on the
     * main handler. If mainHandler is null, the exit never runs.
     */
    private fun exitApp() {
        callback?.onItemClick(0, GoToAction.SettingGoToExitApp, SettingsContent, itemView)
        PlayerManager.getInstance().clearAllForExit()
        YTVApp.mainHandler?.postDelayed({
            java.lang.System.exit(0)
        }, 1000)
    }
}
