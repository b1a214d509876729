/*
 * Keeps one shared store of TV channels and their schedule items, keyed by channel ID, and fills
 * it from network controllers that report back to this instance. Callers set the callbacks first,
 * then start a request. onSuccess routes each response by its ResponseType, merges the result into
 * epgGridDictionary and fires the matching callback. The startup grid holds its past and future
 * halves until both arrive, then merges them into a new map. A full-days fetch runs as a loop:
 * getFullDaysEPG, getChannelEpgGridRecursive, a controller, then onSuccess, which starts the next
 * page until the target time is covered or a page brings nothing new.
 */
package com.zenbezo.yestvsdk.managers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.controllers.GetChannelEpgGridController;
import com.zenbezo.yestvsdk.network.controllers.GetRefreshEpgGridController;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.ChannelFullDataExtra;
import com.zenbezo.yestvsdk.network.response.models.YTVChannel;
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the listener for every controller it starts, so all results come back through onSuccess
 * and onError on this one instance.
 */
public class ChannelsManager implements IResponse {

    private int channelLimit = 200;
    private int epgProgramLimit = 200;
    private float processingDelay = 0.001f;
    private int kRepeatEpgFetchTimeout = 900;

    /**
     * Created eagerly, and the constructor is private, so every caller shares this instance and
     * its maps.
     */
    private static final ChannelsManager ourInstance = new ChannelsManager();
    /**
     * Only one receiver at a time; a later set replaces it. When null, most responses are still
     * merged but nobody is told.
     */
    private ChannelManagerCallbacks mChannelManagerCallbacks;
    private boolean isFirstLoad = false;
    private boolean isLoad7Days = false;
    /**
     * Holds the startup past and future responses until the other half arrives; see
     * onCurrentEpgReceived.
     */
    private YTVChannelsResponse mStartupPastItems = null;
    private YTVChannelsResponse mStartupFutureItems = null;
    /**
     * Reset to null at the start of each getFullDaysEPG call.
     */
    private YTVChannelsResponse m7DaysPastItems = null;
    private YTVChannelsResponse m7DaysFutureItems = null;
    /**
     * Non-radio channels from the last GET_CHANNELS response, rebuilt from scratch on each one.
     */
    private ArrayList<YTVChannel> channelsArray = new ArrayList<>();
    /**
     * Central store that paging, refresh and the full-days loop read and update in place. It can
     * be replaced wholesale by the startup merge or by setEpgGridDictionary.
     */
    private HashMap<String, YTVChannel> epgGridDictionary = new HashMap<>();

    public static ChannelsManager getInstance() {
        return ourInstance;
    }

    private ChannelsManager() {
    }

    public void setChannelManagerCallbacks(ChannelManagerCallbacks channelManagerCallbacks) {
        this.mChannelManagerCallbacks = channelManagerCallbacks;
    }

    public void getChannels() {
    }

    /**
     * Returns the live map, not a copy, so changes made through it show up in this manager.
     */
    public HashMap<String, YTVChannel> getEpgGridDictionary() {
        return epgGridDictionary;
    }

    /**
     * The response comes back as REFRESH_CURRENT_EPG_GRID and is merged by onRefreshReceived.
     */
    public void refreshCurrentEpgData() {
        YTVLog.getInstance().networkLog("refreshCurrentEpgData started");
        GetRefreshEpgGridController refreshCurrentEpgGridController = new GetRefreshEpgGridController();
        refreshCurrentEpgGridController.setListener(this);
        refreshCurrentEpgGridController.start();
    }

    /**
     * Pages one channel's schedule backward or forward until it reaches `days` from now. An
     * unknown channel returns with no callback. A null item list and a size of -1 mark the first
     * step, so it is not taken for an empty page.
     */
    public void getFullDaysEPG(String channelID, int days, boolean isPast) {
        m7DaysPastItems = null;
        m7DaysFutureItems = null;
        YTVChannel channel = epgGridDictionary.get(channelID);
        if (channel == null) {
            return;
        }
        // Example: days 7 with isPast true gives the current time minus seven days.
        long destinationTimeMillis = calculateDestinationTimeMillis(isPast, days);
        getChannelEpgGridRecursive(channelID, isPast, destinationTimeMillis, null, -1);
    }

    public YTVChannel getChannel(String id) {
        if (epgGridDictionary != null)
            return epgGridDictionary.get(id);
        return null;
    }

    /**
     * Uses the default Calendar, so the device time zone applies and day counts roll across year
     * ends; days 0 gives the current time.
     */
    private long calculateDestinationTimeMillis(boolean isPast, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, isPast ? -1 * days : 1 * days);
        return calendar.getTimeInMillis();
    }

    /**
     * Runs one step of the full-days loop. A previous page size of 0 ends the loop with a final
     * notice, and so does a channel that is no longer stored.
     */
    private void getChannelEpgGridRecursive(String channelID, boolean isPast, long destinationTimeMillis, ArrayList<YTVScheduledItem> scheduledItems, int previousScheduledItemsSize) {
        YTVChannel channel = epgGridDictionary.get(channelID);
        if (previousScheduledItemsSize == 0 || channel == null) {
            notifyEpgResults(channelID, true, null);
            return;
        }
        // a start time of 0 means the destination time was already reached
        long startTime = 0;
        if (isPast) {
            // Past paging starts from the earliest known item. Example: with a destination of
            // 1000, a first item starting at 1500 requests from 1500, while one starting at 900
            // yields 0 and stops.
            if (channel.getFirstScheduleItem() != null) {
                startTime = channel.getFirstScheduleItem().getStartDate();
                startTime = startTime <= destinationTimeMillis ? 0 : startTime;
            }
        } else if (channel.getLastItem() != null){
            startTime = channel.getLastItem().getEndDate();
            startTime = startTime >= destinationTimeMillis ? 0 : startTime;
        }

        if (startTime != 0) {
            GetChannelEpgGridController getChannelEpgGridController = new GetChannelEpgGridController(channelID, isPast);
            getChannelEpgGridController.setStartTime(startTime);
            // The extra carries the direction, the recursive flag, this page and the destination
            // through the response, so onSuccess can continue the loop.
            getChannelEpgGridController.setExtra(new ChannelFullDataExtra(isPast, channelID, true, scheduledItems, destinationTimeMillis));
            getChannelEpgGridController.setListener(this);
            getChannelEpgGridController.start();
        } else {
            notifyEpgResults(channelID, true, null);
        }
    }

    /**
     * Requests a single page next to the channel's current items. An unknown channel, or one with
     * no first item, returns silently with no callback.
     */
    public void getPagingEPG(String channelID, boolean isPast) {
        YTVChannel channel = epgGridDictionary.get(channelID);
        if (channel == null || channel.getFirstScheduleItem() == null) {
            return;
        }
        long startTime = 0;
        if (isPast) {
            startTime = channel.getFirstScheduleItem().getStartDate();
        } else {
            startTime = channel.getLastItem().getEndDate();
        }
        GetChannelEpgGridController getChannelEpgGridController = new GetChannelEpgGridController(channelID, isPast);
        getChannelEpgGridController.setStartTime(startTime);
        // Unlike the full-days loop, this extra carries no earlier page and no destination time.
        getChannelEpgGridController.setExtra(new ChannelFullDataExtra(isPast, channelID));
        getChannelEpgGridController.setListener(this);
        getChannelEpgGridController.start();
    }

    @Override
    public void onSuccess(NetworkResponse networkResponse) {
        switch (networkResponse.getResponseType()) {
            case GET_CHANNELS:
                YTVChannelsResponse ytvChannelsResponse = (YTVChannelsResponse) networkResponse.getResponse();
                // Radio channels are skipped in both the list and the map. The map is only added
                // to, so channels missing from a new response stay in it. onChannelsReady still
                // gets the full response, and it is not called when the channel list is null.
                channelsArray = new ArrayList<>();
                if (ytvChannelsResponse.getChannels() != null) {
                    for (YTVChannel channel : ytvChannelsResponse.getChannels()) {
                        if (channel.isRadio()) {
                            continue;
                        }
                        channelsArray.add(channel);
                        epgGridDictionary.put(channel.getId(), channel);
                    }
                    if (mChannelManagerCallbacks != null) {
                        mChannelManagerCallbacks.onChannelsReady(ytvChannelsResponse);
                    }
                }
                break;
            case RECENT_CHANNELS:
                if (mChannelManagerCallbacks != null) {
                    YTVChannelsResponse channelsResponse = (YTVChannelsResponse) networkResponse.getResponse();
                    mChannelManagerCallbacks.onRecentChannelsReady(channelsResponse.getChannels());
                }
                break;
            case GET_CHANNEL:
                if (mChannelManagerCallbacks != null) {
                    YTVChannelsResponse channelsResponse = (YTVChannelsResponse) networkResponse.getResponse();
                    // Only the first channel is delivered; a null or empty response sends no
                    // callback.
                    if (channelsResponse != null && channelsResponse.getChannels() != null && !channelsResponse.getChannels().isEmpty()) {
                        mChannelManagerCallbacks.onChannelReady(channelsResponse.getChannels().get(0));
                    }
                }
                break;
            case GET_CURRENT_EPG_GRID:
                YTVChannelsResponse epgGridResponse = (YTVChannelsResponse) networkResponse.getResponse();
                // Both startup halves are recorded only while isFirstLoad is true.
                if (isFirstLoad)
                    onCurrentEpgReceived(epgGridResponse, true);
                break;
            case GET_PAST_EPG_GRID:
                YTVChannelsResponse epgGridPastResponse = (YTVChannelsResponse) networkResponse.getResponse();
                if (isFirstLoad)
                    onCurrentEpgReceived(epgGridPastResponse, false);
                break;
            case REFRESH_CURRENT_EPG_GRID:
                YTVChannelsResponse refreshResponse = (YTVChannelsResponse) networkResponse.getResponse();
                onRefreshReceived(refreshResponse);
                break;
            case GET_EPG_FOR_CHANNEL:
                YTVChannelsResponse channelEpgResponse = (YTVChannelsResponse) networkResponse.getResponse();
                ChannelFullDataExtra channelFullDataExtra = (ChannelFullDataExtra) networkResponse.getExtra();
                // A recursive page continues the loop if it is the first page, or if it is
                // non-empty and its first item differs from the previous page's first item.
                // Otherwise the loop ends with a final null notice. An empty first page passes
                // size 0, which the next step treats as the end.
                if (channelFullDataExtra.isFromRecursiveCall()) {
                    ArrayList<YTVScheduledItem> scheduledItems = onChannelEPGPagingDataReceived(channelEpgResponse, channelFullDataExtra.isPast(), false);
                    if (scheduledItems != null) {
                        if (channelFullDataExtra.getPreviousScheduledItems() == null || !scheduledItems.isEmpty() && !scheduledItems.get(0).equals(channelFullDataExtra.getPreviousScheduledItems().get(0))) {
                            getChannelEpgGridRecursive(channelFullDataExtra.getChannelId(), channelFullDataExtra.isPast(), channelFullDataExtra.getDestinationTimeMillis(), scheduledItems, scheduledItems.size());
                            return;

                        }
                    }
                    notifyEpgResults(channelFullDataExtra.getChannelId(), true, null);
                } else {
                    // A one-off page is announced with the end flag set.
                    onChannelEPGPagingDataReceived(channelEpgResponse, channelFullDataExtra.isPast(), true);
                }
                break;
        }
    }

    /**
     * Both branches send the same items and differ only in the flag passed to
     * onChannelUpdateEpgReady. The channel may be null if its ID is no longer stored.
     */
    private void notifyEpgResults(String channelID, boolean shouldEnd, ArrayList<YTVScheduledItem> scheduledItems) {
        YTVChannel currentChannel = epgGridDictionary.get(channelID);
        if (mChannelManagerCallbacks != null) {
            if (shouldEnd) {
                mChannelManagerCallbacks.onEpgPagingReady(scheduledItems);
                mChannelManagerCallbacks.onChannelUpdateEpgReady(currentChannel, true);
            } else {
                mChannelManagerCallbacks.onEpgPagingReady(scheduledItems);
                mChannelManagerCallbacks.onChannelUpdateEpgReady(currentChannel, false);
            }
        }
    }

    /**
     * Merges a one-channel response into the stored channel and returns what the channel's add
     * method returns. It returns null, with no callback, when the response, its first channel or
     * the stored channel is missing. The notice is sent here for every page, so callers of the
     * loop see each page before the final notice.
     */
    private ArrayList<YTVScheduledItem> onChannelEPGPagingDataReceived(YTVChannelsResponse channelEpgResponse, boolean isPast, boolean shouldEnd) {
        if (channelEpgResponse == null) {
            return null;
        }
        YTVChannel newChannelData = channelEpgResponse.getChannels().get(0);
        if (newChannelData == null) {
            return null;
        }
        CopyOnWriteArrayList<YTVScheduledItem> scheduledItems = newChannelData.getScheduledItems();
        YTVChannel currentChannel = epgGridDictionary.get(newChannelData.getId());
        if (currentChannel == null) {
            return null;
        }
        // set the scheduledItems channel ID
        if (scheduledItems != null) {
            for (YTVScheduledItem scheduledItem : scheduledItems) {
                scheduledItem.setChannelID(newChannelData.getId());
            }
        }
        ArrayList<YTVScheduledItem> tempItems;
        // The add methods take an ArrayList, so the response list is copied; null passes through
        // as null.
        ArrayList<YTVScheduledItem> parsedScheduledItems = scheduledItems != null ? new ArrayList<>(scheduledItems) : null;
        if (isPast) {
            tempItems = currentChannel.addPastScheduledItems(parsedScheduledItems);
        } else {
            tempItems = currentChannel.addFutureScheduledItems(parsedScheduledItems);
        }
        notifyEpgResults(newChannelData.getId(), shouldEnd, tempItems);
        return tempItems;
    }

    /**
     * Adds the new items as future items to channels that are already stored; unknown IDs are
     * ignored. The callback fires with the whole map even when the response is null.
     */
    private void onRefreshReceived(YTVChannelsResponse refreshResponse) {
        if (refreshResponse != null && refreshResponse.getChannels() != null) {
            for (YTVChannel channelResponse : refreshResponse.getChannels()) {
                YTVChannel channel = epgGridDictionary.get(channelResponse.getId());
                if (channel != null) {
                    if (channelResponse.getScheduledItems() != null) {
                        for (YTVScheduledItem scheduledItem : channelResponse.getScheduledItems()) {
                            scheduledItem.setChannelID(channelResponse.getId());
                        }
                    }
                    channel.addFutureScheduledItems(channelResponse.getScheduledItems() != null ? new ArrayList<YTVScheduledItem>(channelResponse.getScheduledItems()) : null);
                    epgGridDictionary.put(channel.getId(), channel);
                }
            }
        }
        if (mChannelManagerCallbacks != null) {
            mChannelManagerCallbacks.onRefreshCurrentEpgReady(epgGridDictionary);
        }
    }

    /**
     * Synchronized so that storing one half and checking for both happen together on this
     * instance.
     */
    private synchronized void onCurrentEpgReceived(YTVChannelsResponse channelsResponse, boolean isFuture) {
        if (isFuture) {
            mStartupFutureItems = channelsResponse;
        } else {
            mStartupPastItems = channelsResponse;
        }
        // merge only once both the past and the future responses have arrived
        if (mStartupPastItems != null && mStartupFutureItems != null) {
            // The merged map is built from the future response, so a channel that appears only in
            // the past response is dropped by the continue below.
            HashMap<String, YTVChannel> channelObjects = new HashMap<>();
            convertChannelsResponseToHash(channelObjects, mStartupFutureItems);

            for (YTVChannel channel : mStartupPastItems.getChannels()) {
                YTVChannel channelObject = channelObjects.get(channel.getId());
                if (channelObject == null) {
                    continue;
                }
                ArrayList<YTVScheduledItem> scheduledItems = null;
                if (channelObjects.get(channel.getId()) != null) {
                    if (channelObjects.get(channel.getId()).getScheduledItems() != null) {
                        scheduledItems = new ArrayList<>(channelObjects.get(channel.getId()).getScheduledItems());
                    }
                }
                ArrayList<YTVScheduledItem> scheduledPastItems = null;
                if (channel.getScheduledItems() != null) {
                    scheduledPastItems = new ArrayList<>(channel.getScheduledItems());
                }

                // Past items go in front of future ones. Example: past [a,b] and future [c] give
                // [a,b,c]. Past null with future [c] gives [c]. Future null leaves the channel
                // with null items.
                if (scheduledItems != null && scheduledPastItems != null) {
                    scheduledItems.addAll(0, scheduledPastItems);
                }

                channelObject.setScheduledItems(scheduledItems);
            }

            // The pending halves are cleared and the merged map is installed only when a callback
            // is set. The new map replaces the whole dictionary.
            if (mChannelManagerCallbacks != null) {
                mStartupFutureItems = null;
                mStartupPastItems = null;
                epgGridDictionary = channelObjects;
                mChannelManagerCallbacks.onCurrentEpgReady(channelObjects);
            }
        }
    }

    private synchronized void onChannelEPGFullDataReceived(YTVChannelsResponse channelsResponse, boolean isPast) {
        if (isPast) {
            m7DaysPastItems = channelsResponse;
        } else {
            m7DaysFutureItems = channelsResponse;
        }
        if (m7DaysFutureItems != null && m7DaysPastItems != null) {
            ArrayList<YTVScheduledItem> scheduledItemsPastAndFuture = new ArrayList<>();

            YTVChannel pastChannel = m7DaysPastItems.getChannels().get(0);
            if (pastChannel.getScheduledItems() != null) {
                for (YTVScheduledItem scheduledItem : pastChannel.getScheduledItems()) {
                    scheduledItem.setChannelID(pastChannel.getId());
                }
            }
            Collections.reverse(pastChannel.getScheduledItems());
            scheduledItemsPastAndFuture.addAll(pastChannel.getScheduledItems());

            YTVChannel futureChannel = m7DaysFutureItems.getChannels().get(0);
            if (futureChannel != null) {
                for (YTVScheduledItem scheduledItem : futureChannel.getScheduledItems()) {
                    scheduledItem.setChannelID(futureChannel.getId());
                }
                scheduledItemsPastAndFuture.addAll(futureChannel.getScheduledItems());
            }

            YTVChannel channel = epgGridDictionary.get(channelsResponse.getChannels().get(0).getId());
            if (channel != null) {
                channel.setScheduledItems(scheduledItemsPastAndFuture);
                epgGridDictionary.put(channel.getId(), channel);
                if (mChannelManagerCallbacks != null) {
                    mChannelManagerCallbacks.onChannelUpdateEpgReady(channel, false);
                }
            }
        }
    }

    /**
     * Later channels with the same ID overwrite earlier ones in the given map.
     */
    private void convertChannelsResponseToHash(HashMap<String, YTVChannel> channelObjects, YTVChannelsResponse channelsResponse) {
        if (channelObjects == null) {
            channelObjects = new HashMap<>();
        }
        for (YTVChannel channel : channelsResponse.getChannels()) {
            channelObjects.put(channel.getId(), channel);
        }
    }

    @Override
    public void onError(ResponseType responseType, Throwable exception) {
        if (mChannelManagerCallbacks != null) {
            switch (responseType) {
                case GET_CHANNELS:
                    mChannelManagerCallbacks.onChannelsFail(((YTVNetworkException) exception).getExceptionMessage());
                    break;
                case RECENT_CHANNELS:
                    mChannelManagerCallbacks.onRecentChannelsFail(((YTVNetworkException) exception).getExceptionMessage());
                    break;
                case GET_CHANNEL:
                    mChannelManagerCallbacks.onChannelFail(((YTVNetworkException) exception).getExceptionMessage());
                    break;
            }
        }
    }

    /**
     * Replaces the list reference only; epgGridDictionary is not changed to match.
     */
    public void setChannelsArray(ArrayList<YTVChannel> channels) {
        channelsArray = channels;
    }

    public ArrayList<YTVChannel> getChannelsArray() {
        return channelsArray;
    }

    /**
     * A null map is replaced by an empty one, so lookups never run on a null map.
     */
    public void setEpgGridDictionary(HashMap<String, YTVChannel> epgGridDictionary) {
        this.epgGridDictionary = epgGridDictionary;
        if (epgGridDictionary == null) {
            this.epgGridDictionary = new HashMap<>();
        }
    }

    public interface ChannelManagerCallbacks {

        void onChannelsReady(YTVChannelsResponse channelsArray);

        void onChannelsFail(String error);

        void onChannelReady(YTVChannel channel);

        void onChannelFail(String responseErrorString);

        void onRecentChannelsReady(ArrayList<YTVChannel> channels);

        void onRecentChannelsFail(String responseErrorString);

        void onCurrentEpgReady(HashMap<String, YTVChannel> epgGridList);

        void onRefreshCurrentEpgReady(HashMap<String, YTVChannel> scheduledItems);

        /**
         * On the final notice of a full-days loop the list is null.
         */
        void onEpgPagingReady(ArrayList<YTVScheduledItem> channelArray);

        /**
         * The flag is true for the final notice of a full-days loop or for a one-off page, and
         * false for each page in between.
         */
        void onChannelUpdateEpgReady(YTVChannel channel, Boolean isFirstFetch);

        void onPagingReachedEnd(boolean shouldTrigger);
    }
}
