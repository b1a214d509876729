/*
 * Acts as one shared hub that turns VOD requests into network controllers and routes their results
 * back to app callbacks. Each request method builds a controller and may attach an extra value (a
 * sorting type, a subcategory or a source type) that comes back on the NetworkResponse. It then
 * sets this manager, or a caller-supplied IResponse, as listener and starts the controller.
 * Results arrive in onSuccess or onError, which switch on the response type and notify one of
 * three callback kinds: a single categories listener, a single recommendations listener, or every
 * registered content listener. The Sync variants return the controller's result to the caller
 * instead.
 */
package com.zenbezo.yestvsdk.managers;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.zenbezo.yestvsdk.enums.SearchSource;
import com.zenbezo.yestvsdk.enums.SortingType;
import com.zenbezo.yestvsdk.enums.SourceType;
import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.controllers.GetBecauseYouWatchedGenreController;
import com.zenbezo.yestvsdk.network.controllers.GetCatchupContinueWatchingController;
import com.zenbezo.yestvsdk.network.controllers.GetCategoriesContentController;
import com.zenbezo.yestvsdk.network.controllers.GetCategoriesContentLinksController;
import com.zenbezo.yestvsdk.network.controllers.GetContentController;
import com.zenbezo.yestvsdk.network.controllers.GetContinueWatchingController;
import com.zenbezo.yestvsdk.network.controllers.GetNextEpisodeController;
import com.zenbezo.yestvsdk.network.controllers.GetRecentlyWatchedController;
import com.zenbezo.yestvsdk.network.controllers.GetRecommendationsForGivenContentController;
import com.zenbezo.yestvsdk.network.controllers.GetRecommendationsTopListController;
import com.zenbezo.yestvsdk.network.controllers.GetSeasonController;
import com.zenbezo.yestvsdk.network.controllers.GetShowController;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVCategoriesRootResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVRecommendationItem;
import com.zenbezo.yestvsdk.network.response.models.YTVRecommendationResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItemArrayResponse;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class VODManager implements IResponse
{
    /**
     * Eager singleton built when the class loads; with the private constructor below, every caller
     * shares this one instance and its listener state.
     */
    private static final VODManager ourInstance = new VODManager();

    public static VODManager getInstance()
    {
        return ourInstance;
    }

    /**
     * Only one categories listener is held: setting a new one replaces the old, and setting null
     * makes onSuccess and onError drop category results.
     */
    private VODCategoriesCallback mVODCategoriesCallbackListener;
    /**
     * CopyOnWriteArrayList lets the dispatch loops iterate over a snapshot while another thread
     * adds or removes a listener, so no ConcurrentModificationException can occur mid-dispatch.
     */
    private CopyOnWriteArrayList<VODContentCallback> mVODContentCallbackListener = new CopyOnWriteArrayList<>();
    /**
     * Single recommendations listener; as with categories, a null value means recommendation
     * results and failures are dropped.
     */
    private VODRecommendationsCallback mVODRecommendationsCallbackListener;
    /**
     * Keeps the latest genre controller so stopGetBecauseYouWatchedGenreController can cancel it;
     * each new request overwrites it, so only the most recent request can be cancelled.
     */
    private GetBecauseYouWatchedGenreController getBecauseYouWatchedGenreController;

    private VODManager()
    {
    }

    public void setVODCategoriesCallbackListener(VODCategoriesCallback VODCategoriesCallbackListener)
    {
        this.mVODCategoriesCallbackListener = VODCategoriesCallbackListener;
    }

    /**
     * Duplicates are ignored, so a listener registered twice still gets each result once;
     * synchronized keeps the contains-then-add check atomic against other add and remove calls.
     */
    public synchronized void addVODContentCallbackListener(VODContentCallback VODContentCallbackListener)
    {
        if (!mVODContentCallbackListener.contains(VODContentCallbackListener)) {
            this.mVODContentCallbackListener.add(VODContentCallbackListener);
        }
    }

    /**
     * Removing a listener that was never added does nothing; synchronized also makes this wait
     * while a synchronized dispatch is running on another thread.
     */
    public synchronized void removeVODContentCallbackListener(VODContentCallback VODContentCallbackListener)
    {
        if (mVODContentCallbackListener.contains(VODContentCallbackListener)) {
            this.mVODContentCallbackListener.remove(VODContentCallbackListener);
        }
    }

    public void setVODRecommendationsCallbackListener(VODRecommendationsCallback VODRecommendationsCallbackListener)
    {
        this.mVODRecommendationsCallbackListener = VODRecommendationsCallbackListener;
    }

    /**
     * The sorting type is set as the extra, so onSuccess reports it to onGetCategoryContent with a
     * null subcategory; this is how the callback tells sorted fetches apart from subcategory
     * fetches.
     */
    public void getCategoryContent(String categoryId, SortingType sortingType, int numberToFetch, boolean shouldSort)
    {
        GetCategoriesContentController controller = new GetCategoriesContentController(categoryId, sortingType, numberToFetch, shouldSort);
        controller.setExtra(sortingType);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Same as the sorted fetch but starts at offset, for paging; for example numberToFetch 20 and
     * offset 40 asks for the third page of twenty.
     */
    public void getCategoryContentWithOffset(String categoryId, SortingType sortingType, int numberToFetch, int offset, boolean shouldSort)
    {
        GetCategoriesContentController controller = new GetCategoriesContentController(categoryId, sortingType, numberToFetch, offset, shouldSort);
        controller.setExtra(sortingType);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Fetch size comes from the configured initial VOD limit; the subcategory as extra makes
     * onSuccess pass it back to onGetCategoryContent with a null sorting type.
     */
    public void getCategoryContent(String categoryId, YTVCategoryResponse subCategory)
    {
        int intialVODFetchContentLimit = ConfigurationManager.getInstance().getIntialVODFetchContentLimit();

        GetCategoriesContentController controller = new GetCategoriesContentController(categoryId, intialVODFetchContentLimit);
        controller.setExtra(subCategory);
        controller.setListener(this);
        controller.start();
    }

    /**
     * subCategory must be non-null because its links are read here; the request uses those links
     * rather than a category id, and the subcategory rides back as the extra.
     */
    public void getCategoryContentFromLinks(YTVCategoryResponse subCategory)
    {
        int initialNumberToFetch = ConfigurationManager.getInstance().getIntialVODFetchContentLimit();

        GetCategoriesContentLinksController controller = new GetCategoriesContentLinksController(subCategory.getmLinks(), initialNumberToFetch);
        controller.setExtra(subCategory);
        controller.setListener(this);
        controller.start();
    }

    /**
     * The result reaches every registered content listener through onGetShow.
     */
    public void getShow(String id)
    {
        GetShowController controller = new GetShowController(id);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Blocks until the controller finishes and returns its response straight to the caller.
     */
    public YTVContentArrayResponse getShowSync(YTVContent content)
    {
        GetShowController controller = new GetShowController(content);
        controller.setListener(this);
        return controller.startSync();
    }

    /**
     * The result reaches every registered content listener through onGetSeason.
     */
    public void getSeason(String id)
    {
        GetSeasonController controller = new GetSeasonController(id);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Sets no listener; the season list is only returned to the caller.
     */
    public YTVContentArrayResponse getSeasonSync(String id)
    {
        GetSeasonController controller = new GetSeasonController(id);
        return controller.startSync();
    }

    /**
     * start is handed to the controller as the position to fetch from; results go through
     * onGetSeason like the plain request.
     */
    public void getSeason(String id, int start)
    {
        GetSeasonController controller = new GetSeasonController(id, start);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Builds the request from a content object instead of an id and, like the id variant, only
     * returns the result.
     */
    public YTVContentArrayResponse getSeasonSync(YTVContent content)
    {
        GetSeasonController controller = new GetSeasonController(content);
        return controller.startSync();
    }

    /**
     * Uses a local controller, so stopGetContent cannot cancel this request.
     */
    public void getContent(String id)
    {
        GetContentController controller = new GetContentController(id);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Returns the content to the caller; no listener is set, so content listeners are not
     * notified.
     */
    public YTVContent getContentSync(String id)
    {
        GetContentController controller = new GetContentController(id);
        return controller.startSync();
    }

    /**
     * Shared by both getContent(YTVContent) overloads so stopGetContent can cancel the most
     * recently started one; an earlier request overwritten here can no longer be cancelled.
     */
    private GetContentController contentController;

    public void getContent(YTVContent content)
    {
        contentController = new GetContentController(content);
        contentController.setListener(this);
        contentController.start();
    }

    /**
     * The caller's callBack gets the result directly, so onSuccess here and the content listeners
     * are bypassed.
     */
    public void getContent(YTVContent content,IResponse callBack)
    {
        contentController = new GetContentController(content);
        contentController.setListener(callBack);
        contentController.start();
    }

    /**
     * Does nothing if no content-object request has been started yet.
     */
    public void stopGetContent()
    {
        if (contentController != null)
        {
            contentController.cancel();
        }
    }

    /**
     * Blocks and returns the next episode for the show to the caller.
     */
    public YTVContent getNextEpisodeSync(String showId)
    {
        GetNextEpisodeController nextEpisodeController = new GetNextEpisodeController(showId);
        return nextEpisodeController.startSync();
    }

    /**
     * The filter tag is set before start so the request uses it; results arrive through
     * onGetContinueWatching.
     */
    public void getContinueWatching(TopLevelFilterTag topLevelFilterTag)
    {
        GetContinueWatchingController getContinueWatchingController = new GetContinueWatchingController();
        getContinueWatchingController.setTopLevelFilterTag(topLevelFilterTag);
        getContinueWatchingController.setListener(this);
        getContinueWatchingController.start();
    }

    /**
     * Catch-up results are scheduled items, delivered through onGetCatchupContinueWatching rather
     * than a content list.
     */
    public void getCatchupContinueWatching()
    {
        GetCatchupContinueWatchingController getCatchupContinueWatchingController = new GetCatchupContinueWatchingController();
        getCatchupContinueWatchingController.setListener(this);
        getCatchupContinueWatchingController.start();
    }

    /**
     * Shared by both given-content overloads so stopGetRecommendationsForGivenContent cancels
     * whichever started last.
     */
    private GetRecommendationsForGivenContentController getRecommendationsForGivenContentController;

    /**
     * Tagging the extra with SourceType.vod makes onSuccess parse the returned JSON as a VOD
     * content array and call onGetRecommendationGivanContent.
     */
    public void getRecommendationsForGivenContent(String contentId, TopLevelFilterTag topLevelFilterTag, int limit)
    {
        getRecommendationsForGivenContentController = new GetRecommendationsForGivenContentController(contentId, SourceType.vod, topLevelFilterTag, limit);
        getRecommendationsForGivenContentController.setExtra(SourceType.vod);
        getRecommendationsForGivenContentController.setListener(this);
        getRecommendationsForGivenContentController.start();
    }

    /**
     * No limit is passed, and the supplied listener receives the raw response, so this manager
     * does not parse it or notify the recommendations listener.
     */
    public void getRecommendationsForGivenContent(String contentId, TopLevelFilterTag topLevelFilterTag, IResponse listener)
    {
        getRecommendationsForGivenContentController = new GetRecommendationsForGivenContentController(contentId, SourceType.vod, topLevelFilterTag);
        getRecommendationsForGivenContentController.setExtra(SourceType.vod);
        getRecommendationsForGivenContentController.setListener(listener);
        getRecommendationsForGivenContentController.start();
    }

    public void stopGetRecommendationsForGivenContent()
    {
        if (getRecommendationsForGivenContentController != null)
        {
            getRecommendationsForGivenContentController.cancel();
        }
    }

    /**
     * The ltv extra makes onSuccess parse the JSON as scheduled items and call
     * onGetRecommendationLinearContent; this controller is local, so the stop method cannot cancel
     * it.
     */
    public void getRecommendationsForLiveContent(String contentId, TopLevelFilterTag topLevelFilterTag)
    {
        GetRecommendationsForGivenContentController controller = new GetRecommendationsForGivenContentController(contentId, SourceType.ltv, topLevelFilterTag);
        controller.setExtra(SourceType.ltv);
        controller.setListener(this);
        controller.start();
    }

    /**
     * The extra decides how onSuccess parses the JSON: SourceType.ltv gives scheduled items, and
     * any other source is parsed as VOD content.
     */
    public void getRecommendationsTopList(SourceType sourceType, String contentId)
    {
        GetRecommendationsTopListController controller = new GetRecommendationsTopListController(contentId, sourceType);
        controller.setExtra(sourceType);
        controller.setListener(this);
        controller.start();
    }

    /**
     * Same parsing rule as the id variant, but the list is filtered by the top-level tag instead
     * of a content id.
     */
    public void getRecommendationsTopList(SourceType sourceType, TopLevelFilterTag topLevelFilterTag)
    {
        GetRecommendationsTopListController controller = new GetRecommendationsTopListController(sourceType, topLevelFilterTag);
        controller.setExtra(sourceType);
        controller.setListener(this);
        controller.start();
    }

    /**
     * The filter tag is applied before start; results reach content listeners through
     * onGetRecentlyWatched.
     */
    public void getRecentlyWatched(SearchSource searchSource, TopLevelFilterTag topLevelFilterTag)
    {
        GetRecentlyWatchedController getRecentlyWatchedController = new GetRecentlyWatchedController(searchSource);
        getRecentlyWatchedController.setTopLevelFilterTag(topLevelFilterTag);
        getRecentlyWatchedController.setListener(this);
        getRecentlyWatchedController.start();
    }


    /**
     * Stored in a field so the stop method can cancel it; numberToFetch and offset page the
     * results.
     */
    public void getBecauseYouWatchedGenre(SearchSource searchSource,int numberToFetch,int offset)
    {
        getBecauseYouWatchedGenreController = new GetBecauseYouWatchedGenreController(searchSource,numberToFetch,offset);
        getBecauseYouWatchedGenreController.setListener(this);
        getBecauseYouWatchedGenreController.start();
    }

    public void stopGetBecauseYouWatchedGenreController(){
        if (getBecauseYouWatchedGenreController!=null)
        {
            getBecauseYouWatchedGenreController.cancel();
        }
    }

    /**
     * Dispatches a finished request by its response type; types not listed are ignored. Category
     * and recommendation results are dropped when their single listener is null, while content
     * results go to every registered content listener.
     */
    @Override
    public void onSuccess(NetworkResponse response)
    {
        switch (response.getResponseType())
        {
            case CATEGORIES_ROOT:
                YTVCategoriesRootResponse rootResponse = (YTVCategoriesRootResponse)response.getResponse();
                if (mVODCategoriesCallbackListener != null)
                {
                    mVODCategoriesCallbackListener.onGetRootCategories(rootResponse);
                }
                break;
            case CATEGORY_CONTENT:
                YTVContentArrayResponse categoryResponse = (YTVContentArrayResponse)response.getResponse();
                if (mVODCategoriesCallbackListener != null)
                {
                    YTVCategoryResponse subCategory = null;
                    SortingType sortingType = null;
                    // The extra picks which value the callback gets. For example,
                    // getCategoryContent(id, sortingType, 20, true) sets a SortingType, so
                    // subCategory stays null and sortingType is passed; any other extra leaves
                    // both null.
                    if (response.getExtra() instanceof YTVCategoryResponse)
                    {
                        subCategory = (YTVCategoryResponse) response.getExtra();
                    }
                    else if (response.getExtra() instanceof SortingType)
                    {
                        sortingType = (SortingType)response.getExtra();
                    }
                    mVODCategoriesCallbackListener.onGetCategoryContent(categoryResponse.getContentArrayList(),subCategory,categoryResponse.getTotal(), sortingType);
                }
                break;
            case GET_SHOW:
                YTVContentArrayResponse getShowResponse = (YTVContentArrayResponse)response.getResponse();
                // A non-null extra must be a YTVCategoryResponse because it is cast here; its name
                // is written onto each content item in place, and the items are then copied into a
                // new list.
                if (response.getExtra()!=null){
                    ArrayList<YTVContent> contentArrayList = new ArrayList<>();
                    YTVCategoryResponse categoryResponseData = (YTVCategoryResponse) response.getExtra();
                    for (YTVContent content : getShowResponse.getContentArrayList()) {
                        if(categoryResponseData!=null && categoryResponseData.getName()!=null){
                            content.setCategoryName(categoryResponseData.getName());
                        }
                        contentArrayList.add(content);
                    }
                    onVODContentSuccess(contentArrayList, ResponseType.GET_SHOW);
                }else {
                    onVODContentSuccess(getShowResponse.getContentArrayList(), ResponseType.GET_SHOW);
                }

                break;
            case GET_SEASON:
                YTVContentArrayResponse getSeasonResponse = (YTVContentArrayResponse)response.getResponse();
                // Same subcategory-name stamping as for shows; when the extra is null the
                // controller's own list is passed on unchanged.
                if (response.getExtra()!=null){
                    ArrayList<YTVContent> contentArrayList = new ArrayList<>();
                    YTVCategoryResponse categoryResponseData = (YTVCategoryResponse) response.getExtra();
                    for (YTVContent content : getSeasonResponse.getContentArrayList()) {
                        if(categoryResponseData!=null && categoryResponseData.getName()!=null){
                            content.setCategoryName(categoryResponseData.getName());
                        }
                        contentArrayList.add(content);
                    }
                    onVODContentSuccess(contentArrayList, ResponseType.GET_SEASON);
                }else {
                    onVODContentSuccess(getSeasonResponse.getContentArrayList(), ResponseType.GET_SEASON);
                }
                break;
            case GET_CONTENT:
                onVODContentSuccess((YTVContent) response.getResponse(), ResponseType.GET_CONTENT);
                break;
            case NEXT_EPISODE:
                onVODContentSuccess((YTVContent) response.getResponse(), ResponseType.NEXT_EPISODE);
                break;
            case CONTINUE_WATCHING:
                YTVContentArrayResponse continueWatching = (YTVContentArrayResponse)response.getResponse();
                onVODContentSuccess(continueWatching.getContentArrayList(), ResponseType.CONTINUE_WATCHING);
                break;
            case CATCHUP_CONTINUE_WATCHING:
                YTVScheduledItemArrayResponse scheduledItem = (YTVScheduledItemArrayResponse)response.getResponse();
                onCatchupSuccess(scheduledItem.getScheduledItems(), ResponseType.CATCHUP_CONTINUE_WATCHING);
                break;
            case GET_RECOMMENDATIONS_GIVAN_CONTENT:
                // Recommendation responses arrive as raw JSON strings and are parsed here;
                // comparing the extra with == works because enum constants are single instances.
                String givenRecommendations = (String) response.getResponse();

                Gson gson = new Gson();
                if (response.getExtra() == SourceType.ltv)
                {
                    YTVScheduledItemArrayResponse givenLinearRecommendation = gson.fromJson(givenRecommendations,YTVScheduledItemArrayResponse.class);
                    if (mVODRecommendationsCallbackListener != null)
                    {
                        mVODRecommendationsCallbackListener.onGetRecommendationLinearContent(givenLinearRecommendation.getScheduledItems());
                    }
                }
                else
                {
                    YTVContentArrayResponse givenVodRecommendation = gson.fromJson(givenRecommendations,YTVContentArrayResponse.class);
                    if (mVODRecommendationsCallbackListener != null)
                    {
                        mVODRecommendationsCallbackListener.onGetRecommendationGivanContent(givenVodRecommendation.getContentArrayList());
                    }
                }
                break;
            case GET_RECOMMENDATIONS_TOP_LIST:
                // Same source-based parsing as given-content recommendations, but the results go
                // to the top-list callbacks.
                String topListRecommendations = (String) response.getResponse();

                Gson topListGson = new Gson();
                if (response.getExtra() == SourceType.ltv)
                {
                    YTVScheduledItemArrayResponse topListLinearRecommendation = topListGson.fromJson(topListRecommendations,YTVScheduledItemArrayResponse.class);
                    if (mVODRecommendationsCallbackListener != null)
                    {
                        mVODRecommendationsCallbackListener.onGetRecommendationTopListLinear(topListLinearRecommendation.getScheduledItems());
                    }
                }
                else
                {
                    YTVContentArrayResponse topListVodRecommendation = topListGson.fromJson(topListRecommendations,YTVContentArrayResponse.class);
                    if (mVODRecommendationsCallbackListener != null)
                    {
                        mVODRecommendationsCallbackListener.onGetRecommendationTopListVod(topListVodRecommendation.getContentArrayList());
                    }
                }
                break;
            case GET_RECENTLY_WATCHED:
                YTVContentArrayResponse recentlyWatched = (YTVContentArrayResponse)response.getResponse();
                onVODContentSuccess(recentlyWatched.getContentArrayList(), ResponseType.GET_RECENTLY_WATCHED);
                break;
            case GET_BECAUSE_YOU_WATCHED_GENRE:
                // Flattens the content lists of all recommendation items into one list. For
                // example, items holding 3 and 2 contents give 5; a null response, a null list or
                // an item with no content adds nothing, so the listener still gets a list,
                // possibly empty.
                YTVRecommendationResponse genreResponse = (YTVRecommendationResponse) response.getResponse();
                ArrayList<YTVContent> content = new ArrayList<>();
                if (genreResponse != null && genreResponse.getRecommendationList()!=null)
                {
                    for (YTVRecommendationItem recommendation : genreResponse.getRecommendationList())
                    {
                        if (recommendation.getRecommendedContentList() != null)
                        {
                            content.addAll(recommendation.getRecommendedContentList());
                        }
                    }
                }
                if (mVODRecommendationsCallbackListener != null)
                {
                    mVODRecommendationsCallbackListener.onGetBecauseYouWatchedGenre(content);
                }
                break;
        }
    }

    /**
     * Each branch casts error to YTVNetworkException, so errors routed here must be of that type;
     * any other Throwable would raise ClassCastException.
     */
    @Override
    public void onError(ResponseType responseType, Throwable error)
    {
        switch (responseType)
        {
            case CATEGORIES_ROOT:
                if (mVODCategoriesCallbackListener != null)
                {
                    mVODCategoriesCallbackListener.onGetRootCategoriesFail(((YTVNetworkException)error).getExceptionMessage());
                }
                break;
            case CATEGORY_CONTENT:
                if (mVODCategoriesCallbackListener != null)
                {
                    mVODCategoriesCallbackListener.onGetCategoryContentFail(((YTVNetworkException)error).getExceptionMessage());
                }
                break;
            // These types pass only the error message to content listeners; catch-up and genre
            // failures also go there, not to the recommendations listener.
            case GET_SHOW:
            case GET_SEASON:
            case NEXT_EPISODE:
            case CONTINUE_WATCHING:
            case CATCHUP_CONTINUE_WATCHING:
            case GET_RECENTLY_WATCHED:
            case GET_BECAUSE_YOU_WATCHED_GENRE:
                onVodContentError(responseType,((YTVNetworkException)error).getExceptionMessage());
                break;
            // Content failures pass the whole exception, so listeners get more than the message
            // text through onVodContentErrorException.
            case GET_CONTENT:
                onVodContentError(responseType,((YTVNetworkException) error));
                break;
            case GET_RECOMMENDATIONS_GIVAN_CONTENT:
                if (mVODRecommendationsCallbackListener != null)
                {
                    mVODRecommendationsCallbackListener.onGetRecommendationContentFail(((YTVNetworkException)error).getExceptionMessage());
                }
                break;
            case GET_RECOMMENDATIONS_TOP_LIST:
                if (mVODRecommendationsCallbackListener != null)
                {
                    mVODRecommendationsCallbackListener.onGetRecommendationTopLisFail(((YTVNetworkException)error).getExceptionMessage());
                }
                break;
            // Subcategory failures go to the categories listener, which gets its own fail callback
            // for them.
            case SUB_CATEGORY:
                if (mVODCategoriesCallbackListener != null)
                {
                    mVODCategoriesCallbackListener.onGetSubCategoryFail(((YTVNetworkException)error).getExceptionMessage());
                }
                break;
        }
    }

    /**
     * Sends the message to every registered content listener; with an empty list nobody is told.
     */
    private void onVodContentError(ResponseType responseType, String msg) {
        if (!mVODContentCallbackListener.isEmpty()) {
            for (VODContentCallback vodContentCallback : mVODContentCallbackListener) {
                vodContentCallback.onVodContentError(responseType,msg);
            }
        }
    }
    /**
     * Exception variant, used only for GET_CONTENT failures.
     */
    private void onVodContentError(ResponseType responseType, YTVNetworkException msg) {
        if (!mVODContentCallbackListener.isEmpty()) {
            for (VODContentCallback vodContentCallback : mVODContentCallbackListener) {
                vodContentCallback.onVodContentErrorException(responseType,msg);
            }
        }
    }

    /**
     * Each listener gets only the callback matching responseType; other types notify nobody.
     * Because the lock is held during callbacks, a listener on another thread that calls add or
     * remove waits until dispatch ends, while one on the same thread re-enters freely.
     */
    private synchronized void onVODContentSuccess(ArrayList<YTVContent> ytvContentArrayList, ResponseType responseType) {
        if (!mVODContentCallbackListener.isEmpty()) {
            for (VODContentCallback vodContentCallback : mVODContentCallbackListener) {
                switch (responseType) {
                    case GET_SHOW:
                        vodContentCallback.onGetShow(ytvContentArrayList);
                        break;
                    case GET_SEASON:
                        vodContentCallback.onGetSeason(ytvContentArrayList);
                        break;
                    case CONTINUE_WATCHING:
                        vodContentCallback.onGetContinueWatching(ytvContentArrayList);
                        break;
                    case GET_RECENTLY_WATCHED:
                        vodContentCallback.onGetRecentlyWatched(ytvContentArrayList);
                        break;
                }
            }
        }
    }

    /**
     * Single-item results; only GET_CONTENT and NEXT_EPISODE are routed, to onGetContent and
     * onGetNextEpisode.
     */
    private void onVODContentSuccess(YTVContent ytvContent, ResponseType responseType) {
        if (!mVODContentCallbackListener.isEmpty()) {
            for (VODContentCallback vodContentCallback : mVODContentCallbackListener) {
                switch (responseType) {
                    case GET_CONTENT:
                        vodContentCallback.onGetContent(ytvContent);
                        break;
                    case NEXT_EPISODE:
                        vodContentCallback.onGetNextEpisode(ytvContent);
                        break;
                }
            }
        }
    }

    /**
     * Scheduled-item results; only CATCHUP_CONTINUE_WATCHING is routed, to
     * onGetCatchupContinueWatching.
     */
    private synchronized void onCatchupSuccess(ArrayList<YTVScheduledItem> ytvScheduledItemArrayList, ResponseType responseType) {
        if (!mVODContentCallbackListener.isEmpty()) {
            for (VODContentCallback vodContentCallback : mVODContentCallbackListener) {
                switch (responseType) {
                    case CATCHUP_CONTINUE_WATCHING:
                        vodContentCallback.onGetCatchupContinueWatching(ytvScheduledItemArrayList);
                        break;
                }
            }
        }
    }

    /**
     * onGetCategoryContent gets a non-null subCategory or a non-null sortingType depending on the
     * request's extra, or both null when the extra is neither.
     */
    public interface VODCategoriesCallback
    {
        void onGetRootCategories(YTVCategoriesRootResponse response);
        void onGetRootCategoriesFail(String errorMessage);

        void onGetCategoryContent(ArrayList<YTVContent> contentArrayList, @Nullable YTVCategoryResponse subCategory, int total, @Nullable SortingType sortingType);
        void onGetCategoryContentFail(String errorMessage);

        void onGetSubCategoryFail(String errorMessage);
    }

    /**
     * Listeners are notified in registration order, and each is called once per result.
     */
    public interface VODContentCallback
    {
        void onGetShow(ArrayList<YTVContent> ytvContentArrayList);
        void onGetSeason(ArrayList<YTVContent> ytvContentArrayList);
        void onGetContent(YTVContent ytvContent);
        void onGetNextEpisode(YTVContent contentWrapper);
        void onGetContinueWatching(ArrayList<YTVContent> continueWatching);
        void onGetRecentlyWatched(ArrayList<YTVContent> ytvContentArrayList);
        void onGetCatchupContinueWatching(ArrayList<YTVScheduledItem> ytvScheduledItemArrayList);
        void onVodContentError(ResponseType responseType,String msg);
        void onVodContentErrorException(ResponseType responseType, YTVNetworkException msg);
    }

    /**
     * Receives recommendation results already parsed from JSON, split into VOD and linear
     * (scheduled item) lists.
     */
    public interface VODRecommendationsCallback
    {
        void onGetRecommendationGivanContent(ArrayList<YTVContent> contentArrayList);
        void onGetRecommendationLinearContent(ArrayList<YTVScheduledItem> scheduledItemArrayList);
        void onGetRecommendationContentFail(String errorMessage);
        void onGetRecommendationTopListVod(ArrayList<YTVContent> contentArrayList);
        void onGetRecommendationTopListLinear(ArrayList<YTVScheduledItem> scheduledItemArrayList);
        void onGetRecommendationTopLisFail(String errorMessage);
        void onGetBecauseYouWatchedGenre(ArrayList<YTVContent> contentArrayList);
    }
}
