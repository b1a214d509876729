/*
 * Combines a streaming session with a playback position for a keep-alive call. Gson nests the
 * session object under streamingSession and writes the position as playPosition.
 */
package com.zenbezo.yestvsdk.network.request;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.yestvsdk.network.response.models.StreamingSession;

public class KeepAliveRequestBody {

    @SerializedName(value = "streamingSession")
    private StreamingSession mStreamingSession;

    /**
     * Because this is a primitive long, it defaults to 0 and is always included in the JSON even
     * if setPlayPosition was never called.
     */
    @SerializedName(value = "playPosition")
    private long mPlayPosition;

    public StreamingSession getStreamingSession() {
        return mStreamingSession;
    }

    public void setStreamingSession(StreamingSession mStreamingSession) {
        this.mStreamingSession = mStreamingSession;
    }

    public long getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(long mPlayPosition) {
        this.mPlayPosition = mPlayPosition;
    }
}
