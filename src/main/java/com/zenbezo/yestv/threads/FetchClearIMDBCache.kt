/*
 * Background thread that drops expired IMDB cache entries from shared preferences. It reads the
 * stored list once and removes each item whose cacheTime is older than the configured expiry.
 */
package com.zenbezo.yestv.threads

import com.zenbezo.yestv.models.IMDBCacheItem
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager

class FetchClearIMDBCache : Thread() {

    override fun run() {
        super.run()
        clearCache()
    }

    private fun clearCache() {
        val cacheItemsList: ArrayList<IMDBCacheItem>? = YTVAppSharedPrefsManager.getInstance().getCacheItemsList()
        if (cacheItemsList != null && !cacheItemsList.isEmpty()) {
            for (item in cacheItemsList) {
                // Example: with a 24-hour expiry the limit is 24*60*60*1000 = 86,400,000 ms, so an
                // item cached 25 hours ago is removed.
                if (item != null && System.currentTimeMillis() - item.cacheTime >
                    ConfigurationManager.getInstance().getImdbCacheExpirationInHours() * 60 * 60 * 1000 // cache time is set in hr and we calculate in ms here
                ) { // remove item
                    YTVAppSharedPrefsManager.getInstance().removeCacheItemFromItemsList(item.id)
                }
            }
        }
    }

}
