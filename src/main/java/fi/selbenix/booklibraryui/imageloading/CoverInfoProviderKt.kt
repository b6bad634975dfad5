/*
 * Holds the fallback drawables shared by the cover code, plus a helper that swaps an unusable
 * cover size for a fallback.
 */
@file:JvmName("CoverInfoProviderKt")

package fi.selbenix.booklibraryui.imageloading

import androidx.annotation.DrawableRes
import fi.selbenix.booklibraryui.R

@DrawableRes
internal val FALLBACK_DEFAULT = R.drawable.booklibraryui_missing_cover

@DrawableRes
internal val FALLBACK_PLAYLIST = R.drawable.booklibraryui_empty_playlist

/**
 * Example: -1 with fallback 512 gives 512, while 0 with a null fallback stays 0.
 */
internal fun Int.fallbackIfZeroOrNegative(fallback: Int?): Int =
    if (this <= 0 && fallback != null)
        fallback
    else
        this
