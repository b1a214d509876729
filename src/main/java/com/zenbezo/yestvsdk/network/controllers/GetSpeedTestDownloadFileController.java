/*
 * Measures download throughput by fetching a file on a background thread and timing how fast its
 * bytes arrive. start runs the Retrofit call synchronously off the main thread, reports the
 * resolved request URL to the listener, then streams the body in downloadFile. Rate samples and
 * the final completion go through the main handler to the separate OnSpeedTestData listener, and
 * an IOException is routed to onFailure on the main thread. stopController can end a running
 * measurement early by setting a flag that the read loop polls.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.enums.SpeedTestType;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsNoSSLController;
import com.zenbezo.yestvsdk.network.YTVNoSSLApi;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class GetSpeedTestDownloadFileController extends YTVAbsNoSSLController<ResponseBody> {

    /**
     * Written on the download thread and read by the posted runnables, so each post shows whatever
     * value it holds when it runs.
     */
    private double mpbs = 0;
    private int mHowLongToDownload;
    private String mUrl;
    private OnSpeedTestData mOnSpeedTestDataListener;
    /**
     * volatile because the caller of stopController writes it while the download thread reads it.
     */
    private volatile boolean shouldStop = false;
    /**
     * Minimum gap in milliseconds between two rate updates posted to the UI.
     */
    private int UI_DELAY = 200;

    public GetSpeedTestDownloadFileController(String url, int howLongToDownload) {
        this.mUrl = url;
        this.mHowLongToDownload = howLongToDownload;
    }

    public void setOnSpeedTestDataListener(OnSpeedTestData listener) {
        this.mOnSpeedTestDataListener = listener;
    }

    /**
     * Dropping the listener also suppresses the completion callback, which checks for null on the
     * main thread.
     */
    public void stopController() {
        mOnSpeedTestDataListener = null;
        shouldStop = true;
    }

    @Override
    public void start() {

        // thread on background

        Thread t = new Thread(new Runnable() {
            public void run() {
                if (AuthenticationManager.getInstance().isLoggedIn()) {
                    YTVNoSSLApi YTVNoSSLApi = buildRetrofit().create(YTVNoSSLApi.class);
                    mCall = YTVNoSSLApi.getSpeedTestDownloadFile(mUrl);
                    try {
                        Response<ResponseBody> response = mCall.execute();
                        // Taken from the executed request, so it is the URL OkHttp ended on after
                        // any redirects.
                        notifyDownloadFileUrl(response.raw().request().url().toString());
                        // For a non-2xx reply Retrofit leaves the body null, and downloadFile
                        // turns that into an IOException so it reaches the failure path below.
                        downloadFile(response.body());
                    } catch (IOException e) {
                        e.printStackTrace();
                        YesTvSDK.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted so onFailure and the listener run on the main thread; the
                                // call argument is null because this failure does not come from a
                                // Retrofit callback.
                                GetSpeedTestDownloadFileController.this.onFailure(null, new YTVNetworkException(getExtra()));
                            }
                        });
                    }
                }
            }
        });

        t.start();
    }

    private void notifyDownloadFileUrl(String url) {
        if (mListener != null) {
            mListener.onSuccess(new NetworkResponse(ResponseType.GET_SPEED_TEST_DOWNLOAD_FILE_URL, url));
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.GET_SPEED_TEST_DOWNLOAD_FILE, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_SPEED_TEST_DOWNLOAD_FILE, new YTVNetworkException(getExtra()));
            }
        }
        //-- SUPER
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_SPEED_TEST_DOWNLOAD_FILE, new YTVNetworkException(getExtra()));
        }
        //-- SUPER
        super.onFailure(call, t);
    }

    private void downloadFile(ResponseBody body) throws IOException {
        if (body == null) {
            throw new IOException();
        }
        long startTime = System.currentTimeMillis();
        byte[] buffer = new byte[4096];
        InputStream is = new BufferedInputStream(body.byteStream(), 8192);
        long total = 0;
        long timeInterval = 0;
        long lastTimeInterval = 0;
        // Seconds converted to milliseconds, e.g. 10 gives a 10000 ms window.
        long endTime = mHowLongToDownload * 1000;
        int count;
        try {
        // The read happens before the time check, so one more buffer can be read after the window
        // ends; its bytes are not counted.
        while ((count = is.read(buffer)) != -1 && timeInterval < endTime) {
            if (shouldStop) {
                break;
            }
            total += count;
            timeInterval = System.currentTimeMillis() - startTime;
            if (timeInterval > 0) {
                // Throttles updates: with UI_DELAY 200, a sample at 250 ms posts, and the next
                // post waits until more than 450 ms have passed.
                if (timeInterval - lastTimeInterval > UI_DELAY) {
                    lastTimeInterval = timeInterval;
                    // Bits per millisecond divided by 1024, e.g. 500000 bytes in 1000 ms gives
                    // 500000*8/1000/1024 ≈ 3.9.
                    mpbs = (total * 8.0 / timeInterval) / 1024.0;
                    YesTvSDK.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnSpeedTestDataListener != null) {
                                mOnSpeedTestDataListener.onSpeedTestDataReceived(mpbs,(SpeedTestType) getExtra());
                            }
                        }
                    });
                }

            }
        }
        } finally {
            // Closing in finally releases the stream whether the loop ends normally, is stopped or
            // throws.
            is.close();
        }

        // Posted even after a stop; the listener is nulled afterwards so completion is reported at
        // most once.
        YesTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mOnSpeedTestDataListener != null) {
                    mOnSpeedTestDataListener.onSpeedTestCompleted((SpeedTestType) getExtra());
                    mOnSpeedTestDataListener = null;
                }
            }
        });
    }

    public interface OnSpeedTestData {
        void onSpeedTestDataReceived(double mpbs, SpeedTestType type);

        void onSpeedTestCompleted(SpeedTestType type);
    }
}
