/*
 * Declares operations to start work on an input stream, wait, interrupt, and report an error.
 */
package app.exec;

import java.io.InputStream;

interface StreamTask {
    void start(InputStream instream);

    void join() throws InterruptedException;

    void interrupt();

    Throwable getError();
}
