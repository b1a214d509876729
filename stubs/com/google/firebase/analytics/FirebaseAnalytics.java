// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served by Maven
// Central): events and user properties go to Logcat only. Only the members and names the app uses.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /**
     * The context is ignored, and one shared instance is kept for the process.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Names and params are not checked here, whereas the real SDK enforces its naming and length
     * rules and drops events that break them.
     */
    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, "property " + name + "=" + value);
    }

    public static class Event {
        public static final String JOIN_GROUP = "join_group";
        public static final String PURCHASE = "purchase";
        public static final String REFUND = "refund";
        public static final String SELECT_ITEM = "select_item";
        public static final String VIEW_PROMOTION = "view_promotion";
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_CATEGORY2 = "item_category2";
        public static final String ITEM_CATEGORY3 = "item_category3";
        public static final String ITEM_CATEGORY4 = "item_category4";
        public static final String ITEM_CATEGORY5 = "item_category5";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_LIST_ID = "item_list_id";
        public static final String ITEM_LIST_NAME = "item_list_name";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_VARIANT = "item_variant";
        public static final String PAYMENT_TYPE = "payment_type";
        public static final String PRICE = "price";
        public static final String VALUE = "value";
    }
}
