/*
 * A subclass with no behaviour of its own, chosen by createIntent for phones without rotation
 * enabled.
 */
package fi.hs.android.notificationsettings

class NotificationSettingsActivityPortrait : NotificationSettingsActivity()
