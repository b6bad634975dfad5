/*
 * Pairs a drawable with an optional layer id and state attribute, for use by layerList and
 * selector.
 */
package fi.selbenix.booklibraryui.binding

import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.IdRes

public data class DrawableItem(
    public val drawable: Drawable,
    @IdRes public val id: Int? = null,
    @AttrRes public val state: Int? = null,
)
