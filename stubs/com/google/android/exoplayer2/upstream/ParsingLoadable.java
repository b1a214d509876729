// Stand-in for ExoPlayer 2's ParsingLoadable (not served by any registry): only its Parser type is used.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class ParsingLoadable {
    private ParsingLoadable() {}

    public interface Parser<T> {
        T parse(Uri uri, InputStream inputStream) throws IOException;
    }
}
