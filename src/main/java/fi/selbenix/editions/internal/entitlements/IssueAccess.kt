/*
 * Three access states, each paired with a lowercase string form.
 */
package fi.selbenix.editions.internal.entitlements

enum class IssueAccess(val stringValue: String) {
    UNKNOWN("unknown"),
    HAS_ACCESS("access"),
    NO_ACCESS("no_access")
}
