/*
 * Holds the resources and tag for one selectable notification topic.
 */
package fi.hs.android.common

data class NotificationItem(val titleResId: Int, val descriptionResId: Int, val tag: String, val iconResId: Int)
