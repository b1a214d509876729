package com.zenbezo.yestv.utils.extensions

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.getHWTypeInternal
import com.zenbezo.yestv.utils.getOemKey
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo
import com.zenbezo.yestvsdk.network.response.models.YTVDevice
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo
import com.zenbezo.yestvsdk.network.response.models.YTVPackage
import java.io.IOException
import kotlin.math.abs

fun setCrashlyticsData() {
    with(FirebaseCrashlytics.getInstance()) {
        setCustomKey("language",ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
        YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType?.let { setCustomKey("profileType", it) }
        setCustomKey("isMCR",ConfigurationManager.getInstance().isMCRUser)
        SettingsManager.getInstance().apply {
            // The listener must be registered before getMyDevice and getHouseHoldInfo run below,
            // or their callbacks would have no receiver.
            setOnHouseHoldInfoReceivedListener(object : SettingsManager.OnHouseHoldInfoReceived{
                override fun onHouseHoldInfo(aboutInfo: YTVHouseholdInfo?) {
                    aboutInfo?.let {
                        setUserId(aboutInfo.id)
                        setCustomKey("community", getHouseHoldInfo().community)
                    }
                    setCustomKey("hwVersion",getHWTypeInternal())
                    setCustomKey("deviceType",Build.DEVICE)
                    setCustomKey("oemKey",getOemKey() ?: "unknown")
                }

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
            getMyDevice()
            getHouseHoldInfo(false)
        }
    }
}

fun getChannelPurchaseError(isUserPurchaseBlocked: Boolean?, errorCode: String?): ErrorType {
    return when {
        // A blocked user takes precedence over any error code.
        isUserPurchaseBlocked == true -> ErrorType.ERROR_USER_CANT_PURCHASE
        errorCode == "24099" -> ErrorType.ERROR_24099
        else -> ErrorType.ERROR_PURCHASE_CHANNEL
    }
}

fun shouldShowDolbyTag(): Boolean {
    return ConfigurationManager.getInstance().showDolbyTag || isYesDevice()
}

fun Context.dpToPx(dp: Float): Int {
    // toInt truncates, so 10.5dp at density 1.5 (15.75) gives 15.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        this.resources.displayMetrics
    ).toInt()
}

// Returns "Class::method" of the first app frame outside the extensions and the excluded class
fun getThreadsLastTrace(excludeClassEntries: Class<*>): String {
    val stackTraceElements = Thread.currentThread().stackTrace

    var stackTraceElement: StackTraceElement? = null
    for (element in stackTraceElements) {
        // Matching is by substring, so frames from this file and any class whose name contains the
        // excluded simple name are skipped. The leading java.lang.Thread frame never matches.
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
        val lastClassName = className.substringAfterLast(".")
        return "$lastClassName::${it.methodName}"
    }

    // Returned when no frame qualifies.
    return ""
}

fun asOrdinal(i: Int): String {
    val suffix: String
    // j is the last digit and k the last two, so 11, 12 and 13 fall through to "th". For example,
    // 21 gives "21st", 112 gives "112th" and -3 gives "-3rd".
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
 * Returns null only when reading the asset throws IOException. Gson parse errors are not caught
 * here.
 */
inline fun <reified T> Context.loadAssetAs(fileName: String): T? {
    return try {
        val jsonString = applicationContext.assets.open(fileName).bufferedReader().use { it.readText() }
        val gson = Gson()
        gson.fromJson(jsonString, T::class.java)
    } catch (ex: IOException) {
        null
    }
}


fun TextView.addSuffixAfterSpecificLength(suffix: String, suffixStart: Int) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            val currentString = p0?.toString()
            // Setting text below re-enters this watcher, so this guard ends the loop. Text that
            // already has exactly suffixStart chars plus the suffix is left alone.
            if (currentString?.length != suffixStart+suffix.length || currentString?.takeLast(suffix.length) != suffix) {
                if (currentString != null) {
                    if (currentString.length > suffixStart) {
                        try {
                            // Keeps the first suffixStart chars and appends the suffix. For
                            // example, with suffixStart 3 and suffix "kg", "abcd" becomes "abckg".
                            // Text no longer than suffixStart is not touched.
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
