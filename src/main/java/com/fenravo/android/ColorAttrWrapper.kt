/*
 * Color source resolved through the context's current theme.
 */
package com.fenravo.android

import android.content.Context

data class ColorAttrWrapper(val attr: Int) : ColorAttrOrRes() {
  override fun get(context: Context): Int {
    return context.colorFromAttr(attr)
  }
}
