/*
 * Portrait-only subclass that the launch-intent helper picks for phones.
 */
package fi.hs.android.settings

class SettingsActivityPortrait : SettingsActivity()
