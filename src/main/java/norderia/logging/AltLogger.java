/*
 * Lazily created singleton forwarding debug, info and error messages to an SLF4J logger named
 * after this class.
 */
package norderia.logging;

import norderia.Config;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AltLogger {
    private static AltLogger instance = null;
    private Logger logger = null;
    private Config config = null;

    private AltLogger() {
        this.logger = LoggerFactory.getLogger(this.getClass());
        this.config = Config.getInstance();
    }

    public static AltLogger getInstance() {
        // An instance is created only while Flags.enabled is false; if the flag is true before the
        // first call, null is returned.
        if (!Flags.enabled) {
            if (instance == null) {
                instance = new AltLogger();
            }
        }
        return instance;
    }

    public void logDebug(String message) {
        logger.debug(message);
    }

    public void logInfo(String message) {
        logger.info(message);
    }

    public void logError(String message) {
        logger.error(message);
    }
}
