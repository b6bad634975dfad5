package fi.selbenix.audiobooks

/**
 * hasStartTime is read from startTime each time, so it follows later changes.
 */
data class State(var startTime: Int = -2, var timePlayed: Int = -2) {
    // A negative start time means no start time has been set
    val hasStartTime: Boolean
        get() = startTime >= 0
}
