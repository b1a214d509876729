// Stand-in for ExoPlayer 2's Cue (not served by any registry): a type only; the stand-in decodes no subtitles.
package com.google.android.exoplayer2.text;

public final class Cue {
}
