/*
 * Keeps one picture layout-change listener per ImageView, remembered in a view tag so that the old
 * listener is removed when it is replaced.
 */
@file:JvmName("ImageUtilsKt")

package fi.hs.android.common.utils

import android.view.View
import android.widget.ImageView
import fi.hs.android.common.R
import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

fun ImageView.setPictureOnLayoutChangeListener(value: View.OnLayoutChangeListener?) {
    getTag(R.id.setPictureOnLayoutChangeListener)
        ?.let { it as? View.OnLayoutChangeListener }
        ?.let { removeOnLayoutChangeListener(it) }

    // Storing null clears the tag, so a later call has nothing to remove.
    setTag(R.id.setPictureOnLayoutChangeListener, value)

    value?.let { addOnLayoutChangeListener(it) }
}
