/*
 * Supplies the ordered settings entries that SettingsSegment adds as list rows.
 */
package fi.hs.android.settings

interface SettingsProvider {

    val settings: List<Setting>

}
