/*
 * Pairs a value with the name of the condition selecting it.
 */
package fi.hs.android.remoteconfig

data class ConditionalValue(
    val conditionName: String,
    val value: String
)
