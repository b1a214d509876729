/*
 * Records which hints have been shown and how often the user has used certain features, and stores
 * both through YTVSharedPrefsManager. One shared instance holds a map from hint type name to a
 * list of times the hint was saved, plus per-feature counters that stop growing at the limits in
 * the companion. setHints loads the map and most counters from preferences, so it needs to run
 * before the counter methods: a counter method called before it starts from zero, and its write
 * replaces the stored count. Each feature method raises its counter by one up to its limit and
 * writes it back at once.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import java.util.Date

class HintManager {
    companion object {
        /**
         * 1000 * 10 = 10,000 ms, the delay after which the back-to-menu click count goes back to
         * zero.
         */
        const val TIME_OUT_FOR_EXIT_HINT: Long = 1000 * 10 // 10 sec
        const val DEFAULT_HOURS_BETWEEN_HINTS = 3
        const val DEFAULT_HINTS_IN_THE_SAME_DAY = 2
        const val DEFAULT_DAYS_FROM_REGISTERED = 14
        /**
         * Each counter method stops incrementing once its counter equals its limit, so a stored
         * count never goes above these values.
         */
        const val DEFAULT_ENTERING_PURCHASE = 2
        const val DEFAULT_LIMITATION_TIMES_PANEL_WAS_OPEN = 3
        const val DEFAULT_LIMITATION_TIMES_CLICK_BACK_TO_MENU = 4
        const val DEFAULT_LIMITATION_BLOCKING_USING_QUICK_ACTIONS = 2
        const val DEFAULT_LIMITATION_CLICKING_ON_HOME_BUTTON = 2
        const val DEFAULT_LIMITATION_USING_TIMER = 2
        const val DEFAULT_LIMITATION_CATCH_UP = 2
        const val DEFAULT_LIMITATION_START_OVER = 2
        const val DEFAULT_LIMITATION_RECORDING_USING_QUICK_ACTIONS = 1
        const val DEFAULT_LIMITATION_WISH_LIST_USING_QUICK_ACTIONS = 1

        /**
         * Created once when the companion is initialised; getInstance returns this same object for
         * Java callers.
         */
        @JvmField
        val instance = HintManager()

        @JvmStatic
        fun getInstance(): HintManager = instance
    }

    /**
     * Keys are HintType.name values; each list holds Date().time epoch milliseconds in the order
     * saveHint was called.
     */
    var hints: MutableMap<String, MutableList<Long>> = mutableMapOf()

    var numberOfTimesPanelWasOpen = 0
    /**
     * Kept only in memory and never loaded or stored, so it starts at zero on every launch.
     */
    var numberOfTimesClickBackToMenu = 0

    private var numberOfUsesForInsertionUsingQuickActions = 0
    private var numberOfUsesForBlockingContentUsingQuickActions = 0
    private var numberOfUsesForRecordUsingQuickActions = 0
    private var numberOfUsesForHomeButton = 0
    private var numberOfUsesForTimer = 0
    private var numberOfUsesForWatchingCatchUpFromEPG = 0
    private var numberOfUsesForWatchingCatchUpFromPanel = 0
    private var numberOfUsesForStartOverUsingQuickActions = 0
    private var numberOfEnteringPurchase = 0

    var kidsPagesVisits = 0

    private fun hintShow(type: HintType) {
        if (type == HintType.OPEN_PANEL_15 || type == HintType.ADD_OR_REMOVE_CODE_14) {
            saveHint(type)
        } else {
            // Show the hint on the first available activity; the hint is saved once shown
            val mainActivity = MainActivity.instance
            if (mainActivity != null) {
                mainActivity.hint(type) {
                    saveHint(type)
                }
            } else {
                val kidsActivity = KidsActivity.instance
                if (kidsActivity != null) {
                    kidsActivity.hint(type) {
                        saveHint(type)
                    }
                } else {
                    TweensActivity.instance?.hint(type) {
                        saveHint(type)
                    }
                }
            }
        }
    }

    /**
     * Writes the whole map under the "hints" key, so saving one new timestamp rewrites every list.
     */
    private fun saveHints() {
        YTVSharedPrefsManager.getInstance().putObject("hints", hints, Map::class.java)
    }

    fun checkHint(
        type: HintType,
        hoursBetweenHints: Int = DEFAULT_HOURS_BETWEEN_HINTS,
        hintsInTheSameDay: Int = DEFAULT_HINTS_IN_THE_SAME_DAY,
        daysFromRegistered: Int = DEFAULT_DAYS_FROM_REGISTERED
    ) : Boolean {
        return false
    }

    /**
     * add returns true, so the run block executes only when there is no list for this type yet.
     * For example, the first save of TIMER_8 creates [t1] and the second gives [t1, t2]. The map
     * is persisted after either path.
     */
    fun saveHint(type: HintType) {
        hints[type.name]?.add(Date().time) ?: run {
            hints[type.name] = mutableListOf(Date().time)
        }

        saveHints()
    }

    fun setHints() {
        // Replaces the in-memory map with the stored one. The as? cast checks only that the object
        // is a MutableMap, because generic types are erased, so the element types are not
        // verified; anything that is not a map falls back to an empty map.
        YTVSharedPrefsManager.getInstance().getObject("hints", Map::class.java, Map::class.java, { o, throwable ->
            hints = o as? MutableMap<String, MutableList<Long>> ?: mutableMapOf()
        }, Throwable())

        // Each counter is read back under the same key its counter method writes it to.
        numberOfTimesPanelWasOpen = YTVSharedPrefsManager.getInstance().getInt("numberOfTimesPanelWasOpen")
        numberOfUsesForInsertionUsingQuickActions = YTVSharedPrefsManager.getInstance()
            .getInt("numberOfUsesForInsertionUsingQuickActions")
        numberOfUsesForBlockingContentUsingQuickActions = YTVSharedPrefsManager.getInstance()
            .getInt("numberOfUsesForBlockingContentUsingQuickActions")
        numberOfUsesForRecordUsingQuickActions = YTVSharedPrefsManager.getInstance()
            .getInt("numberOfUsesForRecordUsingQuickActions")
        numberOfUsesForHomeButton =
            YTVSharedPrefsManager.getInstance().getInt("numberOfUsesForHomeButton")
        numberOfUsesForTimer = YTVSharedPrefsManager.getInstance().getInt("numberOfUsesForTimer")
        numberOfUsesForWatchingCatchUpFromEPG = YTVSharedPrefsManager.getInstance()
            .getInt("numberOfUsesForWatchingCatchUpFromEPG")
        numberOfUsesForWatchingCatchUpFromPanel = YTVSharedPrefsManager.getInstance()
            .getInt("numberOfUsesForWatchingCatchUpFromPanel")
        numberOfUsesForStartOverUsingQuickActions = YTVSharedPrefsManager.getInstance()
            .getInt("numberOfUsesForStartOverUsingQuickActions")

    }

    /**
     * After the third call the count stays at 3 and nothing more is written.
     */
    fun panelWasOpen() {
        if (this.numberOfTimesPanelWasOpen < DEFAULT_LIMITATION_TIMES_PANEL_WAS_OPEN) {
            this.numberOfTimesPanelWasOpen += 1
            YTVSharedPrefsManager.getInstance()
                .putInt("numberOfTimesPanelWasOpen", this.numberOfTimesPanelWasOpen)
        }
    }

    fun clickBackToMenu() {
        // Only the first click in a burst schedules the reset, so the window runs 10 seconds from
        // that click. If mainHandler is null, no reset is scheduled and the count stays where it
        // is.
        if (this.numberOfTimesClickBackToMenu == 0) {
            YTVApp.mainHandler?.postDelayed({
                this.numberOfTimesClickBackToMenu = 0
            }, TIME_OUT_FOR_EXIT_HINT)
        }
        var exitHintShown = false
        // Clicks one to three raise the count to 1, 2 and 3. The fourth makes it 4, equal to the
        // limit, and only then is the exit hint checked. Further clicks inside the window leave it
        // at 4 and check nothing for the exit hint.
        if (this.numberOfTimesClickBackToMenu < DEFAULT_LIMITATION_TIMES_CLICK_BACK_TO_MENU) {
            this.numberOfTimesClickBackToMenu += 1
            if (this.numberOfTimesClickBackToMenu == DEFAULT_LIMITATION_TIMES_CLICK_BACK_TO_MENU) {
                exitHintShown = checkHint(HintType.EXIT_APP_BY_HOME_BUTTON_7)
            }
        }
        // Runs on every click unless the exit hint check returned true, and allows one
        // quick-action hint a day instead of the default two.
        if (!exitHintShown) {
            checkHint(type = HintType.QUICK_ACTION_13, hintsInTheSameDay = 1)
        }
    }

    fun addToWishListUsingQuickActions() {
        // The limit is 1, so only the first call stores a value and later calls do nothing.
        if (this.numberOfUsesForInsertionUsingQuickActions < DEFAULT_LIMITATION_WISH_LIST_USING_QUICK_ACTIONS) {
            this.numberOfUsesForInsertionUsingQuickActions += 1
            YTVSharedPrefsManager.getInstance().putInt(
                "numberOfUsesForInsertionUsingQuickActions",
                this.numberOfUsesForInsertionUsingQuickActions
            )
        }
    }

    /**
     * Same capped pattern as the others, with a limit of 2.
     */
    fun blockingContentUsingQuickActions() {
        if (this.numberOfUsesForBlockingContentUsingQuickActions < DEFAULT_LIMITATION_BLOCKING_USING_QUICK_ACTIONS) {
            this.numberOfUsesForBlockingContentUsingQuickActions += 1
            YTVSharedPrefsManager.getInstance().putInt("numberOfUsesForBlockingContentUsingQuickActions", this.numberOfUsesForBlockingContentUsingQuickActions)
        }
    }

    fun recordUsingQuickActions() {
        if (this.numberOfUsesForRecordUsingQuickActions < DEFAULT_LIMITATION_RECORDING_USING_QUICK_ACTIONS) {
            this.numberOfUsesForRecordUsingQuickActions += 1
            YTVSharedPrefsManager.getInstance().putInt("numberOfUsesForRecordUsingQuickActions", this.numberOfUsesForRecordUsingQuickActions)
        }
    }

    fun clickedOnHomeButton() {
        if (this.numberOfUsesForHomeButton < DEFAULT_LIMITATION_CLICKING_ON_HOME_BUTTON) {
            this.numberOfUsesForHomeButton += 1
            YTVSharedPrefsManager.getInstance().putInt("numberOfUsesForHomeButton", this.numberOfUsesForHomeButton)
        }
    }

    fun usingTimer() {
        if (this.numberOfUsesForTimer < DEFAULT_LIMITATION_USING_TIMER) {
            this.numberOfUsesForTimer += 1
            YTVSharedPrefsManager.getInstance().putInt("numberOfUsesForTimer", this.numberOfUsesForTimer)
        }
    }

    /**
     * The EPG and panel catch-up counters share the limit of 2 but keep separate counts and keys.
     */
    fun catchUpFromEPG() {
        if (this.numberOfUsesForWatchingCatchUpFromEPG < DEFAULT_LIMITATION_CATCH_UP) {
            this.numberOfUsesForWatchingCatchUpFromEPG += 1
            YTVSharedPrefsManager.getInstance().putInt("numberOfUsesForWatchingCatchUpFromEPG", this.numberOfUsesForWatchingCatchUpFromEPG)
        }
    }

    fun catchUpFromPanel() {
        if (this.numberOfUsesForWatchingCatchUpFromPanel < DEFAULT_LIMITATION_CATCH_UP) {
            this.numberOfUsesForWatchingCatchUpFromPanel += 1
            YTVSharedPrefsManager.getInstance().putInt("numberOfUsesForWatchingCatchUpFromPanel", this.numberOfUsesForWatchingCatchUpFromPanel)
        }
    }

    fun startOverUsingQuickActions() {
        if (this.numberOfUsesForStartOverUsingQuickActions < DEFAULT_LIMITATION_START_OVER) {
            this.numberOfUsesForStartOverUsingQuickActions += 1
            YTVSharedPrefsManager.getInstance().putInt("numberOfUsesForStartOverUsingQuickActions", this.numberOfUsesForStartOverUsingQuickActions)
        }
    }

    /**
     * Written under "numberOfEnteringPurchase", capped at 2.
     */
    fun enteringPurchase() {
        if (this.numberOfEnteringPurchase < DEFAULT_ENTERING_PURCHASE) {
            this.numberOfEnteringPurchase += 1
            YTVSharedPrefsManager.getInstance().putInt("numberOfEnteringPurchase", this.numberOfEnteringPurchase)
        }
    }
}
