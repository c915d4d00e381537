/*
 * Declares an empty package-private class with no fields, constructors beyond the default, or
 * methods.
 */
package app.exec;

class ExecOptions {
}
