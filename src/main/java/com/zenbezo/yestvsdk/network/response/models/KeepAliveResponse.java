/*
 * Wraps the "streamingSession" object of a keep-alive reply. A setter lets the session be replaced
 * after parsing.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class KeepAliveResponse {

    @SerializedName("streamingSession")
    private StreamingSession mStreamingSession;

    public StreamingSession getStreamingSession() {
        return mStreamingSession;
    }

    public void setStreamingSession(StreamingSession streamingSession) {
        mStreamingSession = streamingSession;
    }

}
