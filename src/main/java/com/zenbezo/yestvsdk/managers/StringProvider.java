package com.zenbezo.yestvsdk.managers;

import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Custom user labels provider, acts as a dictionary for texts required by UI.
 */

public class StringProvider {

    //region Properties

    private static StringProvider ourInstance;

    private final HashMap<String, HashMap<String, String>> mRemoteStringMap = new HashMap<>();
    private final HashMap<String, HashMap<String, String>> mLocalStringMap = new HashMap<>();
    private final HashMap<String, HashMap<String, String>> mRemoteTagsStringMap = new HashMap<>();

    private ProfileLanguageTypes mProfileLanguageTypes = ProfileLanguageTypes.Companion.getDefaultType();

    //endregion

    //region Accessors
    public static synchronized StringProvider getInstance() {

        if (ourInstance == null) {

            ourInstance = new StringProvider();
        }

        return ourInstance;
    }
    //endregion

    //region Constructor & Initialization

    /**
     * Creates a default instance, loading the default language string file (CSV).
     */
    private StringProvider() {
        //Load local string file
        final String csvString = getCsvFromAsset();

        // On a failed asset read, no local strings are loaded, and lookups fall back to remote
        // strings or the key.
        if (csvString != null)
            loadCsvStringDataToHashMap(csvString, mLocalStringMap);
    }

    /**
     * Replaces the remote strings with the given CSV data.
     *
     * @param defaultCsvString the CSV string data to load.
     */
    public void setStringProviders(String defaultCsvString) {
        //Clear remote string map
        clearRemoteStrings();
        //Load remote string file to HashMap
        loadCsvStringDataToHashMap(defaultCsvString, mRemoteStringMap);
    }

    public void setCurrentLanguage(ProfileLanguageTypes profileLanguage) {
        mProfileLanguageTypes = profileLanguage;
    }

    /**
     * No clear happens here. Loading replaces the three language maps and leaves any other
     * entries.
     */
    public void setTagsStringProviders(String tagsStringsCsvData) {
        //Load remote tags string file to HashMap
        loadCsvStringDataToHashMap(tagsStringsCsvData, mRemoteTagsStringMap);
    }
    //endregion

    //region Strings Acquisitions

    /**
     * Get a string from the provider by searching for substring in the dictionary.
     *
     * @param requestedKeywordString the subject to look for in the key.
     * @return String which has a key that contains the keyword of the request.
     */
    public String getStringWhereKeyContainsKeyword(String requestedKeywordString) {

        try {

            final HashMap<String, String> languageStringMap = mRemoteStringMap.get(mProfileLanguageTypes.getStringKey());

            if (languageStringMap != null) {

                // HashMap order is unspecified, so when several keys contain the keyword, which
                // value is returned is not fixed.
                for (String key : languageStringMap.keySet()) {

                    if (key.contains(requestedKeywordString))
                        return languageStringMap.get(key);
                }
            }

            // Remote matches win. Local strings are searched only when no remote key matches.
            final HashMap<String, String> localLanguageStringMap = mLocalStringMap.get(mProfileLanguageTypes.getStringKey());

            if (localLanguageStringMap != null) {

                for (String key : localLanguageStringMap.keySet()) {

                    if (key.contains(requestedKeywordString))
                        return localLanguageStringMap.get(key);
                }
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Null when neither map has a matching key for the current language.
        return null;
    }

    /**
     * Comes back with a value that matches the given key.
     * If none - returns the key itself.
     * <p>
     * - No Crash version.
     *
     * @param requestedKeyString the key to look for in current string provider.
     * @return value matching the key, or the key itself if not found.
     */
    public String getString(String requestedKeyString) {

        try {
            // Remote overrides local, and the key itself is the last fallback. Any exception
            // yields an empty string rather than the key.
            if (mRemoteStringMap.get(mProfileLanguageTypes.getStringKey()) != null &&
                    mRemoteStringMap.get(mProfileLanguageTypes.getStringKey()).containsKey(requestedKeyString))
                return mRemoteStringMap.get(mProfileLanguageTypes.getStringKey()).get(requestedKeyString);
            else if (mLocalStringMap.get(mProfileLanguageTypes.getStringKey()) != null &&
                    mLocalStringMap.get(mProfileLanguageTypes.getStringKey()).containsKey(requestedKeyString))
                return mLocalStringMap.get(mProfileLanguageTypes.getStringKey()).get(requestedKeyString);
            else
                return requestedKeyString;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getStringForLang(String requestedKeyString, ProfileLanguageTypes profileLanguage) {
        // Same lookup as getString but for the given language, without the catch, so exceptions
        // reach the caller.
        if (mRemoteStringMap.get(profileLanguage.getStringKey()) != null &&
                mRemoteStringMap.get(profileLanguage.getStringKey()).containsKey(requestedKeyString))
            return mRemoteStringMap.get(profileLanguage.getStringKey()).get(requestedKeyString);
        else if (mLocalStringMap.get(profileLanguage.getStringKey()) != null &&
                mLocalStringMap.get(profileLanguage.getStringKey()).containsKey(requestedKeyString))
            return mLocalStringMap.get(profileLanguage.getStringKey()).get(requestedKeyString);
        else
            return requestedKeyString;
    }

    /**
     * Fetches a Tags String for the given Key parameter and returns it
     *
     * @param tagsKey the key to look for in the remote tags strings.
     * @return the matching tag string, or null if not found.
     */
    public String getTagString(String tagsKey) {

        // Only remote tags are searched. There is no local fallback.
        if (mRemoteTagsStringMap.get(mProfileLanguageTypes.getStringKey()) != null &&
                mRemoteTagsStringMap.get(mProfileLanguageTypes.getStringKey()).containsKey(tagsKey))
            return mRemoteTagsStringMap.get(mProfileLanguageTypes.getStringKey()).get(tagsKey);

        return null;
    }


    //endregion

    //region Data population - IO

    /**
     * Converts "%@" / "@%" placeholders to positional string arguments and
     * "%d" / "d%" placeholders to positional decimal arguments.
     * Might not handle more complicated bindings (for example: %+d).
     *
     * @param value single value string value to "correct".
     * @return a "corrected" value ready to use in Android format
     */
    private String cleanValue(String value) {

        // Placeholders are numbered by kind, not by where they appear: all "%@" first, then "@%",
        // then "%d", then "d%". For example, "%d of %@" becomes "%2$d of %1$s".
        int currentPosition = 1;
        while (value.contains("%@")) {
            // The "\\$" keeps replaceFirst from reading "$" as a group reference.
            value = value.replaceFirst("%@", "%" + currentPosition + "\\$s");
            currentPosition++;
        }

        while (value.contains("@%")) {
            value = value.replaceFirst("@%", "%" + currentPosition + "\\$s");
            currentPosition++;
        }

        while (value.contains("%d")) {
            value = value.replaceFirst("%d", "%" + currentPosition + "\\$d");
            currentPosition++;
        }

        while (value.contains("d%")) {
            value = value.replaceFirst("d%", "%" + currentPosition + "\\$d");
            currentPosition++;
        }

        return value;
    }

    /**
     * Fetches the local String CSV file from the assets directory of the app.
     *
     * @return entire string data of the file
     */
    private String getCsvFromAsset() {
        String csvString = null;

        try {
            // Needs the app context to be set before the first getInstance call, since the
            // constructor reads this asset.
            InputStream is = YesTvSDK.getAppContext().getAssets().open("Strings/strings.csv");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            csvString = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the asset cannot be opened or read.
        return csvString;
    }

    /**
     * Rows are split on a quote-newline-quote sequence and fields on quote-comma-quote, so every
     * field must be double-quoted. The first row is always the header. A later row with the same
     * key overwrites an earlier one.
     */
    public void loadCsvStringDataToHashMap(String fileStringData, HashMap<String, HashMap<String, String>> targetHashMap) {

        HashMap<String, String> ruMap = new HashMap<>();
        HashMap<String, String> enMap = new HashMap<>();
        HashMap<String, String> heMap = new HashMap<>();

        String[] arr = fileStringData.split("\"\\n\"");

        Integer keyIndex = null;
        Integer ruIndex = null;
        Integer enIndex = null;
        Integer heIndex = null;

        String[] headerStringArray = null;

        if (arr.length > 0)
            headerStringArray = arr[0].split("\",\"");

        if (headerStringArray != null) {

            for (int i = 0; i < headerStringArray.length; i++) {

                String currentHeaderString = headerStringArray[i];

                currentHeaderString = currentHeaderString.toLowerCase();


                // "key" is tested before any language, so a header containing "key" is taken as
                // the key column even if it also names a language. Matching is by substring on the
                // lowercased header.
                if (currentHeaderString.contains("key"))
                    keyIndex = i;

                else if (currentHeaderString.contains(ProfileLanguageTypes.ENGLISH.getStringKey()))
                    enIndex = i;

                else if (currentHeaderString.contains(ProfileLanguageTypes.RUSSIAN.getStringKey()))
                    ruIndex = i;


                else if (currentHeaderString.contains(ProfileLanguageTypes.HEBREW.getStringKey()))
                    heIndex = i;
            }
        }

        // String.split returns at least one element, so this length is never negative. A
        // header-only file yields no values.
        String[] valuesArr = new String[arr.length - 1];
        System.arraycopy(arr, 1, valuesArr, 0, valuesArr.length);

        if (valuesArr.length > 0) {
            String lastLine = valuesArr[valuesArr.length - 1].trim();
            if (lastLine.endsWith("\""))
                valuesArr[valuesArr.length - 1] = lastLine.substring(0, lastLine.length() - 1);
        }

        for (String str : valuesArr) {

            String trimmedValueLine = str.trim();

            String[] valueArray = trimmedValueLine.split("\",\"");

            // Without a key column, no values are loaded, but empty maps are still stored below.
            if (keyIndex != null) {
                if (ruIndex != null) {
                    try {
                        String ruValue = valueArray[ruIndex];
                        String ruKey = valueArray[keyIndex];

                        ruMap.put(ruKey, cleanValue(ruValue));
                    } catch (ArrayIndexOutOfBoundsException ignored) {
                    }
                }
                if (enIndex != null) {
                    try {
                        String enValue = valueArray[enIndex];
                        String enKey = valueArray[keyIndex];

                        enMap.put(enKey, cleanValue(enValue));
                    } catch (ArrayIndexOutOfBoundsException ignored) {
                    }
                }
                if (heIndex != null) {
                    try {
                        String heValue = valueArray[heIndex];
                        String heKey = valueArray[keyIndex];

                        heMap.put(heKey, cleanValue(heValue));
                    } catch (ArrayIndexOutOfBoundsException ignored) {
                    }
                }
            }
        }

        // All three language maps are always replaced, even when empty, so an earlier load for
        // these languages is discarded.
        targetHashMap.put(ProfileLanguageTypes.ENGLISH.getStringKey(), enMap);
        targetHashMap.put(ProfileLanguageTypes.HEBREW.getStringKey(), heMap);
        targetHashMap.put(ProfileLanguageTypes.RUSSIAN.getStringKey(), ruMap);
    }

    /**
     * Clears all remote localized strings.
     */
    private void clearRemoteStrings() {
        // Only remote strings are cleared. Local asset strings stay for fallback.
        mRemoteStringMap.clear();
    }

    //endregion
}
