/*
 * A subclass with no behaviour of its own: a separate activity class that the factory picks for
 * phones.
 */
package fi.hs.android.consent

class CheckConsentActivityPortrait: CheckConsentActivity()
