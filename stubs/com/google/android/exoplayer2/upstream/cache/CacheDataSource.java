// Stand-in for ExoPlayer 2's CacheDataSource (not served by any registry): the stand-in caches nothing, so
// its factory hands out the upstream data source.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSource {
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    private CacheDataSource() {}

    public static final class Factory implements DataSource.Factory {
        private DataSource.Factory upstreamDataSourceFactory;

        public Factory setCache(Cache cache) {
            return this;
        }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstreamDataSourceFactory) {
            this.upstreamDataSourceFactory = upstreamDataSourceFactory;
            return this;
        }

        public Factory setFlags(int flags) {
            return this;
        }

        @Override
        public DataSource createDataSource() {
            return upstreamDataSourceFactory.createDataSource();
        }
    }
}
