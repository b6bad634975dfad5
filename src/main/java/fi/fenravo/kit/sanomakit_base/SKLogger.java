package fi.fenravo.kit.sanomakit_base;

/**
 * Handle logs with one single place, hopefully, enough configurable.
 */
public class SKLogger {

    /**
     * Overwritten with FenravoKit.DEBUG on every FenravoKit.init call, so a value set before init
     * does not last.
     */
    public static boolean logEnabled = true;

    /**
     * Every level has its own sink method, so output can be routed per level.
     */
    public enum LogType {
        VERBOSE, DEBUG, INFO, WARNING, ERROR
    }

    public static void log(LogType type, String msg) {
        log(type, msg, null);
    }

    public static void log(LogType type, String msg, Throwable throwable) {
        // Checked before dispatch, so with logging off no sink runs, but callers still build their
        // message strings.
        if (!logEnabled) return;
        switch (type) {
            case VERBOSE:
                logVerbose(msg, throwable);
                break;
            case DEBUG:
                logDebug(msg, throwable);
                break;
            case INFO:
                logInfo(msg, throwable);
                break;
            case WARNING:
                logWarning(msg, throwable);
                break;
            case ERROR:
                logError(msg, throwable);
                break;
            // Not reached by the current constants; keeps a fallback if a type is added.
            default:
                logDebug(msg, throwable);
                break;
        }
    }

    public static void logVerbose(String message, Throwable throwable) {
        // Add other logging to this method.
    }

    public static void logDebug(String message, Throwable throwable) {
        // Add other logging to this method.
    }

    public static void logInfo(String message, Throwable throwable) {
        // Add other logging to this method.
    }

    public static void logWarning(String message, Throwable throwable) {
        // Add other logging to this method.
    }

    public static void logError(String message, Throwable throwable) {
        // Add other logging to this method.
    }

}
