/*
 * Builds the continue-watching rows from two VOD requests, one for regular content and one for
 * catch-up schedule items, and reports them to a single listener. run() sets the expected answer
 * count to 2 and sends both requests with this object registered as the VOD callback. Each answer
 * is processed on a fresh thread, and checkIfDone counts finished requests, successes and listed
 * errors alike, until both are in. Regular items are kept once per show, catch-up items are
 * filtered by the allowed channels, and the two lists are interleaved in the result. Dispatch
 * clears the listener and unregisters the callback.
 */
package com.zenbezo.yestv.threads;

import android.text.TextUtils;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.VODManager;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FetchContinueWatching extends Thread implements VODManager.VODContentCallback {

    private TopLevelFilterTag mTopLevelFilterTag = null;

    public interface OnFetchContinueWatchingDone {
        void onFetchContinueWatchingDone(HashMap<String, YTVContent> groupByShow, ArrayList<YTVContent> continueWatching, HashMap<String, YTVContent> fullContent, TopLevelFilterTag topLevelFilterTag);
    }

    /**
     * Show ids already placed in mContinueWatching, used to keep only the first regular item of
     * each show.
     */
    private ArrayList<String> tempShowList = new ArrayList<>();

    /**
     * mCounter holds the number of expected answers and mTotalRequests the number received so far;
     * checkIfDone compares the two.
     */
    private AtomicInteger mCounter = new AtomicInteger();
    private AtomicInteger mTotalRequests = new AtomicInteger();
    /**
     * Maps a show id to the first item seen for that show, from either source.
     */
    private HashMap<String, YTVContent> mContinueWatchingByShow = new HashMap<>();
    private ArrayList<YTVContent> mContinueWatching = new ArrayList<>();
    private ArrayList<YTVContent> mCatchUpContinueWatching = new ArrayList<>();
    private HashMap<String, YTVContent> mFullContent = new HashMap<>();
    private OnFetchContinueWatchingDone mOnFetchContinueWatchingDoneListener;
    private boolean mReturnToUIThread;


    public FetchContinueWatching(TopLevelFilterTag topLevelFilterTag) {
        this.mTopLevelFilterTag = topLevelFilterTag;
    }

    @Override
    public void run() {
        // Set before the requests go out, so that the first answer already compares against 2.
        mCounter.set(2);
        getContinueWatching();
        getCatchupContinueWatching();
    }

    public void setReturnToUIThread(boolean returnToUIThread) {
        mReturnToUIThread = returnToUIThread;
    }

    private void getContinueWatching() {
        VODManager.getInstance().addVODContentCallbackListener(this);
        VODManager.getInstance().getContinueWatching(mTopLevelFilterTag);
    }

    private void getCatchupContinueWatching() {
        VODManager.getInstance().addVODContentCallbackListener(this);
        VODManager.getInstance().getCatchupContinueWatching();
    }

    @Override
    public void onGetContinueWatching(ArrayList<YTVContent> continueWatchingArrayList) {
        // Handling moves to a new thread so the manager's callback returns at once. The two
        // handlers may then run in parallel, which is why addContent and checkIfDone are
        // synchronized.
        new Thread(() -> {
            if(continueWatchingArrayList != null) {
                if(continueWatchingArrayList.isEmpty()) {
                    // An empty list notifies early only if the received count already equals the
                    // expected count and no regular item has been collected. A later notify finds
                    // the listener cleared and does nothing.
                    if(mCounter.get() == mTotalRequests.get() && mContinueWatching.isEmpty()) {
                        notifyResult();
                    }
                }
                for(YTVContent content : continueWatchingArrayList) {
                    addContent(content);
                }
            }
            checkIfDone();
        }).start();
    }

    @Override
    public void onGetCatchupContinueWatching(ArrayList<YTVScheduledItem> catchUpContinueWatchingArrayList) {
        new Thread(() -> {
            if(catchUpContinueWatchingArrayList != null) {
                if(catchUpContinueWatchingArrayList.isEmpty()) {
                    if(mCounter.get() == mTotalRequests.get() && mContinueWatching.isEmpty()) {
                        notifyResult();
                    }
                }
                // A catch-up item is kept only when the allowed list is non-empty, the item has a
                // channel whose id is in that list, and its last play position passes
                // isValidCatchUpItemLastPlayPosition. A null or empty allowed list drops every
                // catch-up item.
                List<String> allowedChannels = ExtensionsKt.getChannelsByAudience();
                for (YTVScheduledItem item : catchUpContinueWatchingArrayList) {
                    if (allowedChannels != null && !allowedChannels.isEmpty()) {

                        if (item.getChannel() != null && allowedChannels.contains(item.getChannel().getId()) && item.isValidCatchUpItemLastPlayPosition()) {
                            addContent(item);
                        }
                    }
                }
            }
            checkIfDone();
        }).start();
    }

    /**
     * Schedule items go to the catch-up list with no show check. Other items with a show id are
     * kept only if they are the first of that show, and items without a show id are always kept.
     * Any item with a show id, from either source, then fills the by-show map if that show has no
     * entry yet.
     */
    private synchronized void addContent(YTVContent content) {
        if(content instanceof YTVScheduledItem) {
            mCatchUpContinueWatching.add(content);
        } else {
            if(!TextUtils.isEmpty(content.getShowId())) {
                if(!tempShowList.contains(content.getShowId())) {
                    mContinueWatching.add(content);
                    tempShowList.add(content.getShowId());
                }
            } else {
                mContinueWatching.add(content);
            }
        }

        if(!TextUtils.isEmpty(content.getShowId()) && !mContinueWatchingByShow.containsKey(content.getShowId())) {
            mContinueWatchingByShow.put(content.getShowId(), content);
        }
    }

    private synchronized void checkIfDone() {
        // Counts one finished request. Because mCounter is 2, the second call, whether it comes
        // from a result or an error, dispatches.
        mTotalRequests.addAndGet(1);
        if (mCounter.get() == mTotalRequests.get()) {
            notifyResult();
        }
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
        if (mOnFetchContinueWatchingDoneListener != null) {
            // The regular and catch-up lists are merged by alternation; the by-show map and
            // mFullContent are passed as they are.
            mOnFetchContinueWatchingDoneListener.onFetchContinueWatchingDone(
                    mContinueWatchingByShow,
                    interleaveArrays(mContinueWatching, mCatchUpContinueWatching),
                    mFullContent,
                    mTopLevelFilterTag
            );

            mOnFetchContinueWatchingDoneListener = null;
            // Unregisters this object from the manager in the same step that clears the listener.
            VODManager.getInstance().removeVODContentCallbackListener(this);
        }
    }

    public void setOnFetchContinueWatchingDoneListener(OnFetchContinueWatchingDone onFetchContinueWatchingDoneListener) {
        this.mOnFetchContinueWatchingDoneListener = onFetchContinueWatchingDoneListener;
    }

    /**
     * Takes one item from each list per pass while either still has items, then the rest of the
     * longer list. For example, [A,B,C] and [x] give A,x,B,C, and the loop stops when the size
     * equals the sum of both sizes. A null list is treated as absent.
     */
    private ArrayList<YTVContent> interleaveArrays(ArrayList<YTVContent> arr1, ArrayList<YTVContent>  arr2) {
        ArrayList<YTVContent>  result = new ArrayList<>();

        if(arr1 == null && arr2 == null) {
            return result;
        }

        if(arr1 != null && arr2 !=null) {
            Iterator<YTVContent> i1 = arr1.iterator();
            Iterator<YTVContent> i2 = arr2.iterator();

            while (result.size() < arr1.size() + arr2.size()) {
                if (i1.hasNext()) result.add(i1.next());
                if (i2.hasNext()) result.add(i2.next());

            }
        }
        else if(arr1 == null) {
            result.addAll(arr2);
        }
        else {
            result.addAll(arr1);
        }

        return result;
    }

    @Override
    public void onGetShow(ArrayList<YTVContent> nextEpisodesArrayList) {

    }

    @Override
    public void onGetSeason(ArrayList<YTVContent> seasonArrayList) {

    }

    @Override
    public void onGetContent(YTVContent contentArrayList) {

    }

    @Override
    public void onGetNextEpisode(YTVContent nextEpisodeArrayList) {

    }

    @Override
    public void onGetRecentlyWatched(ArrayList<YTVContent> recentlyWatchedArrayList) {

    }

    @Override
    public void onVodContentError(ResponseType responseType, String errorMessage) {
        // Only errors for the two requested types count toward completion. Other error types, and
        // the exception callback, are not counted.
        if (responseType == ResponseType.CONTINUE_WATCHING || responseType == ResponseType.CATCHUP_CONTINUE_WATCHING)
            checkIfDone();
    }

    @Override
    public void onVodContentErrorException(ResponseType responseType, YTVNetworkException exception) {

    }
}
