/*
 * Carries the request context for channel schedule data: a past flag, a channel id, and, when
 * built with five arguments, a recursive-call flag, previously gathered items and a target time.
 */
package com.zenbezo.yestvsdk.network.response.models;

import java.util.ArrayList;

public class ChannelFullDataExtra {

    private boolean isPast;
    private String channelId;
    private boolean fromRecursiveCall;
    private ArrayList<YTVScheduledItem> previousScheduledItems;
    private long destinationTimeMillis;

    /**
     * The list reference is stored as given, so later changes the caller makes to it show up
     * through getPreviousScheduledItems.
     */
    public ChannelFullDataExtra(boolean isPast, String channelId, boolean fromRecursiveCall, ArrayList<YTVScheduledItem> previousScheduledItems, long destinationTimeMillis) {
        this.isPast = isPast;
        this.channelId = channelId;
        this.fromRecursiveCall = fromRecursiveCall;
        this.previousScheduledItems = previousScheduledItems;
        this.destinationTimeMillis = destinationTimeMillis;
    }

    /**
     * This form leaves fromRecursiveCall false, previousScheduledItems null and
     * destinationTimeMillis 0.
     */
    public ChannelFullDataExtra(boolean isPast, String channelId) {
        this.isPast = isPast;
        this.channelId = channelId;
    }

    /**
     * Only isPast and channelId have setters. The other three fields are fixed once the object is
     * built.
     */
    public boolean isPast() {
        return isPast;
    }

    public void setPast(boolean past) {
        isPast = past;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isFromRecursiveCall() {
        return fromRecursiveCall;
    }

    public ArrayList<YTVScheduledItem> getPreviousScheduledItems() {
        return previousScheduledItems;
    }

    public long getDestinationTimeMillis() {
        return destinationTimeMillis;
    }
}
