/*
 * Content kinds, parsed from a string; anything unrecognised is treated as standalone.
 */
package com.zenbezo.yestvsdk.enums;

public enum YTVContentType
{
    standalone,
    episode,
    season,
    show,
    event,
    hybrid,
    channel,
    category;

    public static YTVContentType toContentType(String value)
    {

        try
        {
            return YTVContentType.valueOf(value);
        }
        catch (Exception ex)
        {
            // Null or unknown values default to standalone rather than failing the caller.
            return YTVContentType.standalone;
        }
    }
}
