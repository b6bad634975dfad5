/*
 * Subclasses EditionActivity without adding members, so all behavior is inherited.
 */
package fi.hs.android.edition

class EditionActivityPortrait() : EditionActivity()
