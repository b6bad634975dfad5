/*
 * Unchecked exception for parse failures that can be subclassed; its cause may be null.
 */
package fi.pridarel.core.base.utils

open class ParsingException(message: String, cause: Throwable?) : RuntimeException(message, cause)
