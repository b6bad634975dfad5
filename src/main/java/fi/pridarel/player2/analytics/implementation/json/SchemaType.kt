package fi.pridarel.player2.analytics.implementation.json

/**
 * The two analytics configurations: the logger ini (own logging, with the heartbeat) and the
 * target ini (partners' logging).
 */
enum class SchemaType {
    LoggerIniSchema,
    TargetIniSchema
}
