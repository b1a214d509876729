// Stand-in for ExoPlayer 2's BehindLiveWindowException (not served by any registry): the position has
// fallen out of the start of a live window.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
