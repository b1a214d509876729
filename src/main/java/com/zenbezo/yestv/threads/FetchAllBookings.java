/*
 * Collects every booking on its own thread by calling the CDVR manager synchronously, page after
 * page, and hands the resulting id-to-booking map to one listener. Each call passes the number of
 * bookings held so far. Paging stops when the map reaches the reported total, when a page adds no
 * new id, or when a response or its list is null. The listener and the return-to-main-thread flag
 * must be set before start(), and the listener is called at most once.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestvsdk.managers.CDVRManager;
import com.zenbezo.yestvsdk.network.response.models.YTVBookingContent;
import com.zenbezo.yestvsdk.network.response.models.YTVBookingsArrayListResponse;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FetchAllBookings extends Thread {

    private boolean mReturnToUIThread;

    public interface OnFetchAllBooking {
        void onFetchAllBookingDone(HashMap<String, YTVBookingContent> hashMap);
    }

    private AtomicInteger mCounter = new AtomicInteger();
    private AtomicInteger mTotalRequests = new AtomicInteger();
    /**
     * A repeated id overwrites its earlier entry, so the size counts distinct ids only, and that
     * size is both the argument of the next call and the stop test.
     */
    private HashMap<String, YTVBookingContent> mResponse = new HashMap<>();

    public FetchAllBookings() { }

    @Override
    public void run() {
        super.run();
        getAllBookings();
    }

    public void setReturnToUIThread(boolean returnToUIThread) {
        mReturnToUIThread = returnToUIThread;
    }

    private void getAllBookings() {
        // Example with a total of 120 and pages of 50: the first call gets 50 ids (50 < 120, so it
        // recurses), the second reaches 100, and the third adds 20, giving 120 ≥ 120, which
        // notifies.
        YTVBookingsArrayListResponse response = CDVRManager.getInstance().getAllBookingsSync(mResponse.size());
        if(response != null && response.getBookings() != null) {
            int sizeBefore = mResponse.size();
            for(YTVBookingContent content : response.getBookings()) {
                mResponse.put(content.getId(), content);
            }
            // Stops once the stored count reaches the server's total or a page adds no new id;
            // otherwise it recurses, adding one stack frame per page.
            if(mResponse.size() >= response.getTotal() || mResponse.size() == sizeBefore) {
                notifyResult();
            } else {
                getAllBookings();
            }
        } else {
            // A missing response or booking list ends paging with whatever was collected so far,
            // which may be an empty map.
            notifyResult();
        }
    }

    private void notifyResult() {
        // With the flag set, the listener runs on the main thread through the app's handler;
        // otherwise it runs on this fetching thread.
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

    public void dispatchResult() {
        if (mOnFetchAllBookingListener != null) {
            mOnFetchAllBookingListener.onFetchAllBookingDone(
                    mResponse
            );

            // The live map is handed over rather than a copy. Clearing the listener turns any
            // later call into a no-op.
            mOnFetchAllBookingListener = null;
        }
    }

    private OnFetchAllBooking mOnFetchAllBookingListener;

    public void setOnFetchAllBookingListener(OnFetchAllBooking onFetchAllBookingListener) {
        this.mOnFetchAllBookingListener = onFetchAllBookingListener;
    }
}
