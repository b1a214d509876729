package com.zenbezo.yestvsdk.enums;

public enum YTVType
{
    event,
    standalone,
    episode,
    season,
    vod;

    /**
     * Null or unrecognised values fall back to event instead of throwing.
     */
    public static YTVType toYTVType(String type)
    {
        try
        {
            return YTVType.valueOf(type);
        }
        catch (Exception ex)
        {
            return YTVType.event;
        }
    }
}
