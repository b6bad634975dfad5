package fi.pridarel.player2.analytics.implementation.json

/**
 * How often a playing video sends its heartbeat event, in seconds.
 */
data class HeartBeatSpec(val intervalSeconds: Int) {
    companion object {
        /** For a logger specification that sets no heartbeat: once a minute. */
        @JvmField
        val default = HeartBeatSpec(60)
    }
}
