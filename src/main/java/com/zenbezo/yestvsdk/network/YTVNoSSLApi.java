/*
 * Retrofit interface used with the client from YTVAbsNoSSLController. Every method takes a full
 * @Url, which replaces the base URL per call. The radio list comes in two forms: a Call for
 * callback controllers and an Observable for Rx code.
 */
package com.zenbezo.yestvsdk.network;

import com.zenbezo.yestvsdk.network.response.models.SpeedTestDataResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVProviderData;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Calls to outside hosts (radio feeds, diagnostics, speed test) that carry no Authorization.
 */
public interface YTVNoSSLApi {

    @GET
    Call<String> getRadioStations(@Url String url);

    @GET
    Observable<Response<String>> getRadioStationsKt(@Url String url);

    @GET
    Call<Void> getNumberOfChecks(@Url String url);

    @GET
    Call<SpeedTestDataResponse> getSpeedTestData(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> getSpeedTestDownloadFile(@Url String url);

    @GET
    Call<YTVProviderData> getProviderAndIP(@Url String url);
}
