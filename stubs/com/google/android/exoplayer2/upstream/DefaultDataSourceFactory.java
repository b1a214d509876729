// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (not served by any registry): as DefaultDataSource.Factory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import androidx.annotation.Nullable;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final DefaultDataSource.Factory factory;

    public DefaultDataSourceFactory(Context context, @Nullable TransferListener listener, DataSource.Factory baseFactory) {
        factory = new DefaultDataSource.Factory(context, baseFactory).setTransferListener(listener);
    }

    @Override
    public DataSource createDataSource() {
        // Unlike ExoPlayer, no file, asset or content URI handling.
        return factory.createDataSource();
    }
}
