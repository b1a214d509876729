/*
 * Looks up the schedule item that follows a given item by asking the past EPG grid controller for
 * data from the item's start date on its channel. run only starts the request. The answer comes
 * back through onSuccess or onError, and both end in notifyResult, so the listener gets either the
 * found item or null. Delivery goes through the app's main handler unless
 * setReturnToUIThread(false) is called before the response arrives.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestvsdk.network.controllers.GetPastEpgGridControllerRX;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;

public class FetchScheduleItemFromStartover extends Thread implements IResponse {

	public FetchScheduleItemFromStartover(YTVScheduledItem currentItem) {
		this.mCurrentItem = currentItem;
	}

	private YTVScheduledItem mCurrentItem;
	/**
	 * Stays null unless a successful response holds a first schedule item, so errors and a missing
	 * current item both report null.
	 */
	private YTVScheduledItem mNextItem;
	/**
	 * Defaults to true here, so results are posted to the main handler unless this is switched
	 * off.
	 */
	private boolean mReturnToUIThread = true;
	private OnFetchScheduleItemFromStartoverDone mOnFetchScheduleItemFromStartoverDone;

	public void setOnFetchNextScheduleItemDone(OnFetchScheduleItemFromStartoverDone onFetchScheduleItemFromStartoverDone) {
		this.mOnFetchScheduleItemFromStartoverDone = onFetchScheduleItemFromStartoverDone;
	}

	@Override
	public void run() {
		getCatchupFromStartOver();
	}

	public void setReturnToUIThread(boolean mReturnToUIThread) {
		this.mReturnToUIThread = mReturnToUIThread;
	}

	private void getCatchupFromStartOver() {
		// With no current item there is nothing to query, so the listener is told at once and
		// receives null.
		if (mCurrentItem != null){
			GetPastEpgGridControllerRX getPastEpgGridControllerRX = new GetPastEpgGridControllerRX(1, mCurrentItem.getStartDate(), mCurrentItem.getCurrentChannelId());
			getPastEpgGridControllerRX.setListener(FetchScheduleItemFromStartover.this);
			getPastEpgGridControllerRX.start();
		} else 
			notifyResult();
	}

	private void notifyResult() {
		if (mReturnToUIThread) {
			YTVApp.Companion.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					dispatchResult();
				}
			});
		} else
			dispatchResult();
	}

	private void dispatchResult() {
		if (mOnFetchScheduleItemFromStartoverDone != null) {
			mOnFetchScheduleItemFromStartoverDone.onFetchScheduleItemFromStartoverDone(mNextItem);
			// Cleared after the call so the listener is notified at most once.
			mOnFetchScheduleItemFromStartoverDone = null;
		}
		
	}

	@Override
	public void onSuccess(NetworkResponse result) {
		YTVChannelsResponse channelsResponse	= (YTVChannelsResponse) result.getResponse();
		if (channelsResponse != null && channelsResponse.getChannels() != null && !channelsResponse.getChannels().isEmpty()){
			// Only the first channel's first schedule item is used, and it is given the current
			// item's channel id.
			mNextItem = channelsResponse.getChannels().get(0).getFirstScheduleItem();
			if (mNextItem != null)
				mNextItem.setChannelID(mCurrentItem.getCurrentChannelId());
		}
		notifyResult();
	}

	@Override
	public void onError(ResponseType errorMessage , Throwable exception) {
		notifyResult();
	}
	
	public interface OnFetchScheduleItemFromStartoverDone{
		void onFetchScheduleItemFromStartoverDone(YTVScheduledItem nextScheduleItem);
	}

}
