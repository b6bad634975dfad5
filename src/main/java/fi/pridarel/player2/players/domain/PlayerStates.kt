/*
 * Groups PlayerState values into EnumSets so callers can test a state against a category with one
 * contains check. The sets overlap, so a state such as PlayingContent belongs to several of them.
 */
package fi.pridarel.player2.players.domain

import fi.pridarel.player2.players.domain.PlayerState.*
import java.util.EnumSet

/**
 * Convenience sets of player states for checking a specific set of states
 */
object PlayerStates {
    val videoLoaded = EnumSet.of(BufferingAd, PlayingAd, PausedAd, BufferingContent, PlayingContent, PausedContent, EndedContent)
    val playInProgress = EnumSet.of(PlayingAd, PausedAd, PlayingContent, PausedContent)

    val adPlayback = EnumSet.of(PlayingAd, PausedAd)
    val contentPlayback = EnumSet.of(BufferingContent, PlayingContent, PausedContent, EndedContent)

    /**
     * Counts the initial Loading state and both buffering states as loading.
     */
    val loading = EnumSet.of(PlayerState.Loading, BufferingAd, BufferingContent)
    val tryingToPlay = EnumSet.of(BufferingAd, PlayingAd, BufferingContent, PlayingContent)

    val tryingToPlayAd = EnumSet.of(BufferingAd, PlayingAd)
    val tryingToPlayContent = EnumSet.of(BufferingContent, PlayingContent)

    val playing = EnumSet.of(PlayingAd, PlayingContent)

    /**
     * Holds NotLoaded, both paused states and EndedContent.
     */
    val canBePlayed = EnumSet.of(NotLoaded, PausedContent, PausedAd, EndedContent)
}
