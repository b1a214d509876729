/*
 * Fetches the user's VOD favorites for one top-level filter tag and hands them to a listener. run
 * registers this thread as the profile manager's favorites callback and then asks for the
 * favorites. Either the result or the failure callback leads to one notification, after which the
 * registration is removed. The channel favorite callbacks belong to the same interface but do
 * nothing here.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
import com.zenbezo.yestvsdk.managers.UserProfileManager;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVFavoriteChannel;

import java.util.ArrayList;

public class FetchWishList extends Thread implements UserProfileManager.GetFavoritesCallback {

    public FetchWishList(TopLevelFilterTag topLevelFilterTag) {
        mTopLevelFilterTag = topLevelFilterTag;
    }

    private boolean mReturnToUIThread;
    private OnFetchWishListCallbacks mOnFetchWishListCallbacksListeners;
    /**
     * Stays null on failure and when the returned list is null or empty, so the listener receives
     * null in all three cases.
     */
    private ArrayList<YTVContent> mFavourites;
    private TopLevelFilterTag mTopLevelFilterTag;


    public void setOnFetchWishListCallbacksListeners(OnFetchWishListCallbacks onFetchWishListCallbacksListeners) {
        this.mOnFetchWishListCallbacksListeners = onFetchWishListCallbacksListeners;
    }

    @Override
    public void run() {
        super.run();
        getWishList();
    }

    public void setReturnToUIThread(boolean mReturnToUIThread) {
        this.mReturnToUIThread = mReturnToUIThread;
    }

    private void getWishList() {
        // The callback is registered before the request so that a quick reply is not missed.
        UserProfileManager.getInstance().setGetFavoritesCallbackListener(this);
        UserProfileManager.getInstance().getVodFavorites(mTopLevelFilterTag);
    }

    private void checkIfDone(){
        notifyResult();
    }

    private void notifyResult() {
        if (mReturnToUIThread) {
            YTVApp.Companion.getMainHandler().post(() -> dispatchResult());
        } else
            dispatchResult();
    }

    private void dispatchResult() {
        // Unregistering here stops later favorites replies from reaching this finished thread. The
        // listener is then called once and cleared.
        UserProfileManager.getInstance().setGetFavoritesCallbackListener(null);
        if (mOnFetchWishListCallbacksListeners != null) {
            mOnFetchWishListCallbacksListeners.onFetchWishListDone(mFavourites, mTopLevelFilterTag);
            mOnFetchWishListCallbacksListeners = null;
        }
    }

    @Override
    public void onVodFavorites(ArrayList<YTVContent> favoriteContent, TopLevelFilterTag topLevelFilterTag) {
        if (favoriteContent != null && !favoriteContent.isEmpty())
            mFavourites = favoriteContent;
        checkIfDone();
    }

    @Override
    public void onVodFavoritesFail(String errorMessage) {
        checkIfDone();
    }

    @Override
    public void onChannelsFavorites(ArrayList<YTVFavoriteChannel> favoriteChannels) {

    }

    @Override
    public void onChannelsFavoritesFail(String errorMessage) {

    }

    public interface OnFetchWishListCallbacks {
        void onFetchWishListDone(ArrayList<YTVContent> mFavourites, TopLevelFilterTag topLevelFilterTag);

    }

}
