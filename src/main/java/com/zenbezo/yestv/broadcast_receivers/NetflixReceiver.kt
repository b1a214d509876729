/*
 * Reads an "esn" string and an "intents" string array from the broadcast, then picks a path based
 * on whether an access token is stored.
 */
package com.zenbezo.yestv.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.zenbezo.yestv.managers.NetflixManager
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager

class NetflixReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        val esn = intent?.getStringExtra("esn")
        val intents = intent?.getStringArrayExtra("intents")

        Settings.Global.getString(context?.contentResolver ?: null, "main_app")

        // If the stored access token is null, empty or blank, the ESN and intents go to
        // sendEsnToSting; otherwise a non-null ESN starts startPadiTokenFlow.
        if (YTVSharedPrefsManager.getInstance().getString("key_access_token")
                .isNullOrBlank()
        ) {
            NetflixManager.sendEsnToSting(esn, ArrayList(intents!!.toList()))
        } else {
            esn?.let { NetflixManager.startPadiTokenFlow(esn) }
        }
    }

}
