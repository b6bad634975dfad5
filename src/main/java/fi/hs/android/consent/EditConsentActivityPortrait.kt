/*
 * Subclass that createIntent picks for phones when rotation is off.
 */
package fi.hs.android.consent

class EditConsentActivityPortrait : EditConsentActivity()
