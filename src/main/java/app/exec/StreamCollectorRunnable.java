/*
 * Runnable that passes the result of StreamCollector.readStream on its stream to setBytes for its
 * collector; if reading or storing throws anything, the Throwable goes to setError instead.
 */
package app.exec;

import java.io.InputStream;

class StreamCollectorRunnable implements Runnable {
    private final StreamCollector collector;
    private final InputStream instream;

    StreamCollectorRunnable(StreamCollector collector, InputStream instream) {
        this.collector = collector;
        this.instream = instream;
    }

    @Override
    public void run() {
        try {
            StreamCollector.setBytes(this.collector, StreamCollector.readStream(this.instream));
        } catch (Throwable t) {
            StreamCollector.setError(this.collector, t);
        }
    }
}
