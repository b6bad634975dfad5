/*
 * Keeps the reader's current theme and font size. Both are loaded from SharedPreferences when it
 * is built and written back when they change. A stored theme identifier that is unknown falls back
 * to the default theme, and the font size defaults to 5 before it passes through
 * BookLayoutSpec.fontSizeFromInt. Setters return early when the value is unchanged, and apply()
 * saves the change asynchronously.
 */
package fi.selbenix.books;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

public class StyleManager
{
    private static final String THEME_IDENTIFIER_KEY = "RichieBooksThemeIdentifier";
    private static final String FONT_SIZE_KEY = "RichieBooksFontSize";
    public SharedPreferences mSharedPreferences;
    private Theme mTheme;
    private int mFontSize;

    public Resources mResources;

    public StyleManager(SharedPreferences sharedPreferences, Context context)
    {
        mSharedPreferences = sharedPreferences;
        mResources = context.getResources();
        String themeIdentifier = mSharedPreferences.getString(THEME_IDENTIFIER_KEY, Theme.getDefaultTheme(mResources).getIdentifier());
        int fontSize = mSharedPreferences.getInt(FONT_SIZE_KEY, 5);

        Theme theme = Theme.getThemeWithIdentifier(themeIdentifier, mResources);
        if (theme == null) {
            theme = Theme.getDefaultTheme(mResources);
        }

        mTheme = theme;
        mFontSize = BookLayoutSpec.fontSizeFromInt(fontSize);
    }

    public int getFontSize()
    {
        return mFontSize;
    }

    public Theme getTheme()
    {
        return mTheme;
    }

    public void setFontSize(int fontSize)
    {
        if (mFontSize == fontSize) {
            return;
        }

        // Stored as given, without the fontSizeFromInt conversion that the constructor applies.
        mFontSize = fontSize;
        mSharedPreferences.edit().putInt(FONT_SIZE_KEY, mFontSize).apply();
    }

    public void setTheme(Theme theme)
    {
        // Compared by identifier, so an equal theme held in another instance neither replaces
        // mTheme nor writes to preferences.
        if (mTheme.getIdentifier().equals(theme.getIdentifier())) {
            return;
        }

        mTheme = theme;
        mSharedPreferences.edit().putString(THEME_IDENTIFIER_KEY, mTheme.getIdentifier()).apply();
    }

    public interface Listener
    {
        void onStyleChanged();
    }
}
