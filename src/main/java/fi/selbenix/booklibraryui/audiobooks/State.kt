package fi.selbenix.booklibraryui.audiobooks

/**
 * -2 marks a value as unset; hasStartTime requires a startTime of zero or more.
 */
internal data class State(var startTime: Int = -2, var timePlayed: Int = -2) {

    // Fixed at construction; later changes to startTime do not update it
    val hasStartTime: Boolean = startTime >= 0
}
