// Stand-in for ExoPlayer 2's DashManifestParser (not served by any registry): reads the MPD attributes,
// periods, adaptation sets and representations that the stand-in plays from (no segment information),
// then builds the manifest through the overridable buildMediaPresentationDescription.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.UriUtil;
import com.google.android.exoplayer2.util.Util;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DashManifestParser implements ParsingLoadable.Parser<DashManifest> {

    @Override
    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(inputStream, null);
            while (xpp.next() != XmlPullParser.START_TAG) {
                if (xpp.getEventType() == XmlPullParser.END_DOCUMENT) {
                    throw new ParserException("empty MPD " + uri);
                }
            }
            if (!"MPD".equals(xpp.getName())) {
                throw new ParserException("not an MPD: " + uri);
            }
            return parseMediaPresentationDescription(xpp, uri.toString());
        } catch (XmlPullParserException e) {
            throw new ParserException("malformed MPD " + uri, e);
        }
    }

    private DashManifest parseMediaPresentationDescription(XmlPullParser xpp, String baseUrl)
            throws XmlPullParserException, IOException {
        boolean dynamic = "dynamic".equals(xpp.getAttributeValue(null, "type"));
        long availabilityStartTime = Util.parseXsDateTime(xpp.getAttributeValue(null, "availabilityStartTime"));
        long durationMs = Util.parseXsDuration(xpp.getAttributeValue(null, "mediaPresentationDuration"));
        long minBufferTimeMs = Util.parseXsDuration(xpp.getAttributeValue(null, "minBufferTime"));
        long minUpdateTimeMs = Util.parseXsDuration(xpp.getAttributeValue(null, "minimumUpdatePeriod"));
        long timeShiftBufferDepthMs = Util.parseXsDuration(xpp.getAttributeValue(null, "timeShiftBufferDepth"));
        long suggestedPresentationDelayMs = Util.parseXsDuration(xpp.getAttributeValue(null, "suggestedPresentationDelay"));
        long publishTimeMs = Util.parseXsDateTime(xpp.getAttributeValue(null, "publishTime"));
        ServiceDescriptionElement serviceDescription = null;
        Uri location = null;
        List<Period> periods = new ArrayList<>();
        long nextPeriodStartMs = 0;
        while (next(xpp, "MPD")) {
            switch (xpp.getName()) {
                case "BaseURL":
                    // Each BaseURL resolves against the one before it, and only the last result is
                    // kept; ExoPlayer never resolves a sibling BaseURL against another.
                    baseUrl = UriUtil.resolveToUri(baseUrl, xpp.nextText()).toString();
                    break;
                case "Location":
                    location = Uri.parse(xpp.nextText().trim());
                    break;
                case "ServiceDescription":
                    serviceDescription = parseServiceDescription(xpp);
                    break;
                case "Period":
                    Pair<Period, Long> period = parsePeriod(xpp, baseUrl, nextPeriodStartMs);
                    // A period whose start is unknown is still added; ExoPlayer throws for such a
                    // period in a static MPD and drops it from a dynamic one.
                    periods.add(period.first);
                    nextPeriodStartMs = period.second == C.TIME_UNSET ? C.TIME_UNSET : period.first.startMs + period.second;
                    break;
                default:
                    break;
            }
        }
        // ExoPlayer also takes an unset duration from the last period's end, throws if a static
        // MPD's duration stays unknown or no period exists, and parses UTCTiming and
        // ProgramInformation; here both are passed as null.
        return buildMediaPresentationDescription(availabilityStartTime, durationMs, minBufferTimeMs, dynamic,
                minUpdateTimeMs, timeShiftBufferDepthMs, suggestedPresentationDelayMs, publishTimeMs, null, null,
                serviceDescription, location, periods, serviceDescription == null, C.TIME_UNSET);
    }

    /** An MPD without a ServiceDescription latency target is not low-latency. */
    protected DashManifest buildMediaPresentationDescription(long availabilityStartTime, long durationMs,
            long minBufferTimeMs, boolean dynamic, long minUpdateTimeMs, long timeShiftBufferDepthMs,
            long suggestedPresentationDelayMs, long publishTimeMs, @Nullable ProgramInformation programInformation,
            @Nullable UtcTimingElement utcTiming, @Nullable ServiceDescriptionElement serviceDescription,
            @Nullable Uri location, List<Period> periods, boolean lowLatencyDisabled,
            long baseUrlExclusivityBasedOnServiceLocation) {
        return new DashManifest(availabilityStartTime, durationMs, minBufferTimeMs, dynamic, minUpdateTimeMs,
                timeShiftBufferDepthMs, suggestedPresentationDelayMs, publishTimeMs, programInformation, utcTiming,
                serviceDescription, location, periods);
    }

    private ServiceDescriptionElement parseServiceDescription(XmlPullParser xpp) throws XmlPullParserException, IOException {
        long target = C.TIME_UNSET, min = C.TIME_UNSET, max = C.TIME_UNSET;
        while (next(xpp, "ServiceDescription")) {
            if ("Latency".equals(xpp.getName())) {
                target = longAttribute(xpp, "target", C.TIME_UNSET);
                min = longAttribute(xpp, "min", C.TIME_UNSET);
                max = longAttribute(xpp, "max", C.TIME_UNSET);
            }
        }
        return new ServiceDescriptionElement(target, min, max);
    }

    /** The period and its duration (C.TIME_UNSET if not given). */
    private Pair<Period, Long> parsePeriod(XmlPullParser xpp, String baseUrl, long defaultStartMs)
            throws XmlPullParserException, IOException {
        String id = xpp.getAttributeValue(null, "id");
        long startMs = Util.parseXsDuration(xpp.getAttributeValue(null, "start"));
        long durationMs = Util.parseXsDuration(xpp.getAttributeValue(null, "duration"));
        List<AdaptationSet> adaptationSets = new ArrayList<>();
        while (next(xpp, "Period")) {
            if ("BaseURL".equals(xpp.getName())) {
                baseUrl = UriUtil.resolveToUri(baseUrl, xpp.nextText()).toString();
            } else if ("AdaptationSet".equals(xpp.getName())) {
                adaptationSets.add(parseAdaptationSet(xpp, baseUrl, adaptationSets.size()));
            }
        }
        return Pair.create(new Period(id, startMs != C.TIME_UNSET ? startMs : defaultStartMs, adaptationSets), durationMs);
    }

    private AdaptationSet parseAdaptationSet(XmlPullParser xpp, String baseUrl, int defaultId)
            throws XmlPullParserException, IOException {
        int id = (int) longAttribute(xpp, "id", defaultId);
        String contentType = xpp.getAttributeValue(null, "contentType");
        String mimeType = xpp.getAttributeValue(null, "mimeType");
        String codecs = xpp.getAttributeValue(null, "codecs");
        String language = xpp.getAttributeValue(null, "lang");
        String label = xpp.getAttributeValue(null, "label");
        List<Representation> representations = new ArrayList<>();
        while (next(xpp, "AdaptationSet")) {
            switch (xpp.getName()) {
                case "BaseURL":
                    baseUrl = UriUtil.resolveToUri(baseUrl, xpp.nextText()).toString();
                    break;
                case "Label":
                    label = xpp.nextText().trim();
                    break;
                case "Representation":
                    representations.add(parseRepresentation(xpp, baseUrl, contentType, mimeType, codecs, language, label));
                    break;
                default:
                    break;
            }
        }
        // ExoPlayer takes the type from the contentType attribute and throws if the
        // representations disagree; here only the first representation's sample type counts.
        int type = representations.isEmpty() ? C.TRACK_TYPE_UNKNOWN
                : MimeTypes.getTrackType(representations.get(0).format.sampleMimeType);
        return new AdaptationSet(id, type, representations);
    }

    private Representation parseRepresentation(XmlPullParser xpp, String baseUrl, @Nullable String contentType,
            @Nullable String mimeType, @Nullable String codecs, @Nullable String language, @Nullable String label)
            throws XmlPullParserException, IOException {
        String id = xpp.getAttributeValue(null, "id");
        mimeType = attributeOr(xpp, "mimeType", mimeType);
        codecs = attributeOr(xpp, "codecs", codecs);
        language = attributeOr(xpp, "lang", language);
        int bandwidth = (int) longAttribute(xpp, "bandwidth", Format.NO_VALUE);
        int width = (int) longAttribute(xpp, "width", Format.NO_VALUE);
        int height = (int) longAttribute(xpp, "height", Format.NO_VALUE);
        int sampleRate = (int) longAttribute(xpp, "audioSamplingRate", Format.NO_VALUE);
        float frameRate = parseFrameRate(xpp.getAttributeValue(null, "frameRate"));
        while (next(xpp, "Representation")) {
            if ("BaseURL".equals(xpp.getName())) {
                baseUrl = UriUtil.resolveToUri(baseUrl, xpp.nextText()).toString();
            }
        }
        // Only the first listed codec is mapped, and the fallback of contentType plus /mp4 is this
        // stub's own; ExoPlayer picks the codec that matches the container's type.
        String sampleMimeType = MimeTypes.getMediaMimeType(codecs == null ? null : codecs.split(",")[0]);
        if (sampleMimeType == null) {
            sampleMimeType = MimeTypes.getTrackType(mimeType) != C.TRACK_TYPE_UNKNOWN || contentType == null
                    ? mimeType : contentType + "/mp4";
        }
        Format format = new Format.Builder().setId(id).setLabel(label).setLanguage(language)
                .setSampleMimeType(sampleMimeType).setCodecs(codecs).setAverageBitrate(bandwidth).setWidth(width)
                .setHeight(height).setFrameRate(frameRate).setSampleRate(sampleRate).build();
        return new Representation(format, Collections.singletonList(new BaseUrl(baseUrl)), 0);
    }

    /** Moves to the next start tag inside the element named endTag; false at its end tag. */
    private static boolean next(XmlPullParser xpp, String endTag) throws XmlPullParserException, IOException {
        while (true) {
            int event = xpp.next();
            if (event == XmlPullParser.START_TAG) {
                return true;
            }
            if (event == XmlPullParser.END_TAG && endTag.equals(xpp.getName())) {
                return false;
            }
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new ParserException("unterminated " + endTag);
            }
        }
    }

    @Nullable
    private static String attributeOr(XmlPullParser xpp, String name, @Nullable String defaultValue) {
        String value = xpp.getAttributeValue(null, name);
        return value != null ? value : defaultValue;
    }

    /**
     * ExoPlayer parses such numbers untrimmed and lets NumberFormatException escape; here the text
     * is trimmed, and a failure becomes a ParserException.
     */
    private static long longAttribute(XmlPullParser xpp, String name, long defaultValue) throws ParserException {
        String value = xpp.getAttributeValue(null, name);
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ParserException("bad " + name + ": " + value, e);
        }
    }

    /**
     * ExoPlayer accepts only whole numbers as N or N/M and keeps NO_VALUE for anything else; here
     * decimals such as 29.97 also parse, and any other text throws.
     */
    private static float parseFrameRate(@Nullable String value) throws ParserException {
        if (value == null) {
            return Format.NO_VALUE;
        }
        try {
            String[] parts = value.split("/");
            return parts.length == 2 ? Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]) : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            throw new ParserException("bad frameRate: " + value, e);
        }
    }
}
