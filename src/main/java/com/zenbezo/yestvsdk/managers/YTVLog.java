/*
 * Supplies one shared logging object whose tagged and categorized log methods accept messages but
 * have empty bodies, so calling them costs only argument evaluation. Only breakPoint writes to the
 * system log, while getStackTrace returns a formatted string the caller can use.
 */
package com.zenbezo.yestvsdk.managers;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Main logging class. Most log functions are no-ops.
 */
public class YTVLog
{
    private static final YTVLog ourInstance = new YTVLog();

    public static YTVLog getInstance()
    {
        return ourInstance;
    }


    private YTVLog()
    {
    }

    /**
     * Writes an empty verbose entry to logcat, so unlike the other log methods this call has a
     * visible effect.
     */
    public void breakPoint()
    {
        Log.v("", "");
    }

    public void v(String tag, String msg)
    {
    }

    public void e(String tag, String msg)
    {
    }

    public void i(String tag, String msg)
    {
    }

    public void d(String tag, String msg)
    {
    }


    public void apiLog(String msg)
    {
    }

    public void personalLog(String msg)
    {
    }

    public void playerLog(String msg)
    {
    }

    public void previewLog(String msg)
    {
    }


    /**
     * Fills a MemoryInfo from the system ActivityManager only when that service is available; the
     * filled object stays local to this method.
     */
    public void logMemory(Context context)
    {
        ActivityManager activityManager = ContextCompat.getSystemService(context, ActivityManager.class);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        if (activityManager != null)
        {
            activityManager.getMemoryInfo(memoryInfo);
        }
    }


    public void traceLog()
    {
    }


    /**
     * Joins each frame's text with a trailing newline, so two frames give "frame1\nframe2\n"; an
     * empty array gives an empty string, and a null array throws NullPointerException.
     */
    public String getStackTrace(StackTraceElement[] stackTraceElement)
    {
        StringBuilder retString = new StringBuilder();

        for (StackTraceElement stackElm : stackTraceElement)
        {
            retString.append(stackElm.toString());
            retString.append("\n");
        }
        return retString.toString();
    }

    public void errorLog(String msg, boolean saveToDb)
    {
    }

    public void networkLog(String msg)
    {
    }

    public void svodPurchaseProcessLog(String msg)
    {
    }
}
