// Stand-in for ExoPlayer 2's HttpDataSource (not served by any registry): an HTTP data source and its errors.
package com.google.android.exoplayer2.upstream;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }

    /**
     * ExoPlayer's clearRequestProperty, clearAllRequestProperties and getResponseCode are absent.
     */
    void setRequestProperty(String name, String value);

    /**
     * Only set and getSnapshot; ExoPlayer's RequestProperties also has remove, clear and
     * clearAndSet.
     */
    final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }

        public synchronized Map<String, String> getSnapshot() {
            return Collections.unmodifiableMap(new HashMap<>(properties));
        }
    }

    class HttpDataSourceException extends IOException {
        public static final int TYPE_OPEN = 1;
        public static final int TYPE_READ = 2;
        public static final int TYPE_CLOSE = 3;

        public final int type;
        public final DataSpec dataSpec;
        /** A PlaybackException.ERROR_CODE_IO_* value. */
        public final int reason;

        public HttpDataSourceException(IOException cause, DataSpec dataSpec, int type) {
            this(cause.getMessage(), cause, dataSpec, PlaybackException.ERROR_CODE_IO_UNSPECIFIED, type);
        }

        public HttpDataSourceException(DataSpec dataSpec, int errorCode, int type) {
            this(null, null, dataSpec, errorCode, type);
        }

        public HttpDataSourceException(@Nullable String message, @Nullable IOException cause, DataSpec dataSpec,
                                       int errorCode, int type) {
            super(message, cause);
            this.type = type;
            this.dataSpec = dataSpec;
            this.reason = errorCode;
        }
    }

    final class InvalidContentTypeException extends HttpDataSourceException {
        public final String contentType;

        public InvalidContentTypeException(String contentType, DataSpec dataSpec) {
            // Reason ERROR_CODE_IO_UNSPECIFIED here; ExoPlayer reports
            // ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE.
            super("Invalid content type: " + contentType, null, dataSpec,
                    PlaybackException.ERROR_CODE_IO_UNSPECIFIED, TYPE_OPEN);
            this.contentType = contentType;
        }
    }

    final class InvalidResponseCodeException extends HttpDataSourceException {
        public final int responseCode;
        @Nullable public final String responseMessage;
        public final Map<String, List<String>> headerFields;
        public final byte[] responseBody;

        public InvalidResponseCodeException(int responseCode, @Nullable String responseMessage,
                                            Map<String, List<String>> headerFields, DataSpec dataSpec, byte[] responseBody) {
            super("Response code: " + responseCode, null, dataSpec, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS, TYPE_OPEN);
            this.responseCode = responseCode;
            this.responseMessage = responseMessage;
            this.headerFields = headerFields;
            this.responseBody = responseBody;
        }
    }
}
