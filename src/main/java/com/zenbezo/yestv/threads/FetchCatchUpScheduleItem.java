/*
 * Fetches one catch-up schedule item for the channel and start date of a given item, and reports
 * it to a single listener. run() only builds and starts a past-EPG-grid controller with this
 * object as its listener. The answer comes back later through onSuccess or onError, which dispatch
 * the result either directly or on the main thread. Any failure reports null.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestvsdk.network.controllers.GetPastEpgGridControllerRX;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;

public class FetchCatchUpScheduleItem extends Thread implements IResponse {

    /**
     * Supplies the start date and channel id for the query, and the channel id that is copied onto
     * the result.
     */
    private YTVScheduledItem mCurrentItem;
    /**
     * Stays null unless a successful response has at least one channel whose first schedule item
     * is non-null.
     */
    private YTVScheduledItem mCatchUpItem;
    private boolean mReturnToUIThread;

    public FetchCatchUpScheduleItem(YTVScheduledItem currentItem) {
        this.mCurrentItem = currentItem;
    }

    public interface OnFetchCatchUpScheduleItemDone {
        void onFetchCatchUpScheduleItemDone(YTVScheduledItem catchUpItem);
    }

    private OnFetchCatchUpScheduleItemDone mOnFetchCatchUpScheduleItemDone;

    public void setOnFetchCatchUpScheduleItemDone(OnFetchCatchUpScheduleItemDone onFetchCatchUpScheduleItemDone) {
        this.mOnFetchCatchUpScheduleItemDone = onFetchCatchUpScheduleItemDone;
    }

    @Override
    public void run() {
        // Returns as soon as the controller is started, so this thread can end before either
        // callback arrives.
        getNextItem();
    }

    public void setReturnToUIThread(boolean returnToUIThread) {
        mReturnToUIThread = returnToUIThread;
    }

    private void getNextItem() {
        GetPastEpgGridControllerRX controller = new GetPastEpgGridControllerRX(1, mCurrentItem.getStartDate(), mCurrentItem.getCurrentChannelId());
        // The listener is registered before start() so that the controller's response is delivered
        // to onSuccess or onError.
        controller.setListener(this);
        controller.start();
    }

    private void notifyResult() {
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

    private void dispatchResult() {
        if (mOnFetchCatchUpScheduleItemDone != null) {
            mOnFetchCatchUpScheduleItemDone.onFetchCatchUpScheduleItemDone(
                    mCatchUpItem
            );

            // Clearing the listener means only the first dispatch reaches it.
            mOnFetchCatchUpScheduleItemDone = null;
        }
    }

    @Override
    public void onSuccess(NetworkResponse result) {
        // The cast assumes that the payload of this controller's result is a YTVChannelsResponse.
        YTVChannelsResponse response = (YTVChannelsResponse) result.getResponse();
        if (response != null) {
            if (response.getChannels() != null && !response.getChannels().isEmpty()) {

                // Only the first channel is read, and from it only its first schedule item.
                mCatchUpItem = response.getChannels().get(0).getFirstScheduleItem();
                // The result is tagged with the channel id of the item that was queried.
                if (mCatchUpItem != null)
                    mCatchUpItem.setChannelID(mCurrentItem.getCurrentChannelId());
            }
        }
        // A null response or an empty channel list reports a null item.
        notifyResult();
    }

    @Override
    public void onError(ResponseType responseType, Throwable error) {
        // Every error type ends the request, reporting mCatchUpItem, which is still null unless
        // onSuccess set it.
        notifyResult();
    }
}
