/*
 * Household PIN error codes, parsed from a string with InternalError as the fallback.
 */
package com.zenbezo.yestvsdk.enums;

public enum HouseholdError{
    InternalError,
    PIN_INVALID,
    PIN_NOT_SET,
    PIN_MAX_RETRIES_EXCEEDED,
    PIN_FORMAT_ERROR;

    public static HouseholdError toHouseholdError(String error)
    {
        try
        {
            return HouseholdError.valueOf(error);
        }
        catch (Exception ex)
        {
            // Null or unrecognised codes become InternalError, so callers always get a value.
            return HouseholdError.InternalError;
        }
    }

}
