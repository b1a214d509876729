/*
 * Holds a recommendation response parsed by Gson, with count, total and a list of groups.
 * getAllRecommendations merges the content of every group into one list, and the title comes from
 * the first group only.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class YTVRecommendationResponse {

    @SerializedName("count")
    private int mCount;

    @SerializedName("total")
    private int mTotal;

    @SerializedName("content")
    private ArrayList<YTVRecommendationItem> mRecommendationList;

    public ArrayList<YTVRecommendationItem> getRecommendationList() {
        return mRecommendationList;
    }

    public ArrayList<YTVContent> getAllRecommendations() {
        // A new list is built on every call, so the result is never null and changing it does not
        // alter the groups.
        ArrayList<YTVContent> allRecommendations = new ArrayList<>();

        if (null != mRecommendationList) {
            // Groups are kept in order and duplicates are not removed. Groups of 2 and 3 items
            // give 5 items, and a group with a null list adds nothing.
            for (YTVRecommendationItem item : mRecommendationList) {
                ArrayList<YTVContent> recommendedContentList = item.getRecommendedContentList();
                if (null != recommendedContentList) {
                    allRecommendations.addAll(recommendedContentList);
                }

            }
        }
        return allRecommendations;
    }
    public int getTotal() {
        return mTotal;
    }

    public int getCount() {
        return mCount;
    }

    @Nullable
    public String getRecommendationsTitle() {
        // Returns null when there are no groups. Otherwise it uses the first group's rule of
        // sub-genre title first, then the general title.
        if (mRecommendationList != null && !mRecommendationList.isEmpty()) {
            return mRecommendationList.get(0).getRecommendationsTitle();
        } else {
            return null;
        }
    }
}
