/*
 * Exposes a GoogleCastManager together with a compact-mode flag.
 */
package fi.pridarel.googlecast.casting

interface GoogleCastManagerProvider {
    val googleCastManager: GoogleCastManager
    val isCompactMode: Boolean
}
