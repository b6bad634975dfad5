/*
 * Lists the four media-control actions and parses them from strings by exact enum name, returning
 * null for null or unknown input instead of throwing.
 */
package fi.selbenix.audiobooks

enum class NotificationAction {
    PLAY,
    PAUSE,
    REWIND,
    FORWARD;

    companion object {
        fun fromString(string: String?): NotificationAction? =
            if (string == null) {
                null
            } else {
                try {
                    NotificationAction.valueOf(string)
                } catch (e: Exception) {
                    null
                }
            }
    }
}
