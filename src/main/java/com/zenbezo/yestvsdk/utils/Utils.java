/*
 * Null-safe emptiness checks for collections and maps, plus two parsers that pull the value
 * following a fixed marker out of a list of strings. Both parsers stop at the first string
 * containing the marker and return null when none does.
 */
package com.zenbezo.yestvsdk.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Utils {

    private Utils() {
    }

    public static boolean isNullOrEmpty(final Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNullOrEmpty(final Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNotNull(final Collection<?> c) {
        return c != null;
    }

    public static String getMProduct(List<String> entitlements) {
        String mProductCode = null;

        if (!isNullOrEmpty(entitlements)) {
            String mProductString = "m_product_code";
            for (String mPro : entitlements) {
                if (mPro.contains(mProductString)) {
                    // The marker has no whitespace, so it is still found after trimming;
                    // everything after it is kept and one leading colon dropped, so
                    // "m_product_code:ABC" gives "ABC" and text before the marker is ignored.
                    String substring = mPro.trim().substring(mPro.trim().indexOf(mProductString) + mProductString.length());
                    if (substring.startsWith(":")) {
                        mProductCode = substring.substring(1);
                    } else {
                        mProductCode = substring;
                    }

                    break;
                }
            }
        }

        return mProductCode;
    }

    public static String getProviderId(List<String> authorizations) {
        String ptvProviderId = null;

        if (!isNullOrEmpty(authorizations)) {
            String ptvProviderString = "providerId";
            for (String mPro : authorizations) {
                if (mPro.contains(ptvProviderString)) {
                    // Same extraction as getMProduct with the marker "providerId": "providerId:42"
                    // gives "42", and a string ending at the marker gives an empty string.
                    String substring = mPro.trim().substring(mPro.trim().indexOf(ptvProviderString) + ptvProviderString.length());
                    if (substring.startsWith(":")) {
                        ptvProviderId = substring.substring(1);
                    } else {
                        ptvProviderId = substring;
                    }

                    break;
                }
            }
        }

        return ptvProviderId;
    }
}
