/*
 * Groups the app's fixed values into nested objects by area: settings key strings, defaults, time
 * spans, animation timings and property names, layout margins and display keys. It also holds one
 * shared clock-time formatter. Each value in the nested objects is a compile-time const val
 * reached through its object, as in Consts.TIMES.ONE_MINUTE, so no instance of Consts is ever
 * needed. The formatter in the companion object is the only mutable member and the only state
 * shared between callers.
 */
package com.zenbezo.yestv.utils

import java.text.SimpleDateFormat

/**
 * The nested objects are not inner, so they are reached through the class name alone. const val
 * values are inlined into callers at compile time, so a changed value takes effect only where the
 * callers are recompiled.
 */
class Consts {
    object FOCUS {
        const val CHANNELS_CURRENT_FOCUS_PAGE = "swimlane_page_urid:ClassificationNode:128708~urid:ClassificationNode:128708"
    }

    object CONSTANT_KEYS {
        const val KEY_MY_CHANNELS = "kMyChannels"
    }

    /**
     * Indexes 0 and 1 hold the profile and search entries, so the first tab comes at index 2,
     * right after them.
     */
    object TopMenuIndexes {
        const val PROFILE_INDEX = 0
        const val SEARCH_INDEX = 1
        const val FIRST_TAB_INDEX = 2
    }

    /**
     * The string values, not the constant names, are the keys that get looked up. Renaming a
     * constant keeps existing entries readable, while editing a string leaves anything stored
     * under the old key unread. Casing differs between keys, so copy a key exactly rather than
     * rebuilding it from the constant name.
     */
    object PREFS {
        const val PREFS_HISTORY_SEARCH_ITEMS = "PREFS_HISTORY_SEARCH_ITEMS"
        const val PREFS_HISTORY_SEARCH_ITEMS_TWEENS = "PREFS_HISTORY_SEARCH_ITEMS_TWEENS"
        const val PREFS_HISTORY_SEARCH_ITEMS_KIDS = "PREFS_HISTORY_SEARCH_ITEMS_KIDS"
        const val PREFS_HISTORY_SEARCH_MIGRATED_CONTENT_PROFILES = "PREFS_HISTORY_SEARCH_MIGRATED_CONTENT_PROFILES"
        const val PREFS_IS_SWIMLANE_FIRST_ENTRANCE = "prefs_is_swimlane_first_entrance"
        const val PREFS_AUDIO_LANG = "prefs_audio_lang"
        const val PREFS_SUB_TITLE_LANG = "prefs_sub_title_lang"
        const val PREFS_DEAF_SUBTITLES = "prefs_deaf_subtitles"
        const val PREFS_DOLBY_DIGITAL = "prefs_dolby_digital"
        const val PREFS_INTERNATIONAL_AUDIO_FOR_SPORT = "prefs_international_audio_for_sport"
        const val PREFS_PLAY_VIDEO_DURING_MENU_NAVIGATION = "prefs_play_video_during_menu_navigation"
        const val PREFS_DEFAULT_AUDIENCE_TYPE = "prefs_default_audience_type"
        const val PREFS_AUDIENCE_STATE_AUTO_VALUE = "prefs_audience_state_auto_value"
        const val PREFS_CODE_TWEEN_TO_ADULT = "prefs_code_tween_to_adult"
        const val PREFS_RESTART_APP = "prefs_restart_app"
        const val PREFS_RESTART_APP_AFTER_STILL_WATCHING = "prefs_restart_app_after_still_watching"
        const val PREFS_RESTART_APP_NO_PLAYER_IN_BACKGROUND = "prefs_restart_app_no_player_in_background"
        const val PREFS_SHOW_EXTERNAL_CHANNEL_APP_CONFIRMATION_SCREEN = "prefs_show_external_channel_app_confirmation_screen"
        const val PREFS_RECENT_CHANNEL = "prefs_recent_channel"
        const val PREFS_RECENT_CHANNEL_KIDS = "prefs_recent_channel_kids"
        const val PREFS_RECENT_CHANNEL_TWEENS = "prefs_recent_channel_tweens"

        const val PREFS_LAST_CACHE_IMAGES = "prefs_last_cache_images"
        const val PREFS_LIVE_CHANNELS = "prefs_live_channels"
        const val PREFS_LAST_CACHE_LOGO = "prefs_last_cache_logo"
        const val PREFS_POPUP_TIPS = "prefs_popup_tips"
        const val PREFS_GO_TO_SCHEDULED_SHOW = "prefs_go_to_scheduled_show"
        const val PREFS_PANEL_SHOW_DURATION = "prefs_panel_show_duration"
        const val PREFS_ALLOW_IDLE_STATE_IN_APP = "prefs_allow_idle_state_in_app"
        const val PREFS_ALLOW_AUTOMATICALLY_ENTER_ACTIVE_PROFILE = "prefs_allow_automatically_enter_active_profile2"
        const val PREFS_USER_COMMUNITY = "prefs_user_community"
        const val PREFS_AUTO_PLAY_TRAILER = "prefs_auto_play_trailer_1"
        const val PREFS_TWEEN_BLOCK_ITEMS = "prefs_tween_block_items"
        const val PREFS_BLOCKED_CHANNELS = "prefs_blocked_channels"
        const val PREFS_BLOCKED_CHANNELS_MIGRATION = "prefs_blocked_channels_migration"
        const val PREFS_KIDS_BLOCK_ITEMS = "prefs_kids_block_items"
        const val PREFS_DEFAULT_CHANNEL = "prefs_default_channel"
        const val PREFS_WEEK_HOURS = "prefs_week_hours"
        const val PREFS_WEEKEND_HOURS = "prefs_weekend_hours"
        const val PREFS_TWEEN_WEEK_HOURS = "prefs_tween_week_hours"
        const val PREFS_TWEEN_WEEKEND_HOURS = "prefs_tween_weekend_hours"
        const val PREFS_TWEEN_EXIT_WITH_EXERCISE = "prefs_tween_exit_with_exercise"
        const val PREFS_EXIT_WITH_EXERCISE = "prefs_exit_with_exercise"
        const val PREFS_PARENTAL_AGE_MINIMUM = "prefs_parental_age_minimum"
        const val PREFS_GO_TO_NEXT_EPISODE_AUTO = "prefs_go_to_next_episode_auto"
        const val PREFS_JUMP_TO_NEXT_EPISODE = "prefs_jump_to_next_episode"
        const val PREFS_PURCHASE_WITH_CODE = "prefs_purchase_with_code"
        const val PREFS_WIFI_REMINDER_NOT_CONFIGURED = "PREFS_WIFI_REMINDER_NOT_CONFIGURED"
        const val PREFS_WIFI_REMINDER_NOT_CONFIGURED_LAST_SHOW = "PREFS_WIFI_REMINDER_NOT_CONFIGURED_LAST_SHOW"
        const val PREFS_WIFI_REMINDER_CONFIGURED_NO_CABLE = "PREFS_WIFI_REMINDER_CONFIGURED_NO_CABLE"
        const val PREFS_WIFI_REMINDER_CONFIGURED_NO_CABLE_LAST_SHOW = "PREFS_WIFI_REMINDER_CONFIGURED_NO_CABLE_LAST_SHOW"
        const val PREFS_REMINDER_POP_UP_DURATION = "prefs_reminder_pop_up_duration"
        const val PREFS_REMINDER_PREIOD_BEFORE_SHOW = "prefs_reminder_preiod_before_show"
        const val PREFS_NEW_REMINDER_ID = "prefs_new_reminder_id"
        const val PREFS_REMINDER_ITEMS = "prefs_reminder_items"
        const val PREFS_KIDS_TIMER_ON = "PREFS_KIDS_TIMER_ON"
        const val PREFS_KIDS_TIME_AMOUNT = "PREFS_KIDS_TIME_AMOUNT"
        const val PREFS_KIDS_TIME_START_TIME = "PREFS_KIDS_TIME_START_TIME"

        const val ONBOARDING_WAS_SHOWN = "prefs_onboarding_was_shown"

        const val PREFS_IMDB_CACHE_ITEMS = "prefs_imdb_cache_items"
    }

    object SEARCH_RESULT_TYPE {
        const val SEARCH_RESULT_TYPE_CATEGORY = "category"
        const val SEARCH_RESULT_TYPE_CONTENT = "content"
    }

    object ARGS {
        const val ARG_IS_FROM_SPLASH = "is_from_splash"
        const val YES_PLUS_TAB = "yes+"
        const val CELL_RADIUS = 20f
    }

    /**
     * Each default keeps the type of its literal. PANEL_SHOW_DURATION is an Int,
     * DEFAULT_BIT_RATE_ESTIMATION is a Long because of its L suffix, and
     * DEFAULT_ADJUST_SPEED_DELTA is a Float because of its f suffix.
     */
    object DEFAULTS {
        const val NEW_REMINDER_ID = 0
        const val PANEL_SHOW_DURATION = 0
        /**
         * The channel defaults are Strings, so they compare as text: "12" equals only "12", not
         * the Int 12 or "012".
         */
        const val DEFAULT_CHANNEL_REMOTE_LOGICAL_NUMBER = "12"
        const val DEFAULT_CHANNEL = "13"
        const val DEFAULT_CHANNEL_REMOTE = "CH34"
        const val SUB_TITLE_LANG = "kPlayerHebrewSubtitles"
        const val AUDIO_LANG = "kPlayerOriginalSoundtrack"
        const val START_CHANNEL = "CH36"
        const val DOLBY_DIGITAL = "kDolbyDigitalOptionNo"
        const val DEAF_SUBTITLES = "kDeafSubtitlesOptionNo"
        const val INTERNATIONAL_AUDIO_FOR_SPORT = "kIntSoundtrackForSportBroadcastsNo"
        const val REMINDER_POP_UP_DURATION = 5
        const val REMINDER_PERIOD_BEFORE_SHOW = 5
        const val POPUP_TIPS = true
        const val PLAY_VIDEO_DURING_MENU_NAVIGATION = true
        const val GO_TO_SCHEDULED_SHOW = false
        const val ALLOW_IDLE_STATE_IN_APP = true
        const val ALLOW_AUTOMATICALLY_ENTER_ACTIVE_PROFILE = true
        const val WEEK_HOURS = 0
        const val WEEKEND_HOURS = 0
        const val TWEEN_WEEK_HOURS = 0
        const val TWEEN_WEEKEND_HOURS = 0
        const val TWEEN_EXIT_WITH_EXERCISE = true
        const val EXIT_WITH_EXERCISE = false
        const val GO_TO_NEXT_EPISODE = true
        const val JUMP_TO_NEXT_EPISODE = true
        const val PURCHASE_WITH_CODE = false
        const val WIFI_REMINDER_AMOUNT = 2
        /**
         * Negative, so it differs from every other numeric default in this object, all of which
         * are zero or more.
         */
        const val NO_VALUE_PREFS = -1
        const val PARENTAL_AGE_MINIMUM_TEEN = 13
        const val PARENTAL_AGE_MINIMUM_ADULT = 1
        const val DEFAULT_AUDIENCE_TYPE = 0
        const val DEFAULT_AUTO_AUDIENCE_TYPE = 2
        const val DEFAULT_BIT_RATE_ESTIMATION = 3800000L
        const val DEFAULT_TRICK_PLAY_DELAY = 400
        const val YES_PLUS_BUTTON_KEY_CODE= 5117
        const val DEFAULT_ADJUST_SPEED_DELTA = 0.07f
        const val INITIAL_VOA_FETCH_CONTENT_LIMIT = 24
    }

    /**
     * Spans built from ONE_SECONDS and ONE_MINUTE are Int milliseconds, e.g. THIRTY_MINUTES = 30 ×
     * 60000 = 1800000 and TWO_DAYS = 2 × 24 × 3600000 = 172800000. Int tops out at 2147483647,
     * about 24.8 days of milliseconds, so a longer span has to be written as a Long or it wraps.
     */
    object TIMES {
        const val ONE_SECONDS = 1000
        const val ONE_MINUTE = 60000
        const val TEN_MINUTES = 10 * ONE_MINUTE
        const val TWO_MINUTES = 2 * ONE_MINUTE
        const val THIRTY_MINUTES = 30 * ONE_MINUTE
        const val ONE_HOUR = 60 * ONE_MINUTE
        const val TWO_DAYS = 2 * 24 * ONE_HOUR
        const val ONE_DAY = 24 * ONE_HOUR
        const val PLAYER_BUFFERING_IN_LIVE_PADDING = 1000 //1 second gap
        /**
         * These two are hours of the day, not milliseconds. Start 23 is later than end 5, so the
         * span from one to the other runs across midnight.
         */
        const val START_BLOCK_EGO_CHANNEL_HOUR = 23
        const val END_BLOCK_EGO_CHANNEL_HOUR = 5
        /**
         * 10 × 1000 + 5000 gives 15000.
         */
        const val PAUSE_10_SECONDS = 10 * ONE_SECONDS + 5000
        const val MIN_SINGLE_WATCHING_TIME_IN_MINUTES = 2 // 2 minutes
        const val MIN_WEEKLY_WATCHING_TIME_IN_MINUTES = 120 // 2 hours

        const val CLOSE_PANEL_TIME : Int = 8000
        const val CLOSE_QUICK_ACTION : Int = 9000
        const val TWENTY_20_SECONDS : Int = 20000
        const val NEXT_PROGRAM_DIALOG_TIME : Int = 15000
        const val RECP_TIME : Int = 10000
        const val EXPAND_DELAY_TIME : Int = 3
        const val RETRY_BUFFER_PLAYER: Int = 10000 // 10 seconds  delay
        /**
         * 4 × 60000 = 240000 here, and 12 × 60000 = 720000 on the next line, so the catch-up gap
         * is three times the start-over end gap.
         */
        const val PLAYER_START_OVER_END_GAP = 4 * ONE_MINUTE
        const val CATCH_UP_GAP = 12 * ONE_MINUTE
        const val END_CATCH_UP = 20000
        const val VOD_ERROR_OFFSET_TIME_SHIFT =  14000
        /**
         * The VOD offset, 40000, is twenty times the series offset, 2000.
         */
        const val EOF_CLOSING_CREDIT_OFFSET_VOD = 40000
        const val EOF_CLOSING_CREDIT_OFFSET_SERIES = 2000
        /**
         * Counted in seconds, as the SEC suffix shows; 8 × ONE_SECONDS would give 8000 for a
         * millisecond value.
         */
        const val EOF_TIMER_NEXT_EPISODE_SEC = 8

        /**
         * These are declared Long with the L suffix, the type Android's Animator.setDuration
         * takes. The other TIMES entries are Int and need toLong() for such calls.
         */
        const val PANEL_LINEAR_FADE_DURATION = 300L
        const val PANEL_LINEAR_CHANGE_CHANNEL_DURATION = 500L

        /**
         * Hours again, 20 to 6: like the earlier pair, the span crosses midnight when read as
         * hours of the day.
         */
        const val KIDS_START_BLOCK = 20
        const val KIDS_END_BLOCK = 6
    }

    object SPLASH_ANIM_TIME {
        /**
         * Has no f suffix, so it is a Double; the literal carries more digits than a Float can
         * hold.
         */
        const val SPLASH_ANIM_PERCENT = 82.1428571428571
    }


    /**
     * The durations are Long like the panel timings, while ANIMATION_DELAY is an Int. The string
     * entries are spelled exactly as the View property names that ObjectAnimator resolves by name:
     * scrollY, scaleX, scaleY, x and alpha.
     */
    object ANIMATION {

        const val TAB_ANIMATION_DURATION = 100L
        const val CELL_FOCUS_ANIMATION_DURATION = 200L
        const val PREVIEW_FADES_DURATION = 400L
        const val PREVIEW_FADES_OUT_BI_GRADIENT_DURATION = 200L
        const val PREVIEW_VERTICAL_ANIMATION_DURATION = 450L
        /**
         * Counted in pixels, not dp, so it is not scaled by screen density.
         */
        const val PREVIEW_ZOOM_DISTANCE_PX = 100f
        const val INNER_CELL_PLAYER_FADE_DURATION = 300L
        const val PREVIEW_TRANSITION_TO_FULL_SCREEN_DURATION = 300L
        const val SCROLL_Y = "scrollY"
        const val ANIMATION_DELAY = 2000
        const val SCALE_X_ANIM = "scaleX"
        const val SCALE_Y_ANIM = "scaleY"
        const val X_AXIS_ANIM = "x"
        const val ALPHA_ANIM = "alpha"

    }

    /**
     * Fixed literal identifiers. Kotlin's == on Strings compares content, so a match depends on
     * every character being identical.
     */
    object OEM_KEY {
        const val OEMKEY_800Y_NEW = "ATV00100021000000000000000000C2F"
        const val OEMKEY_800Y_OLD = "ATV00100021000000000000000000B17"
        const val OEMKEY_DDR4_SR32 = "ATV00100020000000000000000000B2C"
        const val OEMKEY_DDR3_SR3 = "ATV0010002000000000000000000000H"
        const val OEMKEY_GEN_3 = "ATV0010002400000000000000000CC23"
    }

    /**
     * UNDER_SCORE is a one-character String, not a Char, so it joins other Strings by
     * concatenation without conversion.
     */
    object NUMERIC_KEYBOARD {
        const val MAX_LENGTH = 3
        const val UNDER_SCORE = "_"
        const val CHANGE_CHANNEL_DELAY = 3000

    }

    object PURCHASE {
        const val PURCHASE_FLAG = "PURCHASE-TVOD"
    }

    /**
     * DEFAULT_SCALE is 1.07, which is 7% larger than 1. The quick-action value 0.07 equals that
     * excess and matches DEFAULTS.DEFAULT_ADJUST_SPEED_DELTA. They are separate constants, though,
     * so changing one leaves the others as they are.
     */
    object SCALE {
        const val DEFAULT_SCALE = 1.07f
        const val DEFAULT_SCALE_FOR_QUICK_ACTIONS = 0.07f
    }

    /**
     * Values are in dp, and turning them into pixels needs the screen density, e.g. 250 dp becomes
     * 500 px at density 2.0.
     */
    object SwimlaneMargins {
        const val DEFAULT_MARGIN_TOP_DP = 250
        const val GENERAL_BANNER_MARGIN_TOP_DP = 100
        const val PROMOTION_BANNER_MARGIN_TOP_DP = 265
        const val HERO_16_9_MARGIN_TOP_DP = 90
    }
    /**
     * Only the string values matter at run time; the constant names can be renamed freely without
     * changing what gets matched.
     */
    object HEADLINES {

        const val PREMIERE = "headlinePremiere"
        const val SEASONFINALE = "headlineSeasonFinale"
        const val NEWSHOW = "headlineNewShow"
        const val SHOWFINALE = "headlineShowFinale"
        const val DOUBLEEPISODE = "headlineDoubleEpisod"
        const val FINALEPISODE = "headlineFinalEpisode"
        const val YESORIGINAL = "headlineyesOriginal"
        const val NEW = "headlineNew"
        const val NEW_SEASON = "headlineNewSeason"
        const val NEW_EPISODE = "headlineNewEpisode"
        const val NEWEPISODES = "headlineNewEpisodes"
        const val NEWBINGE = "headlineNewBinge"
        const val ONLYONYES = "headlineOnlyOnYes"

    }

    object Player {
        /**
         * A Float fraction, not a pixel size: 0.062 of a 1080-pixel height is about 67 pixels.
         */
        const val SUB_TITLE_HEIGHT_FRACTION = 0.062f
    }

    /**
     * One SimpleDateFormat is shared by every caller through Consts.hourAndMinuteSimpleDateFormat.
     * HH is the 24-hour field, so 2:05 PM formats as 14:05, using the default locale and time zone
     * taken when the object is created. Because it is a var, any code can swap in another instance
     * for all callers at once.
     */
    companion object {
        var hourAndMinuteSimpleDateFormat = SimpleDateFormat("HH:mm")
    }
}
