package com.zenbezo.yestvsdk.network.response.models;

/**
 * The track now playing on a radio station, read from the station's now-playing XML.
 */
public class YTVCurrentRadioTrack {

    private String mArtist;
    private String mTitle;

    public String getArtist() {
        return mArtist;
    }

    public void setArtist(String artist) {
        mArtist = artist;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
