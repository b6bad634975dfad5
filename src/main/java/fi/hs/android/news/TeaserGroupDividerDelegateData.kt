/*
 * Carries the negative and highlight flags that a teaser divider row binds.
 */
package fi.hs.android.news

data class TeaserGroupDividerDelegateData(
    val negative: Boolean,
    val highlight: Boolean
)
