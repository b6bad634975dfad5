/*
 * Two-state flag for the player controls screen: EXPANDED or NORMAL.
 */
package fi.pridarel.player2.fragments.playercontrols

enum class ExpandedScreen {
    EXPANDED,
    NORMAL
}
