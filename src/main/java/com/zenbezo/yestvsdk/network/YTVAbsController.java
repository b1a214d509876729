/*
 * Builds and keeps the shared Retrofit clients that every controller uses to reach the backend,
 * and gives each controller a small lifecycle for one Retrofit call. Each client is built lazily
 * into a static field and kept until a reset method drops it. All but one of the clients share a
 * static cookie manager, and three of them share one disk cache. Most clients end their
 * interceptor chain with a retry interceptor that sends through sendRequest. That path turns
 * authorization failures into exceptions, refreshes the token synchronously and resends, and waits
 * longer before each retry of an empty or 5xx reply. Subclasses implement start and receive the
 * outcome through the Callback methods, which clear the listener and the call.
 */
package com.zenbezo.yestvsdk.network;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.GsonBuilder;
import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.exceptions.InvalidTokenException;
import com.zenbezo.yestvsdk.exceptions.UnAutherizedException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.ErrorManager;
import com.zenbezo.yestvsdk.managers.YTVLog;
import com.zenbezo.yestvsdk.network.controllers.ConnectionLostNotifier;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Base for one request controller whose Retrofit result type is T; the instance itself is the
 * Retrofit Callback, so the outcome arrives in onResponse or onFailure.
 */
public abstract class YTVAbsController<T> implements Callback<T> {

    /**
     * Opaque payload a caller attaches with setExtra and subclasses read with getExtra; this class
     * never inspects it.
     */
    private Object mExtra;
    /**
     * The call in flight. It is set by subclasses and cleared by cancel, onResponse and onFailure,
     * so a null value means nothing is pending.
     */
    protected Call<T> mCall;
    /**
     * Receiver for the result. It is nulled before the call ends or is cancelled, so late results
     * have nowhere to go.
     */
    protected IResponse<T> mListener;
    private static HashMap<String, String> mCookiesMap;

    /**
     * One cookie store for the whole process. Every client built with a JavaNetCookieJar wraps
     * this same object, so cookies set through one client are sent by the others, and its
     * custom-cookie flag is shared state.
     */
    private static CustomCookieManager cookieManager = new CustomCookieManager();
    /**
     * Instance field, but the clients that use it are static. Only the interceptor of the
     * controller that happens to build a client ends up in that client's chain.
     */
    LanguageInterceptor languageInterceptor = new LanguageInterceptor();

    /**
     * Lazily built clients shared by all controllers. Nulling one makes the next getter rebuild it
     * with the current configuration and base URL.
     */
    private static Retrofit sRetrofit;
    private static Retrofit retrofitRX;
    private static Retrofit retorfitRXNoRetry;
    private static Retrofit sRefreshRetrofit;
    private static Retrofit retorfitIT;
    private static Retrofit retrofitAws;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
     */
    private static long cacheSize = 10 * 1024 * 1024; // 10 MB
    private static Cache sCache;

    /**
     * Creates the disk cache in the app cache directory on first use. Because it is synchronized,
     * concurrent client builds get the same Cache object over that directory. Reset methods never
     * clear sCache, so cached responses survive client rebuilds.
     */
    private static synchronized Cache getSharedCache() {
        if (sCache == null) {
            sCache = new Cache(YesTvSDK.getAppContext().getCacheDir(), cacheSize);
        }
        return sCache;
    }

    public abstract void start();

    /**
     * Sends one attempt down the chain and classifies the reply. A 401 carrying invalid_token in
     * WWW-Authenticate becomes InvalidTokenException. A 401 whose reason phrase contains
     * "unauthorized" in any case, or any failed reply whose reason phrase carries the
     * missing-entity marker, becomes UnAutherizedException. Both are thrown without a throws
     * clause, so they are unchecked. Any other failure is returned unchanged. If the send itself
     * fails, it returns null after a connection check.
     */
    private static Response sendRequest(Interceptor.Chain chain, Request request, boolean invalidTokenExceptionFromIOException) {
        Response response = null;
        logRequest(request);
        try {
            response = chain.proceed(request);
            if (!response.isSuccessful()) {
                if (response.code() == 401) {
                    // The header is read twice; the null test guards the contains call.
                    if (response.headers().get("WWW-Authenticate") != null && response.headers().get("WWW-Authenticate").contains("invalid_token")) {
                        YTVLog.getInstance().networkLog("!!!!!!!!!! REQUEST NOT VALID TOKEN !!!!!!!!!!! " + request.url().toString());
                        closeResponse(response);
                        throw new InvalidTokenException();
                    } else {
                        // Lowercasing lets both "Unauthorized" and "UNAUTHORIZED" match. A 401
                        // with neither this phrase nor invalid_token is returned as an ordinary
                        // failed response and never triggers a token refresh.
                        if (response.message() != null && response.message().toLowerCase().contains("unauthorized")) {
                            closeResponse(response);
                            throw new UnAutherizedException();
                        }
                    }
                } else if (response.message() != null && response.message().contains("1921-AUTHZ_ENTITY_IS_MISSING")) {
                    closeResponse(response);
                    throw new UnAutherizedException();
                }
            }
            return response;
        } catch (Exception e) {
            if (e instanceof InvalidTokenException) {
                closeResponse(response);
                throw new InvalidTokenException();
            } else if (e instanceof UnAutherizedException) {
                closeResponse(response);
                throw new UnAutherizedException();

            } else if (response == null) {
                // No response at all: check whether the connection is still available
                Boolean isInitial = isResourceInitialCall(request.url());
                makeConnectionCheck(isInitial);
            }
        }
        // Reached only after a swallowed exception. The response is null when the send failed, and
        // the retry loops read null as "no reply".
        return response;
    }

    /**
     * Application interceptor that swaps the User-Agent only for requests to one web-services
     * host; all other requests pass through untouched.
     */
    private static Interceptor makeAwsInterceptor() {
        return new Interceptor() {
            // Builds "StreamApp/<versionName> (Android <release>; <manufacturer> <model>)". For
            // example, version 2.1 on Android 11 from maker M, model X gives "StreamApp/2.1
            // (Android 11; M X)".
            private String makeAwsUserAgent() {
                String name = "StreamApp/" + YesTvSDK.getVersionName();
                String version = " (Android " + Build.VERSION.RELEASE;
                String manufacturer = "; " + Build.MANUFACTURER;
                String model = " " + Build.MODEL + ")";
                return name + version + manufacturer + model;
            }

            @Override
            public @NonNull
            Response intercept(@NonNull Chain chain) throws IOException {
                Request request = chain.request();
                if (request.url().toString().contains("app-webservices.streaming.example")) {
                    // removeHeader followed by addHeader leaves exactly one User-Agent value
                    // instead of appending a second one.
                    request = request.newBuilder().removeHeader("User-Agent").build().newBuilder()
                            .addHeader("User-Agent", makeAwsUserAgent()).build();
                }
                return chain.proceed(request);
            }
        };
    }

    /**
     * Substring test on the whole URL string, so the marker also matches if it appears in the
     * query.
     */
    private static boolean isResourceInitialCall(HttpUrl url) {
        return url.toString().contains("resources/initial");
    }

    /**
     * Releases the response and its connection. It needs a non-null response, and every caller
     * checks for that first.
     */
    private static void closeResponse(Response response) {
        response.close();
    }

    /**
     * Writes the method, URL, query, body object and each header to the API log for every attempt.
     * The retry interceptors call it through sendRequest, so each retry is logged separately.
     */
    private static void logRequest(Request request) {
        YTVLog.getInstance().apiLog("Request type: = " + request.method() + " url = " + request.url().toString());
        if (!TextUtils.isEmpty(request.url().query())) {
            YTVLog.getInstance().apiLog("Request query = " + request.url().query());
        }
        if (request.body() != null) {
            YTVLog.getInstance().apiLog("Request body = " + request.body().toString());
        }
        if (request.headers() != null) {
            Headers headers = request.headers();
            int count = headers.size();
            for (int i = 0; i < count; i++) {
                String name = headers.name(i);
                // Never write access tokens to the log
                String value = "Authorization".equalsIgnoreCase(name) ? "***" : headers.value(i);
                YTVLog.getInstance().apiLog(name + ": " + value);
            }
        }
    }

    /**
     * Hands the check to the process-wide ConnectionLostNotifier.
     */
    private static void makeConnectionCheck(Boolean isInitialCall) {
        ConnectionLostNotifier.Companion.getInstance().performCheck(isInitialCall);
    }

    /**
     * Main client. It has the shared cache, short read and connect timeouts but no call timeout,
     * the shared cookie jar, and the full interceptor chain including the no-cache rule for recent
     * purchases.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    protected Retrofit buildRetrofit() {

        if (sRetrofit == null) {

            Cache cache = getSharedCache();
            OkHttpClient.Builder okHttpClientBuilder
                    = new OkHttpClient.Builder();
            okHttpClientBuilder.cache(cache);
            okHttpClientBuilder.readTimeout(ConfigurationManager.getInstance().getNetworkingShortTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.connectTimeout(ConfigurationManager.getInstance().getNetworkingShortTimeoutInSeconds(), TimeUnit.SECONDS);
           // Wiring the shared cookieManager here means cookies from this client are visible to
           // the other clients that wrap it.
           okHttpClientBuilder.cookieJar(new JavaNetCookieJar(cookieManager));


            // Routes OkHttp's log lines into the network log. With BASIC level, set below, it
            // records one request line and one response line per call.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    YTVLog.getInstance().networkLog(message);
                }
            });

            // Runs as the last application interceptor, so the interceptors before it see one
            // call, while the retries inside it are invisible to them. It loops over sendRequest,
            // refreshes the token on auth exceptions, and sleeps between retries. It reports
            // failed bodies to ErrorManager before returning.
            Interceptor retryInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = null;
                    boolean shouldRetry;
                    int tryCount = 0;

                    do {
                        try {
                            // Applies only to authenticated requests, and only while
                            // shouldAddNoCacheHeader is true. Requests without an Authorization
                            // header may still be served from the shared cache.
                            if (request.headers().names().contains("Authorization") && shouldAddNoCacheHeader()) {
                                // Skip cached data shortly after an SVOD purchase
                                request = request.newBuilder()
                                        .addHeader("Cache-Control", "no-cache")
                                        .build();
                            }

                            // A null result means the send threw and was swallowed. A non-null
                            // result may still be a failed status.
                            response = sendRequest(chain, request, true);
                            // A cancelled call is not retried. It falls through to the send after
                            // the loop.
                            if (response == null && chain.call().isCanceled()) {
                                break;
                            }
                        } catch (InvalidTokenException | UnAutherizedException e) {
                            // refreshTokenSync blocks this network thread. The Authorization
                            // header is replaced only when it reports a new session. Otherwise the
                            // same request is sent again.
                            boolean sessionIdHasChanged = AuthenticationManager.getInstance().refreshTokenSync(request.url().toString());

                            // Only a reported new session changes the header; the new value comes
                            // from AuthenticationManager after the refresh.
                            if (sessionIdHasChanged) {
                                request = request.newBuilder()
                                        .removeHeader("Authorization")
                                        .build()
                                        .newBuilder()
                                        .addHeader("Authorization", AuthenticationManager.getInstance().getAccessTokenHeader())
                                        .build();
                            }
                            // With no response yet, it is sent once more after the loop.
                            if (response == null) {
                                break;
                            }
                        }

                        // Worked example with a retry limit of 3 and a 503 reply each time. At
                        // tryCount 0, 1 and 2 the limit is not reached, the 503 is at least 500,
                        // so the loop retries. At tryCount 3, shouldRetry(3) is true and the loop
                        // stops. That is four sends in total, and the last 503 is what gets
                        // returned.
                        if (shouldRetry(tryCount) || response != null && response.isSuccessful()) {
                            shouldRetry = false;
                        } else if ((response != null && !response.isSuccessful()) && request.url().toString().contains("token")) {
                            // For failed calls to URLs containing "token", the retry depends on
                            // the request's string form. A device-code grant is not retried and is
                            // returned as is; other token calls are retried until the limit.
                            shouldRetry = !request.toString().contains("grant-type:device_code");
                        } else {
                            // Reached for a failed reply on a non-token URL or for no reply at
                            // all. A 4xx such as 404 stops here, while no reply or any 5xx
                            // retries.
                            shouldRetry = response == null || response.code() >= 500;
                        }
                        tryCount++;

                        // A 429 is never slept on or closed. Together with the loop condition,
                        // that returns the rate-limit response to the caller immediately.
                        if (shouldRetry && (response == null || response.code() != 429)) {
                            try {
                                if (response != null) {
                                    // The discarded attempt must be closed before the next
                                    // proceed, otherwise its connection stays held.
                                    closeResponse(response);
                                }
                                // The wait grows linearly: with a 1000 ms interval it is 1000,
                                // then 2000, then 3000 ms. tryCount has already been incremented,
                                // so it is at least 1 here.
                                long timeToSleep = ConfigurationManager.getInstance().getNetworkConfigRetryIntervalMillis();
                                if (tryCount > 0) {
                                    timeToSleep *= tryCount;
                                }
                                Thread.sleep(timeToSleep); // wait till next retry
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // Restores the interrupt flag and turns the interrupt into an
                                // IOException, which OkHttp reports as a call failure.
                                Thread.currentThread().interrupt();
                                throw new InterruptedIOException();
                            }
                        }
                    } while (shouldRetry && (response == null || response.code() != 429));

                    // After a token refresh with no response yet, a cancelled call or the last
                    // failed retry, this sends the request once more with the current
                    // Authorization header. This call bypasses
                    // sendRequest, so an IOException here reaches the caller.
                    if (response == null) {
                        response = (chain.proceed(request));
                    }

                    // The body can only be read once, so it is read into a string, handed to
                    // ErrorManager with the status and URL, and then replaced. That lets the
                    // Retrofit caller still read the same error body.
                    if (!response.isSuccessful()) {
                        ResponseBody postBody = response.body();
                        String responseContent = postBody.string();
                        ErrorManager.getInstance().notifityError(responseContent, response.code(), request.url().toString());
                        // Keeps the original content type on the rebuilt body.
                        ResponseBody newBody = ResponseBody.create(postBody.contentType(), responseContent);
                        response = response.newBuilder().body(newBody).build();
                    }

                    return response;
                }
            };

            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Application interceptors run in the order added: User-Agent swap, language, logging,
            // then retry. So the logger sees the request after the User-Agent and language
            // changes, and only the final response.
            okHttpClientBuilder.addInterceptor(makeAwsInterceptor());
            okHttpClientBuilder.addInterceptor(languageInterceptor);
            okHttpClientBuilder.addInterceptor(logging);
            okHttpClientBuilder.addInterceptor(retryInterceptor);

            OkHttpClient client = okHttpClientBuilder.build();

            // The scalars converter is listed first so String and primitive bodies are read as
            // plain text. Every other type goes through a lenient Gson that accepts slightly
            // malformed JSON.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(YTVUrlFactory.serverUrl("https://cgw-stg.gateway.example:9443"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .client(client)
                    .build();
        }
        return sRetrofit;
    }

    /**
     * Drops all cookies and every built client, so the next getters rebuild them. The shared disk
     * cache object is left as it is. Failures are printed and not rethrown.
     */
    protected void clearAllCaches() {
        try {
            cookieManager.clearAllCookies();
            resetNetworkingClients();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only nulls the static fields. Calls already running on an old client finish on it, and the
     * next getter call builds a fresh client.
     */
    public static void resetNetworkingClients() {
        sRetrofit = null;
        sRefreshRetrofit = null;
        retrofitRX = null;
        retorfitRXNoRetry = null;
        retorfitIT = null;
        retrofitAws = null;
    }

    /**
     * Returns true once the try budget is used up, which callers read as "stop retrying". The
     * global limit always applies. When isCustomRetryCount is true, the limit for non-mandatory
     * calls also applies, so the smaller of the two wins. With a limit of 0, the first failed
     * attempt already stops the loop.
     */
    private boolean shouldRetry(int tryCount) {
        int numberOfRetries = ConfigurationManager.getInstance().getNetworkConfigNumberOfRetries();
        boolean shouldRetry = false;
        if (tryCount >= numberOfRetries) {
            shouldRetry = true;
        } else if (isCustomRetryCount()) {
            int customNumberOfRetries = ConfigurationManager.getInstance().getNumberOfRetriesNotMandatoryCalls();
            if (tryCount >= customNumberOfRetries) {
                shouldRetry = true;
            }
        }
        return shouldRetry;
    }

    /**
     * Hook for subclasses; returning true adds the non-mandatory retry limit to shouldRetry.
     */
    public boolean isCustomRetryCount() {
        return false;
    }

    /**
     * True for 20 minutes after a recorded subscription purchase: 20 * 60 * 1000 = 1,200,000 ms.
     * For example, a purchase stored 5 minutes ago gives true, and one stored 25 minutes ago gives
     * false. A stored value of 0 or less always gives false.
     */
    private boolean shouldAddNoCacheHeader() {

        long svodPurchaseTime = YTVSharedPrefsManager.getInstance().getLong("prefs_svod_purchase_time");
        if (svodPurchaseTime > 0 && (System.currentTimeMillis() - svodPurchaseTime) <= 20 * 60 * 1000)
            return true;
        else
            return false;
    }

    /**
     * Client used for refresh calls. It matches the main client but has no disk cache, no language
     * interceptor and no no-cache rule.
     */
    protected Retrofit buildRefreshRetrofit() {
        if (sRefreshRetrofit == null) {

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.readTimeout(ConfigurationManager.getInstance().getNetworkingShortTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.connectTimeout(ConfigurationManager.getInstance().getNetworkingShortTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.cookieJar(new JavaNetCookieJar(cookieManager));
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    YTVLog.getInstance().networkLog(message);
                }
            });

            // Same retry, refresh and error-reporting behaviour as the main client's interceptor.
            Interceptor retryInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = null;
                    boolean shouldRetry;
                    int tryCount = 0;

                    do {
                        try {
                            response = sendRequest(chain, request, true);
                            if (response == null && chain.call().isCanceled()) {
                                break;
                            }
                        } catch (InvalidTokenException | UnAutherizedException e) {
                            boolean sessionIdHasChanged = AuthenticationManager.getInstance().refreshTokenSync(request.url().toString());

                            if (sessionIdHasChanged) {
                                request = request.newBuilder()
                                        .removeHeader("Authorization")
                                        .build()
                                        .newBuilder()
                                        .addHeader("Authorization", AuthenticationManager.getInstance().getAccessTokenHeader())
                                        .build();
                            }
                            // With no response yet, it is sent once more after the loop.
                            if (response == null) {
                                break;
                            }
                        }

                        if (shouldRetry(tryCount) || response != null && response.isSuccessful()) {
                            shouldRetry = false;
                        } else if ((response != null && !response.isSuccessful()) && request.url().toString().contains("token")) {
                            shouldRetry = !request.toString().contains("grant-type:device_code");
                        } else {
                            shouldRetry = response == null || response.code() >= 500;
                        }
                        tryCount++;

                        if (shouldRetry && (response == null || response.code() != 429)) {
                            try {
                                if (response != null) {
                                    closeResponse(response);
                                }
                                long timeToSleep = ConfigurationManager.getInstance().getNetworkConfigRetryIntervalMillis();
                                if (tryCount > 0) {
                                    timeToSleep *= tryCount;
                                }
                                Thread.sleep(timeToSleep); // wait till next retry
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                                throw new InterruptedIOException();
                            }
                        }
                    } while (shouldRetry && (response == null || response.code() != 429));

                    if (response == null) {
                        response = (chain.proceed(request));
                    }

                    if (!response.isSuccessful()) {
                        ResponseBody postBody = response.body();
                        String responseContent = postBody.string();
                        ErrorManager.getInstance().notifityError(responseContent, response.code(), request.url().toString());
                        ResponseBody newBody = ResponseBody.create(postBody.contentType(), responseContent);
                        response = response.newBuilder().body(newBody).build();
                    }

                    return response;
                }
            };

            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            okHttpClientBuilder.addInterceptor(makeAwsInterceptor());
            okHttpClientBuilder.addInterceptor(logging);
            okHttpClientBuilder.addInterceptor(retryInterceptor);

            OkHttpClient client = okHttpClientBuilder.build();

            sRefreshRetrofit = new Retrofit.Builder()
                    .baseUrl(YTVUrlFactory.serverUrl("https://cgw-stg.gateway.example:9443"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .client(client)
                    .build();
        }
        return sRefreshRetrofit;
    }

    /**
     * Client with the long timeout for read, connect and whole call, and with RxJava2 call
     * adapters. It has no disk cache and no language interceptor.
     */
    public Retrofit getITClient() {
        if (retorfitIT == null) {
            OkHttpClient.Builder okHttpClientBuilder
                    = new OkHttpClient.Builder();
            okHttpClientBuilder.readTimeout(ConfigurationManager.getInstance().getNetworkingLongTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.connectTimeout(ConfigurationManager.getInstance().getNetworkingLongTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.callTimeout(ConfigurationManager.getInstance().getNetworkingLongTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.cookieJar(new JavaNetCookieJar(cookieManager));
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    YTVLog.getInstance().networkLog(message);
                }
            });

            // Same retry loop as the main client, but failed responses are returned without
            // reading their body or reporting them to ErrorManager.
            Interceptor retryInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = null;
                    boolean shouldRetry;
                    int tryCount = 0;

                    do {
                        try {
                            response = sendRequest(chain, request, true);
                            if (response == null && chain.call().isCanceled()) {
                                break;
                            }
                        } catch (InvalidTokenException | UnAutherizedException e) {
                            boolean sessionIdHasChanged = AuthenticationManager.getInstance().refreshTokenSync(request.url().toString());

                            if (sessionIdHasChanged) {
                                request = request.newBuilder()
                                        .removeHeader("Authorization")
                                        .build()
                                        .newBuilder()
                                        .addHeader("Authorization", AuthenticationManager.getInstance().getAccessTokenHeader())
                                        .build();
                            }
                            // With no response yet, it is sent once more after the loop.
                            if (response == null) {
                                break;
                            }
                        }

                        if (shouldRetry(tryCount) || (response != null && response.isSuccessful())) {
                            shouldRetry = false;
                        } else if ((response != null && !response.isSuccessful()) && request.url().toString().contains("token")) {
                            shouldRetry = !request.toString().contains("grant-type:device_code");
                        } else {
                            shouldRetry = response == null || response.code() >= 500;
                        }
                        tryCount++;

                        if (shouldRetry && (response == null || response.code() != 429)) {
                            try {
                                if (response != null) {
                                    closeResponse(response);
                                }
                                long timeToSleep = ConfigurationManager.getInstance().getNetworkConfigRetryIntervalMillis();
                                if (tryCount > 0) {
                                    timeToSleep *= tryCount;
                                }
                                Thread.sleep(timeToSleep); // wait till next retry
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                                throw new InterruptedIOException();
                            }
                        }
                    } while (shouldRetry && (response == null || response.code() != 429));

                    if (response == null) {
                        response = chain.proceed(request);
                    }

                    return response;
                }
            };

            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            okHttpClientBuilder.addInterceptor(makeAwsInterceptor());
            okHttpClientBuilder.addInterceptor(logging);
            okHttpClientBuilder.addInterceptor(retryInterceptor);

            OkHttpClient client = okHttpClientBuilder.build();

            retorfitIT = new Retrofit.Builder()
                    .baseUrl(YTVUrlFactory.serverUrl("https://cgw-stg.gateway.example:9443"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return retorfitIT;
    }

    /**
     * Forces only this client to be rebuilt on the next getAwsClient, leaving the other clients in
     * place.
     */
    public void resetAwsClient() {
        retrofitAws = null;
    }

    /**
     * Client built on the configuration timeout for read, connect and whole call. It uses the
     * shared cache, the language interceptor and RxJava2 adapters. Like the IT client, it does not
     * report failed bodies to ErrorManager.
     */
    public Retrofit getAwsClient() {
        if (retrofitAws == null) {

            Cache cache = getSharedCache();
            OkHttpClient.Builder okHttpClientBuilder
                    = new OkHttpClient.Builder();
            okHttpClientBuilder.cache(cache);
            okHttpClientBuilder.readTimeout(ConfigurationManager.getInstance().getConfigurationTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.connectTimeout(ConfigurationManager.getInstance().getConfigurationTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.callTimeout(ConfigurationManager.getInstance().getConfigurationTimeoutInSeconds(), TimeUnit.SECONDS);
           okHttpClientBuilder.cookieJar(new JavaNetCookieJar(cookieManager));

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    YTVLog.getInstance().networkLog(message);
                }
            });

            Interceptor retryInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = null;
                    boolean shouldRetry;
                    int tryCount = 0;

                    do {
                        try {
                            response = sendRequest(chain, request, true);
                            if (response == null && chain.call().isCanceled()) {
                                break;
                            }
                        } catch (InvalidTokenException | UnAutherizedException e) {
                            boolean sessionIdHasChanged = AuthenticationManager.getInstance().refreshTokenSync(request.url().toString());

                            if (sessionIdHasChanged) {
                                request = request.newBuilder()
                                        .removeHeader("Authorization")
                                        .build()
                                        .newBuilder()
                                        .addHeader("Authorization", AuthenticationManager.getInstance().getAccessTokenHeader())
                                        .build();
                            }
                            // With no response yet, it is sent once more after the loop.
                            if (response == null) {
                                break;
                            }
                        }

                        if (shouldRetry(tryCount) || response != null && response.isSuccessful()) {
                            shouldRetry = false;
                        } else if ((response != null && !response.isSuccessful()) && request.url().toString().contains("token")) {
                            shouldRetry = !request.toString().contains("grant-type:device_code");
                        } else {
                            shouldRetry = response == null || response.code() >= 500;
                        }
                        tryCount++;

                        if (shouldRetry && (response == null || response.code() != 429)) {
                            try {

                                if (response != null) {
                                    closeResponse(response);
                                }
                                long timeToSleep = ConfigurationManager.getInstance().getNetworkConfigRetryIntervalMillis();
                                if (tryCount > 0) {
                                    timeToSleep *= tryCount;
                                }
                                Thread.sleep(timeToSleep); // wait till next retry
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                                throw new InterruptedIOException();
                            }
                        }
                    } while (shouldRetry && (response == null || response.code() != 429));

                    if (response == null) {
                        response = (chain.proceed(request));
                    }

                    // Turns custom cookies back on in the shared cookie manager after every call
                    // through this client, undoing an opt-out made in getClient.
                    cookieManager.setAllowCustomCookies(true);

                    return response;
                }
            };

            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            okHttpClientBuilder.addInterceptor(makeAwsInterceptor());
            okHttpClientBuilder.addInterceptor(languageInterceptor);
            okHttpClientBuilder.addInterceptor(logging);
            okHttpClientBuilder.addInterceptor(retryInterceptor);
            OkHttpClient client = okHttpClientBuilder.build();

            retrofitAws = new Retrofit.Builder()
                    .baseUrl(YTVUrlFactory.serverUrl("https://cgw-stg.gateway.example:9443"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofitAws;
    }

    /**
     * Default RxJava2 client with short timeouts, including a call timeout, the shared cache and
     * the language interceptor. It is the only client whose retry loop gives a failed
     * initial-resources call an extra attempt.
     */
    public Retrofit getClient() {

        // Runs on every call, even when the client already exists. A controller that opts out
        // switches custom cookies off in the shared manager before its request. They stay off for
        // all clients until a request finishes through this client or the Aws client, whose
        // interceptors switch them back on. To apply to a request, getClient must be called before
        // that request is sent.
        if (!allowCustomCookies()) {
            cookieManager.setAllowCustomCookies(false);
        }

        if (retrofitRX == null) {
            Cache cache = getSharedCache();
            OkHttpClient.Builder okHttpClientBuilder
                    = new OkHttpClient.Builder();
            okHttpClientBuilder.cache(cache);
            okHttpClientBuilder.readTimeout(ConfigurationManager.getInstance().getNetworkingShortTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.connectTimeout(ConfigurationManager.getInstance().getNetworkingShortTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.callTimeout(ConfigurationManager.getInstance().getNetworkingShortTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.cookieJar(new JavaNetCookieJar(cookieManager));
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    YTVLog.getInstance().networkLog(message);
                }
            });

            // Same retry, refresh and backoff as the main client, without error-body reporting. It
            // adds the initial-resources rule and re-enables custom cookies after each call.
            Interceptor retryInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = null;
                    boolean shouldRetry;
                    int tryCount = 0;

                    do {
                        try {
                            response = sendRequest(chain, request, true);
                            if (response == null && chain.call().isCanceled()) {
                                break;
                            }
                        } catch (InvalidTokenException | UnAutherizedException e) {
                            boolean sessionIdHasChanged = AuthenticationManager.getInstance().refreshTokenSync(request.url().toString());

                            if (sessionIdHasChanged) {
                                request = request.newBuilder()
                                        .removeHeader("Authorization")
                                        .build()
                                        .newBuilder()
                                        .addHeader("Authorization", AuthenticationManager.getInstance().getAccessTokenHeader())
                                        .build();
                            }
                            // With no response yet, it is sent once more after the loop.
                            if (response == null) {
                                break;
                            }
                        }

                        // A failed initial-resources call always gets one more attempt. This test
                        // comes before the budget check, so it applies even when the limit is 0,
                        // and whatever the status code except 429, which ends the loop below.
                        if (isResourceInitialCall(request.url()) && (response != null) && !response.isSuccessful() && tryCount == 0) {
                            shouldRetry = true;
                        } else if (shouldRetry(tryCount) || (response != null && response.isSuccessful())) {
                            shouldRetry = false;
                        } else if ((response != null && !response.isSuccessful()) && request.url().toString().contains("token")) {
                            shouldRetry = !request.toString().contains("grant-type:device_code");
                        } else {
                            shouldRetry = response == null || response.code() >= 500;
                        }
                        tryCount++;

                        if (shouldRetry && (response == null || response.code() != 429)) {
                            try {
                                if (response != null) {
                                    closeResponse(response);
                                }
                                long timeToSleep = ConfigurationManager.getInstance().getNetworkConfigRetryIntervalMillis();
                                if (tryCount > 0) {
                                    timeToSleep *= tryCount;
                                }
                                Thread.sleep(timeToSleep); // wait till next retry
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                                throw new InterruptedIOException();
                            }
                        }

                    } while (shouldRetry && (response == null || response.code() != 429));

                    if (response == null) {
                        response = (chain.proceed(request));
                    }

                    // Runs once per call, after the retries and the final send, so the opt-out
                    // made in getClient covers every attempt of that call.
                    cookieManager.setAllowCustomCookies(true);
                    return response;
                }
            };

            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            okHttpClientBuilder.addInterceptor(makeAwsInterceptor());
            okHttpClientBuilder.addInterceptor(languageInterceptor);
            okHttpClientBuilder.addInterceptor(logging);
            okHttpClientBuilder.addInterceptor(retryInterceptor);
            OkHttpClient client = okHttpClientBuilder.build();

            retrofitRX = new Retrofit.Builder()
                    .baseUrl(YTVUrlFactory.serverUrl("https://cgw-stg.gateway.example:9443"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofitRX;
    }

    /**
     * Static client with no retry interceptor, cookie jar, cache or language interceptor. Because
     * sendRequest is never used, a 401 comes back as an ordinary response, and a send failure
     * reaches the caller as an IOException, with no token refresh or connection check.
     */
    public static Retrofit getNoretryClient() {
        if (retorfitRXNoRetry == null) {
            OkHttpClient.Builder okHttpClientBuilder
                    = new OkHttpClient.Builder();
            okHttpClientBuilder.readTimeout(ConfigurationManager.getInstance().getNetworkingShortTimeoutInSeconds(), TimeUnit.SECONDS);
            okHttpClientBuilder.connectTimeout(ConfigurationManager.getInstance().getNetworkingShortTimeoutInSeconds(), TimeUnit.SECONDS);

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    YTVLog.getInstance().networkLog(message);
                }
            });

            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            okHttpClientBuilder.addInterceptor(makeAwsInterceptor());
            okHttpClientBuilder.addInterceptor(logging);

            OkHttpClient client = okHttpClientBuilder.build();

            retorfitRXNoRetry = new Retrofit.Builder()
                    .baseUrl(YTVUrlFactory.serverUrl("https://cgw-stg.gateway.example:9443"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return retorfitRXNoRetry;
    }

    /**
     * Check if the request contains the prefix url.
     */
    public static boolean isValidUrl(Request request) {

        // Plain substring test on the full URL string, so the prefix may match anywhere in it,
        // including the query.
        String prefixUrl = ConfigurationManager.getInstance().getPrefixIVPLink();
        if (request.url().toString().contains(prefixUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Hook checked in getClient; returning false opts the next request out of custom cookies.
     */
    protected boolean allowCustomCookies() {
        return true;
    }

    protected Object getExtra() {
        return mExtra;
    }

    /**
     * Returns this so it can be chained with setListener before start.
     */
    public YTVAbsController<T> setExtra(Object extra) {
        mExtra = extra;
        return this;
    }

    /**
     * Takes a raw IResponse, so the listener's type is not checked against T. Returns this for
     * chaining.
     */
    public YTVAbsController<T> setListener(IResponse listener) {
        mListener = listener;
        return this;
    }

    /**
     * Clears the listener before cancelling, so a result delivered during or after the cancel
     * reaches no one. Calling it with nothing pending only clears fields.
     */
    public void cancel() {
        mListener = null;
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = null;
    }

    /**
     * False before start sets mCall, and also after completion or cancel, because those paths null
     * mCall again.
     */
    public final boolean isExecuted() {
        return mCall != null && mCall.isExecuted();
    }


    /**
     * Overrides must call super. After it runs mListener and mCall are null, so the listener has
     * to be used before the super call.
     */
    @CallSuper
    @Override
    public void onResponse(Call<T> call, retrofit2.Response<T> response) {
        mListener = null;
        mCall = null;
    }

    /**
     * Same contract as onResponse: overrides must call super, and the listener has to be used
     * before that call.
     */
    @CallSuper
    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        mListener = null;
        mCall = null;
    }
}
