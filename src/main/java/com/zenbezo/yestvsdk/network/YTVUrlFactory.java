/*
 * Builds endpoint address strings through static methods of a class that is never instantiated.
 * Most addresses start from prefixes read from ConfigurationManager on each call: the link prefix
 * alone, that prefix plus the ctap name and version, or a separate OTT prefix, with a fixed path
 * appended. A few fixed addresses go through serverUrl instead, so the yestv.server system
 * property can point them at another scheme, host and port. serverHost and serverPort apply the
 * same setting to socket probes. Nothing is cached, so each result reflects the configuration and
 * property at the moment of the call.
 */
package com.zenbezo.yestvsdk.network;

import com.zenbezo.yestvsdk.managers.ConfigurationManager;

import java.net.URI;

public class YTVUrlFactory {

    /**
     * Private, so the class is reached only through its static methods.
     */
    private YTVUrlFactory() {

    }

    /**
     * The setting that points the fixed addresses at another server: the system property
     * "yestv.server", a base URL such as http://127.0.0.1:8765. When it is set, url keeps its path
     * and query and takes the setting's scheme, host and port; unset, url is returned as given.
     */
    public static String serverUrl(String url) {
        // The property is read on every call, so setting or clearing it at runtime affects the
        // next address built.
        String server = System.getProperty("yestv.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Only the setting's scheme and raw authority are used, so any path in the setting is
        // dropped, while any user info and port it holds are kept. URI.create throws
        // IllegalArgumentException if either string is not a valid URI.
        URI base = URI.create(server);
        URI given = URI.create(url);
        return base.getScheme() + "://" + base.getRawAuthority() + given.getRawPath()
                + (given.getRawQuery() == null ? "" : "?" + given.getRawQuery());
    }

    /**
     * The host a fixed socket probe connects to: the setting's host when it is set.
     */
    public static String serverHost(String host) {
        String server = System.getProperty("yestv.server");
        // The host comes from parsing the setting as a URI, and the given host is ignored whenever
        // the setting is non-empty.
        return server == null || server.isEmpty() ? host : URI.create(server).getHost();
    }

    /**
     * The port a fixed socket probe connects to: the setting's port when it is set.
     */
    public static int serverPort(int port) {
        String server = System.getProperty("yestv.server");
        if (server == null || server.isEmpty()) {
            return port;
        }
        URI base = URI.create(server);
        // URI.getPort reports -1 when the setting names no port, so a default is chosen from the
        // scheme.
        if (base.getPort() != -1) {
            return base.getPort();
        }
        return "https".equalsIgnoreCase(base.getScheme()) ? 443 : 80;
    }

    public static String getBaseUrl() {
        // Most endpoint methods start here. No separator is inserted before paths such as
        // oauth2/register, so the configured prefix needs its own trailing slash for the result to
        // form a proper path.
        return ConfigurationManager.getInstance().getPrefixIVPLink();
    }

    public static String getCtapUrl() {
        // Example: a ctap name of ctap and a version of v2 give ctap/v2/. getFullBaseUrl then
        // becomes the prefix plus ctap/v2/, and endpoint paths can be appended directly.
        return ConfigurationManager.getInstance().getCtap() + "/" + ConfigurationManager.getInstance().getCtapVersion() + "/";
    }

    public static String getCtapUrlNoSlash() {
        // Gives the same string as getCtapUrl without the final slash, for callers that add their
        // own separator.
        return ConfigurationManager.getInstance().getCtap() + "/" + ConfigurationManager.getInstance().getCtapVersion();
    }

    public static String getFullBaseUrl() {
        // Called afresh by each endpoint method, so the configuration manager is queried for every
        // address built.
        return getBaseUrl() + getCtapUrl();
    }

    public static String getFullBaseUrlNoSlash() {
        return getBaseUrl() + getCtapUrlNoSlash();
    }

    public static String getSharedUrl() {
        // Has no trailing slash, unlike getFullBaseUrl itself.
        return getFullBaseUrl() + "shared";
    }

    public static String getEMLinksBaseUrl() {
        // getEMCtapUrl builds the same string as getCtapUrlNoSlash, so this returns the same value
        // as getFullBaseUrlNoSlash.
        return getBaseUrl() + getEMCtapUrl();
    }

    public static String getEMCtapUrl() {
        return ConfigurationManager.getInstance().getCtap() + "/" + ConfigurationManager.getInstance().getCtapVersion();
    }

    public static String getOttBaseUrl() {
        // The second prefix, used by getPackages and the OTT section below, which append operation
        // names with no slash.
        return ConfigurationManager.getInstance().getPrefixITLink();
    }

    public static String getRegisterUrl() {
        // The oauth2 paths hang directly off the link prefix, without the ctap name and version.
        return getBaseUrl() + "oauth2/register";
    }

    public static String getAuthorizeDeviceUrl() {
        return getBaseUrl() + "oauth2/device_authorization";
    }

    public static String getTokensUrl() {
        return getBaseUrl() + "oauth2/token";
    }

    public static String getCategoriesRoot() {
        // Ends in a slash so a caller can append a category id. getSubCategories yields the
        // identical string.
        return getFullBaseUrl() + "categories/";
    }

    public static String getCategoriesRootShared() {
        return getFullBaseUrl() + "shared/categories/";
    }

    public static String getSubCategories() {
        return getFullBaseUrl() + "categories/";
    }

    public static String getSubCategoriesShared() {
        return getFullBaseUrl() + "shared/categories/";
    }

    public static String getRadioChannels() {
        return getFullBaseUrl() + "channels";
    }

    public static String getContentRoot() {
        return getFullBaseUrl() + "agg/content";
    }

    public static String getSharedContentRoot() {
        return getFullBaseUrl() + "shared/content";
    }

    public static String getClientToken() {
        return getFullBaseUrl() + "personal/clientToken";
    }

    public static String getViewingHistory() {
        return getFullBaseUrl() + "personal/viewingHistory";
    }

    public static String getEntitledOffers() {
        return getFullBaseUrl() + "personal/entitledOffers";
    }

    public static String getContentInstanceRoot() {
        return getFullBaseUrl() + "contentinstances";
    }

    public static String getNextEpisodeSuffix() {
        // Returns only a path segment, not a full address, so the caller decides what it is joined
        // to.
        return "nextEpisode";
    }

    public static String getSharedAssetRoot() {
        return getFullBaseUrl() + "shared/asset";
    }

    public static String getContinueWatching() {
        return getFullBaseUrl() + "agg/library/recent";
    }

    public static String getNextEpisodes() {
        return getFullBaseUrl() + "agg/library/recent/nextEpisodes";
    }

    public static String getRecommendations() {
        return getFullBaseUrl() + "agg/recommendations/related";
    }

    public static String getRecommendationsTopList() {
        return getFullBaseUrl() + "agg/recommendations/topList";
    }

    public static String getChannels() {
        return getFullBaseUrl() + "shared/channels";
    }

    public static String getChannelsRecent() {
        return getFullBaseUrl() + "channels/recent";
    }

    public static String getPastEpgGrid() {
        // Gives the same address as getCurrentEpgGrid.
        return getFullBaseUrl() + "shared/grid";
    }

    public static String getEpgGridAgg() {
        return getFullBaseUrl() + "agg/grid";
    }

    public static String getCurrentEpgGrid() {
        return getFullBaseUrl() + "shared/grid";
    }

    public static String getSession() {
        return getFullBaseUrl() + "devices/me/playsessions";
    }

    public static String getFavorites() {
        return getFullBaseUrl() + "agg/favorites";
    }

    public static String getChannelsFavorites() {
        return getFullBaseUrl() + "userprofiles/me/settings/favoritechannels";
    }

    public static String getCategoriesFavorites() {
        return getFullBaseUrl() + "agg/favoriteCategories";
    }

    public static String getAddCategoriesFavorites() {
        return getFullBaseUrl() + "userprofiles/me/settings/favoriteCategories";
    }

    public static String getVodFavorites() {
        return getFullBaseUrl() + "userprofiles/me/settings/vodFavorites";
    }

    public static String getHousehold() {
        return getFullBaseUrl() + "household/me";
    }

    public static String getHouseholdAbout() {
        // Uses the literal segment ctap rather than the configured ctap name and version, so
        // changing those settings does not move this address.
        return getBaseUrl() + "ctap/about";
    }

    public static String getHouseholdDevices() {
        return getFullBaseUrl() + "household/me/devices";
    }

    public static String getPackages() {
        return getOttBaseUrl() + "GetAccountTrOffersDetails";
    }

    public static String getHouseholdMyDevices() {
        return getFullBaseUrl() + "devices/me";
    }

    public static String getHouseholdUpdateDeviceName() {
        return getFullBaseUrl() + "devices/me/settings";
    }

    public static String getHouseholdDeleteDevice() {
        return getFullBaseUrl() + "household/me/devices";
    }

    public static String getHouseholdAdultPin() {
        // Keeps a trailing slash for a following segment, whereas getHouseholdUpdateParentalPin
        // returns the same path without it.
        return getFullBaseUrl() + "household/me/pins/adult/";
    }

    public static String getHouseholdParentalPin() {
        return getFullBaseUrl() + "household/me/pins/parental/";
    }

    public static String getHouseholdUpdateParentalPin() {
        return getFullBaseUrl() + "household/me/pins/parental";
    }

    public static String getHouseholdVerifyPinFormat() {
        return getFullBaseUrl() + "household/me/pins/parental/format";
    }

    public static String getHouseholdPinStatus() {
        return getFullBaseUrl() + "household/me/pins/parental/status";
    }

    public static String getCDVRBooking() {
        return getFullBaseUrl() + "agg/library/bookings";
    }

    public static String getCDVRManageBooking() {
        return getFullBaseUrl() + "agg/library/manageBookings";
    }

    public static String getCDVRHouseholdDiskQuota() {
        return getFullBaseUrl() + "household/me/diskQuota";
    }

    public static String getSearch() {
        return getFullBaseUrl() + "keywords/suggest";
    }

    public static String getSearchContentInstances() {
        // Spelled contentInstances with a capital I, which makes it a different path string from
        // the contentinstances in getContentInstanceRoot.
        return getFullBaseUrl() + "contentInstances";
    }

    public static String getSearchAgg() {
        return getFullBaseUrl() + "agg/content";
    }

    public static String getSearchHistory() {
        return getFullBaseUrl() + "searchHistory/personal";
    }

    public static String addToSearchHistory() {
        return getFullBaseUrl() + "searchHistory";
    }

    public static String deleteFromSearchHistory() {
        return getFullBaseUrl() + "searchHistory/personal";
    }

    public static String getUserProfileRecommendations() {
        return getFullBaseUrl() + "agg/recommendations";
    }

    public static String getUserProfileMostViewedContent() {
        // This method and getUserProfileMostViewedLinearShows both return the same address as
        // getRecommendationsTopList.
        return getFullBaseUrl() + "agg/recommendations/topList";
    }

    public static String getUserProfileMostViewedLinearShows() {
        return getFullBaseUrl() + "agg/recommendations/topList";
    }

    public static String getRecentlyWatched() {
        return getFullBaseUrl() + "agg/library/recent";
    }

    public static String getBecauseYouWatchedGenre() {
        return getFullBaseUrl() + "agg/recommendations/groupings/becauseYouWatchedGenre";
    }

    public static String getAllBookings() {
        return getFullBaseUrl() + "agg/library/planner";
    }

    public static String getBookingRecurrences() {
        return getFullBaseUrl() + "personal/bookingRecurrences";
    }

    public static String getBookingStates() {
        return getFullBaseUrl() + "personal/bookingStates";
    }

    public static String getSpeedTestData() {
        // Fixed addresses are passed through serverUrl, so the yestv.server property can redirect
        // them while their path stays the same.
        return serverUrl("https://app-webservices.tvservice.example/bttf/prod/Json_diagnostics_bezek_migration.json");
    }

    public static String getConfigUrl() {
        return serverUrl("https://app-webservices.tvservice.example/bttf/prod/config_android_rising_sun.json");
    }

    public static String getStringsUrl() {
        // Returned as stored in the configuration, with no prefix added.
        return ConfigurationManager.getInstance().getJsonStringsUrl();
    }

    public static String getHeadlineTagsStringsUrl() {
        return ConfigurationManager.getInstance().getHeadlineFreeTextDictionaryUrl();
    }

    public static String getIMDBSearchUrl() {
        return ConfigurationManager.getInstance().getImdbBaseDomain() + "search";
    }

    public static String getIMDBRatingUrl() {
        return ConfigurationManager.getInstance().getImdbBaseDomain() + "document/title/";
    }

    public static String getTVODContents() {
        return getFullBaseUrl() + "agg/library/vod";
    }

    public static String getPurchaseVODContentsUrl() {
        return getFullBaseUrl() + "household/me/purchase";
    }

    public static String getCastUrl() {
        return ConfigurationManager.getInstance().getCastUrl();
    }

    public static String getExternalAppsUrl() {
        return ConfigurationManager.getInstance().getExternalAppsUrl();
    }

    public static String getBlueDotsUrl() {
        // When no blue-dots configuration is loaded, the result is an empty string rather than
        // null, so callers get a String in both cases.
        if (ConfigurationManager.getInstance().getBlueDotsConfiguration() != null) {
            return ConfigurationManager.getInstance().getBlueDotsConfiguration().getConfigUrl();
        } else {
            return "";
        }
    }

    public static String getEmMappingUrl() {
        return ConfigurationManager.getInstance().getEmMappingUrl();
    }

    public static String getAttachmentStringUrl() {
        return ConfigurationManager.getInstance().getServiceAttachmentUrl();
    }

    public static String getPrefixCastImageUrl() {
        return ConfigurationManager.getInstance().getPrefixCastLink();
    }

    //----------------- START - OTT END POINTS --------------///

    public static String getHBOAccount() {
        // The operation names here are appended to getOttBaseUrl. The exception is
        // getSpecificChannelUrl in this section, which uses getFullBaseUrl and gives the same
        // address as getRadioChannels.
        return getOttBaseUrl() + "GetYesHBOAccountData";
    }

    public static String getUpdatePhoneNumberUrl() {
        return getOttBaseUrl() + "SendSmsByRequest";
    }

    public static String getDebtOrBlockedCustomerUrl() {
        return getOttBaseUrl() + "DebtOrBlockedCustomer";
    }

    public static String getOfferForEngIdUrl() {
        return getOttBaseUrl() + "GetOfferForEngId";
    }

    public static String getSetMaintainOfferUrl() {
        return getOttBaseUrl() + "SetMaintainOffer";
    }

    public static String getAddRemoveChannelsAndStreamingUrl() {
        return getOttBaseUrl() + "AddRemoveChannelsAndStreaming";
    }

    public static String getSetMaintainExtendedUrl() {
        return getOttBaseUrl() + "SetMaintainExtended";
    }

    public static String getCatalogChannelsUrl() {
        return getOttBaseUrl() + "GetCatalogChannels";
    }

    public static String getCustomerChannelsUrl() {
        return getOttBaseUrl() + "GetCustomerChannels";
    }

    public static String getSpecificChannelUrl() {
        return getFullBaseUrl() + "channels";
    }

    public static String AddOfferWithFutureRemovalDateUrl() {
        return getOttBaseUrl() + "AddOfferWithFutureRemovalDate";
    }

    public static String getTrOfferForChannelUrl() {
        return getOttBaseUrl() + "GetTrOfferForChannel";
    }

    public static String getAccountDetailsExtUrl() {
        return getOttBaseUrl() + "GetAccountDetailsExt";
    }

    public static String getStreamingForCustomerUrl() {
        return getOttBaseUrl() + "GetStreamingForCustomer";
    }

    public static String setStreamServiceAttrUrl() {
        return getOttBaseUrl() + "SetStreamServiceAttr";
    }

    public static String getSimulatePeriodServicesUrl() {
        return getOttBaseUrl() + "GetSimulatePeriodServices";
    }
    //----------------- END - OTT ENDPOINTS --------------///


    public static String deleteContinueWatching() {
        // The trailing slash leaves room for an item segment, and the show variant below adds
        // show/ before it.
        return getFullBaseUrl() + "agg/library/recent/";
    }

    public static String deleteContinueWatchingShow() {
        return getFullBaseUrl() + "agg/library/recent/show/";
    }

    public static String getUserProfiles() {
        // Already carries a query string, so anything a caller appends goes after
        // profileSource=all. getProfilesActions gives the bare path.
        return getFullBaseUrl() + "userProfiles?profileSource=all";
    }

    public static String getProfilesActions() {
        return getFullBaseUrl() + "userProfiles";
    }

    public static String getProfileAvatar() {
        return getFullBaseUrl() + "platform/avatars";
    }

    public static String getResources() {
        return getFullBaseUrl() + "resources/initial";
    }

    public static String getPlatformAges() {
        return getFullBaseUrl() + "platform/ages";
    }

    public static String getActiveUser() {
        // Built on getHouseholdMyDevices, giving the full base plus devices/me/activeUserProfile.
        return getHouseholdMyDevices() + "/activeUserProfile";
    }


    public static String getNetflixPadiToken() {
        // Another fixed address routed through serverUrl, and it does not depend on
        // ConfigurationManager.
        return serverUrl("https://account-api.example/dev/api/v1/account/");
    }

    public static String getSharedCategories() {
        return getFullBaseUrl() + "platform/settings/sharedCategories";
    }

    public static String getLockedChannels(String profileId) {
        // profileId is inserted as given, with no encoding. For id 42 the result ends
        // userProfiles/42/settings/lockedChannels, and a null id becomes the text null in the
        // path.
        return getFullBaseUrl() + "userProfiles" + "/" + profileId + "/settings/lockedChannels";
    }

    public static String getDeleteRecentChannelUrl() {
        // The trailing slash lets a channel segment follow.
        return getFullBaseUrl() + "userProfiles/me/history/recentChannels/";
    }

}
