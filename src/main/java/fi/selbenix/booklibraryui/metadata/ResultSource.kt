/*
 * Marks whether a result came from disk or from the network.
 */
package fi.selbenix.booklibraryui.metadata

enum class ResultSource { DISK, NETWORK }
