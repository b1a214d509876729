/*
 * Singleton hub on the client for a user's profiles and personal lists. It starts network
 * controllers for favorites (content, channels, categories), recommendations, most-viewed content
 * and channels, continue-watching removal, entitled offers, client tokens, and creating, updating,
 * deleting and switching profiles. Every request registers this manager as its listener, and many
 * attach an extra value (an id, a filter tag, a profile case) that is read back from the response
 * so the handler can say which item a result concerns. onSuccess and onError branch on
 * ResponseType, refresh a few public caches and forward results to the single listener held in
 * each callback slot. A listener must be set before a request starts if its outcome matters,
 * because a result that finds an empty slot only does the case's caching, if any.
 */
package com.zenbezo.yestvsdk.managers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.controllers.AddCategoryFavoritesController;
import com.zenbezo.yestvsdk.network.controllers.AddChannelsFavoritesController;
import com.zenbezo.yestvsdk.network.controllers.AddUserProfileController;
import com.zenbezo.yestvsdk.network.controllers.AddVodFavoriteController;
import com.zenbezo.yestvsdk.network.controllers.DeleteCategoryFavoritesController;
import com.zenbezo.yestvsdk.network.controllers.DeleteChannelsFavoritesController;
import com.zenbezo.yestvsdk.network.controllers.DeleteContinueWatchingController;
import com.zenbezo.yestvsdk.network.controllers.DeleteContinueWatchingShowController;
import com.zenbezo.yestvsdk.network.controllers.DeleteRecentChannelController;
import com.zenbezo.yestvsdk.network.controllers.DeleteUserProfileController;
import com.zenbezo.yestvsdk.network.controllers.DeleteVodFavoriteController;
import com.zenbezo.yestvsdk.network.controllers.GetClientTokenController;
import com.zenbezo.yestvsdk.network.controllers.GetEntitledOffersController;
import com.zenbezo.yestvsdk.network.controllers.GetFavoritesControllerRX;
import com.zenbezo.yestvsdk.network.controllers.GetRecommendationsController;
import com.zenbezo.yestvsdk.network.controllers.GetRecommendationsLinearChannelsListController;
import com.zenbezo.yestvsdk.network.controllers.GetUserProfileController;
import com.zenbezo.yestvsdk.network.controllers.GetUserProfileMostViewedContentController;
import com.zenbezo.yestvsdk.network.controllers.SetActiveUserProfileController;
import com.zenbezo.yestvsdk.network.controllers.UpdateUserProfileController;
import com.zenbezo.yestvsdk.network.request.AddProfileBody;
import com.zenbezo.yestvsdk.network.request.SetActiveUserProfileBody;
import com.zenbezo.yestvsdk.network.request.UpdateProfileBody;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.ClientTokenResponse;
import com.zenbezo.yestvsdk.network.response.models.EntitledOffer;
import com.zenbezo.yestvsdk.network.response.models.EntitledOffersResponse;
import com.zenbezo.yestvsdk.network.response.models.ViewingHistory;
import com.zenbezo.yestvsdk.network.response.models.ViewingHistoryResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVActiveUserProfile;
import com.zenbezo.yestvsdk.network.response.models.YTVAvatar;
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryFavoritesResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVChannel;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVFavoriteChannel;
import com.zenbezo.yestvsdk.network.response.models.YTVPlatformAgesResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItemArrayResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements IResponse so one pair of handlers, onSuccess and onError, receives the outcome of
 * every controller started in this class; the handlers tell the requests apart only by
 * ResponseType and the attached extra.
 */
public class UserProfileManager implements IResponse {

    // general
    private static final UserProfileManager ourInstance = new UserProfileManager();
    /**
     * Set only from a SHARED_CATEGORIES success; stays false until then, and keeps its previous
     * value if that response cannot be read as a Boolean.
     */
    public boolean sharedCategoriesSupported = false;
    /**
     * Filled from a SET_ACTIVE_USER success, but only while a profile listener is registered;
     * setActiveUser resets it to null before each new request.
     */
    public String newActiveUserProfileId;            // for user profile
    /**
     * Filled from a GET_ACTIVE_USER success, again only while a profile listener is registered;
     * setActiveUser also resets it to null.
     */
    public String newActiveUserProfileIdFromGet;     // for user profile
    /**
     * Replaced as a whole by each GET_CATEGORIES_FAVORITES success; null until the first one
     * arrives.
     */
    public ArrayList<YTVSubCategoryResponse> favoriteCategories;
    /**
     * Id lookup built from favoriteCategories by updateCategoriesFavoriteSet, so membership tests
     * don't have to scan the list.
     */
    public Set<String> favoriteCategoriesSet;
    /**
     * Null until a GET_CLIENT_TOKEN success stores the token; no callback announces that it has
     * changed.
     */
    public String clientToken;
    /**
     * Maps a viewing-history key to its last play position. Server history is merged in, and local
     * updates arrive through updateViewingHistory.
     */
    public HashMap <String, Long> viewingHistoryHashMap = new HashMap<>();
    /**
     * Maps offer key to expiration text; emptied and refilled on each GET_ENTITLED_OFFERS success,
     * and left unchanged on failure.
     */
    public HashMap <String, String> entitledOffersHashMap = new HashMap<>();

    // callbacks
    private GetFavoritesCallback mGetFavoritesCallbackListener;
    /**
     * Each slot holds at most one listener. Its setter replaces whatever was there, and setting
     * null turns off that kind of notification.
     */
    private FavoritesActionsCallback mFavoritesActionsCallbackListener;
    private FavoriteCategoryGetCallback mFavoriteCategoryGetCallback;
    private FavoriteCategoryAddCallback mFavoriteCategoryAddCallback;
    private FavoriteCategoryRemoveCallback mFavoriteCategoryRemoveCallback;
    private UserProfileContentCallback mUserProfileContentCallbackListener;
    private GetUserProfileCallback mUserProfileCallbackListener;
    private NetworkProfileErrorsCallback mNetworkProfileErrorsCallbackListener;
    private GetEntitledOffersCallback mGetEntitledOffersCallback;
    /**
     * A second, independent entitled-offers slot. Success and failure of GET_ENTITLED_OFFERS both
     * notify it.
     */
    private GetEntitledOffersCallback mGetEntitledOffersCallback2;
    /**
     * This entitled-offers slot is notified on success only; onError does not call it.
     */
    private GetEntitledOffersCallback mGetEntitledOffersPurchaseManagerCallback;

    /**
     * The instance is created eagerly when the class loads, so every caller shares the same caches
     * and callback slots.
     */
    public static UserProfileManager getInstance() {
        return ourInstance;
    }

    /**
     * Private so getInstance is the only way to reach the manager.
     */
    private UserProfileManager() {
    }

    /**
     * Passed as the extra of getUserProfiles and returned unchanged in onUserProfiles, so the
     * listener can tell which situation asked for the profile list.
     */
    public enum GetUserProfileCase {
        SWITCH_PROFILE,
        APP_LAUNCH,
        SWITCH_TEEN_TO_ADULT,
        ADD_OR_DELETE,
        OPEN_DIALOG,
    }

    /**
     * Setters for callbacks
     */
    public void setGetEntitledOffersCallback(GetEntitledOffersCallback listener) {
        this.mGetEntitledOffersCallback = listener;
    }

    public void setGetEntitledOffersCallback2(GetEntitledOffersCallback listener) {
        this.mGetEntitledOffersCallback2 = listener;
    }

    /**
     * Unlike the other two entitled-offers slots, this one is not told when the offers request
     * fails.
     */
    public void setGetEntitledOffersPurchaseManagerCallback(GetEntitledOffersCallback listener) {
        this.mGetEntitledOffersPurchaseManagerCallback = listener;
    }

    public void setGetFavoritesCallbackListener(GetFavoritesCallback listener) {
        this.mGetFavoritesCallbackListener = listener;
    }

    public void setFavoritesActionsCallbackListener(FavoritesActionsCallback listener) {
        this.mFavoritesActionsCallbackListener = listener;
    }

    public void setFavoriteCategoryGetCallback(FavoriteCategoryGetCallback listener) {
        this.mFavoriteCategoryGetCallback = listener;
    }

    public void setFavoriteCategoryAddCallback(FavoriteCategoryAddCallback listener) {
        this.mFavoriteCategoryAddCallback = listener;
    }

    public void setFavoriteCategoryRemoveCallback(FavoriteCategoryRemoveCallback listener) {
        this.mFavoriteCategoryRemoveCallback = listener;
    }

    public void setUserProfileContentCallbackListener(UserProfileContentCallback listener) {
        this.mUserProfileContentCallbackListener = listener;
    }

    public void setUserProfileCallbackListener(GetUserProfileCallback listener) {
        this.mUserProfileCallbackListener = listener;
    }

    public void setNetworkProfileErrorsCallbackListener(NetworkProfileErrorsCallback listener) {
        this.mNetworkProfileErrorsCallbackListener = listener;
    }

    /**
     * Favorites:
     * get, add and delete favorites for content and channels and categories
     */
    public void getVodFavorites(TopLevelFilterTag topLevelFilterTag) {
        // The tag goes to the controller for the request and is also set as the extra, so the
        // GET_FAVORITES success can hand the same tag back with the list.
        GetFavoritesControllerRX getFavoritesControllerRX = new GetFavoritesControllerRX(topLevelFilterTag);
        getFavoritesControllerRX.setExtra(topLevelFilterTag);
        getFavoritesControllerRX.setListener(this);
        getFavoritesControllerRX.start();
    }

    public void addVodFavorite(String id) {
        // The id is set as the extra so onSuccess can report which item was added. On failure the
        // callback gets a null id instead.
        AddVodFavoriteController vodFavoriteController = new AddVodFavoriteController(id);
        vodFavoriteController.setExtra(id);
        vodFavoriteController.setListener(this);
        vodFavoriteController.start();
    }

    public void deleteVodFavorite(String id) {
        // Same pattern as addVodFavorite; the id comes back in onDeleteVod on success.
        DeleteVodFavoriteController vodFavoriteController = new DeleteVodFavoriteController(id);
        vodFavoriteController.setExtra(id);
        vodFavoriteController.setListener(this);
        vodFavoriteController.start();
    }

    public void addChannelsFavorites(String id) {
        // The id comes back through onAddChannel on success and is null on failure.
        AddChannelsFavoritesController channelsFavoritesController = new AddChannelsFavoritesController(id);
        channelsFavoritesController.setExtra(id);
        channelsFavoritesController.setListener(this);
        channelsFavoritesController.start();
    }

    public void deleteChannelsFavorites(String id) {
        // The id comes back through onDeleteChannel on success.
        DeleteChannelsFavoritesController deleteChannelsFavoritesController = new DeleteChannelsFavoritesController(id);
        deleteChannelsFavoritesController.setExtra(id);
        deleteChannelsFavoritesController.setListener(this);
        deleteChannelsFavoritesController.start();
    }

    public void deleteRecentChannelController(String channelId) {
        // The channel id is carried as the extra of the controller.
        DeleteRecentChannelController deleteChannelsFavoritesController = new DeleteRecentChannelController(channelId);
        deleteChannelsFavoritesController.setExtra(channelId);
        deleteChannelsFavoritesController.setListener(this);
        deleteChannelsFavoritesController.start();
    }

    public void addCategoryFavorite(String id) {
        // The id returns through the category add callback, not through the favorites-actions
        // listener.
        AddCategoryFavoritesController addCategoryFavoritesController = new AddCategoryFavoritesController(id);
        addCategoryFavoritesController.setExtra(id);
        addCategoryFavoritesController.setListener(this);
        addCategoryFavoritesController.start();
    }

    public void deleteCategoryFavorite(String id) {
        // The id returns through the category remove callback on success.
        DeleteCategoryFavoritesController vodFavoriteController = new DeleteCategoryFavoritesController(id);
        vodFavoriteController.setExtra(id);
        vodFavoriteController.setListener(this);
        vodFavoriteController.start();
    }

    // Set for categories - used to determine if category is in favorites or not
    private void updateCategoriesFavoriteSet() {
        // A fresh set is built on each call instead of clearing the old one, so any holder of a
        // previous reference keeps its old snapshot. For example, categories with ids 3 and 7
        // produce the set {3, 7}, and a null list produces an empty set.
        favoriteCategoriesSet = new HashSet<String>();
        if (favoriteCategories != null) {
            for (YTVCategoryResponse ytvCategoryResponse : favoriteCategories) {
                favoriteCategoriesSet.add(ytvCategoryResponse.getId());
            }
        }
    }

    public boolean isCategoryInFavorites(String categoryId) {
        // Returns false before the first category favorites response, while the set is still null.
        return favoriteCategoriesSet != null && favoriteCategoriesSet.contains(categoryId);
    }

    public void getRecommendations() {
        // No extra is attached; the list comes back through onGetRecommendations on the content
        // listener.
        GetRecommendationsController recommendationsController = new GetRecommendationsController();
        recommendationsController.setListener(this);
        recommendationsController.start();
    }

    public void getMostViewedContent() {
        GetUserProfileMostViewedContentController mostViewedContentController = new GetUserProfileMostViewedContentController();
        mostViewedContentController.setListener(this);
        mostViewedContentController.start();
    }

    public void getClientToken(boolean getOffers) {
        // On success only the clientToken field is updated; no callback is called on success or
        // failure.
        GetClientTokenController getClientTokenController = new GetClientTokenController();
        getClientTokenController.setListener(this);
        getClientTokenController.setExtra(getOffers);
        getClientTokenController.start();
    }

    public void getEntitledOffers() {
        // The result fills entitledOffersHashMap before the registered callbacks are told it is
        // done.
        GetEntitledOffersController getEntitledOffersController = new GetEntitledOffersController();
        getEntitledOffersController.setListener(this);
        getEntitledOffersController.start();
    }

    public void getMostViewedLinearShows() {
        // The answer arrives as GET_USER_PROFILE_MOST_VIEWED_LINEAR_SHOWS and is turned into
        // channels in onSuccess.
        GetRecommendationsLinearChannelsListController recommendationLinearChannelsListController = new GetRecommendationsLinearChannelsListController();
        recommendationLinearChannelsListController.setListener(this);
        recommendationLinearChannelsListController.start();
    }

    public void deleteContinueWatchingContent(String contentId) {
        // The content id is set as the extra so onDeleteContinueWatchingContent can name the
        // removed item.
        DeleteContinueWatchingController deleteContinueWatchingController = new DeleteContinueWatchingController(contentId);
        deleteContinueWatchingController.setExtra(contentId);
        deleteContinueWatchingController.setListener(this);
        deleteContinueWatchingController.start();
    }

    public void deleteContinueWatchingContentShow(String contentId, String showId) {
        // The controller gets the show id, but the extra is the content id, so the success
        // callback reports the content id rather than the show id.
        DeleteContinueWatchingShowController deleteContinueWatchingShowController = new DeleteContinueWatchingShowController(showId);
        deleteContinueWatchingShowController.setExtra(contentId);
        deleteContinueWatchingShowController.setListener(this);
        deleteContinueWatchingShowController.start();
    }

    /**
     * user profile logic
     */
    public void getUserProfiles(GetUserProfileCase extra) {
        // The case travels as the extra and returns with the profile list, letting one listener
        // handle launch, switch, add or delete and dialog flows differently.
        GetUserProfileController getUserProfileController = new GetUserProfileController();
        getUserProfileController.setExtra(extra);
        getUserProfileController.setListener(this);
        getUserProfileController.start();
    }

    public void addUserProfile(String name, int age, String avatar) {
        // No extra is set, because the add callback takes no arguments.
        AddProfileBody addProfileBody = new AddProfileBody(name, age, avatar);
        AddUserProfileController addUserProfileController = new AddUserProfileController(addProfileBody);
        addUserProfileController.setListener(this);
        addUserProfileController.start();
    }

    public void deleteUserProfile(String userId) {
        DeleteUserProfileController deleteUserProfileController = new DeleteUserProfileController(userId);
        // The user id is the extra and is handed to onDeleteUserProfile on success.
        deleteUserProfileController.setExtra(userId);
        deleteUserProfileController.setListener(this);
        deleteUserProfileController.start();
    }

    public void updateUserProfile(String id, String displayName, String avatar, int platformAge) {
        UpdateProfileBody updateProfileBody = new UpdateProfileBody(displayName, avatar, platformAge);
        // No extra is set; success is reported through updateSuccess without an id.
        UpdateUserProfileController updateUserProfileController = new UpdateUserProfileController(id, updateProfileBody);
        updateUserProfileController.setListener(this);
        updateUserProfileController.start();
    }

    public void setActiveUser(String newProfileId) {
        // Both ids are cleared before the request, so until a response arrives they read null
        // rather than an earlier profile's id.
        this.newActiveUserProfileId = null;
        this.newActiveUserProfileIdFromGet = null;
        SetActiveUserProfileBody setActiveUserProfileBody = new SetActiveUserProfileBody(newProfileId);
        SetActiveUserProfileController setActiveUserProfileController = new SetActiveUserProfileController(setActiveUserProfileBody);
        setActiveUserProfileController.setListener(this);
        setActiveUserProfileController.start();
    }

    public void updateViewingHistory(String key, Long time) {
        // The map is public and could be replaced with null, so the check keeps this call from
        // throwing in that case. An existing key is overwritten with the new time.
        if (viewingHistoryHashMap != null) {
            viewingHistoryHashMap.put(key, time);
        }
    }

    @Override
    public void onSuccess(NetworkResponse networkResponse) {
        // Each case casts getResponse or getExtra to the type its request produced; the cast must
        // match, or it throws a ClassCastException, which only the GET_ACTIVE_USER and
        // SHARED_CATEGORIES cases catch.
        ResponseType responseType = networkResponse.getResponseType();
        switch (responseType) {
            /**
             * Favorites
             */
            case GET_FAVORITES:
                YTVContentArrayResponse videoFavoritesResponse = (YTVContentArrayResponse)networkResponse.getResponse();

                // Casts back to the filter tag that getVodFavorites set as the extra.
                TopLevelFilterTag topLevelFilterTag = (TopLevelFilterTag) networkResponse.getExtra();

                if (mGetFavoritesCallbackListener != null) {
                    mGetFavoritesCallbackListener.onVodFavorites(videoFavoritesResponse.getContentArrayList(), topLevelFilterTag);
                }
                break;

            case GET_CLIENT_TOKEN:
                ClientTokenResponse clientTokenResponse= (ClientTokenResponse)networkResponse.getResponse();
                // Overwrites any earlier token.
                clientToken= clientTokenResponse.getClientToken();
                break;

            case GET_VIEWING_HISTORY:
                ViewingHistoryResponse viewinginghistoryResponse = (ViewingHistoryResponse)networkResponse.getResponse();

                // Entries are merged without clearing the map first. For example, {a=10} merged
                // with a response of a=20 and b=5 becomes {a=20, b=5}, and keys missing from the
                // response keep their old positions.
                List<ViewingHistory> viewingHistoryList = viewinginghistoryResponse.getViewingHistory();
                for(ViewingHistory viewingHistory : viewingHistoryList){
                    viewingHistoryHashMap.put(viewingHistory.getViewHistoryKey(), viewingHistory .getLastPlayPosition());
                }
                break;

            case GET_ENTITLED_OFFERS:
                EntitledOffersResponse entitledOffersResponse = (EntitledOffersResponse) networkResponse.getResponse();
                // Cleared first so offers that are no longer returned disappear, unlike the merge
                // used for viewing history.
                entitledOffersHashMap.clear();
                List<EntitledOffer> offersList = entitledOffersResponse.getEntitledOffers();
                for (EntitledOffer offer : offersList) {
                    entitledOffersHashMap.put(offer.getOfferKey(), offer.getExpirationDateTime());
                }

                // All three entitled-offers callbacks are told in a fixed order, each only if
                // registered.
                if (mGetEntitledOffersCallback != null) {
                    mGetEntitledOffersCallback.onEntitledOffersCompleted();
                }

                if (mGetEntitledOffersCallback2 != null) {
                    mGetEntitledOffersCallback2.onEntitledOffersCompleted();
                }

                if (mGetEntitledOffersPurchaseManagerCallback != null) {
                    mGetEntitledOffersPurchaseManagerCallback.onEntitledOffersCompleted();
                }

                break;

            case GET_CHANNELS_FAVORITES:
                // Unchecked cast; this type assumes the response object is a list of favorite
                // channels.
                ArrayList<YTVFavoriteChannel> channelsFavoritesResponse = (ArrayList<YTVFavoriteChannel>)networkResponse.getResponse();

                if (mGetFavoritesCallbackListener != null) {
                    mGetFavoritesCallbackListener.onChannelsFavorites(channelsFavoritesResponse);
                }
                break;

            case ADD_VOD_FAVORITE:
                // The extra is the id set by addVodFavorite; the callback fires only when both the
                // listener and the id are present.
                String vodAddId = (String) networkResponse.getExtra();

                if (mFavoritesActionsCallbackListener != null && vodAddId != null) {
                    mFavoritesActionsCallbackListener.onAddVod(true, vodAddId);
                }
                break;

            case ADD_CHANNELS_FAVORITES:
                String channelAddId = (String) networkResponse.getExtra();

                if (mFavoritesActionsCallbackListener != null && channelAddId != null) {
                    mFavoritesActionsCallbackListener.onAddChannel(true, channelAddId);
                }
                break;

            case DELETE_VOD_FAVORITE:
                String vodDeleteId = (String) networkResponse.getExtra();

                if (mFavoritesActionsCallbackListener != null && vodDeleteId != null) {
                    mFavoritesActionsCallbackListener.onDeleteVod(true, vodDeleteId);
                }
                break;

            case DELETE_CHANNELS_FAVORITES:
                String channelDeleteId = (String) networkResponse.getExtra();

                if (mFavoritesActionsCallbackListener != null && channelDeleteId != null) {
                    mFavoritesActionsCallbackListener.onDeleteChannel(true, channelDeleteId);
                }
                break;

            case GET_CATEGORIES_FAVORITES:
                YTVCategoryFavoritesResponse categoryFavoritesResponse = (YTVCategoryFavoritesResponse)networkResponse.getResponse();

                // The list and the id set are updated before the callback runs, so the listener
                // can already call isCategoryInFavorites and get current answers.
                this.favoriteCategories = categoryFavoritesResponse.getCategories();
                updateCategoriesFavoriteSet();

                if (mFavoriteCategoryGetCallback != null) {
                    mFavoriteCategoryGetCallback.onGetFavoriteCategories(categoryFavoritesResponse);
                }
                break;

            case ADD_CATEGORY_FAVORITES:
                String categoryAddId = (String) networkResponse.getExtra();

                if (mFavoriteCategoryAddCallback != null && categoryAddId != null) {
                    mFavoriteCategoryAddCallback.onAddFavoriteCategory(true, categoryAddId);
                }
                break;

            case DELETE_CATEGORY_FAVORITES:
                String categoryDeleteId = (String) networkResponse.getExtra();

                if (mFavoriteCategoryRemoveCallback != null && categoryDeleteId != null) {
                    mFavoriteCategoryRemoveCallback.onDeleteFavoriteCategory(true, categoryDeleteId);
                }
                break;

            case GET_RECOMMENDATIONS:
                // The response is cast only when a listener exists; otherwise the result is
                // ignored.
                if (mUserProfileContentCallbackListener != null) {
                    YTVContentArrayResponse recommendationsResponse = (YTVContentArrayResponse)networkResponse.getResponse();

                    mUserProfileContentCallbackListener.onGetRecommendations(recommendationsResponse.getContentArrayList());
                }
                break;

            case GET_USER_PROFILE_MOST_VIEWED_CONTENT:
                if (mUserProfileContentCallbackListener != null) {
                    YTVContentArrayResponse mostViewedContentResponse = (YTVContentArrayResponse)networkResponse.getResponse();

                    mUserProfileContentCallbackListener.onGetMostViewedContent(mostViewedContentResponse.getContentArrayList());
                }
                break;

            case GET_USER_PROFILE_MOST_VIEWED_LINEAR_SHOWS:
                // Most-viewed linear shows come as scheduled items. Each is attached to its
                // channel object taken from the channel manager's EPG grid dictionary, and the
                // affected channels are reported in first-seen order.
                HashMap<String, YTVChannel> epgGridDictionary = ChannelsManager.getInstance().getEpgGridDictionary();

                YTVScheduledItemArrayResponse recommendationLinearChannelsResponse = (YTVScheduledItemArrayResponse)networkResponse.getResponse();
                ArrayList<YTVChannel> channelsList = new ArrayList<>();

                List<YTVScheduledItem> scheduledItemsList = recommendationLinearChannelsResponse.getScheduledItems();
                for (YTVScheduledItem ytvScheduledItem : scheduledItemsList) {
                    // Items with an empty channel id, or an id not in the dictionary, are skipped.
                    // For example, items for c1, c2, c1, an empty id and an unknown c9 produce the
                    // list [c1, c2], and c1 receives two scheduled items.
                    if (!TextUtils.isEmpty(ytvScheduledItem.getChannelID())  && epgGridDictionary.containsKey(ytvScheduledItem.getChannelID())) {
                        YTVChannel channel = epgGridDictionary.get(ytvScheduledItem.getChannelID());
                        // The shared channel object from the dictionary is changed in place, so
                        // the added items are also visible to anyone else holding that channel.
                        channel.addScheduledItem(ytvScheduledItem);
                        // contains keeps each channel once in the list; it checks with equals and
                        // scans the whole list on each item.
                        if (!channelsList.contains(channel)) {
                            channelsList.add(channel);
                        }
                    }
                }

                // The dictionary channels are updated even when no listener is registered; only
                // the notification is skipped.
                if (mUserProfileContentCallbackListener != null) {
                    mUserProfileContentCallbackListener.onGetMostViewedLinearChannels(channelsList);
                }
                break;

            // Both delete kinds report through onDeleteContinueWatchingContent; for the show
            // variant the id is the content id set as the extra, not the show id.
            case DELETE_CONTINUE_WATCHING_SHOW:
            case DELETE_CONTINUE_WATCHING:
                String deleteContentId = (String) networkResponse.getExtra();

                if (mFavoritesActionsCallbackListener != null && deleteContentId != null) {
                    mFavoritesActionsCallbackListener.onDeleteContinueWatchingContent(true, deleteContentId);
                }
                break;

            /**
             * Handle profile user success
             */
            case GET_USER_PROFILE:
                ArrayList<YTVUserProfile> userProfiles = (ArrayList<YTVUserProfile>) networkResponse.getResponse();

                if (mUserProfileCallbackListener != null) {
                    // The extra is the GetUserProfileCase given to getUserProfiles.
                    GetUserProfileCase getUserProfileCase = (GetUserProfileCase) networkResponse.getExtra();
                    mUserProfileCallbackListener.onUserProfiles(userProfiles, getUserProfileCase);
                }
                break;

            case GET_PROFILE_AVATAR:
                ArrayList<YTVAvatar> userProfileAvatar = (ArrayList<YTVAvatar>)networkResponse.getResponse();

                if (mUserProfileCallbackListener != null) {
                    mUserProfileCallbackListener.onProfileAvatar(userProfileAvatar);
                }
                break;

            case ADD_USER_PROFILE:
                if (mUserProfileCallbackListener != null) {
                    mUserProfileCallbackListener.onAddUserProfile();
                }
                break;

            case DELETE_USER_PROFILE:
                if (mUserProfileCallbackListener != null) {
                    // This is the user id set by deleteUserProfile, not data from the server body.
                    String deleteUserResponse = (String)networkResponse.getExtra();
                    mUserProfileCallbackListener.onDeleteUserProfile(deleteUserResponse);
                }
                break;

            case GET_PROFILE_PLATFORM_AGES:
                ArrayList<YTVPlatformAgesResponse> userProfilePlatformAge = (ArrayList<YTVPlatformAgesResponse>)networkResponse.getResponse();
                if (mUserProfileCallbackListener != null) {
                    mUserProfileCallbackListener.onPlatformAges(userProfilePlatformAge);
                }
                break;

            case UPDATE_USER_PROFILE:
                if (mUserProfileCallbackListener != null) {
                    mUserProfileCallbackListener.updateSuccess();
                }
                break;

            case SET_ACTIVE_USER:
                // The active id is read from the response even when no listener is registered.
                YTVActiveUserProfile activeUserProfileId = (YTVActiveUserProfile)networkResponse.getResponse();
                String newActiveId = activeUserProfileId.getActiveUserProfile();
                if (mUserProfileCallbackListener != null) {
                    // The id is stored only when a listener is registered, so with an empty slot
                    // newActiveUserProfileId stays null after setActiveUser.
                    this.newActiveUserProfileId = newActiveId;
                    mUserProfileCallbackListener.onSetActiveUserProfile(newActiveId);
                }
                break;

            case GET_ACTIVE_USER:
                // If the response is not a String, the cast fails, the trace is printed and
                // neither the callback nor the field update happens.
                try {
                    String activeProfileId = (String)networkResponse.getResponse();
                    if (mUserProfileCallbackListener != null) {
                        mUserProfileCallbackListener.onActiveUserProfile(activeProfileId);
                        // Set after the callback returns, so during onActiveUserProfile this field
                        // still holds its earlier value.
                        this.newActiveUserProfileIdFromGet = activeProfileId;
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;

            case SHARED_CATEGORIES:
                try {
                    // The broad catch also covers a null response, whose unboxing would throw; the
                    // flag then keeps its previous value.
                    sharedCategoriesSupported = (Boolean) networkResponse.getResponse();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(ResponseType responseType, Throwable cause) {
        // Most failures are reported to the same listener slot as the matching success; the add,
        // delete and continue-watching actions pass false with a null id because the id extra is
        // not available here.
        switch (responseType) {
            case GET_FAVORITES:
                if (mGetFavoritesCallbackListener != null) {
                    // The cause is cast to YTVNetworkException to get its message, so these
                    // message-reporting cases rely on failures of that type.
                    YTVNetworkException ytvNetworkException = (YTVNetworkException)cause;
                    mGetFavoritesCallbackListener.onVodFavoritesFail(ytvNetworkException.getExceptionMessage());
                }
                break;

            case ADD_VOD_FAVORITE:
                if (mFavoritesActionsCallbackListener != null) {
                    // The failure callback cannot say which id failed; the caller has to remember
                    // what it asked for.
                    mFavoritesActionsCallbackListener.onAddVod(false, null);
                }
                break;

            case DELETE_VOD_FAVORITE:
                if (mFavoritesActionsCallbackListener != null) {
                    mFavoritesActionsCallbackListener.onDeleteVod(false, null);
                }
                break;

            case ADD_CHANNELS_FAVORITES:
                if (mFavoritesActionsCallbackListener != null) {
                    mFavoritesActionsCallbackListener.onAddChannel(false, null);
                }
                break;

            case DELETE_CHANNELS_FAVORITES:
                if (mFavoritesActionsCallbackListener != null) {
                    mFavoritesActionsCallbackListener.onDeleteChannel(false, null);
                }
                break;

            case GET_CHANNELS_FAVORITES:
                if (mGetFavoritesCallbackListener != null) {
                    YTVNetworkException ytvNetworkException = (YTVNetworkException)cause;
                    mGetFavoritesCallbackListener.onChannelsFavoritesFail(ytvNetworkException.getExceptionMessage());
                }
                break;

            case GET_CATEGORIES_FAVORITES:
                if (mFavoriteCategoryGetCallback != null) {
                    YTVNetworkException ytvNetworkException = (YTVNetworkException)cause;
                    mFavoriteCategoryGetCallback.onGetFavoriteCategoriesFail(ytvNetworkException.getExceptionMessage());
                }
                break;

            case ADD_CATEGORY_FAVORITES:
                if (mFavoriteCategoryAddCallback != null) {
                    mFavoriteCategoryAddCallback.onAddFavoriteCategory(false, null);
                }
                break;

            case DELETE_CATEGORY_FAVORITES:
                if (mFavoriteCategoryRemoveCallback != null) {
                    mFavoriteCategoryRemoveCallback.onDeleteFavoriteCategory(false, null);
                }
                break;

            case GET_RECOMMENDATIONS:
                if (mUserProfileContentCallbackListener != null) {
                    YTVNetworkException ytvNetworkException = (YTVNetworkException)cause;
                    mUserProfileContentCallbackListener.onGetRecommendationsFail(ytvNetworkException.getExceptionMessage());
                }
                break;

            case GET_USER_PROFILE_MOST_VIEWED_CONTENT:
                if (mUserProfileContentCallbackListener != null) {
                    YTVNetworkException ytvNetworkException = (YTVNetworkException)cause;
                    mUserProfileContentCallbackListener.onGetMostViewedContentFail(ytvNetworkException.getExceptionMessage());
                }
                break;

            case GET_USER_PROFILE_MOST_VIEWED_LINEAR_SHOWS:
                if (mUserProfileContentCallbackListener != null) {
                    YTVNetworkException ytvNetworkException = (YTVNetworkException)cause;
                    mUserProfileContentCallbackListener.onGetMostViewedLinearChannelsFail(ytvNetworkException.getExceptionMessage());
                }
                break;

            // Both delete kinds share one failure report, with a null id.
            case DELETE_CONTINUE_WATCHING_SHOW:
            case DELETE_CONTINUE_WATCHING:
                if (mFavoritesActionsCallbackListener != null) {
                    mFavoritesActionsCallbackListener.onDeleteContinueWatchingContent(false, null);
                }
                break;

            case GET_ENTITLED_OFFERS:
                // The offers map keeps its earlier entries on failure; both callbacks are still
                // told that the request has finished.
                if (mGetEntitledOffersCallback != null) {
                    mGetEntitledOffersCallback.onEntitledOffersCompleted();
                }
                if (mGetEntitledOffersCallback2 != null) {
                    mGetEntitledOffersCallback2.onEntitledOffersCompleted();
                }
                break;

            // Failure triggers the same onAddUserProfile call as success, so the listener cannot
            // tell the two outcomes apart from this call alone.
            case ADD_USER_PROFILE:
                if (mUserProfileCallbackListener != null) {
                    mUserProfileCallbackListener.onAddUserProfile();
                }
                break;

            case GET_PROFILE_PLATFORM_AGES:
            case DELETE_USER_PROFILE:
                // Only YTVNetworkException causes are forwarded to the network-error listener;
                // other throwables are ignored for these two request types.
                if (cause instanceof YTVNetworkException) {
                    if (mNetworkProfileErrorsCallbackListener != null) {
                        mNetworkProfileErrorsCallbackListener.onNetworkError(cause);
                    }
                }
                break;

            case GET_ACTIVE_USER:
                // Neither active-profile id field is changed here, so whatever value setActiveUser
                // or an earlier response left stays in place.
                if (mUserProfileCallbackListener != null) {
                    mUserProfileCallbackListener.onGetActiveUserFailed();
                }
                break;
        }
    }

        /**
         * Receives content favorites together with the filter tag that requested them, channel
         * favorites, and server messages on failure.
         */
        public interface GetFavoritesCallback {
            void onVodFavorites(ArrayList<YTVContent> ytvContentArrayList, TopLevelFilterTag topLevelFilterTag);
            void onVodFavoritesFail(String message);
            void onChannelsFavorites(ArrayList<YTVFavoriteChannel> ytvFavoriteChannelArrayList);
            void onChannelsFavoritesFail(String message);
        }

        /**
         * Reports fetched category favorites; by the time it is called, the cached list and id set
         * are already updated.
         */
        public interface FavoriteCategoryGetCallback {
            void onGetFavoriteCategories(YTVCategoryFavoritesResponse ytvCategoryFavoritesResponse);
            void onGetFavoriteCategoriesFail(String message);
        }

        /**
         * isSuccess true comes with the category id; false comes with a null id.
         */
        public interface FavoriteCategoryAddCallback {
            void onAddFavoriteCategory(boolean isSuccess, String id);
        }

        /**
         * Same contract as the add callback: the id on success, null on failure.
         */
        public interface FavoriteCategoryRemoveCallback {
            void onDeleteFavoriteCategory(boolean isSuccess, String id);
        }

        /**
         * One listener for content and channel favorite changes and continue-watching removal; the
         * id is null whenever isSuccess is false.
         */
        public interface FavoritesActionsCallback {
            void onAddVod(boolean isSuccess, String id);
            void onDeleteVod(boolean isSuccess, String id);
            void onAddChannel(boolean isSuccess, String id);
            void onDeleteChannel(boolean isSuccess, String id);
            void onDeleteContinueWatchingContent(boolean isSuccess, String id);
        }

        /**
         * Recommendations, most-viewed content and most-viewed channels; the channel list holds
         * shared dictionary objects with the new scheduled items attached.
         */
        public interface UserProfileContentCallback {
            void onGetRecommendations(ArrayList<YTVContent> arrayList);
            void onGetRecommendationsFail(String message);
            void onGetMostViewedContent(ArrayList<YTVContent> arrayList);
            void onGetMostViewedContentFail(String message);
            void onGetMostViewedLinearChannels(ArrayList<YTVChannel> arrayList);
            void onGetMostViewedLinearChannelsFail(String message);
        }

        /**
         * Profile events. onUserProfiles carries the case that started the fetch;
         * onSetActiveUserProfile and onActiveUserProfile come from the switch request and the
         * active-profile query respectively.
         */
        public interface GetUserProfileCallback {
            void onUserProfiles(ArrayList<YTVUserProfile> userProfiles, GetUserProfileCase getUserProfileCase);
            void onProfileAvatar(ArrayList<YTVAvatar> userProfileAvatar);
            void onAddUserProfile();
            void onDeleteUserProfile(String userResponse);
            void onPlatformAges(ArrayList<YTVPlatformAgesResponse> userProfilePlatformAge);
            void updateSuccess();
            void onSetActiveUserProfile(String key);
            void onActiveUserProfile(String key);
            void onGetActiveUserFailed();

        }

        /**
         * Gets the raw cause for platform-age and profile-delete failures, only when it is a
         * YTVNetworkException.
         */
        public interface NetworkProfileErrorsCallback {
            void onNetworkError(Throwable error);
        }

        /**
         * Signals only that the offers request finished, on success and on failure for the first
         * two slots; read entitledOffersHashMap for the data.
         */
        public interface GetEntitledOffersCallback {
            void onEntitledOffersCompleted();
        }
}
