package fi.selbenix.audiobooks

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.ImageView

/**
 * A null receiver is ignored; otherwise enabled state and image tint stay matched.
 */
fun ImageView?.setEnabledWithImageState(isEnabled: Boolean) {
  if (this == null) return
  setEnabled(isEnabled)
  if (isEnabled) {
    drawable.colorFilter = null
  } else {
    // SRC_IN keeps the drawable's shape and paints it solid gray.
    drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
  }
}
