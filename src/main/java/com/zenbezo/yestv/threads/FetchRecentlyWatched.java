/*
 * Collects the recently watched VOD list for a top-level filter and hands it to a listener, with a
 * map of full content by id. run registers this object as a callback listener on the VOD manager
 * and requests the list. onGetRecentlyWatched sets the expected count, appends every item and
 * checks whether the response count matches; onGetContent records full content by id and appends
 * it too. Delivery goes through notifyResult, on the main handler or directly, and dispatchResult
 * unregisters the callback when it delivers.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestvsdk.enums.SearchSource;
import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.VODManager;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FetchRecentlyWatched extends Thread implements VODManager.VODContentCallback {

    public interface OnFetchRecentlyWacthedDone {

        void onFetchRecentlyWatchedDone(ArrayList<YTVContent> recentlyWatched, HashMap<String, YTVContent> fullContent, TopLevelFilterTag topLevelFilterTag);
    }

    private OnFetchRecentlyWacthedDone mOnFetchRecentlyWatchedDoneListener;
    private boolean mReturnToUIThread;
    private TopLevelFilterTag mTopLevelFilterTag = null;
    /**
     * mTotalRequests is the size of the received list and mTotalResponse counts every item
     * appended, including those from onGetContent; the result is sent when the two are equal.
     */
    private AtomicInteger mTotalRequests = new AtomicInteger(0), mTotalResponse = new AtomicInteger(0);
    private ArrayList<YTVContent> mRecentlyWatched = new ArrayList<>();
    private HashMap<String, YTVContent> mFullContent = new HashMap<>();


    public FetchRecentlyWatched(TopLevelFilterTag topLevelFilterTag) {

        this.mTopLevelFilterTag = topLevelFilterTag;
    }

    public void setOnFetchRecentlyWatchedDoneListener(OnFetchRecentlyWacthedDone listener) {

        this.mOnFetchRecentlyWatchedDoneListener = listener;
    }

    @Override
    public void run() {

        getRecentlyWatched();
    }

    public void setReturnToUIThread(boolean returnToUIThread) {

        this.mReturnToUIThread = returnToUIThread;
    }

    private void getRecentlyWatched() {

        VODManager.getInstance().addVODContentCallbackListener(this);
        VODManager.getInstance().getRecentlyWatched(SearchSource.vod, mTopLevelFilterTag);
    }

    @Override
    public void onGetContent(YTVContent content) {

        // Full content is stored by id and also appended to the list, raising the response count
        // without running the completion check.
        this.mFullContent.put(content.getId(), content);
        addContent(content);
    }

    @Override
    public void onGetRecentlyWatched(ArrayList<YTVContent> contentArrayList) {

        if (contentArrayList != null) {
            // An empty list notifies here, and checkIfDone notifies again when no content has been
            // added; the second dispatch finds the listener cleared and does nothing.
            if (contentArrayList.isEmpty()) {
                notifyResult();
            }
            // For example, a list of 3 sets the target to 3, the loop adds 3 responses, and
            // checkIfDone sees 3 == 3 and notifies.
            this.mTotalRequests.set(contentArrayList.size());
            for (YTVContent content : contentArrayList) {
                addContent(content);
            }
            checkIfDone();
        } else {
            notifyResult();
        }
    }

    private void addContent(YTVContent content) {

        this.mRecentlyWatched.add(content);
        this.mTotalResponse.set(this.mTotalResponse.get() + 1);
    }

    private void checkIfDone() {

        if (this.mTotalResponse.get() == this.mTotalRequests.get()) {
            notifyResult();
        }

    }


    private void notifyResult() {

        if (this.mReturnToUIThread) {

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
     * The VOD callback is removed only when a listener is present to receive the result; the same
     * list and map objects are passed on.
     */
    private void dispatchResult() {

        if (this.mOnFetchRecentlyWatchedDoneListener != null) {
            this.mOnFetchRecentlyWatchedDoneListener.onFetchRecentlyWatchedDone(this.mRecentlyWatched, this.mFullContent, mTopLevelFilterTag);
            this.mOnFetchRecentlyWatchedDoneListener = null;
            VODManager.getInstance().removeVODContentCallbackListener(this);
        }
    }


    /**
     * These callbacks are part of the VOD callback interface; this class does nothing with them.
     */
    @Override
    public void onGetSeason(ArrayList<YTVContent> contentArrayList) {

    }

    @Override
    public void onGetShow(ArrayList<YTVContent> contentArrayList) {

    }

    @Override
    public void onGetContinueWatching(ArrayList<YTVContent> contentArrayList) {

    }

    @Override
    public void onGetCatchupContinueWatching(ArrayList<YTVScheduledItem> contentArrayList) {

    }

    @Override
    public void onGetNextEpisode(YTVContent content) {

    }

    @Override
    public void onVodContentError(ResponseType responseType, String msg) {

        // Only an error for the recently watched request ends the fetch; errors of other response
        // types arriving on the shared callback are ignored.
        if (responseType == ResponseType.GET_RECENTLY_WATCHED)
            notifyResult();
    }

    @Override
    public void onVodContentErrorException(ResponseType responseType, YTVNetworkException e) {

    }
}
