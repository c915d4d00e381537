/*
 * Checks that Config reads the verbose flag from config.properties in the working directory and
 * that both loggers are singletons writing to stderr.
 */
package norderia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import norderia.io.FileUtils;
import norderia.logging.AltLogger;
import norderia.logging.AppLogger;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void verboseComesFromConfigPropertiesInTheWorkingDirectory() {
        // Assumes no config.properties exists in the working directory when the test starts, and
        // that load reads the file again on each call.
        assertFalse(Config.load().verbose);
        try {
            FileUtils.writeText("config.properties", "verbose=true\n");
            assertTrue(Config.load().verbose);
        } finally {
            // Deleted in finally so a failed assertion does not leave the file behind for later
            // runs.
            new File("config.properties").delete();
        }
    }

    @Test
    void loggersAreSingletonsThatReachSlf4j() {
        assertSame(AppLogger.getInstance(), AppLogger.getInstance());
        assertSame(AltLogger.getInstance(), AltLogger.getInstance());
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // System.err is replaced by an auto-flushing capture and restored in finally; the asserts
        // expect the "INFO <logger class> - message" format.
        System.setErr(new PrintStream(captured, true));
        try {
            AppLogger.getInstance().logInfo("app line");
            AltLogger.getInstance().logInfo("alt line");
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString().contains("INFO norderia.logging.AppLogger - app line"), captured.toString());
        assertTrue(captured.toString().contains("INFO norderia.logging.AltLogger - alt line"));
    }
}
