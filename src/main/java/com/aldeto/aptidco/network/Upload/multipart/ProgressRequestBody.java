/*
 * Wraps another request body and counts the bytes that leave it on the way to OkHttp's sink. The
 * running total becomes a whole percent for the listener; the content type and length come
 * straight from the wrapped body.
 */
package com.aldeto.aptidco.network.Upload.multipart;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Passes a request body through unchanged and reports to the listener, in percent, how much of it
 * has been written.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody mDelegate;
    private final Listener mListener;

    public ProgressRequestBody(RequestBody delegate, Listener listener) {
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        // The multipart boundary lives in the delegate's content type.
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long lTotal = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long lWritten = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                lWritten += byteCount;
                // An unknown length (-1) or an empty body reports nothing, which also keeps the
                // division below from dividing by zero.
                if (lTotal > 0) {
                    // Whole-number percent: 5,000 of 20,000 bytes gives 25. It is reported on
                    // every chunk, so the same value can repeat.
                    mListener.onProgress((int) (100 * lWritten / lTotal));
                }
            }
        });
        mDelegate.writeTo(countingSink);
        // The buffered wrapper holds the last bytes until it is flushed; without this those bytes,
        // and the final 100, would not reach the sink.
        countingSink.flush();
    }

    public interface Listener {
        void onProgress(int progress);
    }
}
