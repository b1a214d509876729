/*
 * Passes a token result from the broadcast to NetflixManager.sendPadiToken: the token string when
 * one is present, or else an error response built from four error extras.
 */
package com.zenbezo.yestv.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenbezo.yestv.managers.NetflixManager
import com.zenbezo.yestvsdk.network.response.models.YTVGetPadiTokenResponse

class StingReceiver() : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        var padiToken = intent?.getStringExtra("token")

        // A null, empty or blank "token" counts as failure; each error field is copied from the
        // intent as is and may be null.
        if(padiToken != null && !padiToken.isNullOrBlank())
        {
            NetflixManager.sendPadiToken(padiToken = padiToken)
        }
        else
        {
            NetflixManager.sendPadiToken(response = YTVGetPadiTokenResponse(
                errorCode = intent?.getStringExtra("error_code"),
                netflixErrorCode = intent?.getStringExtra("netflix_error_code"),
                netflixHttpError = intent?.getStringExtra("netflix_http_error"),
                netflixErrorDescription = intent?.getStringExtra("netflix_error_description")
            ))
        }
    }
}
