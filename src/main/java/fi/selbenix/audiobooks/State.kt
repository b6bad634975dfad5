package fi.selbenix.audiobooks

/**
 * hasStartTime is set once at construction and ignores later startTime changes.
 */
data class State(var startTime: Int = -2, var timePlayed: Int = -2) {
    // A negative start time means no start time has been set
    val hasStartTime: Boolean = startTime >= 0
}
