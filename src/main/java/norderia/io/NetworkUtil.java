/*
 * Declares a package-private class holding one static boolean, strict, which starts false.
 */
package norderia.io;

class NetworkUtil {
    static boolean strict;
}
