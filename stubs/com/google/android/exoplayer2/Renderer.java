// Stand-in for ExoPlayer 2's Renderer (not served by any registry): the stand-in renders nothing; a renderer
// only tells which track type it takes, which maps the tracks for the track selector.
package com.google.android.exoplayer2;

public interface Renderer {
    int getTrackType();
}
