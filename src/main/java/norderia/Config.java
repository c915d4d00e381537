/*
 * Keeps one lazily created settings object whose verbose flag comes from a properties file on
 * first request.
 */
package norderia;

import norderia.io.FileUtils;

public class Config {
    private static Config instance = null;
    public boolean verbose = false;

    public static Config getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    /// Reads the settings from config.properties in the working directory.
    public static Config load() {
        // Each call builds a new object; only getInstance keeps one.
        Config config = new Config();
        // parseBoolean gives true only for the text true in any case; null or anything else gives
        // false.
        config.verbose = Boolean.parseBoolean(FileUtils.getProperty("config.properties", "verbose"));
        return config;
    }
}
