package fi.pridarel.player2.analytics.domain

/**
 * What the player logs and where: the log events by name, and the targets (name to base URL) each
 * event is sent to.
 */
interface LoggerSpecification {
    val events: Map<String, LoggerEvent>
    val targets: Map<String, String>
    val comscoreLabels: Map<String, String>
}
