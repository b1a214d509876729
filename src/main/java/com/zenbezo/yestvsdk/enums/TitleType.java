/*
 * Where a title is placed, parsed from a string with NONE as fallback.
 */
package com.zenbezo.yestvsdk.enums;

public enum TitleType{
    ON_RIGHT,
    ON_TOP,
    NONE;


    public static TitleType toTitleType(String value)
    {
        try
        {
            return TitleType.valueOf(value);
        }
        catch (Exception ex)
        {
            // Unknown, null or wrongly cased values mean no title placement.
            return TitleType.NONE;
        }
    }
}
