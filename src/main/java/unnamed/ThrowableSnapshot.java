/*
 * Captures a Throwable's class name, localized message and trimmed stack trace in final fields,
 * snapshotting each cause recursively so the chain can be walked without the live Throwable.
 */
package unnamed;

class ThrowableSnapshot {
    public final ThrowableSnapshot cause;
    public final String className;
    public final String message;
    public final StackTraceElement[] stackTrace;

    public ThrowableSnapshot(Throwable t, StackTraceTrimmer stacktraceTrimmer) {
        this.message = t.getLocalizedMessage();
        this.className = t.getClass().getName();
        this.stackTrace = stacktraceTrimmer.trimStackTrace(t.getStackTrace());
        Throwable cause = t.getCause();
        this.cause = cause != null ? new ThrowableSnapshot(cause, stacktraceTrimmer) : null;
    }
}
