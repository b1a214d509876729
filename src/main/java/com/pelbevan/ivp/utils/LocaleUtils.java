package com.pelbevan.ivp.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.MissingResourceException;

public class LocaleUtils {

    /**
     * The ISO 639-2 alpha-3 code of a language tag: "en" and "eng" give "eng", "he" and "iw" give "heb".
     * An empty or unknown tag gives defaultValue.
     */
    public static String convertToAlpha3LanguageCode(final String language, final String defaultValue) {
        if (TextUtils.isEmpty(language)) {
            return defaultValue;
        }
        try {
            final String alpha3 = new Locale(language.split("[-_]")[0]).getISO3Language();
            return TextUtils.isEmpty(alpha3) ? defaultValue : alpha3;
        } catch (MissingResourceException e) {
            return defaultValue;
        }
    }
}
