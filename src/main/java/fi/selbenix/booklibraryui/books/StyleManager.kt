/*
 * Keeps the reader's theme and font size in SharedPreferences and caches them in memory. Light and
 * dark mode store their themes under separate keys, and the key is chosen once when the object is
 * built. A StyleManager created before a mode change therefore keeps reading and writing the old
 * mode's theme.
 */
package fi.selbenix.booklibraryui.books

import android.content.Context
import android.content.SharedPreferences
import fi.selbenix.common.utils.isDarkModeEnabled

private const val KEY_THEME_IDENTIFIER = "RichieBooksThemeIdentifier"
private const val KEY_THEME_IDENTIFIER_DARK = "RichieBooksThemeDarkIdentifier"
private const val FONT_SIZE_KEY = "RichieBooksFontSize"

class StyleManager(private val preferences: SharedPreferences, private val context: Context) {
    private val currentViewModeKey: String
    private var _theme: Theme
    private var _fontSize: Int

    init {
        // Light and dark mode each keep their own chosen theme
        currentViewModeKey = if (isDarkModeEnabled(context)) {
            KEY_THEME_IDENTIFIER_DARK
        } else {
            KEY_THEME_IDENTIFIER
        }
        // The stored value, default 5, is converted through BookLayoutSpec.fontSizeFromInt. The
        // setter below stores values unconverted.
        val fontSize = preferences.getInt(FONT_SIZE_KEY, 5)
        // Must run after currentViewModeKey is assigned, since the lookup reads that key.
        _theme = getThemeForCurrentViewMode()
        _fontSize = BookLayoutSpec.fontSizeFromInt(fontSize)
    }

    var theme: Theme
        get() = _theme
        set(value) {
            // Themes are compared by identifier, so a different instance with the same identifier
            // causes no write; apply() saves asynchronously.
            if (_theme.identifier == value.identifier) return

            _theme = value
            preferences.edit()
                .putString(currentViewModeKey, _theme.identifier)
                .apply()
        }

    var fontSize: Int
        get() = _fontSize
        set(value) {
            if (_fontSize == value) return

            _fontSize = value
            preferences.edit()
                .putInt(FONT_SIZE_KEY, _fontSize)
                .apply()
        }

    /**
     * Falls back to the default theme when nothing is stored or the stored identifier no longer
     * matches a known theme.
     */
    private fun getThemeForCurrentViewMode(): Theme {
        val identifier = preferences.getString(currentViewModeKey, null)

        if (identifier != null) {
            val theme = Theme.getThemeWithIdentifier(identifier)
            if (theme != null) {
                return theme
            }
        }

        return Theme.getDefaultTheme(context)
    }
}
