/*
 * Holds one notification topic row: its display text, tag, icon and a mutable checked flag, which
 * is also exposed as a data-binding ObservableBoolean.
 */
package fi.hs.android.notificationsettings

import androidx.databinding.ObservableBoolean
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.primitive

data class NotificationItem(
    val title: String,
    val description: String,
    val tag: String,
    val isChecked: MutableObservable<Boolean>,
    val iconResId: Int,
) {
    /**
     * Declared in the body, so this and checkedObservable are left out of the data class equals,
     * hashCode and copy.
     */
    var subscription: Subscription? = null

    val checkedObservable: ObservableBoolean = isChecked.primitive()
}
