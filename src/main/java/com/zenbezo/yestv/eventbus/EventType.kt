package com.zenbezo.yestv.eventbus

/**
 * Defining event types
 */
enum class EventType {
    //Categories fragment
    FETCH_CATEGORIES_PROGRESS,
    //Favorite files
    SET_CHANNEL_FAVORITE,
    //Codes and numPad
    CHECK_CODE,
    VERIFY_CODE,
    UPDATE_CODE,
    IS_CODE_SUCCEED,
    WRONG_CODE,
    //Navigation menu
    LEFT_FRAME_STATE_CHANGED,
    //Kids timer
    DELETE_CONTENT,
    KIDS_TIMER,
    //Scheduled reminders
    SCHEDULED_REMINDER,
    //Settings
    GO_TO_MAIN_SWIMLANE,
    SHOW_EOF_SLEEP_DIALOG,
    SLEEP_STOP_PLAY_BACKGROUND,
    NO_INTERNET_CONNECTION_ON_PLAYER,
    NO_INTERNET_CONNECTION_ON_NAVIGATION,
    PLAYER_ERROR,
    PLAY_BACKGROUND,
    STOP_PLAY_BACKGROUND,
    MUTE_PLAY_BACKGROUND,
    //Panel events
    STOP_PLAYING_IN_PANEL,
    STOP_PLAYING_IN_PANEL_ITEM_SELECTED,
    //Code handling in settings screen
    GO_TO_TWEENS_CODE_DIALOG,
    CHECK_CODE_SETTINGS,
    //AutoPlay
    AUTO_PLAY_REMINDER,
    //Generic event
    UNKNOWN_ERROR,
    CONTENT_NOT_AVAILABLE,
    //Search screen
    DELETE_HISTORY_SEARCH,
    //Kids screen
    ON_KIDS_CODE_SUCCESS,
    //Reminders
    ON_REMINDERS_DIALOG_DISMISSED,
    CANCEL_FETCH_SHOW,
    UN_MUTE_PLAY_BACKGROUND,
    UPDATE_AFTER_PLAY,
    UPDATE_AFTER_PURCHASE,
    //Screen Saver
    CHANGE_SCREEN_SAVER_STATE,
    //Player errors
    PLAY_SESSION_ERROR,
    CONTENT_BLOCKED_FOR_DEVICE,
    RESTART_NOT_AVAILABLE_ERROR,
    PLAYER_NOTIFICATION_ERROR,
    PLAYER_BEHIND_LIVE_WINDOW,
    SERVER_ERROR,
    CONNECTION_LOST,
    SHOW_NO_CABLE_WIFI_ERROR,
    CONFIG_ERROR,
    CLOSE_WIFI_DIALOG,
    OPEN_SYSTEM_CHECKUPS_DIALOG,
    SHOW_UNSTABLE_CONNECTION_NOTIFICATION,
    CATCHUP_CONTENT_UNAVAILABLE,
    SHOW_SCREEN_SAVER,
    UPDATE_PLAYER_TRACKS,
    STOP_PLAYER_IN_PANEL,
    STOP_MAIN_PLAYER_FROM_PANEL,
    START_MAIN_PLAYER_FROM_PANEL,

    //Personal screen
    PERSONAL_ACTION,

    //EPG
    EPG_UPDATED,

    //minimize app
    GO_TO_BACKGROUND,
    /**
     * A new constant needs no bus changes, but someone must register for it before it is notified,
     * or EventsBus.notifyEvent throws.
     */
    SVOD_PURCHASE_SUCCEEDED
}
