/*
 * Runs the two retry loops of an error dialog. For connectivity, stateListener cycles between a
 * countdown timer and a connection check on a single-thread executor, and posts each step to
 * statusInfo until a check reports success. For server errors, error500RetryClicked runs one
 * coroutine at a time that refreshes the token or refetches resources, and publishes Error500State
 * values through a StateFlow exposed as LiveData. cancelTasks stops the timer, the pending
 * callbacks and the executor, which ends the connectivity loop.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.error_dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVConnectivityManager
import com.zenbezo.yestvsdk.network.controllers.GetInternetCheckRX
import com.zenbezo.yestvsdk.network.controllers.GetResourcesController
import com.zenbezo.yestvsdk.network.response.models.GetResourcesResponse

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ErrorDialogFragmentViewModel : ViewModel() {
    companion object {
        /**
         * Seconds per countdown for both loops, converted with TimeUnit for the timer and used as
         * the first tick value.
         */
        const val COUNT_DOWN_FROM = 5L;
    }

    private var ytvConnectivityManager: YTVConnectivityManager? = null

    internal val statusInfo: MutableLiveData<ScreenState> by lazy {
        MutableLiveData<ScreenState>()
    }


    fun getStatusInfo(): LiveData<ScreenState> {
        return this.statusInfo
    }


    internal var countDownTimer: CountDownTimer? = null
    /**
     * Set once a check succeeds; the delayed handler callback reads it so it stops restarting the
     * countdown.
     */
    internal var connected = false
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    internal val handler = Handler()

    internal fun interface StateListener {
        fun onStateChanged(state: ScreenState)
    }

    private val stateListener: StateListener = object : StateListener {
        override fun onStateChanged(state: ScreenState) {
            if (state is ScreenState.CountingDown) {
                // Each CountingDown state builds a fresh five-second timer that ticks once per
                // second; each tick posts the current value and then decrements it, so the posted
                // values fall 5, 4, 3 and onward.
                countDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(COUNT_DOWN_FROM), TimeUnit.SECONDS.toMillis(1)) {
                    var tickValue = COUNT_DOWN_FROM

                    override fun onTick(l: Long) {
                        this@ErrorDialogFragmentViewModel.statusInfo.postValue(ScreenState.CountingDown(tickValue))
                        tickValue -= 1
                    }

                    override fun onFinish() {
                        // Finishing the timer moves the listener into TryingToConnect, which
                        // closes the loop.
                        stateListener.onStateChanged(ScreenState.TryingToConnect())
                    }
                }
                countDownTimer!!.start()

            } else if (state is ScreenState.TryingToConnect) {
                statusInfo.postValue(ScreenState.TryingToConnect())

                // The check runs on the executor, so this returns at once, and the delayed
                // callback below decides whether to count down again.
                tryToConnect()

                countDownTimer = null

                // After two seconds the cycle restarts with a fresh countdown, unless Connected
                // has arrived or cancelTasks has shut the executor down.
                handler.postDelayed({
                    if (!connected && !executorService.isShutdown) {
                        onStateChanged(ScreenState.CountingDown(COUNT_DOWN_FROM))
                    }
                }, 2000)

            } else if (state is ScreenState.Connected) {
                // Set before cancelling the timer, so a pending handler callback sees it and does
                // not restart the countdown.
                connected = true
                countDownTimer?.cancel()
                statusInfo.postValue(ScreenState.Connected())
            }
        }
    }

    private val _error500State = MutableStateFlow<Error500State>(Error500State.RetryAllowed())
    private var error500RefreshTokenJob: Job? = null

    val error500State = _error500State.asLiveData()

    fun initialize(ytvConnectivityManager: YTVConnectivityManager) {
        this.ytvConnectivityManager = ytvConnectivityManager
        // Starts the first countdown, and the first connection check follows when that countdown
        // finishes.
        stateListener.onStateChanged(ScreenState.CountingDown(COUNT_DOWN_FROM))
    }

    fun tryToConnect() {
        try {
            executorService.execute {
                val getInternetCheckRX = GetInternetCheckRX()
                // Only a true response changes state; a false one leaves it to the handler
                // callback to restart the countdown.
                getInternetCheckRX.setOnInternetCheckListener { response ->
                    if (response) {
                        stateListener.onStateChanged(ScreenState.Connected())
                    }
                }
                getInternetCheckRX.start()
            }
        } catch (ex: RejectedExecutionException) {
            // execute throws once cancelTasks has shut the executor down. Nothing more is
            // scheduled then.
            return
        }
    }

    fun cancelTasks() {
        countDownTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        // After shutdownNow, execute throws, which tryToConnect catches, and the isShutdown check
        // in the handler callback stops the loop.
        executorService.shutdownNow()
    }

    fun logErrorAnalyticEvent(errorNumber: String) {
        val bundle = Bundle().apply {
            putString("item_name", errorNumber)
            putString("profile_type", YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType)
            putString("language", ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
        }
        AnalyticsManager.getInstance().logEvent("error_message", bundle)
    }

    fun error500RetryClicked(errorType: ErrorType) {
        // Ignores clicks while a job is running or the state is not RetryAllowed, so only one
        // retry runs at a time.
        if (error500RefreshTokenJob != null || _error500State.value !is Error500State.RetryAllowed) {
            return
        }

        error500RefreshTokenJob = viewModelScope.launch {
            _error500State.update { Error500State.PerformingRetry }
            val isSuccess = withContext(Dispatchers.IO) {
                when (errorType) {
                    ErrorType.ERROR_500 -> {
                        val refreshToken = AuthenticationManager.getInstance().refreshTokenSync(null)
                        refreshToken
                    }

                    ErrorType.ERROR_500_RESOURCE_INITIAL_FAILURE -> {
                        val getResourcesController = GetResourcesController()
                        val response = getResourcesController.sendRequest()

                        response is EMNetworkResult.Success && response.data is GetResourcesResponse
                    }

                    else -> false
                }
            }

            if (isSuccess) {
                _error500State.update { Error500State.Success }
            } else {
                (COUNT_DOWN_FROM.toInt() downTo 1).forEach { count ->
                    _error500State.update { Error500State.CountingDown(count) }
                    delay(1_000)
                }
                _error500State.update { Error500State.RetryAllowed(false) }
            }
        }
        // Clearing the job on completion, including cancellation by viewModelScope, lets the guard
        // above accept the next click.
        error500RefreshTokenJob?.invokeOnCompletion { error500RefreshTokenJob = null }
    }
}
