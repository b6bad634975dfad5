package fi.selbenix.common

/**
 * A size in whole pixels.
 */
data class IntSize(val width: Int, val height: Int)
