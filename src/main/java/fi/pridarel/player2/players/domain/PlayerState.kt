/*
 * Lifecycle states of a player, keeping ad and content playback apart.
 */
package fi.pridarel.player2.players.domain

enum class PlayerState {
    NotLoaded,
    Loading,
    BufferingAd,
    PlayingAd,
    PausedAd,
    BufferingContent,
    PlayingContent,
    PausedContent,
    EndedContent
}
