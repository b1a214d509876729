/*
 * Loads EPG channel data from the EPG-by-genre controller, either for a genre or for a single
 * channel, and hands the returned channels back through one callback. The constructor picks the
 * mode: the genre constructor leaves isGenreUpdate true, while the channel constructor turns it
 * off and records whether a next scheduled item was supplied. run starts the request, and
 * onSuccess and onError both end in notifyResult, which runs the callback on the main handler or
 * on the responding thread. The callback also receives the genre id, channel id and catch-up flag,
 * so the receiver can tell which request it answers.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestvsdk.network.controllers.GetEPGByGenreControllerRX;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVChannel;
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;

import java.util.ArrayList;

public class FetchUpdateEpgByGenre extends Thread implements IResponse {

    private static final long ONE_DAY_MILLIS = 86400000;

    public FetchUpdateEpgByGenre(String mGenreId) {
        this.mGenreId = mGenreId;
    }

    /**
     * Only whether nextScheduledItem is null is kept; the item itself is not stored, and the genre
     * id stays null in this mode.
     */
    public FetchUpdateEpgByGenre(String channelId, YTVScheduledItem nextScheduledItem) {
        this.mChannelId = channelId;
        this.mIsCatchup = nextScheduledItem != null;
        isGenreUpdate = false;
    }

    private boolean isGenreUpdate = true;
    private String mGenreId;
    private String mChannelId;
    private boolean mIsCatchup;
	private OnFetchUpdateEpgByGenreCallback mOnFetchUpdateEpgByGenreCallbackListener;
    /**
     * Defaults to false here, so the callback runs on the thread that delivers the response unless
     * this is set to true.
     */
    private boolean mReturnToUIThread;
    private ArrayList<YTVChannel> mUpdatedChannels;

	public void setOnFetchUpdateEpgByGenreCallbackListener(OnFetchUpdateEpgByGenreCallback onFetchUpdateEpgByGenreCallbackListener) {
		this.mOnFetchUpdateEpgByGenreCallbackListener = onFetchUpdateEpgByGenreCallbackListener;
	}

    /**
     * Rounds the gap up to whole days. A lastUpdate 1.5 days after currentTime gives ceil(1.5) =
     * 2, and one half a day before it gives ceil(-0.5), which casts to 0.
     */
    private int getDaysDiff(long currentTime, long lastUpdate) {
        return (int) Math.ceil((lastUpdate - currentTime) / (float) ONE_DAY_MILLIS);
    }

	@Override
	public void run() {
		super.run();
        updateEpgByGenre();
	}

    public void setReturnToUIThread(boolean mReturnToUIThread) {
        this.mReturnToUIThread = mReturnToUIThread;
    }

    private void updateEpgByGenre() {
        GetEPGByGenreControllerRX getEPGByGenreController;
        if (isGenreUpdate)
            getEPGByGenreController = new GetEPGByGenreControllerRX(mGenreId);
        else
            getEPGByGenreController = new GetEPGByGenreControllerRX(mChannelId, true);

        getEPGByGenreController.setListener(FetchUpdateEpgByGenre.this);
        getEPGByGenreController.start();
    }
	
	private void notifyResult() {
		if (mReturnToUIThread) {
			YTVApp.Companion.getMainHandler().post(() -> dispatchResult());
		} else
			dispatchResult();
	}

    /**
     * The listener is not cleared after the call. On error, or on a response with no channel list,
     * mUpdatedChannels is still null when it runs.
     */
    private void dispatchResult() {
        if (mOnFetchUpdateEpgByGenreCallbackListener != null)
            mOnFetchUpdateEpgByGenreCallbackListener.onFetchUpdateEpgByGenreCallback(mUpdatedChannels, mGenreId, mChannelId, mIsCatchup);
    }

    @Override
	public void onSuccess(NetworkResponse networkResponse) {
		YTVChannelsResponse channelsResponse	= (YTVChannelsResponse) networkResponse.getResponse();
		if (channelsResponse.getChannels() != null) {
            mUpdatedChannels = channelsResponse.getChannels();
            // Each scheduled item is stamped with the id of the channel that holds it, so an item
            // still carries its channel once it is taken out of the list.
            for (YTVChannel channel : mUpdatedChannels) {
                for (YTVScheduledItem item : channel.getScheduledItems()) {
                    item.setChannelID(channel.getId());
                }
            }
        }
		notifyResult();
	}

	@Override
	public void onError(ResponseType errorMessage , Throwable exception) {
		notifyResult();
	}

	public interface OnFetchUpdateEpgByGenreCallback{
		void onFetchUpdateEpgByGenreCallback(final ArrayList<YTVChannel> mUpdatedChannels, final String genreId, final String channelId, boolean isInternalCatchUp);
	}

}
