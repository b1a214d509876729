/*
 * Clears the user's bookings and then their VOD wish list as a chain of callbacks, and reports to
 * a listener when both are gone. run asks the content manager to delete all bookings, grouped by
 * season. onDeleteBookingsDone then fetches every VOD favorite from the profile manager, and
 * onVodFavorites removes each one through the content manager. Removal confirmations are counted,
 * and when they match the number of favorites the local favorites list is cleared and the listener
 * is notified. A failed or null favorites fetch, or an empty list, ends the chain early without
 * clearing the local list.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.interfces.OnFetchDeleteBooking;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.utils.SettingsExtensionKt;
import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
import com.zenbezo.yestvsdk.managers.UserProfileManager;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVFavoriteChannel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ResetAllMyContent extends Thread implements OnFetchDeleteBooking, YTVContentManager.OnFavouritesCallback, UserProfileManager.GetFavoritesCallback {
	
	public ResetAllMyContent() {
		super();
	}

	private boolean mReturnToUIThread;
	private OnResetAllMyContentDone mOnResetAllMyContentDoneListener;

	/**
	 * Number of favorites to remove, set from the fetched list size before any removal is sent.
	 */
	private AtomicInteger mCounter = new AtomicInteger();
	/**
	 * Removal confirmations received so far, compared against mCounter after each one.
	 */
	private AtomicInteger mTotalRequests = new AtomicInteger();
	
	public void setOnResetAllMyContentDoneListener(OnResetAllMyContentDone onResetAllMyContentDoneListener) {
		this.mOnResetAllMyContentDoneListener = onResetAllMyContentDoneListener;
	}

	@Override
	public void run() {
		super.run();
		resetAllBookings();
	}

	public void setReturnToUIThread(boolean mReturnToUIThread) {
		this.mReturnToUIThread = mReturnToUIThread;
	}

	private void resetAllBookings() {
        // The delete-booking listener is set first because its done callback starts the wish-list
        // step.
        YTVContentManager.Companion.getInstance().setOnFetchDeleteBookingListener(this);
        ArrayList<YTVContent> bookings = YTVContentManager.Companion.getInstance().getBookings();
        // A null bookings list is replaced by an empty one, so a delete request is always sent for
        // the next step to wait on.
        if (bookings == null)
            YTVContentManager.Companion.getInstance().deleteBooking(SettingsExtensionKt.combineBySeason(new ArrayList<YTVContent>()));
        else
            YTVContentManager.Companion.getInstance().deleteBooking(SettingsExtensionKt.combineBySeason(bookings));
    }

	private void resetAllWishList() {
        UserProfileManager.getInstance().setGetFavoritesCallbackListener(this);
        // Called with a null filter tag; the reply arrives in onVodFavorites or
        // onVodFavoritesFail.
        UserProfileManager.getInstance().getVodFavorites(null);
	}

	private void clearAllWishList(ArrayList<YTVContent> contentArrayList) {
        if (!contentArrayList.isEmpty()) {
            // The favourites callback is registered only when there is something to remove.
            YTVContentManager.Companion.getInstance().setOnFavouritesCallback(this);
            // With two favorites, mCounter becomes 2. The second onFavouriteRemovedSuccessfully
            // then brings mTotalRequests to 2, which clears the local favorites and notifies the
            // listener.
            mCounter.set(contentArrayList.size());
            for (YTVContent content : contentArrayList)
                YTVContentManager.Companion.getInstance().removeFavoriteContent(content.getId());
        }else{
            notifyResult();
        }
    }
	
	void checkIfAllItemsDeleted(){
		if (mCounter.get() == mTotalRequests.get()) {
            // The local favorites list is emptied only after every removal has been confirmed.
            YTVContentManager.Companion.getInstance().getFavorites().clear();
			notifyResult();
		}
	}

	private void notifyResult() {
        // Every exit from the chain passes through here, so unregistering keeps later favorites
        // replies away from this thread.
        UserProfileManager.getInstance().setGetFavoritesCallbackListener(null);
		if (mReturnToUIThread) {
			YTVApp.Companion.getMainHandler().post(() -> dispatchResult());
		} else
			dispatchResult();
	}
	
	private void dispatchResult(){
		if (mOnResetAllMyContentDoneListener != null)
			mOnResetAllMyContentDoneListener.onResetAllMyContentDone();
		
		mOnResetAllMyContentDoneListener = null;
	}

    @Override
    public void onVodFavorites(ArrayList<YTVContent> favoriteContent, TopLevelFilterTag topLevelFilterTag) {
        if (favoriteContent != null)
            clearAllWishList(favoriteContent);
        else
            notifyResult();
    }

    @Override
    public void onVodFavoritesFail(String errorMessage) {
        notifyResult();
    }

    @Override
    public void onChannelsFavorites(ArrayList<YTVFavoriteChannel> favoriteChannels) {

    }

    @Override
    public void onChannelsFavoritesFail(String errorMessage) {

    }

	@Override
	public void onDeleteBookingsDone() {
		resetAllWishList();
	}

	@Override
	public void onFavouriteAddedSuccessfully(boolean itemIsEpisode) {
        
    }

	@Override
	public void onFavouriteRemovedSuccessfully(boolean itemIsEpisode) {
        mTotalRequests.incrementAndGet();
        checkIfAllItemsDeleted();
    }

	@Override
	public void onChannelFavouriteAddedSuccessfully() {

	}

	@Override
	public void onChannelFavouriteRemovedSuccessfully() {

	}

	@Override
	public void onContinueWatchingRemovedSuccessfully() {

	}

	public interface OnResetAllMyContentDone{
		void onResetAllMyContentDone();
	}
	
}
