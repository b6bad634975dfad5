/*
 * Loads a font resource as a Typeface through ResourcesCompat, turning Resources.NotFoundException
 * into a null result; any other exception still propagates.
 */
package fi.selbenix.booklibraryui.binding

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

@Suppress("SwallowedException", "TooGenericExceptionCaught")
internal fun getFontOrNull(context: Context, @FontRes id: Int): Typeface? {
    return try {
        ResourcesCompat.getFont(context, id)
    } catch (exception: Resources.NotFoundException) {
        // A missing font resource yields no typeface
        null
    }
}
