package app.triggers

/**
 * Base request that keeps the target it is addressed to.
 *
 * @param requestTarget the target of this request.
 */
abstract class y4(requestTarget: g5) : p2 {
    /**
     * Protected so subclasses can read the target they were built with.
     */
    protected val a_3: g5 = requestTarget
}
