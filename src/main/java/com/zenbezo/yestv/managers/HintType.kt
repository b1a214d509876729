package com.zenbezo.yestv.managers

/**
 * Constant names are keys in the persisted hints map, so renaming one orphans its stored history.
 * Suffixes follow the message numbers in the comments, and two constants share 6.
 */
enum class HintType {
    ADD_TO_WISH_LIST_FROM_ITEM_PAGE_2, //2_Add to Wish List When Entering the Product Page

    RECORD_4, //4_ Record (Record From Series or Full Series)
    RECORD_LINEAR_SERIES_5, //5_ Record (Record From Series or Full Series From Linear)
    ADD_TO_WISH_LIST_VOD_6, //6_Add To Wish List (On Demand Products)
    RECORD_LINEAR_SINGLE_6,

    EXIT_APP_BY_HOME_BUTTON_7, //7_ Exit Application Message When Pressing the Home Button
    TIMER_8, //8_Message on Setting a Display Timer

    CATCH_UP_9, //9_ Watch Series Message (When Entering a Linear VOD Program After the Broadcast)

    CATCH_UP_SCROLL_RIGHT_10,

    START_OVER_12, //12_ Start From Beginning Message (When Filming From a Linear Channel Using Recording)
    QUICK_ACTION_13, //13_Message to Notice the New Quick Action Tool (Zapping)

    ADD_OR_REMOVE_CODE_14, //14_Message to Forget Parent Code, Unsubscribe Parent Code etc.
    OPEN_PANEL_15,
    REMOVE_FROM_CONTINUE_WATCHING_16,
    SUBTITLES_17 //17_Message to Click on Screen for Subtitles (When Pressing On Subtitles)
}
