package fi.pridarel.core.base.utils

/**
 * Error raised while casting; showToast tells whether it is meant to be shown to the user as a Toast.
 */
class GoogleCastException(
    message: String,
    cause: Throwable? = null,
    private val showToast: Boolean = false,
) :
    Throwable(message, cause)
