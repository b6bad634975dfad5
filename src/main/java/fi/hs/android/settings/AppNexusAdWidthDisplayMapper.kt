/*
 * Returns the ad width as given, or "[DISABLED]" when it is null.
 */
package fi.hs.android.settings

internal object AppNexusAdWidthDisplayMapper : (String?) -> String {
    override fun invoke(value: String?): String {
        return value ?: "[DISABLED]"
    }
}
