/*
 * Declares a package-private class holding one static boolean, enabled, which starts false.
 */
package norderia.logging;

class Flags {
    static boolean enabled;
}
