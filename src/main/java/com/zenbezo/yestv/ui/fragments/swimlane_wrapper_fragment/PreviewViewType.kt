/*
 * Sorts content items, categories, channels and other swimlane entries into preview kinds, then
 * turns each kind into the UI state for the preview area. The companion getType functions place a
 * YTVContent or YTVCategoryResponse into one subclass. getUiModel then switches on that subclass
 * to build a UiAction, most often DataUpdated with background, title, subtitle, labels, synopsis
 * and player data. The player data picks what plays in the preview: a live channel, a clip ending
 * at the last play position, a trailer, a radio track or nothing. Several values are read from
 * singleton managers at call time, so the result depends on their state when getUiModel runs.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.MediaManager.ImageType.PREVIEW
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.PlayerData
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.utils.extensions.isSVODShop
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestv.utils.extensions.initHeadLineForBillboard
import com.zenbezo.yestv.utils.extensions.isContentBlocked
import com.zenbezo.yestv.utils.extensions.isPurchaseSVOD
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestvsdk.enums.ButtonType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.Radioable
import com.zenbezo.yestvsdk.network.response.models.HboRecommendation
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * Each data class wraps the model it previews. The three data objects carry no data and map to
 * clear or full-screen actions instead of a data update.
 */
sealed class PreviewViewType {
    data class Category(val category: YTVCategoryResponse) : PreviewViewType()
    data class TitleCategory(val category: YTVCategoryResponse) : PreviewViewType()
    data class SeeAll(val category: YTVCategoryResponse) : PreviewViewType() {
        companion object {
            /**
             * Evaluated on each access, so this drawable follows the current value of
             * isAdults.
             */
            val imageDrawableId get() = if(YTVContentManager.getInstance().isAdults) R.drawable.see_more_adults else R.drawable.see_more_teens_profile
        }
    }
    data class Button(val buttonType: ButtonType) : PreviewViewType()
    data class PromotionalSvod(val content: YTVContent) : PreviewViewType()
    data class PromotionalShop(val content: YTVContent) : PreviewViewType()
    data class PromotionalCategory(val content: YTVContent) : PreviewViewType()
    data class Svod(val category: YTVCategoryResponse) : PreviewViewType()
    data class ScheduledItem(val scheduleItem: YTVScheduledItem) : PreviewViewType()
    data class Booking(val bookingContent: YTVContent) : PreviewViewType()
    data class Channel(val channel: YTVChannel) : PreviewViewType()
    data class CatchUpChannel(val channel: YTVChannel) : PreviewViewType()
    data class BookingContent(val content: YTVContent) : PreviewViewType()
    data class Vod(val content: YTVContent) : PreviewViewType()
    data class Radio(val radioContent: Radioable) : PreviewViewType()
    data class HboRecommendationPreview(val hboRecommendation: HboRecommendation) : PreviewViewType()
    data object Undefined : PreviewViewType()
    data object NotPreviewable : PreviewViewType()
    data object NotPreviewableSwimlane : PreviewViewType()

    /**
     * True only for Vod and HboRecommendationPreview; every other kind, including the objects,
     * gives false.
     */
    val shouldHideSubTitleInItemPage: Boolean get() = when (this) {
        is Vod, is HboRecommendationPreview -> true
        else -> false
    }

    /**
     * The when covers every subclass with no else branch, so a new subclass will not compile until
     * it gets a branch here. tagParentViewType is passed only to the label builders and defaults
     * to PREVIEW.
     */
    fun getUiModel(tagParentViewType: YTVSeparatorTextView.TagParentViewType = YTVSeparatorTextView.TagParentViewType.PREVIEW): UiAction = when(this) {
        is ScheduledItem -> {
            // A null image URL falls back to a plain Color background instead of a Regular image.
            val imageUrl = MediaManager.getImageUrl(PREVIEW, scheduleItem.getMedia())
            val imageBackground = if (imageUrl != null) BackgroundImageUiModel.Regular(url = imageUrl, isAnimationEnabled = true) else BackgroundImageUiModel.Color()
            // The channel lookup can return null. In that case the live player is not chosen, and
            // the icon below is cleared because channelBWImage is null.
            val currentChannel = YTVContentManager.getInstance().getChannelById(scheduleItem.channelID)
            val channelBWImage = currentChannel?.channelBWImage

            val previewPlaybackLimit = ConfigurationManager.getInstance().previewPlaybackLimit
            // Live playback is used only when the item is airing now and its channel is known.
            // Otherwise a catch-up clip plays, ending at the last play position. For example, with
            // a limit of 30 and a position of 100 the clip runs from 70 to 100. A position of
            // exactly 30 gives no player, because the test is strictly greater.
            val playerModel = if (scheduleItem.showStatusTime == YTVShowTimeStatus.now && currentChannel != null) {
                getChannelPlayerData(currentChannel)
            } else {
                if (scheduleItem.lastPlayPosition > previewPlaybackLimit)
                    PlayerData.Content(playId = scheduleItem.id, playType = PlayType.CATCH_UP, startPosition = scheduleItem.lastPlayPosition - previewPlaybackLimit, endPosition = scheduleItem.lastPlayPosition)
                else null
            }

            // A null or empty black-and-white channel image sends ClearImageUrl, so an icon left
            // over from an earlier preview is not kept.
            val contentIconActions = if (channelBWImage.isNullOrEmpty()) ContentIconActions.ClearImageUrl else ContentIconActions.LoadImage(url = channelBWImage, ContentIconTypes.ScheduledItem)

            UiAction.DataUpdated(UiStatesModel(
                backgroundImageUiModel = imageBackground,
                title = TitleTypes.DisplayRegular(scheduleItem.title ?: ""),
                subTitle = scheduleItem.subtitle(),
                labels = scheduleItem.getPreviewLabel(tagParentViewType = tagParentViewType),
                synopsis = scheduleItem.synopsis.orEmpty(),
                contentIconAction = contentIconActions,
                playerData = playerModel
            ))
        }

        is Channel -> {
            // currentEpgScheduledItem may be null. Every text field then falls back to empty, but
            // the player still comes from the channel itself.
            val channelPosition = channel.currentEpgScheduledItem
            val imageUrl = MediaManager.getImageUrl(PREVIEW, channelPosition?.getMedia())
            val imageBackground = if (imageUrl != null) BackgroundImageUiModel.Regular(url = imageUrl, isAnimationEnabled = true) else BackgroundImageUiModel.Color()

            UiAction.DataUpdated(UiStatesModel(
                backgroundImageUiModel = imageBackground,
                title = TitleTypes.DisplayRegular(channelPosition?.title ?: ""),
                subTitle = channelPosition?.subtitle() ?: SubTitleTypes.White(""),
                labels = channelPosition?.getPreviewLabel(tagParentViewType = tagParentViewType) ?: emptyList(),
                synopsis = channelPosition?.synopsis.orEmpty(),
                playerData = getChannelPlayerData(channel)
            ))
        }

        is CatchUpChannel -> {
            // Catch-up channels show a blurred colored channel image and the channel's color image
            // as icon. They never start playback.
            UiAction.DataUpdated(UiStatesModel(
                backgroundImageUiModel = BackgroundImageUiModel.Blur(channel.coloredImageUrl),
                title = TitleTypes.DisplayRegular(channel.name ?: ""),
                subTitle = SubTitleTypes.White(""),
                labels = emptyList(),
                synopsis = channel.synopsis.orEmpty(),
                contentIconAction = ContentIconActions.LoadImage(url = channel.getChannelColorImage(), ContentIconTypes.CatchUpChannel),
                playerData = null
            ))
        }

        is Vod -> content.getUiModelForContent(tagParentViewType)

        is Booking -> bookingContent.getUiModelForBooking(tagParentViewType)

        is BookingContent -> content.getUiModelForBooking(tagParentViewType)

        is Svod -> category.getUiModelForCategory(tagParentViewType)

        is PromotionalCategory -> content.getUiModelForContent(tagParentViewType)

        is PromotionalShop -> content.getUiModelForContent(tagParentViewType)

        is PromotionalSvod -> content.getUiModelForContent(tagParentViewType)

        is Category -> category.getUiModelForCategory(tagParentViewType)

        is Radio -> {
            // Background precedence is the hero image if not null, then the regular image if not
            // empty, then the colored image as the last resort.
            val heroImageUrl = radioContent.heroImageUrl
            val backgroundImageUiModel = when {
                heroImageUrl != null -> BackgroundImageUiModel.Regular(url = heroImageUrl, size = BackgroundImageUiModel.Size.OneHundredPercent, isAnimationEnabled = true)
                radioContent.regularImageUrl.isNotEmpty() -> BackgroundImageUiModel.Regular(url = radioContent.regularImageUrl, size = BackgroundImageUiModel.Size.OneHundredPercent, isAnimationEnabled = true)
                else -> BackgroundImageUiModel.Regular(url = radioContent.coloredImageUrl, size = BackgroundImageUiModel.Size.OneHundredPercent, isAnimationEnabled = true)
            }

            // The subtitle is always the localized "playing now" string in blue, with a radio
            // Lottie animation on the title. Playback uses the radio's id as the track.
            UiAction.DataUpdated(UiStatesModel(
                backgroundImageUiModel = backgroundImageUiModel,
                title = TitleTypes.DisplayRegular(radioContent.radioableName),
                subTitle = SubTitleTypes.Blue(StringProvider.getInstance().getString("kStringPanelItemPlayingNow")),
                labels = emptyList(),
                synopsis = radioContent.getRadioSynopsis.orEmpty(),
                titleAnimation = LottieAnimationsActions.PlayRadioLottie(),
                playerData = PlayerData.Radio(radioTrack = radioContent.id)
            ))
        }

        is Undefined -> UiAction.ClearData()

        is NotPreviewable -> UiAction.ShowFullScreen

        is NotPreviewableSwimlane -> UiAction.ScrollToFullScreen

        is SeeAll -> {
            // The synopsis is empty here, so getTitleMaxLinesBySynopsis("") lets the title take 2
            // lines.
            UiAction.DataUpdated(UiStatesModel(
                backgroundImageUiModel = getSeeMoreImage(),
                title = TitleTypes.Light(text = category.getSeeMoreTitle(), maxLines = getTitleMaxLinesBySynopsis(""), textSizeType = TitleTypes.TextSizeType.Large),
                subTitle = SubTitleTypes.White(""),
                labels = emptyList(),
                synopsis = "",
                playerData = null
            ))
        }

        is Button -> {
            // Button entries get an empty placeholder state with a color background and no player.
            UiAction.DataUpdated(UiStatesModel(
                backgroundImageUiModel = BackgroundImageUiModel.Color(),
                title = TitleTypes.DisplayRegular(""),
                subTitle = SubTitleTypes.White(""),
                labels = emptyList(),
                synopsis = "",
                playerData = null
            ))
        }

        is TitleCategory -> {
            // Unlike the Category branch, the title is Light and Large, the image spans 100
            // percent, and no trailer is played.
            val imageUrl = MediaManager.getImageUrl(PREVIEW, category.getMedia())
            val imageBackground =   if (imageUrl != null) BackgroundImageUiModel.Regular(url = imageUrl, size = BackgroundImageUiModel.Size.OneHundredPercent, isAnimationEnabled = true) else BackgroundImageUiModel.Color()

            val description = category.synopsis.orEmpty()
            UiAction.DataUpdated(UiStatesModel(
                backgroundImageUiModel = imageBackground,
                title = TitleTypes.Light(text = category.getSeeMoreTitle(), maxLines = getTitleMaxLinesBySynopsis(description), textSizeType = TitleTypes.TextSizeType.Large),
                subTitle = SubTitleTypes.White(""),
                labels = category.getPreviewLabel(tagParentViewType = tagParentViewType),
                synopsis = description,
                playerData = null
            ))
        }
        is HboRecommendationPreview -> {
            // Title and description each look up the current profile language separately. A null
            // result from either becomes empty text, and a null image URL becomes an empty URL.
            UiAction.DataUpdated(UiStatesModel(
                backgroundImageUiModel = BackgroundImageUiModel.Regular(url = hboRecommendation.getDefaultImageUrl().orEmpty(), isAnimationEnabled = true),
                title = TitleTypes.DisplayRegular(text = hboRecommendation.getContentTitle(ProfileLanguageManager.getInstance().getCurrentProfileLanguage()).orEmpty()),
                subTitle = SubTitleTypes.White(""),
                labels = emptyList(),
                synopsis = hboRecommendation.getContentDescription(ProfileLanguageManager.getInstance().getCurrentProfileLanguage()).orEmpty(),
                playerData = null
            ))
        }
    }

    /**
     * Kids get no configured URL and always fall back to the SeeAll drawable. Tweens and adults
     * use their configured URL when it is not empty, with the same drawable set as the default
     * image.
     */
    private fun getSeeMoreImage(): BackgroundImageUiModel {
        // The when has no else branch, so it must list every AudienceState value.
        val imageUrl = when(YTVContentManager.getInstance().audienceState) {
            AudienceState.kids -> null
            AudienceState.tweens -> ConfigurationManager.getInstance().tweensSeeMoreImageUrl
            AudienceState.adults -> ConfigurationManager.getInstance().adultSeeMoreImageUrl
        }
        return if(!imageUrl.isNullOrEmpty()) BackgroundImageUiModel.Regular(url = imageUrl, size = BackgroundImageUiModel.Size.OneHundredPercent, defaultImageId = SeeAll.imageDrawableId, isAnimationEnabled = true)
        else BackgroundImageUiModel.RegularDrawable(imageDrawableId = SeeAll.imageDrawableId, size = BackgroundImageUiModel.Size.OneHundredPercent)
    }

    /**
     * When shouldAddProfileNameToHeader is true, the title joins the category name, a localized
     * linking string and the active profile's display name, separated by spaces. Otherwise it is
     * just the name, or empty.
     */
    private fun YTVCategoryResponse.getSeeMoreTitle(): String {
        return if(this.shouldAddProfileNameToHeader()) "${name.orEmpty()} ${StringProvider.getInstance().getString("kWishlistSwimlaneBelongsToTitle")} ${YTVProfileManager.getInstance().getActiveUserProfile()?.userProfileSettings?.displayName}"
            else name.orEmpty()
    }

    /**
     * Used for Vod and the three promotional kinds. Player data comes from getContentPlayerData,
     * so blocked content never plays.
     */
    private fun YTVContent.getUiModelForContent(type: YTVSeparatorTextView.TagParentViewType): UiAction {
        val imageUrl = MediaManager.getImageUrl(PREVIEW, getMedia())
        val imageBackground = if (imageUrl != null) BackgroundImageUiModel.Regular(url = imageUrl, isAnimationEnabled = true) else BackgroundImageUiModel.Color()
        val (title, subTitle) = getContentTitleAndSubTitle()

        return UiAction.DataUpdated(UiStatesModel(
            backgroundImageUiModel = imageBackground,
            title = TitleTypes.DisplayRegular(title),
            subTitle = SubTitleTypes.White(subTitle),
            labels = this.getPreviewLabel(type),
            synopsis = synopsis.orEmpty(),
            playerData = getContentPlayerData(this)
        ))
    }

    /**
     * VOD episodes split their title and subtitle with getFixedTitle. All other content uses
     * getTitle plus the billboard headline, each empty when null.
     */
    private fun YTVContent.getContentTitleAndSubTitle(): Pair<String, String> {
        var title = ""
        var subTitle = ""
        if (isVod && contentType == YTVContentType.episode) {
            val titleWithSubTitle = getFixedTitle()
            title = titleWithSubTitle.first.toString()
            // The sub title is skipped when it carries a stringified null
            if (!titleWithSubTitle.second.isNullOrEmpty() && !titleWithSubTitle.second.toString().contains("null"))
                subTitle = titleWithSubTitle.second.toString()
        } else {
            title = getTitle().orEmpty()
            subTitle = initHeadLineForBillboard().orEmpty()
        }

        return Pair(title, subTitle)
    }

    /**
     * Booking previews always take the title from the first half of getFixedTitle and the subtitle
     * from the billboard headline, whatever the content type.
     */
    private fun YTVContent.getUiModelForBooking(type: YTVSeparatorTextView.TagParentViewType): UiAction {
        val imageUrl = MediaManager.getImageUrl(PREVIEW, getMedia())
        val imageBackground = if (imageUrl != null) BackgroundImageUiModel.Regular(url = imageUrl, isAnimationEnabled = true) else BackgroundImageUiModel.Color()

        // A null or empty first element gives an empty title, so the text never comes from
        // converting null to a string.
        val title = if (getFixedTitle().first.isNullOrEmpty()) "" else getFixedTitle().first.toString()

        return UiAction.DataUpdated(UiStatesModel(
            backgroundImageUiModel = imageBackground,
            title = TitleTypes.DisplayRegular(title),
            subTitle = SubTitleTypes.White(initHeadLineForBillboard().orEmpty()),
            labels = this.getPreviewLabel(type),
            synopsis = synopsis.orEmpty(),
            playerData = getContentPlayerData(this)
        ))
    }

    /**
     * Shared by Svod and Category. The default category drawable is shown either as the fallback
     * for a loaded URL or directly when there is no URL.
     */
    private fun YTVCategoryResponse.getUiModelForCategory(type: YTVSeparatorTextView.TagParentViewType): UiAction {
        val imageUrl = MediaManager.getImageUrl(PREVIEW, getMedia())
        val imageBackground =   if (imageUrl != null) BackgroundImageUiModel.Regular(url = imageUrl, defaultImageId = R.drawable.default_category_background, isAnimationEnabled = true) else BackgroundImageUiModel.RegularDrawable(R.drawable.default_category_background)

        val description = synopsis.orEmpty()

        // first() throws on an empty list. The catch turns that, or any other exception, into
        // null, which leaves the preview without a trailer.
        val trailerId = try {
            trailerCategoryIds.first()
        } catch (e: Exception) {
            null
        }
        return UiAction.DataUpdated(UiStatesModel(
            backgroundImageUiModel = imageBackground,
            title = TitleTypes.DisplayRegular(name.orEmpty(), maxLines = getTitleMaxLinesBySynopsis(description)),
            subTitle = SubTitleTypes.White(""),
            labels = getPreviewLabel(type),
            synopsis = description,
            playerData = trailerId?.let { PlayerData.Trailer(playId = trailerId) }
        ))
    }

    /**
     * An empty synopsis allows a 2-line title; any synopsis text limits the title to 1 line.
     */
    private fun getTitleMaxLinesBySynopsis(synopsis: String) = if (synopsis.isEmpty()) 2 else 1

    /**
     * Items airing now get a blue subtitle made of the localized "currently broadcasting" text,
     * the start time and the end time. Other items get a white subtitle of the weekday, with a
     * fixed prefix removed, and the start time.
     */
    private fun YTVScheduledItem.subtitle(): SubTitleTypes {
        val dayOfWeekAndTime = this.let { scheduleItem ->
            val weekDay = TimeUtils.getDayOfWeekString(scheduleItem.scheduledCalendar).removePrefix("יום ")
            val startTime = TimeUtils.getStartTime(scheduleItem.content.startDate)

            if (scheduleItem.showStatusTime == YTVShowTimeStatus.now)
                StringProvider.getInstance().getString("kPanelCurrentlyBroadcasting") + " | $startTime ${TimeUtils.getEndTime(scheduleItem.content.endDate)}"
            else
                "$weekDay | $startTime"
        }

        return if(showStatusTime == YTVShowTimeStatus.now)  SubTitleTypes.Blue(dayOfWeekAndTime) else SubTitleTypes.White(dayOfWeekAndTime)
    }

    /**
     * Blocked content returns null first. Otherwise a resume clip of previewPlaybackLimit length
     * ending at lastPlayPosition wins, with the trailer as the fallback. For example, with a limit
     * of 30 and a position of 30 the clip runs from 0 to 30. A position of 10 uses the trailer, or
     * null if there is none.
     */
    private fun getContentPlayerData(content: YTVContent): PlayerData? {
        if (content.isContentBlocked()) return null

        val previewPlaybackLimit = ConfigurationManager.getInstance().previewPlaybackLimit
        return if (content.lastPlayPosition >= previewPlaybackLimit)
            PlayerData.Content(playId = content.id, playType = PlayType.VOD, startPosition = content.lastPlayPosition - previewPlaybackLimit, endPosition = content.lastPlayPosition)
        else
            content.getTrailerContentID()?.let { PlayerData.Trailer(playId = content.getTrailerContentID()) }
    }

    /**
     * Shared by the ScheduledItem and Channel branches. A blocked channel gives null, so nothing
     * plays.
     */
    fun getChannelPlayerData(channel: YTVChannel): PlayerData? = if (!channel.isChannelBlocked()) PlayerData.Linear(channelId = channel.id) else null

    /**
     * Only Channel and ScheduledItem resolve a channel. For a scheduled item the channel is looked
     * up again on every access and may be null.
     */
    val currentChannel: YTVChannel? get() = when(this){
        is Channel -> channel
        is ScheduledItem -> YTVContentManager.getInstance().getChannelById(scheduleItem.channelID)
        else -> null
    }

    /**
     * False only for NotPreviewable, NotPreviewableSwimlane and Undefined, which are the kinds
     * that getUiModel does not fill with data.
     */
    val isPreviewable: Boolean get() = this !is PreviewViewType.NotPreviewable && this !is PreviewViewType.NotPreviewableSwimlane && this !is PreviewViewType.Undefined

    companion object {
        fun getType(content: YTVContent?): PreviewViewType {
            if(content == null) return Undefined
            // Scheduled items are checked before contentType, so they always become ScheduledItem
            // whatever their type field holds.
            if (content is YTVScheduledItem) {
                // For the current show, the channel's live EPG item replaces the given one. The
                // given item is kept when the channel or its current item is missing.
                val currentItem =  if(content.isCurrentShow)
                        YTVContentManager.getInstance().getChannelById(content.channelID)?.currentEpgScheduledItem ?: content
                    else content

                return ScheduledItem(scheduleItem = currentItem)
            }

            // Null, season, event and hybrid are never previewed and become Undefined.
            return when (content.contentType) {
                null, YTVContentType.season, YTVContentType.event, YTVContentType.hybrid -> Undefined
                YTVContentType.standalone -> {
                    // A standalone item becomes Booking only when it is both PVR and booking
                    // content. All other standalone items are treated as Vod.
                    if (content.isPVR && content.isBookingContent) Booking(content)
                    else Vod(content)
                }
                YTVContentType.episode -> {
                    // For episodes VOD takes precedence over PVR, while for shows below PVR takes
                    // precedence over VOD. An item that is neither becomes Undefined.
                    if (content.isVod) Vod(content)
                    else if (content.isPVR) BookingContent(content)
                    else Undefined
                }
                YTVContentType.show -> {
                    if (content.isPVR) BookingContent(content)
                    else if (content.isVod) Vod(content)
                    else Undefined
                }
                YTVContentType.channel -> {
                    // The content id is used as the channel id. An unknown channel gives Undefined
                    // rather than a Channel with no data.
                    val channel = YTVContentManager.getInstance().getChannelById(content.id)
                    channel?.let { Channel(channel = channel) } ?: Undefined
                }
                YTVContentType.category -> {
                    // The shop check comes first, so promotional content with a shop is never
                    // PromotionalSvod. Non-promotional categories fall through to
                    // PromotionalCategory.
                    when {
                        content.isPromotionalContent && content.shop != null -> PromotionalShop(content)
                        content.isPromotionalContent && content.isPurchaseSVOD() -> PromotionalSvod(content)
                        else -> PromotionalCategory(content)
                    }
                }
            }
        }

        /**
         * Null becomes Undefined. SVOD shop categories become Svod and all others become Category,
         * and both render through getUiModelForCategory.
         */
        fun getType(category: YTVCategoryResponse?): PreviewViewType {
            if(category == null) return Undefined
            return if(category.isSVODShop()) Svod(category)
            else Category(category)
        }
    }
}
