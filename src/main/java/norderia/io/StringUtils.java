/*
 * Lenient conversions: text that Integer.parseInt rejects, null included, becomes 0, and a null
 * object becomes an empty string.
 */
package norderia.io;

public class StringUtils {
    public static int toIntOrZero(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String toStringOrEmpty(Object value) {
        return value == null ? "" : value.toString();
    }
}
