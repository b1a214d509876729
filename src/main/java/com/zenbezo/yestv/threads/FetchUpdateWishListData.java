/*
 * Refreshes the wish list and all bookings through the shared content manager and reports once
 * both have loaded. The thread registers itself as the manager's init-data callback and then
 * starts both loads. The manager's completion callbacks set per-request flags, and each of them
 * calls checkIfDone. The listener is notified when both flags are set, either on the main handler
 * or on the calling thread, depending on setReturnToUIThread.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.managers.YTVContentManager;

import java.util.concurrent.atomic.AtomicInteger;

public class FetchUpdateWishListData extends Thread implements YTVContentManager.OnLoadInitDataCallback {

	public FetchUpdateWishListData() {
		super();
	}

	private boolean mReturnToUIThread;
	private OnUpdateWishListPageReady mOnUpdateWishListPageReadyListener;
	
	private AtomicInteger mCounter = new AtomicInteger();
	private AtomicInteger mTotalRequests = new AtomicInteger();
	/**
	 * Volatile because the two flags may be set from whatever threads the manager calls back on,
	 * and checkIfDone reads both of them.
	 */
	private volatile boolean mWishListDone;
	private volatile boolean mAllBookingsDone;

	public void setOnUpdateWishListPageReadyListener(OnUpdateWishListPageReady onUpdateWishListPageReadyListener) {
		this.mOnUpdateWishListPageReadyListener = onUpdateWishListPageReadyListener;
	}

	@Override
	public void run() {
		super.run();
		updateWishListData();
	}

	private void updateWishListData() {
        // Registering before sending the requests means no completion can arrive before this
        // object is listening.
        YTVContentManager.Companion.getInstance().setOnLoadInitDataCallbackListener(this);
        // Both requests are counted before either is sent
        mCounter.addAndGet(1);
        mCounter.addAndGet(1);
        YTVContentManager.Companion.getInstance().getWishList();
        YTVContentManager.Companion.getInstance().getAllBookings();

	}

	public void setReturnToUIThread(boolean mReturnToUIThread) {
		this.mReturnToUIThread = mReturnToUIThread;
	}
	
	private void checkIfDone(){
		// Every completion callback, not only wish list and bookings, adds one; notification waits
		// until both the wish list and bookings have completed.
		if (mWishListDone && mAllBookingsDone)
			notifyResult();
	}

	private void notifyResult() {
		if (mReturnToUIThread) {
			YTVApp.Companion.getMainHandler().post(() -> dispatchResult());
		} else
			dispatchResult();
	}

	/**
	 * Once both flags are true, every later completion callback reaches here again, so clearing
	 * the listener keeps it to a single notification.
	 */
	private void dispatchResult() {
		if (mOnUpdateWishListPageReadyListener != null) {
			mOnUpdateWishListPageReadyListener.OnUpdateWishListPageReady();
			mOnUpdateWishListPageReadyListener = null;
		}
	}

	@Override
	public void onLoadNextEpisodesDone() {
		mTotalRequests.addAndGet(1);
		checkIfDone();
	}

	@Override
	public void onLoadCategoriesDone() {
		mTotalRequests.addAndGet(1);
		checkIfDone();
	}

	/**
	 * A failed category load is not counted and sets no flag.
	 */
	@Override
	public void onLoadCategoriesFail() {

	}

	@Override
	public void onLoadMyChannelsDone() {
		mTotalRequests.addAndGet(1);
		checkIfDone();
	}

	@Override
	public void onRecentlyWatchedDone() {
		mTotalRequests.addAndGet(1);
		checkIfDone();
	}

	@Override
	public void onLoadWishListDone() {
		mTotalRequests.addAndGet(1);
		mWishListDone = true;
		checkIfDone();
	}

	@Override
	public void onLoadContinueWatchingDone() {
		mTotalRequests.addAndGet(1);
		checkIfDone();
	}
	
	@Override
	public void onLoadAllBookingsDone() {
		mTotalRequests.addAndGet(1);
		mAllBookingsDone = true;
		checkIfDone();
	}
	
	public interface OnUpdateWishListPageReady{
		void OnUpdateWishListPageReady();
	}

}
