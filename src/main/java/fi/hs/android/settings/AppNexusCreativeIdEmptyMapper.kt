/*
 * Turns a null creative id into an empty string for editing.
 */
package fi.hs.android.settings

internal object AppNexusCreativeIdEmptyMapper : (String?) -> String {
    override fun invoke(value: String?): String {
        return value ?: ""
    }
}
