/*
 * Sets or clears view tints: a non-null color, direct or from a resource, becomes a single-color
 * ColorStateList; null removes it.
 */
package fi.selbenix.common.extensions

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

fun ImageView.setTintColorFromInt(color: Int?) {
    imageTintList = if (color != null) {
        ColorStateList.valueOf(color)
    } else {
        null
    }
}

fun ImageView.setTintColorFromResource(@ColorRes id: Int?) {
    imageTintList = if (id != null) {
        // The resource is resolved against the view's context.
        ColorStateList.valueOf(ContextCompat.getColor(context, id))
    } else {
        null
    }
}

fun TextView.setDrawableTintColorFromInt(color: Int?) {
    if (color != null) {
        // TextViewCompat tints the text view's compound drawables, not its text.
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
    } else {
        TextViewCompat.setCompoundDrawableTintList(this, null)
    }
}
