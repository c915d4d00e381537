/*
 * Declares a package-private class holding one static boolean flag, which starts false.
 */
package app.exec;

class ExecFlags {
    static boolean flag;
}
