/*
 * Base for Retrofit controllers that act as their own callback and share one lazily built client.
 * A subclass's start() creates mCall from buildRetrofit() and enqueues itself; its onResponse or
 * onFailure reports to mListener and then calls super, which clears both listener and call.
 * cancel() drops the listener before cancelling, so a callback that still arrives finds nobody to
 * report to. The extra object set by the caller is handed back untouched in each NetworkResponse.
 */
package com.zenbezo.yestvsdk.network;

import androidx.annotation.CallSuper;

import com.google.gson.GsonBuilder;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.response.base.IResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Base for the controllers of outside hosts (radio feeds, speed test, checks): a plain client with
 * no Authorization, retry, cookies or cache, shared by all subclasses.
 */
public abstract class YTVAbsNoSSLController<T> implements Callback<T> {

    /**
     * Static, so the timeout and base URL are fixed by whichever controller builds it first; later
     * configuration changes do not reach it.
     */
    private static Retrofit sRetrofit;

    private Object mExtra;
    protected Call<T> mCall;
    protected IResponse<T> mListener;

    public abstract void start();

    protected Retrofit buildRetrofit() {
        if (sRetrofit == null) {
            // The same short timeout is used for both connecting and reading.
            long timeout = ConfigurationManager.getInstance().getNetworkingShortTimeoutInSeconds();
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .build();
            // Scalars comes before Gson, so String results such as the radio station list are read
            // raw and every other type goes to the lenient Gson parser.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(YTVUrlFactory.serverUrl("https://cgw-stg.gateway.example:9443"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return sRetrofit;
    }

    protected Object getExtra() {
        return mExtra;
    }

    public YTVAbsNoSSLController<T> setExtra(Object extra) {
        mExtra = extra;
        return this;
    }

    /**
     * Returns this so a controller can be set up and started in one chain, for example
     * setListener(l).start().
     */
    public YTVAbsNoSSLController<T> setListener(IResponse listener) {
        mListener = listener;
        return this;
    }

    /**
     * Clearing the listener first matters because Retrofit still calls onFailure for a cancelled
     * call; with no listener, that failure reports nothing.
     */
    public void cancel() {
        mListener = null;
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = null;
    }

    /**
     * Subclasses use mListener before calling super, since this clears it.
     */
    @CallSuper
    @Override
    public void onResponse(Call<T> call, retrofit2.Response<T> response) {
        mListener = null;
        mCall = null;
    }

    @CallSuper
    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        mListener = null;
        mCall = null;
    }
}
