/*
 * Relays error reports to a single registered listener, and drops them when no listener is set.
 */
package com.zenbezo.yestvsdk.managers;

public class ErrorManager {

    private static final ErrorManager ourInstance = new ErrorManager();

    public static ErrorManager getInstance() {
        return ourInstance;
    }

    private ErrorManager() {
    }

    private OnError mOnErrorListener;

    /**
     * Only one listener is kept, and setting a new one replaces the previous listener.
     */
    public void setOnErrorListener (OnError listener) {
        this.mOnErrorListener = listener;
    }

    public void notifityError(String errorTitle, int errorCode, String errorMessage) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(errorTitle, errorCode, errorMessage);
        }
    }

    public interface OnError {
        void onError(String errorTitle, int errorCode, String errorMessage);
    }
}
