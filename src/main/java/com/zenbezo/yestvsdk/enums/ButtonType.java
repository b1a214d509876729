package com.zenbezo.yestvsdk.enums;

/**
 * Identifiers are lowercase, like the other enums in this package.
 */
public enum ButtonType {
    search,
    myList,
    allChannels,
    allCollections,
    myMovie,
    mySeries
}
