@file:JvmName("ExtensionsKt")

package com.zenbezo.yestv.utils.extensions

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.BulletSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.activity.OABaseActivity
import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.PanelLinearViewChannelsRecyclerViewAdapter
import com.zenbezo.yestv.broadcast_receivers.RefreshClientTokenReceiver
import com.zenbezo.yestv.databinding.ActivityKidsBinding
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.databinding.ActivityTweensBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.ListType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.enums.shopNameToShopType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FontType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.ViewFocusHelper
import com.zenbezo.yestv.managers.WifiManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.AllSeasonEpisodesCell
import com.zenbezo.yestv.models.AllSeasonEpisodesFooter
import com.zenbezo.yestv.models.AllSeasonEpisodesHeader
import com.zenbezo.yestv.models.AvatarContent
import com.zenbezo.yestv.models.BannerStartSeeMore
import com.zenbezo.yestv.models.BillboardKidsContent
import com.zenbezo.yestv.models.BillboardOneContent
import com.zenbezo.yestv.models.BillboardThreeContent
import com.zenbezo.yestv.models.BillboardTwoContent
import com.zenbezo.yestv.models.BottomButtons
import com.zenbezo.yestv.models.ButtonCell
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.ButtonViewTypes
import com.zenbezo.yestv.models.CatchUpChannelsContent
import com.zenbezo.yestv.models.CatchUpSeriesSingleContent
import com.zenbezo.yestv.models.CategoryContent
import com.zenbezo.yestv.models.CategorySearchContent
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.CellForJumpingToSectionContent
import com.zenbezo.yestv.models.ChannelCatchupSideHeader
import com.zenbezo.yestv.models.ChannelKidsContent
import com.zenbezo.yestv.models.ChannelLargeContent
import com.zenbezo.yestv.models.ChannelLargeLiveContent
import com.zenbezo.yestv.models.ChannelMediumContent
import com.zenbezo.yestv.models.ChannelPageHeaderContent
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ChannelSmallSideHeader
import com.zenbezo.yestv.models.ChannelsScheduleContent
import com.zenbezo.yestv.models.CharacterKidsDoubleContent
import com.zenbezo.yestv.models.CharacterKidsSingleContent
import com.zenbezo.yestv.models.CollectionContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CreditsContent
import com.zenbezo.yestv.models.CustomTypefaceSpan
import com.zenbezo.yestv.models.DayInPanel
import com.zenbezo.yestv.models.EPGButtonViewItem
import com.zenbezo.yestv.models.EPGChannelItem
import com.zenbezo.yestv.models.EPGHeaderItem
import com.zenbezo.yestv.models.EPGShowItem
import com.zenbezo.yestv.models.EmptyCell
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.EndSeeMoreCell
import com.zenbezo.yestv.models.ExternalChannelAppPanelContent
import com.zenbezo.yestv.models.HboRecommendationCell
import com.zenbezo.yestv.models.HboRecommendationCircleCell
import com.zenbezo.yestv.models.HeroCircleContent
import com.zenbezo.yestv.models.HeroOneOnOneCategory
import com.zenbezo.yestv.models.HeroOneOnOneChannel
import com.zenbezo.yestv.models.HeroSixTeenOnNine
import com.zenbezo.yestv.models.HeroTwentyOneOnNineContent
import com.zenbezo.yestv.models.HistoryItem
import com.zenbezo.yestv.models.ItemPageExpandContent
import com.zenbezo.yestv.models.ItemPageHeaderContent
import com.zenbezo.yestv.models.KidsBlockItem
import com.zenbezo.yestv.models.KidsCategoryBanner
import com.zenbezo.yestv.models.KidsContentBanner
import com.zenbezo.yestv.models.KidsEntranceContent
import com.zenbezo.yestv.models.KidsItemHeaderContent
import com.zenbezo.yestv.models.KidsItemPageTitleAndButtonsContent
import com.zenbezo.yestv.models.KidsPlaylistContent
import com.zenbezo.yestv.models.KidsPlaylistTitleAndButtonsContent
import com.zenbezo.yestv.models.MovieLargeContent
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.models.MovieSmallContent
import com.zenbezo.yestv.models.NextSeasonCell
import com.zenbezo.yestv.models.PagerBanner
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.models.PlayerKidsChannelProgramsPanelContent
import com.zenbezo.yestv.models.PlayerKidsCharacterPanelContent
import com.zenbezo.yestv.models.PlayerKidsPanelMovieContent
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.PlayerPanelMovieContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.PrevSeasonCell
import com.zenbezo.yestv.models.ProfileCreationBanner
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.models.PromotionalPackageContentTerra
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.QuickActionViewData
import com.zenbezo.yestv.models.RadioStationContent
import com.zenbezo.yestv.models.RadioStationPanelContent
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.SearchContent
import com.zenbezo.yestv.models.SeriesDoubleContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.SeriesSingleHeaderContent
import com.zenbezo.yestv.models.SettingsContent
import com.zenbezo.yestv.models.SettingsKidsContent
import com.zenbezo.yestv.models.SideHeader
import com.zenbezo.yestv.models.SideHeaderNotFocusable
import com.zenbezo.yestv.models.SmallCircles
import com.zenbezo.yestv.models.SmallOneOnOne
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.models.StartSeeMore
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneCirclesContent
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.SwimlaneOneOnOne
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContent
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContentEOF
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineNoPreview
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineSmallContent
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeContent
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeNoPreview
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeNoPreviewBig
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.models.WorldBannerContent
import com.zenbezo.yestv.models.YTVEPGShowItem
import com.zenbezo.yestv.models.YTVSeason
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.services.PreLoadImagesService
import com.zenbezo.yestv.ui.activities.getPlayerFragmentOnPreview
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.splash.SplashActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileWrapperFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.ui.fragments.search.SearchFragment
import com.zenbezo.yestv.ui.fragments.search_kids.SearchKidsFragment
import com.zenbezo.yestv.ui.fragments.settings_account.SettingsAccountFragment
import com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragment
import com.zenbezo.yestv.ui.fragments.settings_kids.SettingsKidsFragment
import com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragment
import com.zenbezo.yestv.ui.fragments.settings_ui.SettingsUIFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKidsViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.Consts
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.getHWTypeInternal
import com.zenbezo.yestv.utils.getOemKey
import com.zenbezo.yestv.utils.toErrorType
import com.zenbezo.yestv.views.NestedScrollTV
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForSearchRows
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.ButtonType
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.enums.YTVSpecialSwimlaneType
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.EmMappingResponse
import com.zenbezo.yestvsdk.network.response.models.ExternalAppChannel
import com.zenbezo.yestvsdk.network.response.models.ExternalAppContent
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo
import com.zenbezo.yestvsdk.network.response.models.YTVBookingContent
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVChannelGenresLayoutData
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVDevice
import com.zenbezo.yestvsdk.network.response.models.YTVGenere
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo
import com.zenbezo.yestvsdk.network.response.models.YTVPackage
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile
import com.zenbezo.yestvsdk.threads.ConnectionErrorTypeChecker
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Locale
import java.util.UnknownFormatConversionException
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.NoWhenBranchMatchedException
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.launch

/**
 * Shrinks a row height by the title height, and also by the top margin when showTitle is set. Each
 * dimension is read in pixels, cut to an Int, divided by the screen density and cut again. Example
 * at density 2 with a 60px title and a 20px margin: a receiver of 300 gives 300-(30+10)=260 with a
 * title and 300-30=270 without one.
 */
fun Int.getValueWithoutExtraSpaceInHorizontalRecyclerRowView(showTitle: Boolean): Int {
    var height = this
    // With no application context, no dimension can be read and the receiver comes back unchanged.
    YTVApp.appContext?.resources?.let { resources ->
        val titleDimen =
            (resources.getDimension(R.dimen.horizontal_rv_title_height).toInt() / resources.displayMetrics.density).toInt()
        val extraSpaceDimen =
            (resources.getDimension(R.dimen.horizontal_rv_margin_top).toInt() / resources.displayMetrics.density).toInt()
        // Note the branches: showTitle false still subtracts the title height and skips only the
        // margin.
        height -= if (showTitle)
            titleDimen + extraSpaceDimen
        else
            titleDimen
    }
    return height
}

/**
 * Converts the app's AudienceState into the SDK's enum, with tweens mapped to TEENS. The when has
 * no else, so a new AudienceState value does not compile until it gets a branch here.
 */
fun AudienceState.getMatchAudienceState(): SwimlaneConfigNameEnum.AudienceState =
    when (this) {
        AudienceState.kids -> SwimlaneConfigNameEnum.AudienceState.KIDS
        AudienceState.tweens -> SwimlaneConfigNameEnum.AudienceState.TEENS
        AudienceState.adults -> SwimlaneConfigNameEnum.AudienceState.ADULTS
    }

/**
 * Picks the shadow drawable for a swimlane cell layout and returns null for layouts that get no
 * shadow. ytvContent defaults to null, and the only branch that uses it is the 2:3 one and the
 * 16:9 one.
 */
fun SwimlaneConfigNameEnum.getShadowResource(ytvContent: YTVContent? = null): Int? =
    when (this) {
        SwimlaneConfigNameEnum.HERO_2_3, SwimlaneConfigNameEnum.SWIMLANE_2_3 -> if (ytvContent?.contentType == YTVContentType.standalone)
            R.drawable.shadow_2_3_category
        else
            R.drawable.shadow_2_3_category

        SwimlaneConfigNameEnum.HERO_21_9 -> R.drawable.shadow_21_9

        // A 16:9 cell uses the broadcast-time shadow only when content is given and it is
        // catch-up; null content gets the plain 16:9 shadow.
        SwimlaneConfigNameEnum.SWIMLANE_16_9 -> if (ytvContent != null)
            if (ytvContent.isCatchup)
                R.drawable.shadow_16_9_broadcast_time
            else
                R.drawable.shadow_16_9
        else
            R.drawable.shadow_16_9

        // All three circle layouts share one round shadow.
        SwimlaneConfigNameEnum.SWIMLANE_CIRCLES,
        SwimlaneConfigNameEnum.SMALL_CIRCLES,
        SwimlaneConfigNameEnum.HERO_CIRCLES -> R.drawable.shadow_circle

        else -> null
    }

/**
 * Compares with the fixed tab name, ignoring case, so any letter casing of that name matches.
 */
fun String.isYesPlusTab(): Boolean = this.equals("yes+", true)

/**
 * Finds the configured external-app channel whose id equals this string. It returns null when the
 * configuration has no externalApplications or channels section, or when no id matches. If ids
 * repeat, the first match wins.
 */
fun String.getExternalAppChannel(): ExternalAppChannel? =
    ConfigurationManager.getInstance().configResponse.externalApplications?.channels?.firstOrNull { it.id == this }

/**
 * Same lookup as getExternalAppChannel, but in the configured external-app contents list.
 */
fun String.getExternalAppContent(): ExternalAppContent? =
    ConfigurationManager.getInstance().configResponse.externalApplications?.contents?.firstOrNull { it.id == this }

/**
 * Collects the indices of SeriesSingleContent items, starting at startIndex and stopping once
 * count of them are found. Example: [Series, Movie, Series, Series] with startIndex 1 and count 2
 * gives [2, 3]. A negative startIndex throws IndexOutOfBoundsException on the first read; that is
 * caught, so the indices found so far, here none, are returned.
 */
private fun List<ContentTypes>.getAllNextSmallItems(startIndex: Int, count: Int): List<Int> {
    val contentTypes = mutableListOf<Int>()
    try {
        val size = this.size

        for (index in startIndex until size) {
            if (this[index] is SeriesSingleContent)
                contentTypes.add(index)

            // The size is checked after each add, so the loop stops right when the requested
            // number is reached and never scans further.
            if (contentTypes.size == count)
                break
        }
    } catch (e: IndexOutOfBoundsException) {
    }

    return contentTypes
}




/**
 * Builds the identifier used to open an external asset. The order of choice is the content's
 * asset-page href, then the receiver shop's key, then the id of the first external viewing
 * provider, then an empty string. The receiver may be null; that skips only the shop-key step.
 */
fun Shop?.getExternalAssetLink(ytvContent: YTVContent?): String {
    val url = ytvContent?.externalLinks?.assetPage?.href

    val id: String = if (url != null) {
        url
    } else {
        this?.shopKey ?: ytvContent?.externalViewingOptions?.providers?.firstOrNull()?.providerId.orEmpty()
    }

    return id
}

/** Mark personal tabs to refresh */
fun EmMappingResponse.invalidatePersonalTabs() {
    // Writes null under each personal tab's key in EMTabsLayoutManager's shared refreshTabs map.
    // When personalTabs is null, nothing is written.
    this.personalTabs?.forEach {
        EMTabsLayoutManager.getInstance().refreshTabs[it] = null
    }
}

/**
 * Standalone with poster together with episodes/seasons/shows or standalone without poster
 * presents mix, only standalone with poster presents movie, otherwise series
 */
fun List<YTVContent>.getContentListType(): ListType {
    // Despite its name, this flag is also set by every episode, season or show, so any episodic
    // item counts toward "mix" or "series".
    var anyPoster = false
    var anyStandaloneWithoutPoster = false

    this.forEach {
        if (it.contentType == YTVContentType.episode || it.contentType == YTVContentType.season || it.contentType == YTVContentType.show) {
            anyStandaloneWithoutPoster = true
        }

        // A standalone item counts as a poster item only when MediaManager returns a portrait
        // image URL for its media.
        if (it.contentType == YTVContentType.standalone) {
            val posterImage = MediaManager.getImageUrl(MediaManager.ImageType.PORTRAIT_CONTENT, it.media)
            if (posterImage != null) {
                anyPoster = true
            } else {
                anyStandaloneWithoutPoster = true
            }
        }
    }

    // Example: a poster movie plus an episode gives mix; poster movies alone give movie; an empty
    // list, or a list of only channels or other types, sets neither flag and gives series.
    return if (anyPoster && anyStandaloneWithoutPoster) {
        ListType.mix
    } else if (anyPoster && !anyStandaloneWithoutPoster) {
        ListType.movie
    } else {
        ListType.series
    }
}

/**
 * Maps each cell model class to the int view type that the grid adapters switch on. This when is
 * an expression with no else, so the compiler requires every ContentTypes subclass to be listed; a
 * new cell class fails to build until it is added here. DayInPanel and ChannelCatchupSideHeader
 * both map to CHANNEL_CATCHUP_SEE_MORE, so an adapter that goes only by this int gives them the
 * same view holder.
 */
fun ContentTypes.getType() = when (this) {
    is SeriesSingleContent -> GridItemType.SERIES_SINGLE.intType
    is SeriesDoubleContent -> GridItemType.SERIES_DOUBLE.intType
    is MovieSmallContent -> GridItemType.MOVIE_SMALL.intType
    is MovieMediumContent -> GridItemType.MOVIE_MEDIUM.intType
    is MovieLargeContent -> GridItemType.MOVIE_LARGE.intType
    is CollectionContent -> GridItemType.COLLECTION.intType
    is KidsPlaylistContent -> GridItemType.PLAYLIST_KIDS.intType
    is BillboardOneContent -> GridItemType.BILLBOARD_1.intType
    is BillboardTwoContent -> GridItemType.BILLBOARD_2.intType
    is BillboardThreeContent -> GridItemType.BILLBOARD_3.intType
    is CategoryContent -> GridItemType.CATEGORY_ITEM.intType
    is CategorySearchContent -> GridItemType.CATEGORY_SEARCH_ITEM.intType
    is BillboardKidsContent -> GridItemType.BILLBOARD_KIDS.intType
    is ChannelSmallContent -> GridItemType.CHANNEL_SMALL.intType
    is ChannelMediumContent -> GridItemType.CHANNEL_MEDIUM.intType
    is ChannelLargeContent -> GridItemType.CHANNEL_LARGE.intType
    is ChannelLargeLiveContent -> GridItemType.CHANNEL_LARGE_LIVE.intType
    is ChannelKidsContent -> GridItemType.CHANNEL_KIDS.intType
    is ChannelsScheduleContent -> GridItemType.CHANNEL_SCHEDULE.intType
    is CharacterKidsSingleContent -> GridItemType.CHARACTER_KIDS_SINGLE.intType
    is CharacterKidsDoubleContent -> GridItemType.CHARACTER_KIDS_DOUBLE.intType
    is CellForJumpingToSectionContent -> GridItemType.CELL_FOR_JUMPING_TO_SECTION.intType
    is CreditsContent -> GridItemType.CREDITS_CELL.intType
    is AvatarContent -> GridItemType.AVATAR_CELL.intType
    is SideHeader -> GridItemType.HEADER.intType
    is SideHeaderNotFocusable -> GridItemType.HEADER_NOT_FOCUSABLE.intType
    is EndSeeMoreCell -> GridItemType.SEE_MORE.intType
    is NextSeasonCell -> GridItemType.NEXT_SEASON_CELL.intType
    is PrevSeasonCell -> GridItemType.PREV_SEASON_CELL.intType
    is AllSeasonEpisodesCell -> GridItemType.ALL_SEASON_EPISODES_CELL.intType
    is ButtonCell -> GridItemType.BUTTON.intType
    is SeriesSingleHeaderContent -> GridItemType.SERIES_SINGLE_HEADER.intType
    is EmptyCell -> GridItemType.EMPTY_CELL.intType
    is ChannelSmallSideHeader -> GridItemType.CHANNELS_SEE_MORE.intType
    is RadioStationContent -> GridItemType.RADIO_STATION.intType
    is RadioStationPanelContent -> GridItemType.RADIO_STATION_PANEL.intType
    is ScheduledItemContent -> GridItemType.SCHEDULED_ITEM.intType
    is KidsItemPageTitleAndButtonsContent -> GridItemType.ITEM_PAGE_TITLE_AND_BUTTONS.intType
    is KidsPlaylistTitleAndButtonsContent -> GridItemType.ITEM_PLAYLIST_TITLE_AND_BUTTONS.intType
    is KidsEntranceContent -> GridItemType.KIDS_ENTRANCE.intType
    is CategoryTitle -> GridItemType.CATEGORY_TITLE.intType
    is AllSeasonEpisodesHeader -> GridItemType.ALL_SEASON_EPISODES_HEADER.intType
    is AllSeasonEpisodesFooter -> GridItemType.ALL_SEASON_EPISODES_FOOTER.intType
    is ItemPageHeaderContent -> GridItemType.ITEM_PAGE_HEADER.intType
    is ItemPageExpandContent -> GridItemType.ITEM_PAGE_EXPANDED.intType
    is EmptyCellSeriesSingle -> GridItemType.SERIES_SINGLE_EMPTY.intType
    is PlayerPanelMovieContent -> GridItemType.PLAYER_PANEL_MOVIE.intType
    is PlayerPanelSeriesContent -> GridItemType.PLAYER_PANEL_SERIES.intType
    is ExternalChannelAppPanelContent -> GridItemType.PLAYER_PANEL_EXTERNAL_CHANNEL.intType
    is PlayerKidsPanelSeriesContent -> GridItemType.PLAYER_KIDS_PANEL_SERIES.intType
    is PlayerKidsPanelMovieContent -> GridItemType.PLAYER_KIDS_PANEL_MOVIE.intType
    is KidsItemHeaderContent -> GridItemType.KIDS_ITEM_MOVIE_HEADER_CONTENT.intType
    is PlayerKidsCharacterPanelContent -> GridItemType.PLAYER_CHARACTER_KIDS_PANEL.intType
    is PlayerKidsChannelPanelContent -> GridItemType.PLAYER_CHANNEL_KIDS_PANEL.intType
    is PlayerKidsChannelProgramsPanelContent -> GridItemType.PLAYER_PROGRAMS_CHANNEL_KIDS_PANEL.intType
    is StartOverContent -> GridItemType.START_OVER_CONTENT.intType
    is SearchContent -> GridItemType.SEARCH.intType
    is SettingsContent -> GridItemType.SETTINGS.intType
    is SettingsKidsContent -> GridItemType.SETTINGS_KIDS.intType
    is ChannelPageHeaderContent -> GridItemType.CHANNEL_PAGE_HEADER.intType
    is CatchUpChannelsContent -> GridItemType.CATCHUP_CHANNEL_COLLECTION.intType
    is CatchUpSeriesSingleContent -> GridItemType.CATCHUP_SERIES_SINGLE.intType
    is ChannelCatchupSideHeader -> GridItemType.CHANNEL_CATCHUP_SEE_MORE.intType
    is DayInPanel -> GridItemType.CHANNEL_CATCHUP_SEE_MORE.intType
    is WorldBannerContent -> GridItemType.WORLDS_BANNER.intType
    is PromotionalTrailerContent -> GridItemType.PROMOTIONAL_WORLD_TRAILER.intType
    is PromotionalPackageContent -> GridItemType.PROMOTIONAL_PACKAGE.intType
    is PromotionalPackageContentTerra -> GridItemType.PROMOTIONAL_PACKAGE_TERRA.intType
    is HeroTwentyOneOnNineContent -> GridItemType.HERO_21_9.intType
    is SwimlaneSixteenOnNineContent -> GridItemType.SWIMLANE_16_9.intType
    is SwimlaneSixteenOnNineContentEOF -> GridItemType.SWIMLANE_16_9_EOF.intType
    is SwimlaneSixteenOnNineSmallContent -> GridItemType.SWIMLANE_16_9_SMALL.intType
    is SwimlaneTwoOnThreeContent -> GridItemType.SWIMLANE_2_3.intType
    is SwimlaneCirclesContent -> GridItemType.CIRCLE_CONTENT.intType
    is HeroCircleContent -> GridItemType.HERO_CIRCLE_CONTENT.intType
    is KidsCategoryBanner -> GridItemType.KIDS_CATEGORY_BANNER.intType
    is KidsContentBanner -> GridItemType.KIDS_CONTENT_BANNER.intType
    is PagerBanner -> GridItemType.PAGER_BANNER.intType
    is HeroOneOnOneChannel -> GridItemType.HERO_1_1_CHANNEL.intType
    is SwimlaneOneOnOne -> GridItemType.SWIMLANE_1_1.intType
    is StartSeeMore -> GridItemType.START_SEE_MORE.intType
    is SmallOneOnOne -> GridItemType.SMALL_1_1.intType
    is SmallCircles -> GridItemType.SMALL_CIRCLES.intType
    is HeroOneOnOneCategory -> GridItemType.HERO_1_1_CATEGORY.intType
    is BannerStartSeeMore -> GridItemType.BANNER_START_SEE_MORE.intType
    is HeroSixTeenOnNine -> GridItemType.HERO_16_9.intType
    is SwimlaneSixteenOnNineNoPreview -> GridItemType.SWIMLANE_16_9_NO_PREVIEW.intType
    is SwimlaneTwoOnThreeNoPreview -> GridItemType.SWIMLANE_2_3_NO_PREVIEW.intType
    is SwimlaneTwoOnThreeNoPreviewBig -> GridItemType.SWIMLANE_2_3_NO_PREVIEW_BIG.intType
    is ProfileCreationBanner -> GridItemType.PROFILE_CREATION_BANNER.intType
    is BottomButtons -> GridItemType.BOTTOM_BUTTON_CELL.intType
    is HboRecommendationCell -> GridItemType.HBO_RECOMMENDATION_CELL.intType
    is HboRecommendationCircleCell -> GridItemType.HBO_RECOMMENDATION_CIRCLE_CELL.intType
}

/**
 * True for every PlayType except the regular trailer and the two promotional trailer kinds.
 */
fun PlayType.isNotTrailer() = this != PlayType.TRAILER && this!= PlayType.PROMOTIONAL_SMALL_TRAILER && this != PlayType.PROMOTIONAL_FULL_TRAILER

/**
 * Resolves a theme attribute to a size in pixels, with 0 when the theme does not define it.
 */
fun Context.dimensionFromAttribute(@AttrRes attr: Int): Int {
    return obtainStyledAttributes(intArrayOf(attr)).run {
        val height = this.getDimensionPixelSize(0, 0)
        // The TypedArray from obtainStyledAttributes is recycled before the value is returned, so
        // the pooled array goes back even though run returns height afterward.
        this.recycle()
        height
    }
}

/** Image from Url **/

fun ImageView.loadImageWithHandelError(
    imageUrl: String,
    @DrawableRes errorPlaceholderId: Int?) {
    // Loads with the application context, so the request is not tied to the lifecycle of the
    // view's activity. The view's current width and height are used as the decode size, so the
    // view should be laid out first. ImageCacheSignature is added to the cache key, and the ALL
    // disk strategy keeps both the source and the resized result.
    YTVApp.appContext?.let {
        GlideApp.with(it)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade(200))
            .error(errorPlaceholderId)
            .signature(ImageCacheSignature())
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).dontAnimate())
            .into(this)
    }
}

/**
 * General URL loader; a null placeholderRes becomes 0, which Glide treats as no placeholder. The
 * passed requestOptions object is changed in place by diskCacheStrategy, override and placeholder,
 * so a shared instance keeps these settings after the call.
 */
fun ImageView.loadImage(
    url: String?,
    placeholderRes : Int? = null,
    requestOptions: RequestOptions = RequestOptions()
) {

    // Nothing is loaded when the application context is not set.
    YTVApp.appContext?.let {
        GlideApp.with(it)
            .load(url)
            .signature(ImageCacheSignature())
            .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).placeholder(placeholderRes ?: 0).dontAnimate())
            .into(this)
    }
}

/**
 * Reads the epoch milliseconds into a Calendar in the default time zone and lets TimeUtils name
 * the day for the channel page.
 */
fun Long.toDateWithToDayString(): String {
    val calender = Calendar.getInstance()
    calender.timeInMillis = this

    return TimeUtils.getDayOfWeekStringForChannelPage(calender)
}
/**
 * Same time-zone handling as toDateWithToDayString; the date text comes from
 * TimeUtils.getDateNumberString.
 */
fun Long.toMonthAndDayString(): String {
    val calender = Calendar.getInstance()
    calender.timeInMillis = this

    return TimeUtils.getDateNumberString(calender)
}
/**
 * Moves a timestamp back to local midnight of the same day. Example: 14:35:12.500 on some day
 * gives 00:00:00.000 of that day. The time zone is the device default, so the result depends on
 * it.
 */
fun Long.toStartOfDay(): Long {
    val calender = Calendar.getInstance()
    calender.timeInMillis = this

    calender[Calendar.HOUR_OF_DAY] = 0
    calender[Calendar.MINUTE] = 0
    calender[Calendar.SECOND] = 0
    calender[Calendar.MILLISECOND] = 0

    return calender.timeInMillis
}
/**
 * Formats a timestamp for the channel page as either a relative day name or "dayName, date".
 */
fun Long.toDateString(
    forceDate: Boolean = false,
    shortToday: Boolean = false,
): String {
    val calender =
        Calendar.getInstance().apply {
            timeInMillis = this@toDateString
        }
    val dayName = TimeUtils.getDayOfWeekStringForChannelPage(calender)
    // Within two days either side of today, the day name alone is returned, but only when neither
    // forceDate nor shortToday is set.
    return if ((
            TimeUtils.isToday(calender) ||
                TimeUtils.isTomorrow(calender)
                || TimeUtils.isDayAfterTomorrow(calender)
                || TimeUtils.isYesterday(calender)
                || TimeUtils.isDayBeforeYesterday(calender)
        ) && !forceDate && !shortToday
    ) {
        dayName
    } else if (shortToday && TimeUtils.isToday(calender)) {
        dayName
    } else {
        // Every other case adds a date. With shortToday it is the numeric form from
        // getDateNumberString; otherwise it is getDateString's text cut short.
        val dateName = TimeUtils.getDateString(calender)
        // The first space-separated token is the day number; one digit moves the cut one place
        // left so that the same tail is replaced.
        val oneDigitDay = dateName.split(" ").first().length == 1

        // Replaces the tail of the date, from index 5 or 6 depending on the day's digit count, with a geresh
        val dateString =
            if (shortToday) TimeUtils.getDateNumberString(calender)
            else dateName.replaceRange(
                startIndex = if (oneDigitDay) 5 else 6,
                endIndex = dateName.length,
                "׳"
            )

        "$dayName, $dateString"
    }
}

/**
 * Like toDateString but with the day name from getDayOfWeekString and no shortToday option. Only
 * the day name and the date are put together here.
 */
fun Long.toDateAndTimeString(
    forceDate: Boolean = false,
): String {
    val calender =
        Calendar.getInstance().apply { timeInMillis = this@toDateAndTimeString }
    val dayName = TimeUtils.getDayOfWeekString(calender)
    return if ((
            TimeUtils.isToday(calender) ||
                TimeUtils.isTomorrow(calender)
                || TimeUtils.isDayAfterTomorrow(calender)
                || TimeUtils.isYesterday(calender)
                || TimeUtils.isDayBeforeYesterday(calender)
        ) && !forceDate
    ) {
        dayName
    } else {
        val dateName = TimeUtils.getDateString(calender)
        val oneDigitDay = dateName.split(" ").first().length == 1

        val numberName = dateName
            .replaceRange(
                startIndex = if (oneDigitDay) 5 else 6,
                endIndex = dateName.length,
                "׳"
            )

        "$dayName, $numberName"
    }
}
/**
 * Gives Java callers a static function. The JvmName is required because the getter of
 * liveSwimlaneFutureText below also compiles to a static
 * getLiveSwimlaneFutureText(YTVScheduledItem), and the two would clash.
 */
@JvmName("liveSwimlaneFutureTextOf")
fun getLiveSwimlaneFutureText(item: YTVScheduledItem): String = item.liveSwimlaneFutureText

/**
 * Label for an upcoming or live item in a live swimlane. A live item gets the broadcasting string
 * alone. Others get today, tomorrow or the day-of-week text, then a fixed Hebrew connector, then
 * the start time from TimeUtils.
 */
val YTVScheduledItem.liveSwimlaneFutureText: String
    get() {
        val calendarScheduledItem =
            Calendar.getInstance().apply { timeInMillis = startDate }

        // A "now" status is checked first, so an item airing now never shows a day or a time.
        return if (showStatusTime == YTVShowTimeStatus.now)
            StringProvider.getInstance().getString("kPanelCurrentlyBroadcasting")
        else
            (when {
                TimeUtils.isToday(calendarScheduledItem) -> StringProvider.getInstance().getString(
                    "kChannelScheduleCellToday"
                )
                TimeUtils.isTomorrow(calendarScheduledItem) -> StringProvider.getInstance()
                    .getString("kChannelScheduleCellTommorow")
                else -> TimeUtils.getDayOfWeekResText(calendarScheduledItem)
            }) + " ב-" + TimeUtils.getStartTime(startDate)
    }


/**
 * True only when the configuration's EM mapping lists this exact tab name among its personal tabs;
 * missing mapping data gives false.
 */
val String.isPersonal: Boolean get() = ConfigurationManager.getInstance().emMappingData?.personalTabs?.any { it == this } == true
/**
 * Parses a dd/MM/yyyy string and reports whether it is more than seven days old. The cutoff keeps
 * the current time of day. Example: at 15:00 on the 10th, the cutoff is the 3rd at 15:00, so
 * "03/…" (midnight of the 3rd) counts as not valid. A string that does not parse makes
 * SimpleDateFormat.parse throw ParseException.
 */
val String.isDateNotValid: Boolean
    get() {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_WEEK, -7)
        val cutoff = cal.time
        // No Locale is given, so the parser uses the device default locale.
        val date = SimpleDateFormat("dd/MM/yyyy").parse(this)
        return date.before(cutoff)
    }


/**
 * A content item is kids content when its parental rating value is in 1..4. A recording (booking
 * set) must also air on a channel listed in kidsChannels. Null content or a null rating gives
 * false. Example: rating 3 gives true, rating 3 on a booking from another channel gives false, and
 * rating 5 gives false.
 */
val YTVContent?.isKids: Boolean get() = this?.run { parentalRating?.let { it.value in 1..4 && (booking?.let { _ -> it.value in 1..4 && YTVContentManager.getInstance().kidsChannels?.contains(channel) == true } ?: (it.value in 1..4).or(false)) } } ?: false
/**
 * Same rule as isKids, with the range 1..8 and the tweensChannels list, so every kids item with a
 * valid rating is also a tweens item.
 */
val YTVContent?.isTweens: Boolean get() = this?.run { parentalRating?.let { it.value in 1..8 && (booking?.let { _ -> it.value in 1..8 && YTVContentManager.getInstance().tweensChannels?.contains(channel) == true } ?: (it.value in 1..8).or(false)) } } ?: false
/**
 * Returns a new list of the items that pass isKids, in their original order; the receiver is not
 * changed. The scheduled variant below tests each item's content.
 */
internal fun ArrayList<YTVContent>.kidsSafeList() = arrayListOf<YTVContent>().apply { this@kidsSafeList.forEach { if (it.isKids) add(it) } }
internal fun ArrayList<YTVScheduledItem>.kidsScheduledSafeList() = arrayListOf<YTVScheduledItem>().apply { this@kidsScheduledSafeList.forEach { if (it.content.isKids) add(it) } }
/**
 * True when any loaded profile has this profile's id. A null profiles list gives false. A null id
 * never counts, because firstOrNull returns null for the matching null element too.
 */
val YTVUserProfile.isActiveUserStillExist get() = YTVProfileManager.getInstance().profiles?.map { it?.userProfileId }?.firstOrNull { it == this.userProfileId } != null

/**
 * True when the recent-channels list holds a channel with this id; a null list gives false.
 */
val String.isRecent get() = YTVContentManager.getInstance().recentChannels?.firstOrNull { it.id == this } != null

/**
 * The favourites list holds ids, so this string is compared directly with each entry.
 */
fun String.isChannelInFavorites(): Boolean = YTVContentManager.getInstance().favoriteChannels?.firstOrNull{ it == this} != null

/**
 * Replaces each category with the kids-character entry stored under its id; categories with no
 * entry are dropped. The result is a new list in the receiver's order.
 */
internal fun ArrayList<YTVCategoryResponse>.kidsCharacters() = arrayListOf<YTVCategoryResponse>().apply {
    this@kidsCharacters.forEach { map -> YTVContentManager.getInstance().getKidsCharacters()?.get(map.id)?.let { kidsCate -> this.add(kidsCate) } }
}
/**
 * Tweens filter, the same as kidsSafeList but using isTweens.
 */
internal fun ArrayList<YTVContent>.tweensSafeList() = arrayListOf<YTVContent>().apply { this@tweensSafeList.forEach { if (it.isTweens) add(it) } }
internal fun ArrayList<YTVScheduledItem>.tweensScheduledSafeList() = arrayListOf<YTVScheduledItem>().apply { this@tweensScheduledSafeList.forEach { if (it.content.isTweens) add(it) } }

// Removes the tweens-safe items from this list in place
internal fun ArrayList<YTVContent>.onlyAdultList() = this.apply { this.tweensSafeList().forEach { remove(it) } }

/**
 * Returns the context as a LifecycleOwner only when it is one of the three audience activities;
 * any other context, such as the application or the splash activity, gives null.
 */
val Context.contextByActivity: LifecycleOwner?
    get() = when (this) {
        is MainActivity -> this; is KidsActivity -> this; is TweensActivity ->this; else -> null
    }

/**
 * Returns the entry before the last one in TopLevelFragment's fragmentList, or null when the first
 * fragment is not a TopLevelFragment. first() throws NoSuchElementException when the activity has
 * no fragments at all.
 */
val FragmentActivity.prevFragment: Fragment?
    get() = (
            this.supportFragmentManager.fragments.first()
                    as? TopLevelFragment
            )?.fragmentList?.let {
            // A list of one gives index -1, for which getOrNull returns null rather than throwing.
            it.getOrNull(it.size.minus(2))
        }

/**
 * Returns the activity itself only for the three audience activities, and null for any other
 * activity.
 */
val FragmentActivity.currentActivity: FragmentActivity?
    get() = when(this) {
            is MainActivity -> this; is KidsActivity -> this; is TweensActivity -> this; else -> null
    }

/**
 * Sends a cell click to the onCellClick of whichever activity hosts it. The splash activity is
 * handled too; any other activity type reaches the cast in the else branch.
 */
fun FragmentActivity.currentActivityOnItemClick(position: Int, action: GoToAction, content: ContentTypes, view: View?) {
    when (this) {
        is MainActivity -> this.onCellClick(position, action, content, view)
        is KidsActivity -> this.onCellClick(position, action, content, view)
        is TweensActivity -> this.onCellClick(position, action, content, view)
        is SplashActivity -> this.onCellClick(position, action, content, view)
        else -> (this as MainActivity).onCellClick(position, action, content, view)
    }
}

/**
 * Long-click dispatch. The kids activity gets no magicButtonBias argument, and the else branch
 * calls onCellClick, the short-click handler.
 */
fun FragmentActivity.currentActivityOnItemClickLong(position: Int, action: GoToAction, content: ContentTypes, view: View?, myNextImageDif: Float? = null, maskingData: MaskingData? = null){
    // A long press during NestedScrollTV's scroll animation turns off the quick-actions flag and
    // runs a custom back instead of opening any action.
    if (NestedScrollTV.isDuringScrollingAnimation) {
        DataManager.getInstance().isQuickActions = false
        this.supportFragmentManager.customBack() }
    else when (this) {
        is MainActivity -> this.onLongClick(position, action, content, view, magicButtonBias = myNextImageDif, maskingData = maskingData)
        is KidsActivity -> this.onLongClick(position, action, content, view, maskingData = maskingData)
        is TweensActivity -> this.onLongClick(position, action, content, view, magicButtonBias = myNextImageDif, maskingData = maskingData)
        else -> (this as MainActivity).onCellClick(position, action, content, view)
    }
}


/**
 * Keeps the drill-down depth bounded. Once more than four entries are recorded, the fragment at
 * index 1 is removed, so the root at index 0 stays. The action argument is not read. first{}
 * throws NoSuchElementException when no TopLevelFragment is attached.
 */
fun FragmentActivity.removeOldFragments( action: GoToAction){
    this.supportFragmentManager?.let {
        val currentFragment = it.fragments.first {child-> child is TopLevelFragment}as?TopLevelFragment
        // Example: five entries cause one removal, bringing the depth back to four.
        if (currentFragment != null && currentFragment.drillDownEntries.size > 4) {
            currentFragment.childFragmentManager.beginTransaction()
                .remove(currentFragment.fragmentList[1] as Fragment).commit()
            currentFragment.removeFragmentListByIndex(1)
            currentFragment.removeEntriesByIndex(1)
        }
    }
}
/**
 * Pops the top-level child back stack until only indices 0 and 1 of fragmentList are left, then
 * gives focus back to the page now on top.
 */
fun FragmentActivity.backToCollection(){
    this.supportFragmentManager?.let {
        val currentFragment = it.fragments.first {child-> child is TopLevelFragment}as?TopLevelFragment

        if (currentFragment != null) {
            // Example: five fragments give stackNum 4, and the loop runs for i = 4, 3, 2, so three
            // pops leave two fragments. With two or fewer fragments the loop does not run.
            val stackNum = currentFragment.fragmentList.size - 1
            for(i in stackNum downTo 2){
                currentFragment.childFragmentManager.popBackStackImmediate()
                // The entry is removed before the list item because both indices are computed from
                // fragmentList.size, which only shrinks on the next call.
                currentFragment.removeEntriesByIndex(currentFragment.fragmentList.size-1)
                currentFragment.removeFragmentListByIndex(currentFragment.fragmentList.size-1)
            }
            // Only a SwimlaneInnerPageFragment on top gets its focus enabled again; any other type
            // is left as it is.
            val bottomSwimlane =
                (currentFragment.fragmentList.last() as? SwimlaneInnerPageFragment)
            bottomSwimlane?.enableFocus()
        }
    }
}

/**
 * Looks at no more than the first five episodes of the show and reports whether any of them is not
 * entitled. A show whose episode list is null gives false.
 */
fun YTVShow.isShowForPurchase() : Boolean {
    this.getAllEpisodes()?.let {
        // The bound is the smaller of 5 and the list size, so shorter lists are read in full
        // without an index error.
        for (i in 0 until if (it.size > 5) 5 else it.size) {
            if (!it[i].isEntitled) {
                return true
            }
        }
    }

    return false
}

/**
 * Uses the same five-episode window as isShowForPurchase, this time testing for SVOD purchase.
 */
fun YTVShow.isShowSVOD() : Boolean {
    this.getAllEpisodes()?.let {
        for (i in 0 until if (it.size > 5) 5 else it.size) {
            if (it[i].isPurchaseSVOD()) {
                return true
            }
        }
    }

    return false
}

/**
 * Builds the movies side panel from the item-page list cached under the item's id. Only
 * non-catch-up standalone entries are kept, and the selected movie is moved to the front. Example:
 * [A, B, C] with B selected gives [B, A, C]. The first entry gets the play-now buttons; each other
 * entry gets purchase or regular buttons.
 */
fun setMoviesPanelList(item: YTVContent) {
    var listContent: ArrayList<YTVContent> = arrayListOf()
    var contentArray: ArrayList<YTVContent> = arrayListOf()
    (YTVContentManager.getInstance().itemPageContent[item.id] as List<YTVContent>?)?.let {
        // Catch-up items are left out, so a selected catch-up movie is not in contentArray and the
        // panel is not built.
        contentArray = ArrayList(it.filter { it.contentType == YTVContentType.standalone && !it.isCatchup })
        // indexOfFirst returns -1 when the item is missing, and -1 fails the range check below, so
        // nothing is added.
        val selectedIndex = contentArray.indexOfFirst { it.id == item.id }
        if (selectedIndex in 0..contentArray.size) {
            listContent.add(contentArray[selectedIndex])
            listContent.addAll(ArrayList(contentArray.filterIndexed{ index, content ->
                index != selectedIndex
            }))
        }
    }

    // index == 0 marks the first entry; it decides the button set and is also passed as the
    // model's own flag.
    val mutableListContent = listContent.mapIndexed { index, content ->
        PlayerPanelMovieContent(content,getPanelItemButtons(getButtonViewTypes(index == 0,content.isPurchase())), index == 0)
    }

    // An empty result leaves the existing moviesPanelList in place instead of clearing it.
    if (mutableListContent.isNotEmpty()) {
        YTVContentManager.getInstance().moviesPanelList =
            ArrayList(mutableListContent)
    }

} 

/**
 * Chooses how to fill the player side panel for the content about to play.
 */
fun setPanelList(contentToPlay: YTVContent, list: List<YTVContent>?) {
    // A recorded episode uses the given list; a recorded standalone uses the movie panel.
    // Recordings of any other type change no panel.
    if (contentToPlay.isBookingContent) {
        if (contentToPlay.contentType == YTVContentType.episode) {
            setBookingsPanelList(list)
        } else if (contentToPlay.contentType == YTVContentType.standalone) {
            setMoviesPanelList(contentToPlay)
        }
    } else {
        // Non-recorded episodic content fills the panel from the cached show, through
        // saveFirstSeason; a show that is not cached changes nothing.
        if (contentToPlay.contentType != YTVContentType.standalone)
        {
            YTVContentManager.getInstance().shows?.get(contentToPlay.showId)?.let {
                    ytvShow -> saveFirstSeason(contentToPlay, ytvShow)
            }
        }
        else {
            // Rebuild the panel unless it already starts with this movie and holds all of its items
            if ((YTVContentManager.getInstance().moviesPanelList?.isEmpty() == true) || !((YTVContentManager.getInstance().moviesPanelList?.get(0)?.content?.id == contentToPlay.id)
                        && (YTVContentManager.getInstance().itemPageContent[contentToPlay.id] as? List<*>)?.size == YTVContentManager.getInstance().moviesPanelList?.size))
            {
                setMoviesPanelList(contentToPlay)
            }
        }
    }
}

/**
 * Rebuilds the episodes panel from a list of recordings, leaving out future bookings. The first
 * remaining item is passed true for its flag. A null list leaves the panel as it is.
 */
fun setBookingsPanelList(
    list: List<YTVContent>?,
) {
    list?.let {
        if ((YTVContentManager.getInstance().episodesPanelList.isNullOrEmpty())){
            YTVContentManager.getInstance().episodesPanelList = ArrayList()
        }

        // Future bookings are removed before indexing, so the flagged first item is always a
        // recording that is not a future booking.
        val listNotDeleted = it.filter { !it.isFutureBooking() }
        val panelContentItemList = listNotDeleted.mapIndexed { index, content ->
            PlayerPanelSeriesContent(content,index == 0)
        }

        YTVContentManager.getInstance().episodesPanelList =
            ArrayList(panelContentItemList)

    }
}

/**
 * Fills the episodes panel from the season of the current episode and records that episode as last
 * played. When the episode's season is unknown, the first season is used instead. A show with no
 * episodes changes nothing.
 */
fun saveFirstSeason(
    currentContent: YTVContent,
    show: YTVShow,
) {
    // getAllEpisodes returning null or empty counts as no episodes, so both panel fields stay as
    // they were.
    if (show.getAllEpisodes()?.isNotEmpty() == true) {
        if ((YTVContentManager.getInstance().episodesPanelList.isNullOrEmpty())){
            YTVContentManager.getInstance().episodesPanelList = ArrayList()
        }
        // The episode is looked up through the content manager rather than read from
        // currentContent, so its seasonNumber and episodeNumber come from the cached show.
        val content = YTVContentManager.getInstance().getEpisodeFromShow(currentContent)
        val season = show.getSeasonIndex(content?.seasonNumber)
        // A known season number picks that season's episodes, keyed by the episode's own number.
        if (content?.seasonNumber != null) {
            YTVContentManager.getInstance().episodesPanelList =
                show.getAllEpisodesBySeason(show.seasons[season].season.seasonNumber, content.episodeNumber)
            YTVContentManager.getInstance().lastPlayedEpisodeId = content.id
        } else {
            // Fallback: the first season, keyed by its episodeNumber or "1" when that is null,
            // with its first episode recorded as last played.
            YTVContentManager.getInstance().episodesPanelList = show.getAllEpisodesBySeason(
                show.seasons.first().season.seasonNumber,
                show.seasons.first().season.episodeNumber ?: "1"
            )
            YTVContentManager.getInstance().lastPlayedEpisodeId =
                show.seasons.first().episodes.first().id

        }
    }
}

/**
 * Builds the kids episodes panel from cells that have content. Each item is marked playing by
 * comparing its id with lastPlayedEpisodeId, so that id must already be set, for example by
 * saveFirstSeason, for the right item to be marked.
 */
fun setKidsEpisodesPanelList(contentList: List<ContentTypes>){
    val listNotDeleted = contentList.filter { it.content != null }
    // mapNotNull after the filter is needed only to narrow the type to non-null for the
    // constructor.
    val kidsPanelContentItemList = listNotDeleted.mapNotNull { it.content }.map {
        PlayerKidsPanelSeriesContent(it,it.id == YTVContentManager.getInstance().lastPlayedEpisodeId)
    }

    YTVContentManager.getInstance().episodesPanelList = ArrayList(kidsPanelContentItemList)
}


/**
 * Reads one of two tagged formats, picked by isHeadline. A free-text prefix returns the literal
 * text; a dictionary-key prefix returns the looked-up string. The prefixes are matched ignoring
 * case, and the result is trimmed. Example: "Freetext: Hello" gives "Hello";
 * "freeTextDictionaryKey:kFoo" gives the dictionary text for kFoo. Any other input, or null, gives
 * null.
 */
fun getFreeText(formattedString:String?, isHeadline: Boolean): String? {
    val headlineFreeText = "headlineFreetext:"
    val freeText = "Freetext:"
    val headlineDictionaryKey = "headlineFreeTextDictionaryKey:"
    val dictionaryKey = "freeTextDictionaryKey:"
    val freeTextString = if (isHeadline) headlineFreeText else freeText
    val dictionaryKeyString = if (isHeadline) headlineDictionaryKey else dictionaryKey

    return formattedString?.let {
        when {
            it.startsWith(freeTextString, true) -> {
                // Only the part after the last colon is kept, so a free text that contains a colon
                // loses everything up to its last colon.
                it.split(":").lastOrNull()
            }
            // The headline and plain prefixes are separate, so a headline-tagged string read with
            // isHeadline false matches neither and gives null.
            it.startsWith(dictionaryKeyString, true) -> {
                val tag = it.split(":").lastOrNull()
                val dictionary = StringProvider.getInstance()
                return@let (dictionary.getTagString(tag))
            }
            else -> null
        }
    }?.trim()
}

/**
 * Maps a server error code string to the ErrorType shown to the user. The match is exact and
 * case-sensitive, and every code not listed gives UNKNOWN_SERVER_ERROR. Several codes map to the
 * same type; for example, all the purchase and entitlement refusals give ERROR_008.
 */
fun String.getErrorType(): ErrorType = when (this) {

    "BAD_REQUEST",
    "INSTANCE_ID_NOT_AVAILABLE",
    "CHANNEL_ID_NOT_AVAILABLE",

    "INSTANCE_ID_MISSING",
    "CHANNEL_ID_MISSING",
    "CHANNEL_ID_CONTENT_INSTANCE_MISSING",
    "FORBIDDEN_REASON_METADATA_MISSING",
    "SESSION_RECREATION_REQUIRED" -> ErrorType.ERROR_001



    "CONCURENCY_LIMIT_EXCEEDED",
    "FORBIDDEN_REASON_MAX_STREAMING_SESSIONS_REACHED" -> ErrorType.ERROR_002

    "GEO_LOCATION_ERROR" -> ErrorType.ERROR_003

    "NETWORK_TYPE_ERROR" -> ErrorType.ERROR_007

    "FORBIDDEN_REASON_PURCHASE_REQUIRED",
    "FORBIDDEN_REASON_PURCHASE_REQUIRED_TVOD",
    "FORBIDDEN_REASON_BOOKING_NOT_AUTHORIZED",
    "FORBIDDEN_REASON_CHANNEL_NOT_AUTHORIZED",
    "FORBIDDEN_REASON_RECORDING_NOT_AUTHORIZED",
    "NOT_ENTITLED_CONTENT_NOT_INCLUDED",
    "NOT_ENTITLED",
    "FORBIDDEN_REASON_NOT_SUBSCRIBED"-> ErrorType.ERROR_008

    "NETWORK_PROBLEM" -> ErrorType.ERROR_059
    "NETWORK_PROBLEM_DURING_LOGIN" -> ErrorType.ERROR_101

    "APP_IS_OUT_OF_DATE" -> ErrorType.ERROR_301

    "PROBLEM_DURING_ACTIVATION" -> ErrorType.ERROR_104


    "FORBIDDEN_REASON_TIME_NOT_AVAILABLE",
    "FORBIDDEN_REASON_SYSTEM_NOT_READY",
    "FORBIDDEN_REASON_INTERNAL_SERVER_ERROR",
    "FORBIDDEN_REASON_STORAGE_NOT_AVAILABLE" -> ErrorType.ERROR_000


    "REFRESH_TOKEN_FAILURE" -> ErrorType.ERROR_500
    "RESOURCE_INITIAL_FAILURE" -> ErrorType.ERROR_500_RESOURCE_INITIAL_FAILURE


    "EConflictDiskError" -> ErrorType.ERROR_1101
    "QUOTA_LIMIT_REACHED" -> ErrorType.ERROR_401

    "DEVICE_NOT_FOUND",
    "YES_INVALID_USER" -> ErrorType.INVALID_USER

    "ERROR_WHILE_TRYING_TO_PLAY_CONTENT_CLIENT_SIDE" -> ErrorType.ERROR_014

    "NOT_FOUND",
    "CONTENT_NOT_FOUND" -> ErrorType.ERROR_010
    "UNRECOGNIZED_DEVICE" -> ErrorType.ERROR_009
    "FORBIDDEN_REASON_MAX_VOD_FAVORITES_REACHED" -> ErrorType.ERROR_MAX_VOD_REACHED
    "MAX_FAVORITE_CHANNELS_REACHED" -> ErrorType.ERROR_MAX_CHANNEL_FAV_REACHED
    "FORBIDDEN_REASON_MAX_BOOKINGS_REACHED" -> ErrorType.ERROR_901

    else -> ErrorType.UNKNOWN_SERVER_ERROR
}

/**
 * Sort options offered for an inner page: three for a category and two for the all-channels page.
 * Every other page type gets an empty list.
 */
fun SwimlaneInnerPageType.getSortTypeList(): List<SortingType> {
    return when(this) {
        SwimlaneInnerPageType.CATEGORY -> listOf(SortingType.title, SortingType.date, SortingType.editorial)
        SwimlaneInnerPageType.ALL_CHANNELS -> listOf(SortingType.channel_genre, SortingType.channel_all)
        else -> listOf()
    }
}

/**
 * Localized label for each sort type. The when has no else, so a new SortingType fails to compile
 * until it gets a label here.
 */
fun SortingType.getSortTypeText(): String {
    return when (this) {
        SortingType.title -> StringProvider.getInstance().getString("kAToZSortingType")
        SortingType.date -> StringProvider.getInstance().getString("kNewInYesSortingType")
        SortingType.editorial -> StringProvider.getInstance().getString("kEditorsChoiceSortingType")
        SortingType.channel_all -> StringProvider.getInstance().getString("kAllChannelsSortingType")
        SortingType.channel_genre -> StringProvider.getInstance().getString("kGenresSortingType")
    }
}

/**
 * Resolves a cached show to an episode through getEpisodeFromShow with its second argument true.
 * The inner return exits the whole function, and a missing show or show content gives null.
 */
fun getSeriesItemForShow(showId: String?): YTVContent? {
    return YTVContentManager.getInstance().shows?.get(showId)?.let { ytvShow ->
        ytvShow.showContent?.let {
            return YTVContentManager.getInstance().getEpisodeFromShow(it,true)
        }
    }
}

/**
 * The Wi-Fi feature needs four things to hold together: the device-model check at the end of this
 * file, an installed mesh, Wi-Fi enabled for this user, and the build check.
 */
fun isWifiFeatureEnabled() : Boolean {
    // When Wi-Fi is off in the configuration, the user's community can still turn it on by
    // matching the configured override.
    val wifiEnabled = if (!ConfigurationManager.getInstance().isWifiEnabled) {
        // The community saved in preferences takes priority; the one from the authentication
        // manager is used only when that preference is empty.
        val prefsCommunity = YTVAppSharedPrefsManager.getInstance().getString("prefs_user_community", "")
        val communityString = if (TextUtils.isEmpty(prefsCommunity))
            AuthenticationManager.getInstance().userCommunity else prefsCommunity

        // The match ignores case on both sides, and a null community or a null override gives
        // false.
        communityString != null && ConfigurationManager.getInstance().wifiCommunityOverride != null
                && TextUtils.equals(communityString.lowercase(), ConfigurationManager.getInstance().wifiCommunityOverride.lowercase())
    } else {
        true
    }

   val meshInstalled =  WifiManager.getInstance().isMeshInstalled()

    val enableFeatureBuild = "release".contains("release") || "release".contains("releaseDebug")

    if (isYesDevice() && meshInstalled && wifiEnabled && enableFeatureBuild) {
        return true
    }

    return false
}

/**
 * When the configuration reports special events, the app is closed through the first live activity
 * instance, tried in the order main, tweens, kids. If none exists, nothing happens.
 */
fun isSpecialEvents() {
    if (ConfigurationManager.getInstance().checkSpecialEvents()) {
        val activity: LLBaseActivity<*, *, *>? = MainActivity.instance
            ?: TweensActivity.instance
            ?: KidsActivity.instance
        activity?.killApp()
    }
}

/**
 * Tags crash reports with profile and device details. Language, profile type and MCR flag are set
 * at once. Household, hardware, device type and OEM keys are set later, from the SettingsManager
 * callback.
 */
fun setCrashlyticsData() {
    with(FirebaseCrashlytics.getInstance()) {
        setCustomKey("language",ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
        YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType?.let { setCustomKey("profileType", it) }
        setCustomKey("isMCR",ConfigurationManager.getInstance().isMCRUser)
        // The listener is registered before getMyDevice and getHouseHoldInfo are requested, so
        // replies that arrive at once still reach it.
        SettingsManager.getInstance().apply {
            setOnHouseHoldInfoReceivedListener(object : SettingsManager.OnHouseHoldInfoReceived{
                override fun onHouseHoldInfo(aboutInfo: YTVHouseholdInfo?) {
                    aboutInfo?.let {
                        setUserId(aboutInfo.id)
                        setCustomKey("community", getHouseHoldInfo().community)
                    }
                    // These three keys are set on every household reply, even one with null info,
                    // because they do not depend on it.
                    setCustomKey("hwVersion",getHWTypeInternal())
                    setCustomKey("deviceType",Build.DEVICE)
                    setCustomKey("oemKey",getOemKey() ?: "unknown")
                }

                // Only the first 15 characters of the device id are recorded.
                override fun onMyDevice(myDevice: YTVDevice?) {
                    myDevice?.let {
                        setCustomKey("deviceId",myDevice.id.substring(0,15))
                    }
                }

                override fun onDevices(devices: ArrayList<YTVDevice>?) {

                }

                override fun onPackages(packages: ArrayList<YTVPackage>?) {

                }

                override fun onCDVRDiskQuota(cdvrDiskQuota: YTVHouseholdDiskQuota?) {

                }

                override fun onHouseHoldAbout(aboutInfo: YTVAboutInfo?) {

                }

            })
            // The household request passes false, the same flag value isUserValidToPurchase takes
            // as forceUpdate.
            getMyDevice()
            getHouseHoldInfo(false)
        }
    }
}

/**
 * A user who is blocked from purchasing takes priority over any error code. Only the exact code
 * "24099" has its own type; everything else, including a null code, gives the generic channel
 * purchase error.
 */
fun getChannelPurchaseError(isUserPurchaseBlocked: Boolean?, errorCode: String?): ErrorType {
    return when {
        isUserPurchaseBlocked == true -> ErrorType.ERROR_USER_CANT_PURCHASE
        errorCode == "24099" -> ErrorType.ERROR_24099
        else -> ErrorType.ERROR_PURCHASE_CHANNEL
    }
}

/**
 * The Dolby tag shows when the configuration enables it or the device-model check passes.
 */
fun shouldShowDolbyTag(): Boolean {
    return ConfigurationManager.getInstance().showDolbyTag || isYesDevice()
}

/**
 * Converts dp to pixels using the screen density and cuts the fraction toward zero. Example:
 * 10.5dp at density 2.0 gives 21; 10.3dp at density 1.5 gives 15.45, which becomes 15.
 */
fun Context.dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        this.resources.displayMetrics
    ).toInt()
}

// Returns "Class::method" of the first app frame outside the extensions and the excluded class
fun getThreadsLastTrace(excludeClassEntries: Class<*>): String {
    // The array starts with frames from the thread machinery and this function itself; the
    // "Extensions" name filter below skips this file's frames.
    val stackTraceElements = Thread.currentThread().stackTrace

    var stackTraceElement: StackTraceElement? = null
    // The first match is the innermost calling frame, so the nearest app caller wins.
    for (element in stackTraceElements) {
        if (element.className.contains("com.zenbezo") && !element.className.contains("Extensions") && !element.className.contains(
                excludeClassEntries.simpleName
            )
        ) {
            stackTraceElement = element
            break
        }
    }

    stackTraceElement?.let {
        val className = it.className
        // Only the part after the last dot is kept, so nested and anonymous classes keep their $
        // suffix, for example Outer$1.
        val lastClassName = className.substringAfterLast(".")
        return "$lastClassName::${it.methodName}"
    }

    // An empty string means no app frame passed the filters.
    return ""
}

/**
 * Adds an English ordinal suffix. Examples: 1 gives "1st", 11 gives "11th", 22 gives "22nd", 113
 * gives "113th". The suffix is chosen from the absolute value, so -2 gives "-2nd".
 */
fun asOrdinal(i: Int): String {
    val suffix: String
    // j is the last digit and k the last two; the k checks send 11, 12 and 13 to "th".
    val j = abs(i) % 10
    val k = abs(i) % 100
    when {
        j == 1 && k != 11 -> {
            suffix = "st"
        }
        j == 2 && k != 12 -> {
            suffix = "nd"
        }
        j == 3 && k != 13 -> {
            suffix = "rd"
        }
        else -> {
            suffix = "th"
        }
    }
    return "$i$suffix"
}


/**
 * Reads a JSON asset and parses it with Gson into T. The function is inline and reified so that
 * T::class.java is available at runtime.
 */
inline fun <reified T> Context.loadAssetAs(fileName: String): T? {
    return try {
        val jsonString = applicationContext.assets.open(fileName).bufferedReader().use { it.readText() }
        val gson = Gson()
        // Only the raw class is passed, so a generic T such as List<Foo> loses its type argument,
        // and Gson then builds its own map objects for the elements.
        gson.fromJson(jsonString, T::class.java)
    } catch (ex: IOException) {
        // Only IOException, such as a missing asset, becomes null; a JSON syntax error from Gson
        // is a runtime exception and is not caught here.
        null
    }
}


/**
 * Keeps the text capped at suffixStart characters followed by suffix, applied after every edit.
 * Example with suffixStart 5 and suffix "…": "abcdefgh" becomes "abcde…". Text no longer than
 * suffixStart is left alone, and the suffix is not added.
 */
fun TextView.addSuffixAfterSpecificLength(suffix: String, suffixStart: Int) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            val currentString = p0?.toString()
            // Setting text below calls this watcher again. The new text is exactly suffixStart +
            // suffix.length long and ends with the suffix, so this check fails on that pass and
            // the loop stops.
            if (currentString?.length != suffixStart+suffix.length || currentString?.takeLast(suffix.length) != suffix) {
                if (currentString != null) {
                    if (currentString.length > suffixStart) {
                        try {
                            // substring cannot go out of range here because the length was checked
                            // above, but any exception is still caught so the watcher never
                            // throws.
                            text = "${currentString.substring(0, suffixStart)}$suffix"
                        } catch (ex: Exception) {
                        }
                    }
                }
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

    })
}

/**
 * Loads with a cross-fade of the given duration. The listener calls doOnResourceReady only when
 * the load succeeds. The view's own context is used, so the request follows that activity's
 * lifecycle.
 */
fun ImageView.loadImageWithTransition(
    url: String?,
    @DrawableRes placeholder: Int?,
    crossFadeDuration: Int,
    skipMemoryCache: Boolean,
    requestOptions : RequestOptions,
    doOnResourceReady: (() -> Unit)?) {

    // setCrossFadeEnabled(true) fades the old drawable out while the new one fades in, instead of
    // only fading the new one over it.
    val factory = DrawableCrossFadeFactory.Builder(crossFadeDuration).setCrossFadeEnabled(true).build()

    // The requestOptions object is changed in place by the diskCacheStrategy, override and
    // placeholder calls inside apply.
    GlideApp.with(context)
        .load(url)
        .transition(DrawableTransitionOptions.with(factory))
        .diskCacheStrategy(if(skipMemoryCache) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
        .skipMemoryCache(skipMemoryCache)
        .signature(ImageCacheSignature())
        .apply(requestOptions
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(this.width, this.height)
            .placeholder(placeholder ?: 0))
        .listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                doOnResourceReady?.invoke()
                // Returning false lets Glide set the drawable on the view as usual; true would
                // mean the listener had handled it.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false on failure lets Glide go on to its normal error or placeholder
                // handling.
                return false
            }
        })
.into(this)

}



/**
 * Sends a solid colour through Glide, so any earlier request on this view is replaced in the same
 * way as by an image load. Without an application context nothing happens.
 */
fun ImageView.loadColorDrawable(
    colorDrawable : ColorDrawable,
    requestOptions : RequestOptions = RequestOptions(),
) {
    // The early return skips the load entirely when the application context is not yet set.
    val context = YTVApp.appContext ?: return

    GlideApp.with(context)
        .load(colorDrawable)
        .apply(requestOptions)
        .into(this)
}

/**
 * Loads a drawable resource with a 200 ms cross-fade and the view's current size. A null
 * placeholder becomes 0, which means none.
 */
fun ImageView.loadImage(@DrawableRes drawableRes : Int,
                        @DrawableRes placeholder: Int? = null) {
    val context = YTVApp.appContext ?: return

    GlideApp.with(context)
        .load(drawableRes)
        .transition(DrawableTransitionOptions.withCrossFade(200))
        .signature(ImageCacheSignature())
        .apply(RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(this.width, this.height)
            .placeholder(placeholder ?: 0)
            .dontAnimate())
        .into(this)
}

/**
 * Loads a URL through BlurTransformation; a larger radius gives a stronger blur and a larger
 * sampling factor shrinks the image more before blurring. There is no size override, so Glide
 * sizes it to the view.
 */
fun ImageView.loadBlurImage(url: String?, radius: Int, sampling: Int) {
    GlideApp.with(context)
        .load(url)
        .signature(ImageCacheSignature())
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
        .apply(RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)))
        .into(this)
}

/**
 * Draws the view into a new ARGB_8888 bitmap at its current size. The view must already be laid
 * out: Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
 */
fun View.getBitmapFromView(): Bitmap {
    // ARGB_8888 keeps the alpha channel, so see-through areas of the view stay see-through in the
    // copy.
    val returnedBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(returnedBitmap)
    draw(canvas)
    return returnedBitmap
}

/**
 * Measures the view with UNSPECIFIED specs, so it reports the width it wants rather than its
 * laid-out width; the size hints passed in are ignored in this mode. This replaces the view's
 * measured size until the next layout pass.
 */
fun View.getViewMeasuredWidth(): Int {
    this.measure(View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(this.height, View.MeasureSpec.UNSPECIFIED))
    // This is the width from the measure call just above, which can differ from the view's current
    // width.
    return this.measuredWidth
}

/**
 * Fades from fully clear to fully opaque, whatever the current alpha. The animator is returned so
 * callers can cancel it. The animation starts at once.
 */
fun View.fadeIn(duration: Long, callback : (()->Unit)? = null) : ObjectAnimator {
    return ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).apply {
        interpolator = LinearOutSlowInInterpolator()
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            // Android calls onAnimationEnd after cancel too, so the callback also runs when the
            // fade is cancelled.
            override fun onAnimationEnd(animation: Animator) { callback?.invoke() }
        })
        start()
    }
}

/**
 * Fades out from the current alpha, so a partly faded view does not jump back to opaque first.
 * Nothing is returned, so callers cannot cancel it.
 */
fun View.fadeOut(duration: Long, callback : (()->Unit)? = null) {
    // FastOutLinearIn starts slowly and speeds up, which suits an exit; fadeIn uses the reverse
    // curve.
    ObjectAnimator.ofFloat(this, View.ALPHA, this.alpha, 0f).apply {
        interpolator = FastOutLinearInInterpolator()
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) { callback?.invoke() }
        })
        start()
    }
}

/**
 * Fades in while sliding along Y from fromY to toY. Both run together for the set's duration.
 */
fun View.fadeInFromTop(duration: Long, fromY: Float, toY: Float, callback : (()->Unit)? = null) : android.animation.AnimatorSet {
    val fade = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
    val translate = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, fromY, toY)

    return android.animation.AnimatorSet().apply {
        playTogether(translate, fade)
        // A duration set on an AnimatorSet is applied to every child animator, so the fade and the
        // slide last the same time.
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) { callback?.invoke() }
        })
        start()
    }
}

/**
 * Fades out while sliding from fromY to toY. After it ends, the view is moved back to fromY while
 * already clear, so it is in place for the next fade-in.
 */
fun View.fadeOutToTop(duration: Long, fromY: Float, toY: Float, callback : (()->Unit)? = null) : android.animation.AnimatorSet {
    val fade = ObjectAnimator.ofFloat(this, View.ALPHA, this.alpha, 0f)
    val translate = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, fromY, toY)
    // translateBack gets no duration of its own, so it uses the animator default.
    val translateBack = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, toY, fromY)
    val animTogether = android.animation.AnimatorSet()
    // Moves the view back to its start position once it has faded out
    val animBack = android.animation.AnimatorSet().apply { play(translateBack) }

    return animTogether.apply {
        playTogether(translate, fade)
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            // The callback runs before the move back starts, so at that moment the view is still
            // at toY.
            override fun onAnimationEnd(animation: Animator) {
                callback?.invoke()
                animBack.start()
            }
        })
        start()
    }
}

/**
 * Returns the external-app action when the cell's content is registered as external-app content,
 * or when its schedule item is the current show on a registered external-app channel. Otherwise it
 * returns null, so getGoToAction goes on to its next check.
 */
private fun interceptExternalApp(types: ContentTypes): GoToAction? {
    types.content?.id?.let { id ->
        if (id.getExternalAppContent() != null) {
            return GoToAction.ActionExternalChannelApp
        }
    }
    // A schedule item counts only while it is airing now; past and future items on such a channel
    // keep their normal action.
    types.scheduleItem?.let { scheduleItem ->
        scheduleItem.channelID?.let { channelID ->
            if (channelID.getExternalAppChannel() != null && scheduleItem.isCurrentShow()) {
                return GoToAction.ActionExternalChannelApp
            }
        }
    }
    return null
}

// region Handle GoToActions

val ContentTypes.goToAction: GoToAction
    /**
     * The getter would compile to a static getGoToAction(ContentTypes), which is the same JVM
     * signature as the extension function below, so it is renamed to avoid the clash.
     */
    @JvmName("goToAction") get() = getGoToAction()

/**
 * Function-style entry for Java callers, renamed for the same clash with the extension function's
 * static form.
 */
@JvmName("getGoToActionOf")
fun getGoToAction(types: ContentTypes): GoToAction = types.getGoToAction()

/**
 * Picks the navigation action for a clicked cell. The checks run in a fixed order: channel
 * content, external apps, getCategoryInnerPageAction, then the type branches below. Because
 * getCategoryInnerPageAction runs early, any cell with a category, provider category id, external
 * provider or category-type content is decided there before its type is looked at.
 */
fun ContentTypes.getGoToAction(): GoToAction {
    val types = this
    // Any cell holding channel content goes straight to the player, before every other rule.
    if (types.content?.contentType == YTVContentType.channel) {
        return GoToAction.GoToPlayer
    }

    val externalAppAction = interceptExternalApp(types)
    if (externalAppAction != null) {
        return externalAppAction
    }

    // A null return means no category or inner-page rule applied, and the type branches decide.
    val categoryInnerPageAction = types.getCategoryInnerPageAction()
    if (categoryInnerPageAction != null) {
        return categoryInnerPageAction
    }

    val action: GoToAction

    // The first branch takes every cell with content when the refresh feature is on. The type
    // branches below then decide only for cells with no content, or for any cell when the feature
    // is off.
    when {
        (types.content != null && SwimlaneWrapperFragment.isRefreshFeatureEnabled()) -> {
            action = GoToAction.PreviewItemPage
        }

        // Series cells go by getContentTypeForSwimlanes, which can differ from the raw contentType
        // used in the billboard and swimlane branches.
        types is SeriesSingleHeaderContent || types is SeriesSingleContent || types is SeriesDoubleContent -> {
            val contentType = types.content?.getContentTypeForSwimlanes()
            // A null content, or a null mapped type, falls through to else.
            when (contentType) {
                // In kids mode a TVOD purchase opens the kids purchase flow and other playable
                // items go straight to the player; outside kids mode the series item page opens.
                YTVContentType.standalone, YTVContentType.episode -> action =
                    if (YTVContentManager.getInstance().isKids) (if (types.content?.isPurchaseTVOD() == true
                        ) GoToAction.GoToKidsPurchaseTVOD else GoToAction.GoToPlayer
                            ) else GoToAction.GoToSeriesItemPage

                // A show opens the kids or the regular series page, depending on mode.
                YTVContentType.show -> action = (if (YTVContentManager.getInstance().isKids) GoToAction.GoToKidsSeriesItemPage else GoToAction.GoToSeriesItemPage)
                // Hybrid plays directly here. In the billboard and swimlane branches below,
                // it falls to their else and opens the series page.
                YTVContentType.hybrid -> action = GoToAction.GoToPlayer
                else ->{
                    // Any other or null mapped type: in kids mode the raw contentType picks the
                    // movie or the series page; otherwise the series page.
                    action = (if (YTVContentManager.getInstance().isKids) {
                        if (types.content?.contentType == YTVContentType.standalone) GoToAction.GoToKidsMovieItemPage else GoToAction.GoToKidsSeriesItemPage
                    } else GoToAction.GoToSeriesItemPage)
                }
            }
        }

        // Movie cells open the regular movie page. In kids mode, a non-standalone item in a movie
        // cell opens the kids series page instead.
        types is MovieSmallContent || types is MovieMediumContent || types is MovieLargeContent -> {
            action = if (YTVContentManager.getInstance().isKids) {
                if (types.content?.contentType == YTVContentType.standalone) GoToAction.GoToKidsMovieItemPage else GoToAction.GoToKidsSeriesItemPage
            } else GoToAction.GoToMovieItemPage
        }

        types is CollectionContent -> {
            action = GoToAction.GoToCollection
        }

        (types is KidsPlaylistContent) -> {
            action = GoToAction.GoToKidsPlayListPage
        }
        // Side headers open the special pages for recently watched, wishlist and continue
        // watching, and the category page for any other type.
        types is SideHeader -> {
            when (types.type) {
                YTVSpecialSwimlaneType.RECENTLY_WATCHED, YTVSpecialSwimlaneType.RECENTLY_WATCHED_KIDS -> {
                    action = GoToAction.GoToRecentlyWatchedPage
                }
                YTVSpecialSwimlaneType.WISHLIST -> {
                    action = GoToAction.GoToWishListPage
                }
                YTVSpecialSwimlaneType.CONTINUE_WATCHING, YTVSpecialSwimlaneType.CONTINUE_WATCHING_KIDS -> {
                    action = GoToAction.GoToContinueWatching
                }
                else -> {
                    action = GoToAction.GoToCategoryPage
                }
            }
        }

        types is EndSeeMoreCell || types is CategorySearchContent || types is CategoryContent -> {
            // Only EndSeeMoreCell carries a type. CategorySearchContent and CategoryContent
            // always reach else and open the category page. Recently watched also lands in else
            // here, unlike in the SideHeader branch, which sends it to recently watched.
            when ((types as? EndSeeMoreCell)?.type) {
                YTVSpecialSwimlaneType.WISHLIST -> {
                    action = GoToAction.GoToWishListPage
                }

                YTVSpecialSwimlaneType.CONTINUE_WATCHING, YTVSpecialSwimlaneType.CONTINUE_WATCHING_KIDS -> {
                    action = GoToAction.GoToContinueWatching
                }

                YTVSpecialSwimlaneType.CATCHUP_CHANNELS -> {
                    action = GoToAction.GoToAllCatchupChannels
                }

                else -> {
                    action = GoToAction.GoToCategoryPage
                }
            }
        }

        // Channel cells open the kids or tweens channel page in those modes and the player for
        // adults. The else covers a null audience state and also leads to the player.
        types is ChannelMediumContent || types is ChannelLargeContent || types is ChannelLargeLiveContent || types is ChannelKidsContent || types is StartOverContent || types is ChannelSmallContent -> {
            // The kids and tweens pages come first, so in those modes a channel cell never starts
            // playback directly.
            action = when (YTVContentManager.getInstance().audienceState) {
                AudienceState.kids -> {
                    GoToAction.GoToKidsChannelItemPage
                }

                AudienceState.tweens -> {
                    GoToAction.GoToTweensChannelItemPage
                }

                AudienceState.adults -> {
                    GoToAction.GoToPlayer
                }

                else -> {
                    GoToAction.GoToPlayer
                }
            }
        }

        (types is ChannelsScheduleContent) -> {
            action = GoToAction.GoToEPGChannelsPage
        }

        (types is CreditsContent) -> {
            action = GoToAction.GoToCreditsPage
        }

        (types is AvatarContent) -> {
            action = GoToAction.GoToAvatarPage
        }

        (types is CharacterKidsSingleContent) -> {
            action = GoToAction.GoToKidsCharacterItemPage
        }

        (types is CharacterKidsDoubleContent || types is CellForJumpingToSectionContent || types is SideHeaderNotFocusable || types is BillboardOneContent || types is BillboardTwoContent || types is BillboardKidsContent) -> {
            // The type is read straight from the content, without
            // getContentTypeForSwimlanes, unlike the series branch.
            val contentType = types.content?.contentType
            // Standalone opens a movie page, episode plays at once, season or show opens a series
            // page. Any other or null type falls back to the regular series page, even in kids
            // mode.
            if (contentType == YTVContentType.standalone) {
                action = if (YTVContentManager.getInstance().isKids)
                    GoToAction.GoToKidsMovieItemPage else GoToAction.GoToMovieItemPage
            } else if (contentType == YTVContentType.episode) {
                action = GoToAction.GoToPlayer
            } else if (contentType == YTVContentType.season || contentType == YTVContentType.show) {
                action = if (YTVContentManager.getInstance().isKids)
                    GoToAction.GoToKidsSeriesItemPage else GoToAction.GoToSeriesItemPage
            } else {
                action = GoToAction.GoToSeriesItemPage
            }
        }

        (types is BillboardThreeContent) -> {
            action = GoToAction.GoToPlayer
        }

        (types is RadioStationContent) -> {
            action = GoToAction.GoToRadioPanel
        }

        (types is RadioStationPanelContent) -> {
            action = GoToAction.GoToRadioDetails
        }

        (types is ChannelSmallSideHeader) -> {
            action = GoToAction.GoToAllChannels
        }

        (types is ChannelCatchupSideHeader) -> {
            action = GoToAction.GoToAllCatchupChannels
        }

        (types is ButtonCell) -> {
            action = when (types.buttonType) {
                ButtonType.search -> {
                    GoToAction.GoToSearch
                }

                ButtonType.myMovie -> {
                    GoToAction.GoToMyMovieList
                }

                ButtonType.mySeries -> {
                    GoToAction.GoToMySeriesList
                }

                ButtonType.myList -> {
                    GoToAction.GoToWishListPage
                }

                ButtonType.allChannels -> {
                    GoToAction.GoToAllChannels
                }

                ButtonType.allCollections -> {
                    GoToAction.GoToAllCollections
                }

                else -> {
                    GoToAction.GoToChannelItemPage
                }
            }
        }

        // Header, title, empty and expansion cells are not navigation targets; they all map to
        // GoToEmptyCellExplanation.
        types is KidsItemPageTitleAndButtonsContent || types is KidsPlaylistTitleAndButtonsContent || types is KidsItemHeaderContent || types is KidsEntranceContent || types is CategoryTitle || types is NextSeasonCell || types is PrevSeasonCell || types is ItemPageExpandContent || types is AllSeasonEpisodesHeader || types is AllSeasonEpisodesFooter || types is ItemPageHeaderContent || types is EmptyCellSeriesSingle || types is EmptyCell -> {
            action = GoToAction.GoToEmptyCellExplanation
        }

        types is ScheduledItemContent -> {
            action = GoToAction.GoToItemPageFromAlsoWatched
        }

        // Player panel cells also map to GoToEmptyCellExplanation, so a panel click is not treated
        // as a navigation here; the kids character panel below is the exception.
        types is PlayerPanelMovieContent || types is PlayerPanelSeriesContent || types is PlayerKidsPanelSeriesContent || types is PlayerKidsChannelPanelContent || types is PlayerKidsChannelProgramsPanelContent || types is PlayerKidsPanelMovieContent -> {
            action = GoToAction.GoToEmptyCellExplanation
        }

        (types is PlayerKidsCharacterPanelContent) -> {
            action = GoToAction.GoToKidsCharacterItemPage
        }

        types is SettingsContent || types is SettingsKidsContent || types is SearchContent -> {
            action = GoToAction.GoToEmptyCellExplanation
        }

        types is ChannelPageHeaderContent || types is CatchUpChannelsContent -> {
            action = GoToAction.GoToChannelPage
        }

        types is CatchUpSeriesSingleContent -> {
            action = GoToAction.GoToPlayerFromEPG
        }

        types is DayInPanel -> {
            action = GoToAction.GoToDayInPanel
        }

        types is WorldBannerContent -> {
            action = GoToAction.GoToMovieItemPage
        }

        types is PromotionalTrailerContent -> {
            action = GoToAction.ClickPromotionalTrailer
        }

        types is AllSeasonEpisodesCell -> {
            action = GoToAction.ActionAllSeasonEpisodes
        }

        types is PromotionalPackageContentTerra || types is PromotionalPackageContent -> {
            action = GoToAction.GoToPurchaseSVOD
        }

        types is ExternalChannelAppPanelContent -> {
            action = GoToAction.ActionExternalChannelApp
        }

        // Swimlane and hero layouts go by the raw content type, with the same mapping as the
        // billboard branch above.
        types is SwimlaneTwoOnThreeNoPreviewBig || types is SwimlaneSixteenOnNineNoPreview || types is SwimlaneTwoOnThreeNoPreview || types is HeroTwentyOneOnNineContent || types is SwimlaneSixteenOnNineContent || types is SwimlaneSixteenOnNineContentEOF || types is SwimlaneSixteenOnNineSmallContent || types is SwimlaneTwoOnThreeContent -> {
            when (types.content?.contentType) {
                YTVContentType.standalone -> action = if (YTVContentManager.getInstance().isKids) GoToAction.GoToKidsMovieItemPage else GoToAction.GoToMovieItemPage
                YTVContentType.episode -> action = GoToAction.GoToPlayer
                YTVContentType.season, YTVContentType.show -> action = if (YTVContentManager.getInstance().isKids)   GoToAction.GoToKidsSeriesItemPage else GoToAction.GoToSeriesItemPage
                else -> action = GoToAction.GoToSeriesItemPage
            }
        }

        // Circle and banner cells open the movie page for standalone content and a series page for
        // any other content type. A cell with no content goes to the player.
        types is SmallCircles || types is HeroCircleContent || types is HeroSixTeenOnNine || types is KidsContentBanner ||
                types is SwimlaneCirclesContent
        -> {
            action = if (types.content != null) {
                when (types.content?.contentType) {
                    YTVContentType.standalone -> {
                        if (YTVContentManager.getInstance().isKids)  GoToAction.GoToKidsMovieItemPage else GoToAction.GoToMovieItemPage
                    }
                    else -> {
                        if (YTVContentManager.getInstance().isKids)   GoToAction.GoToKidsSeriesItemPage else GoToAction.GoToSeriesItemPage
                    }
                }
            } else GoToAction.GoToPlayer
        }
        types is KidsCategoryBanner -> {
            action = GoToAction.GoToCategoryPage
        }

        types is PagerBanner -> {
            action = GoToAction.GoToMovieItemPage
        }

        // Radio channels open the radio panel; other channels open the channel page for adults and
        // the player otherwise.
        types is SwimlaneOneOnOne -> {
            val channel = types.channelContent

            // channelContent is read without a null check in this branch, unlike the small and
            // hero branch below.
            action = if (channel.isRadio) {
                GoToAction.GoToRadioPanel
            } else {
                if (YTVContentManager.getInstance().isAdults) GoToAction.GoToChannelPage else GoToAction.GoToPlayer
            }
        }

        // These cells open the radio panel only when channelContent is known to be radio; a null
        // channel plays.
        types is SmallOneOnOne || types is HeroOneOnOneChannel -> {
            val channelContent = types.channelContent

            action = if (channelContent?.isRadio == true) {
                GoToAction.GoToRadioPanel
            } else {
                GoToAction.GoToPlayer
            }
        }

        types is StartSeeMore || types is BannerStartSeeMore || types is HeroOneOnOneCategory -> {
            action = GoToAction.GoToCategoryPage
        }

        types is ProfileCreationBanner -> {
            action = GoToAction.GoToCategoryPage
        }

        // Bottom buttons deliberately give NoAction.
        types is BottomButtons -> {
            action = GoToAction.NoAction
        }

        // Recommendation cells use their own action; getCategoryInnerPageAction normally returns
        // it before this point.
        types is HboRecommendationCell || types is HboRecommendationCircleCell -> {
            action = GoToAction.ActionHboRecommendation

        }
        else -> {
            // A cell class with no branch throws here. Unlike getType, the compiler does not
            // require every class to be covered, so a new cell type must be added by hand.
            throw NoWhenBranchMatchedException()
        }
    }

    return action
}


/**
 * True when the content's asset-page href is a key in the configured shops and that shop's type
 * maps to ExternalChannelApps. Null content, a missing href, an unknown shop or a type that does
 * not convert all give false.
 */
fun YTVContent?.isExternalChannelAppContent(): Boolean {
    val content = this
    val shops = ConfigurationManager.getInstance().shops
    val shopUrl = content?.externalLinks?.assetPage?.href
    // The href itself is the key into the shops map, so the shop must be configured under that
    // exact string.
    val shop: Shop? = shops[shopUrl]
    shop?.let { nnShop ->
        val promotionalShopType = getPromotionalShopType(nnShop.type)
        return promotionalShopType == PromotionalShopTypes.ExternalChannelApps
    } ?: return false
}

/**
 * Inner-page rules that getGoToAction applies before its type branches. A null result means the
 * type branches decide.
 */
fun ContentTypes.getCategoryInnerPageAction():GoToAction?{

    // Kotlin binds && tighter than ||, so a channel-SVOD item alone gives GoToCollection. A
    // purchase-SVOD item gives it only when it is also a category with no external provider id.
    if (this.content?.isChannelSvod() == true || this.content?.isPurchaseSVOD() == true && this.content?.contentType == YTVContentType.category && this.content?.externalViewingOptions?.providers?.firstOrNull()?.providerId == null){
        return GoToAction.GoToCollection
    }
    // Shops registered as external channel apps win over every type-based rule below.
    if (this.content.isExternalChannelAppContent()){
        return GoToAction.ActionExternalChannelApp
    }
    // The two recommendation cell types have their own action whatever they hold.
    if(this is HboRecommendationCell || this is HboRecommendationCircleCell){
        return GoToAction.ActionHboRecommendation
    }
    // A few types have a fixed answer. KidsContentBanner returns null on purpose, so its own
    // branch in getGoToAction decides.
    return when(this){
        is CollectionContent -> GoToAction.GoToCollection
        is CharacterKidsSingleContent -> GoToAction.GoToKidsCharacterItemPage
        is PromotionalTrailerContent -> GoToAction.ClickPromotionalTrailer
        is ExternalChannelAppPanelContent -> GoToAction.ActionExternalChannelApp
        is KidsContentBanner -> null
        is ChannelSmallContent, is SmallOneOnOne ->  {
            // Small channel cells: kids and tweens open their channel pages. Adults and a null
            // state go on to the category and content checks.
            when (YTVContentManager.instance.audienceState) {
                AudienceState.kids ->  GoToAction.GoToKidsChannelItemPage
                AudienceState.tweens -> GoToAction.GoToTweensChannelItemPage
                else -> this.category?.let {
                    return when{
                        it.isAllChannels() -> GoToAction.GoToAllChannels
                        it.mContentUxInfo?.swimlaneCatchupOnly == true -> GoToAction.GoToAllCatchupChannels
                        this is BillboardThreeContent && YTVContentManager.instance.isKids -> null
                        else -> GoToAction.GoToCategoryPage
                    }
                }?:run {
                    // With no category, a provider category id opens the movie page, in its kids
                    // form in kids mode.
                    this.content?.providerCategoryId?.let {
                        return@let if (YTVContentManager.instance.isKids) GoToAction.GoToKidsMovieItemPage else GoToAction.GoToMovieItemPage
                    }?: run {
                        // Next, a cell with an external provider opens the regular movie page,
                        // even in kids mode.
                        if(this.content?.externalViewingOptions?.providers?.firstOrNull()?.providerId != null){
                            GoToAction.GoToMovieItemPage
                        }else{
                            // Last, category-type content opens the series page; any other
                            // content, or none, gives null.
                            this.content?.let {
                                when(it.contentType){
                                    YTVContentType.category -> GoToAction.GoToSeriesItemPage
                                    else -> null
                                }
                            }
                        }
                    }
                }
            }
        }
        else ->  {
            // Every other cell: all-channels and catch-up-only categories have their own pages,
            // and the early returns stop the checks below from running.
            this.category?.let {
                it.takeIf { category ->  category.isAllChannels()}?.let {
                    return  GoToAction.GoToAllChannels
                }
                it.mContentUxInfo?.swimlaneCatchupOnly?.takeIf { it }?.let { return GoToAction.GoToAllCatchupChannels}


                // In kids mode a third-style billboard with a category gives null, so it falls
                // through to the player branch in getGoToAction.
                return if (this is BillboardThreeContent && YTVContentManager.instance.isKids){
                    null
                }else{
                    GoToAction.GoToCategoryPage
                }
            }?:run {
                // With no category, the same provider, provider-category and category-type chain
                // as above decides. Null content gives null.
                this.content?.let { content ->
                    val contentType = content.providerCategoryId?.let {
                        if (YTVContentManager.instance.isKids )GoToAction.GoToKidsMovieItemPage else GoToAction.GoToMovieItemPage
                    }?: run {
                        if(content.externalViewingOptions?.providers?.firstOrNull()?.providerId != null){
                            GoToAction.GoToMovieItemPage
                        }else{
                            when(content.contentType){
                                YTVContentType.category -> GoToAction.GoToSeriesItemPage
                                else -> null
                            }
                        }
                    }
                    contentType
                }
            }
        }
    }
}
// Returns the show airing now; otherwise the last header matching the date, or the first/last item as fallback.
fun List<YTVEPGShowItem>.getShowIndexByTime(time: Long): Int{
    // isNow is true when time is still in the future. The default is then the first item; for a
    // past time it is the last item.
    val isNow = System.currentTimeMillis() < time
    // An empty list with a past time leaves index at size - 1, which is -1, so callers must handle
    // -1.
    var index = if(isNow) 0 else this.size - 1

    // The first show that is airing at time returns at once; header matches only update the
    // fallback and keep the scan going.
    for ((i, item: YTVEPGShowItem) in this.withIndex()){
        (item as? EPGShowItem)?.let {
            // The status is computed at the given time, not the current clock, so a past time can
            // still find the show that aired then.
            if(it.scheduledItem?.getShowStatusTime(time) == YTVShowTimeStatus.now){
                index = i
                return@getShowIndexByTime index
            }
        }

        // Each header is compared with time's label from toDateString, so the last header on the
        // same day wins.
        if(item is EPGHeaderItem && time.toDateString() == (item as EPGHeaderItem).title) index = i
    }

    return index
}
/**
 * Adds a direction mark to the title for the active profile language. The second element is always
 * null.
 */
fun YTVScheduledItem.getFixedTitle(): Pair<CharSequence, CharSequence?>{
    val title = ProfileLanguageManager.instance.currentProfileLanguage.addDirectionMarkTo(this.title)
    return Pair(title, null)
}

/**
 * Uses the first non-null category name among the swimlane's items, or "" when none has one or the
 * list is null.
 */
fun Swimlane.getCategoryName(): String{
    return this.shows?.takeIf { it.isNotEmpty() }?.firstNotNullOfOrNull { it?.content?.categoryName } ?: ""
}

/**
 * Sets the swimlane's row count in place and returns the same object. A wishlist always gets two
 * rows. Other swimlanes drop to one row when their items are few and not mixed.
 */
fun Swimlane.checkIfOneLine(): Swimlane{
    // The wishlist check comes before any look at the items, so an empty wishlist still gets two
    // rows.
    if(this.type?.ytvSpecialSwimlaneType?.specialSwimlaneEnumType == YTVSpecialSwimlaneType.WISHLIST) {
        this.type?.rowNumber = 2
        return this
    }

    this.shows?.let{
        if(it.isNotEmpty())
        {
            if(this.type != null){
                // A first item that is a non-focusable side header leaves the row count unchanged.
                if (it.first() is SideHeaderNotFocusable){
                    return this
                }
                // One row applies only when the first item is not StartSeeMore, there are fewer
                // than ten items, and the items are not a movie and series mix. Example: eight
                // movie cells give one row; twelve give the original count.
                if(
                    it.isNotEmpty() &&
                    it.first() !is StartSeeMore &&
                    it.size < 10 &&
                    it.toMutableList().getListType() != ListType.mix
                ){
                    this.type?.rowNumber = 1
                }
            }
        }
    }
    // When none of the rules apply, rowNumber keeps whatever the caller set.
    return this
}

/**
 * Turns child and padding clipping on or off for each ancestor, so a scaled child can draw outside
 * its parents.
 */
fun View.setAllParentsClip(enabled: Boolean) {
    var view = this
    // The walk stops at the first parent that is not a ViewGroup, which is the top of the view
    // tree, when no row layout is found.
    while (view.parent is ViewGroup) {
        val viewGroup = view.parent as ViewGroup
        viewGroup.clipChildren = enabled
        viewGroup.clipToPadding = enabled
        view = viewGroup
        // The loop ends once the next parent is a YTVFocusableLinearLayoutForRows, so that
        // layout's own clipping is left unchanged.
        if (view.parent is YTVFocusableLinearLayoutForRows)
            break
    }
}

/**
 * Packs the view's position into eight slots: screen x, screen y, then bottom, right, left and top
 * relative to the parent, then height and width. Readers depend on this exact order.
 */
fun View.intArrayOfLocationArguments(): IntArray {
    // The array starts as all zeros and every slot is filled below, so none keeps its starting
    // value.
    val intArray = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    val tempLocation = IntArray(2)
    this.getLocationOnScreen(tempLocation)
    intArray[0] = tempLocation.first()
    intArray[1] = tempLocation.last()
    intArray[2] = this.bottom
    intArray[3] = this.right
    intArray[4] = this.left
    intArray[5] = this.top

    intArray[6] = this.height
    intArray[7] = this.width

    return intArray
}

/**
 * Captures what a mask overlay needs to cover this view: screen position, size, scale and corner
 * radius.
 */
fun View.getMaskingData(): MaskingData {
    // Only a CardView provides a real radius; any other view uses 1f.
    val cornerRadius = if (this is CardView) this.radius else 1f
    val x = IntArray(2)
    this.getLocationOnScreen(x)
    return MaskingData(x[0].toFloat(), x[1].toFloat(), this.width.toFloat(), this.height.toFloat(), this.scaleX, this.scaleY)
        .apply { this.cornerRadius = cornerRadius }
}

/**
 * Maps an int view type back to the swimlane layout name. Category items count as 1:1. Types not
 * listed, such as 16:9 small or 16:9 EOF, fall back to the SWIMLANE_16_9 layout.
 */
fun getCellConfigName(intType: Int): SwimlaneConfigNameEnum =
    if (intType == GridItemType.SWIMLANE_2_3_NO_PREVIEW_BIG.intType ||
        intType == GridItemType.SWIMLANE_2_3_NO_PREVIEW.intType ||
        intType == GridItemType.SWIMLANE_2_3.intType
    ) {
        SwimlaneConfigNameEnum.SWIMLANE_2_3
    } else if (
        intType == GridItemType.SWIMLANE_16_9_NO_PREVIEW.intType ||
        intType == GridItemType.SWIMLANE_16_9.intType
    ) {
        SwimlaneConfigNameEnum.SWIMLANE_16_9
    } else if (
        intType == GridItemType.HERO_21_9.intType
    ) {
        SwimlaneConfigNameEnum.HERO_21_9
    } else if (
        intType == GridItemType.HERO_CIRCLE_CONTENT.intType
    ) {
        SwimlaneConfigNameEnum.HERO_CIRCLES
    } else if (
        intType == GridItemType.CIRCLE_CONTENT.intType
    ) {
        SwimlaneConfigNameEnum.SWIMLANE_CIRCLES
    } else if (
        intType == GridItemType.CATEGORY_ITEM.intType ||
        intType == GridItemType.SWIMLANE_1_1.intType
    ) {
        SwimlaneConfigNameEnum.SWIMLANE_1_1
    }
    else if (
        intType == GridItemType.HERO_1_1_CATEGORY.intType ||
        intType == GridItemType.HERO_1_1_CHANNEL.intType
    ) {
        SwimlaneConfigNameEnum.HERO_1_1
    }
    else if (
        intType == GridItemType.SMALL_1_1.intType
    ) {
        SwimlaneConfigNameEnum.SMALL_1_1
    }
    else if (
        intType == GridItemType.SMALL_CIRCLES.intType
    ) {
        SwimlaneConfigNameEnum.SMALL_CIRCLES
    }
    else {
        // This is the fallback for every type not matched above.
        SwimlaneConfigNameEnum.SWIMLANE_16_9
    }


/**
 * Maps a size type name to its int view type. A null or unknown name gives SERIES_SINGLE.
 */
fun String?.getSizeType(): Int =
    when (this) {
        GridItemType.CHARACTER_KIDS_DOUBLE.type -> GridItemType.CHARACTER_KIDS_DOUBLE.intType
        GridItemType.CHANNEL_MEDIUM.type -> GridItemType.CHANNEL_MEDIUM.intType
        GridItemType.SERIES_DOUBLE.type -> GridItemType.SERIES_DOUBLE.intType
        GridItemType.MOVIE_MEDIUM.type -> GridItemType.MOVIE_MEDIUM.intType
        GridItemType.COLLECTION.type -> GridItemType.COLLECTION.intType
        GridItemType.BILLBOARD_1.type -> GridItemType.BILLBOARD_1.intType
        GridItemType.BILLBOARD_2.type -> GridItemType.BILLBOARD_2.intType
        GridItemType.BILLBOARD_3.type -> GridItemType.BILLBOARD_3.intType
        GridItemType.CATEGORY_ITEM.type -> GridItemType.CATEGORY_ITEM.intType
        GridItemType.CATEGORY_SEARCH_ITEM.type -> GridItemType.CATEGORY_SEARCH_ITEM.intType
        GridItemType.BILLBOARD_KIDS.type -> GridItemType.BILLBOARD_KIDS.intType
        GridItemType.CHANNEL_SMALL.type -> GridItemType.CHANNEL_SMALL.intType
        GridItemType.CHANNEL_SCHEDULE.type -> GridItemType.CHANNEL_SCHEDULE.intType
        GridItemType.CHANNEL_KIDS.type -> GridItemType.CHANNEL_KIDS.intType
        GridItemType.CHARACTER_KIDS_SINGLE.type -> GridItemType.CHARACTER_KIDS_SINGLE.intType
        GridItemType.CREDITS_CELL.type -> GridItemType.CREDITS_CELL.intType
        GridItemType.RADIO_STATION.type -> GridItemType.RADIO_STATION.intType
        GridItemType.RADIO_STATION_PANEL.type -> GridItemType.RADIO_STATION_PANEL.intType
        GridItemType.MOVIE_SMALL.type -> GridItemType.MOVIE_SMALL.intType
        GridItemType.SERIES_SINGLE_HEADER.type -> GridItemType.SERIES_SINGLE_HEADER.intType
        GridItemType.SERIES_SINGLE.type -> GridItemType.SERIES_SINGLE.intType
        GridItemType.PLAYLIST_KIDS.type -> GridItemType.PLAYLIST_KIDS.intType
        GridItemType.MOVIE_LARGE.type -> GridItemType.MOVIE_LARGE.intType
        GridItemType.CHANNEL_LARGE.type -> GridItemType.CHANNEL_LARGE.intType
        GridItemType.CELL_FOR_JUMPING_TO_SECTION.type -> GridItemType.CELL_FOR_JUMPING_TO_SECTION.intType
        GridItemType.EMPTY_CELL.type -> GridItemType.EMPTY_CELL.intType
        GridItemType.SCHEDULED_ITEM.type -> GridItemType.SCHEDULED_ITEM.intType
        GridItemType.PLAYER_PANEL_MOVIE.type -> GridItemType.PLAYER_PANEL_MOVIE.intType
        GridItemType.PLAYER_PANEL_SERIES.type -> GridItemType.PLAYER_PANEL_SERIES.intType
        GridItemType.PLAYER_KIDS_PANEL_SERIES.type -> GridItemType.PLAYER_KIDS_PANEL_SERIES.intType
        GridItemType.PLAYER_CHARACTER_KIDS_PANEL.type -> GridItemType.PLAYER_CHARACTER_KIDS_PANEL.intType
        GridItemType.PLAYER_CHANNEL_KIDS_PANEL.type -> GridItemType.PLAYER_CHANNEL_KIDS_PANEL.intType
        GridItemType.PLAYER_PROGRAMS_CHANNEL_KIDS_PANEL.type -> GridItemType.PLAYER_PROGRAMS_CHANNEL_KIDS_PANEL.intType
        GridItemType.PLAYER_KIDS_PANEL_MOVIE.type -> GridItemType.PLAYER_KIDS_PANEL_MOVIE.intType
        GridItemType.PROMOTIONAL_PACKAGE.type -> GridItemType.PROMOTIONAL_PACKAGE.intType
        GridItemType.PROMOTIONAL_PACKAGE_TERRA.type -> GridItemType.PROMOTIONAL_PACKAGE_TERRA.intType
        else -> GridItemType.SERIES_SINGLE.intType
    }

/**
 * True when the last fragment in the activity's manager is a QuickActionFragment. last() throws
 * NoSuchElementException when there are no fragments, so the manager must hold at least one.
 */
fun FragmentActivity.isQuickActionOpen(): Boolean {
    val manager = supportFragmentManager
    val isQuickActionFragmentOn =
        manager.fragments.last() is QuickActionFragment
    return isQuickActionFragmentOn
}

/**
 * Checks only the activity's own fragment list; an error dialog shown from a child manager is not
 * found.
 */
fun FragmentActivity.isErrorDialogOpen(): Boolean {
    val manager = supportFragmentManager
    return manager.fragments.any { it is ErrorDialogFragment }
}

/**
 * True only when the last fragment is a quick-action screen with its number pad visible; any other
 * fragment gives false.
 */
fun FragmentActivity.isQuickActionKeyboardOpen(): Boolean {
    val manager = supportFragmentManager
    return (manager.fragments.last() as? QuickActionFragment)?.isNumberPadVisible() ?: false
}

/**
 * Gives focus back to the screen that is current after a back step, and resumes player or radio
 * state as needed.
 */
fun FragmentManager.customBack(
    isToggleBetweenTopLevels: Boolean? = false,
    isTablet: Boolean = false
) {
    // The work is posted to the main handler, so it runs on a later main-loop pass, after the
    // caller's current work. Nothing runs when the handler is not set.
    YTVApp.mainHandler?.post {
        try {
            var currentFragment: OABaseFragment<*>? = null

            // A player open in preview wins; otherwise the current fragment of the first
            // TopLevelFragment is used.
            currentFragment =
                if ((getCurrentActivity() as? OABaseActivity<*>)?.isPlayerCurrentTopFragment() == true) {
                    (getCurrentActivity() as? LLBaseActivity<*, *, *>)?.getPlayerFragmentOnPreview()
                } else {
                    val topLevelFragment =
                        (fragments.filterIsInstance<TopLevelFragment>()).firstOrNull()
                    topLevelFragment?.currentFragment
                }

            // Each fragment type re-enables its own focus. The five settings branches each try all
            // five settings casts, and only the one matching the actual class does anything.
            when (currentFragment) {
                is SwimlaneWrapperFragment -> {
                    currentFragment.enableFocus(
                        isFromCustomBack = true,
                        isFromQuickAction = isToggleBetweenTopLevels ?: false
                    )
                    YTVContentManager.getInstance().isFromKidsCharacter = false
                    // Reads index 0 of the list directly, unlike the earlier filterIsInstance
                    // lookup; a different first fragment just gives null here.
                    val topLevelFragment = fragments[0] as? TopLevelFragment

                    if (topLevelFragment != null) {
                        // A single child is the root page, so it is never popped.
                        if (topLevelFragment.childFragmentManager.fragments.size > 1) {
                            topLevelFragment.childFragmentManager.popBackStackImmediate() // remove/hide the top fragment
                        }
                    }
                    if (currentFragment.getCurrentFragment() is ProfileWrapperFragment) {
                        currentFragment.getViewModel()?.goToTopBar()
                    }
                    // In kids mode the logo is shown again and the movies panel is cleared, so the
                    // next player opening rebuilds it.
                    if (YTVContentManager.getInstance()?.isKids() == true) {
                        (currentFragment.activity as? KidsActivity)?.showLogo()
                        YTVContentManager.getInstance().moviesPanelList = null
                    }
                }
                is SwimlaneInnerPageFragment -> {
                    currentFragment.enableFocus(isToggleBetweenTopLevels)
                }
                is ItemPageFragment -> {
                    currentFragment.enableFocus()
                }
                is PlayerFragment -> {
                    currentFragment.enableFocus()
                    // VOD playback is restarted; for other play types only the kids mode unmutes
                    // the player.
                    if (currentFragment.playType == PlayType.VOD) {
                        currentFragment.viewDataBinding?.playerView?.startPlayerFromBack()
                    } else {
                        if (YTVContentManager.getInstance()?.isKids() == true) {
                            currentFragment.viewDataBinding?.playerView?.unMutePlayer()
                        }
                    }
                }
                is SwimlaneInnerPageFragmentKids -> {
                    currentFragment.enableFocus()
                }
                is EPGChannelsFragment -> {
                    currentFragment.enableFocus()
                }
                is SearchFragment -> {
                    // The search screen gets focus back only when it is hosted by the main
                    // activity.
                    if (currentFragment.activity is MainActivity) {
                        currentFragment.enableFocus()
                    }
                }
                is SearchKidsFragment -> {
                    currentFragment.enableFocus()
                }
                is RadioFragment -> {
                    // The radio screen restarts after getting focus back.
                    currentFragment.enableFocus()
                    currentFragment.restart()
                }
                is ContentManagmentFragment -> {
                    (currentFragment as? SettingsUIFragment)?.enableFocus()
                    (currentFragment as? SettingsSystemFragment)?.enableFocus()
                    (currentFragment as? SettingsAccountFragment)?.enableFocus()
                    (currentFragment as? ContentManagmentFragment)?.enableFocus()
                    (currentFragment as? SettingsKidsFragment)?.enableFocus()
                }
                is SettingsAccountFragment -> {
                    (currentFragment as? SettingsUIFragment)?.enableFocus()
                    (currentFragment as? SettingsSystemFragment)?.enableFocus()
                    (currentFragment as? SettingsAccountFragment)?.enableFocus()
                    (currentFragment as? ContentManagmentFragment)?.enableFocus()
                    (currentFragment as? SettingsKidsFragment)?.enableFocus()
                }
                is SettingsSystemFragment -> {
                    (currentFragment as? SettingsUIFragment)?.enableFocus()
                    (currentFragment as? SettingsSystemFragment)?.enableFocus()
                    (currentFragment as? SettingsAccountFragment)?.enableFocus()
                    (currentFragment as? ContentManagmentFragment)?.enableFocus()
                    (currentFragment as? SettingsKidsFragment)?.enableFocus()
                }
                is SettingsUIFragment -> {
                    (currentFragment as? SettingsUIFragment)?.enableFocus()
                    (currentFragment as? SettingsSystemFragment)?.enableFocus()
                    (currentFragment as? SettingsAccountFragment)?.enableFocus()
                    (currentFragment as? ContentManagmentFragment)?.enableFocus()
                    (currentFragment as? SettingsKidsFragment)?.enableFocus()
                }
                is SettingsKidsFragment -> {
                    (currentFragment as? SettingsUIFragment)?.enableFocus()
                    (currentFragment as? SettingsSystemFragment)?.enableFocus()
                    (currentFragment as? SettingsAccountFragment)?.enableFocus()
                    (currentFragment as? ContentManagmentFragment)?.enableFocus()
                    (currentFragment as? SettingsKidsFragment)?.enableFocus()
                }
            }
        } catch (t: Exception) {
            // Any exception thrown while restoring focus is printed and dropped, so one back step
            // never crashes the app.
            t.printStackTrace()
        }
    }
}

/**
 * Shows or hides the loader through the activity's own view model. Other activity types are
 * ignored.
 */
fun FragmentActivity.changeLoaderState(isShow: Boolean) {
    when (this) {
        is MainActivity ->{
            viewModel?.updateLoaderVisibility(isShow)
        }
        is KidsActivity ->{
            viewModel?.updateLoaderVisibility(isShow)
        }
        is TweensActivity ->{
            viewModel?.updateLoaderVisibility(isShow)
        }
        is SplashActivity ->{
            viewModel?.updateLoaderVisibility(isShow)
        }
    }
}

/**
 * INVISIBLE keeps the container's layout space, so nothing around it moves when it hides.
 */
fun FragmentActivity.changeMainContainerVisibilityState(isVisible: Boolean) {
    when (this) {
        is MainActivity -> {
            ((viewDataBinding) as ActivityMainBinding).mainFocusableId.visibility =
                if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        is KidsActivity -> {
            ((viewDataBinding) as ActivityKidsBinding).mainFocusableId.visibility =
                if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        is TweensActivity -> {
            ((viewDataBinding) as ActivityTweensBinding).mainFocusableId.visibility =
                if (isVisible) View.VISIBLE else View.INVISIBLE
        }
    }
}

/**
 * commitNow throws IllegalStateException after the state is saved, and also for transactions added
 * to the back stack. The fallback, commitAllowingStateLoss, commits later and can be lost if the
 * activity is restored.
 */
fun FragmentTransaction.commitNowSafe() {
    try {
        commitNow()
    } catch (e: java.lang.IllegalStateException) {
        // The fallback runs asynchronously, so the change is not yet applied when this function
        // returns.
        commitAllowingStateLoss()
    }
}

/**
 * Removes the player fragment. With the refresh feature on, the top player fragment of the main or
 * tweens activity is removed; otherwise the first PlayerFragment is taken out of the top-level
 * stack.
 */
fun FragmentActivity.removePlayerFragments() {
    // The whole removal runs on the UI thread, as fragment transactions require.
    this.runOnUiThread {

        // With the refresh feature on, the kids activity is not covered, so its player stays.
        if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
            if (this is MainActivity) {
                this.currentTopPlayerFragment?.let {
                    this.supportFragmentManager.beginTransaction().remove(it).commitNowSafe()
                }
            }

            if (this is TweensActivity) {
                this.currentTopPlayerFragment?.let {
                    this.supportFragmentManager.beginTransaction().remove(it).commitNowSafe()
                }
            }
        } else {
            val manager = this.supportFragmentManager
            if (manager.fragments.isNotEmpty()) {
                // first{} throws NoSuchElementException when fragments exist but none is a
                // TopLevelFragment.
                val topLevelFragment =
                    (manager.fragments.first { it is TopLevelFragment }) as? TopLevelFragment
                var playerIndex = -1
                topLevelFragment?.let {
                    // Only the first PlayerFragment is removed. Its entry and its list slot are
                    // removed at the same index so the two records stay aligned.
                    playerIndex = it.fragmentList.indexOfFirst { it is PlayerFragment }
                    if (playerIndex > -1) {
                        it.childFragmentManager.beginTransaction()
                            .remove(it.fragmentList.get(playerIndex)).commitAllowingStateLoss()
                        (it.removeEntriesByIndex(playerIndex))
                        it.removeFragmentListByIndex(playerIndex)
                    }
                }
            }
        }
    }
}

/**
 * Turns categories into a two-row swimlane of cells, then lets checkIfOneLine shrink it.
 * Categories found in kidsCharacters become character cells; the others become category cells.
 */
fun ArrayList<YTVCategoryResponse>.convertCategoriesToSwimlane(title: String): Swimlane {
    var swimlane: Swimlane
    try {
        // Every category must be a YTVSubCategoryResponse. A failed cast or any other exception
        // gives a swimlane with the same title and no items.
        val panels: List<ContentTypes> = this.map { category ->
            val isCharacter = YTVContentManager.getInstance().kidsCharacters?.get(category.id) != null
            if (isCharacter) {
                CharacterKidsSingleContent(category as YTVSubCategoryResponse)
            } else {
                CategoryContent(category as YTVSubCategoryResponse)
            }
        }
        swimlane = Swimlane(SwimlaneType(
            title = title,
            rowNumber = 2,
            headerType = TitleType.ON_TOP),
            shows = panels
        )
    } catch (e: Exception) {
        // The fallback swimlane has no items, so checkIfOneLine leaves it at two rows.
        swimlane = Swimlane(SwimlaneType(
            title = title,
            rowNumber = 2,
            headerType = TitleType.ON_TOP),
            shows = emptyList()
        )
    }
    // The row count may drop to one here, for example for a short list.
    return swimlane.checkIfOneLine()
}

/**
 * Resets the device: mesh off, authentication tokens deleted, content cache cleared.
 */
fun ViewModel.resetDevice(){
    YTVApp.appContext?.let {
        WifiManager.getInstance()
            .changeMeshState(it,false)
    }
    AuthenticationManager.getInstance().deleteAuthenticationTokens()
    YTVContentManager.getInstance().clearAllData()
    // Settings are cleared in viewModelScope, so that step finishes after this function returns
    // and is cancelled if the view model is cleared first.
    viewModelScope.launch {
        SettingsManager.getInstance().clearAllData()
    }
}

/**
 * Clears the held temporary views and swimlane for the two inner-page view models; other view
 * models are left alone.
 */
fun ViewModel.resetTempViews(){
    if(this is SwimlaneInnerPageFragmentViewModel){
        this.tempViews = null
        tempsSwimlane = null
    }
    if(this is SwimlaneInnerPageFragmentKidsViewModel){
        this.tempViews = null
        tempsSwimlane = null
    }
}

/**
 * Builds a swimlane with 16:9 cells for episodic and hybrid types and 2:3 cells for the rest.
 * Items are reordered by sortRowOfTwo, then checkIfOneLine may cut the requested line count to
 * one.
 */
fun List<YTVContent>.convertContentsToSwimlane(title:String, lines:Int = 2): Swimlane {
    val contentsList = ArrayList(map {
        // The choice uses getContentTypeForSwimlanes, the same mapping as the series branch of
        // getGoToAction.
        when(it.getContentTypeForSwimlanes()) {
            YTVContentType.episode,YTVContentType.season,YTVContentType.show,YTVContentType.hybrid ->  SwimlaneSixteenOnNineNoPreview(it)
            else ->  SwimlaneTwoOnThreeNoPreview(it)
        }
    })
    return Swimlane(SwimlaneType(title, lines, TitleType.ON_TOP), contentsList.sortRowOfTwo()).checkIfOneLine()
}

/**
 * Catch-up swimlane: each content is wrapped as a scheduled item inside a catch-up cell, always
 * starting at two rows.
 */
fun ArrayList<YTVContent>.convertContentsToCUSwimlane(title:String): Swimlane {
    val contentsList = ArrayList(map { CatchUpSeriesSingleContent(YTVScheduledItem(it)) })
    return Swimlane(SwimlaneType(title, 2, TitleType.ON_TOP), contentsList.sortRowOfTwo()).checkIfOneLine()
}

/**
 * True strictly inside the booking window. Example with start 1000 and duration 500: now 1200
 * gives true; now 1000 or 1500 gives false.
 */
fun YTVBookingContent.isInBookingNow(): Boolean {
    return startDate < System.currentTimeMillis() && startDate + duration > System.currentTimeMillis()
}

/**
 * Returns a new list in which every element matching detectItem is swapped for replacementItem;
 * the receiver is not changed.
 */
inline fun <T> List<T>.replace(replacementItem:T, detectItem:(T) -> Boolean) = map { if (detectItem(it)) replacementItem else it }


/**
 * Load an Image in the background.
 * @param url the url we would like to set in the image
 * @param shouldIgnoreSize if we should ignore the size of the images.
 */
fun loadImageInBackground(url: String?, shouldIgnoreSize:Boolean = false) {

    // Preloading happens only in the foreground. Since Android 8, startService from a backgrounded
    // app throws IllegalStateException.
    if(!YTVApp.isAppInForeground())
        return

    url?.let {
        // DataManager decides whether this URL still needs loading, so repeat calls can be skipped
        // there.
        if(DataManager.getInstance().shouldLoadUrl(url)){
            val intent = Intent(YTVApp.appContext, PreLoadImagesService::class.java)
            intent.putExtra("preloadimagesservice_url_extra", url)
            intent.putExtra("preloadimagesservice_url_ignore_size", shouldIgnoreSize)
            YTVApp.appContext?.startService(intent)
        }
    }
}

/**
 * Scales a card up on focus and back to 1 on blur, fades a circular border if the cell has one,
 * and adjusts elevation.
 */
fun toggleScaleCard(scaleCard: CardView,cell:View, hasFocus: Boolean){
    // A height of zero returns early, which also prevents dividing by zero in the scale below.
    if(scaleCard.height == 0)
        return
    val imageBorder = cell.findViewById<ImageView>(R.id.contentCircularImageBorder)
    val progressCard = cell.findViewById<CardView>(R.id.progress_card_container)
    // Portrait cards grow by 30 pixels, other cards by 20.
    val scaleNumber =  if(scaleCard.height > scaleCard.width){ 30f }else{ 20f }
    // Example: a portrait card 300 high scales to 330/300 = 1.1; a landscape card 200 high to
    // 220/200 = 1.1.
    val scale = (scaleCard.height + scaleNumber)/scaleCard.height
    // Parent clipping is turned off first so the enlarged card can draw past its row.
    scaleCard.setAllParentsClip(false)
    scaleCard.isSelected = hasFocus
    val scaleAnimators = ArrayList<Animator>()
    if (hasFocus) {
        scaleAnimators.add(ObjectAnimator.ofFloat(scaleCard, "scaleX", scale))
        scaleAnimators.add(ObjectAnimator.ofFloat(scaleCard, "scaleY", scale))
        if(imageBorder!=null)
            scaleAnimators.add(ObjectAnimator.ofFloat(imageBorder, "alpha", 1f))
        // In tweens mode the progress card loses its corner radius while focused and gets 20 back
        // on blur.
        if(YTVContentManager.getInstance().isTweens && progressCard != null){
            progressCard.radius = 0f
        }
    } else {
        scaleAnimators.add(ObjectAnimator.ofFloat(scaleCard, "scaleX", 1f))
        scaleAnimators.add(ObjectAnimator.ofFloat(scaleCard, "scaleY", 1f))
        if(imageBorder!=null)
            scaleAnimators.add(ObjectAnimator.ofFloat(imageBorder, "alpha", 0f))
        if(YTVContentManager.getInstance().isTweens && progressCard != null){
            progressCard.radius = 20f
        }
    }
    // Scale and border animations run together over 200 ms.
    AnimatorSet().apply {
        duration = 200
        playTogether(scaleAnimators)
        start()
    }
    // Elevation changes right away, without waiting for the 200 ms animation.
    scaleCardElevation(scaleCard, cell, hasFocus, progressCard)

}

/**
 * On focus the cell is raised. The card's previous elevation is stored in its tag, and the card is
 * raised by a dimension value on top of that. On blur the reset goes through resetCellElevation.
 */
private fun scaleCardElevation(scaleCard: CardView,cell:View, hasFocus: Boolean,progressCard:CardView?) {
    val containerElements = cell.findViewById<ConstraintLayout>(R.id.cell_views_container)
    if(hasFocus){
        cell.elevation = 8f
        val previousElevation = scaleCard.elevation
        // The previous elevation is kept under the view_elevation tag key.
        scaleCard.setTag(R.integer.view_elevation, previousElevation)
        // Without an application context, the card keeps its old elevation while the cell itself
        // is still raised.
        YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.kids_pause_subtitle)?.toFloat()?.let {
            scaleCard.elevation = previousElevation + it
        }
    }
    else
        cell.resetCellElevation(scaleCard)
    // The progress card and the container follow the card, with the container one unit higher so
    // its content draws above the card.
    progressCard?.elevation = scaleCard.elevation
    containerElements?.elevation = scaleCard.elevation + 1f
}

/**
 * Scales a cell container to the given focus scale, or to the Consts default when none is given,
 * and back to 1 on blur. It also raises the cell and hands focus styling to ViewFocusHelper.
 */
fun toggleScale(contentCellContainer:ConstraintLayout?,cell: View?, hasFocus: Boolean, scaleXNormal:Float?=null, scaleYNormal:Float?=null){
    val scaleX = if(hasFocus) scaleXNormal ?: Consts.SCALE.DEFAULT_SCALE else 1f
    val scaleY = if(hasFocus) scaleYNormal ?: Consts.SCALE.DEFAULT_SCALE else 1f

    contentCellContainer?.setAllParentsClip(false)
    contentCellContainer?.isSelected = hasFocus
    // ViewPropertyAnimator starts by itself on the next frame, so no start() call is needed.
    contentCellContainer?.animate()?.scaleY(scaleY)?.scaleX(scaleX)?.setDuration(Consts.ANIMATION.CELL_FOCUS_ANIMATION_DURATION)
    cell?.elevation = if(hasFocus) 8f else 0f
    val v = ViewFocusHelper()
    // Focus styling is applied only when the cell is a ViewGroup.
    if(cell is ViewGroup) {
        v.setViewFocus(cell, hasFocus)
    }
}

/**
 * Same as toggleScale but without changing parent clipping or focus styling, and with a higher
 * focus elevation of 12.
 */
fun itemListScale(contentCellContainer:ConstraintLayout?,cell: View?, hasFocus: Boolean, scaleXNormal:Float?=null, scaleYNormal:Float?=null){
    val scaleX = if(hasFocus) scaleXNormal ?: Consts.SCALE.DEFAULT_SCALE else 1f
    val scaleY = if(hasFocus) scaleYNormal ?: Consts.SCALE.DEFAULT_SCALE else 1f

    contentCellContainer?.isSelected = hasFocus
    contentCellContainer?.animate()?.scaleY(scaleY)?.scaleX(scaleX)?.setDuration(Consts.ANIMATION.CELL_FOCUS_ANIMATION_DURATION)
    cell?.elevation = if(hasFocus) 12f else 0f
}

/**
 * The receiver form would compile to the same static JVM signature as the function below, so it
 * gets its own JVM name.
 */
@JvmName("setConstraintLayoutMarginOf")
fun ConstraintLayout?.setConstraintLayoutMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) =
    setConstraintLayoutMargin(this, left, top, right, bottom)

/**
 * Sets all four margins on the layout's params. Missing params, or params that are not
 * MarginLayoutParams, are silently ignored through the catch.
 */
fun setConstraintLayoutMargin(constraintLayout:ConstraintLayout?, left:Int = 0, top:Int = 0, right:Int = 0, bottom:Int = 0) {
    try {
        // The cast throws for a null layout or for params of another type; the catch below
        // swallows it.
        val params: ViewGroup.MarginLayoutParams = constraintLayout?.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(left, top, right, bottom)
        // Assigning layoutParams again makes the view request a new layout, so the new margins
        // take effect.
        constraintLayout.layoutParams = params
    } catch (ex: Exception) {}
}

/**
 * Sets the click-enabled flag on the three audience activities; any other activity is left alone.
 */
fun FragmentActivity.isClickable(isClickable: Boolean) {
    when(this){
        is MainActivity ->{
            (this as MainActivity).clickable = isClickable
        }
        is KidsActivity -> { this.isClickable = isClickable }
        is TweensActivity -> { (this as TweensActivity).clickable = isClickable }
    }
}

/**
 * Returns a new list without promotional items, keeping the order; the receiver is not changed.
 */
fun List<YTVContent>.filterPromotionalContents():List<YTVContent>{
    val filteredList = ArrayList<YTVContent>()
    for (item in this) {
        if (!item.isPromotionalContent) {
            filteredList.add(item)
        }
    }
    return filteredList
}

/**
 * Method returns the list without catchup contents
 * @receiver List of [YTVContent] that we'd like to filter out their catchup contents
 * @return list of all contents received with removed catchup
 */
fun ArrayList<YTVContent>.removeAllCatchup(): ArrayList<YTVContent>
{
    // A new list is built, so the receiver keeps its catch-up items and the order of the rest is
    // kept.
    val contentToShow = ArrayList<YTVContent>()
    for (content in this) {
        if(!content.isCatchup)
            contentToShow.add(content)
    }
    return contentToShow
}


/**
 * Decides whether the screen stays on. For MCR users who are not allowed to go idle in the app it
 * always stays on; for everyone else it stays on while isGothicPlaying is true.
 */
fun FragmentActivity?.enableKeepScreenOn(isGothicPlaying: Boolean) {
    val isMCR = ConfigurationManager.getInstance().isMCRUser

    // For MCR users who are allowed to go idle, the same rule as for other users applies.
    if (isMCR){
        if (!SettingsManager.getInstance().isAllowIdleStateInApp){
            changeSystemScreenSaverState(true)
        } else {
            changeSystemScreenSaverState(isGothicPlaying)
        }
    }
    else {
        changeSystemScreenSaverState(isGothicPlaying)
    }
}

/**
 * Sets FLAG_KEEP_SCREEN_ON when the configuration prevents the screensaver or when isGothicPlaying
 * is true, and clears it otherwise. A null activity does nothing.
 */
fun FragmentActivity?.changeSystemScreenSaverState(isGothicPlaying: Boolean) {
    val preventAndroidSS = ConfigurationManager.getInstance().preventAndroidScreensaver
    // When the configuration prevents the screensaver, the flag is never cleared here, whatever
    // isGothicPlaying says.
    if(preventAndroidSS){
        this?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }else{
        if(isGothicPlaying){
            this?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            this?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

/**
 * Fetches the full content and hands it to observer once. The function is inline, and observer is
 * crossinline so it can be captured inside the listener object.
 */
inline fun YTVContentManager.getFullContentExtension(content: YTVContent?,isForceRefresh: Boolean = false, crossinline observer: (YTVContent) -> Unit) {
    // The listener is registered before getFullContent is called, so even an immediate reply is
    // delivered.
    setOnFullContentCallbackListener(object: YTVContentManager.OnFullContentCallback {
        override fun onGetCategoryContent(list: ArrayList<YTVContent>?, totalResults: Int, contentType: SortingType?) {

        }
        override fun onFullContentReceived(content: YTVContent?) {
            // The listener removes itself on the first result, so later callbacks do not reach
            // this observer.
            setOnFullContentCallbackListener(null)
            content?.let {
                observer(content)
            }
        }

        // On failure the observer gets an empty content object. This happens only when the
        // requested content was not null; a failed request for null content notifies no one.
        override fun onFullContentFailed(e: YTVNetworkException?) {
            setOnFullContentCallbackListener(null)
            content?.let {
                observer(makeAnEmptyContent())
            }
        }

    })
    // isForceRefresh is passed through to getFullContent unchanged; it defaults to false.
    getFullContent(content,isForceRefresh)
}

// Extension functions for filtering lists against the kids block items, channel lookups by id or
// logical number, shop and promotion helpers, and recent/default channel selection with swimlane refresh.

fun ArrayList<YTVGenere>.cleanGenres(): ArrayList<YTVGenere>?{
    val channelGenres = ConfigurationManager.getInstance().channelGenres
    val genresIds = ArrayList<YTVGenere>()

    // Membership is decided by YTVChannelGenresLayoutData.equals, against a probe object that has
    // only genreId set.
    this.forEach{ genere ->
        val checkedGenere = YTVChannelGenresLayoutData()
        checkedGenere.genreId = genere.genreId
        if (channelGenres != null) {
            // Only genres whose probe is found are copied; the rest are dropped.
            if (channelGenres.contains(checkedGenere)) {
                genresIds.add(genere)
            }
        }
    }

    return genresIds
}

/**
 * Orders channels by a comma-separated list of logical numbers. Each logical number keeps only its
 * first channel. Example: channels A(5), B(3), C(5), D(9) with "9,5" give [D, A, B]; C is dropped
 * as a second 5.
 */
fun ArrayList<YTVChannel>.sortByString(str: String): List<YTVChannel> {
    val uniqueChannels = ArrayList<YTVChannel>()
    val rest = ArrayList<YTVChannel>()
    val map = mutableMapOf<String, ArrayList<YTVChannel>>()

    // mutableMapOf keeps insertion order, so the numbers not listed keep the order in which they
    // first appear.
    this.forEach {
        map.getOrPut(it.logicalNumber){ arrayListOf() }.add(it)
    }

    // The string is split on commas only, so " 5" with a space does not match "5".
    val logicNumbers = ArrayList(str.split(","))

    // intersect keeps the order of logicNumbers, so the listed channels come in the order the
    // string gives them.
    logicNumbers.intersect(map.keys).forEach{
        map[it]?.first()?.let { channel -> uniqueChannels.add(channel) }
    }

    (map.keys - logicNumbers).forEach {
        // Logical numbers that are not in the string follow, in their first-seen order.
        map[it]?.first()?.let { channel -> rest.add(channel) }
    }

    // The two lists are joined into one, listed numbers first.
    return uniqueChannels + rest
}

 /**
  * Asks every row of the search layout to refresh the cells for this content id.
  */
 fun YTVFocusableLinearLayoutForSearchRows.softUpdateRows(contentId: String){
    for (rowIndex in 0 until childCount) {
        updateFocusableRow(this, rowIndex, contentId)
    }
}

 /**
  * Returns the first configured shop whose innerPageTv equals this string exactly, with case
  * counted; no match or no shops gives null.
  */
 fun String.getShopByInnerPage(): Shop? = ConfigurationManager.getInstance().shops?.firstNotNullOfOrNull { if(it.value.innerPageTv.equals(this, false)) it.value else null }

/**
 * Checks the allChannels map first. Only for ids missing from it, or when it is null, does it
 * search the radio channel list.
 */
fun String.isRadioChannel(): Boolean{
    var isRadio = false
    val allChannels = YTVContentManager.getInstance().allChannels
    // A channel found in allChannels decides by its own isRadio flag, even when the radio list
    // says something else.
    if (allChannels != null && allChannels[this] != null) {
        isRadio = allChannels[this]!!.isRadio
    } else {
        // The fallback search compares ids; no radio list gives false.
        isRadio = YTVContentManager.getInstance().allRadioChannels?.find { it.id == this } !=null
    }
    return isRadio
}

/**
 * The receiver form and the function below would compile to the same static signature, so this one
 * gets its own JVM name.
 */
@JvmName("promotionalShopTypeOf")
fun String?.getPromotionalShopType(): PromotionalShopTypes? = getPromotionalShopType(this)

/**
 * Converts a shop type name into PromotionalShopTypes. A null name, or any exception from the
 * conversion, gives null.
 */
fun getPromotionalShopType(shopName: String?): PromotionalShopTypes? {
    return try {
        shopName?.let { it.shopNameToShopType() }
    } catch (e: Exception) {
        null
    }
}

/**
 * A streaming code is needed only when the shop has a non-empty one.
 */
fun Shop.shouldBringStreamingCodeForCustomer(): Boolean {
    return !streamingServiceCode.isNullOrEmpty()
}

/**
 * Looks up the channel by this id and checks that channel's id. An unknown channel gives a null id
 * and so false.
 */
fun String?.isChannelNoCatchupChannelForChannelId(): Boolean {
    val channel = ChannelsManager.getInstance().getChannel(this)
    return channel?.id.isChannelNoCatchupChannel()
}

fun String?.isChannelNoCatchupChannel(): Boolean {
    if(this != null) {
        return ConfigurationManager.getInstance().isChannelNoCatchupChannel(this)
    }
    return false
}

/**
 * Looks up the channel and checks its logical number against the radio list. This string is passed
 * through as the id for the configuration check.
 */
fun String?.isChannelNoStartOverChannelForChannelId(): Boolean {
    val channel = ChannelsManager.getInstance().getChannel(this)
    // Radio is tested by logical number, but the configuration is queried by channel id.
    return channel?.logicalNumber.isChannelNoStartOverChannel(this)
}

/**
 * The receiver is a logical number. Radio channels never support start-over; for the rest, the
 * configuration decides by channel id, and a null id gives false.
 */
fun String?.isChannelNoStartOverChannel(channelId: String?): Boolean {
    val isRadio = YTVContentManager.getInstance().allRadioChannels?.find {
        it.logicalNumber == this
    } != null
    // The radio check wins even when the configuration would allow start-over for that id.
    if(isRadio) {
        return true
    }
    else if(channelId != null) {
        return ConfigurationManager.getInstance().isChannelNoStartOverChannel(channelId)
    }
    return false
}

/**
 * A null id gives false; otherwise the configuration's no-recording list decides.
 */
fun String?.isChannelNoRecordingChannel(): Boolean {
    if(this != null) {
        return ConfigurationManager.getInstance().isChannelNoRecordingChannel(this)
    }
    return false
}

/**
 * True when the shop's type converts to a promotional type with a non-empty streaming code. A null
 * shop or a type that does not convert gives false. The receiver cell is not read.
 */
fun ContentTypes.isPromotionalShopType(shop: Shop?): Boolean {
    return !getPromotionalShopType(shop?.type)?.streamingServiceCode.isNullOrEmpty()
}

/**
 * The function compiles to the same JVM signature as the getter of hebrewCreditRoll below, so it
 * is renamed.
 */
@JvmName("hebrewCreditRollOf")
fun String.getHebrewCreditRoll(): String = hebrewCreditRoll

/**
 * Maps a credit role name to its localized label. The compare lowercases with the default locale.
 * Unknown roles give "".
 */
val String.hebrewCreditRoll: String
    get() = when {
        TextUtils.equals("actor", lowercase(Locale.getDefault())) -> StringProvider.getInstance().getString("kCreditsCellActor")!!
        TextUtils.equals("director", lowercase(Locale.getDefault())) -> StringProvider.getInstance().getString("kCreditsCellDirector")!!
        TextUtils.equals("producer", lowercase(Locale.getDefault())) -> StringProvider.getInstance().getString("kCreditsCellProducer")!!
        TextUtils.equals("writer", lowercase(Locale.getDefault())) -> StringProvider.getInstance().getString("kCreditsCellWriter")!!
        else -> ""
    }

 /**
  * Redraws the focused cell of its RecyclerView and, when asked, reloads the adapter's list, then
  * gives focus back to the same view.
  */
 fun PlayerFragment.updateSelectedSwimlaneUI(refreshAdapters: Boolean = false){
    // With no focused view inside the player, nothing is done.
    view?.findFocus()?.let { focusedView ->
        val recyclerView = focusedView.parent as? RecyclerView
        // Only a focused view whose direct parent is a RecyclerView gets a position; a cell nested
        // deeper gets no redraw.
        recyclerView?.layoutManager?.getPosition(focusedView)?.let { itemIndex ->
            recyclerView.adapter?.notifyItemChanged(itemIndex)
        }
        // For the internal swimlane adapter, the reload also removes blocked kids items; the
        // channel panel adapter simply reloads.
        if(refreshAdapters){
            when(val adapter = recyclerView?.adapter){
                is InternalSwimlaneAdapter -> {
                    adapter.updateList(adapter.contentList.removeContentTypesBlockItems())
                }
                is PanelLinearViewChannelsRecyclerViewAdapter -> {
                    adapter.updateList()
                }
            }
        }
        // Focus is requested again after the item refresh, so the same cell stays focused.
        focusedView.requestFocus()
    }
}


/**
 * Removes channels on the kids block list, but only in kids mode. Outside kids mode the same list
 * object is returned, not a copy.
 */
fun List<EPGChannelItem>.removeBlockItems(): List<EPGChannelItem> {
    // The mode check comes first, so block lists saved for kids never affect other profiles here.
    if (!YTVContentManager.getInstance().isKids) {
        return this
    }

    // A missing block list counts as empty, so nothing is removed.
    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return this.filter { !savedBlockItems.contains(it.channel.id) }
}

/**
 * Checks the kids block list whatever the current mode. A missing block list gives false.
 */
fun String?.isKidsItemBlocked(): Boolean {
    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return this in savedBlockItems
}

/**
 * Category version of the kids block filter: a new list in kids mode, the same instance otherwise.
 */
fun ArrayList<YTVSubCategoryResponse>.removeCategoryBlockItems(): ArrayList<YTVSubCategoryResponse> {
    if (!YTVContentManager.getInstance().isKids) {
        return this
    }

    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return ArrayList(this.filter { !savedBlockItems.contains(it.id) })
}

/**
 * Content version of the kids block filter, with the same rule: a new list only in kids mode.
 */
fun ArrayList<YTVContent>.removeContentBlockItems(): ArrayList<YTVContent> {
    if (!YTVContentManager.getInstance().isKids) {
        return this
    }

    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return ArrayList(this.filter { !savedBlockItems.contains(it.id) })
}

/**
 * Parameter form of removeContentBlockItems with the same behaviour.
 */
fun removeContentBlockItemsList(list: ArrayList<YTVContent>): ArrayList<YTVContent> {
    if (!YTVContentManager.getInstance().isKids) {
        return list
    }

    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return ArrayList(list.filter { !savedBlockItems.contains(it.id) })
}

/**
 * History version of the kids block filter, also returning the same instance outside kids mode.
 */
fun ArrayList<HistoryItem>.removeBlockItems(): ArrayList<HistoryItem> {
    if (!YTVContentManager.getInstance().isKids) {
        return this
    }

    val savedBlockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)?.map { it.id } ?: listOf()
    return ArrayList(this.filter { !savedBlockItems.contains(it.id) })
}

/**
 * Returns a channel, not a name. With lastChannel set, DataManager's last channel is used first,
 * with the audience's recent channel as fallback.
 */
fun getChannelNameForQuickActions(lastChannel: Boolean): YTVChannel?{
    return if (lastChannel) {
        DataManager.getInstance()?.lastChannel ?: getRecentChannel()
    } else {
        getRecentChannel()
    }
}

/**
 * Saves the restart-after-still-watching flag in SDK shared preferences; the activity receiver is
 * not read.
 */
fun FragmentActivity.setRestartFromStillWatching(restartApp: Boolean){
    YTVSharedPrefsManager.getInstance().putBoolean("prefs_restart_app_after_still_watching", restartApp)
}

/**
 * The getter would clash with the function getRecentChannel() on the JVM, so it gets its own name.
 */
val recentChannel: YTVChannel?
    @JvmName("recentChannel") get() = getRecentChannel()

/**
 * The getter is renamed to avoid clashing with getRecentChannelId() on the JVM.
 */
val recentChannelId: String
    @JvmName("recentChannelId") get() = getRecentChannelId()

/**
 * Resolves the audience's recent channel id to a channel; an unknown id gives null.
 */
fun getRecentChannel(): YTVChannel?{
    return YTVContentManager.getInstance().getChannelById(getRecentChannelId())
}

/**
 * Each audience keeps its own recent channel in PlayerManager.
 */
fun getRecentChannelId(): String{
    return when(YTVContentManager.getInstance().audienceState){
        AudienceState.kids -> {
            PlayerManager.getInstance().recentChannelKids
        }
        AudienceState.tweens -> {
            PlayerManager.getInstance().recentChannelTweens
        }
        AudienceState.adults -> {
            PlayerManager.getInstance().recentChannel
        }
    }
}

/**
 * Default start channel per audience, also read from PlayerManager.
 */
fun getDefaultStartChannelId(): String{
    return when(YTVContentManager.getInstance().audienceState){
        AudienceState.kids -> {
            PlayerManager.getInstance().kidStartChannel
        }
        AudienceState.tweens -> {
            PlayerManager.getInstance().tweensStartChannel
        }
        AudienceState.adults -> {
            PlayerManager.getInstance().adultsStartChannel
        }
    }
}

/**
 * Inside each branch the call resolves to the activity's own member, because members take priority
 * over extensions, so this does not call itself. Other activities and null do nothing.
 */
fun FragmentActivity?.onBackPressToPlayer(lastPlayedPosition: Int, action: GoToAction, content: ContentTypes, view: View?){
    when(this){
        is MainActivity -> {
            onBackPressToPlayer(lastPlayedPosition, action, content, view)
        }
        is TweensActivity -> {
            onBackPressToPlayer(lastPlayedPosition, action, content, view)
        }
        is KidsActivity -> {
            onBackPressToPlayer(lastPlayedPosition, action, content, view)
        }
    }
}

/**
 * Same dispatch; each call resolves to the activity's own member. Any other activity or null gives
 * false.
 */
fun FragmentActivity?.isQuickActionFirst() = when (this) {
    is MainActivity -> isQuickActionFirst()
    is TweensActivity -> isQuickActionFirst()
    is KidsActivity -> isQuickActionFirst()
    else -> false
}

/**
 * Filters channels for the current audience. Adults get the receiver itself, and a null state
 * gives an empty list.
 */
fun ArrayList<YTVChannel>.byAudienceState(): ArrayList<YTVChannel> =
    when (YTVContentManager.instance.audienceState) {
        // Kids membership is tested by wrapping each channel in a PlayerKidsChannelPanelContent
        // and relying on that class's equals.
        AudienceState.kids -> filter { channel -> YTVContentManager.instance.kidsChannelsPanelList?.contains(PlayerKidsChannelPanelContent(channel)) == true }.toCollection(ArrayList())
        // Tweens membership is tested on the raw channels in the tweens panel list.
        AudienceState.tweens -> filter { channel -> YTVContentManager.instance.tweensChannelsPanelList?.contains(channel) == true }.toCollection(ArrayList())
        // Adults get the same list instance, so changes to the result also change the receiver.
        AudienceState.adults -> this
        // The explicit null branch is here because the audience state can be null.
        null -> arrayListOf()
    }

// Channels are ordered by logical number; a missing or empty number counts as 0.
fun getChannelsMap(): MutableList<EPGChannelItem>? =
    when (YTVContentManager.instance.audienceState) {
        // Kids: sorted by logical number, blocked channels removed, and channels with no content
        // dropped while building EPG items.
        AudienceState.kids -> {
            YTVContentManager.instance.kidsChannelsPanelList?.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    if (o1.channelContent?.logicalNumber?.isNotEmpty() == true) o1.channelContent?.logicalNumber?.toInt() else 0,
                    if (o2.channelContent?.logicalNumber?.isNotEmpty() == true) o2.channelContent?.logicalNumber?.toInt() else 0)
            })?.filter { it.channelContent?.id?.let { id -> !id.isKidsItemBlocked() } == true }
                ?.mapNotNull { it.channelContent?.let { channelContent ->
                    EPGChannelItem(channelContent, category = it.category)
                } }?.toMutableList()
        }
        // Tweens: sorted the same way, with no block filtering.
        AudienceState.tweens -> {
            YTVContentManager.instance.tweensChannelsPanelList?.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    if (o1?.logicalNumber?.isNotEmpty() == true) o1.logicalNumber?.toInt() else 0,
                    if (o2?.logicalNumber?.isNotEmpty() == true) o2.logicalNumber?.toInt() else 0)
            })?.map { EPGChannelItem(it) }?.toMutableList()
        }
        else -> {
            // Adults and any other state: every channel in allChannels, sorted by logical number.
            YTVContentManager.instance.allChannels?.values?.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    if (o1.logicalNumber?.isNotEmpty() == true) o1.logicalNumber?.toInt() else 0,
                    if (o2.logicalNumber?.isNotEmpty() == true) o2.logicalNumber?.toInt() else 0)
            })?.map { EPGChannelItem(it) }?.toMutableList()
        }
    }

/**
 * Blocked channel ids that belong to the tweens list. A null tweens list gives an empty result.
 */
fun getTweensBlockedChannels(): List<String> =
    YTVContentManager.instance.tweensChannels?.map { ytvChannel ->  ytvChannel.id }.let { tweensChannelIds ->
        SettingsManager.getInstance().blockedChannels!!.filter { tweensChannelIds?.contains(it) == true }
    }


/**
 * Narrows channel ids to the tweens list in tweens mode; any other mode returns the receiver.
 */
fun List<String>.filterChannelsListPerAudience(): List<String> =
    when (YTVContentManager.instance.audienceState) {
        AudienceState.tweens -> YTVContentManager.instance.tweensChannels?.map { ytvChannel -> ytvChannel.id }.let { tweensChannelIds ->
            filter { tweensChannelIds?.contains(it) == true }
        }
        else -> this
    }

/**
 * The full LL channel list narrowed to the current audience.
 */
fun ConfigurationManager.getLLChannels(): List<String> =
        llChannelsAll.filterChannelsListPerAudience()


/**
 * Finds the neighbouring channel in the audience's EPG order. Channel up moves to the next entry
 * and channel down to the previous one. Example: in [A, B, C] from B, up gives C and down gives A;
 * from C, up gives null. There is no wrap-around.
 */
fun getNextChannelToZap(keyCode: Int, currentChannel: String): YTVChannel? {
    getChannelsMap()?.let { channels ->
        for (i in channels.indices) {
            // The first entry with the current id is used; an id not in the list gives null.
            if (channels[i].channel.id == currentChannel) {
                when (keyCode) {
                    KeyEvent.KEYCODE_CHANNEL_UP -> {
                        // At the end of the list, channel up has no next entry and gives null.
                        if (i < channels.size - 1) {
                            val index = i + 1
                            return channels[index].channel
                        }
                    }
                    KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                        // At the start of the list, channel down gives null.
                        if (i > 0) {
                            val index = i - 1
                            return channels[index].channel
                        }
                    }
                }
            }
        }
    }
    // Reached for unknown channels, other key codes, and the ends of the list.
    return null
}

/**
 * True when the last fragment in the list is a PlayerFragment; an empty list gives false.
 */
fun ArrayList<Fragment>.isPlayerNext(): Boolean =
    isNotEmpty() && this[size - 1] is PlayerFragment

/**
 * Tests the fragment just before the last one. Lists shorter than two give false.
 */
fun List<Fragment>.isPlayerFragmentLast(): Boolean {
    val beforeLast = lastIndex - 1

    // beforeLast >= 0 already excludes lists of size 0 and 1.
    return isNotEmpty() && beforeLast >= 0 && beforeLast < size && this[beforeLast] is PlayerFragment
}

/**
 * True only when the text has at least one Latin letter and at least one character in the range
 * U+0590 to U+05FE.
 */
fun String.isStringContainsEnglishAndHebrewAlphabet(): Boolean {
    var isContainsSameString = false

    if (!contains("[a-zA-Z]".toRegex())) {
        return isContainsSameString
    }

    if (!contains("[\\u0590-\\u05FE]".toRegex())) {
        return isContainsSameString
    }

    isContainsSameString = true

    return isContainsSameString
}

/**
 * True when any character falls in the range U+0590 to U+05FE.
 */
fun String.doesStringContainHebrew(): Boolean {
    var doesStringContainHebrew = false

    if (!contains("[\\u0590-\\u05FE]".toRegex())) {
        return doesStringContainHebrew
    }

    doesStringContainHebrew = true

    return doesStringContainHebrew
}

/**
 * Treats the receiver as a string key, looks up its template, and formats it with args. Null
 * arguments are turned into "" so they do not print as "null".
 */
fun String.getFormattedString(vararg args: Any?): String {
    var formatted = this
    try {
        // Only UnknownFormatConversionException is caught; other format errors, such as a missing
        // argument, propagate.
        formatted = String.format(StringProvider.getInstance().getString(this), *(args.map { it ?: "" }.toTypedArray()))
    } catch (e: UnknownFormatConversionException) {
        e.printStackTrace()
    }

    // On that caught error the key itself is returned, not the template.
    return formatted
}

/**
 * Builds the hint buttons for a panel item.
 */
fun getPanelItemButtons(type: ButtonViewTypes): MutableList<ButtonView> {
    return when (type) {
        // Purchase: one button with a fixed Hebrew label and the purchase background colour.
        ButtonViewTypes.PURCHASE -> {
            mutableListOf(
                EPGButtonViewItem(R.drawable.click_pay,
                    "קליק לפרטים ורכישה",
                    "",
                    R.color.vod_purchase_bg))
        }
        // Play now: only the long-press hint.
        ButtonViewTypes.PLAY_NOW -> {
            mutableListOf(
                EPGButtonViewItem(R.drawable.long_click,
                    StringProvider.getInstance().getString("kEPGLongPressToActionsClick") ?: "",
                    StringProvider.getInstance().getString("kEPGLongPressToActions") ?: ""))
        }
        // Regular: a press-to-play hint plus the long-press hint. Missing strings become "".
        ButtonViewTypes.REGULAR -> {
            mutableListOf(
                EPGButtonViewItem(R.drawable.click,
                    StringProvider.getInstance().getString("kEPGPressToPlayClick") ?: "",
                    StringProvider.getInstance().getString("kEPGPressToPlay") ?: ""),
                EPGButtonViewItem(R.drawable.long_click,
                    StringProvider.getInstance().getString("kEPGLongPressToActionsClick") ?: "",
                    StringProvider.getInstance().getString("kEPGLongPressToActions") ?: ""))
        }
    }
}

/**
 * Play-now wins over purchase, so the first panel item never shows the purchase button even when
 * it needs purchase.
 */
fun getButtonViewTypes(isPlayNow: Boolean, isPurchase: Boolean): ButtonViewTypes =
    when {
        isPlayNow -> ButtonViewTypes.PLAY_NOW
        isPurchase -> ButtonViewTypes.PURCHASE
        else -> ButtonViewTypes.REGULAR
    }

/**
 * Checks only direct children; a CardView nested deeper is not found.
 */
fun ViewGroup.doesHaveCardView(): Boolean {
    var doesHaveCardView = false

    if (childCount > 0) {
        for (i in 0 until childCount) {
            if (getChildAt(i) is CardView) {
                doesHaveCardView = true
                break
            }
        }
    }

    return doesHaveCardView
}

/**
 * True when the group has no children at all.
 */
fun ViewGroup.isEmpty(): Boolean =
    childCount == 0

/**
 * Returns the quick-action overlay to channel view. It makes the overlay transparent, turns row
 * scrolling back on, hides the left frame, narrows the scaled layout to the panel width and resets
 * its scale.
 */
fun FragmentActivity.moveBackToChannelFromPanelEpg(quickActionData: QuickActionViewData) {
    val fragment =
        this.supportFragmentManager.fragments.last() as? QuickActionFragment
    // Only applied when the last fragment is a QuickActionFragment.
    fragment?.setTransparentBackground(true)
    val view = quickActionData.view

    view?.let {
        // Scrolling is turned back on for all rows before the layout changes.
        it.setScrollEnabledAllRowsScroll(true)
    }

    val quickActionScaleConstraintLayout: ConstraintLayout? =
        view?.findViewWithTag("scaleConstraintLayoutId")
    val leftFrameConstraintLayout: ConstraintLayout? = view?.findViewWithTag("left_frame")
    val panelWidth = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.panel_series_item_start)

    // Nothing is resized without the panel dimension or the tagged layout.
    if (panelWidth != null && quickActionScaleConstraintLayout != null) {
        val panelHeight = quickActionScaleConstraintLayout.height
        if (leftFrameConstraintLayout != null) {
            // The narrowing is done only while the left frame is visible, so repeat calls do not
            // resize again. The height stays as it is.
            if (leftFrameConstraintLayout.visibility == View.VISIBLE) {
                leftFrameConstraintLayout.visibility = View.GONE
                quickActionScaleConstraintLayout.layoutParams =
                    ConstraintLayout.LayoutParams(panelWidth, panelHeight)
            }
        }
    }

    // Focus scale and elevation are reset even when the layout was not resized.
    toggleScale(quickActionScaleConstraintLayout, view, false)
}

/**
 * True when this id is a shop key, or failing that, the category id of an external quick-action
 * button.
 */
fun String.isExternalAssetShop(): Boolean {
    val shop = ConfigurationManager.getInstance().shops[this]
    return if (shop != null)
        true
    else
        ConfigurationManager.getInstance().externalQuickActionsButtons.find { it.categoryId == this } != null
}

/**
 * The shops of the type checked by isProviderCategoryIdTerra are skipped when the UI is built.
 */
fun String.shouldIgnoreConfigShopOnUiBuild(): Boolean {
    return this.isProviderCategoryIdTerra()
}

/**
 * True when the shop's type converts to PromotionalShopTypes.Terra; a null type gives false.
 */
fun Shop.isTerra(): Boolean {
    return this.type?.let {
        it.shopNameToShopType()
    } == PromotionalShopTypes.Terra
}

/**
 * Same test, looking up the shop by this id first; an unknown id gives false.
 */
fun String.isProviderCategoryIdTerra(): Boolean {

    return (ConfigurationManager.getInstance().shops[this])?.type?.let{
        it.shopNameToShopType()
    } == PromotionalShopTypes.Terra
}

/**
 * Maps a subtitle language code to a string key. Unknown codes give the no-subtitles key.
 */
fun String.langToSubtitleStringKey(): String {
    return when (this) {

        TrackLang.HEBREW.lang -> {
            "kPlayerHebrewSubtitles"
        }

        TrackLang.RUSSIAN.lang -> {
            "kPlayerRussianSubtitles"
        }

        TrackLang.DVB_SUBS.lang -> {
            "kPlayerDVBSoundtrackMagicButton"
        }

        else -> {
            "kPlayerWithoutSubtitles"
        }
    }
}

/**
 * Reverse of langToSubtitleStringKey. The no-subtitles key and unknown keys give "", so an unknown
 * language comes back as "".
 */
fun String.subtitleStringKeyToLang(): String {
    return when (this) {

        "kPlayerHebrewSubtitles" -> {
            TrackLang.HEBREW.lang
        }

        "kPlayerRussianSubtitles" -> {
            TrackLang.RUSSIAN.lang
        }

        "kPlayerDVBSoundtrackMagicButton" -> {
            TrackLang.DVB_SUBS.lang
        }

        else -> {
            ""
        }
    }
}

/**
 * Maps an audio language code to a string key. English and unknown codes both give the
 * original-soundtrack key.
 */
fun String.langToAudioStringKey(): String {
    return when (this) {
        TrackLang.ENGLISH.lang -> {
            "kPlayerOriginalSoundtrack"
        }

        TrackLang.HEBREW.lang -> {
            "kPlayerHebrewSoundtrack"
        }

        TrackLang.RUSSIAN.lang -> {
            "kPlayerRussianSoundtrack"
        }

        TrackLang.DOLBY.lang -> {
            "kPlayerDolbySoundtrackMagicButton"
        }

        TrackLang.INT.lang -> {
            "kPlayerIntSoundtrackMagicButton"
        }

        else -> "kPlayerOriginalSoundtrack"
    }
}

/**
 * Reverse of langToAudioStringKey. The original-soundtrack key and unknown keys give English, so
 * an unknown language comes back as English.
 */
fun String.audioStringKeyToLang(): String {
    return when (this) {
        "kPlayerDolbySoundtrackMagicButton" -> {
            TrackLang.DOLBY.lang
        }

        "kPlayerOriginalSoundtrack" -> {
            TrackLang.ENGLISH.lang
        }

        "kPlayerHebrewSoundtrack" -> {
            TrackLang.HEBREW.lang
        }

        "kPlayerRussianSoundtrack" -> {
            TrackLang.RUSSIAN.lang
        }

        "kPlayerIntSoundtrackMagicButton" -> {
            TrackLang.INT.lang
        }
        else -> {
            TrackLang.ENGLISH.lang
        }
    }
}

/**
 * Saves the audience state as its enum ordinal. Reordering AudienceState would change what saved
 * values mean. A null state saves nothing.
 */
fun saveAudienceState() {
    YTVContentManager.getInstance().audienceState?.ordinal.let {
        if (it != null)
            YTVAppSharedPrefsManager.getInstance().putInt("prefs_audience_state_auto_value", it)
    }
}

/**
 * For a bitmap drawable, returns a new drawable over a mutable copy of the bitmap, so later
 * changes to the bitmap Glide handed over do not affect it. Other drawables are returned as they
 * are.
 */
fun glideDrawableResourceToSafeDrawable(resource: Drawable, resources: Resources): Drawable {
    val bitmapDrawable = resource
    if (bitmapDrawable is BitmapDrawable) {
        val bitmap = bitmapDrawable.bitmap
        // The copy keeps the source pixel format; ARGB_8888 is used only when the bitmap has no
        // format.
        val safeBitmap = bitmap.copy(bitmapDrawable.bitmap.config ?: Bitmap.Config.ARGB_8888, true)!!
        return BitmapDrawable(resources, safeBitmap)
    }
    return resource
}

/**
 * Keeps one episode per show, the one with the earliest start, in the place where that show first
 * appeared. Example: episodes of show S at 20 and then at 10 give e10, flagged collapsed, with
 * e20's flag cleared. A later e30 only sets e10's collapse flag again.
 */
fun ArrayList<YTVContent>.getOnlyFirstEpisodePerBookingMultipleEpisodes(): ArrayList<YTVContent> {
    val resultEpisodes = arrayListOf<YTVContent>()
    // Episodes without a show id are never grouped.
    this.forEach { currentEpisode ->
        if (currentEpisode.showId != null) {
            // Only the one kept entry per show is searched, so each show has at most one entry in
            // the result.
            val episodeUnderShowId =
                resultEpisodes.find { it.showId == currentEpisode.showId }

            if (episodeUnderShowId != null) {
                // Equal start dates keep the entry already there.
                if (currentEpisode.startDate < episodeUnderShowId.startDate) {
                    // The earlier episode takes the place of the one already kept for this show
                    var index = resultEpisodes.indexOfFirst { episode -> episodeUnderShowId.showId == episode.showId }
                    if (index >= 0) {
                        resultEpisodes[index].setCollapse(false)
                        resultEpisodes.removeAt(index)
                        currentEpisode.setCollapse(true)
                        resultEpisodes.add(index, currentEpisode)
                    }
                } else {
                    // The episode already kept for this show stays and is marked as collapsed
                    val index = resultEpisodes.indexOfFirst { episode -> episodeUnderShowId.showId == episode.showId }
                    // The collapse flag is set only on the kept episode; dropped later episodes
                    // keep whatever flag they had.
                    if (index >= 0) {
                        resultEpisodes[index].setCollapse(true)
                    }
                }
            } else {
                // First episode of this show is kept as is
                resultEpisodes.add(currentEpisode)
            }
        } else {
            // Episodes without a show id are always kept
            resultEpisodes.add(currentEpisode)
        }
    }

    // A show met only once keeps its entry without any collapse flag change.
    return resultEpisodes
}

/**
 * Removes a size query from an image URL. Example: "path?h=100&w=50" gives "path", and
 * "path?w=50&h=100" also gives "path". A query that begins with another parameter is left as is.
 */
fun String?.clearHeightForUrl(): String? {
    if (this == null) return null

    var newUrl: String = this
    // Cutting at "?h=" also drops everything after it, such as a later "&w=".
    if (newUrl.contains("?h=")) {
        newUrl =
            newUrl.substring(0, newUrl.indexOf("?h="))
    }
    // Checked second, for URLs whose query starts with the width.
    if (newUrl.contains("?w=")) {
        newUrl =
            newUrl.substring(0, newUrl.indexOf("?w="))
    }
    return newUrl
}

/**
 * True only when the build brand equals one fixed value and the device code is one of three fixed
 * codes.
 */
fun isYesDevice(): Boolean {
    return Build.BRAND == "Yes" && (Build.DEVICE == "SEI500Y" || Build.DEVICE == "SEI800Y" || Build.DEVICE == "SEID00Y")
}

/**
 * On the matching devices LL is always allowed; other devices need their brand in the configured
 * list.
 */
fun isDeviceLLAllowedBrand(): Boolean {
    if (!isYesDevice()) {
        // Brands are compared in lowercase with Locale.ROOT, so locale-specific casing rules
        // cannot change the result.
        return ConfigurationManager.getInstance().llAllowedBrands.find { brand ->
            brand.lowercase(Locale.ROOT) == android.os.Build.BRAND.lowercase(Locale.ROOT)
        } != null
    }

    return true
}

/**
 * Reads the hardware serial on the matching devices that hold the privileged phone-state
 * permission. Below Android 8, getSerial does not exist, so "" is returned. Every other case, and
 * any exception, gives null.
 */
@SuppressLint("MissingPermission")
fun getDeviceSerial(): String? {
    try {
        // Other devices never read the serial.
        if (isYesDevice()) {
            val context = YTVApp.appContext
            if (context != null && ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.READ_PRIVILEGED_PHONE_STATE"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Build.getSerial was added in API 26.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Build.getSerial()
                } else {
                    ""
                }
            }
        }
    } catch (_: Exception) {
    }

    // null means no serial could be read here, while "" means the permission was granted on an
    // older release.
    return null
}

/**
 * For LL channels, returns the id unchanged only on an allowed brand when the user has selected
 * that channel; otherwise "_NOLL" is appended. Channels that are not LL are returned unchanged.
 * Example: LL channel "C1" not selected gives "C1_NOLL".
 */
fun String.updateChannelIdForLL(): String {
    val channelId = this
    val configurationManager = ConfigurationManager.getInstance()
    // The LL list is already narrowed to the current audience through getLLChannels.
    val shouldLoadButNotLLChannelId: String =
        if ((configurationManager.getLLChannels().contains(channelId))) {
            if (isDeviceLLAllowedBrand()) {
                if (SettingsManager.getInstance().selectedLiveChannels.contains(channelId))
                    channelId
                else
                    "${channelId}_NOLL"
            } else {
                "${channelId}_NOLL"
            }

        } else {
            channelId
        }

    return shouldLoadButNotLLChannelId

}

/**
 * Undoes updateChannelIdForLL by removing every "_NOLL"; null gives "". Example: "C1_NOLL" gives
 * "C1".
 */
fun getChannelIdWithoutNoLL(shouldLoadNowFrom: String?): String {

    var pureChannelId = if (shouldLoadNowFrom == null) {
        ""
    } else if (shouldLoadNowFrom.contains("_NOLL")) {
        shouldLoadNowFrom.replace("_NOLL", "")
    } else {
        shouldLoadNowFrom
    }

    return pureChannelId
}

/**
 * Removes the quick-actions overlay from whichever audience activity shows it first, passing true
 * to the removal; other activities are ignored.
 */
fun removeQuickActionsFromPlayer(activity: FragmentActivity?) {
    when (activity) {
        is MainActivity -> {
            if (activity.isQuickActionFirst())
                activity.removeQuickActionsFragment(true)
        }
        is KidsActivity -> {
            if (activity.isQuickActionFirst())
                activity.removeQuickActionsFragment(true)
        }
        is TweensActivity -> {
            if(activity.isQuickActionFirst())
                activity.removeQuickActionsFragment(true)
        }
    }
}

/**
 * Same as removeQuickActionsFromPlayer, but calls the removal with its default argument.
 */
fun removeQuickActionsBySkipButton(activity: FragmentActivity?) {
    when (activity) {
        is MainActivity -> {
            if (activity.isQuickActionFirst())
                activity.removeQuickActionsFragment()
        }
        is KidsActivity -> {
            if (activity.isQuickActionFirst())
                activity.removeQuickActionsFragment()
        }
        is TweensActivity -> {
            if (activity.isQuickActionFirst())
                activity.removeQuickActionsFragment()
        }
    }
}

/**
 * Switches the text between bold and regular faces as focus comes and goes. This replaces any
 * focus listener already set on the view.
 */
fun YTVTextView.setButtonFont() {
    this.setOnFocusChangeListener { _, hasFocus ->
        this.typeface = ProfileLanguageManager.getInstance().fontManager.let {
            if (hasFocus) it.bold else it.regular
        }
    }
}

/**
 * Marks which panel item is playing: the old playing entry is cleared and the entry whose content
 * id matches this string is set. Types other than show and standalone change nothing.
 */
fun String.setPlayingItemPanelById(ytvContentType: YTVContentType) {
    val playingAssetId = this
    when (ytvContentType) {
        YTVContentType.show -> {
            YTVContentManager.getInstance().episodesPanelList?.let {
                // Only PlayerPanelSeriesContent entries carry isPlaying here; other entry classes
                // in the list are found by index but not changed.
                val oldIndex = it.indexOfFirst {
                    (it as? PlayerPanelSeriesContent)?.isPlaying == true
                }

                var currentPlayingEpisodeIndex = it.indexOfFirst { currentSerie ->
                    currentSerie.content?.id.equals(playingAssetId)
                }

                // The old flag is cleared first, so when the same item plays again it ends up set.
                if (oldIndex >= 0) (it[oldIndex] as? PlayerPanelSeriesContent)?.isPlaying = false
                if (currentPlayingEpisodeIndex >= 0) (it[currentPlayingEpisodeIndex] as? PlayerPanelSeriesContent)?.isPlaying = true

            }
        }
        // For standalone, only entries that are PlayerKidsPanelMovieContent can change.
        YTVContentType.standalone -> {
            YTVContentManager.getInstance().moviesPanelList?.let {
                val oldIndex = it.indexOfFirst {
                    (it as? PlayerKidsPanelMovieContent)?.isPlaying == true
                }

                var currentPlayingMovieIndex = it.indexOfFirst { currentMovie ->
                    currentMovie.content?.id.equals(playingAssetId)
                }

                // A playing id that is not in the list leaves no entry marked.
                if (oldIndex >= 0) (it[oldIndex] as? PlayerKidsPanelMovieContent)?.isPlaying = false
                if (currentPlayingMovieIndex >= 0) (it[currentPlayingMovieIndex] as? PlayerKidsPanelMovieContent)?.isPlaying = true
            }
        }
        else -> {
        }
    }
}

/**
 * Holds the dialog shown by handleNoInternetConnection while it is open. Its dismiss listener sets
 * it back to null, and no second dialog is shown while it is set.
 */
var errorDialogFragment : ErrorDialogFragment? = null

/**
 * Requests the EPG for this item's channel around its start time, and at once sets the channel and
 * the item as current on PlayerManager, without waiting for the EPG.
 */
fun YTVScheduledItem.setDataForPanel() {
    YTVContentManager.instance.getEpgForChannel(
        channelID,
        startDate
    )
    // The listener is set after the request; it removes itself on the first update or paging
    // callback.
    YTVContentManager.instance.setOnEpgCallbackListener(object
        : YTVContentManager.OnEpgCallback {

        override fun onEPGUpdated() {
            YTVContentManager.instance.setOnEpgCallbackListener(null)
        }

        override fun onEPGUpdatedChannel(channel: YTVChannel?) {
            YTVContentManager.instance.setOnEpgCallbackListener(null)
        }

        override fun onEpgPaging(channel: YTVChannel?, events : ArrayList<YTVScheduledItem>?) {
            YTVContentManager.instance.setOnEpgCallbackListener(null)
        }

        override fun onEpgPagingEnd() {
            YTVContentManager.instance.setOnEpgCallbackListener(null)
        }

        // Channel-info callbacks leave the listener in place.
        override fun onChannelInfo(channel: YTVChannel?) {
        }
    })

    // setting current channel to present at panel
    PlayerManager.getInstance().setCurrentChannel(channelID)
    // setting current event to present at live panel
    PlayerManager.getInstance().setCurrentScheduledItem(this)
}

/**
 * Channel ids for the current audience: the kids panel, the tweens panel, or for everyone else all
 * channels in neither the tweens panel nor the kids list.
 */
fun getChannelsByAudience(): List<String?>? {
    return when (YTVContentManager.instance.audienceState) {
        AudienceState.kids -> YTVContentManager.instance.kidsChannelsPanelList?.map { it.channelContent?.id }
        AudienceState.tweens -> YTVContentManager.instance.tweensChannelsPanelList?.map { it.id }
        else -> {
            // every channel that is neither a tweens panel channel nor a kids channel
            YTVContentManager.instance.allChannels?.filter { YTVContentManager.instance.tweensChannelsPanelList?.contains(it.value) != true && YTVContentManager.instance.kidsChannels?.contains(it.value) != true }?.map { it.value.id }
        }
    }
}

/**
 * Shows the user-cannot-purchase error dialog under ErrorDialogFragment.TAG; its dismiss listener
 * does nothing.
 */
fun FragmentActivity.showCantPurchaseDialog() {
    val fragment =

        ErrorDialogFragment(ErrorType.ERROR_USER_CANT_PURCHASE)

    // get the fragment manager
    val fragmentManager = supportFragmentManager
    // adding listener for cancel event
    fragment.mDismissListener = object : ErrorDialogFragment.OnDismissListener {
        override fun onDialogDismissed(tag: String?) {

        }
    }

    fragmentManager?.let {
        // show the fragment
        fragment.show(it, ErrorDialogFragment.TAG)
    }
}

/**
 * Asks for household info and passes observer the result of canUserPurchase. forceUpdate defaults
 * to true and is passed to getHouseHoldInfo.
 */
fun isUserValidToPurchase(forceUpdate: Boolean = true, observer: (Boolean) -> Unit) {
    // Registered before the request so an immediate reply is caught.
    SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(object : SettingsManager.OnHouseHoldInfoReceived {
        override fun onMyDevice(device: YTVDevice?) {
        }

        override fun onDevices(devices: ArrayList<YTVDevice>?) {
        }

        override fun onPackages(packages: ArrayList<YTVPackage>?) {
        }

        override fun onHouseHoldInfo(householdInfo: YTVHouseholdInfo?) {
            // The listener removes itself on the first household reply, so observer runs once.
            SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(null)
            observer.invoke(SettingsManager.getInstance().canUserPurchase(householdInfo))
        }

        override fun onCDVRDiskQuota(diskQuota: YTVHouseholdDiskQuota?) {
        }

        override fun onHouseHoldAbout(householdAboutInfo: YTVAboutInfo?) {
        }
    })
    // The request goes out only after the listener is in place.
    SettingsManager.getInstance().getHouseHoldInfo(forceUpdate)
}


/**
 * Treats the value as dp and returns pixels, the same conversion as dpToPx. Example: 10 at density
 * 1.5 gives 15.
 */
fun convertToDp(pixelsToConvert: Float, res: Resources): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        pixelsToConvert,
        res.displayMetrics
    ).toInt()
}


/**
 * Checks the connection on a ConnectionErrorTypeChecker started at the end, then moves the result
 * to the main thread through the main handler. There it either shows a notification or opens a
 * single error dialog.
 */
fun handleNoInternetConnection(
        context: Context,
        supportFragmentManager: FragmentManager,
        dismissListener: ErrorDialogFragment.OnDismissListener? = null
        ) {
    // The lambda runs when the checker reports a type; start() at the end begins the check.
    ConnectionErrorTypeChecker(context) { type ->
        YTVApp.mainHandler?.post {

            // The reported type must not be null; !! throws otherwise.
            val errorType = type!!.toErrorType()

            // an unstable connection only shows a notification instead of the error dialog
            if (errorType == ErrorType.ERROR_061) {
                EventsBus.instance.notifyEvent(EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION)

                // With an unstable connection the caller's listener is told at once, as if a
                // dialog had closed, passing the error's name.
                dismissListener?.onDialogDismissed(errorType.getErrorName())
                return@post
            }

            // While an earlier dialog is open, this call's dismissListener is never called.
            if (errorDialogFragment != null) return@post

            // Set before show, so a second result on the main thread is already blocked.
            errorDialogFragment = ErrorDialogFragment(errorType)

            errorDialogFragment?.apply {
                // The wrapper clears the global first, so the caller can open a new dialog from
                // its own callback.
                mDismissListener = object : ErrorDialogFragment.OnDismissListener {
                    override fun onDialogDismissed(tag: String?) {
                        errorDialogFragment = null
                        dismissListener?.onDialogDismissed(tag)
                    }
                }
                show(supportFragmentManager, ErrorDialogFragment.TAG)
            }
        }
    }
            .start()
}

/**
 * Moves the guideline to a fixed fraction of the parent. Views that are not in a ConstraintLayout
 * are left alone.
 */
fun Guideline.setWideTopMenuUI() {
    val params = layoutParams as? ConstraintLayout.LayoutParams
    params?.let {
        // Writing layoutParams back below makes the change take effect.
        it.guidePercent = 0.971354f

        layoutParams = it
    }
}

/**
 * Top bar background per audience. There is no else, so a new AudienceState must be given one
 * here.
 */
fun AudienceState.getTopGradientByProfile() = when (this) {
    AudienceState.kids -> R.drawable.navigation_bar_bg_kids
    AudienceState.tweens -> R.drawable.navigation_bar_bg_teens
    AudienceState.adults -> R.drawable.navigation_bar_bg_adults
}

/**
 * Analytics label for a cell. The checks run in this order: recording, TVOD, SVOD, catch-up
 * schedule, live channel, category, then plain content type. The first that applies wins.
 */
fun ContentTypes.analyticsContentType() : String? {

    // Recordings add their content type label after a "Recordings - " prefix.
    if (content?.booking != null) {
        return "Recordings - ${content!!.contentType.analyticsContentType()}"
    }
    if (content?.isPurchaseTVOD() == true){
        return "TVOD"
    }
    // SVOD is split by whether the user is entitled.
    if (content?.isPurchaseSVOD() == true){
        return if (content?.isEntitled == true)
            "SVOD - entitled"
        else
            "SVOD - not entitled"
    }
    // A schedule item counts as catch-up before the channel and category checks run.
    if (scheduleItem != null) return "CatchUp content"
    if (channelContent != null) return "Live Channel"
    // A category is SVOD when it is an SVOD shop, again split by entitlement; other categories are
    // labelled "Category".
    if (category != null) {
        return if (category?.isSVODShop() == true)
            if (category?.isEntitled == true)
                "SVOD - entitled"
            else
                "SVOD - not entitled"
        else "Category"
    }
    // The plain type label can still be null for types that have no label.
    if (content?.contentType != null) return content?.contentType?.analyticsContentType()

    return null
}

/**
 * Labels the four content kinds; every other kind gives null.
 */
fun YTVContentType.analyticsContentType(): String? {
    return when (this) {
        YTVContentType.standalone -> "Movie"
        YTVContentType.show -> "Series"
        YTVContentType.season -> "Season"
        YTVContentType.episode -> "Episode"
        else -> null
    }
}

/**
 * True when the app holds the platform REBOOT permission.
 */
fun Context.doesHaveRebootPermission() : Boolean {
    return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.REBOOT)
}

/**
 * Decides whether the kids base quick actions should show. It looks first at a last channel that
 * differs from the recent one, then at the last watched kids characters.
 */
fun showKidsBaseQuickAction() : Boolean {

    var hasNonMatchingLastChannel = false

    // Nothing in this block runs when DataManager has no last channel.
    DataManager.instance.lastChannel?.let {
        val lastChannel = getRecentChannel()

        if (lastChannel?.id != it.id) {

            // More than one kids channel available is enough to show them.
            YTVContentManager.instance.kidsChannelsPanelList?.let {
                if (it.size > 1) {
                    return true
                }
            }

            // Otherwise the last channel must not be blocked; with no block list the flag stays
            // false.
            val kidsBlockItems: ArrayList<KidsBlockItem>? =
                    YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)

            // The block list is read from shared preferences for the kids audience only.
            kidsBlockItems?.let {
                val blockedLastChannel = kidsBlockItems.map { it.id }.contains(DataManager.instance.lastChannel?.id)
                hasNonMatchingLastChannel = !blockedLastChannel
            }

            if (hasNonMatchingLastChannel) {
                return true
            }
        }
    }

    // Falls back to whether any last watched kids character remains after the block filter. This
    // overwrites the flag, which is safe because a true flag has already returned above.
    YTVContentManager.instance.lastWatchedKidsCharacter?.removeCategoryBlockItems()?.let {
        hasNonMatchingLastChannel = it.isNotEmpty()
    }

    return hasNonMatchingLastChannel
}

/**
 * Turns a drawable resource into a bitmap. Bitmap resources return their own bitmap, not a copy.
 */
fun convertDrawableResToBitmap(@DrawableRes drawableResId: Int, width: Int?, height: Int?): Bitmap {
    var bitmap: Bitmap

    val drawable: Drawable? = YTVApp.appContext?.resources?.getDrawable(drawableResId)

    // A null drawable, such as with no application context, goes to the else branch.
    when(drawable) {

        is BitmapDrawable -> bitmap = drawable.bitmap
        is GradientDrawable -> {
            // The gradient is mutated so the stroke set below does not change other users of the
            // same resource.
            val gradientDrawable = drawable.mutate() as GradientDrawable

            // The drawable's own size is used when it has one; otherwise the width and height
            // given must not be null.
            val width = if (gradientDrawable.intrinsicWidth > 0) gradientDrawable.intrinsicWidth else width!!
            val height = if (gradientDrawable.intrinsicHeight > 0) gradientDrawable.intrinsicHeight else height!!

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)

            gradientDrawable.setBounds(0, 0, width, height)
            // A 1-pixel black stroke is drawn around the gradient.
            gradientDrawable.setStroke(1, Color.BLACK)
            gradientDrawable.isFilterBitmap = true
            gradientDrawable.draw(canvas)
        }
        else -> {
            // Other drawables are decoded from the resource, then copied below into a mutable
            // ARGB_8888 bitmap.
            bitmap = BitmapFactory.decodeResource(YTVApp.appContext?.resources, drawableResId)
            // The mutable copy can be drawn on, unlike a decoded bitmap.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        }
    }

    return bitmap
}

/**
 * URL of the first media item of the avatar with this id; an unknown id or no avatars gives null.
 */
fun getProfilePicture(avatarId : String?): String? {
    return YTVProfileManager.instance.avatars?.firstOrNull { avatar -> avatarId == avatar.avatarId}?.media?.first()?.url
}

/**
 * Circle image per audience string; unknown values get the adults image.
 */
fun String.getProfilePictureByAudience() = when (this) {
    "Kids" -> R.drawable.profile_kids_circle
    "Teens", "Teens2Adults" -> R.drawable.profile_tweens_circle
    else -> R.drawable.profile_adults_circle
}

/**
 * Edit tag per audience; "Teens" and "Teens2Adults" share the tweens tag, and any other value or
 * null gets adults.
 */
fun getTagByAudience(audience: String?) = when (audience) {
    "Kids" -> R.drawable.profile_edit_tag_kids
    "Teens" , "Teens2Adults" -> R.drawable.profile_edit_tag_tweens
    else -> R.drawable.profile_edit_tag_adults
}

/**
 * String key per audience, with the same grouping and adults fallback.
 */
fun getDescriptionByAudience(audience: String?) = when (audience){
    "Kids" -> "kProfilesKidsNewProfileDescription"
    "Teens" , "Teens2Adults" -> "kProfilesTweensNewProfileDescription"
    else -> "kProfilesAdultsNewProfileDescription"
}

/**
 * Sets the audience from the active profile's max age: 12 gives kids, 17 and 98 give tweens, and
 * anything else or null gives adults. This must stay in step with maxAgeToAudienceState below.
 */
fun setCorrectAudienceState() {
    YTVContentManager.getInstance().audienceState = when (YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.maxAge) {
        12 -> AudienceState.kids
        17 -> AudienceState.tweens
        98 -> AudienceState.tweens
        else -> AudienceState.adults
    }
}

/**
 * Same mapping as setCorrectAudienceState, for a given age.
 */
fun Int.maxAgeToAudienceState(): AudienceState {
    return when (this) {
        12 -> AudienceState.kids
        17 -> AudienceState.tweens
        98 -> AudienceState.tweens
        else -> AudienceState.adults
    }
}

/**
 * True strictly after this moment; a timestamp equal to now is not past.
 */
fun Long.isPast(): Boolean {
    return System.currentTimeMillis() > this
}

/**
 * Absolute distance from now in days, rounded up, so past and future count the same. Example: 1.2
 * days ahead or behind gives 2, and the exact moment gives 0.
 */
fun Long.toNumberOfDaysFromCurrent(): Int {
    return ceil(abs(System.currentTimeMillis() - this) / 1.days.inWholeMilliseconds.toFloat()).toInt()
}

/**
 * Schedules a one-shot wake-up alarm that broadcasts to RefreshClientTokenReceiver after the
 * configured interval.
 */
@SuppressLint("ScheduleExactAlarm")
fun Context.scheduleNextRefreshClientToken() {
    val context = this
    val nextTime = ConfigurationManager.getInstance().appRefreshInterval
    // Same request code and the same intent, so each call replaces the earlier alarm instead of
    // adding one; FLAG_UPDATE_CURRENT keeps one PendingIntent.
    val intent = PendingIntent.getBroadcast(context, 655, Intent(context, RefreshClientTokenReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    // The interval is added to the wall clock in milliseconds. AlarmManager.set may be delivered
    // late on API 19 and above.
    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + nextTime, intent)
}

/**
 * True only for one fixed channel id; null gives false.
 */
fun String?.isEgoChannel() = this == "PT12"

/**
 * True for that channel when TimeUtils says it cannot be watched now; a null channel gives false.
 */
fun YTVChannel?.isEgoChannelAtForbiddenHours() = this?.id.isEgoChannel() && !TimeUtils.canWatchEgo(Calendar.getInstance())

/**
 * Drops everything up to and including the first hyphen. Example: "AB-123" gives "123", and
 * "X-1-2" gives "1-2". Text without a hyphen is returned unchanged.
 */
fun String.removeNewErrorCodePrefix(): String {
    val index = indexOf('-')
    return if (index == -1) this else substring(index + 1)
}

/**
 * Price with the shekel sign. Multiples of 10 print as whole numbers; everything else prints two
 * decimals.
 */
fun Float.priceFormat(): String {
    // Example: 30.0 gives "₪30", 25.0 gives "₪25.00", 12.5 gives "₪12.50". format uses the device
    // locale, so the decimal separator can change.
    return if (this % 10 == 0.0f)
        "₪${this.toInt()}"
    else
        "₪%.2f".format(this)
}

/**
 * After a random delay of up to five minutes, runs function only if this session's channel id has
 * not changed in the meantime.
 */
fun YTVPlaySession?.releasePlayerAfterDelayIfPlaybackTimeEnded(function: () -> Unit, view: View) {
    if (this == null) return
    // The id is captured now so it can be compared with the session object's id when the delay
    // ends.
    val channelIdToCheck = this.channelId
    view.postDelayed({
        // A changed channelId on the same session object means the channel was changed, and the
        // release is skipped.
        if (channelIdToCheck == this.channelId)
            function()
    }, getDelayTime(5.minutes.inWholeMilliseconds))
}

/**
 * Picks a uniformly random delay from 0 to the given value, both ends included.
 */
fun getDelayTime(timeInMilliseconds: Long) = (0..timeInMilliseconds).random()

/**
 * Puts the shekel sign in front of the text, with no formatting.
 */
fun String.addNisTag() = "₪$this"

/**
 * Dismisses the dialog fragments in the activity's manager and in every child manager below it.
 */
fun FragmentActivity.dismissDialogFragments() {
    supportFragmentManager.dismissDialogFragments()
}

/**
 * Dialogs are dismissed allowing state loss, so this also works after the state is saved. A null
 * manager does nothing.
 */
fun FragmentManager?.dismissDialogFragments() {
    if (this == null)
        return

    // A profile dialog opened from the wrapper is kept open.
    fragments?.forEach { fragment ->
        if ((fragment as? ProfileDialogFragment)?.isFromWrapper != true)
            (fragment as? DialogFragment)?.dismissAllowingStateLoss()
        // The recursion also visits the fragments of fragments that stay open, so nested dialogs
        // inside them are closed too.
        fragment.childFragmentManager.dismissDialogFragments()
    }
}

/**
 * Checks only the last fragment: it must be a DialogFragment and visible.
 */
fun FragmentManager.isDialogShown(): Boolean {
    return (fragments.lastOrNull() as? DialogFragment)?.isVisible ?: false
}

/**
 * Hides the player's pause-screen clock when the top-level fragment's current screen is the
 * player; otherwise nothing happens.
 */
fun FragmentActivity.hideChannelViewInterruptingViews() {
    val ytvTopLevelFragment = (this as? OABaseActivity<*>)?.topCurrentFragment as? TopLevelFragment
    val playerFragment = ytvTopLevelFragment?.currentFragment as? PlayerFragment
    playerFragment?.hidePauseScreenClock()
}

/**
 * Switches channel in the open player. If there is none, it opens the player on the new channel
 * through the audience activity's cell-click path.
 */
fun FragmentActivity.changeChannel(channel: YTVChannel) {
    // With the refresh feature on, only a player on top counts as active; otherwise the top-level
    // stack's current fragment must be the player.
    val playerFragment = if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
        val isPlayerActive = (this as? OABaseActivity<*>)?.isPlayerCurrentTopFragment() == true

        if (isPlayerActive)
            (this as? LLBaseActivity<*, *, *>)?.getPlayerFragmentOnPreview() as? PlayerFragment
        else
            null
    } else {
        val ytvTopLevelFragment = (this as? OABaseActivity<*>)?.topCurrentFragment as? TopLevelFragment
        ytvTopLevelFragment?.currentFragment as? PlayerFragment
    }
    // An open player switches in place, without any navigation.
    if (playerFragment != null) {
        playerFragment.changeChannel(channel)
    } else {
        // This is position 0 with a live channel cell; tweens and adults pass true as an extra
        // argument. The activity must match the audience, or the safe cast does nothing.
        when (YTVContentManager.getInstance().audienceState) {
            AudienceState.kids -> (this as? KidsActivity)?.onCellClick(0, GoToAction.GoToPlayer, ChannelLargeLiveContent(channel), null)
            AudienceState.tweens -> (this as? TweensActivity)?.onCellClick(0, GoToAction.GoToPlayer, ChannelLargeLiveContent(channel), null, true)
            AudienceState.adults -> (this as? MainActivity)?.onCellClick(0, GoToAction.GoToPlayer, ChannelLargeLiveContent(channel), null, true)
        }
    }
}

/**
 * True for exactly ten characters that begin with "05"; the remaining characters are not checked
 * to be digits.
 */
fun String.isValidMobile(): Boolean {
    return try {
        (this.length == 10) && (this.substring(0, 2) == "05")
    } catch (e: Exception) {
        false
    }
}

/**
 * Puts a hyphen after the first three characters of a ten-character number. Example: "0512345678"
 * gives "051-2345678". Any other length is returned unchanged.
 */
fun String.mobileFormat(): String {
    if (this.length != 10) return this

    val first = this.substring(0, 3)
    val second = this.substring(3, 10)
    return "$first-$second"
}

/**
 * Digit keys give 0 to 9. Keys with no number give a character whose value, minus 48, falls
 * outside that range.
 */
fun KeyEvent.getNumericInput(): Int {
    // 48 is the character code of '0'
    return this.number.code - 48
}

/**
 * Accepts only the ten digit values, so letter keys and keys with no number give false.
 */
fun KeyEvent.isNumericInput(): Boolean {
    val number = this.getNumericInput()
    return number in 0..9
}

/**
 * Joins the lines with newlines and gives each one a bullet span of the given gap.
 */
fun List<String>.toBulletedList(gapWidth: Int): CharSequence {
    val msg = this.joinToString("\n")
    val spannedMsg = SpannableString(msg)
    var start = 0
    // Each span includes its trailing newline, except the last one. Example: ["ab", "cde"] gives
    // "ab\ncde" with spans [0, 3) and [3, 6). An empty list gives "" with no spans.
    forEachIndexed { index, text ->
        val end = start + text.length + (if (index == lastIndex) 0 else 1)
        // Flags 0 means the span does not grow when text is inserted at its edges.
        spannedMsg.setSpan(BulletSpan(gapWidth), start, end, 0)
        start = end
    }

    return spannedMsg
}

/**
 * Trims a numeric price string. Whole numbers print with no decimals and others with two. Example:
 * "12" gives "12" and "12.5" gives "12.50". Text that is not a number is returned unchanged, and
 * no currency sign is added.
 */
fun String.priceFormat(): String {
    return if (this.toDoubleOrNull() != null) {
        if (this.toDouble() % 1.0 == 0.0)
            "%.0f".format(this.toDouble())
        else
            "%.2f".format(this.toDouble())
    } else {
        this
    }
}

/**
 * Launches an installed app by package name, trying the normal launcher intent first and then the
 * TV (leanback) launcher intent.
 */
fun Activity.openExternalApplication(packageName: String) {
    try {
        // getLeanbackLaunchIntentForPackage finds apps that declare only a TV launcher entry.
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: packageManager.getLeanbackLaunchIntentForPackage(packageName)
        if (intent != null) {
            startActivity(intent)
        } else {
            // With no launch intent, the Play Store details page for the package opens instead.
            startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$packageName".toUri()))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Opens the deep link and returns true. If no activity can handle it, false is returned; other
 * exceptions are not caught.
 */
fun Activity.openDeepLink(deepLink: String) =
    try {
        startActivity(Intent(Intent.ACTION_VIEW, deepLink.toUri()))
        true
    } catch (e: ActivityNotFoundException) {
        // Only ActivityNotFoundException gives false.
        false
    }

/**
 * A scheduled item uses its own start-over flag; other content supports start-over only when it is
 * a standalone or an episode.
 */
fun YTVContent.isSupportStartOver() =
    if (this is YTVScheduledItem) {
         this.isSupportStartOver
    } else {
        contentType == YTVContentType.standalone || contentType == YTVContentType.episode
    }

/**
 * Shows two parts, one bold and one regular. In RTL the bold part comes first with no space
 * between the parts; in LTR the regular part comes first, followed by a space and the bold part.
 */
fun TextView.setBoldAndRegularText(boldText: String, regularText: String, isRtl: Boolean) {
    // Example in LTR: regular "Price", bold "10" gives "Price 10", with regular over [0, 5) and
    // bold over [5, 8), the space included.
    val spannableText =
        if (isRtl) {
            "$boldText$regularText"
        } else {
            "$regularText $boldText"
        }
    val spannable = SpannableStringBuilder(spannableText)

    try {
        val boldFirst = if (isRtl) {
            FontType.Bold
        } else {
            FontType.Regular
        }
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at a span's end take that span's font.
        spannable.setSpan(CustomTypefaceSpan(boldFirst), 0, if (isRtl) boldText.length else regularText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val regSecond = if (isRtl) {
            FontType.Regular
        } else {
            FontType.Bold
        }
        // The second span runs from the end of the first part to the end of the text.
        spannable.setSpan(CustomTypefaceSpan(regSecond), if (isRtl) boldText.length else regularText.length,  spannableText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    } catch (e: Exception) {
        // If setting a span fails, the text is left unchanged.
        return
    }

    this.text = spannable
}
