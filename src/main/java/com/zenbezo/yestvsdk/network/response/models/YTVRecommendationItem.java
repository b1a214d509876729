/*
 * Holds one recommendation group parsed by Gson: titles, genre ids and its list of content. The
 * title rule prefers the sub-genre title over the general title.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class YTVRecommendationItem {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("recommendationSubGenreTitle")
    private String mRecommendationSubGenreTitle;

    @SerializedName("recommendationGenreId")
    private String mRecommendationGenreId;

    @SerializedName("recommendationSubGenreId")
    private String mRecommendationSubGenreId;

    @SerializedName("recommendedContent")
    private ArrayList<YTVContent> mRecommendedContentList;

    public ArrayList<YTVContent> getRecommendedContentList() {
        return mRecommendedContentList;
    }


    @Nullable
    public String getRecommendationsTitle() {
        // An empty or null sub-genre title falls back to mTitle, which may itself be null.
        if (mRecommendationSubGenreTitle != null && !mRecommendationSubGenreTitle.isEmpty()) {
            return mRecommendationSubGenreTitle;
        } else {
            return mTitle;
        }
    }


}
