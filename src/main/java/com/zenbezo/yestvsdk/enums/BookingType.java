/*
 * Lists booking kinds and parses a string into one, falling back to show.
 */
package com.zenbezo.yestvsdk.enums;

public enum BookingType{
    manual,
    event,
    show,
    season;

    public static BookingType toBookingType(String bookingType)
    {
        try
        {
            return BookingType.valueOf(bookingType);
        }
        catch (Exception ex)
        {
            // Null, unknown or differently cased names all land here.
            return BookingType.show;
        }
    }
}
