package fi.selbenix.booklibraryui.extensions

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import fi.selbenix.common.Log

/**
 * Load a drawable from resources if possible.
 *
 * This wrapper safely loads a drawable or returns null if the drawable can't be loaded.
 */
internal fun Resources.richieGetDrawable(
    @DrawableRes resourceId: Int,
    theme: Resources.Theme? = null
): Drawable? {
    // Any exception is logged and turned into null, so callers must handle a missing drawable.
    return try {
        getDrawable(resourceId, theme)
    } catch (exception: Exception) {
        Log.error(exception)
        null
    }
}
