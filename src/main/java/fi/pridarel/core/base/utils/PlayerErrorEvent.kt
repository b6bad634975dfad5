/*
 * Abstract base for player errors; every subclass carries a Type that classifies the failure,
 * along with a message and a cause.
 */
package fi.pridarel.core.base.utils

abstract class PlayerErrorEvent(val type: Type, message: String, cause: Throwable?) :
    Throwable(message, cause) {

    /**
     * Eleven failure categories.
     */
    enum class Type {
        NotFound,
        StreamNotReady,
        Forbidden,
        BadRequest,
        Geoblocked,
        PlaybackError,
        NonFatal,
        RecoverableDataSourceError,
        BufferingForLongTime,
        Casting,
        LimitFull
    }
}
