/*
 * Sets or clears an ImageView's tint: a colour becomes a single-colour ColorStateList, null
 * removes the tint, and resource ids resolve through the view's context.
 */
package fi.selbenix.booklibraryui.extensions

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

internal fun ImageView.setTintColorFromInt(color: Int?) {
    imageTintList = if (color != null) ColorStateList.valueOf(color) else null
}

internal fun ImageView.setTintColorFromResource(@ColorRes id: Int?) {
    imageTintList = if (id != null) ColorStateList.valueOf(ContextCompat.getColor(context, id)) else null
}
