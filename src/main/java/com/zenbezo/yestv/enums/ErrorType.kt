/*
 * Defines a fixed catalogue of error cases, each with a title string, a displayed error number, a
 * description string and an isWhatsApp flag. Callers pick a constant and read its strings through
 * the getters, which return them exactly as stored. Several constants share a title and
 * description and differ only in number. The error number is the only mutable part, and each
 * constant is one shared instance, so changing it affects every reader of that constant.
 */
package com.zenbezo.yestv.enums

/**
 * Arguments are positional in the order name, number, description, flag. isWhatsApp defaults to
 * false, so entries that pass only three strings get false. Entry order also fixes ordinal() and
 * the order of values().
 */
enum class ErrorType(
    private val errorName: String,
    private var errorNumber: String,
    private val errorDescription: String,
    val isWhatsApp: Boolean = false
) {
    ERROR_000("kError000TitleGeneralError", "111-000", "kError000SubtitleGeneralError"),
    ERROR_001("kError001TitleNetworkError", "111-001", "kError001SubtitleNetworkError"),
    ERROR_002(
        "kError002TitleNumberOfDevicesWatchingLimit",
        "111-002",
        "kError002SubtitleNumberOfDevicesWatchingLimit",
        true
    ),
    ERROR_003(
        "kError003TitleWatchingOutsideIsrael",
        "111-003",
        "kError003SubtitleWatchingOutsideIsrael",
        isWhatsApp = true
    ),

    ERROR_005("kError001_005TitleNetworkError", "113-005", "kError001_005SubtitleNetworkError"),
    ERROR_007(
        "kError007TitleWatchingUnavailableWithVPNServers",
        "111-007",
        "kError007SubtitleWatchingUnavailableWithVPNServers",
        true
    ),
    ERROR_008(
        "kError008TitleContentDoesntExistInPackage",
        "111-008",
        "kError008SubtitleContentDoesntExistInPackage"
    ),
    ERROR_009(
        "kError009TitleDeviceNotRecognized",
        "111-009",
        "kError009SubtitleDeviceNotRecognized",
        true
    ),
    /**
     * ERROR_010 and ERROR_800 share title and description strings; only the number, 111-010 versus
     * 111-800, tells them apart.
     */
    ERROR_010(
        "kError010_800TitleContentNotAvailableAnymore",
        "111-010",
        "kError010_800SubtitleContentNotAvailableAnymore",
        true
    ),
    ERROR_011(
        "kError011_014TitleProblemInPlayingContent",
        "112-011",
        "kError011_014SubtitleProblemInPlayingContent",
        true
    ),

    /**
     * Same title and description as ERROR_011; getErrorNumber returns 112-014 here and 112-011
     * there.
     */
    ERROR_014(
        "kError011_014TitleProblemInPlayingContent",
        "112-014",
        "kError011_014SubtitleProblemInPlayingContent",
        true
    ),
    ERROR_056("kError056NetworkErrorTitle", "113-056", "kError056NetworkErrorSubTitle"),
    ERROR_058("kError058NetworkErrorTitle", "113-058", "kError058NetworkErrorSubTitle"),
    ERROR_059("kError059NetworkErrorTitle", "113-059", "kError059NetworkErrorSubTitle"),
    ERROR_060("kError060NetworkErrorTitle", "113-060", "kError060NetworkErrorSubTitle"),
    ERROR_061("kError061NetworkError", "113-061", ""),
    ERROR_101(
        "kError101TitleNetworkProblemDuringLogin",
        "113-101",
        "kError101SubtitleNetworkProblemDuringLogin"
    ),
    ERROR_104(
        "kError104TitleProblemInAuthorization",
        "114-104",
        "kError104SubtitleProblemInAuthorization",
        true
    ),
    ERROR_301("kError301TitleAppIsOutOfDate", "113-301", "kError301SubtitleAppIsOutOfDateAndroid"),
    ERROR_401(
        "kError401TitleMaximumNumberOfDevicesConnected",
        "111-401",
        "kError401SubtitleMaximumNumberOfDevicesConnected"
    ),
    ERROR_800(
        "kError010_800TitleContentNotAvailableAnymore",
        "111-800",
        "kError010_800SubtitleContentNotAvailableAnymore",
        true
    ),
    ERROR_901(
        "kError901TitleBookingsLimitReached",
        "111-901",
        "kError901SubtitleBookingsLimitReached",
        true
    ),
    ERROR_1101(
        "kError1101TitleFullStorage",
        "111-1101",
        "kError1101SubtitleFullStorage",
        true
    ),
    PLAYER_ERROR("kError051PlayingProblemTitle", "113-051", "kError051PlayingProblemSubtitle"),
    /**
     * Combines the general title from ERROR_000 with the description used by ERROR_011 and
     * ERROR_014, under its own number 113-053.
     */
    PLAYER_HTTP_ERROR(
        errorName = "kError000TitleGeneralError",
        errorNumber = "113-053",
        errorDescription = "kError011_014SubtitleProblemInPlayingContent",
        isWhatsApp = true
    ),
    PLAYER_CODEC_ERROR(
        "kError050CodecProblemTitle",
        "113-050",
        "kError050CodecProblemSubtitle",
        true
    ),
    /**
     * Unlike most entries, name and description here are literal text rather than k-prefixed
     * strings, and the getters return them unchanged. UNKNOWN_SERVER_ERROR carries the same text
     * under number 1234 instead of 999.
     */
    UNKNOWN_ERROR("Unknown error", "999", "אירעה שגיאה לא ידועה, נא לאתחל את הסטרימר"),
    ERROR_PURCHASE("kErrorPurchaseTitle", "114-998", "kErrorPurchaseSubtitle", true),
    UNKNOWN_SERVER_ERROR("Unknown error", "1234", "אירעה שגיאה לא ידועה, נא לאתחל את הסטרימר"),
    ERROR_MAX_VOD_REACHED(
        "kErrorTitleMaxVodFavoritesReached",
        "",
        "kErrorSubtitleMaxVodFavoritesReached",
        true
    ),
    ERROR_MAX_CHANNEL_FAV_REACHED(
        "kErrorTitleMaxFavoriteChannelsReached",
        "",
        "kErrorSubtitleMaxFavoriteChannelsReached",
        true
    ),
    ERROR_USER_CANT_PURCHASE(
        "kWifiPurchaseErrorTitle",
        "114-405",
        "kWifiPurchaseErrorSubTitle",
        true
    ),
    ERROR_USER_CANT_REMOVE_PACKAGE(
        "kError412TitleFailedToRemovePackage",
        "114-412",
        "kError412SubtitleFailedToRemovePackage",
        true
    ),
    ERROR_GET_OFFER(
        "kError413TitleFailedToGetOffer",
        "114-413",
        "kError413SubtitleFailedToGetOffer",
        true
    ),
    ERROR_PURCHASE_SVOD(
        "kError411TitleFailedToPurchasePackage",
        "114-411",
        "kError411SubtitleFailedToPurchasePackage",
        true
    ),
    INVALID_USER(
        "",
        "",
        "",
        isWhatsApp = false
    ),

    ERROR_410("kError410TitleWifiItemNotInCatalog", "114-410", "kError410SubtitleWifiItemNotInCatalog"),
    /**
     * These one-line entries pass isWhatsApp = true by name; ERROR_410 above omits it and so stays
     * false.
     */
    ERROR_16("kError016TitleProblemInParsingJson", "115-016", "kError016SubtitleProblemInParsingJson", isWhatsApp = true),
    ERROR_PURCHASE_CHANNEL("kError414TitleFailedToPurchaseChannel", "114-414", "kError414SubtitleFailedToPurchaseChannel", isWhatsApp = true),
    ERROR_BLOCK_CHANNEL_FAILED("kError015TitleFailedToBlockChannel", "111-015", "kError015SubtitleFailedToBlockChannel", isWhatsApp = true),
    ERROR_CANT_CONTINUE_PURCHASE("kError415TitleFailedContinueToPurchase", "114-415", "kError415SubTitleFailedContinueToPurchase", isWhatsApp = true),
    ERROR_24099("kError24099TitleProblemInPurchasing", "114-416", "kError24099SubtitleProblemInPurchasing", isWhatsApp = true),

    /**
     * These three entries use three-part numbers: ERROR_400 returns 111-401-400, ERROR_500 returns
     * 111-401-500, and the resource variant returns 111-402-500.
     */
    ERROR_400(
        errorName = "kRefreshTokenErrorDialog400Title",
        errorNumber = "111-401-400",
        errorDescription = "kRefreshTokenErrorDialog400Subtitle",
        isWhatsApp = true
    ),
    ERROR_500(
        errorName = "kRefreshTokenErrorDialog401Title",
        errorNumber = "111-401-500",
        errorDescription = "kRefreshTokenErrorDialog401Subtitle",
        isWhatsApp = true
    ),
    ERROR_500_RESOURCE_INITIAL_FAILURE(
        errorName = "kRefreshTokenErrorDialog402Title",
        errorNumber = "111-402-500",
        errorDescription = "kRefreshTokenErrorDialog402Subtitle",
        isWhatsApp = true
    );

    /**
     * Plain accessors are needed because the three strings are private constructor properties,
     * while isWhatsApp is public and read directly.
     */
    fun getErrorDescription(): String {
        return errorDescription
    }

    fun getErrorName(): String {
        return errorName
    }

    fun getErrorNumber(): String {
        return errorNumber
    }

    /**
     * Overwrites the number on the shared constant for the whole process. After
     * ERROR_000.setErrorNumber("x"), every later ERROR_000.getErrorNumber() returns x until it is
     * set again; other constants are unaffected.
     */
    fun setErrorNumber(errorNumber: String) {
        this.errorNumber = errorNumber
    }
}
