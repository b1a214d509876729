/*
 * Lists the special swimlane kinds a screen section can have and parses a name into one. NONE
 * marks an ordinary swimlane and doubles as the fallback for unknown input.
 */
package com.zenbezo.yestvsdk.enums;

public enum YTVSpecialSwimlaneType {
    NONE,
    VOD_CATEGORY_SWIMLANES,
    CHANNELS_CATEGORY_SWIMLANES,
    CATEGORY_ITEMS,
    CHANNELS,
    LIVE_SHOWS,
    YES_CHANNELS,
    MOVIE_CHANNELS,
    SERIES_CHANNELS,
    POPULAR_CHANNELS,
    WISHLIST,
    CONTINUE_WATCHING,
    CONTINUE_WATCHING_KIDS,
    EPG_DATES,
    EPG_GENRES,
    VOD_CHANNELS,
    RELATED_SCHEDULED_ITEMS,
    CELL_FOR_JUMPING_TO_SECTION,
    MY_FAVORITE_CHANNELS,
    ALL_CHANNELS,
    KIDS_CATEGORIES_SEARCH_SWIMLANE,
    KIDS_VOD_CHANNELS_CATEGORIES,
    ONBOARDING,
    ONBOARDING_TIPS,
    RECENT_RADIO_STATIONS,
    RECENTLY_WATCHED,
    TVOD,
    RADIO_STATIONS,
    DOCU_CHANNELS,
    CATCHUP_BILLBOARD,
    CATCHUP_MOST_WATCHED,
    CATCHUP_CHANNELS,
    CATCHUP_LIVE,
    RECENTLY_WATCHED_KIDS,
    WORLDS_BANNER,
    PROMOTIONAL_WORLD_TRAILER,
    CONFIGUREABLE_SVOD;

    public static YTVSpecialSwimlaneType toSpecialSwimlaneType(String value)
    {
        try
        {
            return YTVSpecialSwimlaneType.valueOf(value);
        }
        catch (Exception ex)
        {
            // valueOf needs the exact constant spelling and case, so a misspelled, lowercase or
            // null name yields NONE instead of throwing.
            return NONE;
        }
    }
}
