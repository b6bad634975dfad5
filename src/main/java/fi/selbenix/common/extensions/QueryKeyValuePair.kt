/*
 * One parsed query parameter; value is null without an equals sign.
 */
package fi.selbenix.common.extensions

data class QueryKeyValuePair(
    val key: String,
    val value: String?,
)
