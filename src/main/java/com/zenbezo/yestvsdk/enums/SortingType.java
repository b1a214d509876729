package com.zenbezo.yestvsdk.enums;

/**
 * Identifiers are lowercase: toString() gives the value sent as the "sort" query parameter.
 */
public enum SortingType {
    editorial,
    title,
    date,
    channel_all,
    channel_genre
}
