package com.zenbezo.yestv.utils.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.activity.OABaseActivity
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.broadcast_receivers.RefreshClientTokenReceiver
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.FontType
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ChannelLargeLiveContent
import com.zenbezo.yestv.models.CustomTypefaceSpan
import com.zenbezo.yestv.ui.activities.getPlayerFragmentOnPreview
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes

fun setCorrectAudienceState() {
    // maxAge 12 means kids, 17 and 98 mean tweens, and anything else, including no profile, means
    // adults.
    YTVContentManager.getInstance().audienceState = when (YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.maxAge) {
        12 -> AudienceState.kids
        17 -> AudienceState.tweens
        98 -> AudienceState.tweens
        else -> AudienceState.adults
    }
}

fun Int.maxAgeToAudienceState(): AudienceState {
    return when (this) {
        12 -> AudienceState.kids
        17 -> AudienceState.tweens
        98 -> AudienceState.tweens
        else -> AudienceState.adults
    }
}

fun Long.isPast(): Boolean {
    return System.currentTimeMillis() > this
}

fun Long.toNumberOfDaysFromCurrent(): Int {
    // The gap is absolute and rounded up, so past and future times both count: 36 hours gives 1.5,
    // which becomes 2 days. Equal times give 0.
    return ceil(abs(System.currentTimeMillis() - this) / 1.days.inWholeMilliseconds.toFloat()).toInt()
}

@SuppressLint("ScheduleExactAlarm")
fun scheduleNextRefreshClientToken(context: Context) {
    val nextTime = ConfigurationManager.getInstance().appRefreshInterval
    // A fixed request code with FLAG_UPDATE_CURRENT gives the same PendingIntent each time, so
    // scheduling again replaces the pending alarm.
    val intent = PendingIntent.getBroadcast(context, 655, Intent(context, RefreshClientTokenReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    // appRefreshInterval is added to wall-clock milliseconds, and RTC_WAKEUP wakes the device when
    // the alarm fires.
    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + nextTime, intent)
}

fun String?.isEgoChannel() = this == "PT12"

fun YTVChannel?.isEgoChannelAtForbiddenHours() = this?.id.isEgoChannel() && !TimeUtils.canWatchEgo(Calendar.getInstance())

fun String.removeNewErrorCodePrefix(): String {
    val index = indexOf('-')
    // Only the part before the first dash is removed: "E-12-3" gives "12-3".
    return if (index == -1) this else substring(index + 1)
}

fun Float.priceFormat(): String {
    // Only multiples of 10 drop the decimals: 30 gives "₪30" and 12.5 gives "₪12.50".
    return if (this % 10 == 0.0f)
        "₪${this.toInt()}"
    else
        "₪%.2f".format(this)
}

fun YTVPlaySession?.releasePlayerAfterDelayIfPlaybackTimeEnded(function: () -> Unit, view: View) {
    if (this == null) return
    val channelIdToCheck = this.channelId
    // The channel id is captured now and compared again when the delay ends, so the callback runs
    // only if the session still points at the same channel.
    view.postDelayed({
        if (channelIdToCheck == this.channelId)
            function()
    }, getDelayTime(5.minutes.inWholeMilliseconds))
}

/**
 * Both ends are inclusive, so for five minutes the delay is any value from 0 to 300000 ms.
 */
fun getDelayTime(timeInMilliseconds: Long) = (0..timeInMilliseconds).random()

fun String.addNisTag() = "₪$this"

fun FragmentActivity.dismissDialogFragments() {
    supportFragmentManager.dismissDialogFragments()
}

fun FragmentManager?.dismissDialogFragments() {
    if (this == null)
        return

    // A ProfileDialogFragment whose isFromWrapper is true stays open. Every fragment is still
    // searched for nested dialogs.
    fragments?.forEach { fragment ->
        if ((fragment as? ProfileDialogFragment)?.isFromWrapper != true)
            (fragment as? DialogFragment)?.dismissAllowingStateLoss()
        fragment.childFragmentManager.dismissDialogFragments()
    }
}

fun FragmentManager.isDialogShown(): Boolean {
    // Only the most recently added fragment is checked. An empty manager gives false.
    return (fragments.lastOrNull() as? DialogFragment)?.isVisible ?: false
}

fun FragmentActivity.hideChannelViewInterruptingViews() {
    val ytvTopLevelFragment = (this as? OABaseActivity)?.getTopCurrentFragment() as? TopLevelFragment
    val playerFragment = ytvTopLevelFragment?.currentFragment as? PlayerFragment
    playerFragment?.hidePauseScreenClock()
}

fun FragmentActivity.changeChannel(channel: YTVChannel) {
    // With the refresh feature, a player is reused only while it is the top fragment. Otherwise
    // the channel opens through the activity for the current audience.
    val playerFragment = if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
        val isPlayerActive = (this as? OABaseActivity)?.isPlayerCurrentTopFragment() == true

        if (isPlayerActive)
            (this as? LLBaseActivity)?.getPlayerFragmentOnPreview() as? PlayerFragment
        else
            null
    } else {
        val ytvTopLevelFragment = (this as? OABaseActivity)?.getTopCurrentFragment() as? TopLevelFragment
        ytvTopLevelFragment?.currentFragment as? PlayerFragment
    }
    if (playerFragment != null) {
        playerFragment.changeChannel(channel)
    } else {
        // If the activity does not match the audience state, the cast yields null and nothing
        // opens.
        when (YTVContentManager.getInstance().audienceState) {
            AudienceState.kids -> (this as? KidsActivity)?.onCellClick(0, GoToAction.GoToPlayer, ChannelLargeLiveContent(channel), null)
            AudienceState.tweens -> (this as? TweensActivity)?.onCellClick(0, GoToAction.GoToPlayer, ChannelLargeLiveContent(channel), null, true)
            AudienceState.adults -> (this as? MainActivity)?.onCellClick(0, GoToAction.GoToPlayer, ChannelLargeLiveContent(channel), null, true)
        }
    }
}

fun String.isValidMobile(): Boolean {
    return try {
        (this.length == 10) && (this.substring(0, 2) == "05")
    } catch (e: Exception) {
        false
    }
}

fun String.mobileFormat(): String {
    if (this.length != 10) return this

    val first = this.substring(0, 3)
    val second = this.substring(3, 10)
    return "$first-$second"
}

fun KeyEvent.getNumericInput(): Int {
    // 48 is the character code of '0'
    return this.number.code - 48
}

fun KeyEvent.isNumericInput(): Boolean {
    val number = this.getNumericInput()
    return number in 0..9
}

fun List<String>.toBulletedList(gapWidth: Int): CharSequence {
    val msg = this.joinToString("\n")
    val spannedMsg = SpannableString(msg)
    var start = 0
    forEachIndexed { index, text ->
        val end = start + text.length + (if (index == lastIndex) 0 else 1)
        spannedMsg.setSpan(BulletSpan(gapWidth), start, end, 0)
        start = end
    }

    return spannedMsg
}

fun String.priceFormat(): String {
    // Whole values drop decimals: "12.0" gives "12" and "12.5" gives "12.50". Text that is not a
    // number comes back unchanged.
    return if (this.toDoubleOrNull() != null) {
        if (this.toDouble() % 1.0 == 0.0)
            "%.0f".format(this.toDouble())
        else
            "%.2f".format(this.toDouble())
    } else {
        this
    }
}

fun Activity.openExternalApplication(packageName: String) {
    try {
        // The leanback intent covers apps that only launch on TV. If neither intent exists, the
        // store page opens.
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: packageManager.getLeanbackLaunchIntentForPackage(packageName)
        if (intent != null) {
            startActivity(intent)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$packageName".toUri()))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.openDeepLink(deepLink: String) =
    try {
        startActivity(Intent(Intent.ACTION_VIEW, deepLink.toUri()))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

fun YTVContent.isSupportStartOver() =
    if (this is YTVScheduledItem) {
         this.isSupportStartOver
    } else {
        contentType == YTVContentType.standalone || contentType == YTVContentType.episode
    }

fun TextView.setBoldAndRegularText(boldText: String, regularText: String, isRtl: Boolean) {
    // RTL puts bold text first with no separator. LTR puts regular text, then a space, then bold.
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
        spannable.setSpan(CustomTypefaceSpan(boldFirst), 0, if (isRtl) boldText.length else regularText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val regSecond = if (isRtl) {
            FontType.Regular
        } else {
            FontType.Bold
        }
        // The second span starts where the first ends, so in LTR the separating space is bold.
        spannable.setSpan(CustomTypefaceSpan(regSecond), if (isRtl) boldText.length else regularText.length,  spannableText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    } catch (e: Exception) {
        // On failure the view keeps its previous text.
        return
    }

    this.text = spannable
}
