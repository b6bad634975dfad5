/*
 * Color source resolved as a color resource through ContextCompat.
 */
package com.fenravo.android

import android.content.Context

data class ColorResWrapper(val res: Int) : ColorAttrOrRes() {
  override fun get(context: Context): Int {
    return context.getColorCompat(res)
  }
}
