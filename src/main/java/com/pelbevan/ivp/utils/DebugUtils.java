package com.pelbevan.ivp.utils;

public class DebugUtils {

    /**
     * The exception and its causes, e.g. "ExoPlaybackException: Source error, caused by
     * InvalidResponseCodeException: Response code: 404". Null gives "".
     */
    public static String getExceptionMessage(final Throwable throwable) {
        final StringBuilder message = new StringBuilder();
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t != throwable) {
                message.append(", caused by ");
            }
            message.append(t.getClass().getSimpleName()).append(": ").append(t.getMessage());
        }
        return message.toString();
    }
}
