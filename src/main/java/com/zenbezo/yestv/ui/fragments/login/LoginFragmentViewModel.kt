/*
 * Runs a device-registration login flow that repeats on a timer. On creation it asks the model to
 * start registration, and the model reports back through onRegestrationDone, onTokenAuthPending or
 * onError. When registration is done, it publishes the completion URL and asks the model to
 * complete verification five seconds later, asking again each time the token is reported pending.
 * After the given interval it registers again. isAuthRequestInProgress keeps verification from
 * being requested while a registration is running, and loading, error, URL and login-method state
 * reach the fragment as LiveData.
 */
package com.zenbezo.yestv.ui.fragments.login

import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.TopLevelFragment
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginFragmentViewModel(
) : LLBaseViewModel<LoginFragmentModel, LoginFragment>() {
    companion object {
        internal const val TAG = "LoginFragment"
    }

    private var tokenRequestJob: Job? = null

    private val _loginMethodUiState = MutableStateFlow(LoginMethodUiState())
    val loginMethodUiState = _loginMethodUiState.asLiveData()
    private val _isLoading = MutableStateFlow(true)
    /**
     * debounce(500) passes a value on only after it has stayed the same for 500 ms, so a quick
     * true-then-false flip never reaches the UI.
     */
    val isLoading = _isLoading
        .asSharedFlow()
        .debounce(500)
        .distinctUntilChanged()
        .asLiveData()
    private val _webSiteUrl = MutableLiveData<String?>()
    val webSiteUrl: LiveData<String?> = _webSiteUrl
    private val _error = MutableLiveData<String?>(null)
    val error: LiveData<String?> = _error
    /**
     * Starts true, so no verification poll runs before the first registration completes. It goes
     * false on success or error and true again just before each re-registration.
     */
    internal var isAuthRequestInProgress = AtomicBoolean(true)

    init {
        startRegistration()
    }

    internal fun startRegistration() {
        _isLoading.value = true
        model.startRegistration()
    }

    fun onRegestrationDone(code: String, completeUrl: String, siteUrl: String, interval: Long) {
        Log.i(
            TAG,
            "onRegestrationDone: url - $completeUrl"
        )
        _error.postValue(null)
        _webSiteUrl.postValue(completeUrl)
        isAuthRequestInProgress.set(false)
        scheduleTokenRequests()
        scheduleNextAuthorizationRequest(interval)
    }

    private fun scheduleTokenRequests() {
        // Cancels any poll still waiting, so at most one verification request is pending.
        tokenRequestJob?.cancel()
        // This local name hides the field, so the completion handler below can compare by
        // identity. An older job finishing after being replaced then leaves the newer job's
        // reference alone.
        val tokenRequestJob = viewModelScope.launch {
            delay(5000)
            Log.i(TAG, "scheduleTokenRequests: 1")
            // Skips verification if a new registration began during the five-second wait.
            if (!isAuthRequestInProgress.get()) {
                Log.i(TAG, "scheduleTokenRequests: 2")
                model.completeVerification()
            }
        }
        tokenRequestJob.invokeOnCompletion {
            if (this.tokenRequestJob === tokenRequestJob) {
                this.tokenRequestJob = null
            }
        }
        this.tokenRequestJob = tokenRequestJob
    }

    fun onTokenAuthPending() {
        Log.i(TAG, "onTokenAuthPending: ")
        scheduleTokenRequests()
    }

    private fun scheduleNextAuthorizationRequest(interval: Long) {
        viewModelScope.launch {
            // interval is in seconds: 600 waits ten minutes before registering again.
            delay(interval.toDuration(DurationUnit.SECONDS))
            isAuthRequestInProgress.set(true)
            Log.i(TAG, "*** scheduleNextAuthorizationRequest: ")
            startRegistration()
        }
    }

    fun onError(error: String?) {
        Log.i(TAG, "onError: $error")
        isAuthRequestInProgress.set(false)
        _isLoading.value = false
        // A null error is posted as an empty string, so observers can tell a failure apart from
        // the null posted on success.
        _error.postValue(error ?: "")
    }

    fun onUiAction(action: LoginScreenAction) {
        when (action) {
            is LoginScreenAction.OnLoginMethodChanged -> {
                _loginMethodUiState.update { oldState ->
                    oldState.copy(loginMethod = action.loginMethod)
                }
            }
        }
    }

    fun goToSplashFragment() {
        viewComponent?.goToNextFragment()
    }

    fun onBackBtnClicked(view: View) {
        (viewComponent as LoginFragment).drillDownWithReplace(
            OAPendingFragmentEntry(TopLevelFragment.FragmentType.LOGIN_START, null), false
        )
    }

    override fun onCleared() {
        Log.i(TAG, "onCleared: ")
        model.clearListener()
        super.onCleared()
    }

    fun onPageVisible() {
        // Because of the debounce, observers see this false 500 ms later.
        _isLoading.value = false
    }

}
