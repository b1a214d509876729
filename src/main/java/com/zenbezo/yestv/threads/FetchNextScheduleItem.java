/*
 * Finds the schedule item that follows a given one on the same channel and hands it to a listener.
 * run starts a past-EPG grid request for the current item's channel from its end date, with this
 * object as the response listener. onSuccess or onError then calls notifyResult, which runs
 * dispatchResult on the main handler or directly, according to setReturnToUIThread.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestvsdk.network.controllers.GetPastEpgGridControllerRX;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVChannel;
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;

public class FetchNextScheduleItem extends Thread implements IResponse {

    public interface OnFetchNextSchaduleItemDone {

        void onFetchNextScheduleItemDone(YTVScheduledItem item);
    }

    private OnFetchNextSchaduleItemDone mOnFetchNextScheduleItemDone;
    /**
     * mNextItem stays null unless the response holds a channel with a first schedule item.
     */
    private YTVScheduledItem mCurrentItem, mNextItem;
    private boolean mReturnToUIThread;


    public FetchNextScheduleItem(YTVScheduledItem currentItem) {

        this.mCurrentItem = currentItem;
    }

    public void setOnFetchNextScheduleItemDone(OnFetchNextSchaduleItemDone listener) {

        this.mOnFetchNextScheduleItemDone = listener;
    }

    @Override
    public void run() {

        // run returns as soon as the request is started; the result arrives later through
        // onSuccess or onError.
        getNextItem();

    }

    public void setReturnToUIThread(boolean returnToUIThread) {

        this.mReturnToUIThread = returnToUIThread;
    }


    private void getNextItem() {

        GetPastEpgGridControllerRX rx = new GetPastEpgGridControllerRX(1, this.mCurrentItem.getEndDate(), this.mCurrentItem.getCurrentChannelId());
        rx.setListener(this);
        rx.start();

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

        // The listener is nulled after use, so only the first result reaches it.
        if (this.mOnFetchNextScheduleItemDone != null) {
            this.mOnFetchNextScheduleItemDone.onFetchNextScheduleItemDone(this.mNextItem);
            this.mOnFetchNextScheduleItemDone = null;
        }
    }

    @Override
    public void onSuccess(NetworkResponse networkResponse) {

        YTVChannelsResponse response = (YTVChannelsResponse) networkResponse.getResponse();
        // The listener is always called; the item is null when the response holds no channel, and
        // on error.
        if (response != null && response.getChannels() != null && !response.getChannels().isEmpty()) {
            // Only the first channel and its first schedule item are used, and that item is
            // stamped with the current item's channel id.
            YTVChannel channel = response.getChannels().get(0);
            this.mNextItem = channel.getFirstScheduleItem();
            if (this.mNextItem != null)
                this.mNextItem.setChannelID(this.mCurrentItem.getCurrentChannelId());

        }
        notifyResult();
    }

    @Override
    public void onError(ResponseType responseType, Throwable throwable) {

        notifyResult();
    }
}
