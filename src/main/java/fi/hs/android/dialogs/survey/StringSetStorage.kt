/*
 * Contract for reading and replacing one persisted set of strings.
 */
package fi.hs.android.dialogs.survey

interface StringSetStorage {
    fun get(): Set<String>
    fun set(value: Set<String>)
}
