/*
 * Looks up a content item's IMDb rating on a background thread and reports the content back
 * through a listener. getRating returns early when configuration says to ignore IMDb or when a
 * rating is already in the shared-preferences cache. Otherwise it writes a -1 placeholder to the
 * cache and chains three network requests, each started from the previous one's success callback:
 * the English title, an IMDb search by title, type and production year, and the rating for the
 * chosen result's id. Every end of the chain, success or error, calls notifyResult, which runs
 * dispatchResult on the main handler or directly depending on mReturnToUIThread.
 */
package com.zenbezo.yestv.threads;

import android.util.Log;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.models.IMDBCacheItem;
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager;
import com.zenbezo.yestvsdk.enums.YTVContentType;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.controllers.GetContentEnglishControllerRX;
import com.zenbezo.yestvsdk.network.controllers.GetIMDBRatingForIdRX;
import com.zenbezo.yestvsdk.network.controllers.GetIMDBSearchForContentRX;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.IMDBRatingItem;
import com.zenbezo.yestvsdk.network.response.models.IMDBSearchItemKt;
import com.zenbezo.yestvsdk.network.response.models.IMDBSearchItemKtKt;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;

import java.util.ArrayList;

public class FetchIMDBRating extends Thread {

    public interface OnIMDBRatingComplete {

        void onIMDBRatingComplete(YTVContent content);
    }

    private YTVContent mContent;
    /**
     * Stays 0.0 unless a rating is read from the cache or the network; dispatchResult only applies
     * values above zero.
     */
    private double mRating = 0.0;

    private OnIMDBRatingComplete mOnIMDBRatingCompleteListener;
    /**
     * The one-argument constructor keeps this true, so its callbacks go to the main handler.
     */
    private boolean mReturnToUIThread = true;

    public FetchIMDBRating(YTVContent content) {

        this.mContent = content;
    }

    public FetchIMDBRating(YTVContent content, boolean returnOnUiThread) {

        this.mReturnToUIThread = returnOnUiThread;
        this.mContent = content;
    }

    public void setOnIMDBRatingCompleteListener(OnIMDBRatingComplete listener) {

        this.mOnIMDBRatingCompleteListener = listener;
    }

    @Override
    public void run() {

        super.run();

        getRating();
    }

    private void getRating() {
        if (ConfigurationManager.getInstance().getIgnoreImdb()) {
            notifyResult();
            return;
        }
        IMDBCacheItem cacheItem = YTVAppSharedPrefsManager.getInstance().getIMDBCache(this.mContent.getId());
        // The -1 placeholder also counts as a hit. A second lookup while the first is running, or
        // after it found no rating, reads -1 here, which is not above zero, so the content's
        // rating is left unchanged.
        if (cacheItem != null) {
            // Rating found in cache, return rating from cache
            this.mRating = cacheItem.getRating();
            notifyResult();
            return;
        }

        Log.i("IMDB", "getRating for: " + this.mContent.getTitle());

        //Temp save to cache to avoid duplicated API calls
        YTVAppSharedPrefsManager.getInstance().saveIMDBRating(mContent.getId(), -1.0);

        GetContentEnglishControllerRX getEnglishNameRx = new GetContentEnglishControllerRX(mContent.getId());
        getEnglishNameRx.setListener(new IResponse() {
            @Override
            public void onSuccess(NetworkResponse networkResponse) {
                YTVContent contentResponse = (YTVContent) networkResponse.getResponse();
                // The content type comes from the original content, not from the English-title
                // response, and decides whether the search looks for a show.
                final boolean isShow = mContent.getContentType() == YTVContentType.show;
                Log.i("IMDB", "English name:  " + contentResponse.getTitle() + ", isShow " + isShow);
                GetIMDBSearchForContentRX searchRX = new GetIMDBSearchForContentRX(contentResponse.getTitle(), isShow, mContent.getProductionYear());
                searchRX.setListener(new IResponse() {
                    @Override
                    public void onSuccess(NetworkResponse networkResponse) {
                        ArrayList<IMDBSearchItemKt> results = (ArrayList<IMDBSearchItemKt>) networkResponse.getResponse();
                        if (results == null || results.isEmpty()) {
                            notifyResult();
                            return;
                        }

                        Log.i("IMDB", "Results: " + results);

                        //Iterate over the found items and compare the type + year
                        IMDBSearchItemKt selectedResult = IMDBSearchItemKtKt.getFirstOfType(results, isShow, mContent.getProductionYear(), contentResponse.getTitle());
                        Log.i("IMDB", "Selected result: " + selectedResult);

                        if (selectedResult == null) {
                            // No match found - no rating available
                            notifyResult();
                            return;
                        }


                        // The rating is fetched by the selected result's id; only a non-null
                        // answer overwrites the -1 placeholder in the cache.
                        GetIMDBRatingForIdRX ratingIdSearchRX = new GetIMDBRatingForIdRX(selectedResult.getId());
                        ratingIdSearchRX.setListener(new IResponse() {
                            @Override
                            public void onSuccess(NetworkResponse networkResponse) {
                                IMDBRatingItem rating = (IMDBRatingItem) networkResponse.getResponse();
                                if (rating != null) {
                                    // Rating found
                                    mRating = rating.getRating();
                                    Log.i("IMDB", "Rating: " + mRating);
                                    YTVAppSharedPrefsManager.getInstance().saveIMDBRating(mContent.getId(), mRating);
                                }
                                notifyResult();
                            }

                            @Override
                            public void onError(ResponseType responseType, Throwable e) {
                                // Server error, notify result
                                notifyResult();
                            }
                        });
                        ratingIdSearchRX.start();


                    }

                    @Override
                    public void onError(ResponseType responseType, Throwable e) {
                        // Server error on IMDB search, notify result
                        notifyResult();
                    }
                });

                searchRX.start();
            }

            @Override
            public void onError(ResponseType responseType, Throwable e) {
                // Server error, notify result
                notifyResult();
            }
        });

        getEnglishNameRx.start();
    }

    private void notifyResult() {
        if (mReturnToUIThread) {
            YTVApp.Companion.getMainHandler().post(this::dispatchResult);
        } else {
            dispatchResult();
        }
    }

    /**
     * The listener stays set after it is called, and the content is passed back whether or not a
     * rating was found; for example, 7.4 is written to the content, while 0.0 or -1 leaves its
     * existing rating.
     */
    private void dispatchResult() {

        if (mOnIMDBRatingCompleteListener != null) {
            if (mRating > 0)
                this.mContent.setRating(mRating);
            mOnIMDBRatingCompleteListener.onIMDBRatingComplete(mContent);
        }
    }
}
