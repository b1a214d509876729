/*
 * Holds a single self link as a YTVLink, with no annotations or accessors.
 */
package com.zenbezo.yestvsdk.network.response.models;

public class YTVLinks2 {

    private YTVLink self;
}
