// Stand-in for ExoPlayer 2's ui.R (not served by any registry). The stand-in declares no attributes of its own:
// DefaultTimeBar's one entry is the framework's android:thumbOffset, which the app's layouts leave unset, so a
// TimeBarView reading scrubber_dragged_size gets its own default.
package com.google.android.exoplayer2.ui;

public final class R {
    private R() {}

    public static final class styleable {
        public static final int[] DefaultTimeBar = {android.R.attr.thumbOffset};
        public static final int DefaultTimeBar_scrubber_dragged_size = 0;

        private styleable() {}
    }
}
