/*
 * Subclass adding no behavior, chosen by createIntent for phones without rotation.
 */
package fi.hs.android.audio.sections

class AudioSectionsActivityPortrait : AudioSectionsActivity()
