/*
 * Tests process I/O plumbing: a real shell process fed through ProcessMonitor, a fake Process
 * whose stdout read fails, and SetUtils de-duplication. Two StreamCollector objects catch stdout
 * and stderr, and collectErrors reports what failed.
 */
package app.exec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class ExecTest {
    @Test
    void pipesStdinAndCollectsStdoutAndStderr() throws Exception {
        // Needs a POSIX shell: tr upper-cases what arrives on stdin onto stdout, then echo writes
        // to stderr, so each collector gets distinct text.
        Process process = new ProcessBuilder("sh", "-c", "tr a-z A-Z; echo done >&2").start();
        StreamCollector stdout = new StreamCollector(new ExecOptions());
        StreamCollector stderr = new StreamCollector(new ExecOptions());
        InputStream stdin = new ByteArrayInputStream("hello\n".getBytes(StandardCharsets.UTF_8));
        ProcessMonitor monitor = new ProcessMonitor(stdin, stdout, stderr, process);

        assertTrue(monitor.collectErrors().isEmpty());
        assertEquals("HELLO\n", new String(stdout.getBytes(), StandardCharsets.UTF_8));
        assertEquals("done\n", new String(stderr.getBytes(), StandardCharsets.UTF_8));
        // The exit status is checked last, after both collectors have been read.
        assertEquals(0, process.waitFor());
    }

    @Test
    void reportsTheErrorOfAStreamThatFails() throws Exception {
        IOException failure = new IOException("broken stream");
        // Every read throws the same IOException instance, so assertSame can check that this exact
        // object reaches collectErrors.
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }
        };
        // a process whose stdout fails when read
        Process process = new Process() {
            public OutputStream getOutputStream() { return new ByteArrayOutputStream(); }
            public InputStream getInputStream() { return broken; }
            public InputStream getErrorStream() { return InputStream.nullInputStream(); }
            public int waitFor() { return 0; }
            public int exitValue() { return 0; }
            public void destroy() { }
        };
        StreamCollector stdout = new StreamCollector(new ExecOptions());
        StreamCollector stderr = new StreamCollector(new ExecOptions());
        ProcessMonitor monitor = new ProcessMonitor(InputStream.nullInputStream(), stdout, stderr, process);

        List<Throwable> errors = monitor.collectErrors();
        assertEquals(1, errors.size());
        assertSame(failure, errors.get(0));
    }

    @Test
    void setsCollapseDuplicates() {
        // The duplicate "a" and 2 collapse, leaving two elements in each set.
        assertEquals(Set.of("a", "b"), SetUtils.asSet("a", "b", "a"));
        assertEquals(Set.of(1, 2), SetUtils.toIntSet(new int[] {1, 2, 2}));
    }
}
