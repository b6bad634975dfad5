package fi.hs.android.common

/**
 * Invoking this has no effect; it only fills a () -> Unit slot.
 */
object SettingsLoggerInit : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
