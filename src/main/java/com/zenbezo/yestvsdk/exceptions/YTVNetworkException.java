/*
 * Wraps a failed network call as a checked exception. It can be built from a thrown exception, a
 * developer message with an optional code, an arbitrary object, or a Retrofit error response. Each
 * constructor fills only some fields, leaving the rest null or 0. Content ID and player session
 * info are attached afterwards through setters. getExceptionMessage prefers the exception message
 * over the developer message, and getErrorCodeAs3DigitFormat renders the code as at least three
 * digits.
 */
package com.zenbezo.yestvsdk.exceptions;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenbezo.yestvsdk.network.response.models.PlayerSessionInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVServerError;

import java.util.Locale;

import retrofit2.Response;

public class YTVNetworkException extends Exception
{
    /**
     * HTTP status for a Retrofit response or a caller-given code; stays 0 otherwise.
     */
    private int mErrorNumber;
    private String mExceptionMessage;
    /**
     * Parsed JSON error body; null unless built from a Retrofit response whose body parsed.
     */
    private YTVServerError mServerError;
    private String mDevMessage;
    private Object mExtraObject;
    private String mContentID;
    private PlayerSessionInfo mPlayerSessionInfo;

    public YTVNetworkException(Exception exception)
    {
        mExceptionMessage = exception.getMessage();
    }

    public YTVNetworkException(String devMessage)
    {
        mDevMessage = devMessage;
    }

    public YTVNetworkException(String devMessage, int errorNumber)
    {
        mDevMessage = devMessage;
        mErrorNumber=errorNumber;
    }

    /**
     * Chosen only when the argument's static type is Object; an argument typed Exception picks the
     * Exception constructor instead. An Exception passed this way still gets its message copied.
     */
    public YTVNetworkException(Object extraObject)
    {
        if (extraObject instanceof Exception)
        {
            mExceptionMessage = ((Exception) extraObject).getMessage();
        }
        mExtraObject = extraObject;
    }

    public YTVNetworkException(Response retrofitResponse)
    {
        // message() is the HTTP reason phrase and code() the status, e.g. 404.
        mExceptionMessage = retrofitResponse.message();
        mErrorNumber = retrofitResponse.code();
        try
        {
            mServerError = new Gson().fromJson(retrofitResponse.errorBody().string(), YTVServerError.class);
        }
        catch (Exception ex)
        {
            // a missing or unparsable error body leaves mServerError unset
        }
    }


    public String getExceptionMessage()
    {
        // An empty string counts as absent, so the developer message is used; the result is null
        // when neither is set.
        if (!TextUtils.isEmpty(mExceptionMessage))
        {
            return mExceptionMessage;
        }

        return mDevMessage;
    }

    public void setExceptionMessage(String exceptionMessage)
    {
        mExceptionMessage = exceptionMessage;
    }

    public Object getExtraObject()
    {
        return mExtraObject;
    }

    public void setExtraObject(Object extraObject)
    {
        this.mExtraObject = extraObject;
    }

    public String getDevMessage()
    {
        return mDevMessage;
    }

    public void setDevMessage(String devMessage)
    {
        mDevMessage = devMessage;
    }

    public YTVServerError getServerError()
    {
        return mServerError;
    }

    public String getContentID()
    {
        return mContentID;
    }

    public void setContentID(String contentID)
    {
        this.mContentID = contentID;
    }

    public PlayerSessionInfo getPlayerSessionInfo()
    {
        return mPlayerSessionInfo;
    }

    public void setPlayerSessionInfo(PlayerSessionInfo playerSessionInfo)
    {
        this.mPlayerSessionInfo = playerSessionInfo;
    }

    public int getmErrorNumber(){
        return mErrorNumber;
    }

    /**
     * Examples: dev message "timeout" gives "600", code 404 gives "404", code 5 gives "005", a
     * null exception gives "000". Codes above 999 print in full, e.g. 1000 gives "1000". The
     * timeout match is exact and case-sensitive.
     */
    public static String getErrorCodeAs3DigitFormat(YTVNetworkException exception) {
        int errorCode = 0;

        if (exception != null) {
            // timeouts are reported as error code 600
            if ("timeout".equals(exception.getDevMessage())) {
                errorCode = 600;
            }
            else {
                errorCode = exception.getmErrorNumber();
            }
        }

        // Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "%03d", errorCode);
    }
}
