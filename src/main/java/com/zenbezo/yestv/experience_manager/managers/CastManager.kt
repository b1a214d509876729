package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.localDB.ActorImageDao
import com.zenbezo.yestv.localDB.AppDataBase
import com.zenbezo.yestv.models.CastItem
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.controllers.GetCastController
import com.zenbezo.yestvsdk.network.response.models.YTVCastItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CastManager {

    fun getCast(listener: GetCastCallback) {
        GetCastController({ listener.getCastOnSuccess(it) }) { listener.getCastOnError(it) }.start()
    }

    suspend fun loadCast() {
        val db = AppDataBase.getInstance()
        val actorImageDao = db?.actorImageDao()

        //if the cast table should be updated, load the cast from the server and save it to the DB
        if (ConfigurationManager.getInstance().shouldUpdateCastTable()) {
            loadCastFromServer(actorImageDao)
        } else {
            //otherwise, load cast from local db
            loadCastFromDB(actorImageDao)
        }
    }

    private suspend fun loadCastFromDB(actorImageDao: ActorImageDao?) {
        //load the images from the local db
        actorImageDao ?: return
        val actorImageDaoList = actorImageDao.getAllItems()
        actorImageDaoList?.let {
            ConfigurationManager.getInstance()
                .setActorsImages(actorImageDaoList.associate { it.name to it.imageId })
        }
    }

    private fun loadCastFromServer(actorImageDao: ActorImageDao?) {
        getCast(object : GetCastCallback {
            override fun getCastOnSuccess(response: List<YTVCastItem>) {
                // updating local cast db
                GlobalScope.launch {
                    // An empty response keeps the existing rows and skips saveCastVersion, so the
                    // stored cast version is not advanced.
                    if (response.isNotEmpty()) {
                        saveCastToLocalDB(actorImageDao, response)
                    }
                }
            }

            // On error, the table and cast version stay as they were; actor images are loaded from the local DB.
            override fun getCastOnError(exception: Throwable?) {
                GlobalScope.launch {
                    loadCastFromDB(actorImageDao)
                }
            }
        })
    }

    private suspend fun saveCastToLocalDB(
        actorImageDao: ActorImageDao?,
        response: List<YTVCastItem>
    ) {
        // Used for cleaning all items from the local database
        actorImageDao?.deleteAll()

        //insert the response to the DB
        val db: MutableList<CastItem> = ArrayList()
        response.forEach {
            db.add(
                CastItem(
                    null, it.name, it.imageId
                )
            )
        }
        // The table was cleared just above, so it holds only this response's items.
        actorImageDao?.insertActorImageDao(db)
        // Images are published from the built list even when the DAO is null; with duplicate
        // names, the last item wins.
        ConfigurationManager.getInstance().setActorsImages(db.associate { it.name to it.imageId })
        // Saved last, and only after a non-empty response has been stored.
        ConfigurationManager.getInstance().saveCastVersion()
    }
}
