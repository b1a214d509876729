/*
 * Extends ExternalAppItem with a play-session flag and three images per language, Hebrew, English
 * and Russian, one set each for player slide, panel and broadcast. The image strings are private
 * and reached only through three getters that choose a field by ProfileLanguageTypes. Every field
 * has a default, so a key missing from the JSON yields true or an empty string.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes

class ExternalAppChannel : ExternalAppItem() {

    @SerializedName("request_play_session")
    val requestPlaySession: Boolean = true

    @SerializedName("channel_player_slide_image_he")
    private val channelPlayerSlideImageHe: String = ""

    @SerializedName("channel_player_slide_image_en")
    private val channelPlayerSlideImageEn: String = ""

    @SerializedName("channel_player_slide_image_ru")
    private val channelPlayerSlideImageRu: String = ""

    @SerializedName("channel_panel_image_he")
    private val channelPanelImageHe: String = ""

    @SerializedName("channel_panel_image_en")
    private val channelPanelImageEn: String = ""

    @SerializedName("channel_panel_image_ru")
    private val channelPanelImageRu: String = ""

    @SerializedName("channel_broadcast_image_he")
    private val channelBroadcastImageHe: String = ""

    @SerializedName("channel_broadcast_image_en")
    private val channelBroadcastImageEn: String = ""

    @SerializedName("channel_broadcast_image_ru")
    private val channelBroadcastImageRu: String = ""

    /**
     * A when expression without else compiles only while these three branches cover every
     * ProfileLanguageTypes value, so a new value needs a branch here and in both getters below. An
     * absent image comes back as an empty string, not null.
     */
    fun getChannelPlayerSlideImage(languageType: ProfileLanguageTypes): String =
        when (languageType) {
            ProfileLanguageTypes.HEBREW -> channelPlayerSlideImageHe
            ProfileLanguageTypes.ENGLISH -> channelPlayerSlideImageEn
            ProfileLanguageTypes.RUSSIAN -> channelPlayerSlideImageRu
        }

    fun getChannelPanelImage(languageType: ProfileLanguageTypes): String =
        when (languageType) {
            ProfileLanguageTypes.HEBREW -> channelPanelImageHe
            ProfileLanguageTypes.ENGLISH -> channelPanelImageEn
            ProfileLanguageTypes.RUSSIAN -> channelPanelImageRu
        }

    fun getChannelBroadcastImage(languageType: ProfileLanguageTypes): String =
        when (languageType) {
            ProfileLanguageTypes.HEBREW -> channelBroadcastImageHe
            ProfileLanguageTypes.ENGLISH -> channelBroadcastImageEn
            ProfileLanguageTypes.RUSSIAN -> channelBroadcastImageRu
        }
}
