// Stand-in for ExoPlayer 2's DASH UtcTimingElement (not served by any registry): the stand-in's parser does
// not read it; live windows follow this machine's clock.
package com.google.android.exoplayer2.source.dash.manifest;

public final class UtcTimingElement {
    private UtcTimingElement() {}
}
