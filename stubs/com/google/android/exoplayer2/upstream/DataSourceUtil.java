// Stand-in for ExoPlayer 2's DataSourceUtil (not served by any registry).
package com.google.android.exoplayer2.upstream;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class DataSourceUtil {
    private DataSourceUtil() {}

    public static void closeQuietly(@Nullable DataSource dataSource) {
        try {
            if (dataSource != null) {
                dataSource.close();
            }
        } catch (IOException e) {
            // ignored
        }
    }
}
