// Stand-in for ExoPlayer 2's DefaultRenderersFactory (not served by any registry): the video renderers come
// from buildVideoRenderers (which the app overrides), then one audio and one text renderer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.IntDef;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class DefaultRenderersFactory implements RenderersFactory {
    public static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 50;
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_ON = 1;
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EXTENSION_RENDERER_MODE_OFF, EXTENSION_RENDERER_MODE_ON, EXTENSION_RENDERER_MODE_PREFER})
    public @interface ExtensionRendererMode {}

    private final Context context;
    private int extensionRendererMode = EXTENSION_RENDERER_MODE_OFF;
    private MediaCodecSelector mediaCodecSelector = MediaCodecSelector.DEFAULT;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    public DefaultRenderersFactory setExtensionRendererMode(@ExtensionRendererMode int extensionRendererMode) {
        this.extensionRendererMode = extensionRendererMode;
        return this;
    }

    public DefaultRenderersFactory setMediaCodecSelector(MediaCodecSelector mediaCodecSelector) {
        this.mediaCodecSelector = mediaCodecSelector;
        return this;
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener) {
        ArrayList<Renderer> renderers = new ArrayList<>();
        buildVideoRenderers(context, extensionRendererMode, mediaCodecSelector, false, eventHandler,
                videoRendererEventListener, 5000, renderers);
        // Unlike ExoPlayer, which adds working audio, text, metadata and camera-motion renderers,
        // these two lambdas only report a track type.
        renderers.add(() -> C.TRACK_TYPE_AUDIO);
        renderers.add(() -> C.TRACK_TYPE_TEXT);
        return renderers.toArray(new Renderer[0]);
    }

    protected void buildVideoRenderers(Context context, @ExtensionRendererMode int extensionRendererMode,
                                       MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback,
                                       Handler eventHandler, VideoRendererEventListener eventListener,
                                       long allowedVideoJoiningTimeMs, ArrayList<Renderer> out) {
        // extensionRendererMode is ignored here; ExoPlayer also adds extension video decoders when
        // it is ON or PREFER.
        out.add(new MediaCodecVideoRenderer(context, mediaCodecSelector, allowedVideoJoiningTimeMs,
                enableDecoderFallback, eventHandler, eventListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY));
    }
}
