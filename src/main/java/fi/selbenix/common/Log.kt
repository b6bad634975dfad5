package fi.selbenix.common

/**
 * The SDK's logger, writing to the Android log under the "Richie" tag.
 */
object Log {
    private const val TAG = "Richie"

    /**
     * A message built on demand.
     */
    fun interface LogMessage {
        fun message(): String
    }

    @JvmStatic
    fun verbose(message: String) = write(android.util.Log.VERBOSE, message, null)

    /**
     * [format] filled in with [args] as by [String.format].
     */
    @JvmStatic
    fun verbose(format: String, vararg args: Any?) = write(android.util.Log.VERBOSE, String.format(format, *args), null)

    @JvmStatic
    fun verbose(message: LogMessage) = write(android.util.Log.VERBOSE, message, null)

    @JvmStatic
    fun debug(message: String) = write(android.util.Log.DEBUG, message, null)

    @JvmStatic
    fun debug(message: LogMessage) = write(android.util.Log.DEBUG, message, null)

    @JvmStatic
    fun info(message: String) = write(android.util.Log.INFO, message, null)

    @JvmStatic
    fun info(message: LogMessage) = write(android.util.Log.INFO, message, null)

    @JvmStatic
    fun warn(message: String) = write(android.util.Log.WARN, message, null)

    @JvmStatic
    fun warn(message: LogMessage) = write(android.util.Log.WARN, message, null)

    @JvmStatic
    fun warn(throwable: Throwable?) = write(android.util.Log.WARN, throwable.toString(), throwable)

    @JvmStatic
    fun warn(message: String, throwable: Throwable?) = write(android.util.Log.WARN, message, throwable)

    @JvmStatic
    fun error(message: String) = write(android.util.Log.ERROR, message, null)

    @JvmStatic
    fun error(message: LogMessage) = write(android.util.Log.ERROR, message, null)

    @JvmStatic
    fun error(throwable: Throwable?) = write(android.util.Log.ERROR, throwable.toString(), throwable)

    @JvmStatic
    fun error(message: String, throwable: Throwable?) = write(android.util.Log.ERROR, message, throwable)

    private fun write(priority: Int, message: LogMessage, throwable: Throwable?) =
        write(priority, message.message(), throwable)

    private fun write(priority: Int, message: String, throwable: Throwable?) {
        val text = if (throwable != null) message + "\n" + android.util.Log.getStackTraceString(throwable) else message
        android.util.Log.println(priority, TAG, text)
    }
}
