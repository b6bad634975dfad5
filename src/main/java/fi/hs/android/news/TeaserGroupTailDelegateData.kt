/*
 * Carries a teaser's negative flag and hashCode-based id for its closing row.
 */
package fi.hs.android.news

data class TeaserGroupTailDelegateData(
    val negative: Boolean,
    val id: Int
)
