/*
 * Requests the programme guide grid for one channel over a fixed 12-hour window, which either
 * starts at a given hour or, for catch-up, ends at it. setStartTime, if called, stores an
 * hour-aligned start time that createParams later turns into query parameters. start builds the
 * Retrofit call only when the user is logged in and the access token is not empty, then enqueues
 * it with this object as callback. onResponse and onFailure report the outcome to the listener as
 * GET_EPG_FOR_CHANNEL and then pass it to the base class.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.UserProfileManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse;
import com.zenbezo.yestvsdk.utils.YTVConstants;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetChannelEpgGridController extends YTVAbsController<YTVChannelsResponse> {

    private String mChannelId;
    /**
     * Window length in hours. It is sent as "duration" and is also used to move the start back for
     * past requests.
     */
    private int DURATION_IN_HOURS_DEFAULT = 12;
    /**
     * Zero means unset. createParams then uses the current time as it is, without truncating it to
     * the hour.
     */
    private long startTime = 0l;
    private boolean isPast;

    public GetChannelEpgGridController(String channelId, boolean isPast) {
        this.mChannelId = channelId;
        this.isPast = isPast;
    }

    /**
     * Must be called before start to take effect. Example: 14:37:12 becomes 14:00:00, or 15:00:00
     * when isPast. createParams then subtracts 12 hours, giving a window from 03:00 to 15:00 that
     * includes the current hour.
     */
    public void setStartTime(long time){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // This is so that millis, sec and min are zeroed,
        // "time" is now the exact current hour 00:00:00
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        if(isPast){
            //Last 12 hours is from now-12h to now-0h. So lets round the time above to the nearest future hour
            cal.add(Calendar.HOUR, 1);
        }
        startTime = cal.getTimeInMillis();
    }

    private Map<String, String> createParams() {
        // A TreeMap keeps its keys sorted, so the query parameters are iterated in alphabetical
        // order.
        Map<String, String> urlParamsMap = new TreeMap<>();
        Calendar time = Calendar.getInstance();

        // A start time at or before the epoch is treated as unset.
        if(startTime > 0){
            time.setTimeInMillis(startTime);
        }
        if(isPast) {
            urlParamsMap.put("catchupFilter", "onlyCatchup");
            time.add(Calendar.HOUR, DURATION_IN_HOURS_DEFAULT*-1);
        }

        // The formatter is a shared static. Setting GMT here makes startDateTime a GMT timestamp,
        // and the zone stays set for every other use of that formatter.
        YTVConstants.epgSimpleDateFormatDays.setTimeZone(TimeZone.getTimeZone("GMT"));
        String encodedTime = YTVConstants.epgSimpleDateFormatDays.format(time.getTime());
        urlParamsMap.put("startDateTime", encodedTime);
        urlParamsMap.put("limit", "1");
        urlParamsMap.put("duration", String.valueOf(DURATION_IN_HOURS_DEFAULT));
        urlParamsMap.put("channelId", mChannelId);
        urlParamsMap.put("clientToken", UserProfileManager.getInstance().clientToken);

        return urlParamsMap;
    }

    @Override
    public void start() {
        // If the user is not logged in or the token is empty, nothing is sent and the listener is
        // never called.
        if(AuthenticationManager.getInstance().isLoggedIn()){
            Retrofit retrofit = buildRetrofit();
            YTVApi api = retrofit.create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(accessToken)){
                // The call is stored in the inherited mCall field. enqueue makes Retrofit call
                // onResponse or onFailure on this object.
                mCall = api.getCurrentEpgGrid(YTVUrlFactory.getCurrentEpgGrid(), accessToken ,createParams());
                mCall.enqueue(this);
            }
        }
    }

    @Override
    public void onResponse(Call<YTVChannelsResponse> call, Response<YTVChannelsResponse> response) {
        if(mListener != null){
            if(response.isSuccessful()){
                NetworkResponse<YTVChannelsResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_EPG_FOR_CHANNEL, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }else{
                // A reply that is not successful is reported as an error that wraps the Response.
                mListener.onError(ResponseType.GET_EPG_FOR_CHANNEL, new YTVNetworkException(response));
            }
        }
        // Base handling runs whether or not a listener is set.
        super.onResponse(call,response);
    }

    @Override
    public void onFailure(Call<YTVChannelsResponse> call, Throwable t) {
        if(mListener != null){
            mListener.onError(ResponseType.GET_EPG_FOR_CHANNEL, new YTVNetworkException(t));
        }
        super.onFailure(call,t);
    }
}
