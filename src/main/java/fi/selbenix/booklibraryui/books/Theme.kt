/*
 * Defines the reader's colour themes as value objects whose colours all come from ColorProvider,
 * and looks them up within a fixed set of four. getThemes builds white, sepia, dark and black in
 * that order. getThemeWithIdentifier searches that list by identifier, and getDefaultTheme picks
 * black or white from the system dark mode setting. Every factory call constructs a new Theme, and
 * data class equality compares all fields, so two separately built themes with the same colours
 * are equal.
 */
package fi.selbenix.booklibraryui.books

import android.content.Context
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.common.utils.isDarkModeEnabled

/**
 * The identifier is the only field that lookups match on, so each factory must give a distinct
 * identifier or the later theme can never be found by name.
 */
public data class Theme(
  val identifier: String,
  val textColor: Int,
  val pageColor: Int,
  val inactiveColor: Int,
  val auxiliaryViewBackgroundColor: Int,
  val buttonBorderColor: Int,
  val selectedButtonBorderColor: Int,
  val controlTintColor: Int,
  val tocEntryTitleColor: Int,
) {
  public companion object {

    /**
     * Only black or white can come out of this method: dark mode on gives black, anything else
     * gives white, and sepia and dark are never chosen by default.
     */
    @JvmStatic
    public fun getDefaultTheme(context: Context): Theme =
      if (isDarkModeEnabled(context)) black()
      else white()

    /**
     * Rebuilds all four themes on every call and matches case-sensitively, so "White" or an
     * unknown string returns null and the caller needs its own fallback.
     */
    @JvmStatic
    public fun getThemeWithIdentifier(identifier: String): Theme? =
      getThemes().firstOrNull { it.identifier == identifier }

    /**
     * Returns a fresh array each time, so a caller that reorders or overwrites entries does not
     * affect later calls.
     */
    @JvmStatic
    public fun getThemes(): Array<Theme> =
      arrayOf(
        white(),
        sepia(),
        dark(),
        black(),
      )

    /**
     * Changing any identifier string makes a lookup by the old string return null.
     */
    @JvmStatic
    public fun white(): Theme =
      Theme(
        identifier = "white",
        textColor = ColorProvider.readerThemeWhiteTextColor,
        pageColor = ColorProvider.readerThemeWhitePageColor,
        inactiveColor = ColorProvider.readerThemeWhiteInactiveColor,
        auxiliaryViewBackgroundColor = ColorProvider.readerThemeWhiteAuxiliaryViewBackgroundColor,
        buttonBorderColor = ColorProvider.readerThemeWhiteButtonBorderColor,
        selectedButtonBorderColor = ColorProvider.readerThemeWhiteSelectedButtonBorderColor,
        controlTintColor = ColorProvider.readerThemeWhiteControlTintColor,
        tocEntryTitleColor = ColorProvider.readerThemeWhiteTocEntryTitleColor,
      )

    @JvmStatic
    public fun sepia(): Theme =
      Theme(
        identifier = "sepia",
        textColor = ColorProvider.readerThemeSepiaTextColor,
        pageColor = ColorProvider.readerThemeSepiaPageColor,
        inactiveColor = ColorProvider.readerThemeSepiaInactiveColor,
        auxiliaryViewBackgroundColor = ColorProvider.readerThemeSepiaAuxiliaryViewBackgroundColor,
        buttonBorderColor = ColorProvider.readerThemeSepiaButtonBorderColor,
        selectedButtonBorderColor = ColorProvider.readerThemeSepiaSelectedButtonBorderColor,
        controlTintColor = ColorProvider.readerThemeSepiaControlTintColor,
        tocEntryTitleColor = ColorProvider.readerThemeSepiaTocEntryTitleColor,
      )

    @JvmStatic
    public fun dark(): Theme =
      Theme(
        identifier = "dark",
        textColor = ColorProvider.readerThemeDarkTextColor,
        pageColor = ColorProvider.readerThemeDarkPageColor,
        inactiveColor = ColorProvider.readerThemeDarkInactiveColor,
        auxiliaryViewBackgroundColor = ColorProvider.readerThemeDarkAuxiliaryViewBackgroundColor,
        buttonBorderColor = ColorProvider.readerThemeDarkButtonBorderColor,
        selectedButtonBorderColor = ColorProvider.readerThemeDarkSelectedButtonBorderColor,
        controlTintColor = ColorProvider.readerThemeDarkControlTintColor,
        tocEntryTitleColor = ColorProvider.readerThemeDarkTocEntryTitleColor,
      )

    /**
     * getDefaultTheme returns this theme when dark mode is enabled.
     */
    @JvmStatic
    public fun black(): Theme =
      Theme(
        identifier = "black",
        textColor = ColorProvider.readerThemeBlackTextColor,
        pageColor = ColorProvider.readerThemeBlackPageColor,
        inactiveColor = ColorProvider.readerThemeBlackInactiveColor,
        auxiliaryViewBackgroundColor = ColorProvider.readerThemeBlackAuxiliaryViewBackgroundColor,
        buttonBorderColor = ColorProvider.readerThemeBlackButtonBorderColor,
        selectedButtonBorderColor = ColorProvider.readerThemeBlackSelectedButtonBorderColor,
        controlTintColor = ColorProvider.readerThemeBlackControlTintColor,
        tocEntryTitleColor = ColorProvider.readerThemeBlackTocEntryTitleColor,
      )
  }
}
