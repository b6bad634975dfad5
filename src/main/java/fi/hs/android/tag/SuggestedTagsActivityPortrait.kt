/*
 * A distinct activity class with the same behaviour, chosen for phones without rotation.
 */
package fi.hs.android.tag

class SuggestedTagsActivityPortrait: SuggestedTagsActivity()
