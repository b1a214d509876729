/*
 * Builds the login URL that the dialog loads. On construction it starts a coroutine in
 * viewModelScope that waits for AuthenticationManager to report an external token. It then puts
 * that token into the URL published through terraUrl.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.terra

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenbezo.yestvsdk.managers.AuthenticationManager

import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TerraWebViewViewModel () : ViewModel() {

    private val _terraUrl: MutableLiveData<String?> = MutableLiveData()
    val terraUrl: LiveData<String?> = _terraUrl

    /**
     * The listener is registered before the request so the callback cannot be missed. It resumes
     * with the cached token whatever the complete flag says. A second callback would resume twice
     * and throw IllegalStateException.
     */
    private suspend fun getExternalToken(): String  = suspendCoroutine { continuation ->
        AuthenticationManager.getInstance().setOnExternalTokenLListener(object: AuthenticationManager.OnExternalToken {
            override fun onExternalTokenComplete(complete: Boolean) {
                continuation.resume(AuthenticationManager.getInstance().cachedExternalToken)
            }

        })
        AuthenticationManager.getInstance().getExternalToken()
    }

    init {
        loadTerraUrl()
    }

    private fun loadTerraUrl() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            _terraUrl.value = "https://proxy.tv-provider.example/api/v1/auth/login?token=${getExternalToken()}"
        }
    }
}
