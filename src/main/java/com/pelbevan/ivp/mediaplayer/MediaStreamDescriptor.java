/*
 * Describes one playback stream by label, language and a type that tells audio codecs and subtitle
 * formats apart. The two predicates sort streams into audio and text groups for filtering. Value
 * equality lets lists of streams be compared and searched.
 */
package com.pelbevan.ivp.mediaplayer;

import android.text.TextUtils;

import com.google.common.base.Predicate;

import java.util.List;
import java.util.Objects;

/**
 * One audio, text or video stream of a playback: its label, language and type.
 */
public class MediaStreamDescriptor {

    /**
     * There are three audio types, four text types and one video type.
     */
    public enum EStreamType {
        AUDIO,
        AUDIO_AC3,
        AUDIO_EC3,
        TEXT_CC,
        TEXT_WEBVTT,
        TEXT_TTML,
        TEXT_SMPTE_ID3,
        VIDEO
    }

    /**
     * Accepts AUDIO, AUDIO_AC3 and AUDIO_EC3. VIDEO is accepted by neither predicate.
     */
    public static final Predicate<MediaStreamDescriptor> PREDICATE_MEDIA_STREAMS_AUDIO = stream ->
            stream.type == EStreamType.AUDIO || stream.type == EStreamType.AUDIO_AC3 || stream.type == EStreamType.AUDIO_EC3;

    public static final Predicate<MediaStreamDescriptor> PREDICATE_MEDIA_STREAMS_TEXT = stream ->
            stream.type == EStreamType.TEXT_CC || stream.type == EStreamType.TEXT_WEBVTT
                    || stream.type == EStreamType.TEXT_TTML || stream.type == EStreamType.TEXT_SMPTE_ID3;

    public final String label;
    public final String language;
    public final EStreamType type;

    public MediaStreamDescriptor(String label, String language, EStreamType type) {
        this.label = label;
        this.language = language;
        this.type = type;
    }

    /**
     * TextUtils.equals counts two null strings as equal, so two streams without a language can
     * match. Objects.hash in hashCode also accepts nulls, which keeps the two methods consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MediaStreamDescriptor)) {
            return false;
        }
        MediaStreamDescriptor other = (MediaStreamDescriptor) obj;
        return TextUtils.equals(label, other.label) && TextUtils.equals(language, other.language) && type == other.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, language, type);
    }

    @Override
    public String toString() {
        // The label is printed under the word "name".
        return "MediaStreamDescriptor: name: " + label + ", language: " + language + ", type: " + type;
    }

    /**
     * "null" for a null list, else the streams in brackets, comma separated.
     */
    public static String toString(List<MediaStreamDescriptor> mediaStreamDescriptors) {
        if (mediaStreamDescriptors == null) {
            return "null";
        }
        return "[" + TextUtils.join(", ", mediaStreamDescriptors) + "]";
    }
}
