// Stand-in for ExoPlayer 2's DashUtil (not served by any registry). Reading a chunk index means parsing the
// media container, which the stand-in does not do: no index is found.
package com.google.android.exoplayer2.source.dash;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashUtil {
    private DashUtil() {}

    @Nullable
    public static ChunkIndex loadChunkIndex(DataSource dataSource, int trackType, Representation representation) {
        return null;
    }
}
