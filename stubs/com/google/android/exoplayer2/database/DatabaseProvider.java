// Stand-in for ExoPlayer 2's DatabaseProvider (not served by any registry): a type only.
package com.google.android.exoplayer2.database;

public interface DatabaseProvider {
}
