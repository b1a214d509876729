package com.zenbezo.yestv.threads;

import com.google.gson.Gson;
import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.enums.AudienceState;
import com.zenbezo.yestv.managers.ProfileLanguageManager;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes;
import com.zenbezo.yestvsdk.enums.SearchSource;
import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
import com.zenbezo.yestvsdk.managers.SearchManager;
import com.zenbezo.yestvsdk.network.controllers.GetSearchAggControllerRX;
import com.zenbezo.yestvsdk.network.controllers.GetSearchContentInstancesControllerRX;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVChannel;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVCredits;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItemArraySearchResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVSuggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Search thread that searches in the background different data policies and suggestions,
 * once all search results returned in the background, the result is then posted in the MainThread with the
 * setting to "returnToUIThread".
 */
public class SearchThread extends Thread implements IResponse, SearchManager.OnSearchCallbacks {

    /**
     * Passed to every backend request, and compared with the current profile language to decide
     * whether credits are extracted.
     */
    private ProfileLanguageTypes mLanguageType;

    /**
     * Any list that no request filled arrives as null, not empty. Which lists get filled depends
     * on the audience read in the constructor.
     */
    public interface OnSearchComplete {
        void onSearchComplete(String text, ArrayList<YTVContent> adults, ArrayList<YTVContent> tweens, ArrayList<YTVContent> kids, ArrayList<YTVScheduledItem> ltv, ArrayList<YTVCredits> credits, ArrayList<YTVCategoryResponse> categories, ArrayList<YTVScheduledItem> catchup,ArrayList<YTVSuggestion> suggestions);
    }

    /**
     * To know how many requests were started.
     */
    private AtomicInteger mCounter;

    /**
     * To know how many requests returned from the server.
     */
    private AtomicInteger mTotalRequests;

    /**
     * Search keyword to be sent to the BE.
     */
    private String mKeyword;

    /**
     * Results of VOD for the adults policy with the entered keyword.
     */
    private ArrayList<YTVContent> mVodAdultsResults;

    /**
     * Results of VOD for tweens policy with the entered keyword.
     */
    private ArrayList<YTVContent> mVodTweensResults;

    /**
     * Results of VOD for kids policy with the entered keyword.
     */
    private ArrayList<YTVContent> mVodKidsResults;

    /**
     * Credits names of the list of TV shows for the adults audience.
     */
    private ArrayList<YTVCredits> mCredits;

    /**
     * Live TV search results.
     */
    private ArrayList<YTVScheduledItem> mLtvResults;

    /**
     * Categories search results.
     */
    private ArrayList<YTVCategoryResponse> mCategoriesResults;

    /**
     * Catchup search results.
     */
    private ArrayList<YTVScheduledItem> mCatchupResults;

    /**
     * Listener to call when the search operation is completed so the object can dispatch to the caller the
     * search results.
     */
    private OnSearchComplete mOnSearchCompleteListener;

    /**
     * Suggestions returned by the SearchManager for the entered keyword.
     */
    private ArrayList<YTVSuggestion> mSuggestions;

    /**
     * Current audience to query the search on.
     */
    private AudienceState mAudienceState;

    /**
     * Return to UI thread flag. If it set to true, the module executes until all search results
     * return from the SDK and then the results are posted to the main thread where the delegate listener
     * is.
     * If it is set to false, then the module returns in the context of the current running thread.
     */
    private boolean mReturnToUIThread;

    public void setOnSearchCompleteListener(OnSearchComplete listener) {
        mOnSearchCompleteListener = listener;
    }

    /**
     * The audience is read once here, so a change made before run starts does not affect which
     * requests are sent.
     */
    public SearchThread(String keyword, ProfileLanguageTypes forLanguage) {
        mKeyword = keyword;
        mCounter = new AtomicInteger();
        mTotalRequests = new AtomicInteger();
        mAudienceState = YTVContentManager.Companion.getInstance().getAudienceState();
        mLanguageType = forLanguage;
    }

    @Override
    public void run() {
        // Thread.run only calls a Runnable target, and this constructor never passes one, so this
        // call does nothing before the search starts.
        super.run();
        startSearch();
    }

    /**
     * Sets the return to UI thread flag, defines how to return the search result to the caller, in the context of the current thread, or in the main thread.
     * @param returnToUIThread - if it set to true, the result is posted in the main thread context. Otherwise, in the current thread.
     */
    public void setReturnToUIThread(boolean returnToUIThread) {
        mReturnToUIThread = returnToUIThread;
    }

    /**
     * Requests sent per audience: adults 6 (big, LTV, catchup, tween, baby, suggestions), tweens
     * 5, kids 2. Completion waits for that many responses to be counted.
     */
    private void startSearch() {
        /*
        For adults, search in adults, tweens and kids shows, live TV and catchup.
        For tweens, search in tweens and kids shows, live TV and catchup (no adults).
        For kids, search in kids shows only.
        Suggestions are searched for every audience.
         */

        // Communicate with the BE and retrieve adults-related shows.
        if (mAudienceState == AudienceState.adults) {
            // Counted before the request starts, so the started total already includes this
            // request when its response arrives.
            mCounter.incrementAndGet();
            GetSearchAggControllerRX controller = new GetSearchAggControllerRX(mKeyword, SearchSource.vod, TopLevelFilterTag.big, mLanguageType);
            // onSuccess reads the extra back as a TopLevelFilterTag to route the result. It must
            // match the tag given to the constructor.
            controller.setExtra(TopLevelFilterTag.big);
            controller.setListener(this);
            controller.start();
        }

        // Communicate with the BE and retrieve LTV, catchup and tweens-related shows.
        if (mAudienceState == AudienceState.tweens || mAudienceState == AudienceState.adults) {

            // LTV
            mCounter.incrementAndGet();
            GetSearchContentInstancesControllerRX ltvController = new GetSearchContentInstancesControllerRX(mKeyword, SearchSource.ltv, 50, false, mLanguageType);
            // Here the extra is a SearchSource, because onSuccess casts content-instance extras to
            // that type. The two types must not be swapped.
            ltvController.setExtra(SearchSource.ltv);
            ltvController.setListener(this);
            ltvController.start();

            // Catchup
            mCounter.incrementAndGet();
            GetSearchContentInstancesControllerRX catchupController = new GetSearchContentInstancesControllerRX(mKeyword, SearchSource.catchup, 50, false, mLanguageType);
            catchupController.setExtra(SearchSource.catchup);
            catchupController.setListener(this);
            catchupController.start();

            // Vod
            mCounter.incrementAndGet();
            GetSearchAggControllerRX tweensController = new GetSearchAggControllerRX(mKeyword, SearchSource.vod, TopLevelFilterTag.tween, mLanguageType);
            tweensController.setExtra(TopLevelFilterTag.tween);
            tweensController.setListener(this);
            tweensController.start();


        }

        // Search for VOD kids
        mCounter.incrementAndGet();
        // Sent for every audience, so kids results are always requested.
        GetSearchAggControllerRX kidsController = new GetSearchAggControllerRX(mKeyword, SearchSource.vod, TopLevelFilterTag.baby, mLanguageType);
        kidsController.setListener(this);
        kidsController.setExtra(TopLevelFilterTag.baby);
        kidsController.start();

        // Search for the suggestions.
        mCounter.incrementAndGet();
        SearchManager searchManager = SearchManager.getInstance();
        // Suggestions come back through onSearchResult, not through the IResponse listener.
        searchManager.setOnSearchCallbacksListener(this);

        // Translate the current audience state into top level filter tag based on the following policy:
        // adults - big
        // tweens - tween
        // kids - baby
        String filterTag = getTopLevelFilterTag();

        // Passes the enum name, for example "tween" for the tweens audience.
        searchManager.search(mKeyword, filterTag);
    }

    /**
     * Computes the top level filter tag based on the current audience.
     * adults - big
     * tweens - tween
     * kids - baby
     * @return string of top level filter tag
     */
    private String getTopLevelFilterTag() {
        String filterTag;
        // Any audience other than kids or tweens falls through to big.
        switch (mAudienceState) {
            case kids:
                filterTag = TopLevelFilterTag.baby.name();
                break;
            case tweens:
                filterTag = TopLevelFilterTag.tween.name();
                break;
            case adults:
            default:
                filterTag = TopLevelFilterTag.big.name();
                break;
        }
        return filterTag;
    }

    /**
     * Method checks if the counter indicates that all search request are completed.
     * If so, the method searches for categories by the given search keyword, and finally
     * notify the caller with the search result.
     */
    void checkIfDone() {
        // Each response increments mTotalRequests before calling this, so equality means every
        // started request has returned.
        if (mCounter.get() == mTotalRequests.get()) {
            searchCategories();
            notifyResult();
        }
    }

    /**
     * Method search categories by keyword from the "Categories" module cache.
     */
    private void searchCategories() {
        HashMap<String, YTVCategoryResponse> filteredResults = new HashMap<>();

        // Kids and tweens merge categories and characters. A character with the same key as a
        // category replaces it, because characters are added second.
        if (mAudienceState == AudienceState.kids || mAudienceState == AudienceState.tweens) {
            HashMap<String, YTVCategoryResponse> categories = YTVContentManager.Companion.getInstance().getKidsCategories();
            HashMap<String, YTVCategoryResponse> characters = YTVContentManager.Companion.getInstance().getKidsCharacters();
            if (categories != null) {
                filteredResults.putAll(categories);
            }
            if (characters != null) {
                filteredResults.putAll(characters);
            }
        } else if (mAudienceState == AudienceState.adults) {
            // Adults use the app-wide map as returned, which may be null, hence the check below.
            filteredResults = YTVContentManager.Companion.getInstance().getAllAppCategories();
        }

        if (filteredResults != null) {
            // Filter the categories by the keyword
            ArrayList<YTVCategoryResponse> categories = new ArrayList<>();
            for (YTVCategoryResponse category : (Collection<YTVCategoryResponse>) filteredResults.values()) {
                if (category.getName() != null && category.getType() != null) {
                    // Matching is a case-sensitive substring test, so "cat" does not match "Cat".
                    if (category.getName().contains(mKeyword)) {
                        categories.add(category);
                    }
                }
            }

            // When nothing matches, mCategoriesResults stays null rather than becoming an empty
            // list.
            if (!categories.isEmpty()) {
                mCategoriesResults = categories;
            }
        }
    }

    /**
     * Posts to the main thread or to the current thread the search result.
     */
    private void notifyResult() {
        // Without the main handler, the listener runs on whichever thread delivered the last
        // response.
        if (mReturnToUIThread) {
            YTVApp.Companion.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dispatchResult();
                }
            });
        } else {
            dispatchResult();
        }
    }

    /**
     * Dispatches to delegates the search result.
     */
    private void dispatchResult() {
        if (mOnSearchCompleteListener != null) {
            mOnSearchCompleteListener.onSearchComplete(mKeyword, mVodAdultsResults, mVodTweensResults, mVodKidsResults, mLtvResults, mCredits, mCategoriesResults, mCatchupResults, mSuggestions);
        }
        // Cleared after the call, so results reach a listener at most once.
        mOnSearchCompleteListener = null;
    }

    @Override
    public void onSuccess(NetworkResponse networkResponse) {
        switch (networkResponse.getResponseType()) {
            case GET_SEARCH_AGG: {
                YTVContentArrayResponse response = (YTVContentArrayResponse) networkResponse.getResponse();
                TopLevelFilterTag tag = (TopLevelFilterTag) networkResponse.getExtra();
                switch (tag) {
                    case big:
                        // The big request is only sent for adults, so this branch only runs for
                        // that audience.
                        mVodAdultsResults = response.getContentArrayList();

                        // Update credits only for the adults audience, and only when the search language
                        // matches the current profile language.
                        if(mAudienceState == AudienceState.adults){
                            // Credits stay null for other audiences. A language mismatch gives an
                            // empty list instead of null.
                            if(mLanguageType == ProfileLanguageManager.Companion.getInstance().getCurrentProfileLanguage()){
                                mCredits = getCreditsFromSearch(mVodAdultsResults);
                            } else {
                                // The search language differs from the current profile language, so no credits are shown.
                                mCredits = new ArrayList<>();
                            }
                        }


                        break;
                    case tween:
                        mVodTweensResults = response.getContentArrayList();
                        break;
                    case baby:
                        mVodKidsResults = response.getContentArrayList();
                        break;
                }
                // Counted after the result is stored, so checkIfDone sees this result when it
                // dispatches.
                mTotalRequests.incrementAndGet();
                checkIfDone();
            }
            break;
            case GET_SEARCH_CONTENT_INSTANCES: {
                String response = (String) networkResponse.getResponse();
                // The payload is raw JSON. Gson returns null for null or empty input, which leaves
                // both lists unset while the request still counts as returned.
                YTVScheduledItemArraySearchResponse scheduledItems = new Gson().fromJson(response, YTVScheduledItemArraySearchResponse.class);
                if (scheduledItems != null) {
                    SearchSource tag = (SearchSource) networkResponse.getExtra();
                    switch (tag) {
                        case ltv:
                            // Duplicates are removed separately within the LTV and catchup
                            // results, not across them.
                            mLtvResults = filterItems(scheduledItems.getScheduledItems());
                            break;
                        case catchup:
                            mCatchupResults = filterItems(scheduledItems.getScheduledItems());
                            break;
                    }
                }
                mTotalRequests.incrementAndGet();
                checkIfDone();
            }
            break;
        }
    }

    /**
     * Removes duplicated items and sets the channel ID of each kept item.
     * @param scheduledItems items
     * @return filtered array list of scheduled items without duplication.
     */
    private ArrayList<YTVScheduledItem> filterItems(ArrayList<YTVScheduledItem> scheduledItems) {
        // Keeps the first occurrence by YTVScheduledItem.equals, and a null list yields an empty
        // one. Each check scans the kept list, so cost grows quadratically with size.
        ArrayList<YTVScheduledItem> filteredItems = new ArrayList<>();

        if (scheduledItems != null) {
            for (YTVScheduledItem scheduledItem : scheduledItems) {
                if (!filteredItems.contains(scheduledItem)) {

                    // Copy the channel ID from the channel object
                    if (scheduledItem.getChannel() != null) {
                        // Changes the item itself, and only kept items receive the channel ID.
                        scheduledItem.setChannelID(scheduledItem.getChannel().getId());
                    }

                    filteredItems.add(scheduledItem);
                }
            }
        }

        return filteredItems;
    }

    @Override
    public void onError(ResponseType responseType, Throwable throwable) {
        mTotalRequests.incrementAndGet();
        checkIfDone();
    }

    @Override
    public void onSearchResult(ArrayList<YTVSuggestion> suggestions) {
        // Suggestions count as one request, and the list is stored as given, including null.
        mSuggestions = suggestions;
        mTotalRequests.incrementAndGet();
        checkIfDone();
    }

    /**
     * Required by OnSearchCallbacks. This thread only uses onSearchResult.
     */
    @Override
    public void onSearchAggResult(ArrayList<YTVContent> contents) {

    }

    @Override
    public void onSearchContentInstanceResult(ArrayList<YTVContent> contents, ArrayList<YTVScheduledItem> scheduledItems) {

    }

    @Override
    public void onChannelsWithLiveShows(ArrayList<YTVChannel> channels) {

    }

    /**
     * Extracts credits from search result.
     * @param adultsResults
     * @return credits
     */
    private ArrayList<YTVCredits> getCreditsFromSearch(ArrayList<YTVContent> adultsResults) {
        // Extract credits that have the search keyword in their name.
        ArrayList<YTVCredits> credits = new ArrayList<>();
        // Duplicate credits are dropped by YTVCredits.equals, keeping first-seen order, and the
        // keyword match is case-sensitive.
        for (YTVContent content : adultsResults) {
            if(content.getCredits() != null){
                for (YTVCredits credit : content.getCredits()) {
                    if (credit.getName().contains(mKeyword) && !credits.contains(credit)) {
                        credits.add(credit);
                    }
                }
            }

        }
        return credits;
    }
}
