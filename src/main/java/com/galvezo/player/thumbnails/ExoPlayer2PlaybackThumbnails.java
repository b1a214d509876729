package com.galvezo.player.thumbnails;

/**
 * The trick-play thumbnails loader of a playback, as the player sees it: it is released with the player.
 * The app's loader (com.zenbezo.yestv.views.thumbnails.ExoPlayer2PlaybackThumbnails) implements it.
 */
public interface ExoPlayer2PlaybackThumbnails {
    void releaseResources();
}
