/*
 * Finds the trick-play thumbnail representation in each DASH manifest and downloads its segments.
 * It prepends the matching initialization bytes to each segment, writes the result to a file and
 * passes it to the shared MediaPlaybackThumbnails instance to split into frames. All bookkeeping
 * (segment sets, priority queue, init data, loading flag) is changed only on one HandlerThread
 * through messages. Pool workers fetch their next segment through a blocking handshake with that
 * thread and do the network and file work off it. Callers are expected to call prepare, then
 * processManifest with the same URL (otherwise it is ignored), then startLoading with the playback
 * position.
 */
package com.zenbezo.yestv.views.thumbnails;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.DashWrappingSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestvsdk.managers.SessionManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * This is the implementation responsible to download segments and split their frames.
 */
public class ExoPlayer2PlaybackThumbnails implements com.galvezo.player.thumbnails.ExoPlayer2PlaybackThumbnails {

    /**
     * Callbacks run on the thread that produced them: segment lists from the handler thread, frame
     * maps from pool workers, and the header request from whichever thread opens a download.
     */
    public interface ExoPlayer2PlaybackThumbnailsListener {
        void onSegmentsAvailable(String contentUrl, List<Long> segmentStartTimeList);
        void onFramesAvailable(String contentUrl, Map<Long, File> segmentMap);
        Map<String, String> onRequestOMDCookie();
    }

    /**
     * A downloadable range of the thumbnail track; the superclass gets the start in milliseconds
     * (startTimeUs / 1000, so 4,250,000 us becomes 4250 ms), while startTimeUs keeps full
     * precision for ordering.
     */
    public static class ExoPlayer2Segment extends MediaPlaybackThumbnails.Segment {
        public final long startTimeUs;
        public final DataSpec dataSpec;

        public ExoPlayer2Segment(String contentUrl, long startTimeUs, float frameRate, boolean init, DataSpec dataSpec) {
            super(contentUrl, startTimeUs / 1000, frameRate, init);
            this.startTimeUs = startTimeUs;
            this.dataSpec = dataSpec;
        }

        /**
         * Mixes in the URI so that hashCode stays consistent with equals, which also requires the
         * same URI.
         */
        @Override
        public int hashCode() {
            return super.hashCode() ^ dataSpec.uri.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object obj) {

            if (this == obj) {
                return true;
            }

            if (!(obj instanceof ExoPlayer2Segment)) {
                return false;
            }

            ExoPlayer2Segment o = (ExoPlayer2Segment)obj;

            return super.equals(o) && dataSpec.uri.equals(o.dataSpec.uri);
        }

        public long getStartTime() {
            return startTime;
        }
    }

    /**
     * Ascending start time; used to keep mInitList ordered so getInitData can pick the latest
     * applicable init segment by a forward scan.
     */
    protected static final Comparator<ExoPlayer2Segment> SEGMENT_TIME_COMPARATOR = new Comparator<ExoPlayer2Segment>() {
        @Override
        public int compare(ExoPlayer2Segment o1, ExoPlayer2Segment o2) {
            return Long.compare(o1.startTimeUs, o2.startTimeUs);
        }
    };

    /**
     * Sentinel compared by reference in loadMediaSegments, so only this exact instance means
     * "write no init bytes".
     */
    protected static final byte[] NO_INIT_DATA = new byte[0];
    private static final String LOG_TAG = "ExoPlayer2PlaybackThumbnails";

    /**
     * Both are set by processDashManifest on the handler thread and read by START_LOADING and by
     * pool workers when splitting frames; they keep their values across doClear.
     */
    private long availabilityStartTimeMs = 0;
    private boolean dynamicManifest = false;

    //Operation Handles
    protected static final int MESSAGE_STOP = 0;
    protected static final int MESSAGE_PREPARE = 1;
    protected static final int MESSAGE_PROCESS_MANIFEST = 2;
    protected static final int MESSAGE_START_LOADING = 3;
    protected static final int MESSAGE_STOP_LOADING = 4;
    protected static final int MESSAGE_CLEAR = 5;
    protected static final int MESSAGE_POLL_MEDIA_SEGMENT = 6;
    protected static final int MESSAGE_CLEANUP_SEGMENTS = 7;

    /**
     * Milliseconds the playback position must move before the download queue is rebuilt around it.
     */
    protected static final long DEFAULT_RE_PRIORITIZE_THRESHOLD = 1000L;
    /**
     * Size of each read buffer; every worker and the init loader allocate one lazily and reuse it
     * across segments.
     */
    protected static final int BUFFER_SIZE_BYTES = 128 * 1024;
    protected static final int DEFAULT_THUMBNAIL_WIDTH = 320;
    protected static final int DEFAULT_THREADPOOL_SIZE = 3;

    /**
     * Routes every message on mHandlerThread to handleHandleMessage, so all state changes below
     * happen on that one thread.
     */
    protected final Handler.Callback mCallback;
    protected final HandlerThread mHandlerThread;
    protected final Handler mHandler;
    protected final ThreadPoolExecutor mThreadPool;
    protected final ExoPlayer2PlaybackThumbnailsListener mListener;

    /**
     * -1 means no position yet, which forces doStartLoading to build a position-ordered queue.
     */
    protected long mPlaybackPosition =- 1L;
    protected boolean mLoading = false;

    protected String mContentUrl = "";
    /**
     * How many media segments to drop after each kept one; -1 means not yet computed from a
     * manifest, and in that state every segment is kept.
     */
    protected int mNumOfSkippedSegments = -1;
    /**
     * Desired spacing between thumbnails in milliseconds; getNumOfSkippedByTime compares it with
     * segment durations in ms.
     */
    protected long mThumbnailsInterval = 0;

    protected DataSource mCommonDataSource = null;
    /**
     * Starts in ascending time order; doStartLoading replaces it with a queue ordered by distance
     * from the playback position.
     */
    protected Queue<ExoPlayer2Segment> mQueue = new PriorityQueue<>(11, new Comparator<ExoPlayer2Segment>() {
        @Override
        public int compare(ExoPlayer2Segment o1, ExoPlayer2Segment o2) {
            return Long.compare(o1.startTimeUs, o2.startTimeUs);
        }
    });
    /**
     * mInitList holds init segments sorted by start time, and mInitDataMap their downloaded bytes
     * (no entry until a load succeeds).
     */
    protected final List<ExoPlayer2Segment> mInitList = new ArrayList<>();
    protected final Map<ExoPlayer2Segment, byte[]> mInitDataMap = new HashMap<>();
    /**
     * mSet holds media segments kept after thinning, and mSetSkipped those dropped by thinning, so
     * later manifests don't re-add them.
     */
    protected final Set<ExoPlayer2Segment> mSet = new HashSet<>();
    protected final Set<ExoPlayer2Segment> mSetSkipped = new HashSet<>();
    /**
     * Start times (ms) already handed to a worker, so a rebuilt queue does not offer them again.
     */
    protected final Set<Long> mSetDownloadedFromQueue = new HashSet<>();
    /**
     * The same list object is passed to onSegmentsAvailable, so its contents change whenever it is
     * rebuilt.
     */
    protected final List<Long> mSegmentsTimesSortedList = new ArrayList<>();
    /**
     * Synchronized because several pool workers add to it concurrently; only reset() empties it,
     * so doClear keeps it.
     */
    protected Set<MediaPlaybackThumbnails.Segment> alreadyDeliveredSegments = Collections.synchronizedSet(new HashSet<>());

    protected final DataSource.Factory mDataSourceFactory = new DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(YTVApp.Companion.getAppContext(), "app-name"));

    /**
     * Lets a caller thread post work to the handler thread and block until the handler calls
     * finish(). Each instance is meant for one handshake, since mFinished is never reset.
     */
    public static abstract class Synchronizer2 {
        private boolean mFinished = false;
        private final Object lock = new Object();

        public abstract void run();

        /**
         * run() posts the message while the lock is held; wait() releases the lock so finish() on
         * the handler thread can set the flag, and the loop re-checks it after spurious wakeups.
         * If finish() is never called, the caller blocks forever.
         */
        public void synchronize() {
            synchronized (lock) {
                run();
                synchronized (lock) {
                    while(!mFinished) {
                        try {
                            lock.wait();
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                }
            }
        }

        protected void finish() {
            synchronized (lock) {
                mFinished = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * Creates the handler thread and the worker pool; nothing is loaded until prepare,
     * processManifest and startLoading messages arrive.
     */
    public ExoPlayer2PlaybackThumbnails(final ExoPlayer2PlaybackThumbnailsListener listener, long thumbnailsInterval) {
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return handleHandleMessage(msg);
            }
        };

        mListener = listener;
        mThumbnailsInterval = thumbnailsInterval;

        // HandlerThread notifies on itself once its looper exists, so waiting on it here blocks
        // until getLooper() is non-null and the Handler can be built.
        mHandlerThread = new HandlerThread(LOG_TAG);
        synchronized (mHandlerThread) {
            mHandlerThread.start();
            try {
                while (mHandlerThread.getLooper() == null) {
                    mHandlerThread.wait();
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        mHandler = new Handler(mHandlerThread.getLooper(), mCallback);

        int threadPoolSize = getThreadPoolSize();
        // Fixed size pool with an unbounded queue, so execute never rejects; idle threads,
        // including core ones, end after 10 seconds.
        mThreadPool = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        mThreadPool.allowCoreThreadTimeOut(true);
    }

    /**
     * Forgets which segments were delivered so they can be delivered again.
     */
    public void reset() {
        alreadyDeliveredSegments.clear();
    }

    /**
     * Because messages run in order, the STOP handshake returns only after every message queued
     * before it has been handled; quitSafely then drops later ones.
     */
    public void releaseResources() {
        //Try to stop
        new Synchronizer2() {
            @Override
            public void run() {
                mHandler.obtainMessage(MESSAGE_STOP, this).sendToTarget();
            }
        }.synchronize();

        // Stop looper
        mHandlerThread.getLooper().quitSafely();
    }

    /********************PUBLIC INTERFACE************************/
    public void processManifest(final String contentUrl, final Object manifest) {
        // The manifest is typed Object; only a DashManifest whose URL matches the prepared one,
        // ignoring case, is processed.
        mHandler.obtainMessage(MESSAGE_PROCESS_MANIFEST, new Pair<>(contentUrl, manifest)).sendToTarget();
    }

    public void prepare(final String contentUrl) {
        mHandler.obtainMessage(MESSAGE_PREPARE, contentUrl).sendToTarget();
    }

    public void startLoading(final long playbackPosition) {
        mHandler.obtainMessage(MESSAGE_START_LOADING, playbackPosition).sendToTarget();
    }

    public void stopLoading() {
        mHandler.obtainMessage(MESSAGE_STOP_LOADING).sendToTarget();
    }

    public void clear() {
        mHandler.obtainMessage(MESSAGE_CLEAR).sendToTarget();
    }

    /**
     * Blocks the caller until the handler thread has removed the given start times from its sets.
     */
    public void cleanupSegments(final List<Long> segmentsStartTimeList) {
        new Synchronizer2() {
            @Override
            public void run() {
                mHandler.obtainMessage(MESSAGE_CLEANUP_SEGMENTS, new Pair<>(this, segmentsStartTimeList)).sendToTarget();
            }
        }.synchronize();
    }

    /**
     * Called from pool workers; blocks until the handler thread fills result with init data at
     * index 0 and the segment at index 1. Both stay null when loading is stopped or the queue is
     * empty, which ends the worker's loop.
     */
    protected ExoPlayer2Segment pollMediaSegment(Object[] initDataHolder) {
        final Object[] result = new Object[] { null, null };

        final Synchronizer2 synchronizer2 = new Synchronizer2() {
            @Override
            public void run() {
                // If the looper has quit, the message is refused and finish() is called here so
                // the worker does not wait forever and gets null.
                if (!mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_POLL_MEDIA_SEGMENT, new Pair<>(this, result)))) {
                    finish();
                }
            }
        };

        synchronizer2.synchronize();

        initDataHolder[0] = result[0];

        return (ExoPlayer2Segment)result[1];
    }

    /**
     * Runs only on mHandlerThread. Returning true tells the Handler the message is consumed.
     */
    protected boolean handleHandleMessage(final Message msg) {

        switch(msg.what) {

            case MESSAGE_STOP:
                ((Synchronizer2)msg.obj).finish();
                break;

            case MESSAGE_PREPARE:
                doPrepare((String)msg.obj);
                break;

            case MESSAGE_PROCESS_MANIFEST:
                final Pair<String, Object> arg = (Pair<String, Object>)msg.obj;
                final String contentUrl = arg.first;
                final Object manifest = arg.second;

                if (mContentUrl.equalsIgnoreCase(contentUrl)) {
                    if (manifest instanceof DashManifest) {
                        processDashManifest(contentUrl, (DashManifest) manifest);
                    }
                }
                break;

            case MESSAGE_START_LOADING:
                long reportedPosition = (Long) msg.obj;

                // For dynamic manifests the reported position is offset by the manifest's
                // availability start before it is compared with segment start times. Example:
                // reported 30,000 and availability start 1,000,000 give 1,030,000.
                long playbackPosition = dynamicManifest ? reportedPosition + availabilityStartTimeMs : reportedPosition;

                doStartLoading(playbackPosition);
                break;

            case MESSAGE_STOP_LOADING:
                doStopLoading();
                break;

            case MESSAGE_CLEAR:
                doClear();
                break;

            case MESSAGE_POLL_MEDIA_SEGMENT:
                // finish() runs after the poll so the waiting worker sees the filled result array.
                final Pair<Synchronizer2, Object[]> args = (Pair<Synchronizer2, Object[]>)msg.obj;
                doPollMediaSegment(args.second);
                args.first.finish();
                break;

            case MESSAGE_CLEANUP_SEGMENTS:
                final Pair<Synchronizer2, List<Long>> cleanupArgs = (Pair<Synchronizer2, List<Long>>)msg.obj;
                doCleanupSegment(cleanupArgs.second);
                cleanupArgs.first.finish();
                break;
        }

        return true;
    }

    /**************** Main Actions **********************************************************/
    private void doPrepare(final String contentUrl) {
        // Clearing first deletes the previous content's thumbnails root directory before the new
        // content directory is created.
        doClear();

        mContentUrl = contentUrl;

        mPlaybackPosition = -1L;

        MediaPlaybackThumbnails.getSharedInstance().createThumbnailsDir(mContentUrl);

        SessionManager.getInstance().getManifestSync(mContentUrl);
    }

    /**
     * Rebuilds the queue only on the first call or after a jump beyond the threshold. Example:
     * previous 5000 ms, new 5800 ms (800 ≤ 1000) keeps the queue; new 6500 ms rebuilds it.
     */
    protected void doStartLoading(final long playbackPosition) {

        if (mPlaybackPosition == -1L || Math.abs(mPlaybackPosition - playbackPosition) > getRePrioritizeThreshold()) {

            mPlaybackPosition = playbackPosition;

            mQueue = new PriorityQueue<ExoPlayer2Segment>(11, new Comparator<ExoPlayer2Segment>() {
                @Override
                public int compare(ExoPlayer2Segment o1, ExoPlayer2Segment o2) {
                    // Closest start time first, by millisecond distance. Example: position 10,000
                    // ms with segments at 8000 and 14,000 gives distances 2000 and 4000, so 8000
                    // is downloaded first.
                    return (int)(Math.abs(playbackPosition - o1.startTime) - Math.abs(playbackPosition - o2.startTime));
                }
            });

            // Only kept segments not yet handed to a worker are queued again.
            for (ExoPlayer2Segment segment : mSet) {
                if (!mSetDownloadedFromQueue.contains(segment.startTime)) {
                    mQueue.offer(segment);
                }
            }
        }

        mLoading = true;

        maybeStartLoadingSegments();
    }

    /**
     * Workers notice this only at their next poll, so a segment already downloading still
     * finishes.
     */
    protected void doStopLoading() {
        mLoading = false;
    }

    protected void doClear() {
        doStopLoading();

        MediaPlaybackThumbnails.getSharedInstance().deleteThumbnailsRootDir();

        // Resetting the position and skip count makes the next startLoading rebuild the queue and
        // the next manifest recompute thinning.
        mContentUrl = "";
        mPlaybackPosition =- 1L;
        mNumOfSkippedSegments = -1;
        mQueue.clear();
        mSet.clear();
        mSetSkipped.clear();
        mSetDownloadedFromQueue.clear();
        mInitList.clear();
        mInitDataMap.clear();
        mSegmentsTimesSortedList.clear();
    }

    /**
     * Runs on the handler thread; getInitData is called here so the init bytes are read from
     * handler-owned state.
     */
    protected void doPollMediaSegment(final Object[] initDataHolder) {

        if (!mLoading) {
            return;
        }

        if (!mQueue.isEmpty()) {
            final ExoPlayer2Segment segment = mQueue.poll();

            // Recorded before the download starts, so a queue rebuilt mid-download does not queue
            // it twice.
            mSetDownloadedFromQueue.add(segment.startTime);

            initDataHolder[0] = getInitData(segment);
            initDataHolder[1] = segment;
        }
    }

    /**
     * Remove segments logs from all sets
     */
    protected void doCleanupSegment(final List<Long> startTimeList) {
        //clean deliver segments set
        if (startTimeList != null) {
            // Matches on millisecond start time; findAny removes one kept segment with that time.
            // Skipped segments earlier than it are also dropped, so a later manifest can judge
            // them again. The queue itself is not touched.
            for (Long startTime : startTimeList) {
                ExoPlayer2Segment segment = mSet.stream().filter(seg -> startTime == seg.getStartTime()).findAny().orElse(null);
                if (segment != null) {
                    mSet.remove(segment);
                    mSetSkipped.remove(segment);
                }

                mSetSkipped.removeIf(seg -> seg.getStartTime() < startTime);
                mSetDownloadedFromQueue.remove(startTime);
            }
        }
    }


    /**************** Operations on Segments **********************************************************/

    protected DataSource getCommonDataSource() {
        // Lazily creates the one data source used on the handler thread for init segments and
        // chunk indexes; workers create their own instead.
        if (mCommonDataSource == null) {
            mCommonDataSource = mDataSourceFactory.createDataSource();
        }
        return mCommonDataSource;
    }

    /**
     * Method to create segment
     */
    protected void addSegment(final String contentUrl,
                              final long startTimeUs,
                              final Format format,
                              final boolean isInit,
                              final String baseUrl,
                              final RangedUri segment,
                              final List<ExoPlayer2Segment> out) {

        // The byte range (start, length) comes from the RangedUri, resolved against the
        // representation's base URL.
        final DataSpec dataSpec = new DataSpec(
                segment.resolveUri(baseUrl),
                segment.start,
                segment.length,
                null);

        out.add( new ExoPlayer2Segment(
                contentUrl,
                startTimeUs,
                format.frameRate,
                isInit,
                dataSpec));

    }

    /**
     * Rebuilds the millisecond start-time list from mSet in ascending order, in place.
     */
    private void sortSegmentsByStartTime() {
        List<Long> sortedStartSegments = mSet.stream().map(ExoPlayer2Segment::getStartTime).collect(Collectors.toList());
        Collections.sort(sortedStartSegments);
        mSegmentsTimesSortedList.clear();
        mSegmentsTimesSortedList.addAll(sortedStartSegments);
    }

    /**
     * Number of segments to drop between thumbnails, based on the first segment's duration.
     * Example: 2.5 s segments truncate to 2000 ms; with a 6000 ms interval, 6000 / 2000 − 1 = 2
     * are skipped. Segments at least as long as the interval skip none.
     */
    private int getNumOfSkippedByTime(DashSegmentIndex segmentIndex, long sequenceNumber, long periodDurationUs) {
        long segmentMs = Math.round(segmentIndex.getDurationUs(sequenceNumber, periodDurationUs) / 1000000L) * 1000L; // whole seconds, in ms
        int skipped = segmentMs < mThumbnailsInterval ? ((int)(mThumbnailsInterval / segmentMs)) - 1 : 0;
        return skipped < 0 ? 0 : skipped;
    }

    /**
     * Method to add segments to the set and queue.
     */
    protected void addSegments(final String contentUrl, final List<ExoPlayer2Segment> segmentsList) {
        // Thins new media segments so one in every mNumOfSkippedSegments + 1 is kept. With N = 2,
        // positions 0, 1, 2, 3 go to kept, skipped, skipped, kept. With N = 0 or -1 every segment
        // is kept. Segments already in mSkipped are not re-added but still advance the counter.
        boolean segmentsAdded = false;
        int tempSkipCount = mNumOfSkippedSegments;
        for (ExoPlayer2Segment segment: segmentsList) {
            if (segment.isInit) {
                if (!mInitList.contains(segment)) {
                    mInitList.add(segment);
                }
                // init segments don't count towards the skip counter
                continue;
            }
            else if (!mSet.contains(segment)) {
                if (!mSetSkipped.contains(segment)) {
                    // The counter equals N exactly at a keep slot.
                    if (tempSkipCount == mNumOfSkippedSegments) {
                        mSet.add(segment);
                        // Queued now only if a position is known; otherwise doStartLoading builds
                        // the queue from mSet later.
                        if (mLoading || mPlaybackPosition != -1L) {
                            mQueue.offer(segment);
                        }
                        segmentsAdded = true;
                    } else {
                        mSetSkipped.add(segment);
                    }
                }
            } else {
                // A segment kept by an earlier manifest re-aligns the counter. After it is
                // decremented below, the next N new segments are skipped, so refreshed manifests
                // keep the same phase.
                tempSkipCount = mNumOfSkippedSegments;
            }

            if (tempSkipCount > 0) {
                tempSkipCount--;
            } else {
                tempSkipCount = mNumOfSkippedSegments;
            }
        }

        Collections.sort(mInitList, SEGMENT_TIME_COMPARATOR);
        sortSegmentsByStartTime();

        // The listener is called only when at least one new media segment was kept; init-only
        // changes don't trigger it.
        if (segmentsAdded && mListener != null) {
            mListener.onSegmentsAvailable(contentUrl, mSegmentsTimesSortedList);
        }

        maybeStartLoadingSegments();
    }

    /**
     * Runs on the handler thread. Init segments are downloaded here, blocking that thread, so
     * their bytes are in mInitDataMap before any worker polls a media segment.
     */
    protected void maybeStartLoadingSegments() {

        if (!mLoading) return;

        loadInitSegments();

        if (!mQueue.isEmpty()) {
            int threadPoolSize = getThreadPoolSize();
            // Each call submits threadPoolSize drain tasks. Extra tasks wait in the pool queue and
            // return as soon as their first poll finds nothing.
            for (int i = 0; i < threadPoolSize; ++i) {
                mThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        loadMediaSegments();
                    }
                });
            }
        }
    }

    /**
     * Only init segments without data are fetched; a failure leaves no entry, so the next call
     * retries it.
     */
    protected void loadInitSegments() {
        DataSource dataSource = null;
        byte[] buffer = null;

        for (ExoPlayer2Segment segment: mInitList) {
            if (mInitDataMap.get(segment) == null) {

                if (dataSource == null) {
                    dataSource = getCommonDataSource();
                }

                if (buffer == null)  {
                    buffer = new byte[BUFFER_SIZE_BYTES];
                }

                try {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    loadSegment(segment, dataSource, buffer, os);
                    os.flush();
                    mInitDataMap.put(segment, os.toByteArray());
                } catch (Exception e) {
                    Log.d(LOG_TAG, "failed to load init segment: error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the bytes of the last init segment (in time order) starting at or before the media
     * segment, falling back to the first one. Example: inits at 0 s and 600 s, media at 650 s
     * gives the second and media at 100 s gives the first. An init that has not loaded yet yields
     * null.
     */
    protected byte[] getInitData(final ExoPlayer2Segment mediaSegment) {
        byte[] result = NO_INIT_DATA;

        if (!mInitList.isEmpty()) {
            final ExoPlayer2Segment init = mInitList.get(0);
            result = mInitDataMap.get(init);

            for (int i = 1; i < mInitList.size(); ++i) {
                final ExoPlayer2Segment laterInit = mInitList.get(i);
                if (laterInit.startTimeUs <= mediaSegment.startTimeUs) {
                    result = mInitDataMap.get(laterInit);
                }
            }
        }

        return result;
    }

    /**
     * Worker loop: keeps polling until the handler thread returns null. Each iteration writes init
     * bytes plus segment bytes to the segment file, splits it into frames, reports the frames,
     * then deletes the file.
     */
    protected void loadMediaSegments() {

        Object[] initDataHolder = new Object[] { null };
        ExoPlayer2Segment nextSegment = null;
        DataSource dataSource = null;
        byte[] buffer = null;

        // Each worker keeps its own data source and buffer for the whole loop, so no data source
        // is shared between threads.
        while ((nextSegment = pollMediaSegment(initDataHolder)) != null) {
            final byte[] initData = (byte[])initDataHolder[0];
            initDataHolder[0] = null;

            final File mediaSegmentFile = MediaPlaybackThumbnails.getSharedInstance().getSegmentFile(nextSegment);

            try {
                // Skips segments another worker or an earlier run already delivered; continue also
                // skips the file deletion, as nothing was written.
                if (alreadyDeliveredSegments.contains(nextSegment)) {
                    continue;
                }

                OutputStream os = null;

                try {
                    os = new BufferedOutputStream(new FileOutputStream(mediaSegmentFile));

                    // Init bytes go first so the file can be parsed on its own as one fragment.
                    if (initData != NO_INIT_DATA) {
                        os.write(initData, 0, initData.length);
                    }

                    if (dataSource == null) {
                        dataSource = mDataSourceFactory.createDataSource();
                    }

                    if (buffer == null) {
                        buffer = new byte[BUFFER_SIZE_BYTES];
                    }

                    loadSegment(nextSegment, dataSource, buffer, os);
                    os.flush();
                } catch (Exception e) {
                    Log.d(LOG_TAG, "failed to load media segment 2: error: " + e.getMessage());
                    throw e;
                } finally {
                    try{
                        os.close();
                    }catch (Exception e) {
                        // do nothing
                    }
                }

                // The temp file, the availability start and the dynamic flag are passed along so
                // frame times can be computed for this segment.
                final MediaPlaybackThumbnails mpt = MediaPlaybackThumbnails.getSharedInstance();

                Map<Long, File> segmentMap = mpt.splitSegmentIntoFrames(
                        nextSegment,
                        mediaSegmentFile,
                        availabilityStartTimeMs,
                        dynamicManifest);

                if (mListener != null) {
                    mListener.onFramesAvailable(nextSegment.contentUrl, segmentMap);
                    // Marked as delivered only after the listener has received the frames.
                    alreadyDeliveredSegments.add(nextSegment);
                }
            } catch (Exception e) {
                Log.d(LOG_TAG, "failed to load media segment: error: " + e.getMessage());
            }

            // Runs after both success and failure, so temp segment files don't accumulate.
            mediaSegmentFile.delete();
        }

        Log.d(LOG_TAG, "finished loadMediaSegments. Delivered " + alreadyDeliveredSegments.size() + " segments");
    }

    /**
     * Streams the whole range into os in buffer-sized chunks until read returns -1 (end of input).
     * The data source is always closed so it can be reopened for the next segment.
     */
    private void loadSegment(final ExoPlayer2Segment segment,
                             final DataSource dataSource,
                             final byte[] buffer,
                             final OutputStream os) throws Exception {
        try {
            Map<String, String> omdCookie = new HashMap<>();

            if (mListener != null) {
                // Headers are requested for each download, so changes the listener makes take
                // effect on the next request.
                omdCookie = mListener.onRequestOMDCookie();
            }

            dataSource.open(segment.dataSpec.withAdditionalHeaders(omdCookie));

            while (true) {
                final int bytes = dataSource.read(buffer, 0, buffer.length);
                if (bytes == -1) {
                    break;
                } else {
                    os.write(buffer, 0, bytes);
                }
            }
        } finally {
            DataSourceUtil.closeQuietly(dataSource);
        }
    }

    /**************** Operations on Dash **********************************************************/

    /**
     * Method to process the dash manifest.
     */
    protected void processDashManifest(final String contentUrl, final DashManifest manifest) {

        // Collects segments from every period and adaptation set first, then thins and queues them
        // with one addSegments call.
        final LinkedList<ExoPlayer2Segment> addSegments = new LinkedList<>();

        // Stored for START_LOADING position offsets and for frame splitting in workers.
        availabilityStartTimeMs = manifest.availabilityStartTimeMs;
        dynamicManifest = manifest.dynamic;

        Log.d(LOG_TAG, "processDashManifest: dynamicManifest " + dynamicManifest);

        // For each period.
        for (int i = 0; i < manifest.getPeriodCount(); ++i) {
            final Period period = manifest.getPeriod(i);
            final long startPositionUs = C.msToUs(period.startMs);
            final long periodDurationUs = manifest.getPeriodDurationUs(i);

            // For each adaptation set.
            final List<AdaptationSet> adaptationSets = period.adaptationSets;
            // A failing adaptation set is logged and skipped so the others still contribute
            // segments.
            for (int j = 0; j < adaptationSets.size(); ++j) {
                try {
                    processDashAdaptationSet(contentUrl, adaptationSets.get(j), startPositionUs, periodDurationUs, dynamicManifest, addSegments);
                } catch (Exception e) {
                    Log.d(LOG_TAG, "failed to add segments from dash adaptation set: " +
                            "error: " + e.getMessage());
                }
            }
        }

        addSegments(contentUrl, addSegments);
    }

    /**
     * Adds the chosen representation's init segment and every media segment to addSegments. Throws
     * when the index is missing or unbounded, so live streams without a known segment count add
     * nothing. The dynamicManifest parameter hides the field of the same name.
     */
    protected void processDashAdaptationSet(final String contentUrl, final AdaptationSet adaptationSet, final long startPositionUs, final long periodDurationUs, final boolean dynamicManifest, final List<ExoPlayer2Segment> addSegments) throws Exception {
        final Representation representation = selectDashThumbnailsRepresentation(adaptationSet);

        if (representation == null) {
            return;
        }

        final Format format = representation.format;
        final DashSegmentIndex segmentIndex = getDashSegmentIndex(adaptationSet.type, representation);

        if (segmentIndex == null) {
            throw new Exception("Missing segment index");
        }

        final long firstSegmentNum = segmentIndex.getFirstSegmentNum();
        final long lastSegmentNum;

        long segmentCount = segmentIndex.getSegmentCount(periodDurationUs);
        if (segmentCount == DashSegmentIndex.INDEX_UNBOUNDED) {
            throw new Exception("Unbounded segment index");
        }

        // Inclusive last number. Example: first 5 and count 3 give segments 5, 6 and 7.
        lastSegmentNum = firstSegmentNum + segmentCount - 1L;

        // Only the first base URL is used to resolve segment URIs.
        final String baseUrl = representation.baseUrls.get(0).url;
        final RangedUri initializationUri = representation.getInitializationUri();

        // The init segment is timed at the period start, which lets getInitData pair it with this
        // period's media segments.
        if (initializationUri != null) {
            addSegment(contentUrl, startPositionUs, format, true, baseUrl, initializationUri, addSegments);
        }

        for (long segmentIndexNum = firstSegmentNum; segmentIndexNum <= lastSegmentNum; ++segmentIndexNum) {
            // Absolute start = period start + time within the index, plus the presentation time
            // offset only for dynamic manifests. Example: period at 0 s and index time 4 s give
            // 4,000,000 us, which is 4000 ms.
            final long segmentStartTimeUs =
                    startPositionUs +
                            segmentIndex.getTimeUs(segmentIndexNum) +
                            (dynamicManifest ? representation.presentationTimeOffsetUs : 0);

            final RangedUri segmentUri = segmentIndex.getSegmentUrl(segmentIndexNum);

            addSegment(contentUrl, segmentStartTimeUs, format, false, baseUrl, segmentUri, addSegments);
        }

        // Computed once from the first representation processed after a clear; later adaptation
        // sets and periods reuse it.
        if (mNumOfSkippedSegments == -1) {
            mNumOfSkippedSegments = getNumOfSkippedByTime(segmentIndex, firstSegmentNum, periodDurationUs);
        }
    }

    /**
     * Among trick-play representations, keeps the one whose width is closest to
     * getThumbnailWidth(); with ">= 0" a later one wins ties. Example: widths 240, 480, 320 with
     * target 320 end on 320. Returns null if there are none.
     */
    protected Representation selectDashThumbnailsRepresentation(final AdaptationSet adaptationSet) {

        Representation thumbnailsRepresentation = null;

        for (int i = 0; i < adaptationSet.representations.size(); ++i) {
            final Representation representation = adaptationSet.representations.get(i);

            if (!isDashThumbnailsRepresentation(representation)) {
                continue;
            }

            if (thumbnailsRepresentation == null ||
                    (compareDashThumbnailsRepresentation(thumbnailsRepresentation, representation) >= 0)
            ) {
                thumbnailsRepresentation = representation;
            }
        }

        return thumbnailsRepresentation;
    }

    protected boolean isDashThumbnailsRepresentation(final Representation representation) {
        // Thumbnail tracks are marked with the trick-play role flag.
        return (representation.format.roleFlags & 0x4000) != 0;
    }

    /**
     * Negative when representation1 is closer to the preferred width. Example: widths 240 and 320
     * against 320 give 80 − 0 = 80, so the second is preferred.
     */
    protected int compareDashThumbnailsRepresentation(final Representation representation1, final Representation representation2) {

        final int prefferedWidth = getThumbnailWidth();

        int representation1OffsetFromPrefferedWidth = Math.abs((representation1).format.width - prefferedWidth);
        int representation2OffsetFromPrefferedWidth = Math.abs((representation2).format.width - prefferedWidth);

        return representation1OffsetFromPrefferedWidth - representation2OffsetFromPrefferedWidth;
    }

    /**
     * Uses the index built from the manifest when present. Otherwise it loads the representation's
     * chunk index over the network with the common data source and wraps it with the presentation
     * time offset. Returns null when neither exists.
     */
    @Nullable
    protected DashSegmentIndex getDashSegmentIndex(int adaptationSetType, Representation representation) throws Exception {

        DashSegmentIndex segmentIndex = representation.getIndex();

        if (segmentIndex != null) {
            return segmentIndex;
        }

        final ChunkIndex chunkIndex =
                DashUtil.loadChunkIndex(
                        getCommonDataSource(),
                        adaptationSetType,
                        representation);

        return chunkIndex == null ? null : new DashWrappingSegmentIndex(chunkIndex, representation.presentationTimeOffsetUs);
    }

    /**************** Settings *************************************************/
    protected long getRePrioritizeThreshold() {
        return DEFAULT_RE_PRIORITIZE_THRESHOLD;
    }

    /**
     * Overridable settings hooks: preferred thumbnail width in pixels, and the number of download
     * workers submitted per start.
     */
    protected int getThumbnailWidth() {
        return DEFAULT_THUMBNAIL_WIDTH;
    }

    protected int getThreadPoolSize() {
        return DEFAULT_THREADPOOL_SIZE;
    }
}
