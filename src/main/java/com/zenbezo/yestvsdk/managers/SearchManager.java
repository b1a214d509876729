/*
 * Runs search, aggregated search, content-instance search and search-history requests through
 * network controllers and hands the parsed results to app-supplied listeners. Each request method
 * builds a controller, registers this singleton as its listener and starts it, so every reply
 * comes back through onSuccess or onError. Those handlers switch on the response type and use the
 * controller's extra value to decide how to parse the reply and which listener to call. The
 * live-shows lookup shares one flag between searchChannelsWithLiveShows and the response handlers.
 * channelsWithLiveShows then matches the results against the channel map held by ChannelsManager
 * and writes the chosen program onto those channel objects.
 */
package com.zenbezo.yestvsdk.managers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenbezo.yestvsdk.enums.SearchSource;
import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
import com.zenbezo.yestvsdk.network.controllers.AddToSearchHistoryController;
import com.zenbezo.yestvsdk.network.controllers.DeleteFromSearchHistoryController;
import com.zenbezo.yestvsdk.network.controllers.GetSearchAggController;
import com.zenbezo.yestvsdk.network.controllers.GetSearchContentInstancesController;
import com.zenbezo.yestvsdk.network.controllers.GetSearchController;
import com.zenbezo.yestvsdk.network.controllers.GetSearchHistoryController;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVChannel;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItemArrayResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVSuggestion;
import com.zenbezo.yestvsdk.network.response.models.YTVSuggestionsResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchManager implements IResponse {

    /**
     * Each of the four listener slots holds at most one listener. A setter replaces whatever was
     * there, and while a slot is null the results meant for it are dropped without error.
     */
    private OnSearchCallbacks mOnSearchCallbacksListener;
    private OnSearchActorCallback mOnSearchActorCallbackListener;
    private GetSearchHistoryCallback mGetSearchHistoryCallback;
    private AddOrRemoveSearchHistoryCallback mAddOrRemoveSearchHistoryCallback;

    /**
     * Any ltv content-instance response that arrives while this is true goes to
     * channelsWithLiveShows instead of onSearchContentInstanceResult, and the first such response,
     * success or failure, clears it.
     */
    private boolean isSeachForLiveShows = false; // set by searchChannelsWithLiveShows, the l_tv results then go to channelsWithLiveShows

    /**
     * Created eagerly when the class loads, so getInstance always returns the same object and all
     * callers share its listeners and flag.
     */
    private static final SearchManager ourInstance = new SearchManager();

    public static SearchManager getInstance() {
        return ourInstance;
    }

    private SearchManager() {
    }

    public void setOnSearchCallbacksListener(OnSearchCallbacks onSearchCallbacksListener) {
        this.mOnSearchCallbacksListener = onSearchCallbacksListener;
    }

    public void setOnSearchActorCallbackListener(OnSearchActorCallback onSearchActorCallbackListener) {
        this.mOnSearchActorCallbackListener = onSearchActorCallbackListener;
    }

    public void setGetSearchHistoryCallback(GetSearchHistoryCallback getSearchHistoryCallback) {
        this.mGetSearchHistoryCallback = getSearchHistoryCallback;
    }

    public void setAddOrRemoveSearchHistoryCallback(AddOrRemoveSearchHistoryCallback addOrRemoveSearchHistoryCallback) {
        this.mAddOrRemoveSearchHistoryCallback = addOrRemoveSearchHistoryCallback;
    }

    /**
     * Always requests the vod source; the suggestions reach onSearchResult only when both the
     * response and its suggestion list are non-null.
     */
    public void search(String ottBlankId, String assetTypes) {
        GetSearchController getSearchController = new GetSearchController(ottBlankId, SearchSource.vod.name(), assetTypes);
        getSearchController.setListener(this);
        getSearchController.start();
    }

    public void searchContentInstances(String query, SearchSource searchSource, int limit, boolean isExact) {
        GetSearchContentInstancesController getSearchInstancesController = new GetSearchContentInstancesController(query, searchSource, limit, isExact);
        // The extra travels with the response; onSuccess compares it with SearchSource.ltv to
        // choose between scheduled-item and content parsing.
        getSearchInstancesController.setExtra(searchSource);//send vod or l_tv for future epg use, to know how to parse
        getSearchInstancesController.setListener(this);
        getSearchInstancesController.start();
    }

    public void searchFutureEPGContent(String query, int limit, boolean isExact) {
        searchContentInstances(query, SearchSource.ltv, limit, isExact);
    }

    public void searchVodContent(String query, int limit, boolean isExact) {
        searchContentInstances(query, SearchSource.vod, limit, isExact);
    }

    /***
     *
     * search for "ישיר!" in the future epg to get all the channels with a live show on them
     */
    public void searchChannelsWithLiveShows() {
        // The flag is set before the request starts so that the response handler, which runs
        // later, sees it; the query is fixed, capped at 50 results and matched exactly.
        isSeachForLiveShows = true;
        searchFutureEPGContent("ישיר!", 50, true);
    }

    public void searchAgg(String query, SearchSource serviceQuery, boolean isActorSearch, TopLevelFilterTag assetTypes) {
        GetSearchAggController getSearchAggController = new GetSearchAggController(query, serviceQuery, assetTypes);
        // The boolean extra decides in onSuccess whether the results go to the actor listener or
        // to onSearchAggResult.
        getSearchAggController.setExtra(isActorSearch);
        getSearchAggController.setListener(this);
        getSearchAggController.start();
    }

    public void searchForActor(String actorName, TopLevelFilterTag topLevelFilterTag) {
        searchAgg(actorName, SearchSource.vod, true, topLevelFilterTag);
    }

    public void getSearchHistory(SearchSource searchSource) {
        // The page size is not chosen by the caller but taken from the general request limit in
        // ConfigurationManager.
        GetSearchHistoryController getSearchHistoryController = new GetSearchHistoryController(searchSource, ConfigurationManager.getInstance().getGeneralRequestLimit());
        getSearchHistoryController.setListener(this);
        getSearchHistoryController.start();
    }

    /**
     * Adding and deleting share one callback that only carries a success flag, so a listener
     * cannot tell which of the two operations finished.
     */
    public void addToSearchHistory(String value, String entityId) {
        AddToSearchHistoryController addToSearchHistoryController = new AddToSearchHistoryController(value, entityId);
        addToSearchHistoryController.setListener(this);
        addToSearchHistoryController.start();
    }

    public void deleteFromSearchHistory(String query) {
        DeleteFromSearchHistoryController deleteFromSearchHistoryController = new DeleteFromSearchHistoryController(query);
        deleteFromSearchHistoryController.setListener(this);
        deleteFromSearchHistoryController.start();
    }

    @Override
    public void onSuccess(NetworkResponse response) {
        // Each case casts getResponse to the type its controller produces; a response type without
        // a case is ignored.
        switch (response.getResponseType()) {
            case GET_SEARCH: {
                YTVSuggestionsResponse suggestionsResponse = (YTVSuggestionsResponse) response.getResponse();
                if (suggestionsResponse != null && suggestionsResponse.getSuggestions() != null) {
                    if (mOnSearchCallbacksListener != null)
                        mOnSearchCallbacksListener.onSearchResult(suggestionsResponse.getSuggestions());
                }
                break;
            }
            case GET_SEARCH_CONTENT_INSTANCES: {
                // Content-instance results arrive as a raw JSON string and are parsed here,
                // because the target model depends on the source kept in the extra.
                String jsonString = (String) response.getResponse();
                Gson gson = new Gson();
                //anything other than l_tv is parsed as vod
                if (response.getExtra() == SearchSource.ltv) {
                    YTVScheduledItemArrayResponse ytvScheduledItemArrayResponse = gson.fromJson(jsonString, YTVScheduledItemArrayResponse.class);
                    //only when we want to fetch the live shows
                    if (isSeachForLiveShows) {
                        // Cleared before handing off so later ltv searches go back to the normal
                        // content-instance callback.
                        isSeachForLiveShows = false;
                        channelsWithLiveShows(ytvScheduledItemArrayResponse.getScheduledItems());
                        break;
                    }
                    // For ltv searches the content list argument is null and the scheduled items
                    // fill the second argument; the vod branch below does the reverse.
                    if (mOnSearchCallbacksListener != null)
                        mOnSearchCallbacksListener.onSearchContentInstanceResult(null, ytvScheduledItemArrayResponse.getScheduledItems());
                } else {
                    YTVContentArrayResponse ytvContentArrayResponse = gson.fromJson(jsonString, YTVContentArrayResponse.class);
                    if (mOnSearchCallbacksListener != null)
                        mOnSearchCallbacksListener.onSearchContentInstanceResult(ytvContentArrayResponse.getContentArrayList(), null);
                }
                break;
            }
            case GET_SEARCH_AGG: {
                YTVContentArrayResponse ytvContentArrayResponse = (YTVContentArrayResponse) response.getResponse();
                // Unboxing requires the extra to be set, which searchAgg always does.
                boolean isActor = (boolean) response.getExtra();
                if (isActor) {
                    if (mOnSearchActorCallbackListener != null)
                        mOnSearchActorCallbackListener.onSearchActorResult(ytvContentArrayResponse.getContentArrayList());
                    break;
                }
                if (mOnSearchCallbacksListener != null)
                    mOnSearchCallbacksListener.onSearchAggResult(ytvContentArrayResponse.getContentArrayList());
                break;
            }
            case GET_SEARCH_HISTORY: {
                YTVContentArrayResponse ytvContentArrayResponse = (YTVContentArrayResponse) response.getResponse();
                if (mGetSearchHistoryCallback != null)
                    mGetSearchHistoryCallback.onGetSearchHistory(ytvContentArrayResponse.getContentArrayList());
                break;
            }
            case ADD_TO_SEARCH_HISTORY:
            case DELETE_FROM_SEARCH_HISTORY: {
                // Both history mutations report true here and false from onError through the same
                // callback.
                if (mAddOrRemoveSearchHistoryCallback != null)
                    mAddOrRemoveSearchHistoryCallback.onAddOrDeleteSearchHistory(true);
                break;
            }

        }
    }

    @Override
    public void onError(ResponseType responseType, Throwable throwable) {
        switch (responseType) {

            // A failed live-show lookup clears the flag and reports null channels.
            case GET_SEARCH_CONTENT_INSTANCES: {
                if (isSeachForLiveShows) {
                    isSeachForLiveShows = false;
                    channelsWithLiveShows(null);
                }
                break;
            }
            // A failed history fetch is delivered as an empty list, which looks the same as having
            // no history. Search, other content-instance and aggregation errors produce no callback
            // at all.
            case GET_SEARCH_HISTORY: {
                if (mGetSearchHistoryCallback != null) {
                    mGetSearchHistoryCallback.onGetSearchHistory(new ArrayList<>());
                }
                break;
            }
            case ADD_TO_SEARCH_HISTORY:
            case DELETE_FROM_SEARCH_HISTORY: {
                if (mAddOrRemoveSearchHistoryCallback != null) {
                    mAddOrRemoveSearchHistoryCallback.onAddOrDeleteSearchHistory(false);
                }
            }
        }
    }


    /**
     * Call this method after search for "ישיר!" using get search request for future epg
     */
    private void channelsWithLiveShows(ArrayList<YTVScheduledItem> ytvScheduledItemArrayList) {
        // A null or empty list, as from a failed lookup, goes straight to
        // onChannelsWithLiveShows(null).
        if (ytvScheduledItemArrayList != null && !ytvScheduledItemArrayList.isEmpty()) {
            //channel map from channels-epg
            HashMap<String, YTVChannel> epgHashMap = ChannelsManager.getInstance().getEpgGridDictionary();
            //the results
            HashMap<String, YTVChannel> resultChannelsHashMap = new HashMap<>();
            // Each item is matched to a channel in the EPG grid by channel ID; items with an empty
            // ID or no matching channel add nothing to the results.
            for (YTVScheduledItem ytvScheduledItem : ytvScheduledItemArrayList) {
                if (!TextUtils.isEmpty(ytvScheduledItem.getChannelID())) {
                    YTVChannel channel = null;
                    if (epgHashMap != null)
                        channel = epgHashMap.get(ytvScheduledItem.getChannelID());
                    if (channel != null) {
                        //To match the live program to this channel, we will save only one program per channel
                        if (channel.getDesignatedLiveScheduledItem() != null) {
                            // End dates are compared with System.currentTimeMillis, so they are
                            // treated as epoch milliseconds. Example: two live items for channel
                            // A; the first finds no designated item and is stored, the second
                            // finds it still running and A already in the results, so it is
                            // skipped. A designated item left from an earlier call that has not
                            // ended is kept, and the channel is still added.
                            if (channel.getDesignatedLiveScheduledItem().getEndDate() < System.currentTimeMillis()) {
                                //the saved program has already ended - replace it
                                channel.setDesignatedLiveScheduledItem(ytvScheduledItem);
                            } else if (resultChannelsHashMap.containsKey(channel.getId())) {
                                //the saved program is still live and the channel is already in the results - skip to next iteration
                                continue;
                            }
                        } else {
                            channel.setDesignatedLiveScheduledItem(ytvScheduledItem);
                        }
                    }
                    // Putting by channel ID means each channel appears once in the list, however
                    // many of its items matched; the list order follows HashMap iteration, not the
                    // schedule.
                    if (channel != null)
                        resultChannelsHashMap.put(channel.getId(), channel);
                }
            }
            // If no item matched a known channel, the listener gets null rather than an empty
            // list.
            if (!resultChannelsHashMap.isEmpty()) {
                if (mOnSearchCallbacksListener != null)
                    mOnSearchCallbacksListener.onChannelsWithLiveShows(new ArrayList<>(resultChannelsHashMap.values()));
            } else {
                if (mOnSearchCallbacksListener != null)
                    mOnSearchCallbacksListener.onChannelsWithLiveShows(null);
            }
        } else {
            if (mOnSearchCallbacksListener != null) mOnSearchCallbacksListener.onChannelsWithLiveShows(null);
        }
    }

    /**
     * Arguments may be null: onChannelsWithLiveShows gets null when nothing matched, and
     * onSearchContentInstanceResult gets null for whichever of its two lists does not apply to the
     * source.
     */
    public interface OnSearchCallbacks {
        void onChannelsWithLiveShows(ArrayList<YTVChannel> ytvChannels);

        void onSearchResult(ArrayList<YTVSuggestion> ytvSuggestions);

        void onSearchContentInstanceResult(ArrayList<YTVContent> ytvContentArrayList, ArrayList<YTVScheduledItem> ytvScheduledItemArrayList);

        void onSearchAggResult(ArrayList<YTVContent> ytvContentArrayList);
    }

    public interface OnSearchActorCallback {
        void onSearchActorResult(ArrayList<YTVContent> ytvContentArrayList);
    }

    public interface GetSearchHistoryCallback {
        void onGetSearchHistory(ArrayList<YTVContent> contentArrayList);
    }

    public interface AddOrRemoveSearchHistoryCallback {
        /**
         * Boxed Boolean, but this class only passes true or false, never null.
         */
        void onAddOrDeleteSearchHistory(Boolean isSuccess);
    }
}
