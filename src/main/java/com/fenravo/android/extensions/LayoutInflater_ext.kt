/*
 * Clones this inflater into the context that withTheme produces for the style.
 */
package com.fenravo.android.extensions

import android.view.LayoutInflater

import androidx.annotation.StyleRes

fun LayoutInflater.withTheme(@StyleRes theme: Int): LayoutInflater {
    return cloneInContext(context.withTheme(theme))
}
