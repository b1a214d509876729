package com.zenbezo.yestvsdk.managers;

import com.zenbezo.yestvsdk.enums.BookingSort;
import com.zenbezo.yestvsdk.enums.BookingType;
import com.zenbezo.yestvsdk.enums.ConflictDetectOption;
import com.zenbezo.yestvsdk.enums.RecordingContentState;
import com.zenbezo.yestvsdk.enums.RecordingState;
import com.zenbezo.yestvsdk.enums.ServerDownloadState;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.controllers.CreateSingleNewBookingController;
import com.zenbezo.yestvsdk.network.controllers.DeleteBookingController;
import com.zenbezo.yestvsdk.network.controllers.DeleteRecordedContentBookingController;
import com.zenbezo.yestvsdk.network.controllers.GetAllBookingsController;
import com.zenbezo.yestvsdk.network.controllers.GetManagingRecurringBookingsController;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.BookingRecurrences;
import com.zenbezo.yestvsdk.network.response.models.BookingRecurrencesResponse;
import com.zenbezo.yestvsdk.network.response.models.BookingStatesResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVBooking;
import com.zenbezo.yestvsdk.network.response.models.YTVBookingContent;
import com.zenbezo.yestvsdk.network.response.models.YTVBookingResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVBookingsArrayListResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVErrorResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota;
import com.zenbezo.yestvsdk.network.splash_controllers.GetCDVRHouseholdDiskQoutaController;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Singleton that starts cDVR requests and routes each result, by its ResponseType, to one of three
 * listener slots. Each slot holds one listener, and a result that arrives while its slot is null
 * is dropped.
 */
public class CDVRManager implements IResponse{

    private static final CDVRManager ourInstance = new CDVRManager();

    public static CDVRManager getInstance() {
        return ourInstance;
    }
    /**
     * Starts at -1. This class never writes it; callers share the same AtomicLong through the
     * getter and update it themselves.
     */
    private final AtomicLong lastUpdateTimeOfBookings = new AtomicLong(-1L);

    /**
     * An interface that exposes network responses to top most classes
     *
     */
    private CDVRCallback mCDVRCallbackListener;

    /**
     * Replaces any earlier listener; passing null stops these callbacks.
     */
    public void setCDVRCallbackListener(CDVRCallback cDVRCallbackListener) {
        mCDVRCallbackListener = cDVRCallbackListener;
    }

    /**
     * An interface that exposes network responses to top most classes
     *
     */
    private CDVRGetDataCallback mCDVRGetDataCallbackListener;

    public void setCDVRGetDataCallbackListener(CDVRGetDataCallback mCDVRGetDataCallbackListener) {
        this.mCDVRGetDataCallbackListener = mCDVRGetDataCallbackListener;
    }

    /**
     * An interface that exposes network responses to top most classes
     *
     */
    private CDVRInfoCallback mCDVRInfoCallbackListener;

    public void setCDVRInfoCallbackListener(CDVRInfoCallback cdvrInfoCallbackListener) {
        mCDVRInfoCallbackListener = cdvrInfoCallbackListener;
    }


    /**
     * Constructor
     */
    private CDVRManager() {

    }

    /**
     * A method that requests for a list of managing recurring bookings from server
     * @param bookingType can be bookings for single events or bookings for show bookings
     * @param recordingState can request for bookings with only specific recording state
     * @param recordingContentState can request for bookings with only specific recording content state
     * @param externalAssetId the asset ID
     * @param ChannelId the channel ID
     * @param profileId the profile ID
     * @param recordedForServerDownload can request for bookings with only specific recording to server state
     * @param sort type of sort in which bookings will be displayed
     * @param limit limit of bookings
     */
    public void getManagingRecurringBookings(
            BookingType bookingType,
            RecordingState recordingState,
            RecordingContentState recordingContentState,
            String externalAssetId,
            String ChannelId,
            String profileId,
            ServerDownloadState recordedForServerDownload,
            BookingSort sort,
            int limit) {

        // The controller reports back with CDVR_MANAGE_RECURRING_BOOKINGS, which the switches
        // below route to mCDVRCallbackListener.
        GetManagingRecurringBookingsController controller = new GetManagingRecurringBookingsController(
                bookingType,
                recordingState,
                recordingContentState,
                externalAssetId,
                ChannelId,
                profileId,
                recordedForServerDownload,
                sort,
                limit);
        // The listener must be set before start so the result comes back to onSuccess/onError
        // here.
        controller.setListener(this);
        controller.start();
    }

    public void createNewBookingSeason() {
    }

    /**
     * A method that requests for a single event booking
     * @param assetId the asset id of the program being booked
     */
    public void createSingleNewBooking(String assetId) {

        // The response type is what selects the single-booking case in onSuccess and onError.
        CreateSingleNewBookingController controller = new CreateSingleNewBookingController(assetId, BookingType.event, ConflictDetectOption.none, ResponseType.CDVR_CREATE_SINGLE_NEW_BOOKING);
        // The asset id travels as the extra so onSuccess can report which asset was booked; on
        // failure the callback gets null instead.
        controller.setExtra(assetId);
        controller.setListener(this);
        controller.start();
    }

    /**
     * A method that requests for a show booking
     * @param assetId the asset id of the program being booked
     * @param upgradeBooking status if the booking being done is for the first time or as an upgrade
     */
    public void createNewBookingShow(String assetId, boolean upgradeBooking) {

        // Same controller as a single booking; only BookingType.show and the response type differ,
        // and the response type selects the show case in the callbacks.
        CreateSingleNewBookingController controller = new CreateSingleNewBookingController(assetId, BookingType.show, ConflictDetectOption.none, ResponseType.CDVR_CREATE_SHOW_NEW_BOOKING);
        controller.setExtra(assetId);
        // The upgrade flag is applied only when true; otherwise the controller keeps its own
        // default.
        if (upgradeBooking) {
            controller.setUpgradeBooking();
        }
        controller.setListener(this);
        controller.start();
    }

    /**
     * A method that sends request according to booking ID to delete booking from cDVR server
     * @param bookingId the booking ID
     * @param recurring recurring or not recurring (meaning show/season or single event)
     */
    public void deleteBooking(String bookingId, boolean recurring) {

        DeleteBookingController controller = new DeleteBookingController(bookingId, recurring);
        // The booking id is the extra, so onDeleteBooking receives it in its assetId argument on
        // success.
        controller.setExtra(bookingId);
        controller.setListener(this);
        controller.start();
    }

    /**
     * A method that deletes a downloaded program from cDVR server
     * @param contentId the content ID
     * @param bookingType the booking type
     */
    public void deleteRecordedContent(String contentId, BookingType bookingType) {
        DeleteRecordedContentBookingController controller = new DeleteRecordedContentBookingController(contentId);
        controller.start();
    }

    /**
     * The result arrives as CDVR_HOUSEHOLD_DISK_QUOTA and goes to mCDVRInfoCallbackListener.
     */
    public void getcDVRHouseholdDiskQuota() {

        GetCDVRHouseholdDiskQoutaController controller = new GetCDVRHouseholdDiskQoutaController();
        controller.setListener(this);
        controller.start();
    }

    /**
     * A method that gets the booking list by booking type and recording state
     * @param bookingType book type
     * @param recordingState recoding state to filter
     * @param assetType sort of the bookings
     * @param limit limit of bookings
     */
    public void getBookingList(BookingType bookingType, RecordingState recordingState, BookingSort assetType, int limit) {
        // Passes null for content state, asset, channel, profile and server-download filters. The
        // result comes back through onGetManagingRecurringBookings.
        getManagingRecurringBookings(bookingType, recordingState, null, null, null, null, null, assetType, limit);
    }


    /**
     * Synchronize method that get from the server all bookings
     * @param limit limit of bookings
     * @return the bookings response
     */
    public YTVBookingsArrayListResponse getAllBookingsSync(int limit){
        // Returns the response directly; it does not pass through onSuccess/onError or any
        // listener.
        GetAllBookingsController controller = new GetAllBookingsController(limit);
        return controller.startSync();
    }

    @Override
    public void onSuccess(NetworkResponse networkResponse) {
        // Each case calls its listener only when one is set.
        switch (networkResponse.getResponseType()) {
            case CDVR_HOUSEHOLD_DISK_QUOTA:
                if (mCDVRInfoCallbackListener != null) {
                    YTVHouseholdDiskQuota ytvHouseholdDiskQuota = (YTVHouseholdDiskQuota) networkResponse.getResponse();
                    mCDVRInfoCallbackListener.onCDVRHouseholdDiskQuota(ytvHouseholdDiskQuota);
                }
                break;
            case CDVR_MANAGE_RECURRING_BOOKINGS:
                if(mCDVRCallbackListener != null){
                    YTVBookingResponse res = (YTVBookingResponse) networkResponse.getResponse();
                    mCDVRCallbackListener.onGetManagingRecurringBookings(res.getBookings());
                }
                break;

            case CDVR_CREATE_SINGLE_NEW_BOOKING:
                if(mCDVRCallbackListener != null){
                    String assetId = (String) networkResponse.getExtra();
                    mCDVRCallbackListener.onCreateSingleNewBooking(true, assetId, null);
                }
                break;

            case CDVR_CREATE_SHOW_NEW_BOOKING:
                if(mCDVRCallbackListener != null){
                    String assetId = (String) networkResponse.getExtra();
                    mCDVRCallbackListener.onCreateShowNewBooking(true, assetId, null);
                }
                break;

            case CDVR_DELETE_BOOKING:
                if(mCDVRCallbackListener != null){
                    String assetId = (String) networkResponse.getExtra();
                    mCDVRCallbackListener.onDeleteBooking(true, assetId);
                }
                break;

            case GET_ALL_BOOKINGS:
                if(mCDVRGetDataCallbackListener != null){
                    try{
                        // This cast checks only the ArrayList type; element types are not checked
                        // here.
                        ArrayList<YTVBookingContent> bookingsList = (ArrayList<YTVBookingContent>) networkResponse.getResponse();
                        mCDVRGetDataCallbackListener.onGetAllBookings(bookingsList);
                    }catch (ClassCastException e){e.printStackTrace();}
                }
                break;

            case BOOKING_RECURRENCES:
                if(mCDVRGetDataCallbackListener != null){
                    try{
                        BookingRecurrencesResponse bookingRecurrencesResponse = (BookingRecurrencesResponse) networkResponse.getResponse();
                        // The listener receives the inner BookingRecurrences, not the response
                        // wrapper.
                        mCDVRGetDataCallbackListener.onGetBookingRecurrences(bookingRecurrencesResponse.getBookingRecurrences());
                    }catch (ClassCastException e){e.printStackTrace();}
                }
                break;

            case BOOKING_STATES:
                if(mCDVRGetDataCallbackListener != null){
                    try{
                        BookingStatesResponse bookingStatesResponse = (BookingStatesResponse) networkResponse.getResponse();
                        mCDVRGetDataCallbackListener.onGetBookingStates(bookingStatesResponse);
                    }catch (ClassCastException e){e.printStackTrace();}
                }
                break;
            // Other response types are ignored.
            default:

                break;
        }
    }


    @Override
    public void onError(ResponseType responseType, Throwable error) {
        // These cases expect error to be a YTVNetworkException; any other Throwable throws
        // ClassCastException at the cast.
        switch (responseType) {
            case CDVR_HOUSEHOLD_DISK_QUOTA:
                if (mCDVRInfoCallbackListener != null) {
                    mCDVRInfoCallbackListener.onCDVRHouseholdDiskQuotaFail(((YTVNetworkException)error).getExceptionMessage());
                }
                break;
            case CDVR_MANAGE_RECURRING_BOOKINGS:
                if (mCDVRCallbackListener != null) {
                    mCDVRCallbackListener.onGetManagingRecurringBookingsFail(((YTVNetworkException)error).getExceptionMessage());
                }
                break;

            case CDVR_CREATE_SINGLE_NEW_BOOKING:
                if(mCDVRCallbackListener != null){
                    // On failure the asset id is null and the detail comes from the exception's
                    // extra object.
                    YTVErrorResponse ytvErrorResponse = (YTVErrorResponse)((YTVNetworkException)error).getExtraObject();
                    mCDVRCallbackListener.onCreateSingleNewBooking(false, null, ytvErrorResponse);
                }
              break;

            case CDVR_CREATE_SHOW_NEW_BOOKING:
                if(mCDVRCallbackListener != null) {
                    YTVErrorResponse ytvErrorResponse = (YTVErrorResponse)((YTVNetworkException)error).getExtraObject();
                    mCDVRCallbackListener.onCreateShowNewBooking(false, null, ytvErrorResponse);
                }
            break;

            case CDVR_DELETE_BOOKING:
                if(mCDVRCallbackListener != null) {
                    // A delete failure carries neither the booking id nor error detail.
                    mCDVRCallbackListener.onDeleteBooking(false, null);
                }
                break;
            // Errors for other response types, including those of the data callbacks, reach no
            // listener.
            default:

                break;
        }
    }

    /**
     * Returns the shared instance itself, so updates by callers are seen by every other caller.
     */
    public AtomicLong getLastUpdateTimeOfBookings() {
        return lastUpdateTimeOfBookings;
    }

    /**
     * An interface to get the relevant data with the initiative controller callback
     *
     */
    public interface CDVRCallback {
        void onGetManagingRecurringBookings(ArrayList<YTVBooking> bookingList);
        void onGetManagingRecurringBookingsFail(String error);
        void onCreateSingleNewBooking(boolean success, String assetId, YTVErrorResponse ytvErrorResponse);
        void onCreateShowNewBooking(boolean success, String assetId, YTVErrorResponse ytvErrorResponse);
        void onDeleteBooking(boolean success, String assetId);
    }

    /**
     * Receives GET_ALL_BOOKINGS, BOOKING_RECURRENCES and BOOKING_STATES results; it has no failure
     * callbacks.
     */
    public interface CDVRGetDataCallback{
        void onGetAllBookings(ArrayList<YTVBookingContent> bookingsList);
        void onGetBookingRecurrences(BookingRecurrences bookingRecurrences);
        void onGetBookingStates(BookingStatesResponse bookingStatesResponse);
    }

    /**
     * Receives the CDVR_HOUSEHOLD_DISK_QUOTA result and its failure message.
     */
    public interface CDVRInfoCallback {
        void onCDVRHouseholdDiskQuota(YTVHouseholdDiskQuota cdvrHouseholdDiskQuota);
        void onCDVRHouseholdDiskQuotaFail(String error);
    }
}
