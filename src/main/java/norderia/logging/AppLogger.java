/*
 * Singleton wrapper that passes messages at debug, info or error level to an SLF4J logger keyed by
 * this class.
 */
package norderia.logging;

import norderia.Config;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppLogger {
    private static AppLogger instance = null;
    private Logger logger = null;
    private Config config = null;

    private AppLogger() {
        this.logger = LoggerFactory.getLogger(this.getClass());
        this.config = Config.getInstance();
    }

    public static AppLogger getInstance() {
        // Creation happens only when Flags.enabled is false; once created, the instance is
        // returned whatever the flag, otherwise null.
        if (!Flags.enabled) {
            if (instance == null) {
                instance = new AppLogger();
            }
        }
        return instance;
    }

    public void logDebug(String message) {
        this.logger.debug(message);
    }

    public void logInfo(String message) {
        this.logger.info(message);
    }

    public void logError(String message) {
        this.logger.error(message);
    }
}
