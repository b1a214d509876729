package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVContentCategoryLayoutData {
    @SerializedName("title")                private String mTitle;
    /**
     * Reads 0 when "swimlane_type_id" is absent.
     */
    @SerializedName("swimlane_type_id")     private int mSwimLaneTypeID;
    @SerializedName("buttons")              private ArrayList<String> mButtons;
    /**
     * Gson matches keys case-sensitively, so the mixed-case "vod_Category_Id" must stay exactly as
     * the server sends it.
     */
    @SerializedName("vod_Category_Id")      private String vodCategoryId;

    /**
     * Returns the display title for the category.
     * @return The category title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the swim lane id for the current category
     * @return The category layout swim lane type id
     */
    public int getSwimLaneTypeID() {
        return mSwimLaneTypeID;
    }

    /**
     * Returns an array of button ids for the layout.
     * @return The array of button ids
     */
    public ArrayList<String> getButtons() {
        // Null when the payload has no "buttons" key. No empty-list fallback is applied here.
        return mButtons;
    }

    /**
     * Returns the ID of the current category.<br>
     * The ID of the current category.
     * @return Category ID.
     */
    public String getVodCategoryId() {
        return vodCategoryId;
    }
}
