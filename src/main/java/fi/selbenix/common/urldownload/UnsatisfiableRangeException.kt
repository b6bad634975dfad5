package fi.selbenix.common.urldownload

import org.chromium.net.CronetException

/**
 * The server answered 416 to a resumed download: the range asked for lies beyond the file.
 */
class UnsatisfiableRangeException(message: String) : CronetException(message, null)
