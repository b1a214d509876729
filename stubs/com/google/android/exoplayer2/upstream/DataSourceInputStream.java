// Stand-in for ExoPlayer 2's DataSourceInputStream (not served by any registry): reads a DataSpec from a
// data source as an InputStream, opened by open() or the first read.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;

public final class DataSourceInputStream extends InputStream {
    private final DataSource dataSource;
    private final DataSpec dataSpec;
    private final byte[] singleByte = new byte[1];
    private boolean opened;
    private boolean closed;
    private long bytesRead;

    public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
    }

    public long bytesRead() {
        return bytesRead;
    }

    public void open() throws IOException {
        if (!opened) {
            dataSource.open(dataSpec);
            opened = true;
        }
    }

    @Override
    public int read() throws IOException {
        return read(singleByte) == -1 ? -1 : singleByte[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Reading after close throws IOException here; ExoPlayer's version fails its checkState
        // with IllegalStateException instead.
        if (closed) {
            throw new IOException("closed");
        }
        open();
        int read = dataSource.read(buffer, offset, length);
        if (read == C.RESULT_END_OF_INPUT) {
            return -1;
        }
        bytesRead += read;
        return read;
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            dataSource.close();
            closed = true;
        }
    }
}
