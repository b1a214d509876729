/*
 * Shows a transient banner for a NotificationType, one at a time. setNotification fills the title,
 * subtitle and icon from the lookup methods and applies colors that depend on the audience state.
 * It then logs an analytics event, fades the banner in over 300 ms and starts a Timer that, after
 * SHOW_DURATION, posts a 300 ms fade-out onto the main handler. Requests that arrive while a
 * banner is showing are pushed onto a stack; each fade-out end clears isShowing and pops the next,
 * so queued banners appear newest first. The extra text some types show comes from mData, which
 * only the two-argument overload sets and which every later banner reads as it stands.
 */
package com.zenbezo.yestv.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.enums.AudienceState;
import com.zenbezo.yestv.enums.NotificationType;
import com.zenbezo.yestv.managers.AnalyticsManager;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.managers.YTVProfileManager;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager;
import com.zenbezo.yestvsdk.managers.StringProvider;

import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationView extends ConstraintLayout {

    /**
     * Time from the start of setNotification until the fade-out begins; with the 300 ms fade-out
     * the banner is on screen about 4300 ms.
     */
    private static final int SHOW_DURATION = 4000; // milliseconds

    /**
     * True from the moment a banner starts showing until its fade-out ends; while it is true,
     * setNotification only queues.
     */
    private boolean isShowing = false;

    private ConstraintLayout mConstraintLayout;
    private ImageView mNotificationIcon;
    private YTVTextView mNotificationTitle;
    private YTVTextView mNotificationSubtitle;
    private View mTextFrame;
    /**
     * Layout padding of the text frame, captured in init so that banners with an icon can restore
     * it after an icon-less banner replaced it with 30 px side padding.
     */
    private int mTextFramePaddingLeft, mTextFramePaddingTop, mTextFramePaddingRight, mTextFramePaddingBottom;

    /**
     * Extra text used by some titles and subtitles. It is set only by the two-argument
     * setNotification and never cleared, so later banners, including ones replayed from the stack,
     * read the last value given, or null if none was ever set.
     */
    private String mData;

    /**
     * Pending types waiting for the current banner to finish; because this is a Stack, the last
     * one pushed is the next one shown. Queued entries carry no data of their own.
     */
    private Stack<NotificationType> mNotificationTypeArrayList;

    private Context mContext;

    // region CTOR
    public NotificationView(Context context) {
        super(context);
        // Must be stored before init, which inflates the layout from it.
        mContext = context;
        init();
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }
    // endregion

    private void init() {
        // Inflates the banner layout into this view, looks up its children and starts hidden with
        // no icon; the stack is created here so that setNotification can queue from the first
        // call.
        LayoutInflater.from(mContext).inflate(R.layout.notification_view, this, true);
        // This view itself can't take focus, in D-pad or touch mode, so showing the banner doesn't
        // pull focus to it.
        setFocusable(false);
        setFocusableInTouchMode(false);

        mConstraintLayout = findViewById(R.id.root_constraint);
        mNotificationIcon = findViewById(R.id.notification_icon);
        mNotificationTitle = findViewById(R.id.notification_title);
        mNotificationSubtitle = findViewById(R.id.notification_subtitle);
        mTextFrame = findViewById(R.id.text_frame);
        mTextFramePaddingLeft = mTextFrame.getPaddingLeft();
        mTextFramePaddingTop = mTextFrame.getPaddingTop();
        mTextFramePaddingRight = mTextFrame.getPaddingRight();
        mTextFramePaddingBottom = mTextFrame.getPaddingBottom();

        setVisibility(View.GONE);
        mNotificationIcon.setVisibility(View.GONE);

        mNotificationTypeArrayList = new Stack<>();
    }

    /**
     * Picks the background drawable from the current audience state: kids and tweens share one
     * shape, adults use another, and any other state leaves the background as it was.
     */
    private void changeNotificationBackgroundColor() {
        AudienceState audienceState = YTVContentManager.Companion.getInstance().getAudienceState();
        switch (audienceState) {
            case kids:
            case tweens: {
                mConstraintLayout.setBackgroundResource(R.drawable.kids_notification_background_shap);
                break;
            }
            case adults: {
                mConstraintLayout.setBackgroundResource(R.drawable.adults_notification_background_shap);
                break;
            }
        }
    }

    /**
     * Sets title and subtitle to black for kids and tweens and to white for adults, following the
     * same split as the backgrounds; any other state keeps the current colors.
     */
    private void changeNotificationTextColor() {
        AudienceState audienceState = YTVContentManager.Companion.getInstance().getAudienceState();
        switch (audienceState) {
            case kids:
            case tweens: {
                mNotificationTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mNotificationSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                break;
            }
            case adults: {
                mNotificationTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mNotificationSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            }
        }
    }

    /**
     * Runs for every displayed banner, so a change of audience state between banners is picked up.
     */
    private void initNotificationColors() {
        changeNotificationBackgroundColor();
        changeNotificationTextColor();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Builds a new CustomOutline from the new width and height so the view's outline follows
        // each resize.
        setOutlineProvider(new CustomOutline(w, h));
    }

    /**
     * Stores data first, even if the request ends up queued; because only one mData exists, a
     * queued request is shown with whatever value it holds when popped.
     */
    public void setNotification(NotificationType notificationType, String data) {
        mData = data;
        setNotification(notificationType);
    }

    /**
     * Either claims the banner or queues the type. Example: calling with A, then B and C within
     * A's first 4300 ms shows A, then C, then B, each one started from the previous fade-out's
     * onAnimationEnd.
     */
    public void setNotification(NotificationType notificationType) {
        if (!isShowing) {
            isShowing = true;
        } else {
            mNotificationTypeArrayList.push(notificationType);
            return;
        }
        // The subtitle lookup also makes the subtitle visible for the types that have one; other
        // types get empty text and keep the subtitle's current visibility.
        mNotificationTitle.setText(getNotificationTitle(notificationType));
        mNotificationSubtitle.setText(getNotificationSubtitle(notificationType));
        // Logs an "error_message" event for each banner when it is displayed, not when it is
        // queued. item_id is the title computed again, item_category is the active profile's type
        // or null when no profile is active, and language is the current profile language's enum
        // name.
        Bundle params = new Bundle();
        params.putString("item_id", getNotificationTitle(notificationType));
        params.putString("item_category", YTVProfileManager.Companion.getInstance().getActiveUserProfile() != null
                ? YTVProfileManager.Companion.getInstance().getActiveUserProfile().getUserProfileSettings().getProfileType()
                : null);
        params.putString("language", ProfileLanguageSdkManager.getInstance().getCurrentProfileLanguageType().name());
        AnalyticsManager.Companion.getInstance().logEvent("error_message", params);
        // The lookup always makes the icon view visible; types without an icon return 0, and
        // setBackgroundResource(0) removes the background, so the icon area shows nothing.
        int notificationIconDrawableID = getNotificationIconDrawableID(notificationType);
        mNotificationIcon.setBackgroundResource(notificationIconDrawableID);

        // Without an icon, the text frame gets 30 px horizontal padding and no vertical padding;
        // with an icon, the padding captured in init comes back, undoing an earlier icon-less
        // banner.
        if (notificationIconDrawableID == 0) {
            mTextFrame.setPadding(30, 0, 30, 0);
        } else {
            mTextFrame.setPadding(mTextFramePaddingLeft, mTextFramePaddingTop, mTextFramePaddingRight, mTextFramePaddingBottom);
        }

        initNotificationColors();

        // Fades from alpha 0 to 1 over 300 ms; the Timer below starts counting at the same moment,
        // so the fade-out begins 4000 ms after this call.
        setVisibility(VISIBLE);
        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        fadeInAnim.setDuration(300);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(fadeInAnim);
        animSet.start();
        // A new Timer is created for each banner; its task runs on the Timer's own thread, so it
        // posts the fade-out to the main handler, where view and animator work must happen.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                YTVApp.Companion.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(NotificationView.this, "alpha", 1, 0);
                        fadeOutAnim.setDuration(300);

                        AnimatorSet fadeOutSet = new AnimatorSet();
                        fadeOutSet.play(fadeOutAnim);
                        fadeOutSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Hides the banner and frees the slot before popping, so the
                                // recursive setNotification call below displays the next type
                                // instead of queuing it again.
                                setVisibility(View.GONE);
                                isShowing = false;

                                // Each finished banner pops only one pending type; the rest stay
                                // queued until that one ends in turn.
                                if (!mNotificationTypeArrayList.empty()) {
                                    setNotification(mNotificationTypeArrayList.pop());
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        fadeOutSet.start();
                    }
                });
            }
        }, SHOW_DURATION);
    }

    /**
     * Maps each type to its title text, mostly through a StringProvider key; any type not listed
     * returns an empty string, leaving the title blank.
     */
    private String getNotificationTitle(NotificationType mNotificationType) {
        String notificationTitle = "";

        switch (mNotificationType) {
            case ADD_FAVORITE_CONTENT: {
                notificationTitle = StringProvider.getInstance().getString("kWishlistAdded");
                break;
            }
            case DELETE_FAVORITE_CONTENT: {
                notificationTitle = StringProvider.getInstance().getString("kWishlistRemoved");
                break;
            }
            case ADD_FAVORITE_EPISODE: {
                notificationTitle = StringProvider.getInstance().getString("kWishlistEpisodeAdded");
                break;
            }
            case NO_INTERNET_CONNECTION: {
                notificationTitle = StringProvider.getInstance().getString("kInternetConnectionLostNotification");
                break;
            }
            case TYPED_WRONG_PASSWORD_THIRD_TIME: {
                // Formatted with the fixed argument 15 rather than with mData.
                notificationTitle = ExtensionsKt.getFormattedString("kChangePasscodeEnterCurrentPasscodeThirdWrongAnswer", 15);
                break;
            }
            case TYPED_WRONG_PASSWORD_FIRST_TIME:
                notificationTitle = StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer");
                break;
            case TYPED_WRONG_PASSWORD_SECOND_TIME:
                notificationTitle = StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeSecondWrongAnswer");
                break;
            case WRONG_CODE_KIDS: {
                notificationTitle = StringProvider.getInstance().getString("kKidsSettingsWrongAnswerToQuestion");
                break;
            }
            case PASSWORD_CHANGED_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kPasswordChangedSuccessfully");
                break;
            }

            case RESET_WISH_LIST_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kResetWishlistSuccessfully");
                break;
            }
            case RESET_CHANNELS_WISH_LIST_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kResetWishlistChannelsSuccessfully");
                break;
            }
            case CLEAR_ALL_SEARCH_HISTORY_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kClearAllSearchHistorySuccessfully");
                break;
            }
            case FACTORY_RESET_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kFactoryResetSuccessfully");
                break;
            }
            case FACTORY_RESET_AND_DELETE_ALL_DATA_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kFactoryResetAndDeleteAllDataSuccessfully");
                break;
            }
            case FUTURE_CONTENT_NOT_PAYABLE: {
                notificationTitle = StringProvider.getInstance().getString("kFutureContentIsNotPlayable");
                break;
            }
            case FAILED_TO_PLAY_CONTENT: {
                notificationTitle = StringProvider.getInstance().getString("kFailedToPlayContent");
                break;
            }
            case CONTENT_BLOCKED_FOR_DEVICE: {
                // This title, like PLAYER_ERROR_HTTP and EPG_UPDATED_BACK_TO_LIVE, appends a space
                // and mData to the looked-up text; when mData is null, the word null is appended.
                notificationTitle = StringProvider.getInstance().getString("kError013TitleContentBlockedDeviceType") + " " + mData;
                break;
            }
            case FAILED_TO_PLAY_RESTART_CONTENT: {
                notificationTitle = StringProvider.getInstance().getString("kFailedToWatchContentRightNow");
                break;
            }
            case REMOVED_CHANNEL_FROM_FAVORITE_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kItemPageChannelRemovedFromFavoritesNotification");
                break;
            }
            case ADDED_CHANNEL_TO_FAVORITE_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kItemPageChannelAddedToFavoritesNotification");
                break;
            }
            // ADD_TO_BOOKING_FAILED and ADDED_TO_BOOKING_FAILED share one key, as do
            // ADD_TO_WISH_LIST_FAILED and ADDED_TO_WISH_LIST_FAILED.
            case ADD_TO_BOOKING_FAILED: {
                notificationTitle = StringProvider.getInstance().getString("kBookingsAddFailed");
                break;
            }
            case BLOCK_CONTENT_FOR_KIDS_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kBlockContentPopUpTitle");
                break;
            }
            case EPG_CANT_WATCH_FUTURE_CONTENT: {
                notificationTitle = StringProvider.getInstance().getString("kEPGCantWatchFutureContentNotification");
                break;
            }
            case PANEL_CANT_WATCH_FUTURE_CONTENT: {
                notificationTitle = StringProvider.getInstance().getString("kPanelCantWatchFutureContentNotification");
                break;
            }

            case TIMER_SET_TO_MINUTES: {
                // mData is the format argument here, so this title shows whatever the last
                // two-argument call stored.
                notificationTitle = ExtensionsKt.getFormattedString("kTimerSetToMinutes", mData);
                break;
            }

            case PLAYER_ERROR_HTTP: {
                notificationTitle = StringProvider.getInstance().getString("kFailedToPlayContent") + " " + mData;
                break;
            }

            case REMOVED_FROM_BOOKING_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kRemovedFromBookings");
                break;
            }
            case ADDED_TO_BOOKING_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kBookingsAdded");
                break;
            }

            case ADDED_TO_BOOKING_SHOW_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kBookingsShowAdded");
                break;
            }

            case ADDED_TO_BOOKING_FAILED: {
                notificationTitle = StringProvider.getInstance().getString("kBookingsAddFailed");
                break;
            }

            case ADDED_TO_WISH_LIST_FAILED: {
                notificationTitle = StringProvider.getInstance().getString("kWishlistAddFailed");
                break;
            }

            case REMOVED_EPISODE_FROM_WISH_LIST_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kWishlistEpisodeRemoved");
                break;
            }

            case SET_SHOW_REMINDER: {
                notificationTitle = StringProvider.getInstance().getString("kReminderSetToItemNotification");
                break;
            }

            case ADD_TO_WISH_LIST_FAILED: {
                notificationTitle = StringProvider.getInstance().getString("kWishlistAddFailed");
                break;
            }
            case REMOVED_SHOW_REMINDER: {
                notificationTitle = StringProvider.getInstance().getString("kReminderRemovedFromItemNotification");
                break;
            }

            case BACK_TO_LIVE: {
                notificationTitle = StringProvider.getInstance().getString("kReachedEndOfRestartStream");
                break;
            }
            case EPG_UPDATED_BACK_TO_LIVE: {
                notificationTitle = StringProvider.getInstance().getString("kEPGUpdatedTryAgain") + " " + mData;
                break;
            }

            case PURCHASE_SVOD_ITEM: {
                notificationTitle = StringProvider.getInstance().getString("kPackageWasPurchasedAndAddedToFavoritesNotificationTitle");
                break;
            }
            case PURCHASE_EXTERNAL_SVOD_ITEM: {
                notificationTitle = StringProvider.getInstance().getString("kTerraPurchaseSuccessTitle");
                break;
            }
            case PURCHASE_ITEM: {
                notificationTitle = StringProvider.getInstance().getString("kContentWasPurchasedNotificationTitle");
                break;
            }
            case PURCHASE_CHANNEL_ITEM: {
                notificationTitle = StringProvider.getInstance().getString("kPurchaseChannelAndAddedToFavoritesNotificationTitle");
                break;
            }
            case PURCHASE_MULTIPLE_CHANNEL: {
                notificationTitle = StringProvider.getInstance().getString("kPurchaseMultipleChannelNotificationTitle");
                break;
            }

            case NUMBER_UPDATED: {
                notificationTitle = StringProvider.getInstance().getString("kPhoneUpdatedNotificationTitle");
                break;
            }
            case NUMBER_HBO_UPDATED: {
                notificationTitle = StringProvider.getInstance().getString("kHboPhoneUpdatedNotificationTitle");
                break;
            }
            case PURCHASE_ITEM_ERROR: {
                // A fixed literal instead of a StringProvider key; DELETE_CONTINUE_WATCHING below
                // works the same way.
                notificationTitle = "מצטערים, הרכישה לא הצליחה";
                break;
            }

            case FUTURE_CONTENT_NOT_PAYABLE_LIVE_CHANNEL: {
                notificationTitle = StringProvider.getInstance().getString("kFutureLiveShowIsNotPlayable");
                break;
            }

            case WIFI_PURCHASE_SUCCESS: {
                notificationTitle = StringProvider.getInstance().getString("kWifiPurchaseSuccessNotification");
                break;
            }
            case WIFI_CANCEL_SUCCESS: {
                notificationTitle = StringProvider.getInstance().getString("kWifiNotificationCancelService");
                break;
            }
            case WIFI_CONNECTED_CABLE: {
                notificationTitle = StringProvider.getInstance().getString("kWifiNotificationNetworkCableIsConnected");
                break;
            }

            case DELETE_CONTINUE_WATCHING: {
                notificationTitle = "תוכן הוסר מהמשך צפייה";
                break;

            }
            case WISH_LIST_EMPTY: {
                notificationTitle = StringProvider.getInstance().getString("kEmptyWishListClick");
                break;
            }
            case UNSTABLE_INTERNET_CONNECTION: {
                notificationTitle = StringProvider.getInstance().getString("kError061NetworkError");
                break;
            }
            case PACKAGE_REMOVED_SUCCESSFULLY: {
                notificationTitle = StringProvider.getInstance().getString("kResetPackageOrBundleSuccessfullyRemoved");
                break;
            }
            // Adding a category reuses the content wishlist key, while removing one uses a
            // category-specific key.
            case ADDED_CATEGORY_TO_FAVORITES: {
                notificationTitle = StringProvider.getInstance().getString("kWishlistAdded");
                break;
            }
            case REMOVED_CATEGORY_FROM_FAVORITES: {
                notificationTitle = StringProvider.getInstance().getString("kWishlistCategoryRemoved");
                break;
            }
            case ONLY_LINEAR_NO_CATCHUP_CHANNEL: {
                notificationTitle = StringProvider.getInstance().getString("kNotificationOnlyLinearOnChannelWithoutCU");
                break;
            }
            case ONLY_LINEAR_EXTERNAL_APP_CHANNEL: {
                notificationTitle = StringProvider.getInstance().getString("kNotificationOnlyLinearOnExternalChannelAppTitle");
                break;
            }
            // The two recording types reuse the booking titles and also get a subtitle and an icon
            // from the methods below.
            case RECORD_LINEAR_SERIES_5: {
                notificationTitle = StringProvider.getInstance().getString("kBookingsShowAdded");
                break;
            }
            case RECORD_LINEAR_SINGLE_6: {
                notificationTitle = StringProvider.getInstance().getString("kBookingsAdded");
                break;
            }
        }

        return notificationTitle;
    }

    /**
     * Returns subtitle text for the few types that have one and, for those, makes the subtitle
     * view visible as a side effect; this method never hides the view.
     */
    private String getNotificationSubtitle(NotificationType notificationType) {

        String notificationSubtitle = "";

        switch (notificationType) {

            case NO_INTERNET_CONNECTION: {
                mNotificationSubtitle.setVisibility(VISIBLE);
                // Formatted with the fixed string "10".
                notificationSubtitle = ExtensionsKt.getFormattedString("kInternetConnectionLostSubtitleNotification", "10");
                break;
            }

            case RECORD_LINEAR_SERIES_5:
            case RECORD_LINEAR_SINGLE_6: {
                mNotificationSubtitle.setVisibility(VISIBLE);
                // The format argument is the booking expiration setting from ConfigurationManager,
                // read each time a banner is shown.
                notificationSubtitle = ExtensionsKt.getFormattedString("kBookingAddedExpirationSubtitle", ConfigurationManager.getInstance().getBookingExpirationInDays());
                break;
            }

            case BLOCK_CONTENT_FOR_KIDS_SUCCESSFULLY: {
                mNotificationSubtitle.setVisibility(VISIBLE);
                notificationSubtitle = StringProvider.getInstance().getString("kBlockContentPopUpSubtitle");
                break;
            }

            case PURCHASE_SVOD_ITEM:
            case PURCHASE_CHANNEL_ITEM:
            case PURCHASE_MULTIPLE_CHANNEL: {
                mNotificationSubtitle.setVisibility(VISIBLE);
                notificationSubtitle = StringProvider.getInstance().getString("kSVODPurchaseSuccessfullyNotificationSubtitle");
                break;
            }
            case PURCHASE_EXTERNAL_SVOD_ITEM: {
                mNotificationSubtitle.setVisibility(VISIBLE);
                notificationSubtitle = StringProvider.getInstance().getString("kTerraPurchaseSuccessSubtitle");
                break;
            }
            case PURCHASE_ITEM: {
                mNotificationSubtitle.setVisibility(VISIBLE);
                // Reads mData as the format argument, like the TIMER_SET_TO_MINUTES title.
                notificationSubtitle = ExtensionsKt.getFormattedString("kPurchaseSuccessSubtitleNotificationOpen", mData);
                break;
            }
        }

        return notificationSubtitle;
    }

    /**
     * Returns the icon drawable for a type, or 0 when it has none. Heart, done and wish-list icons
     * come in one variant for adults and another for every other audience state, while the error
     * and recording icons are the same for everyone.
     */
    private int getNotificationIconDrawableID(NotificationType mNotificationType) {
        int drawableID = 0;

        // Runs before the switch, so the icon view becomes visible for every type, including those
        // that return 0.
        mNotificationIcon.setVisibility(VISIBLE);

        switch (mNotificationType) {
            case ADD_FAVORITE_CONTENT:
            case DELETE_FAVORITE_CONTENT:
            case ADD_FAVORITE_EPISODE:
            case ADDED_TO_BOOKING_SUCCESSFULLY:
            case ADDED_TO_BOOKING_SHOW_SUCCESSFULLY:
            case REMOVED_EPISODE_FROM_WISH_LIST_SUCCESSFULLY:
            case ADDED_CATEGORY_TO_FAVORITES: {
                drawableID = YTVContentManager.Companion.getInstance().getAudienceState() == AudienceState.adults
                        ? R.drawable.white_full_heart
                        : R.drawable.black_full_heart;
                break;
            }

            case NO_INTERNET_CONNECTION:
            case PURCHASE_ITEM_ERROR: {
                drawableID = R.drawable.ic_error_white_24dp;
                break;
            }

            case RECORD_LINEAR_SERIES_5:
            case RECORD_LINEAR_SINGLE_6: {
                drawableID = R.drawable.quick_remove_future_record;
                break;
            }

            case PURCHASE_ITEM:
            case PURCHASE_SVOD_ITEM:
            case PURCHASE_EXTERNAL_SVOD_ITEM:
            case PURCHASE_CHANNEL_ITEM:
            case PURCHASE_MULTIPLE_CHANNEL:
            case NUMBER_UPDATED:
            case NUMBER_HBO_UPDATED:
            case WIFI_PURCHASE_SUCCESS:
            case WIFI_CANCEL_SUCCESS:
            case WIFI_CONNECTED_CABLE:
            case PACKAGE_REMOVED_SUCCESSFULLY: {
                drawableID = YTVContentManager.Companion.getInstance().getAudienceState() == AudienceState.adults
                        ? R.drawable.ic_done_white_24dp
                        : R.drawable.ic_done_black_24dp;
                break;
            }

            case REMOVED_CATEGORY_FROM_FAVORITES: {
                drawableID = YTVContentManager.Companion.getInstance().getAudienceState() == AudienceState.adults
                        ? R.drawable.wish_list_unselcted_non
                        : R.drawable.wish_list_unselected_focus;
                break;
            }
        }

        return drawableID;
    }

}
