/*
 * Copies all bytes from one input stream into one output stream when run as a Runnable, closing
 * the output stream once the copy ends or fails. A constructor flag chooses whether an IOException
 * is swallowed or rethrown unchecked.
 */
package app.exec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

class StreamPipe implements Runnable {
    private final InputStream instream;
    private final OutputStream outstream;
    private final boolean ignoreIOException;

    StreamPipe(InputStream instream, OutputStream outstream, boolean ignoreIOException) {
        this.instream = instream;
        this.outstream = outstream;
        this.ignoreIOException = ignoreIOException;
    }

    @Override
    public void run() {
        // copy the input into the process's stdin, then close it so the process sees the end
        try (OutputStream out = this.outstream) {
            this.instream.transferTo(out);
        } catch (IOException e) {
            // When ignored, a partial copy ends silently; otherwise the wrapped exception escapes
            // run to its caller. The input stream is never closed here.
            if (!this.ignoreIOException) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
