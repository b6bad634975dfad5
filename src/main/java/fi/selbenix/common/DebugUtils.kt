package fi.selbenix.common

/**
 * Debugging aids.
 */
object DebugUtils {
    /**
     * Logs the current stack, leaving out the top [skipFrames] frames below this call.
     */
    @JvmStatic
    fun printStackTrace(skipFrames: Int) {
        val frames = Thread.currentThread().stackTrace.drop(3 + skipFrames)
        Log.debug { frames.joinToString("\n") { "    at $it" } }
    }
}
