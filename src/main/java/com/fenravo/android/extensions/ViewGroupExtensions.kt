/*
 * Copies a ViewGroup's children, in index order, into a new list on every read.
 */
package com.fenravo.android.extensions

import android.view.View
import android.view.ViewGroup

val ViewGroup.children: List<View>
    get() = (0 until childCount).map { getChildAt(it) }
