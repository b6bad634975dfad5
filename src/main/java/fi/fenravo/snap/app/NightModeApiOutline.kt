/*
 * Declares an empty class with no members, state or behavior.
 */
package fi.fenravo.snap.app

class NightModeApiOutline
