/*
 * Declares a class with no fields or methods.
 */
package com.zenbezo.yestv.utils;

public class YouboraAnalytics {
}
