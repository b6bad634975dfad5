package fi.hs.android.audioservice

/**
 * Wraps execute() so that any Throwable it throws is logged at debug level rather than rethrown.
 */
internal abstract class Task : Runnable {

    override fun run() {
        logger.debug { "Executing $this" }
        try {
            execute()
        } catch (exception: Throwable) {
            logger.debug(exception) { "Exception thrown" }
        }
    }

    abstract fun execute()
}
