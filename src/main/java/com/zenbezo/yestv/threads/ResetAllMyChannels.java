/*
 * Removes every channel in the "my channels" genre from the user's favorites and clears the local
 * channel watch-time data. The thread registers as the content manager's favourites callback,
 * deletes all channel watch-time rows, clears the most-watched list, and then sends one removal
 * per channel. Each removed-channel callback adds one to a counter, and the listener is told when
 * that counter reaches the number of channels. With no channels, the listener is told at once.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.interfces.OnFetchDeleteBooking;
import com.zenbezo.yestv.localDB.AppDataBase;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestvsdk.managers.StringProvider;
import com.zenbezo.yestvsdk.network.response.models.YTVChannel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ResetAllMyChannels extends Thread implements OnFetchDeleteBooking, YTVContentManager.OnFavouritesCallback {
	
	public ResetAllMyChannels() {
		super();
	}

	private boolean mReturnToUIThread;
	private OnResetAllMyChannelsDone mOnResetAllMyChannelsDoneListener;

	/**
	 * Number of removals sent, set once from the size of the channel list.
	 */
	private AtomicInteger mCounter = new AtomicInteger();
	/**
	 * Removal confirmations received so far; no other callback changes it.
	 */
	private AtomicInteger mTotalRequests = new AtomicInteger();
	
	public void setOnResetAllMyChannelsDoneListener(OnResetAllMyChannelsDone onResetAllMyChannelsDoneListener) {
		this.mOnResetAllMyChannelsDoneListener = onResetAllMyChannelsDoneListener;
	}

	@Override
	public void run() {
		super.run();
		resetAllMyContent();
	}

	public void setReturnToUIThread(boolean mReturnToUIThread) {
		this.mReturnToUIThread = mReturnToUIThread;
	}

	private void resetAllMyContent() {
        YTVContentManager.Companion.getInstance().setOnFavouritesCallback(this);
        // The genre name comes from the string provider under the key kMyChannels, and the list is
        // read before the local watch data is cleared.
        ArrayList<YTVChannel> list = YTVContentManager.Companion.getInstance().getChannelsByGenres(StringProvider.getInstance().getString("kMyChannels") , null);
        AppDataBase.Companion.getInstance().channelWatchTimeDao().deleteAll();
        YTVContentManager.Companion.getInstance().clearMostWatchedChannelsList();
		if (list != null && !list.isEmpty()) {
			// Set before the first removal so that a confirmation arriving during the loop
			// compares against the full count. With three channels, the third confirmation makes
			// both values 3 and triggers the notification.
			mCounter.set(list.size());
			for (YTVChannel channel : list)
				YTVContentManager.Companion.getInstance().removeFavoriteChannel(channel.getId());
		}else{
			notifyResult();
		}		
	}
	
	void checkIfAllItemsDeleted(){
		if (mCounter.get() == mTotalRequests.get()) {
			notifyResult();
		}
	}

	private void notifyResult() {
		if (mReturnToUIThread) {
			YTVApp.Companion.getMainHandler().post(() -> dispatchResult());
		} else
			dispatchResult();
	}
	
	private void dispatchResult(){
		if (mOnResetAllMyChannelsDoneListener != null)
			mOnResetAllMyChannelsDoneListener.onResetAllMyChannelsDone();
		
		// Cleared even when already null, so the listener is called at most once.
		mOnResetAllMyChannelsDoneListener = null;
	}

	@Override
	public void onDeleteBookingsDone() {

	}

	@Override
	public void onFavouriteAddedSuccessfully(boolean itemIsEpisode) {
		
	}

	@Override
	public void onFavouriteRemovedSuccessfully(boolean itemIsEpisode) {

	}

	@Override
	public void onChannelFavouriteAddedSuccessfully() {
		
	}

	@Override
	public void onChannelFavouriteRemovedSuccessfully() {
		mTotalRequests.incrementAndGet();
		checkIfAllItemsDeleted();
		
	}

	@Override
	public void onContinueWatchingRemovedSuccessfully() {

	}
	
	public interface OnResetAllMyChannelsDone{
		void onResetAllMyChannelsDone();
	}

}
