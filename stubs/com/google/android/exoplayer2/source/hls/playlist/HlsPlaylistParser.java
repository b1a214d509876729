// Stand-in for ExoPlayer 2's HlsPlaylistParser (not served by any registry): reads the tags of a master
// playlist (variants, audio/subtitle/closed-caption renditions) or of a media playlist (segment durations,
// end list, playlist type, program date-time, hold-back).
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.UriUtil;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike ExoPlayer's parser, it keeps no segment list, encryption keys or variable definitions, so
 * a media playlist shrinks to its summed EXTINF durations and a few tags.
 */
public final class HlsPlaylistParser implements ParsingLoadable.Parser<HlsPlaylist> {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    @Override
    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        List<String> lines = new ArrayList<>();
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
            throw new ParserException("not an HLS playlist: " + uri);
        }
        for (String line : lines) {
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                return parseMasterPlaylist(lines, uri.toString());
            }
        }
        return parseMediaPlaylist(lines, uri.toString());
    }

    private static HlsMasterPlaylist parseMasterPlaylist(List<String> lines, String baseUri) throws ParserException {
        List<HlsMasterPlaylist.Variant> variants = new ArrayList<>();
        Map<String, String> audioCodecsByGroup = new HashMap<>();
        Map<String, String> variantAttributes = null;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                variantAttributes = attributes(line);
            } else if (!line.startsWith("#") && variantAttributes != null) {
                String codecs = variantAttributes.get("CODECS");
                String videoCodecs = null, audioCodecs = null;
                if (codecs != null) {
                    for (String codec : codecs.split(",")) {
                        int type = MimeTypes.getTrackType(MimeTypes.getMediaMimeType(codec));
                        if (type == C.TRACK_TYPE_VIDEO && videoCodecs == null) videoCodecs = codec.trim();
                        if (type == C.TRACK_TYPE_AUDIO && audioCodecs == null) audioCodecs = codec.trim();
                    }
                }
                if (variantAttributes.get("AUDIO") != null && audioCodecs != null) {
                    audioCodecsByGroup.put(variantAttributes.get("AUDIO"), audioCodecs);
                }
                String resolution = variantAttributes.get("RESOLUTION");
                String[] size = resolution != null ? resolution.split("x") : null;
                String frameRate = variantAttributes.get("FRAME-RATE");
                String variantCodecs = videoCodecs != null ? videoCodecs : audioCodecs;
                Format format = new Format.Builder().setId(Integer.toString(variants.size()))
                        .setSampleMimeType(variantCodecs != null ? MimeTypes.getMediaMimeType(variantCodecs)
                                : size != null ? "video/avc" : null)
                        .setCodecs(variantCodecs)
                        .setAverageBitrate(intValue(variantAttributes.get("BANDWIDTH")))
                        .setWidth(size != null ? intValue(size[0]) : Format.NO_VALUE)
                        .setHeight(size != null && size.length > 1 ? intValue(size[1]) : Format.NO_VALUE)
                        .setFrameRate(frameRate != null ? Float.parseFloat(frameRate) : Format.NO_VALUE)
                        .build();
                variants.add(new HlsMasterPlaylist.Variant(UriUtil.resolveToUri(baseUri, line), format));
                variantAttributes = null;
            }
        }
        List<Format> audios = new ArrayList<>(), subtitles = new ArrayList<>(), closedCaptions = new ArrayList<>();
        for (String line : lines) {
            if (!line.startsWith("#EXT-X-MEDIA:")) {
                continue;
            }
            Map<String, String> media = attributes(line);
            Format.Builder format = new Format.Builder().setId(media.get("GROUP-ID") + ":" + media.get("NAME"))
                    .setLabel(media.get("NAME")).setLanguage(media.get("LANGUAGE"));
            switch (String.valueOf(media.get("TYPE"))) {
                case "AUDIO":
                    String codecs = audioCodecsByGroup.get(media.get("GROUP-ID"));
                    audios.add(format.setCodecs(codecs).setSampleMimeType(
                            codecs != null ? MimeTypes.getMediaMimeType(codecs) : "audio/mp4a-latm").build());
                    break;
                case "SUBTITLES":
                    subtitles.add(format.setSampleMimeType("text/vtt").build());
                    break;
                case "CLOSED-CAPTIONS":
                    // Every closed-caption rendition becomes CEA-608 here, whereas ExoPlayer picks
                    // CEA-708 when INSTREAM-ID names a SERVICE channel rather than a CC one.
                    closedCaptions.add(format.setSampleMimeType("application/cea-608").build());
                    break;
                default:
                    break;
            }
        }
        return new HlsMasterPlaylist(baseUri, variants, audios, subtitles, closedCaptions);
    }

    private static HlsMediaPlaylist parseMediaPlaylist(List<String> lines, String baseUri) throws ParserException {
        int playlistType = HlsMediaPlaylist.PLAYLIST_TYPE_UNKNOWN;
        boolean hasEndTag = false;
        long startTimeUs = C.TIME_UNSET, durationUs = 0, targetDurationUs = C.TIME_UNSET, holdBackUs = C.TIME_UNSET;
        for (String line : lines) {
            if (line.startsWith("#EXTINF:")) {
                durationUs += secondsToUs(line.substring(8).split(",")[0]);
            } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                targetDurationUs = secondsToUs(line.substring(22));
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                hasEndTag = true;
            } else if (line.startsWith("#EXT-X-PLAYLIST-TYPE:")) {
                String type = line.substring(21).trim();
                playlistType = "VOD".equals(type) ? HlsMediaPlaylist.PLAYLIST_TYPE_VOD
                        : "EVENT".equals(type) ? HlsMediaPlaylist.PLAYLIST_TYPE_EVENT : playlistType;
            } else if (line.startsWith("#EXT-X-PROGRAM-DATE-TIME:") && startTimeUs == C.TIME_UNSET) {
                startTimeUs = C.msToUs(Util.parseXsDateTime(line.substring(25))) - durationUs;
            } else if (line.startsWith("#EXT-X-SERVER-CONTROL:")) {
                // Only HOLD-BACK is read here, whereas ExoPlayer also reads the other
                // server-control attributes, such as PART-HOLD-BACK and CAN-BLOCK-RELOAD.
                String holdBack = attributes(line).get("HOLD-BACK");
                if (holdBack != null) {
                    holdBackUs = secondsToUs(holdBack);
                }
            }
        }
        return new HlsMediaPlaylist(baseUri, playlistType, hasEndTag, startTimeUs, durationUs, targetDurationUs, holdBackUs);
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> attributes = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (m.find()) {
            String value = m.group(2);
            attributes.put(m.group(1), value.startsWith("\"") ? value.substring(1, value.length() - 1) : value);
        }
        return attributes;
    }

    private static long secondsToUs(String seconds) throws ParserException {
        try {
            return Math.round(Double.parseDouble(seconds.trim()) * 1_000_000);
        } catch (NumberFormatException e) {
            throw new ParserException("bad duration " + seconds, e);
        }
    }

    private static int intValue(@Nullable String value) throws ParserException {
        try {
            return value == null ? Format.NO_VALUE : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ParserException("bad number " + value, e);
        }
    }
}
