package fi.pridarel.core.cos.playable

import java.io.Serializable

/**
 * Content that can be played
 */
interface BasePlayable : Serializable
