// Stand-in for ExoPlayer 2's DefaultDataSource (not served by any registry): the stand-in only reads
// network manifests, so its factory hands out the base (HTTP) data source with the transfer listener added.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import androidx.annotation.Nullable;

public final class DefaultDataSource {
    private DefaultDataSource() {}

    public static final class Factory implements DataSource.Factory {
        private final DataSource.Factory baseDataSourceFactory;
        @Nullable private TransferListener transferListener;

        public Factory(Context context, DataSource.Factory baseDataSourceFactory) {
            this.baseDataSourceFactory = baseDataSourceFactory;
        }

        public Factory setTransferListener(@Nullable TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }

        @Override
        public DataSource createDataSource() {
            DataSource dataSource = baseDataSourceFactory.createDataSource();
            if (transferListener != null) {
                dataSource.addTransferListener(transferListener);
            }
            return dataSource;
        }
    }
}
