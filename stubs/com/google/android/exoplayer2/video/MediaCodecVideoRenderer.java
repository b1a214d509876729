// Stand-in for ExoPlayer 2's MediaCodecVideoRenderer (not served by any registry): takes the video track and
// draws nothing.
package com.google.android.exoplayer2.video;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

public class MediaCodecVideoRenderer implements Renderer {
    public MediaCodecVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs,
                                   boolean enableDecoderFallback, @Nullable Handler eventHandler,
                                   @Nullable VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
    }

    @Override
    public int getTrackType() {
        return C.TRACK_TYPE_VIDEO;
    }
}
