/*
 * Connects a started process to three worker threads: its stdout and stderr go to the two
 * StreamTask readers, and a pipe thread copies the caller's input stream into the process's stdin.
 * All three start in the constructor, so collectErrors and interrupt can act on them at once.
 * collectErrors blocks until every thread ends and then gathers the readers' errors.
 */
package app.exec;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class ProcessMonitor {
    Thread inputThread;
    private final StreamTask stderrReader;
    private final StreamTask stdoutReader;

    /**
     * The readers must be unstarted tasks, since start is called on each one here.
     */
    ProcessMonitor(InputStream instream, StreamTask stdoutReader, StreamTask stderrReader, Process process) {
        this.stdoutReader = stdoutReader;
        this.stderrReader = stderrReader;
        InputStream processStdout = process.getInputStream();
        InputStream processStderr = process.getErrorStream();
        OutputStream processStdin = process.getOutputStream();
        stdoutReader.start(processStdout);
        stderrReader.start(processStderr);
        this.inputThread = startPipe(processStdin, instream, true);
    }

    List<Throwable> collectErrors() throws InterruptedException {
        // All three are joined before any error is read, so each reader has finished and its error
        // is final.
        this.inputThread.join();
        this.stdoutReader.join();
        boolean flag = ExecFlags.flag;
        this.stderrReader.join();
        // An empty list means neither reader reported an error.
        List<Throwable> errors = new ArrayList<>();
        Throwable error = this.stdoutReader.getError();
        // with the global flag set, the stdout error decides whether the stderr error is added
        if (!flag) {
            if (error != null) {
                errors.add(this.stdoutReader.getError());
            }
            error = this.stderrReader.getError();
        }
        if (error != null) {
            errors.add(this.stderrReader.getError());
        }
        return errors;
    }

    void interrupt() {
        this.inputThread.interrupt();
        this.stdoutReader.interrupt();
        this.stderrReader.interrupt();
    }

    /**
     * The thread starts before it is returned, and the caller keeps it to join or interrupt.
     */
    Thread startPipe(OutputStream outstream, InputStream instream, boolean ignoreIOException) {
        Thread thread = new Thread(new StreamPipe(instream, outstream, ignoreIOException));
        thread.start();
        return thread;
    }
}
