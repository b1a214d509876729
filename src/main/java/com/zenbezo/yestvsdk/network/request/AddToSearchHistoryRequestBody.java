/*
 * Pairs a content ID with its source for a search history entry, with both set once in the
 * constructor and kept in public fields.
 */
package com.zenbezo.yestvsdk.network.request;

public class AddToSearchHistoryRequestBody {

    public String contentId;
    public String source;

    public AddToSearchHistoryRequestBody(String contentId, String source){
        this.contentId = contentId;
        this.source = source;
    }
}
