// Stand-in for ExoPlayer 2's ProgressiveMediaSource (not served by any registry): a single media file or
// stream. The stand-in extracts nothing from it: an http(s) stream is opened and its first byte read to
// show it is there; the duration stays unknown.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ProgressiveMediaSource extends MediaSource {

    private ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        super(mediaItem, dataSourceFactory, null);
    }

    @Override
    public Description prepareSource() throws IOException {
        String scheme = mediaItem.uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            load(mediaItem.uri, (uri, inputStream) -> inputStream.read());
        }
        return new Description(null, false, C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET, TrackGroupArray.EMPTY);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
