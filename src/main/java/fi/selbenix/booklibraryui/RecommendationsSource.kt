/*
 * Names the two origins recommendations can come from: disk or network.
 */
package fi.selbenix.booklibraryui

enum class RecommendationsSource {
    DISK,
    NETWORK
}
