/*
 * Measures download throughput by running several downloads of one URL and reporting their summed
 * speed. start launches a coroutine that calls startInternal once per download; each call executes
 * the request at once and returns a cold flow from downloadFile that reads the body only when
 * collected. The flows are summed, sampled every throttlingMillis and passed to the callback, then
 * completion is reported. The volatile shouldStop flag, set by stopController, ends every read
 * loop.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.enums.SpeedTestType
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsNoSSLController
import com.zenbezo.yestvsdk.network.YTVNoSSLApi
import java.io.BufferedInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.sample
import okhttp3.ResponseBody

class GetSpeedTestDownloadFile2Controller @JvmOverloads constructor(private val url: String,
                                                                   private val howLongToDownload: Int,
                                                                   private val speedTestDataCallback: OnSpeedTestData,
                                                                   private val downloadsCount: Int,
                                                                   private val throttlingMillis: Long,
                                                                   private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)) : YTVAbsNoSSLController<ResponseBody>() {

    companion object {
        const val TAG = "speed_test"
        const val BYTES_IN_MEGABYTES = 1024
        const val UI_DELAY = 200
    }

    /**
     * Written by stopController from another thread and read inside the read loop, so it is
     * volatile; it is never reset, so after a stop any later download ends immediately.
     */
    @Volatile
    private var shouldStop : Boolean = false

    fun stopController() {
        shouldStop = true
    }

    interface OnSpeedTestData {
        fun onSpeedTestDataReceived(mbps: Double, speedTestType: SpeedTestType)
        fun onSpeedTestCompleted(speedTestType: SpeedTestType)
        fun onDownloadFileUrlReceived(url: String)
    }

    override fun start() {
        // fail silently if user is not logged in
        if (!AuthenticationManager.getInstance().isLoggedIn) return

        coroutineScope.launch {

            // Requests are made one after another because startInternal blocks on execute; only
            // the byte reading, started when combine collects the flows, overlaps.
            val downloads = (0 until downloadsCount).map {
                startInternal()
            }

            // sum of the current speeds of all parallel downloads
            val finalFlow = combine(downloads) { values -> values.sum() }
                    .sample(throttlingMillis)

            // combine emits only after every download has produced a value, and collect returns
            // once all flows finish, after which completion is reported.
            finalFlow.collect { value ->
                speedTestDataCallback.onSpeedTestDataReceived(value, getExtra() as SpeedTestType)
            }

            speedTestDataCallback.onSpeedTestCompleted(getExtra() as SpeedTestType)
        }
    }

    private suspend fun startInternal() : Flow<Double> {
        val call = buildRetrofit().create(YTVNoSSLApi::class.java).getSpeedTestDownloadFile(url)
        mCall = call

        return try {
            val response = call.execute()
            notifyDownloadFileUrl(response.raw().request.url.toString())
            downloadFile(response.body())
        } catch (ex: Exception) {
            ex.printStackTrace()
            // A failed request still contributes a single 0.0, so combine gets a value from this
            // download.
            flow { emit(0.0)}
        }
    }

    private fun notifyDownloadFileUrl(fileUrl : String) {
        speedTestDataCallback.onDownloadFileUrlReceived(fileUrl)
    }

    private suspend fun downloadFile(body: ResponseBody?) : Flow<Double> = flow {
        if (body == null) {
            emit(0.0)
            return@flow
        }

        try {
            val startTime = System.currentTimeMillis()
            var count: Int
            var downloadFilesSize: Long = 0
            val data = ByteArray(1024 * 4)
            var curTime = startTime
            var duration: Long = 0
            // howLongToDownload is in seconds; durations here are in milliseconds.
            val maxTime = howLongToDownload * 1000L
            var previouslyNotifiedDuration : Long = 0



            val bufferedInputStream = BufferedInputStream(body.byteStream())
            bufferedInputStream.use {
                count = it.read(data)
                while (count != -1 && duration < maxTime && !shouldStop) {
                    downloadFilesSize += count.toLong()
                    curTime = System.currentTimeMillis()

                    duration = curTime - startTime
                    // Emits at most once per window longer than UI_DELAY. After a notice at 250
                    // ms, the next comes only after 450 ms. Example: 1,024,000 bytes at 1000 ms
                    // gives 8,192,000 / 1000 / 1024 = 8.0.
                    if (duration > 0 && duration - previouslyNotifiedDuration > UI_DELAY) {
                        previouslyNotifiedDuration = duration
                        emit((downloadFilesSize * 8).toDouble() / duration / BYTES_IN_MEGABYTES)
                    }
                    count = it.read(data)
                }
            }
        } catch (ex : IOException) {
            // A read failure emits 0.0, which becomes this download's latest value in the sum.
            emit(0.0)
        }
    }
}
