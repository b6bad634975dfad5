/*
 * Returns the placement name as given, or "[DISABLED]" when it is null.
 */
package fi.hs.android.settings

internal object AppNexusPlacementNameDisplayMapper : (String?) -> String {
    override fun invoke(value: String?): String {
        return value ?: "[DISABLED]"
    }
}
