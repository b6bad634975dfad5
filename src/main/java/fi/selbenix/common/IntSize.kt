package fi.selbenix.common

/**
 * A size in whole pixels.
 */
data class IntSize(@JvmField var width: Int, @JvmField var height: Int)
