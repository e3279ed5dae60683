/*
 * Shortens a stack trace array; ThrowableSnapshot applies it to every exception in a cause chain.
 */
package unnamed;

interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace);
}
