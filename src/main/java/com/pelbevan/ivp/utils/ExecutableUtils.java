package com.pelbevan.ivp.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI (main) thread: at once when already there, otherwise posted to its looper.
 */
public class ExecutableUtils {

    public interface Executable {
        void execute();
    }

    public static void executeOnUiThread(final Executable executable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executable.execute();
        } else {
            new Handler(Looper.getMainLooper()).post(executable::execute);
        }
    }

    public static void executeOnUiThreadDelayed(final Executable executable, final long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(executable::execute, delayMs);
    }
}
