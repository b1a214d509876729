/*
 * A singleton that fetches catch-up content from the server and hands the results to one
 * registered listener. getCatchUpTopList and getLiveCatchup each build a network controller,
 * register this manager as its listener, and start it. onSuccess then switches on the response
 * type, parses the raw JSON string with Gson, and forwards the scheduled items to the matching
 * listener method.
 */
package com.zenbezo.yestvsdk.managers;

import com.google.gson.Gson;
import com.zenbezo.yestvsdk.enums.SearchSource;
import com.zenbezo.yestvsdk.enums.SourceType;
import com.zenbezo.yestvsdk.network.controllers.GetRecommendationsTopListController;
import com.zenbezo.yestvsdk.network.controllers.GetSearchContentInstancesControllerRX;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItemArrayResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItemArraySearchResponse;

import java.util.ArrayList;

public class CatchupManager implements IResponse {

    /**
     * Maximum number of instances requested by the live catch-up search in getLiveCatchup.
     */
    private static final int LIVE_CATCHUP_LIMIT = 50;

    /**
     * Number of items requested for the most-viewed catch-up top list.
     */
    private static final int MOST_VIEWED_CATCH_UP_LIST_LIMIT = 60;

    /**
     * An interface that exposes network responses to top most classes
     *
     */
    private OnCatchupData mOnCatchupDataListener;

    /**
     * Only one listener is held, so a later call replaces the earlier one. Passing null stops
     * delivery, because onSuccess checks for null before each callback.
     */
    public void setOnCatchupDataListener(OnCatchupData onCatchupDataListener) {
        mOnCatchupDataListener = onCatchupDataListener;
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share one listener slot.
     */
    private static final CatchupManager ourInstance = new CatchupManager();

    public static CatchupManager getInstance() {
        return ourInstance;
    }

    private CatchupManager() {
    }


    /**
     * method that initiates the call to get catch up top list from server
     */
    public void getCatchUpTopList() {
        GetRecommendationsTopListController controller = new GetRecommendationsTopListController(SourceType.catchup, MOST_VIEWED_CATCH_UP_LIST_LIMIT);
        controller.setListener(this);
        controller.start();
    }


    /**
     * method that initiates the call to get catchup instances
     */
    public void getLiveCatchup(){
        SearchSource searchSource = SearchSource.catchup;
        // Searches the catchup source using a fixed query string, LIVE_CATCHUP_LIMIT (50), the
        // flag true, and the current profile language from ProfileLanguageSdkManager.
        GetSearchContentInstancesControllerRX controller = new GetSearchContentInstancesControllerRX("\u05d9\u05e9\u05d9\u05e8!", searchSource, LIVE_CATCHUP_LIMIT, true, ProfileLanguageSdkManager.getInstance().getCurrentProfileLanguageType());
        controller.setExtra(searchSource);
        controller.setListener(this);
        controller.start();
    }


    @Override
    public void onSuccess(NetworkResponse networkResponse) {

        switch (networkResponse.getResponseType()) {
            case GET_RECOMMENDATIONS_TOP_LIST:

                // The response must be a JSON String, or this cast throws. Gson returns null for
                // empty input, which is why wrapper is checked before use.
                String response = (String) networkResponse.getResponse();
                Gson gson = new Gson();
                YTVScheduledItemArrayResponse wrapper = gson.fromJson(response, YTVScheduledItemArrayResponse.class);
                if (wrapper != null && mOnCatchupDataListener != null) {

                    mOnCatchupDataListener.onGetTopViewedCatchup(wrapper.getScheduledItems());
                }
                break;
            case GET_SEARCH_CONTENT_INSTANCES:
                String wrapperString = (String) networkResponse.getResponse();
                Gson gsonData = new Gson();
                // The search reply uses a different wrapper type from the top list, but the
                // listener receives the same item list type from both.
                YTVScheduledItemArraySearchResponse searchResponse = gsonData.fromJson(wrapperString, YTVScheduledItemArraySearchResponse.class);
                if (searchResponse != null) {

                    if (mOnCatchupDataListener != null)
                        mOnCatchupDataListener.onGetLiveCatchup(searchResponse.getScheduledItems());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ResponseType responseType, Throwable error) {
    }


    /**
     * An interface to get the relevant data with the initiative controller callback
     *
     */
    public interface OnCatchupData {
        void onGetTopViewedCatchup(ArrayList<YTVScheduledItem> itemArrayList);
        void onGetLiveCatchup(ArrayList<YTVScheduledItem> itemArrayList);
    }


}
