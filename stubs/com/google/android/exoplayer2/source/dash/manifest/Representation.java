// Stand-in for ExoPlayer 2's DASH Representation (not served by any registry). The stand-in's parser reads
// no segment templates or lists, so a representation carries no segment index or initialization URI.
package com.google.android.exoplayer2.source.dash.manifest;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;

import java.util.List;

public class Representation {
    public final Format format;
    public final List<BaseUrl> baseUrls;
    public final long presentationTimeOffsetUs;

    public Representation(Format format, List<BaseUrl> baseUrls, long presentationTimeOffsetUs) {
        this.format = format;
        this.baseUrls = baseUrls;
        this.presentationTimeOffsetUs = presentationTimeOffsetUs;
    }

    @Nullable
    public DashSegmentIndex getIndex() {
        return null;
    }

    @Nullable
    public RangedUri getInitializationUri() {
        return null;
    }
}
