/*
 * Chooses which decoders the player may use for a MIME type. With tunnel mode off it returns the
 * library's decoder list unchanged and never asks for tunneling. With it on it keeps at most one
 * decoder whose tunneling flag is set. The flag is read on every query, so setTunnelModeEnabled
 * affects the lookups that follow it.
 */
package com.galvezo.player.custom;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomMediaCodecSelector implements MediaCodecSelector {

    private boolean mIsTunnelModeEnabled;

    public CustomMediaCodecSelector(boolean isTunnelModeEnabled) {
        mIsTunnelModeEnabled = isTunnelModeEnabled;
    }

    public void setTunnelModeEnabled(boolean isTunnelModeEnabled) {
        mIsTunnelModeEnabled = isTunnelModeEnabled;
    }

    @Override
    public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        if (!mIsTunnelModeEnabled) {
            return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, false);

        } else {
            // Tunneling-capable decoders are requested, but each entry's tunneling flag is still
            // checked below.
            List<MediaCodecInfo> mediaCodecInfoList = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, true);
            List<MediaCodecInfo> tunneledCodecs = new ArrayList<>();
            for (int i=0, listSize=mediaCodecInfoList.size(); i<listSize; i++) {
                MediaCodecInfo mci = mediaCodecInfoList.get(i);
                if (mci.tunneling) {
                    tunneledCodecs.add(mci);
                }
            }

            // An empty list leaves the caller with no decoder at all for this MIME type while
            // tunnel mode is on.
            if (tunneledCodecs.isEmpty()) {
                // no tunneled codec exists
                return new ArrayList<>();
            } else {
                // Only the first match is offered, in the order the library returned them.
                return Collections.singletonList(tunneledCodecs.get(0));
            }
        }
    }

}
