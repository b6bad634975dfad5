/*
 * The two kinds of catalog diff step: insert or remove an issue.
 */
package fi.selbenix.editions.internal.provider

internal enum class DiffOperationType {
    ADD,
    REMOVE,
}
