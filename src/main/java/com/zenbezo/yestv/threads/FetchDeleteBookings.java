/*
 * Deletes a batch of bookings on its own thread, then reloads bookings, the wish list and the disk
 * quota before telling one listener it is done. deleteAllBookings issues the deletes and counts
 * them, and each onDeleteBooking counts an answer. Once every delete has been issued and answered,
 * a single reload starts: all bookings first, then the wish list from onLoadAllBookingsDone, then
 * the disk quota from onLoadWishListDone. The quota's arrival in onCDVRDiskQuota dispatches the
 * result. A null or empty list dispatches at once.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.interfces.OnFetchDeleteBooking;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.models.ContentManagmentItem;
import com.zenbezo.yestv.utils.SettingsManager;
import com.zenbezo.yestvsdk.enums.BookingType;
import com.zenbezo.yestvsdk.managers.CDVRManager;
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVBooking;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVDevice;
import com.zenbezo.yestvsdk.network.response.models.YTVErrorResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota;
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FetchDeleteBookings 
        extends Thread 
        implements CDVRManager.CDVRCallback, 
        YTVContentManager.OnLoadInitDataCallback, 
        SettingsManager.OnHouseHoldInfoReceived {

    private boolean mReturnToUIThread;

    /**
     * A copy of the caller's list, so later changes to that list do not affect this run. A null
     * list stays null.
     */
    private List<ContentManagmentItem> mBookingList;

    /**
     * mCounter counts issued deletes and mTotalRequests counts delete answers; the reload starts
     * when the two are equal.
     */
    private AtomicInteger mCounter = new AtomicInteger();
    private AtomicInteger mTotalRequests = new AtomicInteger();
    /**
     * Set only after the issuing loop ends, so an answer that arrives while deletes are still
     * being sent cannot start the reload early.
     */
    private volatile boolean mAllRequestsIssued;
    /**
     * compareAndSet lets exactly one caller start the reload, whether that is the last answer or
     * the end of the issuing loop.
     */
    private final AtomicBoolean mReloadStarted = new AtomicBoolean();
    /**
     * Set on the first wish-list completion so that repeated load callbacks do not request the
     * wish list or quota again.
     */
    private volatile boolean mReloadFinished;
    private OnFetchDeleteBooking mOnDeleteBookingListener;

    public FetchDeleteBookings(List<ContentManagmentItem> bookingList) {
        if(bookingList != null) {
            this.mBookingList = new ArrayList<>(bookingList);
        }
    }

    public void setOnDeleteBookingListener(OnFetchDeleteBooking onDeleteBookingListener) {
        this.mOnDeleteBookingListener = onDeleteBookingListener;
    }

    @Override
    public void run() {
        super.run();
        deleteAllBookings();
    }

    public void setReturnToUIThread(boolean returnToUIThread) {
        mReturnToUIThread = returnToUIThread;
    }

    private void deleteAllBookings() {
        if(mBookingList == null || mBookingList.isEmpty()) {
            notifyResult();
            return;
        } else {
            CDVRManager.getInstance().setCDVRCallbackListener(this);
            for (ContentManagmentItem content : mBookingList) {
                List<YTVContent> contentList = content.getList();
                if (!contentList.isEmpty()) {
                    for(YTVContent ytvContent : contentList) {
                        if(ytvContent != null) {
                            // Counted once per non-null item sent. When that item is a show
                            // booking, the loop breaks, so two delete calls are counted as one and
                            // the group's remaining items are not sent.
                            mCounter.incrementAndGet();
                            if(ytvContent.getBooking().getBookingType() == BookingType.show) {
                                // Example: a group [show S, episode E] sends deleteBooking(S,
                                // true) and deleteRecordedContent with S's show id, then stops,
                                // leaving E unsent and the counter at 1. A group [A, B] of other
                                // types sends two deletes and counts 2.
                                CDVRManager.getInstance().deleteBooking(ytvContent.getId(), true);
                                CDVRManager.getInstance().deleteRecordedContent(ytvContent.getShowId(), null);
                                break;
                            } else {
                                CDVRManager.getInstance().deleteBooking(ytvContent.getId(), false);
                            }
                        }
                    }
                }
            }
            mAllRequestsIssued = true;
            // When nothing was issued, for example because every item is null or every group is
            // empty, the result is dispatched without any reload.
            if (mCounter.get() == 0) {
                notifyResult();
            } else {
                // Needed for the case where every answer arrived before mAllRequestsIssued was
                // set, so no callback could start the reload.
                checkIfAllItemsDeleted();
            }
        }
    }

    /**
     * Runs on every delete response and once after all deletes are issued, and the reload starts
     * once, when the received count equals the issued count.
     */
    void checkIfAllItemsDeleted() {
        if(mAllRequestsIssued && mCounter.get() == mTotalRequests.get()
                && mReloadStarted.compareAndSet(false, true)) {
            // The callback is registered before the request so that completion reaches
            // onLoadAllBookingsDone.
            YTVContentManager.Companion.getInstance().setOnLoadInitDataCallbackListener(this);
            YTVContentManager.Companion.getInstance().getAllBookings();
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
        if (mOnDeleteBookingListener != null) {
            mOnDeleteBookingListener.onDeleteBookingsDone();
        }
        // Cleared even when already null, so any later notify does nothing.
        mOnDeleteBookingListener = null;
    }

    @Override
    public void onDeleteBooking(boolean didSucceed, String messageId) {
        mTotalRequests.incrementAndGet();
        checkIfAllItemsDeleted();
    }

    @Override
    public void onLoadWishListDone() {
        if (mReloadFinished) {
            return;
        }
        mReloadFinished = true;
        // Requests the disk quota and registers for household info; the quota's arrival finishes
        // the flow.
        SettingsManager.getInstance().getDiskQuata();
        SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(this);
    }

    @Override
    public void onLoadAllBookingsDone() {
        // After the wish list has loaded, further booking-load notices do not request it again.
        if (mReloadFinished) {
            return;
        }
        YTVContentManager.Companion.getInstance().getWishList();
    }

    @Override
    public void onCDVRDiskQuota(YTVHouseholdDiskQuota diskQuota) {
        // The household listener is removed before dispatching, so later quota updates do not
        // notify again.
        SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(null);
        notifyResult();
    }

    @Override
    public void onCreateSingleNewBooking(boolean success, String idFromYes, YTVErrorResponse householdError) {

    }

    @Override
    public void onGetManagingRecurringBookings(ArrayList<YTVBooking> response) {

    }

    @Override
    public void onGetManagingRecurringBookingsFail(String errorMessage) {

    }

    @Override
    public void onLoadCategoriesFail() {

    }

    @Override
    public void onLoadCategoriesDone() {

    }

    @Override
    public void onLoadMyChannelsDone() {

    }

    @Override
    public void onLoadContinueWatchingDone() {

    }

    @Override
    public void onLoadNextEpisodesDone() {

    }

    @Override
    public void onRecentlyWatchedDone() {

    }

    @Override
    public void onHouseHoldAbout(YTVAboutInfo aboutInfo) {

    }

    @Override
    public void onHouseHoldInfo(YTVHouseholdInfo response) {

    }

    @Override
    public void onMyDevice(YTVDevice response) {

    }

    @Override
    public void onDevices(ArrayList<YTVDevice> response) {

    }

    @Override
    public void onCreateShowNewBooking(boolean success, String idFromYes, YTVErrorResponse householdError) {

    }

    @Override
    public void onPackages(ArrayList<YTVPackage> list) {

    }
}
