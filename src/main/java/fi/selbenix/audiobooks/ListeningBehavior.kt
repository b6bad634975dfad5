/*
 * Sealed base, so a when over its subtypes can be exhaustive.
 */
package fi.selbenix.audiobooks

sealed class ListeningBehavior
