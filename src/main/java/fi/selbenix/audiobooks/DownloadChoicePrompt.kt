/*
 * Sealed base for the prompt variants, so a when over them can be exhaustive.
 */
package fi.selbenix.audiobooks

sealed class DownloadChoicePrompt
