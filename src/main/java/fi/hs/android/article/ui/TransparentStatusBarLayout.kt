/*
 * Returns a copy of these insets with the top system window inset at zero and the other three
 * sides unchanged.
 */
package fi.hs.android.article.ui

import android.annotation.SuppressLint
import android.view.WindowInsets

@Suppress("DEPRECATION")
@SuppressLint("NewApi")
fun WindowInsets.removeTopSystemWindowInset(): WindowInsets =
    replaceSystemWindowInsets(systemWindowInsetLeft, 0, systemWindowInsetRight, systemWindowInsetBottom)
