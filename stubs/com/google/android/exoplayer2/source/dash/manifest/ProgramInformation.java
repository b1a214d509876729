// Stand-in for ExoPlayer 2's DASH ProgramInformation (not served by any registry): the stand-in's parser
// does not read it.
package com.google.android.exoplayer2.source.dash.manifest;

public final class ProgramInformation {
    private ProgramInformation() {}
}
