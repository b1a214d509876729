/*
 * Declares the HTTP endpoints the client reaches through Retrofit. They cover device authorization
 * and token exchange, profiles and PINs, content and search, favorites, bookings, channel grids,
 * purchases and account lookups, and unauthenticated configuration files. Every method takes its
 * full address through an @Url parameter, so callers build each URL. Authenticated calls take the
 * Authorization header value verbatim from the caller, and some also forward a FLOW_CONTEXT
 * header. Many endpoints come in two forms: a Call that the caller executes or enqueues, and an
 * RxJava Observable of Response that starts the request on subscription. The methods share no
 * state, and each invocation builds an independent request.
 */
package com.zenbezo.yestvsdk.network;

import com.google.gson.internal.LinkedTreeMap;
import com.zenbezo.yestvsdk.network.request.AccountNumberBody;
import com.zenbezo.yestvsdk.network.request.AddCategoryFavoritesBody;
import com.zenbezo.yestvsdk.network.request.AddProfileBody;
import com.zenbezo.yestvsdk.network.request.AddPurchaseBody;
import com.zenbezo.yestvsdk.network.request.AddRemoveChannelsAndStreamingBody;
import com.zenbezo.yestvsdk.network.request.AddToSearchHistoryRequestBody;
import com.zenbezo.yestvsdk.network.request.GetOfferForEngIdBody;
import com.zenbezo.yestvsdk.network.request.KeepAliveRequestBody;
import com.zenbezo.yestvsdk.network.request.LockedChannel;
import com.zenbezo.yestvsdk.network.request.NewShowDeleteRecordedBookingRequestBody;
import com.zenbezo.yestvsdk.network.request.NewSingleBookingRequestBody;
import com.zenbezo.yestvsdk.network.request.PinRequestBody;
import com.zenbezo.yestvsdk.network.request.PinUpdateRequestBody;
import com.zenbezo.yestvsdk.network.request.SetActiveUserProfileBody;
import com.zenbezo.yestvsdk.network.request.UpdateDeviceNameBody;
import com.zenbezo.yestvsdk.network.request.UpdateProfileBody;
import com.zenbezo.yestvsdk.network.request.UpdateProfileBodyNew;
import com.zenbezo.yestvsdk.network.request.WideVineLicenceRequestBody;
import com.zenbezo.yestvsdk.network.request.YTVRegisterRequestBody;
import com.zenbezo.yestvsdk.network.request.getOfferForEngIdResponseTemp;
import com.zenbezo.yestvsdk.network.response.YTVAuthorizeDeviceResponse;
import com.zenbezo.yestvsdk.network.response.YTVRegisterResponse;
import com.zenbezo.yestvsdk.network.response.YTVTokensResponse;
import com.zenbezo.yestvsdk.network.response.models.AttachmentStringModel;
import com.zenbezo.yestvsdk.network.response.models.BlueDotResponse;
import com.zenbezo.yestvsdk.network.response.models.BookingRecurrencesResponse;
import com.zenbezo.yestvsdk.network.response.models.BookingStatesResponse;
import com.zenbezo.yestvsdk.network.response.models.CatalogChannels;
import com.zenbezo.yestvsdk.network.response.models.CatalogChannelsListBody;
import com.zenbezo.yestvsdk.network.response.models.ClientTokenResponse;
import com.zenbezo.yestvsdk.network.response.models.EmMappingResponse;
import com.zenbezo.yestvsdk.network.response.models.EntitledOffersResponse;
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtBody;
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtResponse;
import com.zenbezo.yestvsdk.network.response.models.GetCustomerChannelsResponse;
import com.zenbezo.yestvsdk.network.response.models.GetResourcesResponse;
import com.zenbezo.yestvsdk.network.response.models.GetSimulatePeriodServicesBody;
import com.zenbezo.yestvsdk.network.response.models.GetSimulatePeriodServicesResponse;
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerBody;
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse;
import com.zenbezo.yestvsdk.network.response.models.GetVerifyHboActivationResponse;
import com.zenbezo.yestvsdk.network.response.models.HboDataResponse;
import com.zenbezo.yestvsdk.network.response.models.IMDBRatingItem;
import com.zenbezo.yestvsdk.network.response.models.IMDBSearchItemKt;
import com.zenbezo.yestvsdk.network.response.models.ITOffer;
import com.zenbezo.yestvsdk.network.response.models.ITPurchaseResponse;
import com.zenbezo.yestvsdk.network.response.models.KeepAliveResponse;
import com.zenbezo.yestvsdk.network.response.models.LockedChannelResponse;
import com.zenbezo.yestvsdk.network.response.models.SetStreamServiceAttrBody;
import com.zenbezo.yestvsdk.network.response.models.SetStreamServiceAttrResponse;
import com.zenbezo.yestvsdk.network.response.models.ShopsResponse;
import com.zenbezo.yestvsdk.network.response.models.SpecificChannelResponse;
import com.zenbezo.yestvsdk.network.response.models.UpdatePhoneNumberRequestBody;
import com.zenbezo.yestvsdk.network.response.models.UpdatePhoneNumberResponse;
import com.zenbezo.yestvsdk.network.response.models.VerifyHboActivationBody;
import com.zenbezo.yestvsdk.network.response.models.ViewingHistoryResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVActiveUserProfile;
import com.zenbezo.yestvsdk.network.response.models.YTVAvatar;
import com.zenbezo.yestvsdk.network.response.models.YTVBookingResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVBookingsArrayListResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVBulkContentResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVBusinessLocalChannelResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVCategoriesRootResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryFavoritesResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVConfigResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVDebtOrBlockedCustomerResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVDevice;
import com.zenbezo.yestvsdk.network.response.models.YTVDevicesResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVFavoriteChannel;
import com.zenbezo.yestvsdk.network.response.models.YTVGetPadiTokenResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota;
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVLicenceDataResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVPackagesResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus;
import com.zenbezo.yestvsdk.network.response.models.YTVPlatformAgesResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession;
import com.zenbezo.yestvsdk.network.response.models.YTVPurchase;
import com.zenbezo.yestvsdk.network.response.models.YTVPurchaseAllResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVRecommendationResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItemArrayResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoriesRootResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVSuggestionsResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface YTVApi {

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST
    Call<YTVAuthorizeDeviceResponse> authorizeDevice(@Url String url, @Field("client_id") String clientID);

    /**
     * Posts grant_type, client_id and device_code as form fields. The grant type is supplied by
     * the caller rather than fixed here. The result type YTVTokensResponse is shared with the
     * refresh and external-token methods below.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST
    Call<YTVTokensResponse> completeVerification(@Url String url, @Field("grant_type") String grantType, @Field("client_id") String clientID, @Field("device_code") String deviceCode);

    /**
     * The Authorization header carries the argument named accID. Retrofit writes the string
     * unchanged, so any scheme prefix must already be part of it. A null value leaves the header
     * out instead of failing the call.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<ClientTokenResponse> getClientToken(@Url String url, @Header("Authorization") String accID);

    /**
     * Sends the same request as getClientToken, wrapped in Observable<Response>. Nothing is sent
     * until subscription, and each new subscriber triggers a fresh request. An HTTP error status
     * arrives as a normal emission whose isSuccessful() is false, and onError is reserved for I/O
     * and conversion failures.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ClientTokenResponse>> getClientTokenKt(@Url String url, @Header("Authorization") String accID);

    /**
     * Sends no Authorization header, so this call does not depend on a token. The no-cache
     * directive makes any HTTP cache revalidate with the server instead of answering from a stored
     * copy.
     */
    @GET
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Cache-Control: no-cache"})
    Observable<Response<YTVConfigResponse>> getConfigRX(@Url String url);


    /**
     * Posts grant_type, refresh_token and scope as caller-provided form fields, and returns a
     * YTVTokensResponse. Any field whose argument is null is left out of the body.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST
    Call<YTVTokensResponse> getExternalToken(@Url String url, @Field("grant_type") String grantType, @Field("refresh_token") String refresh, @Field("scope") String scope);

    /**
     * Follows the token-exchange form. Instead of a refresh token, it posts subject_token and
     * subject_token_type alongside grant_type and scope, all as form fields, and returns
     * YTVTokensResponse.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST
    Call<YTVTokensResponse> getNetflixExternalToken(@Url String url, @Field("grant_type") String grantType, @Field("scope") String scope, @Field("subject_token_type") String subjectTokenType, @Field("subject_token") String subjectToken);

    /**
     * Sends a bare authorized GET and returns the YTVDevicesResponse collection model. getMyDevice
     * sends the same shape but decodes a single YTVDevice, so the two differ in the URL supplied
     * and the model expected.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<YTVDevicesResponse> getDevices(@Url String url, @Header("Authorization") String accToken);

    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<YTVDevice> getMyDevice(@Url String url, @Header("Authorization") String accToken);

    /**
     * Posts grant_type and refresh_token as form fields. Unlike getExternalToken, no scope field
     * is sent.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST
    Call<YTVTokensResponse> refreshAccessToken(@Url String url, @Field("grant_type") String grantType, @Field("refresh_token") String refresh);

    /**
     * Observable twin of refreshAccessToken. A rejected refresh token arrives as a Response with a
     * non-2xx code, so callers check isSuccessful() before reading body(), which is null in that
     * case.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST
    Observable<Response<YTVTokensResponse>> refreshAccessTokenKt(@Url String url, @Field("grant_type") String grantType, @Field("refresh_token") String refresh);

    /**
     * Sends no Authorization header and no explicit Content-Type, so the media type of the
     * serialized YTVRegisterRequestBody comes from the registered converter. A null body fails the
     * call with IllegalArgumentException.
     */
    @POST
    Call<YTVRegisterResponse> register(@Url String url, @Body YTVRegisterRequestBody body);

    /**
     * Sends no headers at all. The result is typed as String rather than a model, so parsing the
     * manifest is left to the caller.
     */
    @GET
    Call<String> getManifest(@Url String url);

    /**
     * Fetches one YTVContent with both the Authorization and FLOW_CONTEXT headers. Either header
     * is omitted when its argument is null.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVContent>> getContentKt(@Url String url, @Header("Authorization") String accessToken, @Header("FLOW_CONTEXT") String flowContext);

    /**
     * Adds an Accept-Language header and a query map to the getContentKt request. Each map entry
     * is appended as key=value with URL encoding. A null map, key or value throws
     * IllegalArgumentException rather than being skipped as null headers are.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVContent>> getContentEnglish(@Url String url, @Header("Authorization") String accessToken, @Header("Accept-Language") String language, @Header("FLOW_CONTEXT") String flowContext, @QueryMap Map<String, String> parameters);

    /**
     * Call form of getContentKt, without the language header or query map of getContentEnglish.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContent> getContent(@Url String url, @Header("Authorization") String accessToken, @Header("FLOW_CONTEXT") String flowContext);


    /**
     * Reads the active profile as YTVActiveUserProfile, the same type that setActivateUserProfile
     * and setActivateUserProfileKt return. Reads and writes therefore deliver one model.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVActiveUserProfile>> getActivateUserProfile(@Url String url, @Header("Authorization") String accToken);


    /**
     * Decodes the body as an ArrayList of YTVUserProfile, so the response must be a JSON array.
     * getUserProfileObservable sends the identical request in Rx form.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<ArrayList<YTVUserProfile>> getUserProfile(@Url String url, @Header("Authorization") String accToken);

    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ArrayList<YTVUserProfile>>> getUserProfileObservable(@Url String url, @Header("Authorization") String accToken);

    /**
     * Call<Void> discards any response body. Acceptance or rejection of the PIN in PinRequestBody
     * can only be read from the status code.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<Void> verifyAdultPin(@Url String url, @Header("Authorization") String accToken, @Body PinRequestBody body);

    /**
     * Same POST shape and PinRequestBody as verifyAdultPin. The two differ only in the URL the
     * caller passes.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<Void> verifyPinFormat(@Url String url, @Header("Authorization") String accToken, @Body PinRequestBody body);

    /**
     * Rx variant of the PIN checks. body() is always null for Void, so callers must test code() or
     * isSuccessful().
     */
    @Headers("Content-Type:application/json")
    @POST
    Observable<Response<Void>> validationParentalPin(@Url String url, @Header("Authorization") String accToken, @Body PinRequestBody body);

    /**
     * No body or query is sent, so the profile to delete has to be identified by the URL.
     * deleteProfileKt issues the same DELETE as an Observable.
     */
    @DELETE
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<Void> deleteProfile(@Url String url, @Header("Authorization") String accToken);


    /**
     * Rx form of setActivateUserProfile. Both methods PUT a JSON SetActiveUserProfileBody and
     * decode YTVActiveUserProfile.
     */
    @Headers("Content-Type:application/json")
    @PUT
    Observable<Response<YTVActiveUserProfile>> setActivateUserProfileKt(@Url String url, @Header("Authorization") String accToken, @Body SetActiveUserProfileBody body);

    @Headers("Content-Type:application/json")
    @PUT
    Call<YTVActiveUserProfile> setActivateUserProfile(@Url String url, @Header("Authorization") String accToken, @Body SetActiveUserProfileBody body);

    @Headers("Content-Type:application/json")
    @PUT
    Call<Void> updateLockedChannels(@Url String url, @Header("Authorization") String accToken, @Body List<LockedChannel> body);

    /**
     * Returns LockedChannelResponse items, which are a different type from the LockedChannel items
     * that updateLockedChannels sends.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ArrayList<LockedChannelResponse>>> getLockedChannels(@Url String url, @Header("Authorization") String accToken);

    /**
     * PATCH with UpdateProfileBody. updateProfileKt sends UpdateProfileBodyNew instead, so the two
     * methods do not take interchangeable bodies.
     */
    @Headers("Content-Type:application/json")
    @PATCH
    Call<Void> updateProfile(@Url String url, @Header("Authorization") String accToken, @Body UpdateProfileBody body);

    @Headers("Content-Type:application/json")
    @PATCH
    Observable<Response<Void>> updateProfileKt(@Url String url, @Header("Authorization") String accToken, @Body UpdateProfileBodyNew body);

    /**
     * JSON POST whose outcome is only the status code. deleteFromSearchHistory removes entries by
     * URL alone, and getSearchHistory reads them back with a query map.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<Void> addToSearchHistory(@Url String url, @Header("Authorization") String accToken, @Body AddToSearchHistoryRequestBody body);

    /**
     * POST with no body, so everything the server receives travels in the query map, which
     * Retrofit URL-encodes and appends to the URL.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST
    Call<Void> addVodFavorite(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * DELETE whose target is given by both the URL and the query map. deleteContinueWatching
     * relies on the URL alone.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @DELETE
    Call<Void> deleteContinueWatchingShow(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Adds favorites through a JSON AddCategoryFavoritesBody. deleteCategoryFavorites removes them
     * with a bare DELETE whose target lies in the URL.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<Void> addCategoryFavorites(@Url String url, @Header("Authorization") String accToken, @Body AddCategoryFavoritesBody body);

    /**
     * Sends no body or query, so the channel must be identified in the URL. deleteChannelFavorites
     * is the matching DELETE.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST
    Call<Void> addChannelFavorites(@Url String url, @Header("Authorization") String accToken);

    /**
     * Decodes a single YTVBookingResponse, whereas getAllBookings and getAllBookingsKt decode
     * YTVBookingsArrayListResponse from the same header and query-map shape.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<YTVBookingResponse> getManagingRecurringBookings(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<YTVBookingsArrayListResponse> getAllBookings(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVBookingsArrayListResponse>> getAllBookingsKt(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Decodes a bare JSON array into YTVPlatformAgesResponse items.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<ArrayList<YTVPlatformAgesResponse>> getPlatformAges(@Url String url, @Header("Authorization") String accToken);

    @DELETE
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<Void> deleteVodFavorite(@Url String url, @Header("Authorization") String accToken);

    /**
     * Uses the URL as the only identifier of what to delete. getSession is the POST that returns
     * YTVPlaySession.
     */
    @DELETE
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<Void> deleteLinearSession(@Url String url, @Header("Authorization") String accToken);

    @POST
    Call<YTVPlaySession> getSession(@Url String url, @Header("Authorization") String accToken, @Header("FLOW_CONTEXT") String flowContext);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @DELETE
    Call<Void> deleteCategoryFavorites(@Url String url, @Header("Authorization") String accToken);

    /**
     * This DELETE carries no body or query map, so any progress value has to be encoded in the
     * URL.
     */
    @DELETE
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<Void> reportProgress(@Url String url, @Header("Authorization") String accToken);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @DELETE
    Call<Void> deleteChannelFavorites(@Url String url, @Header("Authorization") String accToken);

    @DELETE
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Call<Void> deleteContinueWatching(@Url String url, @Header("Authorization") String accToken);

    /**
     * The query map comes before the FLOW_CONTEXT header here and in several content-array calls,
     * while getCategoriesRoot puts the header first. Retrofit binds arguments by annotation, so
     * the order matters only at Java call sites.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getContinueWatching(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters, @Header("FLOW_CONTEXT") String flowContext);

    /**
     * Observable form of getContinueWatching with the same argument order and headers.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVContentArrayResponse>> getContinueWatchingKt(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters, @Header("FLOW_CONTEXT") String flowContext);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getCategoriesContent(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters, @Header("FLOW_CONTEXT") String flowContext);

    /**
     * Returns a Call like getCategoriesContent, so the Kt suffix does not mean an Observable here.
     * The two methods produce identical requests.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getCategoriesContentKt(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters, @Header("FLOW_CONTEXT") String flowContext);

    /**
     * Decodes one YTVContent. getNextEpisodes instead decodes a YTVContentArrayResponse and takes
     * a query map, but sends no FLOW_CONTEXT.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContent> getNextEpisode(@Url String url, @Header("Authorization") String accToken, @Header("FLOW_CONTEXT") String flowContext);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getNextEpisodes(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getShow(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters, @Header("FLOW_CONTEXT") String flowContext);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVCategoryFavoritesResponse>> getCategoriesFavorites(@Url String url, @Header("Authorization") String accToken);

    /**
     * getChannelsFavoritesRX below has an identical verb, headers, parameters and return type.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<ArrayList<YTVFavoriteChannel>>> getChannelsFavorites(@Url String url, @Header("Authorization") String accToken);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<ArrayList<YTVFavoriteChannel>>> getChannelsFavoritesRX(@Url String url, @Header("Authorization") String accToken);

    /**
     * Call form of getCDVRHouseholdDiskQuota further down, which returns the same
     * YTVHouseholdDiskQuota as an Observable.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<YTVHouseholdDiskQuota> getCDVRHouseholdDiskQuotaCall(@Url String url, @Header("Authorization") String accToken);

    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<YTVAboutInfo> getAbout(@Url String url, @Header("Authorization") String accToken);

    /**
     * Decodes YTVSuggestionsResponse, whereas the getSearchAgg methods decode
     * YTVContentArrayResponse for the same header and query-map shape.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVSuggestionsResponse> getSearch(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getSeason(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters, @Header("FLOW_CONTEXT") String flowContext);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getSearchAgg(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Among the three getSearchAgg methods, only this one sends an Accept-Language header. A null
     * language omits the header.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVContentArrayResponse>> getSearchAggRX(@Url String url, @Header("Authorization") String accToken, @Header("Accept-Language") String language, @QueryMap Map<String, String> parameters);


    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVContentArrayResponse>> getSearchAggKt(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Typed as String, so the caller parses the body. getSearchContentInstancesRX sends the same
     * query with an added Accept-Language header.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<String> getSearchContentInstances(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<String>> getSearchContentInstancesRX(@Url String url, @Header("Authorization") String accToken, @Header("Accept-Language") String language, @QueryMap Map<String, String> parameters);

    /**
     * Call<Void> ignores the response body. addProfileKt posts the same AddProfileBody but decodes
     * the response as a YTVUserProfile.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<Void> addProfile(@Url String url, @Header("Authorization") String accToken, @Body AddProfileBody body);

    @Headers("Content-Type:application/json")
    @POST
    Observable<Response<YTVUserProfile>> addProfileKt(@Url String url, @Header("Authorization") String accToken, @Body AddProfileBody body);


    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getSearchHistory(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Rx content-array read with Authorization and a query map only, with no FLOW_CONTEXT.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVContentArrayResponse>> getFavoritesRX(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getMustedWatched(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Decodes YTVRecommendationResponse rather than the content-array model used by the
     * neighbouring list calls.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVRecommendationResponse> getBecauseYouWatchedGenre(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * DELETE identified by URL alone. Success can only be judged from the status code.
     */
    @DELETE
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<Void> deleteDevice(@Url String url, @Header("Authorization") String accToken);

    @DELETE
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<Void> deleteFromSearchHistory(@Url String url, @Header("Authorization") String accToken);

    @DELETE
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<Void>> deleteProfileKt(@Url String url, @Header("Authorization") String accToken);

    /**
     * Typed as String, as is getRecommendationsTopList, so the caller parses these bodies itself.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<String> getRecommendationsForGivenContent(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getMoviesOfTheMonth(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<String> getRecommendationsTopList(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getRecentlyWatched(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Takes neither a query map nor FLOW_CONTEXT. Any selection has to be carried in the URL.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getRecommendations(@Url String url, @Header("Authorization") String accToken);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVContentArrayResponse> getUserProfileMostViewedContent(@Url String url, @Header("Authorization") String accToken);

    /**
     * Decodes YTVScheduledItemArrayResponse, the scheduled-item model that
     * getCatchupContinueWatching also uses.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVScheduledItemArrayResponse> getUserProfileMostViewedLinearShows(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVScheduledItemArrayResponse> getCatchupContinueWatching(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters, @Header("FLOW_CONTEXT") String flowContext);

    /**
     * Decodes a bare JSON array of YTVAvatar inside the Rx Response wrapper.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<ArrayList<YTVAvatar>>> getProfileAvatar(@Url String url, @Header("Authorization") String accToken);

    /**
     * getHouseholdInformationKt sends the same request and decodes the same YTVHouseholdInfo as an
     * Observable.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<YTVHouseholdInfo> getHouseholdInformation(@Url String url, @Header("Authorization") String accToken);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVHouseholdInfo>> getHouseholdInformationKt(@Url String url, @Header("Authorization") String accToken);

    /**
     * Authorized POST whose account number travels as the AccountNumberBody. No explicit
     * Content-Type header is set, so the media type comes from the converter.
     * getAccountTrOffersDetails and GetCustomerChannels post the same body type.
     */
    @POST
    Observable<Response<YTVDebtOrBlockedCustomerResponse>> debtOrBlockedCustomer(@Url String url, @Header("Authorization") String accToken, @Body AccountNumberBody accountNumberBody);

    /**
     * getEntitledOffersKt below sends the identical request as an Observable.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Call<EntitledOffersResponse> getEntitledOffers(@Url String url, @Header("Authorization") String accToken);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<EntitledOffersResponse>> getEntitledOffersKt(@Url String url, @Header("Authorization") String accToken);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVPurchaseAllResponse>> getTVODContent(@Url String url, @Header("Authorization") String accToken);

    /**
     * A lookup sent as POST because its AccountNumberBody input travels in the body rather than in
     * the URL. The result is decoded as YTVPackagesResponse.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<YTVPackagesResponse> getAccountTrOffersDetails(@Url String url, @Header("Authorization") String accToken, @Body AccountNumberBody body);

    /**
     * Posts the licence request body with Authorization and FLOW_CONTEXT and decodes
     * YTVLicenceDataResponse. A null FLOW_CONTEXT omits that header.
     */
    @POST
    Call<YTVLicenceDataResponse> getWideVineLicence(@Url String url, @Header("Authorization") String accToken, @Body WideVineLicenceRequestBody body, @Header("FLOW_CONTEXT") String flowContext);

    /**
     * Returns a Call. A Retrofit Call runs only once, so repeating the keep-alive needs a fresh
     * call from this method or clone().
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST
    Call<KeepAliveResponse> keepAlive(@Url String url, @Header("Authorization") String accToken, @Body KeepAliveRequestBody body);

    /**
     * POST with no body and no Authorization. The reply is typed as String for the caller to
     * interpret.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST
    Call<String> getProvisionRequest(@Url String url);


    /**
     * Rx read whose query map is appended URL-encoded. A null value in the map throws instead of
     * being skipped.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ViewingHistoryResponse>> getViewingHistory(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Posts AddRemoveChannelsAndStreamingBody without an explicit Content-Type, so the converter
     * sets the media type. The result is decoded as ITPurchaseResponse.
     */
    @POST
    Observable<Response<ITPurchaseResponse>> postAddRemoveChannelsAndStreaming(@Url String url, @Header("Authorization") String accToken, @Body AddRemoveChannelsAndStreamingBody body);

    /**
     * The getEM methods share Authorization plus a query map. This method and
     * getEMCategoriesRecommendations also forward FLOW_CONTEXT.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVContentArrayResponse>> getEMCategoriesContent(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters, @Header("FLOW_CONTEXT") String flowContext);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVRecommendationResponse>> getEMCategoriesRecommendations(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters, @Header("FLOW_CONTEXT") String flowContext);

    /**
     * Decodes the same YTVChannelsResponse model as getChannels and the EPG grid calls.
     */
    @Headers("Content-Type:application/json")
    @GET
    Observable<Response<YTVChannelsResponse>> getEMChannels(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @Headers("Content-Type:application/json")
    @GET
    Observable<Response<YTVContent>> getEMFullContent(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @Headers("Content-Type:application/json")
    @GET
    Observable<Response<YTVSubCategoriesRootResponse>> getEMSubCategories(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Combines no-cache with authorization. The FLOW_CONTEXT argument comes before the query map
     * here, unlike the content-array calls.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Cache-Control: no-cache"})
    @GET
    Observable<Response<YTVCategoriesRootResponse>> getCategoriesRoot(@Url String url, @Header("Authorization") String accToken, @Header("FLOW_CONTEXT") String flowContext, @QueryMap Map<String, String> queryMap);

    /**
     * Posts the AccountNumberBody as JSON and decodes GetCustomerChannelsResponse inside the Rx
     * wrapper.
     */
    @Headers("Content-Type:application/json")
    @POST
    Observable<Response<GetCustomerChannelsResponse>> GetCustomerChannels(@Url String url, @Header("Authorization") String accToken, @Body AccountNumberBody accNubmer);

    /**
     * encoded = true makes Retrofit append the map values without escaping an existing percent
     * sign, so callers must pass values already URL-encoded. For example, a%2Cb is sent as a%2Cb
     * here but as a%252Cb by getPastEpgGrid.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<YTVChannelsResponse> getCurrentEpgGrid(@Url String url, @Header("Authorization") String accToken, @QueryMap(encoded = true) Map<String, String> parameters);

    /**
     * Rx form of getCurrentEpgGrid with the same pre-encoded query map, so values must already be
     * URL-encoded.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<YTVChannelsResponse>> getCurrentEpgGridRX(@Url String url, @Header("Authorization") String accToken, @QueryMap(encoded = true) Map<String, String> parameters);

    /**
     * Uses default query encoding, so values are passed raw and Retrofit escapes them.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<YTVChannelsResponse> getPastEpgGrid(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<YTVChannelsResponse>> getPastEpgGridRX(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Call form. getChannelsRX sends the same Authorization, query map and FLOW_CONTEXT as an
     * Observable.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<YTVChannelsResponse> getChannels(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters, @Header("FLOW_CONTEXT") String flowContext);

    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<YTVChannelsResponse>> getChannelsRX(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters, @Header("FLOW_CONTEXT") String flowContext);

    /**
     * Map values are Booleans, which Retrofit converts with String.valueOf. For example, a true
     * value for key k is sent as k=true.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<YTVChannelsResponse>> getRecentChannels(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, Boolean> parameters);


    /**
     * DELETE with no body, so the channel to remove is identified by the URL.
     */
    @DELETE
    @Headers("Content-Type:application/json")
    Call<Void> deleteRecentChannel(@Url String url, @Header("Authorization") String accToken);

    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<YTVChannelsResponse> getChannel(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Posts a PinUpdateRequestBody and reports only the status code. getPinStatus reads back a
     * YTVParentalPinStatus.
     */
    @POST
    @Headers("Content-Type:application/json")
    Call<Void> updateParentalPin(@Url String url, @Header("Authorization") String accToken, @Body PinUpdateRequestBody body);


    /**
     * Like getStringsRX, getBlueDots, getAttachmentStrings, getEmMapping, getHboData and getCast,
     * this fetch sends no Authorization and asks any HTTP cache to revalidate with no-cache.
     */
    @GET
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Cache-Control: no-cache"})
    Observable<Response<ShopsResponse>> getShops(@Url String url);


    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<YTVParentalPinStatus> getPinStatus(@Url String url, @Header("Authorization") String accToken);


    /**
     * Typed as String inside the Rx wrapper, leaving parsing to the caller.
     */
    @GET
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Cache-Control: no-cache"})
    Observable<Response<String>> getStringsRX(@Url String url);


    @GET
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Cache-Control: no-cache"})
    Observable<Response<BlueDotResponse>> getBlueDots(@Url String url);


    @GET
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Cache-Control: no-cache"})
    Observable<Response<AttachmentStringModel>> getAttachmentStrings(@Url String url);


    @GET
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Cache-Control: no-cache"})
    Observable<Response<EmMappingResponse>> getEmMapping(@Url String url);


    /**
     * Authorized Rx GET whose query map selects the content of the SpecificChannelResponse.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<SpecificChannelResponse>> GetSpecificChannel(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Removes a booking identified by URL alone. createSingleNewBooking posts a
     * NewSingleBookingRequestBody to create one.
     */
    @DELETE
    @Headers("Content-Type:application/json")
    Call<Void> deleteBooking(@Url String url, @Header("Authorization") String accToken);

    /**
     * Authorized Rx read of BookingStatesResponse driven by its query map. getBookingRecurrences,
     * in contrast, takes no query.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<BookingStatesResponse>> getBookingsStates(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @GET
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Cache-Control: no-cache"})
    Observable<Response<HboDataResponse>> getHboData(@Url String url);

    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<BookingRecurrencesResponse>> getBookingRecurrences(@Url String url, @Header("Authorization") String accToken);


    @POST
    @Headers("Content-Type:application/json")
    Call<Void> createSingleNewBooking(@Url String url, @Header("Authorization") String accToken, @Body NewSingleBookingRequestBody singleBookingRequestBody);

    /**
     * One of the few authenticated calls that also sends no-cache.
     */
    @GET
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Cache-Control: no-cache"})
    Observable<Response<YTVCategoryResponse>> getFullCategory(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    @POST()
    Observable<Response<YTVPurchase>> addPurchaseItem(@Url String url, @Header("Authorization") String accToken, @Body AddPurchaseBody addPurchaseBody);

    /**
     * JSON POST forwarding FLOW_CONTEXT. Unlike most JSON POSTs here, the response is decoded into
     * GetVerifyHboActivationResponse.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<GetVerifyHboActivationResponse> getVerifyHboActivationController(@Url String url, @Header("Authorization") String accToken, @Header("FLOW_CONTEXT") String flowContext, @Body VerifyHboActivationBody verifyHboActivationBody);

    /**
     * The JSON object is decoded into Gson's LinkedTreeMap, which keeps keys in document order.
     * Every value must be a JSON string to fit the String type.
     */
    @GET
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Cache-Control: no-cache"})
    Observable<Response<LinkedTreeMap<String, String>>> getCast(@Url String url);

    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<YTVChannelsResponse>> getRadioChannels(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Observable form of getCDVRHouseholdDiskQuotaCall.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<YTVHouseholdDiskQuota>> getCDVRHouseholdDiskQuota(@Url String url, @Header("Authorization") String accToken);

    /**
     * Sends neither headers nor query, so the request is defined entirely by the URL passed in.
     */
    @GET
    Observable<Response<YTVBusinessLocalChannelResponse>> getBusinessLocalChannel(@Url String busienss_local_channel_url);

    /**
     * Authorized Rx GET decoding YTVBulkContentResponse from a query map.
     */
    @GET
    @Headers("Content-Type:application/json")
    Observable<Response<YTVBulkContentResponse>> getBulkContent(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);


    /**
     * Unlike deleteBooking, which identifies its target only by URL with DELETE, this removal
     * POSTs a JSON NewShowDeleteRecordedBookingRequestBody.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<Void> deleteRecordedContentBooking(@Url String url, @Header("Authorization") String accToken, @Body NewShowDeleteRecordedBookingRequestBody rowRecordedSeriesBookingItem);

    /**
     * JSON POST with UpdateDeviceNameBody. The outcome is only the status code.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<Void> updateDeviceName(@Url String url, @Header("Authorization") String accToken, @Body UpdateDeviceNameBody updateDeviceNameBody);


    /**
     * JSON POST forwarding FLOW_CONTEXT and decoding UpdatePhoneNumberResponse.
     */
    @Headers("Content-Type:application/json")
    @POST
    Call<UpdatePhoneNumberResponse> getUpdatePhoneNumber(@Url String url, @Header("Authorization") String accToken, @Header("FLOW_CONTEXT") String flowContext, @Body UpdatePhoneNumberRequestBody updatePhoneNumberRequestBody);


    /**
     * getAccountDetailsExt and the following account POSTs send JSON bodies and return the Rx
     * Response wrapper, so HTTP errors arrive as emissions rather than through onError.
     */
    @Headers("Content-Type:application/json")
    @POST()
    Observable<Response<GetAccountDetailsExtResponse>> getAccountDetailsExt(@Url String url, @Header("Authorization") String accToken, @Body GetAccountDetailsExtBody getIsVpmsBody);

    /**
     * Decodes a bare JSON array of CatalogChannels.
     */
    @Headers("Content-Type:application/json")
    @POST()
    Observable<Response<ArrayList<CatalogChannels>>> getCatalogChannels(@Url String url, @Header("Authorization") String accToken, @Body CatalogChannelsListBody body);

    @Headers("Content-Type:application/json")
    @POST()
    Observable<Response<GetStreamingForCustomerResponse>> getStreamingForCustomer(@Url String url, @Header("Authorization") String accToken, @Body GetStreamingForCustomerBody getStreamingForCustomerBody);

    @Headers("Content-Type:application/json")
    @POST()
    Observable<Response<SetStreamServiceAttrResponse>> setStreamServiceAttr(@Url String url, @Header("Authorization") String accToken, @Body SetStreamServiceAttrBody setstreamingServiceAttrBody);

    @Headers("Content-Type:application/json")
    @POST()
    Observable<Response<GetSimulatePeriodServicesResponse>> getSimulatePeriodServices(@Url String url, @Header("Authorization") String accToken, @Body GetSimulatePeriodServicesBody simulatePeriodServicesBody);

    /**
     * No explicit Content-Type. The GetOfferForEngIdBody is serialized with the converter's media
     * type.
     */
    @POST
    Observable<Response<getOfferForEngIdResponseTemp>> getOfferForEngId(@Url String url, @Header("Authorization") String accToken, @Body GetOfferForEngIdBody getOfferForEngIdBody);

    @GET()
    Observable<Response<ITOffer>> getOfferForPromotionalPackage(@Url String url, @Header("Authorization") String accToken);

    /**
     * No Authorization header is sent, so these lookups depend on the URL and query map alone. The
     * result is a bare JSON array of IMDBSearchItemKt.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ArrayList<IMDBSearchItemKt>>> getIMDBSearchContent(@Url String url, @QueryMap Map<String, String> parameters);

    /**
     * Like the search above, this GET sends no Authorization and decodes a single IMDBRatingItem.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<IMDBRatingItem>> getIMDBRatingForId(@Url String url, @QueryMap Map<String, String> parameters);

    /**
     * Authorized Rx GET decoding GetResourcesResponse from a query map.
     */
    @GET
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<GetResourcesResponse>> getResources(@Url String url, @Header("Authorization") String accToken, @QueryMap Map<String, String> parameters);

    /**
     * Passes accessToken verbatim as the Authorization header and decodes YTVGetPadiTokenResponse.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET
    Observable<Response<YTVGetPadiTokenResponse>> getPadiToken(@Url String url, @Header("Authorization") String accessToken);

}
