// Stand-in for ExoPlayer 2's DashWrappingSegmentIndex (not served by any registry): a segment index over a
// container's chunk index.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;

/**
 * ExoPlayer's class also maps times to segment numbers; this stub has only the five index methods
 * below.
 */
public final class DashWrappingSegmentIndex implements DashSegmentIndex {
    private final ChunkIndex chunkIndex;
    private final long timeOffsetUs;

    public DashWrappingSegmentIndex(ChunkIndex chunkIndex, long timeOffsetUs) {
        this.chunkIndex = chunkIndex;
        this.timeOffsetUs = timeOffsetUs;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0;
    }

    @Override
    public long getSegmentCount(long periodDurationUs) {
        return chunkIndex.length;
    }

    @Override
    public long getTimeUs(long segmentNum) {
        return chunkIndex.timesUs[(int) segmentNum] - timeOffsetUs;
    }

    @Override
    public long getDurationUs(long segmentNum, long periodDurationUs) {
        return chunkIndex.durationsUs[(int) segmentNum];
    }

    @Override
    public RangedUri getSegmentUrl(long segmentNum) {
        return new RangedUri("", chunkIndex.offsets[(int) segmentNum], chunkIndex.sizes[(int) segmentNum]);
    }
}
