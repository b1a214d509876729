/*
 * Shows a simpler banner with only a title and an icon for four types. setNotification fills both,
 * fades the view in over 300 ms, and posts a fade-out to the main handler 4000 ms later that hides
 * the view when it ends. There is no queue or showing flag: each call schedules its own fade-out,
 * so with overlapping calls the first call's fade-out hides the banner about 4 s after that call,
 * even if a later call has just refreshed it.
 */
package com.zenbezo.yestv.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.enums.NotificationType;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class NotificationViewKids extends ConstraintLayout {

    private ImageView mNotificationIcon;
    private YTVTextView mNotificationTitle;

    private Context mContext;

    //region CTOR
    public NotificationViewKids(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NotificationViewKids(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NotificationViewKids(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }
    //endregion

    private void init() {
        // Inflates the kids layout into this view and starts hidden; the 8 px elevation casts a
        // shadow shaped by the outline set in onSizeChanged.
        LayoutInflater.from(mContext).inflate(R.layout.notification_view_kids, this, true);

        mNotificationIcon = findViewById(R.id.notification_icon);
        mNotificationTitle = findViewById(R.id.notification_title);

        setElevation(8);
        setVisibility(View.GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Rebuilds the outline from the new size on every resize.
        setOutlineProvider(new CustomOutline(w, h));
    }

    public void setNotification(NotificationType mNotificationType) {
        mNotificationTitle.setText(getNotificationTitle(mNotificationType));
        // WRONG_CODE_KIDS and any unlisted type get 0, which removes the icon background while the
        // icon view itself stays as laid out.
        mNotificationIcon.setBackgroundResource(getNotificationIconDrawableID(mNotificationType));

        setVisibility(VISIBLE);
        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        fadeInAnim.setDuration(300);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(fadeInAnim);
        animSet.start();

        // The delay runs on the main handler directly, so the fade-out needs no hop from another
        // thread.
        YTVApp.Companion.getMainHandler().postDelayed(new Runnable() {
            public void run() {
                ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(NotificationViewKids.this, "alpha", 1, 0);
                fadeOutAnim.setDuration(300);

                AnimatorSet fadeOutSet = new AnimatorSet();
                fadeOutSet.play(fadeOutAnim);
                fadeOutSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(View.GONE);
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
        }, 4000);
    }

    /**
     * Maps the four supported types to StringProvider keys; any other type leaves the title empty.
     */
    private String getNotificationTitle(NotificationType mNotificationType) {

        String notificationTitle = "";

        switch (mNotificationType) {
            case ADD_FAVORITE_CONTENT:
                notificationTitle = StringProvider.getInstance().getString("kWishlistAdded");
                break;
            case DELETE_FAVORITE_CONTENT:
                notificationTitle = StringProvider.getInstance().getString("kWishlistRemoved");
                break;
            case ADD_FAVORITE_EPISODE:
                notificationTitle = StringProvider.getInstance().getString("kWishlistEpisodeAdded");
                break;
            case WRONG_CODE_KIDS:
                notificationTitle = StringProvider.getInstance().getString("kKidsSettingsWrongAnswerToQuestion");
                break;
        }

        return notificationTitle;
    }

    /**
     * All three favorite types use the same white heart, whatever the audience state.
     */
    private int getNotificationIconDrawableID(NotificationType mNotificationType) {
        int drawableID = 0;

        switch (mNotificationType) {
            case ADD_FAVORITE_CONTENT:
                drawableID = R.drawable.white_full_heart;
                break;
            case DELETE_FAVORITE_CONTENT:
                drawableID = R.drawable.white_full_heart;
                break;
            case ADD_FAVORITE_EPISODE:
                drawableID = R.drawable.white_full_heart;
                break;
        }

        return drawableID;
    }
}
