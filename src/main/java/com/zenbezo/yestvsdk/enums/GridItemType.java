/*
 * Lists the layout kinds a grid item can take. It parses an incoming name into one and groups the
 * three movie sizes so callers can test for any movie layout at once.
 */
package com.zenbezo.yestvsdk.enums;

public enum GridItemType{
    SERIES_SINGLE,
    SERIES_DOUBLE,
    MOVIE_SMALL,
    MOVIE_MEDIUM,
    MOVIE_LARGE,
    COLLECTION,
    BILLBOARD_1,
    BILLBOARD_2,
    BILLBOARD_3,
    BILLBOARD_4,
    BILLBOARD_KIDS,
    CHANNEL_SMALL,
    CHANNEL_MEDIUM,
    CHANNEL_LARGE,
    CHANNEL_SCHEDULE,
    CHANNEL_KIDS,
    CHARACTER_KIDS_SINGLE,
    CHARACTER_KIDS_DOUBLE,
    PLAYLIST_KIDS,
    CELL_FOR_JUMPING_TO_SECTION,
    CREDITS_CELL,
    PROMOTIONAL_WORLD_TRAILER,
    NONE;


    public static GridItemType toGridItemType(String value)
    {
        try
        {
            return GridItemType.valueOf(value);
        }
        catch (Exception ex)
        {
            // Any null, unknown or differently cased name maps here, e.g. "movie_small" gives
            // NONE.
            return GridItemType.NONE;
        }
    }

    /**
     * True for the three MOVIE_ sizes; COLLECTION and every other layout return false.
     */
    public boolean isMovie() {
        return this == MOVIE_LARGE || this == MOVIE_MEDIUM || this == MOVIE_SMALL ;
    }
}
