/*
 * Adds the profile language header to each outgoing OkHttp request unless the request already
 * carries a header of that name. Both the header name and its value are read from
 * ProfileLanguageSdkManager on every call, so a profile change applies from the next request on.
 */
package com.zenbezo.yestvsdk.network;

import androidx.annotation.NonNull;

import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the current profile language header (Accept-Language) to requests that do not set one
 * themselves.
 */
public class LanguageInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String key = ProfileLanguageSdkManager.getInstance().getCurrentProfileLanguageHeaderKey();
        // A header set by the caller wins; the check uses the name the manager returns, not a
        // fixed one.
        if (request.header(key) == null) {
            request = request.newBuilder()
                    .header(key, ProfileLanguageSdkManager.getInstance().getCurrentProfileLanguageHeaderValue())
                    .build();
        }
        return chain.proceed(request);
    }
}
