/*
 * Groups the colors of one reader theme under a string identifier. The four presets (white, sepia,
 * dark and black) read their eight colors from app color resources with ResourcesCompat.getColor
 * and no resource theme. Each factory call builds a new instance, and getThemes builds all four on
 * every call. getThemeWithIdentifier searches that list, so a stored identifier maps back to a
 * full Theme. Instances have no setters, and getters return the values passed to the constructor.
 */
package fi.selbenix.books;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

public class Theme {
   /**
    * Each color field holds a packed ARGB int, as returned by ResourcesCompat.getColor.
    */
   private int mTextColor;
   private String mIdentifier;
   private int mPageColor;
   private int mInactiveColor;
   private int mAuxiliaryViewBackgroundColor;
   private int mButtonBorderColor;
   private int mSelectedButtonBorderColor;
   private int mControlTintColor;
   private int mTocEntryTitleColor;

   /**
    * The identifier comes first, followed by eight int colors in a fixed order that differs from
    * the field declaration order. Because all colors are plain ints, swapping two arguments
    * compiles fine but shows the wrong colors.
    */
   public Theme(String identifier, int textColor, int pageColor, int inactiveColor, int auxiliaryViewBackgroundColor, int buttonBorderColor, int selectedButtonBorderColor, int controlTintColor, int tocEntryTitleColor) {
      mTextColor = textColor;
      mIdentifier = identifier;
      mPageColor = pageColor;
      mInactiveColor = inactiveColor;
      mAuxiliaryViewBackgroundColor = auxiliaryViewBackgroundColor;
      mButtonBorderColor = buttonBorderColor;
      mSelectedButtonBorderColor = selectedButtonBorderColor;
      mControlTintColor = controlTintColor;
      mTocEntryTitleColor = tocEntryTitleColor;
   }

   /**
    * Every preset passes its resources in the same order the constructor expects: text, page,
    * inactive, auxiliary background, button border, selected border, control tint, TOC title.
    */
   public static Theme black(@NonNull Resources resources) {
      return new Theme("black",
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeBlackText, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeBlackPage, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeBlackInactive, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeBlackAuxiliaryViewBackground, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeBlackButtonBorder, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeBlackSelectedButtonBorder, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeBlackControlTint, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeBlackTocEntryTitle, null)
      );
   }

   public static Theme dark(@NonNull Resources resources) {
      return new Theme("dark",
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeDarkText, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeDarkPage, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeDarkInactive, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeDarkAuxiliaryViewBackground, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeDarkButtonBorder, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeDarkSelectedButtonBorder, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeDarkControlTint, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeDarkTocEntryTitle, null)
      );
   }

   /**
    * The white preset is the default.
    */
   public static Theme getDefaultTheme(@NonNull Resources resources) {
      return white(resources);
   }

   /**
    * Compares identifiers with equals against freshly built presets. An unknown or null identifier
    * yields null, so callers must supply their own fallback, for example getDefaultTheme.
    */
   public static Theme getThemeWithIdentifier(String identifier, @NonNull Resources resources) {
      for (Theme theme : getThemes(resources)) {
         if (theme.getIdentifier().equals(identifier)) {
            return theme;
         }
      }
      return null;
   }

   /**
    * The array order (white, sepia, dark, black) is the order in which a search or a list of
    * themes meets them.
    */
   public static Theme[] getThemes(@NonNull Resources resources) {
      return new Theme[] {white(resources), sepia(resources), dark(resources), black(resources)};
   }

   public static Theme sepia(@NonNull Resources resources) {
      return new Theme("sepia",
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeSepiaText, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeSepiaPage, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeSepiaInactive, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeSepiaAuxiliaryViewBackground, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeSepiaButtonBorder, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeSepiaSelectedButtonBorder, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeSepiaControlTint, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeSepiaTocEntryTitle, null)
      );
   }

   public static Theme white(@NonNull Resources resources) {
      return new Theme("white",
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeWhiteText, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeWhitePage, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeWhiteInactive, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeWhiteAuxiliaryViewBackground, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeWhiteButtonBorder, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeWhiteSelectedButtonBorder, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeWhiteControlTint, null),
            ResourcesCompat.getColor(resources, R.color.booksReaderThemeWhiteTocEntryTitle, null)
      );
   }

   public int getAuxiliaryViewBackgroundColor() {
      return mAuxiliaryViewBackgroundColor;
   }

   public int getButtonBorderColor() {
      return mButtonBorderColor;
   }

   public int getControlTintColor() {
      return mControlTintColor;
   }

   /**
    * The identifier is the string matched by getThemeWithIdentifier: "white", "sepia", "dark" or
    * "black" for the presets.
    */
   public String getIdentifier() {
      return mIdentifier;
   }

   public int getInactiveColor() {
      return mInactiveColor;
   }

   public int getPageColor() {
      return mPageColor;
   }

   public int getSelectedButtonBorderColor() {
      return mSelectedButtonBorderColor;
   }

   /**
    * TocViewAdapter uses this color with its alpha reduced for page numbers.
    */
   public int getTextColor() {
      return mTextColor;
   }

   /**
    * TocViewAdapter applies this color to every TOC row title.
    */
   public int getTocEntryTitleColor() {
      return mTocEntryTitleColor;
   }
}
