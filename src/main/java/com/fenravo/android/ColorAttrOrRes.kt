/*
 * Sealed color source that resolves to a color int through a Context.
 */
package com.fenravo.android

import android.content.Context

sealed class ColorAttrOrRes {
  abstract fun get(context: Context): Int
}
