// Stand-in for ExoPlayer 2's Metadata (not served by any registry): a type only (no metadata is extracted).
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
