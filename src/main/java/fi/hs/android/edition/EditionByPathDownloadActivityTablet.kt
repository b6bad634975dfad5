/*
 * Variant that createIntent picks for tablets or when rotatePhoneActivities is set.
 */
package fi.hs.android.edition

class EditionByPathDownloadActivityTablet : EditionByPathDownloadActivity()
