/*
 * Manages the thumbnail files of the content being played, under the app cache directory:
 * downloaded media segments, and JPEG frames taken from them at each multiple of the configured
 * thumbnails interval. createThumbnailsDir must run first, because getSegmentFile and
 * splitSegmentIntoFrames build their paths from the per-content folder it sets.
 * deleteThumbnailsRootDir removes every content's folder and clears that folder. The folder field
 * is read and written under the instance lock, and one instance is shared through a static holder.
 */
package com.zenbezo.yestv.views.thumbnails;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import androidx.annotation.Nullable;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps the thumbnail files of the content being played, under the cache directory: downloaded segments
 * and the frames taken from them. A frame is taken at every multiple of the thumbnails interval that falls
 * inside a segment, and keyed by that progress time.
 */
public class MediaPlaybackThumbnails {
    private static final String LOG_TAG = "MediaPlaybackThumbnails";
    private static final String ROOT_DIR = "thumbnails";
    /**
     * Width in pixels of every saved frame; the height is scaled to keep the source aspect ratio.
     */
    private static final int FRAME_WIDTH = 320;

    /**
     * Stays null until setSharedInstance is called, so callers of getSharedInstance must handle
     * null.
     */
    private static MediaPlaybackThumbnails sSharedInstance = null;

    /**
     * Null before createThumbnailsDir and again after deleteThumbnailsRootDir.
     */
    private File mThumbnailsDir = null;

    public static synchronized MediaPlaybackThumbnails getSharedInstance() {
        return sSharedInstance;
    }

    public static synchronized void setSharedInstance(MediaPlaybackThumbnails instance) {
        sSharedInstance = instance;
    }

    /**
     * A segment of the content at contentUrl; startTime is in ms.
     */
    public static class Segment {
        public final String contentUrl;
        public final long startTime;
        public final float frameRate;
        public final boolean isInit;

        public Segment(String contentUrl, long startTime, float frameRate, boolean isInit) {
            this.contentUrl = contentUrl;
            this.startTime = startTime;
            this.frameRate = frameRate;
            this.isInit = isInit;
        }

        /**
         * frameRate is left out of equality and hashing, as it is left out of the segment file
         * name, so two segments that differ only in frame rate are equal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Segment)) {
                return false;
            }
            Segment o = (Segment) obj;
            return startTime == o.startTime && isInit == o.isInit && Objects.equals(contentUrl, o.contentUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(contentUrl, startTime, isInit);
        }
    }

    private static File getRootDir() {
        return new File(YTVApp.Companion.getAppContext().getCacheDir(), ROOT_DIR);
    }

    public synchronized void createThumbnailsDir(String contentUrl) {
        // The folder is named by the hex of the URL's hashCode, e.g. a hash of 255 gives "ff", so
        // URLs with equal hashes share one folder.
        mThumbnailsDir = new File(getRootDir(), Integer.toHexString(contentUrl.hashCode()));
        // A failed mkdirs is only logged; later writes into the folder then fail, and
        // splitSegmentIntoFrames logs and catches those failures.
        if (!mThumbnailsDir.isDirectory() && !mThumbnailsDir.mkdirs()) {
            Log.d(LOG_TAG, "failed to create " + mThumbnailsDir);
        }
    }

    public synchronized void deleteThumbnailsRootDir() {
        delete(getRootDir());
        mThumbnailsDir = null;
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file, which ends the recursion; children go first
        // because File.delete cannot remove a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public synchronized File getSegmentFile(Segment segment) {
        // E.g. an init segment at 4000 ms maps to "segment_4000_init.mp4"; with a null folder, the
        // File constructor gives a path relative to the working directory.
        return new File(mThumbnailsDir, "segment_" + segment.startTime + (segment.isInit ? "_init" : "") + ".mp4");
    }

    /**
     * The frames of a downloaded segment (init data included), as JPEG files keyed by progress in ms. For a
     * dynamic manifest the segment times count from the availability start, so that is taken off. A segment
     * that cannot be read gives no frames.
     */
    public Map<Long, File> splitSegmentIntoFrames(Segment segment, File segmentFile, long availabilityStartTimeMs,
                                                  boolean dynamicManifest) {
        final Map<Long, File> frames = new HashMap<>();
        final long intervalMs = ConfigurationManager.getInstance().getThumbnailsIntervalMillis();
        final long segmentStartMs = segment.startTime - (dynamicManifest ? availabilityStartTimeMs : 0);
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(segmentFile.getPath());
            final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration counts as 0, so the loop below takes no frames.
            final long durationMs = duration != null ? Long.parseLong(duration) : 0;
            // Rounds the start up to a multiple of the interval (for a non-negative start): start
            // 12500, interval 5000 gives 17499 / 5000 = 3, so 15000; with duration 4000 the loop
            // stops before 16500, taking one frame. An interval of 0 throws ArithmeticException,
            // which the catch turns into an empty result.
            for (long progressMs = ((segmentStartMs + intervalMs - 1) / intervalMs) * intervalMs;
                 progressMs < segmentStartMs + durationMs; progressMs += intervalMs) {
                // getFrameAtTime takes microseconds: (15000 - 12500) * 1000 = 2,500,000;
                // CLOSEST_SYNC picks the nearest sync frame.
                final Bitmap frame = retriever.getFrameAtTime((progressMs - segmentStartMs) * 1000,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                final Bitmap scaled = Bitmap.createScaledBitmap(frame, FRAME_WIDTH,
                        Math.max(1, frame.getHeight() * FRAME_WIDTH / Math.max(1, frame.getWidth())), true);
                final File frameFile;
                // The folder can be replaced by another thread, so it is read under the same lock
                // as its writers.
                synchronized (this) {
                    frameFile = new File(mThumbnailsDir, "frame_" + progressMs + ".jpg");
                }
                // try-with-resources closes the file even when compress throws.
                try (OutputStream os = new FileOutputStream(frameFile)) {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 80, os);
                }
                frames.put(progressMs, frameFile);
            }
        } catch (Exception e) {
            // A failure partway through keeps the frames already written and put in the map.
            Log.d(LOG_TAG, "failed to split segment " + segment.startTime + ": " + e.getMessage());
        } finally {
            try {
                // Runs on every path so the retriever's native resources are freed; errors from
                // release are dropped.
                retriever.release();
            } catch (Exception e) {
                // ignored
            }
        }
        return frames;
    }
}
