/*
 * A separate activity class, chosen on phones without rotation, that behaves like TagActivity.
 */
package fi.hs.android.tag

class TagActivityPortrait: TagActivity()
