package com.zenbezo.yestv.ui.activities.kids

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.helpers.LaunchAppSteps
import com.zenbezo.yestv.host.TvTest
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClick
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.ui.activities.splash.SplashActivity
import com.zenbezo.yestv.ui.activities.splash.SplashActivityViewModel
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import java.net.HttpURLConnection
import java.net.URL

/**
 * The kids and tweens jobs from the start: the device signs in as LoginFragment does (the code
 * approved on the server), the profile is the one this TV last used (active on the server), and the
 * splash loads and routes by the profile's maxAge when its animation ends.
 */
abstract class KidsTvTest : TvTest() {

    /** Signs in with [profile] active on this device and returns the activity the splash opens; [before] runs on the server first. */
    fun start(profile: String, before: () -> Unit = {}): Activity {
        tv.launch()
        tv.settle(2000)
        val auth = AuthenticationManager.getInstance()
        val done = BooleanArray(2)
        auth.setOnAuthCompleteListener(object : AuthenticationManager.OnAuthComplete {
            override fun onRegisterFailed(e: String?) {}
            override fun onAuthorizeDeviceFailed(e: String?) {}
            override fun onAuthorizeDeviceCompleteSuccessfully(code: String?, uri: String?, uri2: String?, s: Long) { done[0] = true }
            override fun onTokenFailed(e: String?) {}
            override fun onRefreshTokenFailed(e: String?) {}
            override fun onCompleteVerificationCompleteSuccessfully() { done[1] = true }
            override fun onRefreshTokenSuccess(b: Boolean) {}
        })
        auth.startRegistration()
        repeat(40) { if (!done[0]) tv.settle(100) }
        call("POST", "/stub/approve", null)
        auth.completeVerification()
        repeat(40) { if (!done[1]) tv.settle(100) }
        call("PUT", "/ctap/v2/devices/me/activeUserProfile", "{\"userProfileId\":\"$profile\"}")
        before()
        val splash = tv.top() as SplashActivity
        splash.goToSplash()
        val steps = (splash.viewModel as SplashActivityViewModel).splashProcess!!.splashProcessStepsFlow
        repeat(80) { if (steps.value !is LaunchAppSteps.ProcessDone) tv.settle(250) }
        tv.settle(500)
        // what the end of the splash animation does (Lottie does not play here)
        if (tv.top() === splash) splash.goToNextActivity(false)
        tv.settle(6000) // the home's profile hint bubble takes every key for its first 5 s
        return tv.top()
    }

    fun call(method: String, path: String, json: String?): Int {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", AuthenticationManager.getInstance().accessTokenHeader)
        if (json != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        return c.responseCode
    }

    /** Presses the keys one by one, letting the app run after each. */
    fun press(vararg keys: String) = keys.forEach {
        tv.press(it)
        tv.settle(1500)
    }

    /** Puts the focus on the first shown view with [text] (or its focusable parent) and clicks it with OK. */
    fun select(text: String) {
        focus(text)
        press("DPAD_CENTER")
    }

    /** Puts the focus on the first shown view with [text] (or its focusable parent). */
    fun focus(text: String): View {
        val view = topDialogView()?.let { find(it, text) } ?: find(tv.top().window.decorView, text)
            ?: throw AssertionError("no \"$text\" on screen: " + tv.texts())
        var v: View = view
        while (!v.isFocusable && v.parent is View) v = v.parent as View
        v.requestFocus()
        return v
    }

    /** Types [code] on the code pad of the dialog on top, a digit at a time (focus on the digit, OK). */
    fun enterCode(code: String) = code.forEach { select(it.toString()) }

    private fun topDialogView(): View? = dialogs().lastOrNull()?.let { (it as DialogFragment).dialog?.window?.decorView }

    private fun find(v: View, text: String): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text.toString().trim('\u200f', '\u200e', ' ') == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The cell data of the first row item titled [title] on the screen's rows (as its adapter holds it). */
    fun cell(title: String): ContentTypes {
        fun look(v: View): ContentTypes? {
            if (v is HorizontalRecyclerRowView) v.adapter?.contentList?.firstOrNull { it.content?.title?.trim('\u200f', '\u200e') == title }?.let { return it }
            if (v is ViewGroup) for (i in 0 until v.childCount) look(v.getChildAt(i))?.let { return it }
            return null
        }
        return look(tv.top().window.decorView) ?: throw AssertionError("no cell \"$title\" on screen: " + tv.texts())
    }

    /** What the row's adapter does with a click on the cell: the activity's cell click with the cell's action. */
    fun click(title: String) {
        val c = cell(title)
        (tv.top() as FragmentActivity).currentActivityOnItemClick(0, c.getGoToAction(), c, null)
        tv.settle(4000)
    }

    fun text(key: String): String = StringProvider.getInstance().getString(key)

    /** The cell data of the channel [id] on the screen's rows. */
    fun channelCell(id: String): ContentTypes {
        fun look(v: View): ContentTypes? {
            if (v is HorizontalRecyclerRowView) v.adapter?.contentList?.firstOrNull { it.channelContent?.id == id }?.let { return it }
            if (v is ViewGroup) for (i in 0 until v.childCount) look(v.getChildAt(i))?.let { return it }
            return null
        }
        return look(tv.top().window.decorView) ?: throw AssertionError("no channel $id on screen: " + tv.texts())
    }

    /** The page shown inside the activity's top-level fragment. */
    fun page(): Fragment? =
        ((tv.top() as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it is TopLevelFragment } as? TopLevelFragment)?.currentFragment

    /** The dialogs shown over the activity, by the activity or any of its fragments. */
    fun dialogs(): List<Fragment> {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager) else emptyList() }
        return all((tv.top() as FragmentActivity).supportFragmentManager).filter { it is DialogFragment && it.dialog?.isShowing == true }
    }
}
