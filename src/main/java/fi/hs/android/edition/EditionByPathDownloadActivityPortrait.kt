/*
 * Phone variant that createIntent picks when neither the tablet check nor the rotation setting
 * applies.
 */
package fi.hs.android.edition

class EditionByPathDownloadActivityPortrait : EditionByPathDownloadActivity()
