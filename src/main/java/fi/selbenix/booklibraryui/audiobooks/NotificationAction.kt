/*
 * Maps a possibly null action name to an enum constant by exact, case-sensitive valueOf matching,
 * returning null for null or unknown names.
 */
package fi.selbenix.booklibraryui.audiobooks

internal enum class NotificationAction {
    PLAY,
    PAUSE,
    REWIND,
    FORWARD,
    ;

    companion object {
        fun fromString(string: String?): NotificationAction? {
            return if (string == null) {
                null
            } else {
                try {
                    valueOf(string)
                } catch (_: Exception) {
                    null
                }
            }
        }
    }
}
