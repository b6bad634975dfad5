/*
 * Records named conditions, then picks among conditional values using those conditions.
 */
package fi.hs.android.remoteconfig

interface ConditionProcessor {

    fun addCondition(name: String, expression: String)

    fun getValue(
        defaultValue: String,
        vararg conditionalValues: ConditionalValue
    ): String
}
