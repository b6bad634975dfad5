/*
 * True when enabled for dark mode; otherwise true only while dark mode is off.
 */
package fi.hs.android.front

object FrontActivityShouldShowCombiner : (Boolean, Boolean) -> Boolean {

    override fun invoke(
        isDarkModeOn: Boolean,
        enableForDarkMode: Boolean
    ) = if (enableForDarkMode) {
        true
    } else {
        !isDarkModeOn
    }
}
