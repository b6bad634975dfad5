/*
 * Lists the three notification kinds: issue, alert, and unknown.
 */
package fi.selbenix.editions.internal.model

enum class NotificationType {
    ISSUE,
    ALERT,
    UNKNOWN
}
