package fi.selbenix.booklibraryui.audiobooks

/**
 * -2 marks a value as unset; hasStartTime requires a startTime of zero or more.
 */
internal data class State(var startTime: Int = -2, var timePlayed: Int = -2) {

    // Follows startTime, so setting it to -1 marks a stopped playback
    val hasStartTime: Boolean
        get() = startTime >= 0
}
