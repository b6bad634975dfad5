/*
 * Gives null for the parent fragment manager while the fragment is not added, because the plain
 * getter throws then. Loads drawables through ResourcesCompat with an optional theme.
 */
@file:JvmName("CompatUtils")

package fi.selbenix.common.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Returns [Fragment.getParentFragmentManager] only when the fragment is added, otherwise null.
 */
@Suppress("DEPRECATION")
inline val Fragment.compatFragmentManager: FragmentManager?
    get() = if (isAdded) {
        parentFragmentManager
    } else {
        null
    }

@JvmOverloads
fun Resources.getDrawableCompat(resId: Int, theme: Resources.Theme? = null): Drawable? =
    ResourcesCompat.getDrawable(this, resId, theme)
