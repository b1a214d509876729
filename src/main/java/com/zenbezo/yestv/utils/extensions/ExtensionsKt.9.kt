package com.zenbezo.yestv.utils.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.KidsBlockItem
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.toErrorType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVDevice
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo
import com.zenbezo.yestvsdk.network.response.models.YTVPackage
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import com.zenbezo.yestvsdk.threads.ConnectionErrorTypeChecker

var errorDialogFragment : ErrorDialogFragment? = null

fun YTVScheduledItem.setDataForPanel() {
    YTVContentManager.instance.getEpgForChannel(
        channelID,
        startDate
    )
    // Each EPG callback except onChannelInfo unregisters the listener, so it handles only the
    // first EPG result.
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

        override fun onChannelInfo(channel: YTVChannel?) {
        }
    })

    // setting current channel to present at panel
    PlayerManager.getInstance().setCurrentChannel(channelID)
    // setting current event to present at live panel
    PlayerManager.getInstance().setCurrentScheduledItem(this)
}

/**
 * The result holds channel IDs, not channels. It is null when the list for the current audience is
 * null.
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

fun isUserValidToPurchase(forceUpdate: Boolean = true, observer: (Boolean) -> Unit) {
    // This listener handles one household info result. Only onHouseHoldInfo unregisters it and
    // calls the observer. The other callbacks leave it registered.
    SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(object : SettingsManager.OnHouseHoldInfoReceived {
        override fun onMyDevice(device: YTVDevice?) {
        }

        override fun onDevices(devices: ArrayList<YTVDevice>?) {
        }

        override fun onPackages(packages: ArrayList<YTVPackage>?) {
        }

        override fun onHouseHoldInfo(householdInfo: YTVHouseholdInfo?) {
            SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(null)
            observer.invoke(SettingsManager.getInstance().canUserPurchase(householdInfo))
        }

        override fun onCDVRDiskQuota(diskQuota: YTVHouseholdDiskQuota?) {
        }

        override fun onHouseHoldAbout(householdAboutInfo: YTVAboutInfo?) {
        }
    })
    // The request is made only after the listener is in place, so its reply reaches the observer.
    SettingsManager.getInstance().getHouseHoldInfo(forceUpdate)
}


/**
 * The argument is taken in dip units and the result is in pixels, truncated toward zero. For
 * example, 10 at density 2.0 gives 20, and 10 at density 1.5 gives 15.
 */
fun convertToDp(pixelsToConvert: Float, res: Resources): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        pixelsToConvert,
        res.displayMetrics
    ).toInt()
}


fun handleNoInternetConnection(
        context: Context,
        supportFragmentManager: FragmentManager,
        dismissListener: ErrorDialogFragment.OnDismissListener? = null
        ) {
    // The checker runs via start() and reports through a callback. The result is posted to the
    // main handler so the dialog is created and shown from there.
    ConnectionErrorTypeChecker(context) { type ->
        YTVApp.mainHandler?.post {

            val errorType = type!!.toErrorType()

            // an unstable connection only shows a notification instead of the error dialog
            if (errorType == ErrorType.ERROR_061) {
                EventsBus.instance.notifyEvent(EventType.SHOW_UNSTABLE_CONNECTION_NOTIFICATION)

                dismissListener?.onDialogDismissed(errorType.errorName)
                return@post
            }

            // Only one connection error dialog is shown at a time. Later calls are dropped while
            // the shared reference is set.
            if (errorDialogFragment != null) return@post

            errorDialogFragment = ErrorDialogFragment(errorType)

            errorDialogFragment?.apply {
                mDismissListener = object : ErrorDialogFragment.OnDismissListener {
                    override fun onDialogDismissed(tag: String?) {
                        // Clearing the shared reference here lets the next connection failure show
                        // a new dialog.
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

fun Guideline.setWideTopMenuUI() {
    val params = layoutParams as? ConstraintLayout.LayoutParams
    params?.let {
        it.guidePercent = 0.971354f

        layoutParams = it
    }
}

fun AudienceState.getTopGradientByProfile() = when (this) {
    AudienceState.kids -> R.drawable.navigation_bar_bg_kids
    AudienceState.tweens -> R.drawable.navigation_bar_bg_teens
    AudienceState.adults -> R.drawable.navigation_bar_bg_adults
}

/**
 * The checks are ordered. A booked item reports "Recordings - ..." even if it is also TVOD or
 * SVOD. For example, a booked episode gives "Recordings - Episode".
 */
fun ContentTypes.analyticsContentType() : String? {

    if (content?.booking != null) {
        return "Recordings - ${content!!.contentType.analyticsContentType()}"
    }
    if (content?.isPurchaseTVOD() == true){
        return "TVOD"
    }
    if (content?.isPurchaseSVOD() == true){
        return if (content?.isEntitled == true)
            "SVOD - entitled"
        else
            "SVOD - not entitled"
    }
    if (scheduleItem != null) return "CatchUp content"
    if (channelContent != null) return "Live Channel"
    if (category != null) {
        return if (category?.isSVODShop() == true)
            if (category?.isEntitled == true)
                "SVOD - entitled"
            else
                "SVOD - not entitled"
        else "Category"
    }
    if (content?.contentType != null) return content?.contentType?.analyticsContentType()

    return null
}

fun YTVContentType.analyticsContentType(): String? {
    return when (this) {
        YTVContentType.standalone -> "Movie"
        YTVContentType.show -> "Series"
        YTVContentType.season -> "Season"
        YTVContentType.episode -> "Episode"
        else -> null
    }
}

fun Context.doesHaveRebootPermission() : Boolean {
    val granted = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.REBOOT)
    return granted
}

fun showKidsBaseQuickAction() : Boolean {

    var hasNonMatchingLastChannel = false

    DataManager.instance.lastChannel?.let {
        val lastChannel = getRecentChannel()

        // This block runs only when the stored last channel differs from the recent channel.
        // Otherwise the result depends only on the last watched kids character.
        if (lastChannel?.id != it.id) {

            YTVContentManager.instance.kidsChannelsPanelList?.let {
                // More than one kids panel channel is enough to return true.
                if (it.size > 1) {
                    return true
                }
            }

            val kidsBlockItems: ArrayList<KidsBlockItem>? =
                    YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)

            kidsBlockItems?.let {
                // The result is true when the last channel is not among the kids block items.
                val blockedLastChannel = kidsBlockItems.map { it.id }.contains(DataManager.instance.lastChannel?.id)
                hasNonMatchingLastChannel = !blockedLastChannel
            }

            if (hasNonMatchingLastChannel) {
                return true
            }
        }
    }

    // When the character's unblocked items are available, their emptiness replaces the earlier
    // flag.
    YTVContentManager.instance.lastWatchedKidsCharacter?.removeCategoryBlockItems()?.let {
        hasNonMatchingLastChannel = it.isNotEmpty()
    }

    return hasNonMatchingLastChannel
}

/**
 * The width and height are used only for a GradientDrawable with no intrinsic size on that axis.
 * For a 0 x 40 gradient with width 100, the bitmap is 100 x 40.
 */
fun convertDrawableResToBitmap(@DrawableRes drawableResId: Int, width: Int?, height: Int?): Bitmap {
    var bitmap: Bitmap

    val drawable: Drawable? = YTVApp.appContext?.resources?.getDrawable(drawableResId)

    when(drawable) {

        is BitmapDrawable -> bitmap = drawable.bitmap
        is GradientDrawable -> {
            val gradientDrawable = drawable as GradientDrawable

            val width = if (gradientDrawable.intrinsicWidth > 0) gradientDrawable.intrinsicWidth else width!!
            val height = if (gradientDrawable.intrinsicHeight > 0) gradientDrawable.intrinsicHeight else height!!

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)

            gradientDrawable.setBounds(0, 0, width, height)
            // This adds a 1px black stroke to the drawable before it is drawn into the bitmap.
            gradientDrawable.setStroke(1, Color.BLACK)
            gradientDrawable.isFilterBitmap = true
            gradientDrawable.draw(canvas)
        }
        else -> {
            bitmap = BitmapFactory.decodeResource(YTVApp.appContext?.resources, drawableResId)
            // The decoded bitmap is copied into a mutable ARGB_8888 bitmap.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        }
    }

    return bitmap
}

/**
 * The result is null when there are no avatars or none matches avatarId. Otherwise it is the URL
 * of the first media entry.
 */
fun getProfilePicture(avatarId : String?): String? {
    return YTVProfileManager.instance.avatars?.firstOrNull { avatar -> avatarId == avatar.avatarId}?.media?.first()?.url
}

/**
 * "Teens2Adults" uses the same tweens drawable as "Teens". Any other value, including an unknown
 * one, falls back to adults.
 */
fun String.getProfilePictureByAudience() = when (this) {
    "Kids" -> R.drawable.profile_kids_circle
    "Teens", "Teens2Adults" -> R.drawable.profile_tweens_circle
    else -> R.drawable.profile_adults_circle
}

fun getTagByAudience(audience: String?) = when (audience) {
    "Kids" -> R.drawable.profile_edit_tag_kids
    "Teens" , "Teens2Adults" -> R.drawable.profile_edit_tag_tweens
    else -> R.drawable.profile_edit_tag_adults
}

fun getDescriptionByAudience(audience: String?) = when (audience){
    "Kids" -> "kProfilesKidsNewProfileDescription"
    "Teens" , "Teens2Adults" -> "kProfilesTweensNewProfileDescription"
    else -> "kProfilesAdultsNewProfileDescription"
}
