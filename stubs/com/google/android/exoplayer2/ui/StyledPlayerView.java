// Stand-in for ExoPlayer 2's StyledPlayerView (not served by any registry): shows no video. It holds a subtitle
// view and, when the layout tag gives app:controller_layout_id, a controller that inflates that layout (the
// app's exoplayer_controls); the controller starts hidden. Key events: a D-pad key first shows a hidden
// controller; media keys go to the controller.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

public class StyledPlayerView extends FrameLayout {
    private final SubtitleView subtitleView;
    /** Read by the app's YesPlayerView through reflection. */
    @Nullable private final StyledPlayerControlView controller;
    @Nullable private Player player;
    @Nullable private StyledPlayerControlView.VisibilityListener controllerVisibilityListener;
    private boolean controllerAutoShow = true;

    public StyledPlayerView(Context context) {
        this(context, null);
    }

    public StyledPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int controllerLayoutId = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Read raw from the AttributeSet, so a value given through a style is not seen, unlike
            // ExoPlayer's obtainStyledAttributes.
            if ("controller_layout_id".equals(attrs.getAttributeName(i))) {
                controllerLayoutId = attrs.getAttributeResourceValue(i, 0);
            }
        }
        // Without app:controller_layout_id there is no controller at all, unlike ExoPlayer, which
        // then inflates its default controller layout.
        if (controllerLayoutId != 0) {
            controller = new StyledPlayerControlView(context, controllerLayoutId);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.hide();
        } else {
            controller = null;
        }
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public void setPlayer(@Nullable Player player) {
        this.player = player;
        if (controller != null) {
            controller.setPlayer(player);
            if (player != null && controllerAutoShow) {
                showController();
            }
        }
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public void showController() {
        if (controller != null) {
            controller.show();
        }
    }

    public void hideController() {
        if (controller != null) {
            controller.hide();
        }
    }

    public boolean isControllerFullyVisible() {
        return controller != null && controller.isFullyVisible();
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        if (controller != null) {
            controller.setShowTimeoutMs(controllerShowTimeoutMs);
        }
    }

    public void setControllerVisibilityListener(@Nullable StyledPlayerControlView.VisibilityListener listener) {
        if (controller == null) {
            return;
        }
        if (controllerVisibilityListener != null) {
            controller.removeVisibilityListener(controllerVisibilityListener);
        }
        controllerVisibilityListener = listener;
        if (listener != null) {
            controller.addVisibilityListener(listener);
        }
    }

    /** There is no video frame to keep. */
    public void setKeepContentOnPlayerReset(boolean keepContentOnPlayerReset) {
    }

    /** There is no video to fit. */
    public void setResizeMode(int resizeMode) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Diagonal D-pad keys do not count, and a key handled below neither shows the controller
        // nor restarts its hide timer; ExoPlayer's view does both.
        boolean isDpadKey = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
        if (isDpadKey && controller != null && !controller.isFullyVisible()) {
            showController();
            return true;
        }
        return dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        return controller != null && controller.dispatchMediaKeyEvent(event);
    }
}
