/*
 * Reads one stream to its end on its own thread and keeps the bytes, acting as a StreamTask for
 * ProcessMonitor. The collecting runnable does the reading through the static accessors and stores
 * the bytes or the error in this instance. Both fields stay null until that run sets them, and
 * they are reliably visible only after join returns.
 */
package app.exec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class StreamCollector implements StreamTask {
    /**
     * Only sets the size of each read chunk, not a limit on the total size.
     */
    private static final int BUFFER_SIZE = 4096;
    private byte[] bytes;
    private Throwable error;
    private final ExecOptions options;
    private Thread thread;

    public byte[] getBytes() {
        return this.bytes;
    }

    StreamCollector(ExecOptions options) {
        this.options = options;
    }

    @Override // app.exec.StreamTask
    public void start(InputStream instream) {
        // start must run before join or interrupt, which would otherwise call them on a null
        // thread.
        this.thread = new Thread(new StreamCollectorRunnable(this, instream));
        this.thread.start();
    }

    /**
     * Each read adds up to 4096 bytes, and the end of the stream (-1) returns everything gathered.
     * For example, 10000 bytes may arrive as 4096, 4096 and 1808.
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        boolean flag = ExecFlags.flag;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int count = inputStream.read(buffer);
            if (-1 == count) {
                return output.toByteArray();
            }
            // the global flag stops collecting before the chunk is written
            if (flag) {
                return output.toByteArray();
            }
            output.write(buffer, 0, count);
        }
    }

    @Override // app.exec.StreamTask
    public void join() throws InterruptedException {
        this.thread.join();
    }

    @Override // app.exec.StreamTask
    public void interrupt() {
        this.thread.interrupt();
    }

    @Override // app.exec.StreamTask
    public Throwable getError() {
        return this.error;
    }

    // accessors used by the collecting runnable
    static byte[] setBytes(StreamCollector collector, byte[] bytes) {
        // Returns the stored value so the caller can use it in the same expression.
        collector.bytes = bytes;
        return bytes;
    }

    /**
     * Exposes the private read loop to the collecting runnable.
     */
    static byte[] readStream(InputStream inputStream) throws IOException {
        return readAllBytes(inputStream);
    }

    static Throwable setError(StreamCollector collector, Throwable error) {
        collector.error = error;
        return error;
    }

    static ExecOptions getOptions(StreamCollector collector) {
        return collector.options;
    }
}
