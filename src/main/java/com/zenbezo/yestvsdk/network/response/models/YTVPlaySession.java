/*
 * Holds a play session parsed by Gson: session id, keep-alive rate, DRM type and properties,
 * channel id, playback window text and links. Three extra fields are filled by the client through
 * setters: the preview flag, the streaming session and the instance id. getChannelId cuts a
 * "_NOLL" suffix off the stored id, and getPlaybackEndTimeDate turns the end-time text into a Date
 * read as GMT.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.yestvsdk.utils.YTVConstants;

import java.util.Date;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class YTVPlaySession {

    @SerializedName("id")
    private String mId;

    @SerializedName("keepAliveRate")
    private int mKeepAliveRate;

    @SerializedName("drmType")
    private String mDrmType;

    @SerializedName("drmProperties")
    private DrmProperty mDrmProperties;

    @SerializedName("channelId")
    private String mChannelId;

    @SerializedName("playbackStartTime")
    private String mPlaybackStartTime;

    @SerializedName("playbackEndTime")
    private String mPlaybackEndTime;

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    private boolean isPreview;

    @SerializedName("_links")
    private YTVLinks mLinks;

    /**
     * Neither field has an annotation; the client assigns both through their setters after
     * parsing.
     */
    private StreamingSession mStreamingSession;
    private String mInstanceId;

    public String getId() {
        return mId;
    }

    public int getKeepAliveRate() {
        return mKeepAliveRate;
    }

    public String getDrmType() {
        return mDrmType;
    }

    public DrmProperty getDrmProperties() {
        return mDrmProperties;
    }

    public String getChannelId() {
        // Cuts at the first "_NOLL": "abc_NOLL" gives "abc", and "abc_NOLL_x" also gives "abc". An
        // id without the marker, or a null id, is returned as it is.
        if (mChannelId != null && mChannelId.contains("_NOLL")) {
            return mChannelId.substring(0, mChannelId.indexOf("_NOLL"));
        } else {
            return mChannelId;
        }
    }

    public YTVLinks getLinks() {
        return mLinks;
    }

    public StreamingSession getStreamingSession() {
        return mStreamingSession;
    }

    public void setStreamingSession(StreamingSession streamingSession) {
        mStreamingSession = streamingSession;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public void setInstanceId(String instanceId) {
        mInstanceId = instanceId;
    }

    public Date getPlaybackEndTimeDate() {
        Date playbackEndTime = null;
        try {
            // The formatter is a shared static, so this call also switches every other user of it
            // to GMT.
            YTVConstants.epgSimpleDateFormatDays.setTimeZone(TimeZone.getTimeZone("GMT"));
            playbackEndTime = YTVConstants.epgSimpleDateFormatDays.parse(mPlaybackEndTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playbackEndTime;
    }
}
